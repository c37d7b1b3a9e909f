/*
 * Gives each test class a running MIDlet and helpers that act as its user. Keys and taps go
 * through the canvas's own handlers, each on the emulator's event thread via run(). Waits poll in
 * 25 ms steps for up to ten seconds for work other threads finish. Photos are set and read
 * directly through canvas.photo, and tool forms and the path chooser get their commands by direct
 * calls.
 */
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;

/**
 * Starts the real MIDlet once, the way the host does (MicroEmulator's headless start), with
 * user.home in a temporary folder that holds the memory card e:, and drives it on the emulator's
 * event thread as a user's keys would.
 */
public abstract class MidletTest {

	static final File CARD;
	static Mobil_Photoshop midlet;
	PhotoCanvas canvas;

	static {
		try {
			// The temporary file only reserves a unique name; deleting it lets mkdirs make a
			// folder there.
			File home=File.createTempFile("photo",""); home.delete();
			CARD=new File(home,".microemulator/filesystem/e:");
			CARD.mkdirs();
			// user.home is set before the emulator starts, so the card folder made above lies
			// under its home.
			System.setProperty("user.home",home.getPath());
		} catch(Exception e) {
			// A static initializer cannot throw a checked exception, so any failure is wrapped.
			throw new ExceptionInInitializerError(e);
		}
	}

	//Each test starts on a new canvas, as startApp makes it, with a 4 x 2 photo of one colour.
	@Before
	public void startCanvas() {
		//The MIDlet starts again after a test that ended it with Keluar.
		if(midlet==null||org.microemu.MIDletBridge.getCurrentMIDlet()!=midlet) {
			org.microemu.app.Headless.main(new String[]{"--rms","memory","--appclassloader","system","Mobil_Photoshop"});
			midlet=(Mobil_Photoshop)org.microemu.MIDletBridge.getCurrentMIDlet();
		}
		// Clearing the field ensures the canvas read back below is the one this startApp call set.
		midlet.canvas=null;
		run(() -> midlet.startApp());
		canvas=midlet.canvas;
		photo(4,2,0xff204080);
		//The screen changes later through the emulator; the canvas has its full-screen size then.
		for(int i=0;i<400&&current()!=canvas;i++) sleep();
	}

	static void sleep() {
		try {Thread.sleep(25);} catch(InterruptedException e) {throw new AssertionError(e);}
	}

	static Display display() {
		return Display.getDisplay(midlet);
	}

	//Runs the action on the event thread, after the pending repaints, and waits for it.
	static void run(Runnable action) {
		final CountDownLatch done=new CountDownLatch(1);
		final Throwable[] thrown=new Throwable[1];
		display().callSerially(() -> {
			try {action.run();} catch(Throwable t) {thrown[0]=t;}
			done.countDown();
		});
		try {
			// The ten-second limit turns a blocked event thread into a failure rather than a hang.
			if(!done.await(10,TimeUnit.SECONDS)) throw new AssertionError("event thread stuck");
		} catch(InterruptedException e) {
			throw new AssertionError(e);
		}
		// Throwables from the event thread reach the caller. RuntimeExceptions keep their type,
		// and anything else, assertion errors included, comes wrapped in an AssertionError.
		if(thrown[0] instanceof RuntimeException) throw (RuntimeException)thrown[0];
		if(thrown[0]!=null) throw new AssertionError(thrown[0]);
	}

	void keys(int... codes) {
		// Each key gets its own run(), so one press is handled fully before the next.
		for(int code:codes) run(() -> canvas.keyPressed(code));
	}

	void tap(int x,int y) {
		run(() -> canvas.pointerPressed(x,y));
	}

	//Opens the main menu with key 0 and runs the item of the group, both counted from 0.
	void mainMenu(int group,int item) {
		// 48 is the character code of 0.
		keys(48);
		for(int i=0;i<group;i++) keys(-2);
		keys(-4);
		for(int i=0;i<item;i++) keys(-2);
		keys(-5);
	}

	//Opens the effect menu with the right soft key and runs the item of the submenu.
	void effectMenu(int submenu,int item) {
		keys(-7);
		for(int i=0;i<submenu;i++) keys(-2);
		keys(-3);
		for(int i=0;i<item;i++) keys(-2);
		keys(-5);
	}

	//The screen shown once the event queue has caught up; waits for threads that change it.
	static Displayable current() {
		// The empty action flushes the queued events before the screen is read.
		run(() -> {});
		return display().getCurrent();
	}

	//Waits until the screen shown is of the given class, as a worker thread changes it.
	static <T> T await(Class<T> type) {
		for(int i=0;i<400&&!type.isInstance(current());i++) sleep();
		// If no match appears in about ten seconds, the cast throws ClassCastException.
		return type.cast(current());
	}

	void photo(int w,int h,int argb) {
		int[] rgb=new int[w*h];
		java.util.Arrays.fill(rgb,argb);
		canvas.photo=Image.createRGBImage(rgb,w,h,true);
	}

	//A photo w pixels wide with these pixels, row by row.
	void pixels(int w,int... argb) {
		canvas.photo=Image.createRGBImage(argb,w,argb.length/w,true);
	}

	static int[] pixels(Image image) {
		int w=image.getWidth(),h=image.getHeight();
		int[] rgb=new int[w*h];
		image.getRGB(rgb,0,w,0,0,w,h);
		return rgb;
	}

	int pixel(int x,int y) {
		int[] rgb=new int[1];
		canvas.photo.getRGB(rgb,0,1,x,y,1,1);
		return rgb[0];
	}

	//Types the path into the TextBox ProcessThread shows and fires its OK; null fires Kembali.
	static void choose(String path) throws Exception {
		TextBox box=await(TextBox.class);
		// The chooser is the TextBox's command listener, which is reachable only through this
		// non-public Displayable method, hence the reflection.
		java.lang.reflect.Method listener=Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		ProcessThread chooser=(ProcessThread)listener.invoke(box);
		run(() -> {
			if(path!=null) box.setString(path);
			chooser.commandAction(path==null?chooser.backCommand:chooser.okCommand,box);
		});
	}

	//Fires the tool screen's OK command as the user's press would.
	static void ok(ToolForm form) {
		run(() -> form.commandAction(form.okCommand,form));
	}
}
