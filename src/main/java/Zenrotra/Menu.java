package Zenrotra;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu {
	public Graphics g;
	//other vars
	private int screen_width, screen_height;
	private int Left = 0;
	private int Top = 0;
	private Image imgBackground, imgHeader;
	private int MenuCount = 0;
	private String[] Items;
	private int SelectedIndex = 0;
	private int MenuWidth = 138;
	private int MenuOffset = 19;
	private int TopOffset = 55;
	protected boolean Visible = false;
	protected String BackUrl = "/Zenrotra/Graphics/MenuBackground.png";
	protected String HeadUrl = "/Zenrotra/Graphics/MenuHeader.png";
	private Text_Box TB = new Text_Box();
	/**
	 * Indexes of hidden items, with -1 marking an unused slot. Hidden items are skipped by
	 * navigation, but their text is still drawn.
	 */
	public int[] filter = new int[10];

	//Constructor
	public Menu(Graphics gr,int w,int h) {
		for (int i=0;i<10;i++)
			filter[i]=-1;
		//Init your components here
		g = gr;
		screen_width = w;
		screen_height = h;
		Items = new String[10];
		//Init TB
		TB.init();
		TB.line_spacing = 30;
		//Create Image
		try {
			imgBackground = Image.createImage(BackUrl);
		} catch (IOException ex) {
			System.out.println("Cannot Load Menu Background Picture");
		}
		try {
			imgHeader = Image.createImage(HeadUrl);
		} catch (IOException ex) {
			System.out.println("Cannot Load Menu Header Picture");
		}
		// The background image must have loaded, because the menu is centred on its size.
		Left = (screen_width - imgBackground.getWidth())/2;
		Top = (screen_height - imgBackground.getHeight())/2;
	}

	/**
	 * Items holds at most 10 entries; an eleventh AddItem throws ArrayIndexOutOfBoundsException.
	 */
	public void AddItem(String str){
		Items[MenuCount] = str;
		MenuCount++;
	}
		/**
		 * Selects the first item not filtered. With filter containing 0, next_item(0) gives 1 and
		 * pre_item(1) finds nothing earlier, so 1 stays selected. With nothing selectable after the
		 * first, next_item gives -1 and pre_item(-1) looks back from the end.
		 */
		public void open(){
		Visible = true;
		SelectedIndex = next_item(0);
		if(pre_item(SelectedIndex)>=0)
			SelectedIndex=pre_item(SelectedIndex);
		}
	//Returns the 1-based selected item on Fire, otherwise -1
	public int HandleKey(int Key, int Action) {
		int result = -1, temp;
		switch (Action){
				case Canvas.UP:
					temp=pre_item(SelectedIndex);
					if(temp>=0)SelectedIndex = temp;
						break;
				case Canvas.DOWN:
					temp=next_item(SelectedIndex);
					if(temp>=0)SelectedIndex = temp;
						break;
				case Canvas.FIRE:
					Visible = false;
					result = SelectedIndex + 1;
					break;
		}
		// Key codes -6 and -7 hide the menu whatever the action, yet Repaint below still draws it
		// once.
		if ((Key == -6)||(Key == -7)) {Visible = false;}
		Repaint();
		return result;
	}

	protected void Repaint() {
		int i=0;
		g.drawImage(imgBackground, Left, Top, g.TOP | g.LEFT);
		g.setColor(150, 170, 255);
		g.fillRect(Left + MenuOffset, Top + TopOffset  + SelectedIndex*19, MenuWidth, 18);
		g.setColor(0, 0, 0);
		for(i = 0;i < MenuCount; i++) {
				g.setClip(0, 0, screen_width, screen_height);
				if (!is_filter(i))
					g.drawImage(imgHeader, Left + MenuOffset + MenuWidth-5, Top + TopOffset + 3 + i*19, g.TOP | g.RIGHT);
				TB.print(g,Left + MenuOffset + MenuWidth-18, Top + TopOffset + i*19, Items[i]);
		}
	}
	private int pre_item(int item){
		if (item<0) item=MenuCount;
		if (item==0) return -1;
		if (item>0) item--;
		if (is_filter(item))
			return pre_item(item);
		return item;
	}
	private int next_item(int item){
		if (item>=MenuCount-1) return -1;
		if (item<MenuCount-1) item++;
		if (is_filter(item))
			return next_item(item);
		return item;
	}
	private boolean is_filter(int item){
		for (int i=0;i<10;i++)
			if (item==filter[i])
				return true;
		return false;
	}
}
