/*
 * Builds single-tone copies of one source image on demand; getImage recomputes the chosen tone
 * from the stored source on every call, and nothing is cached.
 */
import javax.microedition.lcdui.Image;

/**
 * The one-tone versions of an image that MONOTONE_MODE steps through with LEFT and RIGHT.
 */
public class FilterList {

	//The tones, white, red, green and blue, as ARGB colour masks.
	static final int[] TONES={0xffffff,0xff0000,0x00ff00,0x0000ff};

	private final Image source;

	public FilterList(Image source) {
		this.source=source;
	}

	/**
	 * -1 gives the image the list was made from; 0 and up give it in one tone (the index wraps):
	 * each pixel's mean brightness in that tone, alpha kept.
	 */
	public Image getImage(int index) {
		if(index<0) return source;
		int w=source.getWidth(),h=source.getHeight();
		int[] rgb=new int[w*h];
		source.getRGB(rgb,0,w,0,0,w,h);
		// The index wraps: index 5 gives 5%4=1, the red tone.
		int tone=TONES[index%TONES.length];
		for(int i=0,mean;i<rgb.length;i++) {
			mean=(((rgb[i]>>16)&0xff)+((rgb[i]>>8)&0xff)+(rgb[i]&0xff))/3;
			// A pixel (30,60,90) has mean 60; masked with red it becomes 0x3c0000, with its alpha
			// kept.
			rgb[i]=(rgb[i]&0xff000000)|((mean<<16|mean<<8|mean)&tone);
		}
		return Image.createRGBImage(rgb,w,h,true);
	}
}
