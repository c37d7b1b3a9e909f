/*
 * Opens each item of the first effect submenu in turn, sets its first gauge, choice or text fields
 * on the event thread, and fires OK. The photo's pixels are then checked against hand-worked
 * values.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.*;

import org.junit.Test;

/**
 * The effect menu's Peralatan tools Flip to Posterize, each run through the menu.
 */
public class EffectPeralatanTest extends MidletTest {

	ToolForm open(int item) {
		effectMenu(0,item);
		return (ToolForm)current();
	}

	//Sets the screen's gauge and presses OK.
	static void gauge(ToolForm f,int v) {
		run(() -> ((Gauge)f.get(0)).setValue(v));
		ok(f);
	}

	@Test public void flip() {
		pixels(2,-1,-2,-3,-4);
		ToolForm v=open(0);
		// Choice 1 swaps the rows; the default choice reverses each row.
		run(() -> ((ChoiceGroup)v.get(0)).setSelectedIndex(1,true));
		ok(v);
		assertArrayEquals(new int[]{-3,-4,-1,-2},pixels(canvas.photo));
		pixels(2,-1,-2,-3,-4);
		ok(open(0));
		assertArrayEquals(new int[]{-2,-1,-4,-3},pixels(canvas.photo));
	}

	@Test public void contrast() {
		pixels(1,0xff204080,0x806090c0);
		gauge(open(1),10);
		// Gauge 10 doubles each channel's distance from 128 and clamps, so 0x60 becomes 0x40, 0x90
		// becomes 0xa0 and 0xc0 becomes 0xff; alpha stays.
		assertArrayEquals(new int[]{0xff000080,0x8040a0ff},pixels(canvas.photo));
	}

	//Empty text: an Alert; then the text's pixels take the foreground, none left of x.
	@Test public void brush() {
		photo(40,20,0xff204080);
		ToolForm f=open(2);
		ok(f);
		assertTrue(current() instanceof Alert);
		run(() -> {((TextField)f.get(0)).setString("W"); ((TextField)f.get(1)).setString("10");});
		ok(f);
		assertSame(canvas,current());
		int[] rgb=pixels(canvas.photo);
		int white=0;
		for(int i=0;i<rgb.length;i++) {
			if(rgb[i]==-1) white++; else assertEquals(0xff204080,rgb[i]);
			if(i%40<10) assertEquals(0xff204080,rgb[i]);
		}
		assertTrue(white>0);
	}

	@Test public void shadow() {
		pixels(2,0xff102030,0xff405060,0xff708090,0x80ffffff);
		gauge(open(3),1);
		// The 3 x 3 result keeps the photo at the top left over a black copy one pixel down and
		// right. The copy has alpha 0x7f under opaque pixels and 0x40 under the half-clear one.
		assertArrayEquals(new int[]{0xff102030,0xff405060,0,0xff708090,0xbfaaaaaa,0x7f000000,0,0x7f000000,0x40000000},pixels(canvas.photo));
		assertEquals(3,PhotoCanvas.getImageWidth(canvas));
	}

	@Test public void outline() {
		photo(5,5,0xff204080);
		gauge(open(4),2);
		assertEquals(-1,pixel(1,2));
		assertEquals(0xff204080,pixel(2,2));
		assertEquals(-1,pixel(3,2));
	}

	//The faded pixels keep their colour; how many tells pixels (2 of 8) from rows (1 of 2).
	int faded() {
		int n=0;
		for(int p:pixels(canvas.photo)) {
			assertEquals(0x204080,p&0xffffff);
			if(p>>>24==0) n++;
		}
		return n;
	}

	@Test public void fade() {
		gauge(open(5),25);
		assertEquals(2,faded());
		photo(4,2,0xff204080);
		gauge(open(6),70);
		// At 25, a quarter of 8 pixels is 2. At 70, 70% of 2 rows leaves 1 whole row, which is 4
		// pixels.
		assertEquals(4,faded());
	}

	static int[] blue(int... v) {
		for(int i=0;i<v.length;i++) v[i]|=0xff000000;
		return v;
	}

	@Test public void pixelate() {
		pixels(3,blue(0,4,8,12,16,20,24,28,32));
		gauge(open(7),2);
		// Item 7 averages 2 x 2 blocks, cut short at the edges: (0+4+12+16)/4 = 8 and (8+20)/2 =
		// 14. Item 8 averages 2-wide columns over the full height: (0+4+12+16+24+28)/6 = 14.
		assertArrayEquals(blue(8,8,14,8,8,14,26,26,32),pixels(canvas.photo));
		pixels(3,blue(0,4,8,12,16,20,24,28,32));
		gauge(open(8),2);
		assertArrayEquals(blue(14,14,20,14,14,20,14,14,20),pixels(canvas.photo));
	}

	@Test public void posterize() {
		pixels(1,0x80204080,0xffc0a060);
		gauge(open(9),3);
		// There are three levels, 0, 0x7f and 0xff. 0x20 and 0x40 drop to 0, 0x60 to 0xa0 become
		// 0x7f, and 0xc0 rises to 0xff.
		assertArrayEquals(new int[]{0x8000007f,0xffff7f7f},pixels(canvas.photo));
	}
}
