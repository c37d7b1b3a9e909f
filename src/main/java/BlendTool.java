/*
 * Blends the photo towards one of the canvas colours by a percentage gauge. apply reads the target
 * colour from the canvas, shifts each channel of a pixel copy and writes the result back as the
 * photo.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Moves every pixel a share of the way to the background (mode 0) or foreground (mode 1) colour,
 * alpha kept.
 */
class BlendTool extends ToolForm {

	final int mode;
	final Gauge share;

	BlendTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display,int mode) {
		super("Campur",midlet,canvas,display);
		this.mode=mode;
		share=addGauge("Persen",100,50);
	}

	boolean apply() {
		int p=share.getValue();
		int tr=mode==0?canvas.backgroundRed:canvas.foregroundRed;
		int tg=mode==0?canvas.backgroundGreen:canvas.foregroundGreen;
		int tb=mode==0?canvas.backgroundBlue:canvas.foregroundBlue;
		int[] rgb=pixels();
		for(int i=0,r,g,b;i<rgb.length;i++) {
			r=(rgb[i]>>16)&0xff;g=(rgb[i]>>8)&0xff;b=rgb[i]&0xff;
			// Each channel moves p percent of its distance to the target, truncated: with p=50,
			// r=0 and tr=255, r becomes 127.
			r+=(tr-r)*p/100;g+=(tg-g)*p/100;b+=(tb-b)*p/100;
			rgb[i]=(rgb[i]&0xff000000)|(r<<16)|(g<<8)|b;
		}
		setPhoto(rgb,canvas.photo.getWidth(),canvas.photo.getHeight());
		return true;
	}
}
