/*
 * Each test starts the MIDlet in a headless emulator, then drives the author chooser and the index
 * canvas by calling their key and paint methods on the phone's event thread, painting into an
 * offscreen image. Tests compare these pixel arrays, the titles from tools and the search_result
 * table against the bundled test data. The helpers build on one another: onPhone runs every step,
 * press sends a key and paints, open and choose give fixed key sequences, and search feeds the
 * search box.
 */
package Zenrotra;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless host and drives its screens as the phone does. */
public class Zenrotra_2Test {
	private DMIndex chooser;

	/**
	 * Runs before every test, so each one starts from the splash; the system class loader lets the
	 * test reach the same static Zenrotra_2.instance that the emulator set.
	 */
	@Before
	public void start() {
		Headless.main(new String[] {"--appclassloader", "system", "Zenrotra.Zenrotra_2"});
		chooser = Zenrotra_2.instance.frmMIndex;
	}

	//runs r on the phone's event thread, which also runs the emulator's own paints, and waits for it
	private static void onPhone(Runnable r) throws Throwable {
		Throwable[] thrown = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		// The array carries a throwable out of the lambda, which cannot assign a local; it is
		// rethrown here so failures inside the event thread fail the test.
		Display.getDisplay(Zenrotra_2.instance).callSerially(() -> {
			try {r.run();} catch (Throwable t) {thrown[0] = t;} finally {done.countDown();}
		});
		// Fails the test if the event thread has not run the task within five seconds.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		if (thrown[0] != null) {throw thrown[0];}
	}

	//the screen shown once the pending setCurrent has run
	private static Displayable current() throws Throwable {
		onPhone(() -> {});
		return Display.getDisplay(Zenrotra_2.instance).getCurrent();
	}

	//presses the key of a game action, a negative key code, or none for 0; then paints the canvas
	//and returns its pixels
	private static int[] press(Canvas c, int action) throws Throwable {
		int w = c.getWidth(), h = c.getHeight();
		int[] rgb = new int[w * h];
		Image img = Image.createImage(w, h);
		onPhone(() -> {
			// Game actions are positive and are mapped to a key code; 0 sends no key, and negative
			// values such as -6 and -7 pass through as the raw soft key codes that DIndex checks.
			int key = action <= 0 ? action : c.getKeyCode(action);
			if (c instanceof DIndex) {
				if (key != 0) {((DIndex) c).keyPressed(key);}
				((DIndex) c).paint(img.getGraphics());
			}
			else {
				if (key != 0) {((DMIndex) c).keyPressed(key);}
				((DMIndex) c).paint(img.getGraphics());
			}
		});
		img.getRGB(rgb, 0, w, 0, 0, w, h);
		return rgb;
	}

	//dismisses the splash, steps to the author and opens the author's index
	private DIndex open(int author) throws Throwable {
		// Being the first key, LEFT only dismisses the splash and leaves the first name selected;
		// author 3, for example, then takes two RIGHT presses.
		press(chooser, LEFT);
		for (int i = 1; i < author; i++) {press(chooser, RIGHT);}
		press(chooser, FIRE);
		DIndex index = (DIndex) current();
		// Painting once lets DIndex run start, which builds its menu; a key sent before this would
		// reach a null menu.
		press(index, 0);
		return index;
	}

	//opens the menu with a soft key, moves down n times and chooses
	private static void choose(DIndex index, int n) throws Throwable {
		// While Results is hidden, n of 0, 1 and 2 choose Search, Back and Exit; once a search has
		// run, 1 chooses Results and 2 chooses Back.
		press(index, -6);
		for (int i = 0; i < n; i++) {press(index, DOWN);}
		press(index, FIRE);
	}

	private static String title(DIndex index) throws Throwable {
		String[] title = new String[1];
		// Read on the event thread so it cannot overlap a paint or key.
		onPhone(() -> title[0] = index.tools.get_row(index.field, index.row));
		return title[0];
	}

	//====================== start and author chooser ==========
	@Test
	public void splashShowsAndTheFirstKeyOnlyDismissesIt() throws Throwable {
		// -1 is opaque white in ARGB, the colour of the splash's top-left pixel.
		assertEquals(-1, press(chooser, 0)[0]);
		assertNotEquals(-1, press(chooser, RIGHT)[0]);
		press(chooser, FIRE);
		assertEquals(1, ((DIndex) current()).person);
	}

	@Test
	public void chooserStepsThroughTheEightNamesAndStopsAtTheEnds() throws Throwable {
		int[] last = press(chooser, LEFT), now;
		assertArrayEquals(last, press(chooser, LEFT));
		for (int i = 2; i <= 8; i++) {
			now = press(chooser, RIGHT);
			assertFalse(Arrays.equals(last, now));
			last = now;
		}
		assertArrayEquals(last, press(chooser, RIGHT));
		press(chooser, FIRE);
		assertEquals(8, ((DIndex) current()).person);
	}

	@Test
	public void exitCommandEndsTheMidlet() throws Throwable {
		onPhone(() -> chooser.commandAction(new Command("Exit", Command.EXIT, 1), chooser));
		assertNull(MIDletBridge.getMIDletContext(Zenrotra_2.instance));
	}

	//====================== index and text views ==========
	@Test
	public void indexShowsTheAuthorsOwnTitlesAndStopsAtTheEnds() throws Throwable {
		DIndex index = open(1);
		int[] top = press(index, 0);
		assertEquals("Taqlid", title(index));
		// UP on the first row leaves the pixels unchanged; thirty DOWN presses run past the end
		// and stop on the last title.
		assertArrayEquals(top, press(index, UP));
		press(index, DOWN);
		assertEquals("Taharat", title(index));
		for (int i = 0; i < 30; i++) {press(index, DOWN);}
		assertEquals("Qaza", title(index));
		// Relaunches the MIDlet and takes its new chooser, so the second author opens from a fresh
		// splash.
		start();
		index = open(2);
		assertEquals("Ghusl", title(index));
		assertFalse(Arrays.equals(top, press(index, 0)));
	}

