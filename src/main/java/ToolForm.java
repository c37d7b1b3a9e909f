/*
 * Gives every tool screen its base: a Form with OK and Kembali that is its own command listener,
 * so a subclass only adds items and writes apply(). The shared helpers read the photo into a
 * row-major ARGB array and turn an array back into canvas.photo while recording the size on the
 * canvas. Further helpers average a block of pixels, blend the brush colour onto a pixel and paint
 * through a mask image.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * The part every tool screen shares: a Form with OK and Kembali. OK runs apply() and then shows
 * the canvas again; Kembali shows the canvas with nothing changed.
 */
abstract class ToolForm extends Form implements CommandListener {

	final Mobil_Photoshop midlet;
	final PhotoCanvas canvas;
	final Display display;
	final Command okCommand=new Command("OK",Command.OK,1);
	final Command backCommand=new Command("Kembali",Command.BACK,2);

	ToolForm(String title,Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super(title);
		this.midlet=midlet;
		this.canvas=canvas;
		this.display=display;
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void show() {
		display.setCurrent(this);
	}

	/**
	 * Applies the screen's values. Returns false when it has shown the next screen itself: an
	 * Alert over the form, which stays, or the canvas.
	 */
	abstract boolean apply();

	public void commandAction(Command c,Displayable d) {
		// When apply() returns false it has already set the screen, and showing the canvas here
		// would replace its Alert.
		if(c==okCommand&&!apply()) return;
		display.setCurrent(canvas);
		canvas.repaint();
	}

	Gauge addGauge(String label,int max,int value) {
		Gauge gauge=new Gauge(label,true,max,value);
		append(gauge);
		return gauge;
	}

	TextField addField(String label,String text,int constraints) {
		TextField field=new TextField(label,text,256,constraints);
		append(field);
		return field;
	}

	//Shows an Alert over this form and returns false, for apply() to return.
	boolean fail(String message) {
		Alert alert=new Alert(getTitle(),message,null,AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		// With the form as the next screen, dismissing the Alert returns the user to it with the
		// typed values still in place.
		display.setCurrent(alert,this);
		return false;
	}

	//A number field's value, or 0 when it is empty.
	static int number(TextField field) {
		String text=field.getString();
		// Only the empty string maps to 0. Integer.parseInt throws NumberFormatException on any
		// other text that is not a whole number.
		return text.length()==0?0:Integer.parseInt(text);
	}

	//The photo's pixels, row by row.
	int[] pixels() {
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		int[] rgb=new int[w*h];
		// Offset 0 with scan length w packs row y starting at index y*w.
		canvas.photo.getRGB(rgb,0,w,0,0,w,h);
		return rgb;
	}

	//Makes the pixels the photo and records its size.
	void setPhoto(int[] rgb,int w,int h) {
		// processAlpha true keeps each pixel's alpha byte instead of making the image opaque.
		canvas.photo=Image.createRGBImage(rgb,w,h,true);
		PhotoCanvas.setImageWidth(canvas,w);
		PhotoCanvas.setImageHeight(canvas,h);
	}

	//The average of each channel, alpha too, over columns x0..x1-1 and rows y0..y1-1 of w-wide pixels.
	static int average(int[] rgb,int w,int x0,int y0,int x1,int y1) {
		int[] sum=new int[4];
		// The >>> shift and the mask read each byte unsigned, so alpha above 0x7f averages
		// correctly; k 3 is alpha. For example, 0xff000000 and 0xff000010 average to 0xff000008.
		for(int y=y0;y<y1;y++) for(int x=x0;x<x1;x++) for(int k=0;k<4;k++) sum[k]+=(rgb[y*w+x]>>>(k*8))&0xff;
		int p=0,n=(x1-x0)*(y1-y0);
		for(int k=0;k<4;k++) p|=sum[k]/n<<(k*8);
		return p;
	}

	/**
	 * The brush's colour on a pixel: the foreground colour blended onto it at strokeAlpha, the
	 * pixel's own alpha kept.
	 */
	static int brush(PhotoCanvas canvas,int pixel) {
		int a=canvas.strokeAlpha;
		// Each channel moves toward the foreground by a/255 of the difference, with integer
		// division rounding toward the pixel. Pixel red 0x40, foreground 0xc0 and a 128 give
		// 64+128*128/255 = 128.
		int r=((pixel>>16)&0xff)+(canvas.foregroundRed-((pixel>>16)&0xff))*a/255;
		int g=((pixel>>8)&0xff)+(canvas.foregroundGreen-((pixel>>8)&0xff))*a/255;
		int b=(pixel&0xff)+(canvas.foregroundBlue-(pixel&0xff))*a/255;
		return (pixel&0xff000000)|(r<<16)|(g<<8)|b;
	}

	/**
	 * Paints with the brush every photo pixel that is dark in mask, a mutable image of the photo's
	 * size that was drawn in black on its initial white.
	 */
	static void paintMask(PhotoCanvas canvas,Image mask) {
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		int[] rgb=new int[w*h];
		int[] marks=new int[w*h];
		canvas.photo.getRGB(rgb,0,w,0,0,w,h);
		mask.getRGB(marks,0,w,0,0,w,h);
		// A mask pixel counts as dark when its green byte is below 128. The photo keeps its size,
		// so the recorded width and height need no update here.
		for(int i=0;i<rgb.length;i++) if(((marks[i]>>8)&0xff)<128) rgb[i]=brush(canvas,rgb[i]);
		canvas.photo=Image.createRGBImage(rgb,w,h,true);
	}
}
