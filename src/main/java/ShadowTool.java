/*
 * Builds a larger image, first the shadow layer and then the photo composited over it, and writes
 * it back as the photo.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Gives the photo a drop shadow: the photo grows by the offset in width and height, a black shadow
 * at half of each pixel's alpha lies offset down and right, and the photo lies on top at (0,0).
 */
class ShadowTool extends ToolForm {

	private final Gauge gauge=addGauge("Jarak",10,1);

	ShadowTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Bayangan",midlet,canvas,display);
	}

	boolean apply() {
		int d=Math.max(1,gauge.getValue());
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight(),ow=w+d;
		int[] rgb=pixels(),out=new int[ow*(h+d)];
		// Shifting alpha right by 25 and then left by 24 halves it into the alpha byte with black
		// colour: alpha 255 gives 127.
		for(int y=0;y<h;y++) for(int x=0;x<w;x++) out[(y+d)*ow+x+d]=(rgb[y*w+x]>>>25)<<24;
		//The photo over the shadow (source-over); the shadow is black, so it only darkens the colour.
		for(int y=0;y<h;y++) for(int x=0;x<w;x++) {
			int p=rgb[y*w+x],a=p>>>24,i=y*ow+x;
			// Source-over alpha: an opaque photo pixel gives 255, and a transparent one over
			// shadow alpha 127 gives 127 with colour 0, which is the plain shadow.
			int o=a+(out[i]>>>24)*(255-a)/255;
			// Where neither photo nor shadow covers, the pixel stays 0, and the division below is
			// skipped.
			if(o==0) continue;
			int q=o<<24;
			// Colour is weighted by a/o, because the shadow adds no colour of its own.
			for(int s=0;s<24;s+=8) q|=((p>>s)&0xff)*a/o<<s;
			out[i]=q;
		}
		setPhoto(out,ow,h+d);
		return true;
	}
}
