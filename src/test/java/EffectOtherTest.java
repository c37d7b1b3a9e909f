/*
 * Checks effect-menu screens by building small photos whose every pixel is distinct, opening each
 * tool through the key driver with its gauge set, and pressing OK. Whole pixel arrays are then
 * compared, so a wrong menu position fails as surely as a wrong result.
 */
import static org.junit.Assert.*;
import javax.microedition.lcdui.*;
import org.junit.Test;

/** The effect menu's Invert, Pattern, Distort, Blend, Shift, Mosaic and Split screens. */
public class EffectOtherTest extends MidletTest {

	static final int L=0xff000000; //the mosaic's line: the background, black

	static int g(int i) {
		// Every channel, alpha included, changes with the index, so a moved or mixed pixel shows.
		// Small i keep each channel within its byte.
		return (64+i)<<24|i<<16|2*i<<8|255-i;
	}

	void grad(int w,int h) {
		int[] p=new int[w*h];
		for(int i=0;i<p.length;i++) p[i]=g(i);
		pixels(w,p);
	}

	//Opens the tool, sets its last item when it is a Gauge.
	ToolForm open(int s,int i,int v) {
		effectMenu(s,i);
		ToolForm f=(ToolForm)current();
		run(() -> {if(f.get(f.size()-1) instanceof Gauge) ((Gauge)f.get(f.size()-1)).setValue(v);});
		return f;
	}

	void expect(int w,int... want) {
		assertEquals(w,canvas.photo.getWidth());
		assertEquals(want.length,w*canvas.photo.getHeight());
		for(int i=0;i<want.length;i++) assertEquals("pixel "+i,want[i],pixel(i%w,i/w));
	}

	@Test public void invertChecksChannels() {
		grad(2,1);
		ToolForm f=open(0,10,0);
		ok(f);
		assertTrue(current() instanceof Alert);
		expect(2,g(0),g(1));
		// The first two flags invert red and green, shown by the XOR with 0xffff00; alpha and blue
		// stay.
		run(() -> ((ChoiceGroup)f.get(0)).setSelectedFlags(new boolean[]{true,true,false}));
		ok(f);
		expect(2,g(0)^0xffff00,g(1)^0xffff00);
	}

	@Test public void patternKinds() {
		for(int k=0;k<3;k++) {
			grad(4,4);
			ToolForm f=open(1,2,3);
			int kind=k;
			run(() -> ((ChoiceGroup)f.get(0)).setSelectedIndex(kind,true));
			ok(f);
			for(int i=0;i<16;i++) {
				// i/4 is the row and i%4 the column. Kind 0 draws rows, kind 1 draws columns and
				// kind 2 draws both, on every third line from 0, in white with alpha kept.
				boolean line=k!=1&&i/4%3==0||k!=0&&i%4%3==0;
				assertEquals(line?g(i)|0xffffff:g(i),pixel(i%4,i/4));
			}
		}
	}

	@Test public void distortStaysWithinRadius() {
		int[] p=new int[225];
		for(int i=0;i<225;i++) p[i]=L|i%15<<16|i/15<<8;
		pixels(15,p);
		ok(open(1,3,2));
		boolean moved=false;
		for(int i=0;i<225;i++) {
			int c=pixel(i%15,i/15);
			assertEquals(L,c&0xff0000ff);
			// Red holds x and green holds y, so each output pixel must come from a source at most
			// 2 away on each axis.
			assertTrue(Math.abs((c>>16&0xff)-i%15)<=2&&Math.abs((c>>8&0xff)-i/15)<=2);
			moved|=c!=p[i];
		}
		assertTrue(moved);
	}

	@Test public void blendToBackgroundAndForeground() {
		pixels(1,new int[]{0x80ff4000});
		ok(open(4,0,25));
		expect(1,0x80c03000);
		pixels(1,new int[]{0x80ff4000});
		ok(open(4,1,25));
		expect(1,0x80ff6f3f);
	}

	@Test public void shiftUpAndDown() {
		grad(1,3);
		ok(open(4,2,1));
		expect(1,g(1),g(2),g(0));
		grad(1,3);
		ok(open(4,3,1));
		expect(1,g(2),g(0),g(1));
	}

	@Test public void mosaicCentreAndAverage() {
		grad(3,3);
		ok(open(4,4,2));
		expect(3,g(4),L,g(5),L,L,L,g(7),L,g(8));
		grad(3,3);
		ok(open(4,5,2));
		// This is the average of g(0), g(1), g(3) and g(4): alpha 264/4 = 66, red 2, green 4 and
		// blue 253, which is g(2).
		assertEquals(g(2),pixel(0,0));
		assertEquals(L,pixel(1,1));
		assertEquals(g(8),pixel(2,2));
	}

	@Test public void splitIntoStrips() {
		canvas.gridSize=1;
		grad(7,1);
		ok(open(5,0,3));
		expect(9,g(0),g(1),0,g(2),g(3),0,g(4),g(5),g(6));
	}
}
