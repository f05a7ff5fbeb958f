/*
 * Scans a person's resource files for a string and records up to 100 hits in search_result. start
 * clears the table and searches /Zenrotra/<name_per>/1.bin with '$' as separator, storing the
 * record number in column 0. It then searches masale/1.bin to masale/<max_row>.bin with a space as
 * separator, storing the separator position in column 3 and the file number in column 4.
 * search_index counts hits across all files, and a '@' ends the scan of a file.
 */
package Zenrotra;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class Search {
	public final int[][] search_result = new int [100][5];
	public int search_index=0;
	private String str;
	Class owner=this.getClass();
	InputStream input;
	private byte[] buffer = new byte [1000];
	public int max_row=27;
	private int cur_row;
	//======================Var 4 View==========
	public Graphics g;
	int screen_width;
	int screen_height;
	String	name_per;
	//======================Var 4 View==========
	public void start(Graphics gr,String stt){

		str=stt;
		for(int i=0;i<100;i++)
		 for (int j=0;j<5;j++){
			search_result[i][j]=0;
		 }
		 search_index=0;
		 g=gr;
		 g.setClip(0,0,screen_width,screen_height);
		 search_in_file("/Zenrotra/"+name_per+"/1.bin","$",0);
		 g.setColor(255,0,0);
		 for (int i=1;i<=max_row;i++){
			  cur_row=i;
			 search_in_file("/Zenrotra/"+name_per+"/masale/"+String.valueOf(i)+".bin"," ",3);
			 // Stops before reading further files once 100 hits are stored.
			 if (search_index>=100)
				return;
			 }
	}

	private void search_in_file(String Filename,String Separator,int Field){
	    int n_compare=0;
		int i;
	    int len=str.length();
	    int len_sep=Separator.length();
		input = owner.getResourceAsStream(Filename);
		String str_read;
		int n_sep=0;
		int index=0;
		int sep_index=0;
		int temp_index=0;
		int n_records=0;
		int n;
		try {                                     // read data
			while (((n=input.read(buffer,0,1000))!=-1)) {
				str_read =new String(buffer,0,n);
				// A chunk containing neither the query nor the separator is skipped whole.
				if (  str_read.indexOf(str)>=0 || str_read.indexOf(Separator)>=0) {
					for(i= 0; i<str_read.length(); i++) {
						if (str_read.charAt(i) == '@'){
							return;
						}
						// n_compare counts matched query characters and drops to 0 on a mismatch;
						// the mismatching character is not retried as a new start.
						if (str_read.charAt(i)==str.charAt(n_compare)){
							n_compare++;
							if (n_compare>=len){
								n_compare=0;
								// A hit found when the table is already full ends this file's
								// scan.
								if (search_index>=100)
									return;
								if (Field<3){
									// n_records counts complete separators passed, so a hit on "bc"
									// in "a$bc$d" stores 1.
									search_result[search_index][Field] = n_records ;
								}
								if (Field==3){
									// Stores where the last complete separator began: a hit on
									// "cd" in "ab cd" stores 2.
									search_result[search_index][Field] = sep_index ;
									search_result[search_index][Field+1] = cur_row ;
								}
								search_index++;
							}
						}
						else{
							n_compare=0;
						}
						// track the position of the last separator seen
						if (str_read.charAt(i)==Separator.charAt(n_sep)){
							if (n_sep==0)
								temp_index=index;
							n_sep++;
							if (n_sep>=len_sep){
								sep_index=temp_index;
								n_records++;
								n_sep=0;
							}
						}
						else{
							n_sep=0;
						}
						// index counts characters from the start of the file, across chunks.
						index++;
					}
				}
				else{
					// Chunks without the search string or a separator are skipped but still advance
					// index, which keeps positions absolute within the file.
					index=index+n;
				}
			}
		} catch (IOException ex) {
			System.out.print("\n"+ex.toString()+"=====\n");
		} finally {
			try {input.close();} catch (IOException ex) {}
		}
	}
}
