package Zenrotra;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class DIndex extends Canvas implements CommandListener {
	//set by DMIndex before it shows this screen; init false starts it afresh
	protected int person, row, field;
	protected boolean init = false;
	private int screen_width, screen_height;
	File_Tools tools = new File_Tools();
	Search search = new Search();
	Menu menu;
	private Text_Box TB = new Text_Box();
	private TextBox txtSearch = new TextBox("Search", "", 50, TextField.ANY);
	//0 index, 1 text, 2 search results
	protected int view;
	//text view: the text shown, its first shown line and its number of lines
	protected String text;
	private int text_line, text_lines;
	//results view: the selected hit; search_str is searched for by the next paint
	protected int hit;
	private String search_str;
	//Constructor
	public DIndex() {
		this.setFullScreenMode(true);
		TB.init();
		txtSearch.addCommand(new Command("OK", Command.OK, 1));
		txtSearch.addCommand(new Command("Back", Command.BACK, 1));
		txtSearch.setCommandListener(this);
	}
	//search box: Back returns as it was, OK with an empty field shows the index view
	public void commandAction(Command command, Displayable display) {
		if (command.getCommandType() == Command.OK) {
			view = 0;
			if (txtSearch.size() > 0) {search_str = txtSearch.getString();}
		}
		Display.getDisplay(Zenrotra_2.instance).setCurrent(this);
	}
	//Start for the person chosen in DMIndex
	private void start(Graphics g) {
		screen_width = this.getWidth();
		screen_height = this.getHeight();
		tools.name_per = search.name_per = Zenrotra_2.instance.frmMIndex.Names[person - 1];
		search.screen_width = screen_width;
		search.screen_height = screen_height;
		search.search_index = 0;
		view = 0;
		if (menu == null) {
			menu = new Menu(g, screen_width, screen_height);
			menu.AddItem("Search");
			menu.AddItem("Results");
			menu.AddItem("Back");
			menu.AddItem("Exit");
		}
		//Results is hidden until a search has run for this person
		menu.filter[0] = 1;
		init = true;
	}
	//KeyPressed
	protected void keyPressed(int key) {
		int Action = this.getGameAction(key);
		int k;
		if (menu.Visible) {menu_action(menu.HandleKey(key, Action));}
		else if ((key == -6) || (key == -7)) {menu.open();}
		else if (view == 0) {
			if (Action == FIRE) {
				if (field < 3 && (field == 1 ? File_Tools.field2 : File_Tools.field3)[tools.person][row] != 0) {field++;}
				else {open_text(0);}
			}
			k = (Action == UP) ? tools.get_pre_row(field, row) : (Action == DOWN) ? tools.get_nex_row(field, row) : -1;
			if (k != -1) {row = k;}
		}
		else if (view == 1) {
			if (Action == UP && text_line > 0) {text_line--;}
			if (Action == DOWN && text_line < text_lines - 1) {text_line++;}
			if (Action == FIRE) {view = 0;}
		}
		else {
			if (Action == UP && hit > 0) {hit--;}
			if (Action == DOWN && hit < search.search_index - 1) {hit++;}
			if (Action == FIRE && hit < search.search_index) {
				row = hit_row(hit);
				if (search.search_result[hit][4] == 0) {view = 0;}
				else {open_text(search.search_result[hit][3]);}
			}
		}
		this.repaint();
	}
	//the item that the menu returns: 1 Search, 2 Results, 3 Back, 4 Exit
	private void menu_action(int item) {
		switch (item) {
			case 1:
				Display.getDisplay(Zenrotra_2.instance).setCurrent(txtSearch);
				break;
			case 2:
				view = 2;
				break;
			case 3:
				if (view != 0) {view = 0;}
				else if (field > 1) {
					field--;
					row = tools.goto_first(field, row);
				}
				else {Display.getDisplay(Zenrotra_2.instance).setCurrent(Zenrotra_2.instance.frmMIndex);}
				break;
			case 4:
				Zenrotra_2.quitApp();
				break;
		}
	}
	//a title hit holds its record in 1.bin, a text hit the number of its masale file
	private int hit_row(int k) {
		if (search.search_result[k][4] == 0) {return search.search_result[k][0] + 1;}
		return search.search_result[k][4];
	}
	//Text view of the current row, from position pos of its text
	private void open_text(int pos) {
		StringBuffer str = new StringBuffer();
		InputStream input = this.getClass().getResourceAsStream("/Zenrotra/" + tools.name_per + "/masale/" + row + ".bin");
		int c;
		try {
			while (((c = input.read()) != -1) && (c != '@')) {str.append((char) c);}
			input.close();
		} catch (IOException ex) {
			System.out.println("Cannot Read Text");
		}
		text = str.toString().substring(pos);
		text_line = text_lines = 0;
		view = 1;
	}
	//paint Overriding
	protected void paint(Graphics g) {
		int y = 0, k;
		if (!init) {start(g);}
		if (search_str != null) {
			search.start(g, search_str);
			search_str = null;
			menu.filter[0] = -1;
			hit = 0;
			view = 2;
		}
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screen_width, screen_height);
		g.setColor(0, 0, 0);
		if (view == 0) {
			for (k = row; (k != -1) && (y < screen_height); k = tools.get_nex_row(field, k)) {
				y = print_line(g, y, tools.get_row(field, k), k == row);
			}
		}
		if (view == 1) {text_lines = TB.print(g, screen_width - 2, -text_line * TB.line_spacing, text);}
		if (view == 2) {
			y = print_line(g, y, "Found: " + search.search_index, false);
			for (k = hit; (k < search.search_index) && (y < screen_height); k++) {
				y = print_line(g, y, tools.get_row(1, hit_row(k)), k == hit);
			}
		}
		if (menu.Visible) {
			menu.g = g;
			menu.Repaint();
		}
	}
	//draws one line of a list, highlighted if current, and returns the top of the next
	private int print_line(Graphics g, int y, String str, boolean current) {
		if (current) {
			g.setColor(150, 170, 255);
			g.fillRect(0, y, screen_width, TB.line_spacing);
			g.setColor(0, 0, 0);
		}
		return y + TB.print(g, screen_width - 2, y, str) * TB.line_spacing;
	}
}
