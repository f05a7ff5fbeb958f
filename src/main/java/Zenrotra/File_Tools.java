/*
 * Maps a person and a row in three level tables (field1, field2, field3) to text stored in that
 * person's resource files, and moves between groups of rows. Each table entry is a record number,
 * consecutive rows with equal values form a group, and the -1 at both ends of a table stops the
 * walks. get_row opens /Zenrotra/<name_per>/<field>.bin and extracts the record the table names,
 * so person and name_per must be set first.
 */
package Zenrotra;

import java.io.IOException;
import java.io.InputStream;

public class File_Tools {
	/**
	 * locates a Stream in (jar)file.
	 */
	Class owner=this.getClass();
	InputStream input;
	int screen_width;
	int screen_height;
	int max_row= 274;
	/**
	 * get_row fills only the first 100 bytes of this buffer on each read.
	 */
	byte[] buffer = new byte [200];
	int person;
	String	name_per;
	String	url;
	/**
	 * name_per is still null here, so these start as "/Zenrotra/null/..."; get_row rebuilds them
	 * before use.
	 */
	String url_field1 = "/Zenrotra/"+name_per+"/1.bin";
	String url_field2 = "/Zenrotra/"+name_per+"/2.bin";
	String url_field3 = "/Zenrotra/"+name_per+"/3.bin";
	//=======================
	public int get_pre_row(int field,int row){
		int temp;
		int i=row;
		if (field==1){
			temp=field1[person][i];
			while (field1[person][i]==temp && i>0){
				i--;
				if (field1[person][i]<0){return -1;}
			}
			return i;
		}
		if (field==2){
			while ((field2[person][i]==field2[person][row]) &&(i>0)){
				i--;
				if ((field2[person][i]<0)||(field2[person][i]==0)) {return -1;}
			}
			if (field1[person][row]==field1[person][i]){
				return i;
			}
			else{
				return -1;
			}
		}
		if (field==3){
			while ((field3[person][i]==field3[person][row]) &&(i>0))  {
				i--;
				if ((field3[person][i]<0)||(field3[person][i]==0)) {return -1;}
			}
			if (field2[person][row]==field2[person][i]){
				return i;
			}
			else{
				return -1;
			}
		}
		return -1;
	}
	//=======================
	public int goto_first(int field,int row){
		int temp;
		int i=row;
		if (field==1){
			temp=field1[person][i];
			while (field1[person][i]==temp){
				i--;
			}
		}
		if (field==2){
			temp=field2[person][i];
			while (field2[person][i]==temp){
				i--;
			}
		}
		if (field==3){
			temp=field3[person][i];
			while (field3[person][i]==temp){
				i--;
			}
		}
		i++;
		return i;
	}
	//=====================
	public int get_nex_row(int field,int row){
		int temp;
		int i=row;
		if (field==1){
			temp=field1[person][i];
			while (field1[person][i]==temp){
				i++;
				if (field1[person][i]<0){return -1;}
			}
			return i;
		}
		if (field==2){
			while (field2[person][i]==field2[person][row]){
				i++;
				if ((field2[person][i]<0)||(field2[person][i]==0)) {return -1;}
			}
			if (field1[person][row]==field1[person][i]){
				return i;
			}
			else{
				return -1;
			}
		}
		if (field==3){
			while (field3[person][i]==field3[person][row])  {
				i++;
				if ((field3[person][i]<0)||(field3[person][i]==0)) {return -1;}
			}
			if (field2[person][row]==field2[person][i]){
				return i;
			}
			else{
				return -1;
			}
		}
		return -1;
	}
	//=====================
	public String get_row(int field,int row){
		// The paths are rebuilt on every call from the current name_per.
		url_field1 = "/Zenrotra/"+name_per+"/1.bin";
		url_field2 = "/Zenrotra/"+name_per+"/2.bin";
		url_field3 = "/Zenrotra/"+name_per+"/3.bin";
		String str = "";
		String str_ret = "";
		int i=0;
		//- check field id
		if (field==1){url= url_field1;i=field1[person][row];}
		if (field==2){url= url_field2;i=field2[person][row];}
		if (field==3){url= url_field3;i=field3[person][row];}
		//================
		InputStream input = owner.getResourceAsStream(url);
		// count starts at 1, so record 1 is the text before the first '$', and each '$' begins the
		// next record. For record 2 of "ab$cd$ef", c and d are collected, count reaches 3, and the
		// loop ends returning "cd".
		int count = 1, n;
		try {                         // read data
			do {
				// If the stream ends before record i is complete, "" is returned and any partial
				// text is dropped.
				if (((n=input.read(buffer,0,100))==-1)){
					return "";                // no more bytes to read.
				}
				str =new String(buffer,0,n);
				// records are separated by '$'; collect the chars of record number i
				for(int charIndex = 0; charIndex < str.length(); ++charIndex) {
					if (str.charAt(charIndex)=='$'){count++;}
					if((count == i) && (str.charAt(charIndex) != '$')) {
						str_ret = str_ret + str.charAt(charIndex);
					}
				}
			} while ( count <= i );
		} catch (IOException ex) {
			System.out.print("\n"+ex.toString()+"=====\n");
		} finally {
			try {input.close();} catch (IOException ex) {}
		}
		return str_ret;
	}
	//=====================
	public static final int[][] field1={
		{-1,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,-1}
	};
   	public static final int[][] field2={
			{-1,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,-1}
    };
 	public static final int[][] field3={
			{-1,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,-1}
    };
}
