/*
 * Lets the user place a rectangular selection over the photo and then commit one mode's change.
 * The selection starts on the middle of the photo; keyPressed moves or resizes it in steps of the
 * canvas grid size and clamps it to the photo, and paint draws the centred photo with the outline.
 * apply runs only on the done key and rewrites the canvas photo; both soft keys return to the
 * PhotoCanvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen selection over the photo for Potong (mode 0, crop), Circle (1, ellipse outline),
 * Segitiga (3, triangle outline) and Tembus (4, transparent). Arrows move the selection, or resize
 * it after FIRE; done applies the mode, cancel goes back with nothing changed.
 */
final class PresetCanvas extends Canvas {

	private final Mobil_Photoshop midlet;
	private final PhotoCanvas canvas;
	private final int mode;
	private int x,y,width,height; //the selection, in photo pixels.
	/**
	 * Toggled by FIRE: false moves the selection, true changes its size.
	 */
	private boolean resizing=false;

	PresetCanvas(Mobil_Photoshop midlet,PhotoCanvas canvas,int mode) {
		this.midlet=midlet;
		this.canvas=canvas;
		this.mode=mode;
		setFullScreenMode(true);
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		// A 100x80 photo starts with the selection at (25,20), 50 by 40.
		x=w/4;y=h/4;width=w/2;height=h/2;
	}

	protected void paint(Graphics g) {
		g.setColor(canvas.backgroundRed,canvas.backgroundGreen,canvas.backgroundBlue);
		g.fillRect(0,0,getWidth(),getHeight());
		// The photo is centred; left and top are the screen offsets added to selection
		// coordinates.
		int left=getWidth()/2-canvas.photo.getWidth()/2,top=getHeight()/2-canvas.photo.getHeight()/2;
		g.drawImage(canvas.photo,left,top,Graphics.TOP|Graphics.LEFT);
		g.setColor(canvas.foregroundRed,canvas.foregroundGreen,canvas.foregroundBlue);
		// width-1 and height-1 because drawRect covers one pixel more than the size it is given.
		g.drawRect(left+x,top+y,width-1,height-1);
		shape(g,left+x,top+y);
		// The bar starts 20 pixels above the bottom, with the done and cancel icons in its
		// corners.
		g.drawImage(canvas.menuBackground,0,getHeight()-20,Graphics.TOP|Graphics.LEFT);
		g.drawImage(canvas.doneIcon,0,getHeight(),Graphics.BOTTOM|Graphics.LEFT);
		g.drawImage(canvas.cancelIcon,getWidth(),getHeight(),Graphics.BOTTOM|Graphics.RIGHT);
	}

	//Draws the mode's outline (ellipse or triangle) in the selection placed at left, top.
	private void shape(Graphics g,int left,int top) {
		// middle is the apex column of the triangle, half way along the top of the selection.
		int right=left+width-1,bottom=top+height-1,middle=left+(width-1)/2;
		// Mode 1 draws a full 360-degree arc, an ellipse filling the selection; only modes 1 and 3
		// draw anything here.
		if(mode==1) g.drawArc(left,top,width-1,height-1,0,360);
		if(mode==3) {
			g.drawLine(middle,top,left,bottom);
			g.drawLine(left,bottom,right,bottom);
			g.drawLine(right,bottom,middle,top);
		}
	}

	protected void keyPressed(int keyCode) {
		// -6 and -7 are taken as the left and right soft keys: -6 applies and then returns, -7
		// only returns.
		if(keyCode==-6||keyCode==-7) {
			if(keyCode==-6) apply();
			Mobil_Photoshop.getDisplay(midlet).setCurrent(canvas);
			canvas.repaint();
			return;
		}
		int action=getGameAction(keyCode),step=canvas.gridSize;
		int dx=action==RIGHT?step:action==LEFT?-step:0;
		int dy=action==DOWN?step:action==UP?-step:0;
		if(action==FIRE) resizing=!resizing;
		else if(resizing) {
			// A size change is kept only if that side stays at least one grid step.
			if(width+dx>=step) width+=dx;
			if(height+dy>=step) height+=dy;
		} else {x+=dx;y+=dy;}
		//The selection stays inside the photo.
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		// Clamping after every key keeps x+width and y+height within the photo, which the region
		// reads in apply rely on; with w=100, width 50 and x=60, x becomes 50.
		width=Math.min(width,w);height=Math.min(height,h);
		x=Math.max(0,Math.min(x,w-width));y=Math.max(0,Math.min(y,h-height));
		repaint();
	}

	//Taps on the done icon (bottom left) and the cancel icon (bottom right) act as the soft keys.
	protected void pointerPressed(int px,int py) {
		if(px<=canvas.doneIcon.getWidth()&&py>=getHeight()-canvas.doneIcon.getHeight()) keyPressed(-6);
		else if(px>=getWidth()-canvas.cancelIcon.getWidth()&&py>=getHeight()-canvas.cancelIcon.getHeight()) keyPressed(-7);
	}

	private void apply() {
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		if(mode==0) {
			int[] rgb=new int[width*height];
			// The region is read with scan length width, so rgb holds exactly the cropped rows.
			canvas.photo.getRGB(rgb,0,width,x,y,width,height);
			canvas.photo=Image.createRGBImage(rgb,width,height,true);
			// The canvas's stored size follows the new, smaller photo.
			PhotoCanvas.setImageWidth(canvas,width);
			PhotoCanvas.setImageHeight(canvas,height);
		} else if(mode==4) {
			int[] rgb=new int[w*h];
			canvas.photo.getRGB(rgb,0,w,0,0,w,h);
			// Mode 4 clears only the alpha inside the selection; colours stay.
			for(int j=y;j<y+height;j++) for(int i=x;i<x+width;i++) rgb[j*w+i]&=0xffffff;
			canvas.photo=Image.createRGBImage(rgb,w,h,true);
		} else {
			//The outline is drawn in black on a white mask, then brushed onto the photo.
			Image mask=Image.createImage(w,h);
			Graphics g=mask.getGraphics();
			g.setColor(0);
			// The outline is drawn at the selection's photo coordinates, not the screen ones used
			// in paint, so it lines up with the photo.
			shape(g,x,y);
			ToolForm.paintMask(canvas,mask);
		}
	}
}
