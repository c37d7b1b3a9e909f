/*
 * Acts as the MIDlet entry point and holder of shared pieces. startApp creates the PhotoCanvas
 * once and shows it, and static accessors give other classes the Display and a stored Alert. Each
 * image helper reads its source with getRGB, rewrites the int array and returns a new RGB image,
 * leaving the source untouched. openWebsite asks the platform to open a fixed page.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it starts the one PhotoCanvas and holds the image helpers the canvas calls.
 */
public class Mobil_Photoshop extends MIDlet {

	//The address the About text names.
	private static final String WEBSITE="http://photo.example";

	/**
	 * Set and read only through setAlert and getAlert; this class itself never shows it.
	 */
	private Alert alert=null;
	PhotoCanvas canvas=null; //kept here so the worker threads and tool screens can reach it.

	public void startApp() {
		// startApp runs again after a pause; the canvas made the first time is kept.
		if(canvas==null) canvas=new PhotoCanvas(this);
		getDisplay(this).setCurrent(canvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Static so that classes holding only the MIDlet reference can reach its Display.
	 */
	static Display getDisplay(Mobil_Photoshop midlet) {
		return Display.getDisplay(midlet);
	}

	static void setAlert(Mobil_Photoshop midlet,Alert alert) {
		midlet.alert=alert;
	}

	static Alert getAlert(Mobil_Photoshop midlet) {
		return midlet.alert;
	}

	/**
	 * An opaque image whose colour changes column by column from (r1,g1,b1) at the left edge to
	 * (r2,g2,b2) at the right edge (the menu highlight).
	 */
	public Image GraduallyChangedLineImage(int width,int height,int r1,int g1,int b1,int r2,int g2,int b2) {
		int[] rgb=new int[width*height];
		// Dividing by width-1 makes the last column land exactly on the end colour; a
		// one-pixel-wide image uses 1 instead to avoid dividing by zero.
		int step=width>1?width-1:1;
		for(int x=0;x<width;x++) {
			// With width 5, r1=0 and r2=100, column 2 gets 0+100*2/4=50 and column 4 gets 100.
			int colour=0xff000000|((r1+(r2-r1)*x/step)<<16)|((g1+(g2-g1)*x/step)<<8)|(b1+(b2-b1)*x/step);
			for(int y=0;y<height;y++) rgb[y*width+x]=colour;
		}
		return Image.createRGBImage(rgb,width,height,true);
	}

	/**
	 * A copy with every pixel's alpha set to opacity (0-255); the colours are kept, so an image
	 * made fully transparent comes back when the opacity is raised again.
	 */
	public Image TransparentImage(Image image,int opacity) {
		int w=image.getWidth(),h=image.getHeight();
		int[] rgb=new int[w*h];
		image.getRGB(rgb,0,w,0,0,w,h);
		// opacity is shifted into the top byte without masking, so it must stay within 0 to 255.
		for(int i=0;i<rgb.length;i++) rgb[i]=(rgb[i]&0x00ffffff)|(opacity<<24);
		return Image.createRGBImage(rgb,w,h,true);
	}

	/**
	 * mode 0 makes every pixel outside the ellipse inscribed in the image fully transparent (the
	 * corners); mode 1 makes the pixels inside it transparent.
	 */
	public Image TransparentAround(Image image,int mode) {
		int w=image.getWidth(),h=image.getHeight();
		int[] rgb=new int[w*h];
		image.getRGB(rgb,0,w,0,0,w,h);
		for(int y=0;y<h;y++) for(int x=0;x<w;x++) {
			// The pixel's centre is tested against the ellipse with radii w/2 and h/2.
			double dx=(x+0.5-w/2.0)/(w/2.0),dy=(y+0.5-h/2.0)/(h/2.0);
			// Coordinates are normalised to -1..1 around the centre: for w=4, x=0 gives
			// (0.5-2)/2=-0.75 and x=3 gives 0.75.
			boolean inside=dx*dx+dy*dy<=1.0;
			// Mode 1 clears pixels where inside is true; any other mode clears those where it is
			// false.
			if(inside==(mode==1)) rgb[y*w+x]&=0x00ffffff;
		}
		return Image.createRGBImage(rgb,w,h,true);
	}

	//Nearest-neighbour scaling to width x height; alpha is kept.
	public Image resizeImage(Image image,int width,int height) {
		int w=image.getWidth(),h=image.getHeight();
		int[] rgb=new int[w*h];
		int[] out=new int[width*height];
		image.getRGB(rgb,0,w,0,0,w,h);
		// Each target pixel samples source column x*w/width and row y*h/height: shrinking w=4 to
		// width=2 maps x=1 to column 2.
		for(int y=0;y<height;y++) for(int x=0;x<width;x++) out[y*width+x]=rgb[(y*h/height)*w+x*w/width];
		return Image.createRGBImage(out,width,height,true);
	}

	//Opens the website the About text names; a refusal is shown in an Alert.
	public void openWebsite() {
		try {
			// A ConnectionNotFoundException means the platform refused the request; the error
			// Alert then returns to the canvas when dismissed.
			platformRequest(WEBSITE);
		} catch(ConnectionNotFoundException e) {
			Alert refused=new Alert("Situs","Tidak bisa membuka "+WEBSITE+": "+e.getMessage(),null,AlertType.ERROR);
			getDisplay(this).setCurrent(refused,canvas);
		}
	}
}
