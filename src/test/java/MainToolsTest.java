/*
 * Runs main-menu tool screens end to end. Each helper opens the item with the key driver, fills
 * its gauges or text fields on the event thread and fires OK. The canvas's photo, recorded size or
 * colour fields are then checked. The snapshot case writes a PNG with AWT and names it in the
 * camera.image system property for its own duration only.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Reset Ukuran, Trasparans, Take Pic (camera and warp), Sikat and the three colour screens,
 * each opened through the main menu.
 */
public class MainToolsTest extends MidletTest {

	//Opens the main menu item, sets its gauges to the values (in item order) and presses OK.
	ToolForm gauges(int group,int item,int... values) {
		mainMenu(group,item);
		ToolForm form=(ToolForm)current();
		run(() -> {for(int i=0;i<values.length;i++) ((Gauge)form.get(i)).setValue(values[i]);});
		ok(form);
		return form;
	}

	ToolForm resize(String w,String h) {
		mainMenu(1,4);
		ToolForm form=(ToolForm)current();
		run(() -> {((TextField)form.get(0)).setString(w);((TextField)form.get(1)).setString(h);});
		ok(form);
		return form;
	}

	@Test public void resizeScalesToTheSizeTyped() {
		canvas.photo=Image.createRGBImage(new int[]{0xff000001,0xff000002},2,1,true);
		resize("4","3");
		assertSame(canvas,current());
		assertEquals(4,PhotoCanvas.getImageWidth(canvas));
		assertEquals(3,PhotoCanvas.getImageHeight(canvas));
		assertEquals(4,canvas.photo.getWidth());
		assertEquals(3,canvas.photo.getHeight());
		// Columns 1 and 2, either side of the middle, keep the two source colours unmixed.
		assertEquals(0xff000001,pixel(1,2));
		assertEquals(0xff000002,pixel(2,2));
	}

	@Test public void resizeEmptyOrZeroAlerts() {
		ToolForm form=resize("","3");
		assertTrue(current() instanceof Alert);
		// The Alert returns to the form, so its fields can be changed and OK pressed again.
		run(() -> ((TextField)form.get(0)).setString("3"));
		run(() -> ((TextField)form.get(1)).setString("0"));
		ok(form);
		assertTrue(current() instanceof Alert);
		assertEquals(4,canvas.photo.getWidth());
	}

	@Test public void transparencySetsAlpha() {
		gauges(1,9,3);
		assertSame(canvas,current());
		// Gauge step 3 times 17 is 51, which is alpha 0x33. Reopening shows 3 because the stored
		// opacity divided by 17 is read back.
		assertEquals(0x33204080,pixel(3,1));
		mainMenu(1,9);
		assertEquals(3,((Gauge)((ToolForm)current()).get(0)).getValue());
	}

	@Test public void snapshotBecomesThePhoto() throws Exception {
		File file=File.createTempFile("camera",".png");
		BufferedImage image=new BufferedImage(3,5,BufferedImage.TYPE_INT_ARGB);
		image.setRGB(2,4,0xff123456);
		ImageIO.write(image,"png",file);
		System.setProperty("camera.image",file.getPath());
		try {
			mainMenu(1,10);
			ok((SnapshotTool)current());
		} finally {
			// The property is cleared in finally so a failing case cannot leave it set for the
			// no-camera case.
			System.clearProperty("camera.image");
		}
		assertSame(canvas,current());
		assertEquals(3,PhotoCanvas.getImageWidth(canvas));
		assertEquals(5,canvas.photo.getHeight());
		assertEquals(0xff123456,pixel(2,4));
	}

	@Test public void noCameraAlerts() {
		mainMenu(1,10);
		ok((SnapshotTool)current());
		assertTrue(current() instanceof Alert);
		// The photo keeps the startup colour after the failed snapshot.
		assertEquals(0xff204080,pixel(0,0));
	}

	@Test public void warpShiftsRowsBySine() {
		int[] rgb=new int[32];
		for(int i=0;i<32;i++) rgb[i]=0xff000000|i;
		canvas.photo=Image.createRGBImage(rgb,8,4,true);
		gauges(1,11,3);
		//row 1 moves right by 3, row 3 by -3 (wrapping); rows 0 and 2 stay.
		assertEquals(0xff00000d,pixel(0,1));
		// Row 1 holds 8..15, so x 0 (value 8) moves to 3. Row 3 holds 24..31, and x 2 (value 26,
		// 0x1a) wraps to 7.
		assertEquals(0xff000008,pixel(3,1));
		assertEquals(0xff00001a,pixel(7,3));
		assertEquals(0xff000010,pixel(0,2));
	}

	@Test public void brushAlpha() {
		gauges(3,0,100);
		assertEquals(100,canvas.strokeAlpha);
	}

	@Test public void colourTargets() {
		gauges(3,1,1,2,3,34);
		assertArrayEquals(new int[]{1,2,3},new int[]{canvas.backgroundRed,canvas.backgroundGreen,canvas.backgroundBlue});
		mainMenu(1,9);
		// The fourth background gauge, 34, sets the opacity, and 34/17 is 2.
		assertEquals(2,((Gauge)((ToolForm)current()).get(0)).getValue());
		gauges(3,2,5,6,7,8);
		assertArrayEquals(new int[]{5,6,7,8},new int[]{canvas.foregroundRed,canvas.foregroundGreen,canvas.foregroundBlue,canvas.strokeAlpha});
		gauges(3,3,9,10,11,12);
		assertArrayEquals(new int[]{9,10,11,12},new int[]{canvas.menuRed,canvas.menuGreen,canvas.menuBlue,canvas.menuAlpha});
	}
}
