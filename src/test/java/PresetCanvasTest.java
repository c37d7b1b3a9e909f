/*
 * Drives PresetCanvas from the main menu with key presses and taps, then checks the resulting
 * photo's size and chosen pixels against at, which rebuilds a pixel's expected value from its
 * coordinates. open must come first, since press and tapPreset act on the preset field it sets.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Potong, Circle, Segitiga and Tembus from the main menu on a 40 x 20 photo whose pixel (x,y) is
 * 0xff00xxyy; the selection starts at 10,5 and is 20 x 10.
 */
public class PresetCanvasTest extends MidletTest {

	static final int W=0xffffffff;
	PresetCanvas preset;

	void open(int item) {
		int[] rgb=new int[800];
		// Pixel i sits at x=i%40, y=i/40; i=85 gives x 5, y 2 and 0xff000502, the same as at(5,2).
		for(int i=0;i<800;i++) rgb[i]=0xff000000|(i%40)<<8|i/40;
		canvas.photo=Image.createRGBImage(rgb,40,20,true);
		mainMenu(1,item);
		preset=(PresetCanvas)current();
	}

	void press(int... codes) {
		for(int code:codes) run(() -> preset.keyPressed(code));
	}

	void tapPreset(int x,int y) {
		run(() -> preset.pointerPressed(x,y));
	}

	static int at(int x,int y) {
		return 0xff000000|x<<8|y;
	}

	@Test public void cropAfterMoveAndResize() {
		open(0);
		press(-4,-2,-5,-4,-1,-6);
		assertSame(canvas,current());
		assertEquals(25,canvas.photo.getWidth());
		assertEquals(5,PhotoCanvas.getImageHeight(canvas));
		// The asserts expect a 25 x 5 crop from 15,10, so its last pixel is photo x 15+24=39, y
		// 10+4=14.
		assertEquals(at(15,10),pixel(0,0));
		assertEquals(at(39,14),pixel(24,4));
	}

	@Test public void clampAndMinimumSizeThenDoneTap() {
		open(0);
		press(-5,-3,-3,-3,-3,-3,-1,-1,-1,-5,-4,-4,-4,-4,-4,-4,-4,-4,-2,-2,-2,-2);
		tapPreset(0,preset.getHeight()-1);
		assertEquals(5,canvas.photo.getWidth());
		assertEquals(5,canvas.photo.getHeight());
		// The expected 5 x 5 crop from 35,15 ends exactly at the photo's edges, 35+5=40 and
		// 15+5=20.
		assertEquals(at(35,15),pixel(0,0));
		assertEquals(at(39,19),pixel(4,4));
	}

	@Test public void circle() {
		open(1);
		press(-6);
		// White marks the four edge midpoints of the selection's span x 10..29, y 5..14, while its
		// centre and corners keep their colour.
		assertEquals(W,pixel(19,5));
		assertEquals(W,pixel(19,14));
		assertEquals(W,pixel(10,9));
		assertEquals(W,pixel(29,10));
		assertEquals(at(19,10),pixel(19,10));
		assertEquals(at(10,5),pixel(10,5));
		assertEquals(at(10,14),pixel(10,14));
		assertEquals(at(29,5),pixel(29,5));
	}

	@Test public void triangle() {
		open(2);
		press(-6);
		assertEquals(W,pixel(19,5));
		assertEquals(W,pixel(15,9));
		assertEquals(W,pixel(10,14));
		assertEquals(W,pixel(29,14));
		assertEquals(at(19,11),pixel(19,11));
		assertEquals(at(10,5),pixel(10,5));
	}

	@Test public void transparent() {
		open(3);
		press(-6);
		// Masking alpha off at(10,5) expects a fully transparent pixel that keeps its colour; the
		// four pixels just outside the selection stay untouched.
		assertEquals(at(10,5)&0xffffff,pixel(10,5));
		assertEquals(0,pixel(29,14)>>>24);
		assertEquals(at(9,5),pixel(9,5));
		assertEquals(at(30,14),pixel(30,14));
		assertEquals(at(10,4),pixel(10,4));
		assertEquals(at(29,15),pixel(29,15));
	}

	@Test public void cancelKeyAndTapChangeNothing() {
		open(0);
		Image photo=canvas.photo;
		press(-4,-7);
		assertSame(canvas,current());
		assertSame(photo,canvas.photo);
		open(3);
		photo=canvas.photo;
		tapPreset(preset.getWidth()-1,preset.getHeight()-1);
		assertSame(canvas,current());
		assertSame(photo,canvas.photo);
	}
}