	@Test
	public void textViewShowsTheRowsTextScrollsWithinItAndReturns() throws Throwable {
		DIndex index = open(1);
		int[] first = press(index, FIRE);
		assertEquals("The rule of khomeini about Taqlid", index.text);
		assertArrayEquals(first, press(index, UP));
		int[] second = press(index, DOWN);
		assertFalse(Arrays.equals(first, second));
		// After one DOWN a second changes nothing, so the text wraps into two lines on this
		// screen.
		assertArrayEquals(second, press(index, DOWN));
		press(index, FIRE);
		for (int i = 0; i < 4; i++) {press(index, DOWN);}
		press(index, FIRE);
		assertEquals("The rule of khomeini about Tayammum", index.text);
		press(index, FIRE);
		assertEquals(0, index.view);
		assertEquals(5, index.row);
		start();
		press(index = open(2), FIRE);
		assertEquals("The rule of tabrizi about Ghusl", index.text);
	}

	//====================== menu ==========
	@Test
	public void menuOpensOnASoftKeySkipsHiddenResultsAndClosesOnASoftKey() throws Throwable {
		DIndex index = open(1);
		int[] before = press(index, 0);
		assertFalse(Arrays.equals(before, press(index, -6)));
		press(index, DOWN);
		// -7 goes to the open menu, closes it and restores the index pixels.
		assertArrayEquals(before, press(index, -7));
		assertSame(index, current());
		choose(index, 1);
		assertSame(chooser, current());
		index = open(1);
		press(index, -6);
		press(index, DOWN);
		press(index, UP);
		// DOWN then UP comes back to Search, so FIRE shows the search box.
		press(index, FIRE);
		assertTrue(current() instanceof TextBox);
		Menu one = new Menu(Image.createImage(176, 208).getGraphics(), 176, 208);
		one.AddItem("Back");
		one.open();
		// Menu items are numbered from 1.
		assertEquals(1, one.HandleKey(0, FIRE));
	}

	@Test
	public void backGoesFromTextToIndexToChooserThenAnotherAuthorOpens() throws Throwable {
		DIndex index = open(1);
		press(index, FIRE);
		choose(index, 1);
		assertEquals(0, index.view);
		choose(index, 1);
		assertSame(chooser, current());
		press(chooser, RIGHT);
		press(chooser, FIRE);
		// The chooser keeps its place, so one RIGHT selects author 2, and the same DIndex instance
		// restarts on the next paint.
		assertSame(index, current());
		press(index, 0);
		assertEquals("Ghusl", title(index));
	}

	@Test
	public void exitFromTheMenuEndsTheMidlet() throws Throwable {
		choose(open(1), 2);
		assertNull(MIDletBridge.getMIDletContext(Zenrotra_2.instance));
	}

	//====================== search ==========
	//types word into the menu's search box and leaves it with a command of that type
	private static void search(DIndex index, String word, int type) throws Throwable {
		choose(index, 0);
		TextBox box = (TextBox) current();
		box.setString(word);
		// OK stores the word for the next paint; BACK returns without searching and leaves the
		// view as it was.
		onPhone(() -> index.commandAction(new Command("", type, 1), box));
		current();
		press(index, 0);
	}

	//the hits in order: a title hit of title_row if it is above 0, then text hits of rows from..to
	private static void assertHits(DIndex index, int title_row, int from, int to) {
		int[][] hits = index.search.search_result;
		int k = 0;
		if (title_row > 0) {
			assertEquals(title_row - 1, hits[0][0]);
			assertEquals(0, hits[k++][4]);
		}
		for (int row = from; row <= to; row++) {assertEquals(row, hits[k++][4]);}
		assertEquals(k, index.search.search_index);
	}

	@Test
	public void searchFindsTitlesAndTextsOpensHitsAndRunsNoEmptySearch() throws Throwable {
		DIndex index = open(1);
		search(index, "Taqlid", Command.OK);
		assertEquals(2, index.view);
		assertHits(index, 1, 1, 1);
		search(index, "khomeini", Command.OK);
		assertHits(index, 0, 1, 27);
		press(index, DOWN);
		// The BACK search changes nothing, so FIRE opens hit 1, a text hit on row 2 that starts at
		// that hit's stored offset in the text.
		search(index, "Wudu", Command.BACK);
		press(index, FIRE);
		assertEquals("khomeini about Taharat", index.text.trim());
		press(index, FIRE);
		choose(index, 2);
		press(chooser, RIGHT);
		press(chooser, FIRE);
		press((DIndex) current(), 0);
		// Restarting for another person sets the hit count back to 0.
		assertEquals(0, index.search.search_index);
		search(index, "Ghusl", Command.OK);
		assertHits(index, 1, 1, 1);
		search(index, "Taqlid", Command.OK);
		assertHits(index, 26, 26, 26);
		// An empty OK shows the index but keeps the last two hits, so Results reopens them and
		// FIRE on the title hit goes to row 25 + 1.
		search(index, "", Command.OK);
		assertEquals(0, index.view);
		assertEquals(2, index.search.search_index);
		choose(index, 1);
		press(index, FIRE);
		assertEquals(0, index.view);
		assertEquals(26, index.row);
		//the test data's fazel/1.bin is longer than one 1000-byte read, and its last title is past it
		start();
		search(index = open(8), "Wasiyat", Command.OK);
		// The range 1..0 is empty, so the only hit is the title of row 28.
		assertHits(index, 28, 1, 0);
	}
}
