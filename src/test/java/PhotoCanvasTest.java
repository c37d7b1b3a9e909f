/*
 * Exercises what the canvas does through its own key and pointer handlers. Results are read from
 * canvas.photo, canvas.overlay or a frame painted off screen by frame(). Effects are reached by
 * mainMenu and effectMenu positions, each paired with a tiny photo and a hand-worked pixel value.
 * The overlay cases first load a PNG from the card through the Tambah chooser.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/**
 * The jobs PhotoCanvas does itself: its menus, effects, overlay and monotone modes, the file
 * info panel, panning and the touch D-pad, and the MIDlet's helpers they call.
 */
public class PhotoCanvasTest extends MidletTest {

	//A 3 x 2 photo of six different pixels, one half transparent.
	void sixPixels() {
		pixels(3,0xff102030,0xff405060,0xff708090,0x80a0b0c0,0xffd0e0f0,0xff000000);
	}

	//The screen as paint draws it.
	int[] frame() {
		int w=canvas.getWidth(),h=canvas.getHeight();
		// A mutable image the canvas's size receives paint on the event thread, so it matches what
		// the screen would show.
		Image screen=Image.createImage(w,h);
		run(() -> canvas.paint(screen.getGraphics()));
		int[] rgb=new int[w*h];
		screen.getRGB(rgb,0,w,0,0,w,h);
		return rgb;
	}

	int screen(int x,int y) {
		return frame()[y*canvas.getWidth()+x];
	}

	//Peralatan / Tambah with a 2 x 2 red image from the card.
	void addOverlay() throws Exception {
		java.awt.image.BufferedImage red=new java.awt.image.BufferedImage(2,2,java.awt.image.BufferedImage.TYPE_INT_RGB);
		// TYPE_INT_RGB has no alpha, so the PNG is opaque red and is found on screen as
		// 0xffff0000.
		for(int i=0;i<4;i++) red.setRGB(i/2,i%2,0xff0000);
		ImageIO.write(red,"png",new File(CARD,"red.png"));
		mainMenu(1,5);
		choose("file:///e:/red.png");
		// Loading runs off the event thread; the overlay field turns non-null once it is done.
		for(int i=0;i<400&&canvas.overlay==null;i++) sleep();
	}

	int findRed() {
		int[] rgb=frame();
		for(int i=0;i<rgb.length;i++) if(rgb[i]==0xffff0000) return i;
		return -1;
	}

	@Test
	public void mainMenuWrapsAroundItsSixGroups() throws Exception {
		keys(48,-1,-1,-4,-5); //up from File is Keluar, once more Lain-lain: its first item, Tentang
		Alert about=(Alert)current();
		assertEquals("TENTANG",about.getTitle());
		assertNotNull(about.getImage());
		run(() -> display().setCurrent(canvas));
		keys(48,-2,-2,-2,-2,-2,-2,-4,-5); //six steps down come back to File: Buka File
		assertEquals("Buka File",await(TextBox.class).getTitle());
	}

