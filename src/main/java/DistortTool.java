/*
 * Jitters the photo by copying each pixel from a random neighbour within the gauge's radius into a
 * separate output array.
 */
import java.util.Random;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Scatters the photo: each pixel takes the colour of a random pixel at most radius away in x and
 * in y, kept inside the photo.
 */
class DistortTool extends ToolForm {

	final Gauge radius;

	DistortTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Distorsi",midlet,canvas,display);
		radius=addGauge("Jarak (1-10)",10,3);
	}

	boolean apply() {
		// A gauge value of 0 still jitters by one pixel.
		int r=Math.max(1,radius.getValue());
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		int[] rgb=pixels();
		// Reading from rgb and writing to out keeps pixels that were already moved from being
		// picked again.
		int[] out=new int[rgb.length];
		Random random=new Random();
		for(int y=0;y<h;y++) for(int x=0;x<w;x++) {
			// nextInt(2r+1)-r gives an offset from -r to r; with r=3 the pixel at x=1 may read
			// x=-2, which clamps to 0.
			int sx=Math.min(w-1,Math.max(0,x+random.nextInt(2*r+1)-r));
			int sy=Math.min(h-1,Math.max(0,y+random.nextInt(2*r+1)-r));
			out[y*w+x]=rgb[sy*w+sx];
		}
		setPhoto(out,w,h);
		return true;
	}
}
