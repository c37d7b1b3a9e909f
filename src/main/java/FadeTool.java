/*
 * Clears the alpha of a random share of pixels or whole rows, picked without repeats by a partial
 * Fisher-Yates shuffle, then writes the photo back.
 */
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Makes the chosen share of randomly picked pixels (mode 0) or rows (mode 1) fully transparent;
 * their colours are kept.
 */
class FadeTool extends ToolForm {

	private final int mode;
	private final Gauge gauge=addGauge("Persen",100,0);

	FadeTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display,int mode) {
		super(mode==0?"Acak Pixel":"Acak Garis",midlet,canvas,display);
		this.mode=mode;
	}

	boolean apply() {
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		int[] rgb=pixels();
		// Mode 0 shuffles pixel indices, mode 1 row indices.
		int count=mode==0?w*h:h;
		int[] order=new int[count];
		for(int i=0;i<count;i++) order[i]=i;
		//A partial shuffle: the first count*share/100 places get distinct random pixels or rows.
		Random random=new Random();
		// With count 10 and a share of 30 the loop runs three times and picks three different
		// indices; swapping order[j] into place i keeps the picked ones out of the remaining
		// range.
		for(int i=0;i<count*gauge.getValue()/100;i++) {
			int j=i+random.nextInt(count-i),k=order[j];
			order[j]=order[i];
			order[i]=k;
			if(mode==0) rgb[k]&=0xffffff;
			else for(int x=0;x<w;x++) rgb[k*w+x]&=0xffffff;
		}
		setPhoto(rgb,w,h);
		return true;
	}
}