	@Test
	public void keluarEndsTheMidlet() {
		mainMenu(5,0);
		// On the next case, startCanvas sees another current MIDlet and starts the application
		// again.
		assertNotSame(midlet,org.microemu.MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void situsAsksForTheWebsite() {
		StringBuffer log=new StringBuffer();
		org.microemu.log.LoggerAppender appender=event -> log.append(event.getMessage());
		org.microemu.log.Logger.addAppender(appender);
		mainMenu(4,1);
		for(int i=0;i<400&&log.indexOf("http://photo.example")<0;i++) sleep();
		// The appender is removed before asserting so a failure cannot leave it logging into later
		// cases.
		org.microemu.log.Logger.removeAppender(appender);
		assertTrue(log.toString(),log.indexOf("http://photo.example")>=0);
	}

	@Test
	public void rincianFileShowsThePanelUntilTheLeftSoftKey() {
		canvas.backgroundRed=canvas.backgroundGreen=canvas.backgroundBlue=255;
		canvas.filePath="file:///e:/a.png";
		mainMenu(0,4);
		int shaded=screen(canvas.getWidth()*3/4,canvas.getHeight()*3/4)&0xff;
		// Over a white background, the panel's shading puts the blue byte between 80 and 130 at
		// three quarters of the screen.
		assertTrue(""+shaded,shaded>80&&shaded<130);
		keys(-6);
		// After the left soft key, the same spot is plain white again.
		assertEquals(0xffffffff,screen(canvas.getWidth()*3/4,canvas.getHeight()*3/4));
	}

	/**
	 * Each channel becomes 255 minus itself, so 0x10 becomes 0xef, while alpha, 0x80, is kept.
	 */
	@Test public void sephiaInverts() {sixPixels();mainMenu(2,0);assertEquals(0xffefdfcf,pixel(0,0));assertEquals(0x805f4f3f,pixel(0,1));}
	/**
	 * 29 is 0.299*16 + 0.587*32 + 0.114*48, rounded down from the first pixel's channels.
	 */
	@Test public void bwGreys() {sixPixels();mainMenu(2,1);assertEquals(0xff1d1d1d,pixel(0,0));}
	//A white pixel against the black beyond the edges has the strongest edge, sqrt(3) * 255.
	@Test public void neonBlackensFlatAreas() {mainMenu(2,2);assertEquals(0xff000000,pixel(0,0));photo(1,1,0xffffffff);mainMenu(2,2);assertEquals(0xffffffff,pixel(0,0));}
	@Test public void chalkWhitensFlatAreas() {mainMenu(2,3);assertEquals(0xffffffff,pixel(0,0));photo(1,1,0xffffffff);mainMenu(2,3);assertEquals(0xff000000,pixel(0,0));}

	@Test
	public void halusBlurs() {
		pixels(3,0xff787878,0xff787878,0xff787878,0xff787878,0xff505050,0xff787878,0xff787878,0xff787878,0xff787878);
		mainMenu(2,4);
		// The nine-pixel average, (8*120+80)/9, is 115, which is 0x73; border pixels become fully
		// transparent.
		assertEquals(0xff737373,pixel(1,1));
		assertEquals(0,pixel(0,0));
	}

	@Test public void sharpBrightensAnEdge() {
		pixels(3,0xffff0000,0xff00ffff,0xffff0000); //red is darker than cyan: each channel moves the other way
		mainMenu(2,5);
		assertEquals(0xffeb0000,pixel(0,0));
		assertEquals(0xff14ffff,pixel(1,0));
		pixels(2,0xffc8c8c8,0xff646464);
		mainMenu(2,5);
		// Of two greys, 200 beside 100, the lighter rises to 245.
		assertEquals(0xfff5f5f5,pixel(0,0));
	}
	/**
	 * Each channel rises by 10, so 0x20 becomes 0x2a.
	 */
	@Test public void terangLightens() {mainMenu(2,6);assertEquals(0xff2a4a8a,pixel(0,0));}
	/**
	 * Each channel falls by 10, so 0x20 becomes 0x16.
	 */
	@Test public void gelapDarkens() {mainMenu(2,7);assertEquals(0xff163676,pixel(0,0));}

	@Test
	public void reliefKeepsTheFirstColumnOpaque() {
		mainMenu(2,8);
		// On one flat colour the relief is grey: 0x88 in column 0 and 0x7f beyond it.
		assertEquals(0xff888888,pixel(0,1));
		assertEquals(0xff7f7f7f,pixel(1,1));
		pixels(4,0xff000000,0xffffffff,0xff000000,0xffffffff);
		mainMenu(2,8);
		assertEquals(0xffffffff,pixel(1,0));
		assertEquals(0xff000000,pixel(2,0));
	}

	@Test public void kayuThresholds() {pixels(2,0xff204080,0xffc8c8c8);mainMenu(2,9);assertEquals(0xff000000,pixel(0,0));assertEquals(0xffffffff,pixel(1,0));}

	@Test
	public void mozaikPixellizes() {
		int[] rgb=new int[50];
		for(int i=0;i<50;i++) rgb[i]=0xff000000|i%10;
		pixels(10,rgb);
		mainMenu(2,10);
		assertEquals(0xff000000,pixel(4,1));
		// Blue holds x. Values 0 and 5 at columns 4 and 9 fit 5-wide blocks that take their
		// leftmost value, where an average would give 2 and 7.
		assertEquals(0xff000005,pixel(9,1));
	}

	@Test
	public void putarKananTurnsClockwise() {
		sixPixels();
		mainMenu(1,6);
		assertEquals(2,canvas.photo.getWidth());
		assertEquals(0xff102030,pixel(1,0));
		// The 3 x 2 photo turns into 2 x 3. The first column's top pixel ends at the top right,
		// and its lower pixel at the top left.
		assertEquals(0x80a0b0c0,pixel(0,0));
	}

	/**
	 * Top and bottom swap, so (0,0) takes the half-transparent pixel from (0,1).
	 */
	@Test public void atasBawahFlips() {sixPixels();mainMenu(1,7);assertEquals(0x80a0b0c0,pixel(0,0));}
	@Test public void kiriKananFlips() {sixPixels();mainMenu(1,8);assertEquals(0xff708090,pixel(0,0));assertEquals(0xff405060,pixel(1,0));}

	@Test
	public void mirrorsDoubleThePhoto() {
		sixPixels();
		effectMenu(1,0);
		// The width doubles to 6 and column 5 mirrors column 0; the second item doubles the height
		// the same way.
		assertEquals(0xff102030,pixel(5,0));
		effectMenu(1,1);
		assertEquals(4,canvas.photo.getHeight());
		assertEquals(0xff102030,pixel(5,3));
	}

	@Test
	public void gradientFadesEachSide() {
		int[][] alphas={{0,0x7f},{0xff,0x7f},{0,0x3f},{0xff,0xbf}}; //(0,0) and (1,1) for each side
		// Each side leaves its edge at 0 or 0xff alpha, with (1,1) at a quarter, half or three
		// quarters.
		for(int side=0;side<4;side++) {
			photo(4,2,0xff204080);
			effectMenu(2,side);
			assertEquals(alphas[side][0],pixel(0,0)>>>24);
			assertEquals(alphas[side][1],pixel(1,1)>>>24);
		}
	}

	@Test
	public void sudutAndInternCutTheEllipse() {
		photo(4,4,0xff204080);
		effectMenu(2,4);
		// Sudut clears the corners outside the ellipse and keeps the inside, and Intern does the
		// reverse; the colour bits stay either way.
		assertEquals(0x00204080,pixel(0,0));
		assertEquals(0xff204080,pixel(1,1));
		photo(4,4,0xff204080);
		effectMenu(2,5);
		assertEquals(0xff204080,pixel(0,0));
		assertEquals(0x00204080,pixel(1,1));
	}

	@Test
	public void acakNoisesTheAlphaOfASmallPicture() {
		photo(10,10,0xff204080);
		effectMenu(2,6);
		boolean changed=false;
		for(int i=0;i<100;i++) {
			// Only alpha may change, and at least one pixel must lose full opacity.
			assertEquals(0x204080,pixel(i%10,i/10)&0xffffff);
			changed|=pixel(i%10,i/10)>>>24!=0xff;
		}
		assertTrue(changed);
	}

	@Test
	public void warnaKeepsOneChannel() {
		int[] kept={0xff200000,0xff004000,0xff000080};
		for(int channel=0;channel<3;channel++) {
			photo(4,2,0xff204080);
			effectMenu(3,channel);
			// Items 0, 1 and 2 keep red, green and blue in turn and zero the other two.
			assertEquals(kept[channel],pixel(0,0));
		}
	}

	@Test public void radialShowsATip() {effectMenu(5,1);assertEquals("Tip!",((Alert)current()).getTitle());}

	@Test
	public void overlayMovesWithTheArrowsAndFadesWithSevenAndNine() throws Exception {
		addOverlay();
		int at=findRed();
		keys(-3,-1);
		// The left and up keys move the overlay 5 screen pixels each, so its first red pixel's
		// index drops by 5 plus 5 rows.
		assertEquals(at-5-5*canvas.getWidth(),findRed());
		int[] red=new int[1];
		// 55 and 57 are the character codes of 7 and 9. One press of 7 lowers the overlay's alpha
		// by 5, from 0xff to 0xfa.
		keys(55);
		canvas.overlay.getRGB(red,0,1,0,0,1,1);
		assertEquals(0xfaff0000,red[0]);
		for(int i=0;i<60;i++) keys(55); //down to 0 and back up: the colour comes back
		keys(57);
		canvas.overlay.getRGB(red,0,1,0,0,1,1);
		assertEquals(0x05ff0000,red[0]);
	}

	@Test
	public void monotoneRightStepsThroughTheTonesToTheOriginal() throws Exception {
		mainMenu(1,5);
		choose(null); //Kembali in the chooser
		keys(-3);
		// The grey tone is (32+64+128)/3 = 74, which is 0x4a. The next tone keeps it in red only,
		// and three more steps bring back the colour.
		assertEquals(0xff4a4a4a,pixel(0,0));
		keys(-4);
		assertEquals(0xff4a0000,pixel(0,0));
		keys(-4,-4,-4);
		assertEquals(0xff204080,pixel(0,0));
	}

	@Test
	public void dpadTapsActAsKeys() throws Exception {
		int x=canvas.getWidth()/2,fire=canvas.getHeight()-50; //the fire image's row
		tap(x,fire); //shows the arrows
		keys(48);
		tap(x,fire+20); //down: Peralatan
		tap(x+20,fire); //right opens it
		tap(x-15,fire); //left closes it
		tap(x,fire-20); //up: File
		tap(x+20,fire);
		tap(x,fire); //fire: Buka File
		assertEquals("Buka File",await(TextBox.class).getTitle());
	}

	@Test
	public void panningStopsAtThePhotoEdges() {
		int[] rgb=new int[400*300];
		for(int i=0;i<rgb.length;i++) rgb[i]=0xff800000|i%400;
		pixels(400,rgb);
		int left=screen(0,50);
		// The red byte 0x80 marks photo pixels. After fifty right-and-down rounds, the left column
		// shows other pixels while the photo still fills the bottom of the screen.
		for(int i=0;i<50;i++) keys(-4,-2);
		assertNotEquals(left,screen(0,50));
		assertNotEquals(0xff000000,screen(0,canvas.getHeight()-30)&0xffff0000);
		// keyRepeated acts as a held key. After twenty repeats each of left and up, the top right
		// still shows photo.
		for(int i=0;i<20;i++) run(() -> canvas.keyRepeated(-3));
		for(int i=0;i<20;i++) run(() -> canvas.keyRepeated(-1));
		assertEquals(0xff800000,screen(canvas.getWidth()-7,0)&0xffff0000);
	}
}
