package Zenrotra;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Zenrotra_2 extends MIDlet {
	//the running MIDlet
	public static Zenrotra_2 instance;
	//the author chooser, made once; DIndex reads its Names and goes back to it
	protected DMIndex frmMIndex;
	//Constructor
	public Zenrotra_2() {
		instance = this;
	}
	public void startApp() {
		if (frmMIndex == null) {frmMIndex = new DMIndex();}
		Display.getDisplay(this).setCurrent(frmMIndex);
	}
	public void pauseApp() {
	}
	public void destroyApp(boolean unconditional) {
	}
	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
