/*
 * Full-screen canvas that shows a centred splash image first, then, after any key, a browser over
 * the eight entries of Names, one picture at a time. keyPressed moves SelectedIndex and repaints,
 * and paint draws the splash or the index view according to the splash flag. Pressing fire copies
 * the selection into the shared frmIndex, resets its row and field to 1 and makes it the current
 * display. The Exit command calls Zenrotra_2.quitApp.
 */
package Zenrotra;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DMIndex extends Canvas implements CommandListener {
	private int ScreenHeight, ScreenWidth;
	/**
	 * 1-based: index n uses picture n.png and label Names[n-1].
	 */
	private int SelectedIndex = 1;
	protected final String[] Names = {
		"khomeini","tabrizi","makarem","saniee","safi","ardebili","sistani","fazel"};
	/**
	 * One instance is reused for every selection, so keyPressed resets its fields before each
	 * switch.
	 */
	private DIndex frmIndex = new DIndex();
	//Constructor
	public DMIndex() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		//Init your components here
		this.setFullScreenMode(true);
		this.setCommandListener(this);
		this.addCommand(new Command("Exit", Command.EXIT,1));
	}
	//you must implement the method commandAction(Command c, Displayable d)
	public void commandAction(Command command, Displayable display) {
		//react to commands
		if (command.getCommandType() == Command.EXIT){
			Zenrotra_2.quitApp();
		}
	}
	//Splash Form
	private boolean splash = true;
	private boolean init = false;
	private void ShowSplash(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, ScreenWidth, ScreenHeight);
		Image imgSplash = null;
		try {
			imgSplash = Image.createImage("/Zenrotra/Graphics/splash.png");
			g.drawImage(imgSplash,(ScreenWidth - imgSplash.getWidth())/2, (ScreenHeight - imgSplash.getHeight())/2 , g.TOP | g.LEFT);
		} catch (IOException ex) {
			System.out.println("Cannot Load Splash Picture");
		}
		imgSplash = null;
	}
	//KeyPressed
	protected void keyPressed(int i) {
		// The first key press only dismisses the splash; its game action is ignored.
		if (splash) {splash = false;}
		else {
			int Action = this.getGameAction(i);
			switch (Action) {
				// SelectedIndex stays within 1..Names.length, so LEFT at 1 or RIGHT at 8 changes
				// nothing.
				case LEFT:
					if (SelectedIndex > 1) {SelectedIndex--;}
					break;
				case RIGHT:
					if (SelectedIndex < Names.length) {SelectedIndex++;}
					break;
				case FIRE:
					// These fields are set before setCurrent so that the index screen receives the
					// chosen entry together with row 1 and field 1.
					frmIndex.person = SelectedIndex;
					frmIndex.init = false;
					frmIndex.row =1;
                    frmIndex.field=1;
					Display.getDisplay(Zenrotra_2.instance).setCurrent(frmIndex);
					break;
			}
		}
		this.repaint();
	}
	//paint Overriding
	protected void paint(Graphics g) {
		// The screen size is read on the first paint and cached for both views.
		if (!init) {
			ScreenHeight = this.getHeight();
			ScreenWidth = this.getWidth();
			init = true;
		}
		if (splash) {ShowSplash(g);}
		else {ShowMIndex(g);}
	}
	//Show Main Index
	private void ShowMIndex(Graphics g) {
		int XCenter = 0, YCenter = 0, PicW = 0;
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, ScreenWidth, ScreenHeight);
		Image imgPicture = null, imgTile = null;
		try {
			imgTile = Image.createImage("/Zenrotra/Graphics/tile.png");
			// Adding a tile width centres the picture in the area right of the left tile column:
			// width 176 with a 16-pixel tile gives 96.
			XCenter = (ScreenWidth + imgTile.getWidth())/2;
			YCenter = (ScreenHeight + imgTile.getHeight())/2;
			// ScreenWidth/tileWidth + 1 tiles cover any remainder: 176/16 + 1 = 12 tiles reach x =
			// 192. Only the top row and the left column are tiled.
			for (int i = 0; i < (ScreenWidth/imgTile.getWidth())+1; i++) {
				g.drawImage(imgTile, i * imgTile.getWidth(), 0, g.TOP | g.LEFT);
			}
			for (int i = 0; i < (ScreenHeight/imgTile.getHeight())+1; i++) {
				g.drawImage(imgTile, 0, i * imgTile.getHeight(), g.TOP | g.LEFT);
			}
		} catch (IOException ex) {
			System.out.println("Cannot Load Tile Picture");
		}
		try {
			// Index 3 loads /Zenrotra/Graphics/3.png. If loading fails, PicW stays 0 and both
			// arrows sit next to XCenter.
			imgPicture = Image.createImage("/Zenrotra/Graphics/" + String.valueOf(SelectedIndex) + ".png");
			g.drawImage(imgPicture,XCenter, YCenter - 16, Graphics.VCENTER | Graphics.HCENTER);
			PicW = imgPicture.getWidth();
		} catch (IOException ex) {
			System.out.println("Cannot Load Picture");
		}
		//arrows are greyed out at the ends of the list
		if (SelectedIndex == 1) {g.setColor(200, 200, 200);}
		else {g.setColor(255, 0, 0);}
		// Left arrow: its tip is 13 pixels and its base 6 pixels outside the picture edge, it is
		// 26 pixels tall, and it is centred 16 pixels above YCenter like the picture.
		g.fillTriangle(XCenter - PicW/2 - 13, YCenter - 16, XCenter - PicW/2 - 6, YCenter - 13 - 16, XCenter - PicW/2 - 6, YCenter + 13 - 16);
		if (SelectedIndex == Names.length) {g.setColor(200, 200, 200);}
		else {g.setColor(255, 0, 0);}
		g.fillTriangle(XCenter + PicW/2 + 9, YCenter - 16, XCenter + PicW/2 + 2, YCenter - 13 - 16, XCenter + PicW/2 + 2, YCenter + 13 - 16);
		g.setColor(0, 0, 0);
		// The label is drawn 30 pixels above the bottom, offset 8 pixels left of the picture
		// centre.
		g.drawString(Names[SelectedIndex-1], XCenter - 8, ScreenHeight - 30, g.HCENTER | g.TOP);
	}
}
