/*
 * Replaces the photo with square tiles whose size comes from a gauge, sampling or averaging each
 * tile, painting it with its grid line and writing the pixels back as the photo.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Cuts the photo into square tiles, each one colour: its centre pixel's (mode 1) or its average
 * (mode 2), with a one-pixel line in the background colour on each tile's right and bottom edge.
 */
class MosaicTool extends ToolForm {

	final int mode;
	final Gauge tile;

	MosaicTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display,int mode) {
		super("Mozaik",midlet,canvas,display);
		this.mode=mode;
		tile=addGauge("Ukuran (2-20)",20,8);
	}

	boolean apply() {
		// Sizes below 2 are raised to 2, so a tile always keeps at least one pixel of its own
		// colour.
		int s=Math.max(2,tile.getValue());
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		// The line is opaque, built from the background colour.
		int line=0xff000000|(canvas.backgroundRed<<16)|(canvas.backgroundGreen<<8)|canvas.backgroundBlue;
		int[] rgb=pixels();
		for(int ty=0;ty<h;ty+=s) for(int tx=0;tx<w;tx+=s) {
			int ex=Math.min(w,tx+s),ey=Math.min(h,ty+s),c;
			// The centre is clamped for edge tiles: with s=8 and a photo 20 wide, the tile at
			// tx=16 samples x=19, not 20.
			if(mode==1) c=rgb[Math.min(h-1,ty+s/2)*w+Math.min(w-1,tx+s/2)];
			else c=average(rgb,w,tx,ty,ex,ey);
			//A tile cut short by the photo's edge has no line on that side.
			for(int y=ty;y<ey;y++) for(int x=tx;x<ex;x++)
				rgb[y*w+x]=x==tx+s-1||y==ty+s-1?line:c;
		}
		setPhoto(rgb,w,h);
		return true;
	}
}
