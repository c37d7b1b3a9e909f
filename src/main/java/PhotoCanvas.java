/*
 * Shows one photo on a full-screen MIDP canvas, with an optional overlay, a left-hand main menu
 * and a right-hand effect menu, and turns key presses and taps into edits of that photo. The
 * boolean menu flags and the four cursor indexes are the state shared by every method: paint reads
 * them to decide what to draw, while keyPressed and pointerPressed change them and then call
 * repaint. pointerPressed turns taps on the drawn arrow cross into keyPressed codes, and
 * keyPressed dispatches on mode and the open menu, either panning, moving the overlay, walking a
 * menu, or running an item. Most edits copy photo into an ARGB int array with getRGB, rebuild the
 * pixels, and replace photo through Image.createRGBImage. The other items hand this canvas and the
 * display to separate tool screens or threads through the midlet.
 */
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every piece of editor state lives in instance fields. A change to a flag or index only shows
 * after a repaint, because paint alone turns that state into pixels.
 */
public final class PhotoCanvas extends Canvas {

	//Media related constants.
	private final int IMAGE_MODE=0;
	private final int OVERLAY_MODE=1;
	private final int MONOTONE_MODE=2;

	//info related constants.
	public String filePath="file:///e:/photo.png";
	/**
	 * Not read anywhere in this class.
	 */
	public String appName="photo";
	/**
	 * Shown after the "Tipe File" label on the file info panel. Nothing in this class changes it.
	 */
	private String fileTypeText="Belum Sempurna!";
	/**
	 * Drawn on the file info panel twice: as raw bytes and as kilobytes with two truncated
	 * decimals.
	 */
	public int fileSize=0; //in bytes.
	/**
	 * Screen point where the centre of a photo larger than the screen is drawn. It starts at the
	 * screen centre as measured when the object is built. The arrow handlers step it and undo any
	 * step that would bring a photo edge onto or inside the screen edge.
	 */
	private int panX=getWidth()/2;
	private int panY=getHeight()/2;

	/**
	 * Drawn as the front square of the colour swatch in the top-right corner. These values go to
	 * ColorFillTool when the foreground colour item is chosen.
	 */
	public int foregroundRed=255;public int foregroundGreen=255;public int foregroundBlue=255;
	/**
	 * Fills the whole screen at the start of each paint and the back square of the swatch.
	 */
	public int backgroundRed=0;public int backgroundGreen=0;public int backgroundBlue=0;
	public int gridSize=5;
	/**
	 * Divisor for the pixellize effect. The photo is resized to width/scaleFactor by
	 * height/scaleFactor and then back to its own size.
	 */
	private int scaleFactor=5;
	/**
	 * Overlay opacity, 0-255. GAME_C and GAME_D change it in steps of 5 in overlay mode. It is
	 * also handed to TweenTool and to the background ColorFillTool.
	 */
	private int opacity=255;
	/**
	 * Size handed to RectangleTool for a new image. It starts as the startup photo's size and can
	 * be changed through the static setters.
	 */
	private int imageWidth;
	private int imageHeight;
	/**
	 * Holds the PresetCanvas last made current from the Tools list, so other classes can reach it
	 * through this public field.
	 */
	public PresetCanvas subCanvas=null;
	/**
	 * Holds the last ProcessThread started, either for loading (IMAGE_MODE) or for the tone list
	 * (argument 2).
	 */
	private ProcessThread workerThread=null;	
	/**
	 * mode takes one of IMAGE_MODE, OVERLAY_MODE or MONOTONE_MODE and selects the keyPressed
	 * branch for keys given with no menu open. The three constants are instance finals, so the
	 * static helpers reach them through a canvas reference.
	 */
	private int mode=IMAGE_MODE;
	/**
	 * Brush alpha. It is passed to AlphaTool and to the foreground ColorFillTool.
	 */
	public int strokeAlpha=255;
	/**
	 * Centre point where the overlay is drawn. Arrow game actions move it by 5 pixels in
	 * OVERLAY_MODE. Its start value is the screen centre.
	 */
	private int offsetX=getWidth()/2;
	private int offsetY=getHeight()/2;
	private int lastAction=0;
	/**
	 * Tone index for MONOTONE_MODE. LEFT stops it at 0, and RIGHT wraps it to -1 after the last
	 * tone, so it stays within -1 to FilterList.TONES.length-1.
	 */
	private int selectedIndex=0;
	/**
	 * Created from the photo when MONOTONE_MODE starts. keyPressed asks it for the image of each
	 * tone index.
	 */
	private FilterList activeFilter=null;

    //menu images and states.
	private Image menuBarImage=null;
	/**
	 * Rebuilt by paint for the item list of the open group, sized to that group's item count times
	 * the row height.
	 */
	private Image subMenuImage=null;
	/**
	 * menuOpen and effectMenuOpen are kept apart: each shown path that sets one of them true does
	 * so only when the other is false or is cleared at the same time. paint draws neither menu if
	 * both are set.
	 */
	private boolean menuOpen=false;
	/**
	 * True while the main menu shows the item list of group menuIndex. UP and DOWN then move
	 * itemIndex instead of menuIndex.
	 */
	private boolean subMenuOpen=false;
	/**
	 * True while the right-hand menu is shown. effectSubMenuOpen adds the item list of
	 * subMenus[subMenuIndex], with subItemIndex as its cursor.
	 */
	private boolean effectMenuOpen=false;
	private boolean effectSubMenuOpen=false;	
	
	//images
    private boolean keysVisible=false; //key visiblity (true/false)
    /**
     * Every edit reads and replaces this image. Most edits swap in a new Image object rather than
     * changing the old one.
     */
    public Image photo=null; //photo image(from file or rendered).
    /**
     * Its width and height also set the tap areas in pointerPressed for opening the main menu
     * (bottom-left) and the effect menu (bottom-right).
     */
    private Image menuImage=null;  //menu icon shown while idle.
    /**
     * keyImage, the four arrows and fireImage are loaded only when the device reports pointer
     * events. paint draws them only when hasPointerEvents is true.
     */
    private Image keyImage=null;
    private Image upArrowImage=null;
    private Image downArrowImage=null;
    private Image leftArrowImage=null;
    private Image rightArrowImage=null;
    private Image fireImage=null;
    /**
     * Once this is non-null, each paint sets mode to OVERLAY_MODE. From then on, keys with no menu
     * open move the overlay instead of panning the photo.
     */
    public Image overlay=null; //overlay image when in OVERLAY_MODE 
    /**
     * A 20-pixel strip at alpha 100 across the bottom. It is drawn only when the photo fits on the
     * screen.
     */
    public Image menuBackground=null; //bottom bar background
    public Image cancelIcon=null;
    private Image moreIcon=null;
    public Image doneIcon=null;
    /**
     * Rebuilt on each paint while the info panel is open. It is cleared when -6 closes the panel.
     */
    private Image fileInfoPanel=null;

    /**
     * Moved with the main menu cursor and wrapped within a band below the screen centre. paint
     * does not read it.
     */
    private int menuY;
    /**
     * The six main menu groups. Their order in mainMenuItems fixes the menuIndex values 0-5 that
     * the FIRE switch in keyPressed dispatches on.
     */
    private MenuGroup fileMenu, toolsMenu, effectsMenu, colorsMenu, miscMenu, exitMenu;
    private MenuGroup mainMenuItems[];
    private SubMenu toolsSubMenu;
    private SubMenu effectsSubMenu;
    private SubMenu addSubMenu;
    private SubMenu colorSubMenu;
    private SubMenu miscSubMenu;
    private SubMenu gradientSubMenu;
    /**
     * The order of this array fixes the subMenuIndex values 0-5 that the -5 dispatch in keyPressed
     * uses.
     */
    private SubMenu[] subMenus;
    /**
     * menuIndex and itemIndex drive the main menu, and subMenuIndex and subItemIndex drive the
     * effect menu. The close paths reset each pair to 0, so a menu reopens at its first row.
     */
    private int menuIndex=0, itemIndex=0, subMenuIndex=0, subItemIndex=0;
    /**
     * ARGB parts for the translucent menu panels. ColorFillTool with mode 3 can change them. The
     * low alpha of 60 lets the photo show through the menus.
     */
    public int menuAlpha=60, menuRed=0, menuGreen=80, menuBlue=0;
    private Font labelFont;
    private boolean fileInfoOpen=false;
    /**
     * Set by each paint from the photo size against the screen. Key handlers read the value from
     * the last paint, so it lags behind an edit that changed the photo size until the next paint
     * has run.
     */
    private boolean imageExceedsScreen=false;
    /**
     * Copied from Canvas.hasPointerEvents() once in the constructor.
     */
    private boolean hasPointerEvents;
    
    //MIDLET exclusive data
    private final Mobil_Photoshop midlet;

        //=== Start of Java Media Process Functions ===//

        //This creates a solid colour image.
        //Can be used for creating menus.
        public static Image createSolidImage(int width, int height, int alpha, int red, int green, int blue)
        {
         // Packs each pixel as alpha<<24 + red<<16 + green<<8 + blue. Because the parts are added,
         // each must lie in 0-255 to stay within its own byte. Example: alpha 100 with 0,0,0 gives
         // 0x64000000 for every pixel.
         int[] rgb=new int[width*height];
         for(int i=0;i<rgb.length;i++) rgb[i]=(red<<16)+(green<<8)+blue+(alpha<<24);
         // processAlpha true keeps the alpha byte, so the result can be translucent.
         return Image.createRGBImage(rgb,width,height,true);
        }

        /**
         * Keeps only the Red, Green or Blue part of an image.
         * @param image - The image to convert.
         * @param channel - 1 keeps Red, 2 keeps Green, 3 keeps Blue.
         * If anything else is entered then the image will be returned as it is.
         * @return An image that keeps only the chosen colour channel.
         */
	private static Image applyChannelFilter(Image image/*the image to convert*/,int channel) {
              int imgW,imgH;
              // Width and height are captured while the array is sized. getRGB with scanlength
              // imgW then fills the array row by row from the top-left corner.
              int[] rgb=new int[(imgW=image.getWidth())*(imgH=image.getHeight())];
              image.getRGB(rgb,0,imgW,0,0,imgW,imgH);
              // rgb[i]>>24 is an arithmetic shift, and shifting it back left by 24 restores the
              // alpha byte exactly because the sign bits fall off. Example: 0x80FF4020 with
              // channel 1 gives 0x80FF0000. For any channel other than 1-3 the pixels are copied
              // unchanged into a new image.
              if(channel==1)
                for(int i=0;i<rgb.length;i++)
                  rgb[i] = ((rgb[i] >> 24)<<24) + (((rgb[i] >> 16) & 0xff) << 16); //Only Red for Red Scale
              else if(channel==2)
                for(int i=0;i<rgb.length;i++)
                  rgb[i]=((rgb[i] >> 24)<<24) + (((rgb[i] >> 8) & 0xff) << 8); //Only Green for Green Scale
            else if(channel==3)
              for(int i=0;i<rgb.length;i++)
                rgb[i] = ((rgb[i] >> 24)<<24) + (rgb[i] & 0xff); //Only Blue for Blue Scale
            return Image.createRGBImage(rgb,imgW,imgH,true);
	}
        /**
         * This function can be used to add randomly distributed noise to the
         * alpha channel of an image.
         *@param noiseImg - The image on which the noise will be applied.
         *@return A noised image...
         */
	private static Image addRandomNoise(Image noiseImg) { //255 based noise (0 - 255)
         int imgW,imgH;
         int[] rgb=new int[(imgW=noiseImg.getWidth())*(imgH=noiseImg.getHeight())];
         noiseImg.getRGB(rgb,0,imgW,0,0,imgW,imgH);
         Random random=new Random();
         // The colour bytes are kept and only the alpha changes. Random.nextInt() % 255 lies in
         // -254..254. If its absolute value exceeds the pixel's alpha, the pixel keeps its alpha.
         // Otherwise the signed value is shifted into the top byte, so a negative value n gives
         // alpha 256+n. Example: alpha 200 with noise 50 gives 50, with -50 gives 206, and with
         // 230 stays 200. Fully transparent pixels stay transparent.
         for(int i=0,r,g,b,a=0,noise;i<rgb.length;i++) {
         a=(rgb[i]&0xff000000) >>> 24;r=((rgb[i]>>16)&0xff);g=((rgb[i]>>8)&0xff);b=(rgb[i]&0xff);        
       if(Math.abs(noise=random.nextInt()%255)>a) noise=a;             
         rgb[i]=(r<<16)+(g<<8)+b+(noise<<24);         
         }        
         return Image.createRGBImage(rgb,imgW,imgH,true);
	}
	/**
	 * This is useful for fast masking...
	 */
	private void toBlackAndWhite() {
	  int imgW, imgH;
	  int[] rgb = new int[(imgW = photo.getWidth()) * (imgH = photo.getHeight())];
	  photo.getRGB(rgb, 0, imgW, 0, 0, imgW, imgH);
	  /**
           * The below loop is self-descriptive, within it color mean is used
           * to decide the brightness of a pixel and the accordingly the color
           * of the pixelis replaced with either White(0xFFFFFF+Alpha) or black(0+Alpha)
           *
           */
	  for (int i = 0,alpha,mean; i < rgb.length; i++) {
	    // Arithmetic shift: after <<24 below, the original alpha byte comes back unchanged.
	    alpha=(rgb[i] >> 24);
	    // The test is strictly above 128 on the plain mean of R, G and B, with integer division.
	    // Example: 200,100,90 has mean 130 and turns white, while 128,128,128 turns black.
	    if ((mean=(((rgb[i] >>16) & 0xff) +((rgb[i] >> 8)& 0xff) +(rgb[i]&0xff))/3) > 128) rgb[i]=0xffffff+(alpha<<24);
            else rgb[i] = 0+(alpha<<24);
	  }
	  // photo is replaced and a repaint is requested here, so callers need not repaint again.
	  photo = Image.createRGBImage(rgb, imgW, imgH, true);
	  repaint();
	}
        /**
         * This can be used to create mirror effect.
         *
         */
	private static Image mirrorHorizontal(Image mirrorImg) {
	  int imgW, imgH;
	  int[] rgb = new int[(imgW = mirrorImg.getWidth()) *(imgH = mirrorImg.getHeight())];
          // The output is twice as wide. Each row holds the original row followed by its reverse,
          // so column i is also written to column 2w-1-i. Example: with width 3, a row A B C
          // becomes A B C C B A.
          int[] temp=new int[(imgW<<1)*imgH];
	  mirrorImg.getRGB(rgb, 0, imgW, 0, 0, imgW, imgH);
	  for (int i = 0; i < imgW; i++)for (int j = 0; j < imgH; j++) {		 
            // (j*imgW<<1) parses as (j*imgW)*2, which is the start of row j in the doubled-width
            // array.
            temp[(j *imgW << 1) + i] = rgb[j * imgW + i];
            temp[(j *imgW << 1) + (imgW * 2 - i - 1)] =rgb[j * imgW + i];
	  }
	  return Image.createRGBImage(temp,imgW << 1,imgH,true);
	}
        /**
         * This can be used to create a mirrored copy of the image below it.
         */
	private static Image mirrorVertical(Image mirrorImg) {
	  int imgW, imgH;
	  int[] rgb = new int[(imgW = mirrorImg.getWidth()) * (imgH = mirrorImg.getHeight())];
          // The output is twice as tall. The original rows come first and are then repeated in
          // reverse order, so row j also lands at row 2h-1-j. Example: rows R0 R1 become R0 R1 R1
          // R0.
          int[] temp=new int[rgb.length<<1];
	  mirrorImg.getRGB(rgb, 0, imgW, 0, 0, imgW, imgH);
	  for (int i = 0; i < imgW; i++)for (int j = 0; j < imgH; j++) {		
            temp[j*imgW+i]=rgb[j * imgW + i];
            temp[(imgH*2-1-j) * imgW + i]=rgb[j * imgW + i];
	  }
          return Image.createRGBImage(temp,imgW,imgH<<1,true);
	}

   /**
    * Sets the alpha of every pixel that is not fully transparent to alpha*17
    * (alpha from 0 to 15); fully transparent pixels stay transparent.
    */
	public final void setAlphaLevel(int alpha) {
	  int imgW, imgH, pixelAlpha;
	  int[] rgb = new int[(imgW = photo.getWidth()) * (imgH = photo.getHeight())];
	  // alpha*0x011<<24 parses as (alpha*17)<<24. Example: 15 gives 255 (opaque) and 8 gives 136.
	  // The test rgb[i]>>24 == 0 is true only for an alpha byte of 0, because the shift keeps the
	  // sign.
	  photo.getRGB(rgb, 0, imgW, 0, 0, imgW, imgH);
          //This applies basic bit operations for the same.
	  for (int i = 0; i < imgW *imgH; i++) if ((pixelAlpha =(rgb[i] >> 24))==0) rgb[i] &= 0x00ffffff;
	  else rgb[i] = (rgb[i] & 0x00ffffff) | (alpha * 0x011 << 24);
	  photo = Image.createRGBImage(rgb, imgW, imgH, true);
	  // The display is switched back to this canvas before repainting, so the result is shown even
	  // when another screen was current.
	  Mobil_Photoshop.getDisplay(midlet).setCurrent(this);
	  repaint();
	}
        /**
         * This function can be used to fade an image to full transparency
         * gradually in a direction chosen by fadeType (0-3).
         *
         */
	private static Image applyGradientFade(Image image,int flip,int effect,int fadeType) {
	  int a = 0, r, g, b, x, y, imgW, imgH, fade;
	  int[] rgb = new int[(imgW = image.getWidth()) *(imgH = image.getHeight())];
	  image.getRGB(rgb, 0, imgW, 0, 0, imgW, imgH);
	  // inc spreads 255 over the height for types 0 and 1, and over the width for types 2 and 3.
	  // For any other type inc stays 0 and fade stays 0, so every pixel becomes fully transparent.
	  double inc = 0;
	  if (fadeType ==1|| fadeType ==0) inc = 255.0 / imgH;
          else if (fadeType ==2|| fadeType ==3) inc = 255.0 / imgW;
	  for (x = 0; x < imgW; x++) for (y = 0; y < imgH; y++) {
	    a = (rgb[y * imgW + x] & 0xff000000) >>> 24; r = ((rgb[y * imgW + x] >> 16) & 0xff);
	    g = ((rgb[y * imgW + x] >> 8) & 0xff); b = (rgb[y * imgW + x] & 0xff);

	    fade = 0;
	    // The new alpha is inc times the pixel's distance from the edge where the fade reaches
	    // transparency: top for 0, bottom for 1, left for 2, right for 3. It is capped at the
	    // pixel's own alpha. Example: height 100 with type 0 gives inc 2.55, so row 40 gets
	    // min(102, alpha).
	    if (fadeType ==0) fade = (int) (inc * (y)) > a ? a : (int) (inc * (y));
	    else if (fadeType ==1) fade = (int) (inc * ( (imgH- y))) > a ? a :(int) (inc * ( (imgH- y)));
	    else if (fadeType ==2) fade = (int) (inc * (x)) > a ? a : (int) (inc * (x));
	    else if (fadeType ==3) fade = (int) (inc * ( (imgW- x))) > a ? a :(int) (inc * ( (imgW- x)));

	    // fade is already within 0 and the pixel's alpha, so it fits the top byte. The colour
	    // bytes are kept.
	    rgb[y * imgW + x] = (r << 16) +
	        (g << 8) + b + (fade << 24);
	  }
	  return Image.createRGBImage(rgb, imgW, imgH, true);
	}
        /**
         * Used to lighten a colour component (one of RGB) by 20, capped at 255.
         * The second parameter is not used.
         * @return : The lightened value.
         */
	private static int lighten(int c, int alpha) {
	  // Example: 240 becomes 255 and 100 becomes 120.
	  return (c + 20) > 255 ? 255 : (c + 20);
	}

	//Used to darken a colour component by 20, floored at 0. The second parameter is not used.
	private static int darken(int c, int alpha) {
	  return (c - 20) < 0 ? 0 : (c - 20);
	}

        /**
         * Draws the photo, the menus, the file info panel and the on-screen keys.
         */
	public final void paint(Graphics g){
		 // The screen is cleared first because the photo may not cover it and the menus drawn
		 // later are translucent.
		 g.setColor(backgroundRed,backgroundGreen,backgroundBlue);g.fillRect(0,0,getWidth(),getHeight()); //Clear Screen
		
            if(photo != null) { //if there is an image handle the situation..
               int photoWidth = photo.getWidth();
                int photoHeight = photo.getHeight();
                // The fit test compares the photo with the screen on both sides. It also sets
                // imageExceedsScreen, which turns on panning in the key handlers.
                if((photoWidth<= getWidth())&&(photoHeight<= getHeight())) { //if image display w/o panning...
                    imageExceedsScreen =false;   //Flag off pan state!
                    // A photo that fits is always centred; only a larger one follows panX and
                    // panY.
                    g.drawImage(photo,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                }else{
                imageExceedsScreen=true; //Flag on pan state.
                // panX and panY place the centre of an oversized photo, so the visible part moves
                // as they change.
                g.drawImage(photo,panX,panY,Graphics.HCENTER|Graphics.VCENTER);
                }
            }
            
           if (overlay != null) {
                // Painting sets mode to OVERLAY_MODE whenever an overlay exists.
                mode =OVERLAY_MODE;
                g.drawImage(overlay,offsetX,offsetY,Graphics.HCENTER|Graphics.VCENTER);
            }
            
            // Two overlapping 10x10 squares sit in the top-right corner. The back one, at
            // (width-15, 5), is filled with the background colour. The front one, 5 pixels left
            // and 5 down, is filled with the foreground colour. Each square is outlined in the
            // other colour.
            g.setColor(backgroundRed,backgroundGreen,backgroundBlue);
            g.fillRect(getWidth()-15,5,10,10); //Draw Background Outside
            g.setColor(foregroundRed,foregroundGreen,foregroundBlue);
            g.drawRect(getWidth()-15,5,10,10); //Draw Outer Outline
            g.setColor(foregroundRed,foregroundGreen,foregroundBlue);
            g.fillRect(getWidth()-20,10,10,10); //Draw Foreground Inside
            g.setColor(backgroundRed,backgroundGreen,backgroundBlue);
            g.drawRect(getWidth()-20,10,10,10); //Draw Background Outline

            // The bottom strip is left out while the photo is larger than the screen. The scroll
            // bars drawn further down use that space instead.
            if(imageExceedsScreen==false) g.drawImage(menuBackground,0,getHeight()-20,Graphics.TOP|Graphics.LEFT); 
            
            if(menuOpen&&!effectMenuOpen){

                // The column width comes from the label "File " plus 10, and each row is
                // fontHeight+4 tall. Example: six groups with a 12-pixel font give a bar 96 pixels
                // tall.
                int labelWidth=labelFont.stringWidth("File ")+10; int fontHeight=labelFont.getHeight();

                // Rebuilt on each paint from the current menu colour and alpha, so a colour change
                // shows on the next paint.
                menuBarImage=createSolidImage(labelWidth+20,mainMenuItems.length*(fontHeight+4),menuAlpha,menuRed,menuGreen,menuBlue);
                // The bar grows upward from the bottom-left corner.
                g.drawImage(menuBarImage,0,getHeight(),Graphics.BOTTOM|Graphics.LEFT);
                g.setColor(188,188,188);
                g.drawRect(0,getHeight()-menuBarImage.getHeight(),menuBarImage.getWidth(),menuBarImage.getHeight()-1);
                // The midlet's row image marks menuIndex only while no item list is open. Its
                // height is the bar height divided by the group count, which is one row.
                if(!subMenuOpen)
                  g.drawImage(midlet.GraduallyChangedLineImage(menuBarImage.getWidth()-1,menuBarImage.getHeight()/mainMenuItems.length,0,0,0, 255,255,255) ,1,getHeight()-menuBarImage.getHeight()+(menuBarImage.getHeight()/mainMenuItems.length)*menuIndex,Graphics.TOP|Graphics.LEFT);
                g.setColor(255,255,255);g.setFont(labelFont);

                //Render main-menu items with a triangle for groups that have items.
                for(int i=0;i<mainMenuItems.length;i++) {
                       // Row i starts at the top of the bar plus i rows. Labels sit 2 pixels below
                       // that point.
                       g.drawString(mainMenuItems[i].getLabel(),2,(getHeight()-menuBarImage.getHeight())+(menuBarImage.getHeight()/mainMenuItems.length)*i+4-2,Graphics.TOP|Graphics.LEFT);
                       // A right-pointing triangle just past the label column marks groups with
                       // items. It spans one font height and its tip sits fontHeight/2 further right.
                       if(mainMenuItems[i].hasSubMenu) g.fillTriangle(labelWidth+7,(getHeight()-menuBarImage.getHeight())+4-2+menuBarImage.getHeight()/mainMenuItems.length*i,labelWidth+7,(getHeight()-menuBarImage.getHeight())+4-2+menuBarImage.getHeight()/mainMenuItems.length*i+fontHeight,labelWidth+7+fontHeight/2,(getHeight()-menuBarImage.getHeight())+menuBarImage.getHeight()/mainMenuItems.length*i+fontHeight/2+4-2);
                }

                if(subMenuOpen) {

                    // The item column width is set from the label "Simpan Sebagai" plus 10,
                    // whatever group is open.
                    int subLabelWidth=labelFont.stringWidth("Simpan Sebagai")+10;

                    subMenuImage=createSolidImage(subLabelWidth+20,mainMenuItems[menuIndex].getItemCount()*(fontHeight+4),menuAlpha,menuRed,menuGreen,menuBlue);
                    g.setColor(188,188,188);

                    // The list is anchored half a font height below the top of the selected
                    // group's row. If it would run past the bottom of the screen, it is aligned to
                    // the bottom instead. Example: on a 320 screen with a 96 bar, 16-pixel rows,
                    // font height 12 and menuIndex 5, the top is 224+2+6+80 = 312. A list of five
                    // rows (80 pixels) would end at 392, so it is bottom-aligned.
                    if(((getHeight()-menuBarImage.getHeight())+4-2+fontHeight/2+menuBarImage.getHeight()/mainMenuItems.length*menuIndex+subMenuImage.getHeight())>getHeight()){
                      g.drawImage(subMenuImage,menuBarImage.getWidth(),getHeight()-1,Graphics.BOTTOM|Graphics.LEFT);
                      g.drawRect(menuBarImage.getWidth(),getHeight()-subMenuImage.getHeight()-1,subMenuImage.getWidth(),subMenuImage.getHeight()-1);
                    } else {
                      g.drawImage(subMenuImage,menuBarImage.getWidth(),(getHeight()-menuBarImage.getHeight())+4-2+menuBarImage.getHeight()/mainMenuItems.length*menuIndex+fontHeight/2,Graphics.TOP|Graphics.LEFT);
                      g.drawRect(menuBarImage.getWidth(),(getHeight()-menuBarImage.getHeight())+4-2+menuBarImage.getHeight()/mainMenuItems.length*menuIndex+fontHeight/2,subMenuImage.getWidth(),subMenuImage.getHeight());
                    }

                    g.setColor(188,188,0);
                    // rowHeight is the height of one submenu row, fontHeight+4.
                    int rowHeight=subMenuImage.getHeight()/mainMenuItems[menuIndex].getItemCount();

                    Image subMenuSlider=midlet.GraduallyChangedLineImage(subLabelWidth+20-1,rowHeight,0,0,0,255,255,255);

                    // This is the same overflow test as above. It must stay identical, so the
                    // slider and labels land on the anchor the list panel used.
                    if(((getHeight()-menuBarImage.getHeight())+4-2+fontHeight/2+menuBarImage.getHeight()/mainMenuItems.length*menuIndex+subMenuImage.getHeight())>getHeight()) g.drawImage(subMenuSlider,menuBarImage.getWidth()+1,(getHeight()-subMenuImage.getHeight()-1)+(subMenuImage.getHeight()/mainMenuItems[menuIndex].getItemCount())*itemIndex,Graphics.TOP|Graphics.LEFT);
                    else g.drawImage(subMenuSlider,menuBarImage.getWidth()+1,(getHeight()-menuBarImage.getHeight())+4-2+menuBarImage.getHeight()/mainMenuItems.length*menuIndex+fontHeight/2+(itemIndex*(subMenuImage.getHeight()/mainMenuItems[menuIndex].getItemCount())),Graphics.TOP|Graphics.LEFT);

                    if(((getHeight()-menuBarImage.getHeight())+4-2+fontHeight/2+menuBarImage.getHeight()/mainMenuItems.length*menuIndex+subMenuImage.getHeight())>getHeight()) {
                       g.setColor(255,255,255);
                       for(int j=0;j<mainMenuItems[menuIndex].getItemCount();j++)
                       {
                           // In the bottom-aligned case, row j starts at the panel top (height -
                           // panel height - 1) plus j rows.
                           g.drawString(mainMenuItems[menuIndex].items[j],menuBarImage.getWidth()+2,(getHeight()-subMenuImage.getHeight()-1)+4-2+(subMenuImage.getHeight()/mainMenuItems[menuIndex].getItemCount())*j,Graphics.TOP|Graphics.LEFT);
                       }
                    } else {
                    for(int j=0;j<mainMenuItems[menuIndex].getItemCount();j++)
                       {   g.setColor(255,255,255);           
                           // In the row-anchored case, the labels start from the same top the
                           // panel used and move down one row per item.
                           g.drawString(mainMenuItems[menuIndex].items[j],menuBarImage.getWidth()+2,(getHeight()-menuBarImage.getHeight())+4-2+menuBarImage.getHeight()/mainMenuItems.length*menuIndex+fontHeight/2+(subMenuImage.getHeight()/mainMenuItems[menuIndex].getItemCount())*j,Graphics.TOP|Graphics.LEFT);
                       }
                    }

                }

                g.setColor(255,255,255);
                // pointerPressed closes the main menu when a tap lands in this corner.
                g.drawImage(cancelIcon,getWidth(),getHeight(),Graphics.BOTTOM|Graphics.RIGHT);
            }
            
            if(!menuOpen&&effectMenuOpen){
               
               
              int labelWidth=labelFont.stringWidth("File ")+10;int fontHeight=labelFont.getHeight();
              // Mirrors the main menu on the right edge, with rows fontHeight+5 tall. The cancel
              // icon goes bottom-left and the triangles point left, toward the item list.
              menuBarImage=createSolidImage(labelWidth+20,subMenus.length*(fontHeight+5),menuAlpha,menuRed,menuGreen,menuBlue);
              g.drawImage(menuBarImage,getWidth(),getHeight()-1,Graphics.BOTTOM|Graphics.RIGHT);
              
              g.setColor(188,188,188);
              g.drawRect(getWidth()-menuBarImage.getWidth()-1,getHeight()-menuBarImage.getHeight()-1,menuBarImage.getWidth()-1,menuBarImage.getHeight()-1);
              g.setColor(255,255,255);
              g.setFont(labelFont);              
              g.drawImage(cancelIcon,0,getHeight(),Graphics.BOTTOM|Graphics.LEFT);              
              g.setColor(188,188,0);              
              
              // With no item list open, the slider marks subMenuIndex. Labels are right-aligned 2
              // pixels from the screen edge.
              if(effectMenuOpen&&!effectSubMenuOpen) {
                  // The slider and labels are right-aligned against the screen edge.
                  g.drawImage(midlet.GraduallyChangedLineImage(labelWidth+20-2,menuBarImage.getHeight()/subMenus.length,0,0,0,255,255,255),getWidth()-2,(getHeight()-menuBarImage.getHeight()-1)+(menuBarImage.getHeight()/subMenus.length)*subMenuIndex,Graphics.RIGHT|Graphics.TOP);
                  for(int i=0;i<subMenus.length;i++)
                      {   g.setColor(255,255,255);
                          g.drawString(subMenus[i].getLabel(),getWidth()-2,(getHeight()-menuBarImage.getHeight())+5-2+(i*(menuBarImage.getHeight()/subMenus.length)),Graphics.RIGHT|Graphics.TOP);
                          if(subMenus[i].hasSubMenu) {
                              g.setColor(255,255,255);
                              // Each triangle's flat side lies just left of the label column, and
                              // its tip is half a font height further left.
                              g.fillTriangle(getWidth()-labelWidth-7,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i,getWidth()-labelWidth-7,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i+fontHeight,getWidth()-labelWidth-7-fontHeight/2,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i+fontHeight/2);
                          }
                      }
              } else if(effectMenuOpen&&effectSubMenuOpen) {

                 // The item panel width comes from the label "Acak Pixel" plus 15, and its height
                 // is item count times fontHeight+4.
                 subMenuImage=createSolidImage(labelFont.stringWidth("Acak Pixel")+10+5,subMenus[subMenuIndex].getItemCount()*(fontHeight+4),menuAlpha,menuRed,menuGreen,menuBlue);

                 // This is the same bottom-overflow test as the main menu, using the 5-pixel row
                 // spacing of this bar. When it overflows, the panel is bottom-aligned just left
                 // of the bar.
                 if(((getHeight()-menuBarImage.getHeight())+5-2+fontHeight/2+menuBarImage.getHeight()/subMenus.length*subMenuIndex+subMenuImage.getHeight())>getHeight()){
                   g.drawImage(subMenuImage,getWidth()-menuBarImage.getWidth(),getHeight()-1,Graphics.BOTTOM|Graphics.RIGHT);
                   g.setColor(200,200,200);                   
                   g.drawRect(getWidth()-menuBarImage.getWidth()-subMenuImage.getWidth(),getHeight()-subMenuImage.getHeight()-1,subMenuImage.getWidth(),subMenuImage.getHeight());
                   Image subMenuSlider=midlet.GraduallyChangedLineImage(subMenuImage.getWidth()-1,subMenuImage.getHeight()/subMenus[subMenuIndex].getItemCount(),0,0,0,255,255,255);
                   // The slider's left edge is computed from the screen width minus the bar and
                   // panel widths, and it moves down one item row per subItemIndex.
                   g.drawImage(subMenuSlider,(getWidth()-menuBarImage.getWidth()-subMenuImage.getWidth())+1,getHeight()-subMenuImage.getHeight()+subMenuImage.getHeight()/subMenus[subMenuIndex].getItemCount()*(subItemIndex),Graphics.TOP|Graphics.LEFT);
                   g.setColor(255,255,255);
                   for(int i=0;i<subMenus.length;i++)
                      {                          
                          g.drawString(subMenus[i].getLabel(),getWidth()-2,(getHeight()-menuBarImage.getHeight())+5-2+(menuBarImage.getHeight()/subMenus.length*i),Graphics.RIGHT|Graphics.TOP);
                          if(subMenus[i].hasSubMenu) g.fillTriangle(getWidth()-labelWidth-7,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i,getWidth()-labelWidth-7,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i+fontHeight,getWidth()-labelWidth-7-fontHeight/2,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i+fontHeight/2);
                      }                      
                      // Items are right-aligned 2 pixels left of the bar, so their text ends at
                      // the panel's right edge.
                      for(int i=0;i<subMenus[subMenuIndex].getItemCount();i++)
                           g.drawString(subMenus[subMenuIndex].items[i],getWidth()-menuBarImage.getWidth()-2,getHeight()-subMenuImage.getHeight()-1+(subMenuImage.getHeight()/subMenus[subMenuIndex].getItemCount())*i+5-2,Graphics.RIGHT|Graphics.TOP);

                 }                 
                 else {
                 // The item count of the selected group. It sets the row height for the slider and
                 // the labels.
                 int itemCount=subMenus[subMenuIndex].getItemCount();
                 for(int i=0;i<subMenus.length;i++)
                   {   g.setColor(255,255,255);
                       g.drawString(subMenus[i].getLabel(),getWidth()-2,(getHeight()-menuBarImage.getHeight())+5-2+(i*(menuBarImage.getHeight()/subMenus.length)),Graphics.RIGHT|Graphics.TOP);
                       if(subMenus[i].hasSubMenu) g.fillTriangle(getWidth()-labelWidth-7,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i,getWidth()-labelWidth-7,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i+fontHeight,getWidth()-labelWidth-7-fontHeight/2,(getHeight()-menuBarImage.getHeight())+5-2+menuBarImage.getHeight()/subMenus.length*i+fontHeight/2);
                   }
                   // Drawn with RIGHT|TOP at x = screen width - bar width, so the panel's right
                   // edge meets the bar's left edge. The slider and outline below work out the
                   // panel's left edge from the same numbers.
                   g.drawImage(subMenuImage,getWidth()-menuBarImage.getWidth(),(getHeight()-menuBarImage.getHeight())+5-2+fontHeight/2+menuBarImage.getHeight()/subMenus.length*subMenuIndex,Graphics.RIGHT|Graphics.TOP);
                   Image subMenuSlider= midlet.GraduallyChangedLineImage(subMenuImage.getWidth()-1,subMenuImage.getHeight()/itemCount,0,0,0,255,255,255);
                   g.drawImage(subMenuSlider,(getWidth()-menuBarImage.getWidth()-subMenuImage.getWidth())+1,(getHeight()-menuBarImage.getHeight())+4-2+fontHeight/2+menuBarImage.getHeight()/subMenus.length*subMenuIndex+(subMenuImage.getHeight()/itemCount)*subItemIndex,Graphics.TOP|Graphics.LEFT);

                   g.setColor(200,200,200);

                   // The outline tracks the row-anchored top of the panel, one group row down per
                   // subMenuIndex.
                   g.drawRect(getWidth()-menuBarImage.getWidth()-subMenuImage.getWidth(),(getHeight()-menuBarImage.getHeight()-1)+4-2+fontHeight/2+menuBarImage.getHeight()/subMenus.length*subMenuIndex,subMenuImage.getWidth(),subMenuImage.getHeight());
                   g.setColor(255,255,255);
                       for(int i=0;i<subMenus[subMenuIndex].getItemCount();i++)                          
                           g.drawString(subMenus[subMenuIndex].items[i],getWidth()-menuBarImage.getWidth()-2,(getHeight()-menuBarImage.getHeight())+4-2+fontHeight/2+menuBarImage.getHeight()/subMenus.length*subMenuIndex+(subMenuImage.getHeight()/itemCount)*i,Graphics.RIGHT|Graphics.TOP);
                 }

              }
            }

            //No menu is open: draw the bottom bar icons, scroll bars or the file info panel.
            if(!(menuOpen)&&!(effectMenuOpen)){
                g.setColor(255,255,255);
                g.setFont(labelFont);             
                if(!fileInfoOpen){
                   if((fileInfoOpen==false)&&(imageExceedsScreen==false)) {
                       // The menu icon and the more icon mark the tap corners for the two menus in
                       // pointerPressed.
                       g.drawImage(menuImage,0,getHeight(),Graphics.LEFT|Graphics.BOTTOM);
                       g.drawImage(moreIcon,getWidth(),getHeight(),Graphics.BOTTOM|Graphics.RIGHT);
                   } else if((fileInfoOpen==false)&&(imageExceedsScreen==true)) {
                   g.setColor(200,200,200);
                   // Grey tracks 6 pixels wide run along the bottom and the right edge. The thumbs
                   // are drawn 1 pixel inside them.
                   g.fillRect(0,getHeight()-6,getWidth()-6,6);
                   g.fillRect(getWidth()-6,0,6,getHeight());
                   g.setColor(0,0,100);
                       // Thumb length is the visible fraction of the photo times the screen
                       // length. Example: a 240-wide screen with a 480-wide photo gives a
                       // 120-pixel thumb.
                       int hThumb=(int)(((double)getWidth()/photo.getWidth())*getWidth());
                       int vThumb=(int)(((double)getHeight()/photo.getHeight())*getHeight());
                       int hOverflow=photo.getWidth()-getWidth();
                       int vOverflow=photo.getHeight()-getHeight();
                       // hPan maps panX's distance from the screen centre, ±hOverflow/2 at most,
                       // onto ±(screen-thumb)/2. Continuing the example: the overflow is 240 and
                       // the factor is 60, so panX 240 gives hPan 60 and places the thumb at x =
                       // 120. vPan works the same way on the vertical axis.
                       int hPanAlignFactor=(getWidth()-hThumb)/2;
                       //no horizontal scrolling when the image is not wider than the screen
                       int hPan=hOverflow/2!=0?(hPanAlignFactor*(panX-(getWidth()/2)))/(hOverflow/2):0;
                       int vPanAlignFactor=(getHeight()-vThumb)/2;
                       int vPan=vOverflow/2!=0?(vPanAlignFactor*(panY-(getHeight()/2)))/(vOverflow/2):0;
                       g.fillRect((getWidth()-5),((getHeight()-vThumb)/2)+vPan,4,vThumb);
                       g.fillRect((((getWidth()-hThumb)/2)+hPan),getHeight()-5,hThumb,4);
                   }
                }else g.drawImage(doneIcon,0,getHeight(),Graphics.LEFT|Graphics.BOTTOM);
                
                if(fileInfoOpen){

                    // The panel covers 3/4 of the screen each way in black at alpha 150 and is
                    // centred. The text lines sit at fixed offsets of 5, 30, 55, 80, 105 and 130
                    // pixels from its top.
                    fileInfoPanel=createSolidImage(6*getWidth()/8,6*getHeight()/8,150,0,0,0);
                    g.drawImage(fileInfoPanel,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
                    g.setColor(100,100,100);
                    g.drawRect((getWidth()/2)-(fileInfoPanel.getWidth()/2),(getHeight()/2)-(fileInfoPanel.getHeight()/2),fileInfoPanel.getWidth(),fileInfoPanel.getHeight());
                    g.setFont(labelFont);g.setColor(255,255,255);
                    g.drawString("Lokasi File: ",(getWidth()/2)-(fileInfoPanel.getWidth()/2)+2,(getHeight()/2)-(fileInfoPanel.getHeight()/2)+5,Graphics.TOP|Graphics.LEFT);
                    // The file's name: what follows the last '/' of filePath (all of it if none).
                    g.drawString(filePath.substring(filePath.lastIndexOf('/')+1),(getWidth()/2)-(fileInfoPanel.getWidth()/2)+4,(getHeight()/2)-(fileInfoPanel.getHeight()/2)+30,Graphics.TOP|Graphics.LEFT);
                    g.drawString("Tipe File: "+fileTypeText,(getWidth()/2)-(fileInfoPanel.getWidth()/2)+2,(getHeight()/2)-(fileInfoPanel.getHeight()/2)+4+50+1,Graphics.TOP|Graphics.LEFT);
                    // The pixel size shown is the current photo's, so it reflects edits that
                    // changed the dimensions.
                    g.drawString("Ukuran (Px): "+photo.getWidth()+"*"+photo.getHeight(),(getWidth()/2)-(fileInfoPanel.getWidth()/2)+2,(getHeight()/2)-(fileInfoPanel.getHeight()/2)+80,Graphics.TOP|Graphics.LEFT);
                    g.drawString("Ukuran (Kb): ",(getWidth()/2)-(fileInfoPanel.getWidth()/2)+2,(getHeight()/2)-(fileInfoPanel.getHeight()/2)+105,Graphics.TOP|Graphics.LEFT);
                    // Kilobytes are shown with two digits after the point, truncated rather than
                    // rounded. Example: 1536 bytes gives 1.5, fraction 0.5, decimal 50, so the
                    // text is "1.50Kb(1536B)". 2560 bytes gives "2.50Kb(2560B)".
                    double inKb=fileSize/1024.0;
                    int wholeNumber=(int)inKb;
                    double fraction=inKb-wholeNumber;
                    int decimal=(int)(fraction*100.0);
                    String kbText=Integer.toString(wholeNumber)+"."+Integer.toString(decimal);
                    g.drawString(kbText+"Kb"+"("+fileSize+"B"+")",(getWidth()/2)-(fileInfoPanel.getWidth()/2)+4,(getHeight()/2)-(fileInfoPanel.getHeight()/2)+130,Graphics.TOP|Graphics.LEFT);

                }
            }
    
            //if device uses touchscreen show key display...
            if(hasPointerEvents){
               // x, shifted by half the key width, centres the key image on the bottom edge. It
               // is drawn last so it sits above menus and panels.
               g.drawImage(keyImage,getWidth()/2-(keyImage.getWidth()/2),getHeight(),Graphics.BOTTOM|Graphics.LEFT);
               if(keysVisible){
                  // The arrows form a cross above the key image: down rests on the key image, fire
                  // above down, up above fire, and left and right beside fire. The pointerPressed
                  // hit boxes assume this layout.
                  g.drawImage(upArrowImage,getWidth()/2,getHeight()-keyImage.getHeight()-downArrowImage.getHeight()-leftArrowImage.getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
                  // Each arrow is anchored at its BOTTOM, so the y values are the bottom edges of
                  // the rows of the cross.
                  g.drawImage(downArrowImage,getWidth()/2,getHeight()-keyImage.getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
                  g.drawImage(leftArrowImage,getWidth()/2-(downArrowImage.getWidth()/2),getHeight()-keyImage.getHeight()-downArrowImage.getHeight(),Graphics.BOTTOM|Graphics.RIGHT);
                  g.drawImage(rightArrowImage,getWidth()/2+(downArrowImage.getWidth()/2),getHeight()-keyImage.getHeight()-downArrowImage.getHeight(),Graphics.BOTTOM|Graphics.LEFT);
                  g.drawImage(fireImage,getWidth()/2,getHeight()-keyImage.getHeight()-downArrowImage.getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
                }
            }
	}
    
	/**
	 * Runs only while an oversized photo is shown and the main menu is closed. -4 increases panX,
	 * -3 decreases it, -1 decreases panY and -2 increases it. Each loop adds 1+2+...+9 = 45
	 * pixels. Each repaint only queues a request, and the platform may merge those requests.
	 */
	public final void keyRepeated(int keyCode) {
	  if (imageExceedsScreen&&!menuOpen) {
	    if (keyCode ==- 4) {
	      for (int i = 1; i < 10; i++) {
	        panX += i;
	        repaint();
	      }
	    } else if (keyCode ==- 3) {
	      for (int i = 1; i < 10; i++) {
	        panX -= i;
	        repaint();
	      }
	    } else if (keyCode ==- 1) {
	      for (int i = 1; i < 10; i++) {
	        panY -= i;
	        repaint();
	      }
	    } else if (keyCode ==- 2) {
	      for (int i = 1; i < 10; i++) {
	        panY += i;
	        repaint();
	      }
	    }
	    // The pan point is clamped so no photo edge comes inside the screen. panX ends up between
	    // screen width minus half the photo width and half the photo width, and panY likewise.
	    // Example: a 240 screen with a 480 photo keeps panX within 0..240.
	    if (panX >=photo.getWidth()/2) panX =photo.getWidth() / 2;
	    else if ( (getWidth()-panX) >=photo.getWidth()/2) panX =
	        (getWidth()-photo.getWidth() / 2);
	    if ( (getHeight()-panY) >=photo.getHeight()/2) panY =
	        (getHeight()-photo.getHeight() / 2);
	    else if (panY >=photo.getHeight()/2) panY =photo.getHeight() / 2;
	  }
	}
    
	/**
	 * Taps on the arrow cross become keyPressed codes: -5 for fire, -3 left, -1 up, -2 down and -4
	 * right. The arrow boxes count only while keysVisible, but the fire box always counts. The
	 * second block then tests the same tap against the bottom corners and the key image, so one
	 * tap can both send a key and change a menu.
	 */
	protected final void pointerPressed(int x, int y) {//DPAD for phones with touch-screen..
	  if ( (x>= (getWidth()/2-fireImage.getWidth()/2))&& (x<= (getWidth() / 2+fireImage.getWidth() / 2))&&
	      (y>= (getHeight()-keyImage.getHeight()-downArrowImage.getHeight()-fireImage.getHeight()))&&
	      (y<getHeight()-keyImage.getHeight()-downArrowImage.getHeight())) keyPressed(-5);

    else if (keysVisible&&(x>=getWidth()/2-leftArrowImage.getWidth())&&
	      (x<=getWidth()/2)&&
	      (y>= (getHeight()-keyImage.getHeight()-downArrowImage.getHeight()-leftArrowImage.getHeight()))&&
	      (y<=getHeight()- (keyImage.getHeight()+downArrowImage.getHeight()))){
      // The main menu's item list is closed before the left key is sent.
      subMenuOpen=false;keyPressed(-3);

    }else if (keysVisible&&(x>= (getWidth() / 2-upArrowImage.getWidth() / 2))&&
	      (x<= (getWidth() / 2+upArrowImage.getWidth() / 2))&&
	      (y>= (getHeight()-keyImage.getHeight()-downArrowImage.getHeight()-leftArrowImage.getHeight()-upArrowImage.getHeight()))&&
	      (y<= (getHeight()-keyImage.getHeight()-downArrowImage.getHeight()-leftArrowImage.getHeight()))) keyPressed(-1);

    else if (keysVisible&&
	     (x>= (getWidth() / 2-downArrowImage.getWidth() / 2))&&
	     (x<= (getWidth() / 2+downArrowImage.getWidth() / 2))&&
	     (y>= (getHeight()-keyImage.getHeight()-downArrowImage.getHeight()))&&
	     (y<=getHeight()-keyImage.getHeight())) keyPressed(-2);

    else if (keysVisible&&
	     (x>= (getWidth() / 2+downArrowImage.getWidth() / 2))&&
	     (x<= (getWidth() / 2+downArrowImage.getWidth() / 2+rightArrowImage.getWidth()))&&
	     (y>= (getHeight()-keyImage.getHeight()-downArrowImage.getHeight()-rightArrowImage.getHeight()))&&
		 (y<= (getHeight()-keyImage.getHeight()-downArrowImage.getHeight()))) keyPressed(-4);

        if(!menuOpen&&!effectMenuOpen) {
            // With no menu open, the bottom-left corner the size of the menu icon opens the main
            // menu. The bottom-right corner of the same size opens the effect menu. A tap on the
            // key image toggles the arrow cross.
            if((x<=menuImage.getWidth())&&(y>=getHeight()-menuImage.getHeight()))
            menuOpen=true;
            else if((x>=getWidth()-menuImage.getWidth())&&(y>=getHeight()-menuImage.getHeight())) effectMenuOpen=true;
            else if((x>=(getWidth()/2-keyImage.getWidth()/2))&&(x<=(getWidth()/2+keyImage.getWidth()))&&(y>=getHeight()-keyImage.getHeight())&&(y<=getHeight())){
               if(keysVisible) keysVisible=false;
               else if(!keysVisible) keysVisible=true;
			}
		}else if(menuOpen&&!effectMenuOpen) {
            // With the main menu open, only the cancel corner (bottom-right, where paint puts the
            // icon) and the key image respond here.
            if((x>=getWidth()-cancelIcon.getWidth())&&(y>=getHeight()-cancelIcon.getHeight()))
               menuOpen=false; 
            else if((x>=(getWidth()/2-keyImage.getWidth()/2))&&(x<=(getWidth()/2+keyImage.getWidth()/2))&&(y>=getHeight()-keyImage.getHeight())&&(y<=getHeight())){
                if(keysVisible) keysVisible=false;
                else if(!keysVisible) keysVisible=true;
            }
        }else if(!menuOpen&&effectMenuOpen){
            // With the effect menu open, the cancel corner is bottom-left, matching where paint
            // draws the icon in this state.
            if((x<=cancelIcon.getWidth())&&(y>=getHeight()-cancelIcon.getHeight())) 
               effectMenuOpen=false; 
            else if((x>=(getWidth()/2-keyImage.getWidth()/2))&&(x<=(getWidth()/2+keyImage.getWidth()/2))&&(y>=getHeight()-keyImage.getHeight())&&(y<=getHeight())){
                if(!keysVisible) keysVisible=true;
                else if(keysVisible) keysVisible=false;
            }
        }
            
        // Repaints after every tap, whether or not anything changed.
        repaint();
	}

	/**
	 * Dispatches first on mode and on which menu is open. With no menu open in IMAGE_MODE it uses
	 * raw codes: -1 to -4 for arrows, -5 for fire, -6 and -7 for the soft keys, and KEY_NUM0.
	 * Overlay mode, monotone mode and the main menu's navigation go through getGameAction. The
	 * effect menu uses raw codes again.
	 */
	public final void keyPressed(int keyCode) {

	  if ( (mode ==IMAGE_MODE)&&!menuOpen&&!effectMenuOpen) {

          if (keyCode == KEY_NUM0) {
            menuOpen = true;effectMenuOpen=false;

            repaint();
	  } else if (keyCode ==- 6) {

	    // -6 closes the file info panel if it is shown. Otherwise it opens the main menu.
	    if (fileInfoOpen){fileInfoPanel=null; fileInfoOpen=false;repaint();
	    }else if (!menuOpen&&!effectMenuOpen) {menuOpen = true;repaint();
	    }else if (menuOpen&&!effectMenuOpen) {menuOpen = false;repaint();
	    }else if (!menuOpen&&effectMenuOpen) {effectMenuOpen = false;repaint();}

	  }else if(keyCode ==- 7) {
            // -7 opens the right-hand effect menu and makes sure the main menu is closed.
            menuOpen = false; effectMenuOpen=true;repaint();

	  }else if (keyCode ==- 5)
	  {
         // -5 toggles the arrow cross. The repaint after the if/else runs whichever branch was
         // taken.
         if (keysVisible) keysVisible=false;
         else if (!keysVisible) keysVisible=true;repaint();

	  } else if (keyCode ==- 1) {
	    if (imageExceedsScreen) {
            // Up moves the pan point 5 pixels and undoes the step when the photo's bottom edge
            // (panY + h/2) would reach the screen's bottom edge. Example: a 320 screen with a 640
            // photo starting at panY 160 stops at 5.
            panY -= 5;
            if (photo.getHeight() / 2 <= (getHeight()-panY)) panY += 5;
        repaint(); //panned-pixels movement..
	    }
	  } else if (keyCode ==- 2) {
	    if (imageExceedsScreen) {
	      // Down undoes the step once panY would pass half the photo height. With the example
	      // above it stops at exactly 320.
	      panY += 5;
	      if (photo.getHeight() / 2 < panY) panY -= 5;
	      repaint(); //panned-pixels movement..
	    }
	  } else if (keyCode ==- 3) {
	    // Left undoes the step when the photo's right edge (panX + w/2) would reach the screen's
	    // right edge or come inside it.
	    panX -= 5;
	    if ( (getWidth()-panX) >=photo.getWidth()/2) panX += 5;
	    repaint(); //panned-pixels movement..
	  } else if (keyCode ==- 4) {
	    // Right undoes the step once the photo's left edge (panX - w/2) would reach x = 0 or come
	    // inside it.
	    panX += 5;
	    if (panX >=photo.getWidth()/2) panX -= 5;
	    repaint(); //panned-pixels movement..
	  }
	}
	else if ( (mode ==OVERLAY_MODE)&&!menuOpen) {
	  // Arrow game actions move the overlay centre by 5 pixels. GAME_C and GAME_D lower or raise
	  // opacity by 5 within 0-255, and the midlet then rebuilds the overlay at that opacity.
	  switch (getGameAction(keyCode)) {
	    case Canvas.LEFT:
	      offsetX -= 5;
	      break;
	    case Canvas.UP:
	      offsetY -= 5;
	      break;
	    case Canvas.DOWN:
	      offsetY += 5;
	      break;
	    case Canvas.RIGHT:
	      offsetX += 5;
	      break;
	    case Canvas.GAME_C:
	      opacity -= 5;
	      if (opacity < 0) opacity = 0;
	      overlay = midlet.TransparentImage(overlay, opacity);
	      break;
	    case Canvas.GAME_D:
	      opacity += 5;
	      if (opacity > 255) opacity = 255;
	      overlay = midlet.TransparentImage(overlay, opacity);
	      break;
	  }
	  repaint();

	} else if ( (mode ==MONOTONE_MODE)&&!menuOpen) {
	  switch (getGameAction(keyCode)) {
		  case Canvas.LEFT:
		    selectedIndex--;
		    if (selectedIndex < 0) selectedIndex = 0;
		    // photo is replaced by activeFilter's image for the new index on each step.
		    photo = activeFilter.getImage(selectedIndex);
	    break;
	  case Canvas.RIGHT:
	    selectedIndex++;
	    // Past the last of FilterList's tones RIGHT shows the original, index -1.
	    if (selectedIndex>=FilterList.TONES.length) selectedIndex=-1;
	    photo = activeFilter.getImage(selectedIndex);
	    break;
	}
	repaint();

	}else if ( (mode==IMAGE_MODE||mode==OVERLAY_MODE||mode==MONOTONE_MODE)&&menuOpen&&!effectMenuOpen) { //while in IMAGE_MODE/OVERLAY_MODE/MONOTONE_MODE and while main menu is opened...

	   // Main menu branch. -7 closes the menu and resets the cursor, the cached panel images and
	   // menuY.
	   if (keyCode ==- 7) {                                           //Right soft key closes the menu...
        menuOpen = false;subMenuOpen=false;menuY=(getHeight() / 2+4);menuIndex=0;itemIndex=0;menuBarImage=null;subMenuImage=null;

           }else if(keyCode==Canvas.KEY_NUM1){ //1 is directly pressed...
               // Keys 1 and 3 jump the cursor to the File and Effects rows but do not open their
               // lists.
               if(menuOpen&&!subMenuOpen){menuIndex=0;repaint();}
            }else if(keyCode==Canvas.KEY_NUM3){ //3 is directly pressed...

                if(menuOpen&&!subMenuOpen){menuIndex=2;repaint();} //Effect Menu

            }

           switch (getGameAction(keyCode)) {
               case Canvas.UP:
                   if(!subMenuOpen) {
                       // menuIndex wraps from 0 to 5. This 5, and the wrap in DOWN, assume six
                       // groups in mainMenuItems.
                       menuY-=menuBarImage.getHeight()/MenuGroup.itemSpacing;
                       menuIndex--;
                       if(menuIndex<0) menuIndex=5;
                       if(menuY<(getHeight() / 2+2)) menuY=(getHeight() / 2+127);

                   } else {

                      // Inside a list, the cursor wraps between the first and last item of the
                      // selected group.
                      itemIndex--; if(itemIndex<0) itemIndex=mainMenuItems[menuIndex].getItemCount()-1;

                   }
               break;
               case Canvas.DOWN:
                   if(!subMenuOpen) {
                      menuY+=25;
                      menuIndex++;
                      if(menuIndex>5) menuIndex=0;
                      if(menuY>(getHeight() / 2+132)) menuY=(getHeight() / 2+2);
                   } else {
                       itemIndex++;if(itemIndex>mainMenuItems[menuIndex].getItemCount()-1) itemIndex=0;
                   }
               break;
               case Canvas.LEFT:
                 // LEFT closes the list and returns its cursor to the first item. RIGHT opens it
                 // only for groups marked hasSubMenu.
                 if(subMenuOpen){subMenuOpen=false;itemIndex=0;}
               break;
               case Canvas.RIGHT:
                   if(mainMenuItems[menuIndex].hasSubMenu) subMenuOpen=true;
               break;

               // With the list open, FIRE runs item itemIndex of group menuIndex. With the list
               // closed, File opens its list and returns at once, so the menu stays up. Every
               // other path falls through to the reset after this switch, which closes the menu.
               case Canvas.FIRE:                            //Select a MenuItem to be executed...
                    switch(menuIndex){
                        case 0: //FILE PROCESS HANDLED
                          if(subMenuOpen){
                            switch(itemIndex){
                                case 0: //Load New Image
                                        // Loading is handed to a new ProcessThread started with
                                        // IMAGE_MODE, and the canvas is set back to IMAGE_MODE
                                        // first.
                                        mode =IMAGE_MODE;
                                        (workerThread = new ProcessThread(midlet,IMAGE_MODE)).start();

                                 break;
                                case 1: //Create New Image...
                                    (new RectangleTool(midlet,this,imageWidth,imageHeight,Mobil_Photoshop.getDisplay(midlet))).show();
                                break;
                                case 2: //Save Image...
									(new FileLoaderThread(midlet,filePath,1)).start();
								
                                break;
                                case 3: //Save Image under differnt name...
                                    (new CropTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                                break;
                                case 4: //Show File Info...(file type,size etc.)
                                    // Only sets the flag. paint draws the panel from then on, and
                                    // -6 with no menu open closes it.
                                    fileInfoOpen=true;
                                    mode =IMAGE_MODE;
                                break;

                            }
                          }else
                            if(!subMenuOpen&&mainMenuItems[menuIndex].hasSubMenu) {subMenuOpen=true;repaint();return;}
                          repaint();
                        break;

                        case 1: //TOOLS PROCESS HANDLED
                          if(subMenuOpen) { 
                            switch(itemIndex) {
                                case 0:
                                    // Each Tools item from 0 to 3 makes a PresetCanvas current
                                    // with its own number, and subCanvas keeps that screen.
                                    subCanvas=new PresetCanvas(midlet,this,0);
                                    Mobil_Photoshop.getDisplay(midlet).setCurrent(subCanvas);
                                break;
                                case 1:
                                    subCanvas=new PresetCanvas(midlet,this,1);
                                    Mobil_Photoshop.getDisplay(midlet).setCurrent(subCanvas);
                                 break;
                                case 2:
                                    subCanvas=new PresetCanvas(midlet,this,3);
                                    Mobil_Photoshop.getDisplay(midlet).setCurrent(subCanvas);
                                break;
                                case 3:
                                    subCanvas=new PresetCanvas(midlet,this,4);
                                    Mobil_Photoshop.getDisplay(midlet).setCurrent(subCanvas);
                                break;
                                case 4: //Reset size
                                    (new ResizeTool(midlet,this,getWidth(),getHeight(),Mobil_Photoshop.getDisplay(midlet))).show();
                                break;
                                case 5: //Add an image
                                    // Switches to MONOTONE_MODE and builds a FilterList from the
                                    // current photo before starting ProcessThread with 2. LEFT and
                                    // RIGHT then step through the tones.
                                    mode =MONOTONE_MODE;
                                    activeFilter=new FilterList(photo);
                                    (workerThread = new ProcessThread(midlet,2)).start();
                                break;
                                case 6: { //Rotate right
                                    int imgW=photo.getWidth();
                                    int imgH=photo.getHeight();
                                    int[] rgb=new int[imgW*imgH];
                                    int[] temp=new int[imgW*imgH];
                                    photo.getRGB(rgb,0,imgW,0,0,imgW,imgH);
                                    // Rotates clockwise. The pixel at column i, row j moves to row
                                    // i, column h-1-j of a result that is h wide and w tall.
                                    // Example: in a 3x2 photo, the top-left pixel ends at the
                                    // top-right of the 2x3 result.
                                    for(int i=0;i<imgW;i++) for(int j=0;j<imgH;j++) temp[i*imgH+imgH-1-j]=rgb[j*imgW+i];
                                    photo=Image.createRGBImage(temp,imgH,imgW,true);
                                    repaint();
                                }
                                break;
                                case 7: { //Flip Vertical
                                    int imgW=photo.getWidth();
                                    int imgH=photo.getHeight();
                                    int[] rgb=new int[imgW*imgH];
                                    int[] temp=new int[imgW*imgH];
                                    photo.getRGB(rgb,0,imgW,0,0,imgW,imgH);
                                    // Row j moves to row h-1-j, and each row's pixels stay in
                                    // order.
                                    for(int i=0;i<imgW;i++) for(int j=0;j<imgH;j++) temp[(imgH-1-j)*imgW+i]=rgb[j*imgW+i];
                                    photo=Image.createRGBImage(temp,imgW,imgH,true);
                                    repaint();
                                }
                                break;
                                case 8: { //Flip Horizontal
                                    int imgW=photo.getWidth();
                                    int imgH=photo.getHeight();
                                    int[] rgb=new int[imgW*imgH];
                                    photo.getRGB(rgb,0,imgW,0,0,imgW,imgH);
                                    for(int j=0;j<imgH;j++) {
                                        int rowEnd=(j+1)*imgW;
                                        // Each row is reversed in place by swapping its first w/2
                                        // pixels with their mirror positions. With an odd width,
                                        // the middle column stays where it is. The repaint after
                                        // the outer switch redraws the result.
                                        for(int i=0;i<imgW/2;i++) {
                                            int swap=rgb[j*imgW+i];
                                            rgb[j*imgW+i]=rgb[rowEnd-1-i];
                                            rgb[rowEnd-1-i]=swap;
                                        }
                                    }
                                    photo=Image.createRGBImage(rgb,imgW,imgH,true);
                                }
                                break;
                                case 9: //Trasparancy
                                        (new TweenTool(midlet,this,opacity,Mobil_Photoshop.getDisplay(midlet))).show();
                                break;
                                case 10: //Take a Pic
                                        (new SnapshotTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                                break;

                                case 11: //Warp
                                        (new WarpTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                                break;


                            }
                          }                                
                        break;
                        case 2: {//EFFECT PROCESS HANDLED

                            if(subMenuOpen) {
                                switch(itemIndex) {

                                    case 0:  //Invert colours

                                        if(photo!=null){
                                        int[] rgb=new int[photo.getWidth()*photo.getHeight()];
                                        photo.getRGB(rgb,0,photo.getWidth(),0,0,photo.getWidth(),photo.getHeight());
                                            for(int i=0;i<rgb.length;i++) {
                                            int a=rgb[i]>>24;
                                            // Each colour part becomes 255 minus itself, and alpha
                                            // is kept. Example: 0xFF102030 becomes 0xFFEFDFCF.
                                            rgb[i]=((255-((rgb[i]>>16)&0xff))<<16)+((255-((rgb[i]>>8)&0xff))<<8)+(255-(rgb[i]&0xff))+(a<<24);
                                            }
                                        photo=Image.createRGBImage(rgb,photo.getWidth(),photo.getHeight(),true);
                                        repaint();
                                        }

                                    break;

                                    case 1: { //Grayscale
                                        int w, h;
                                        int[] rgb = new int[ (w = photo.getWidth()) * (h = photo.getHeight())];
                                        photo.getRGB(rgb, 0, w, 0, 0, w, h);
                                        for (int i = 0; i < w; i++)
                                          for (int j = 0; j < h; j++) {
                                            int p = rgb[j * w + i];
                                            // The weights 0.299, 0.587 and 0.114 sum to 1, so
                                            // white stays 255. Pure red 255,0,0 gives gray 76.
                                            int gray = (int) (0.299 * ((p >> 16) & 0xff) + 0.587 * ((p >> 8) & 0xff) + 0.114 * (p & 0xff));
                                            rgb[j * w + i] = (p >> 24) << 24 | gray << 16 | gray << 8 | gray;
                                          }
                                        photo = Image.createRGBImage(rgb, w, h, true);
                                    }
                                    break;

                                    case 2: { //Neon - edges against the pixel below and to the right
                                        int w, h;
	  int[] rgb = new int[ (w = photo.getWidth()) *
	      (h = photo.getHeight())];
	  photo.getRGB(rgb, 0, w, 0, 0, w, h);

	  for (int j = 0; j < h; j++)
		for (int i = 0; i < w; i++) {
		int p = rgb[j * w + i];
		int a = p >> 24, r = (p >> 16) & 0xff, gr = (p >> 8) & 0xff, bl = p & 0xff;
		int rDown, gDown, bDown, rRight, gRight, bRight;
		if (j + 1 == h) { rDown = 0; gDown = 0; bDown = 0; }
		else { int q = rgb[(j + 1) * w + i]; rDown = (q >> 16) & 0xff; gDown = (q >> 8) & 0xff; bDown = q & 0xff; }
		if (i + 1 == w) { rRight = 0; gRight = 0; bRight = 0; }
		else { int q = rgb[j * w + i + 1]; rRight = (q >> 16) & 0xff; gRight = (q >> 8) & 0xff; bRight = q & 0xff; }
		// The pixel is written back in place. This works only because the loop runs row by row,
		// left to right, so the right and lower neighbours it reads have not been rewritten yet;
		// another loop order would mix filtered values into the edge test. The last row and last
		// column are compared against black. The vertical difference counts twice, and the strength
		// is capped at 255. Example: red 100, red below 100, red to the right 40 gives
		// sqrt(0 + 3600) = 60; white above and beside black gives 441, kept at 255.
		rgb[j * w + i] = a << 24 |
		    Math.min(255, (int) Math.sqrt(2 * (r - rDown) * (r - rDown) + (r - rRight) * (r - rRight))) << 16 |
		    Math.min(255, (int) Math.sqrt(2 * (gr - gDown) * (gr - gDown) + (gr - gRight) * (gr - gRight))) << 8 |
		    Math.min(255, (int) Math.sqrt(2 * (bl - bDown) * (bl - bDown) + (bl - bRight) * (bl - bRight)));}
	  photo = Image.createRGBImage(rgb, w, h, true);
                                    }
                                     break;

                                    case 3: { //Chalk - inverted neon
                                        int w, h;
	  int[] rgb = new int[ (w = photo.getWidth()) *
	      (h = photo.getHeight())];
	  photo.getRGB(rgb, 0, w, 0, 0, w, h);

	  for (int j = 0; j < h; j++)
		for (int i = 0; i < w; i++) {
		int p = rgb[j * w + i];
		int a = p >> 24, r = (p >> 16) & 0xff, gr = (p >> 8) & 0xff, bl = p & 0xff;
		int rDown, gDown, bDown, rRight, gRight, bRight;
		if (j + 1 == h) { rDown = 0; gDown = 0; bDown = 0; }
		else { int q = rgb[(j + 1) * w + i]; rDown = (q >> 16) & 0xff; gDown = (q >> 8) & 0xff; bDown = q & 0xff; }
		if (i + 1 == w) { rRight = 0; gRight = 0; bRight = 0; }
		else { int q = rgb[j * w + i + 1]; rRight = (q >> 16) & 0xff; gRight = (q >> 8) & 0xff; bRight = q & 0xff; }
		// This has the same in-place, row-by-row reading rule as the neon effect, but the edge
		// strength, capped at 255, is subtracted from 255, so flat areas come out white. Example: a
		// red equal to both neighbours gives 255.
		rgb[j * w + i] = a << 24 |
		    (255 - Math.min(255, (int) Math.sqrt(2 * (r - rDown) * (r - rDown) + (r - rRight) * (r - rRight)))) << 16 |
		    (255 - Math.min(255, (int) Math.sqrt(2 * (gr - gDown) * (gr - gDown) + (gr - gRight) * (gr - gRight)))) << 8 |
		    (255 - Math.min(255, (int) Math.sqrt(2 * (bl - bDown) * (bl - bDown) + (bl - bRight) * (bl - bRight))));}
	  photo = Image.createRGBImage(rgb, w, h, true);
                                    }
                                     break;

                                    case 4: { //Blur

                                         int w=photo.getWidth();
	  int h=photo.getHeight();
	  int[] source = new int[w*h];
              int[] output = new int[w*h];
              photo.getRGB(source, 0, w, 0, 0, w, h);

              // Each inner pixel becomes the sum of itself and seven neighbours divided by 8. All
              // neighbours except the one above-right (xx+1, yy-1) are read. The output array
              // starts at zero and the one-pixel border is never written, so the border comes out
              // as transparent black. A flat area keeps its colour.
              for (int xx = 1; xx<w - 1; xx++) {
               for (int yy = 1; yy<h - 1; yy++) {
                int a=(source[yy * w + xx]>> 24);
                int r1 = ( (source[yy * w + xx]>> 16) & 0xff);
                int g1 = ( (source[yy * w + xx]>> 8) & 0xff);
                int b1= (source[yy * w + xx] & 0xff);
                int r2 = ( (source[yy * w + xx - 1] >> 16) & 0xff);
                int g2 = ( (source[yy * w + xx - 1] >> 8) & 0xff);
                int b2 = (source[yy * w + xx - 1] & 0xff);
                int r3 = ( (source[yy * w + xx + 1] >> 16) & 0xff);
                int g3 = ( (source[yy * w + xx + 1] >> 8) & 0xff);
                int b3= (source[yy * w + xx + 1]& 0xff);
                int r4 = ( (source[ (yy-1)*w +xx]>>16)&0xff);
                int g4 = ( (source[ (yy-1)*w +xx]>>8)&0xff);
                int b4= (source[ (yy-1)*w +xx]&0xff);
                int r5 = ( (source[ (yy+1)*w +xx]>>16)&0xff);
                int g5 = ( (source[ (yy+1)*w +xx]>>8)&0xff);
                int b5= (source[ (yy+1)*w +xx]&0xff);
                int r6 = ( (source[ (yy-1)*w +xx-1]>>16)&0xff);
                int g6 = ( (source[ (yy-1)*w +xx-1]>>8)&0xff);
                int b6= (source[ (yy-1)*w +xx-1]&0xff);
                int r7 = ( (source[ (yy+1)*w +xx+1]>>16)&0xff);
                int g7 = ( (source[ (yy+1)*w +xx+1]>>8)&0xff);
                int b7= (source[ (yy+1)*w +xx+1]&0xff);
                int r8 = ( (source[ (yy+1)*w +xx-1]>>16)&0xff);
                int g8 = ( (source[ (yy+1)*w +xx-1]>>8)&0xff);
                int b8= (source[ (yy+1)*w +xx-1]&0xff);
                output[yy * w + xx] = ( ( (r1+r2+r3+r4+r5+r6+
                                      r7+r8)/8) << 16) +
                                        ( ( (g1+g2+g3+g4+g5+g6+
                                      g7+g8)/8) << 8) +
                                        ( (b1+b2+b3+b4+b5+b6+b7+b8)/8) +
                                        (a << 24);
                                        }
                                        }
	                photo = Image.createRGBImage(output, w, h, true);
	                repaint();
                                    }
                                    break;

                                    case 5: { //Sharpen against the pixel to the right
                                        int w=photo.getWidth();
                                        int h=photo.getHeight();
                                        int[] source=new int[w*h];
                                        int[] output=new int[w*h];
                                        photo.getRGB(source,0,w,0,0,w,h);
                                        // The last column is not visited, so it stays 0
                                        // (transparent black) in output.
                                        for (int xx = 0; xx < w - 1; xx++)
                                            for (int yy = 0; yy < h; yy++) {
                                                int a = source[yy * w + xx] >> 24;
                                                int r1 = (source[yy * w + xx] >> 16) & 0xff;
                                                int g1 = (source[yy * w + xx] >> 8) & 0xff;
                                                int b1 = source[yy * w + xx] & 0xff;
                                                int r2 = (source[yy * w + xx + 1] >> 16) & 0xff;
                                                int g2 = (source[yy * w + xx + 1] >> 8) & 0xff;
                                                int b2 = source[yy * w + xx + 1] & 0xff;
                                                int r = Math.max(0, Math.min(255, r1 + (int) (0.25 * (r1 - r2))));
                                                int gr = Math.max(0, Math.min(255, g1 + (int) (0.25 * (g1 - g2))));
                                                int bl = Math.max(0, Math.min(255, b1 + (int) (0.25 * (b1 - b2))));
                                                int diff;
                                                // A pixel changes only when its mean brightness
                                                // differs from its right neighbour's by more than
                                                // 50. Each channel gets a 25% boost of its
                                                // difference, kept within 0-255; a brighter pixel
                                                // then gains 20, capped at 255, and a darker one
                                                // loses 20, floored at 0. Example: red 200 against
                                                // 100 gives 225 and then 245; red 100 against 200
                                                // gives 75 and then 55.
                                                if (Math.abs(diff = (r1 + g1 + b1) / 3 - (r2 + g2 + b2) / 3) > 50) {
                                                    if (diff > 0) output[yy * w + xx] = (lighten(r, 20) << 16) + (lighten(gr, 20) << 8) + lighten(bl, 20) + (a << 24);
                                                    else output[yy * w + xx] = (darken(r, 20) << 16) + (darken(gr, 20) << 8) + darken(bl, 20) + (a << 24);
                                                } else output[yy * w + xx] = (r1 << 16) + (g1 << 8) + b1 + (a << 24);
                                            }
                                        photo = Image.createRGBImage(output, w, h, true);
                                    }
                                        break;
                                    case 6: { //Lighten
                                        // Any part at 245 or below gains 10, and any part above
                                        // 245 becomes 255. The eight branches cover each
                                        // combination of parts above 245. Example: 250,100,0
                                        // becomes 255,110,10.
                                        int brightLevel=10; //(0-255)
                                        int w= photo.getWidth();
                                        int h=photo.getHeight();
                                        int[] source = new int[w * h];
                                        int[] output = new int[w * h];
                                        photo.getRGB(source, 0, w, 0, 0, w, h);

                                        for (int i = 0; i < source.length; i++) {
                                            int a= source[i]>> 24;
                                            int r1 = ( (source[i] >> 16) & 0xff);
                                            int g1 = ( (source[i] >> 8) & 0xff);
                                            int b1 = (source[i] & 0xff);
                                        if (r1 <= 255-brightLevel && g1 <= 255-brightLevel && b1 <= 255-brightLevel) {
                                            output[i] = ( (r1 + brightLevel) << 16) + ( (g1 + brightLevel) << 8) +
                                                (b1 + brightLevel) + (a << 24);
                                        } else if (r1 > 255-brightLevel && g1 <= 255-brightLevel &&
                                                   b1 <= 255-brightLevel) {
                                            output[i] = 0xff0000 + ( (g1 + brightLevel) << 8) + (b1 + brightLevel) +
                                                (a << 24);
                                        } else if (r1 > 255-brightLevel && g1 >255-brightLevel &&
                                                   b1 <=255-brightLevel) {
                                            output[i] = 0xffff00 + (b1 + brightLevel) + (a << 24);
                                        } else if (r1 > 255-brightLevel && g1 > 255-brightLevel &&
                                                   b1 > 255-brightLevel) {
                                            output[i] = 0xffffff + (a << 24);
                                        } else if (r1 <=255-brightLevel && g1 > 255-brightLevel &&
                                                   b1 <= 255-brightLevel) {
                                            output[i] = ( (r1 + brightLevel) << 16) + 0xff00 + (b1 + brightLevel) +
                                                (a << 24);
                                        } else if (r1 <= 255-brightLevel && g1 > 255-brightLevel &&
                                                   b1 > 255-brightLevel) {
                                            output[i] = ( (r1 + brightLevel) << 16) + 0xffff +
                                                (a << 24);
                                        } else if (r1 <= 255-brightLevel && g1 <= 255-brightLevel &&
                                                   b1 > 255-brightLevel) {
                                            output[i] = ( (r1 + brightLevel) << 16) +
                                                ( (g1 + brightLevel) << 8) + 0xff + (a << 24);
                                        } else if (r1 > 255-brightLevel && g1 <= 255-brightLevel &&
                                                   b1 > 255-brightLevel) {
                                            output[i] = 0xff00ff + ( (g1 + brightLevel) << 8) +
                                                (a << 24);
                                        }
                                        }
                                        photo =Image.createRGBImage(output, w, h, true);
                                }
                                break;

                                case 7: { //Darken...
                                    // Any part of 10 or more loses 10, and any part below 10
                                    // becomes 0. The two if-chains below split on whether red is
                                    // at least 10, and together they cover all eight combinations.
                                    // Example: 5,100,200 becomes 0,90,190.
                                    int brightLevel=10; //(0-255)
                                    int w= photo.getWidth();
		   int h= photo.getHeight();
		   int[] source = new int[w * h];
                                   int[] output = new int[w * h];
                                   photo.getRGB(source, 0, w, 0, 0, w, h);

                                   for (int i = 0; i < source.length; i++) {
                                        int a = source[i]>> 24;
                                        int  r1 = ( (source[i] >> 16) & 0xff);
                                        int g1 = ( (source[i] >> 8) & 0xff);
                                        int  b1= (source[i] & 0xff);

                                      if (r1 >=brightLevel && g1 >=brightLevel && b1 >=brightLevel)
                                        output[i] = ((r1 - brightLevel)<<16) + ((g1 - brightLevel)<<8) +(b1 - brightLevel )+(a<<24);
                                      else if(r1>=brightLevel && g1>=brightLevel && b1<brightLevel)
                                          output[i]=((r1-brightLevel)<<16)+((g1 - brightLevel)<<8)+(a<<24);
                                      else if(r1>=brightLevel && g1<brightLevel && b1>=brightLevel)
                                          output[i]= ((r1 - brightLevel)<<16)+(b1 - brightLevel)+(a<<24);
                                      else if(r1>=brightLevel && g1<brightLevel && b1<brightLevel)
                                          output[i]=((r1 - brightLevel)<<16)+(a<<24);                                          
                                      if(r1<brightLevel && g1>=brightLevel && b1>=brightLevel)
                                          output[i]=((g1-brightLevel)<<8)+b1 - brightLevel +(a<<24);
                                      else if(r1<brightLevel && g1>=brightLevel && b1<brightLevel)
                                          output[i]=((g1-brightLevel)<<8)+(a<<24);
                                      else if(r1<brightLevel && g1<brightLevel && b1>=brightLevel)
                                          output[i]=b1 - brightLevel+(a<<24);
                                      else if(r1<brightLevel && g1<brightLevel && b1<brightLevel)
                                          output[i]=a<<24;

                                        }

                                        photo = Image.createRGBImage(output,w,h, true);
                                }
                                    break;
                                    case 8: { //Relief
                                        int w = photo.getWidth(); int h = photo.getHeight();
                                        int a = 0;
                                        int r;
                                        int g;
                                        int b;
                                        int[] rgb= new int[w * h];
                                        int[] output= new int[w * h];
                                        photo.getRGB(rgb, 0, w, 0, 0, w, h);
                                        for (int xx = 0; xx < w - 1; xx++)
                                            for (int yy = 0; yy < h; yy++) {
                                    a = (rgb[yy * w + xx] >> 24);
                                    r = ( (rgb[yy * w + xx] >> 16) & 0xff);
                                    g = ( (rgb[yy * w + xx] >> 8) & 0xff);
                                    b = (rgb[yy * w + xx] & 0xff);
                                            int r2 = ( (rgb[yy * w + xx +
                                                            1] >> 16) & 0xff);
                                            int g2 = ( (rgb[yy * w + xx +
                                                            1] >> 8) & 0xff);
                                            int b2 = (rgb[yy * w + xx +
                                                      1] & 0xff);
                                            // Each channel becomes the difference to the right
                                            // neighbour plus 127, kept within 0-255, so flat areas
                                            // come out mid-grey: equal neighbours give 0x7F7F7F
                                            // under the pixel's own alpha. The last column stays
                                            // out of the loop because it has no right neighbour.
                                            output[yy * w + xx] =
                                                (Math.max(0, Math.min(255, r - r2 + 127)) << 16)
                                                + (Math.max(0, Math.min(255, g - g2 + 127)) << 8) + Math.max(0, Math.min(255, b - b2 + 127)) +
                                                (a << 24);
                                        }
                                        // The first column is then overwritten with 0x888888 under
                                        // each row's own alpha. The last column keeps its initial
                                        // 0.
                                        for (int yy = 0; yy < h; yy++)
                                            output[yy * w] = ((rgb[yy * w] >> 24) << 24) + 0x888888;
                                        photo = Image.createRGBImage(output, w, h, true);
                                        repaint();
                                    }
                                        break;
                                   
                                    case 9: //Black and white threshold
                                           // toBlackAndWhite replaces photo and requests its own
                                           // repaint.
                                           toBlackAndWhite();
                                        break;

                                    case 10: { //Pixellize...

                                            int width = photo.getWidth();
	                                        int height=photo.getHeight();

                                        // Integer division sets the reduced size. Example: with
                                        // scaleFactor 5, a 200x150 photo goes to 40x30 and back to
                                        // 200x150. A side shorter than 5 pixels gives a reduced
                                        // size of 0.
                                        photo = midlet.resizeImage(photo,width/scaleFactor,height/scaleFactor);
                                        photo = midlet.resizeImage(photo,width,height);
                                        
                                        repaint();
                                    }
                                        break;

                                    case 11: //Gradient fade
                                    
                                	// Type 0 makes the top row transparent and raises alpha toward
                                	// the bottom.
                                	photo=applyGradientFade(photo,0,255,0);

                                    break;

                                }
                            }
                        }

                        break;

                        case 3: {//COLOR PROCESS HANDLED
                            if(subMenuOpen) {

                                switch(itemIndex){

                                    // Each item opens a tool screen with the current values.
                                    // AlphaTool gets the brush alpha, and ColorFillTool gets the
                                    // background, foreground or menu colour with mode 1, 2 or 3.
                                    case 0: //Brush alpha
                                    
                                    (new AlphaTool(midlet,this,strokeAlpha,Mobil_Photoshop.getDisplay(midlet))).show();
                                
                                    break;
                                    case 1: //Background colour
                                    
                                    (new ColorFillTool(midlet,this,backgroundRed,backgroundGreen,backgroundBlue,opacity,Mobil_Photoshop.getDisplay(midlet),1)).show();
                                    
                                    break;
                                    case 2: //Foreground colour
                                    
                                    (new ColorFillTool(midlet,this,foregroundRed,foregroundGreen,foregroundBlue,strokeAlpha,Mobil_Photoshop.getDisplay(midlet),2)).show();
                                
                                    break;
                                    case 3: //Menu colour

                                    (new ColorFillTool(midlet,this,menuRed,menuGreen,menuBlue,menuAlpha,Mobil_Photoshop.getDisplay(midlet),3)).show();
                                
                                    break;

                                }
                            }
                        }
                        break;

                        case 4: {//Misc.. PROCESS HANDLED
                            if(subMenuOpen) {
                                switch(itemIndex){
                                case 0:{ //ViewInfo...
                                       // If loading the logo or building the alert throws, the
                                       // exception is dropped. The setCurrent call below still
                                       // runs with whatever getAlert returns.
                                       try {                                                               
                                                            Image logo=Image.createImage("/wapmy_logo.jpg");
                                        Mobil_Photoshop.setAlert(midlet,(new Alert("TENTANG",
                                        "Author: \nSample Author \n"+
                                        "E-mail: \nauthor@mail.example \n"+
                                        "Website: \nhttp://photo.example \n"+
                                        "Thanks to: \nHelper One \n"+
                                        "Thanks to: \nforum.example \n"+                                   
                                        "\nBahasa Indonesia \n"+
                                        "by Translator One \n"+
                                        "http://translator.example\n\n",
                                        logo,
                                        AlertType.CONFIRMATION)));
                                        // With a FOREVER timeout the alert stays up until the user
                                        // dismisses it. setCurrent's second argument then brings
                                        // this canvas back.
                                        Mobil_Photoshop.getAlert(midlet).setTimeout(Alert.FOREVER);
                                       }catch(Exception e){
                                       
                                       }
                                        Mobil_Photoshop.getDisplay(midlet).setCurrent(Mobil_Photoshop.getAlert(midlet),this);
                                        }
                                 break;
                                case 1: //Website...
                                  midlet.openWebsite();
                                 break;

                                }
                            }
                         }
                        break;

                        case 5: {//Exit(App) PROCESS HANDLED
                           // Ends the MIDlet from the Exit group, whether or not its list is open.
                           midlet.notifyDestroyed();
                           midlet.destroyApp(true);
                        }
                        break;



                    }

                //Regain Menu To Initial State - SubMenu closes - Home resets - Menu Closes...

                    menuOpen = false;subMenuOpen=false;menuY=(getHeight() / 2+4);menuIndex=0;itemIndex=0;menuBarImage=null;subMenuImage=null;

               break;
           }
        // One repaint covers every menu path above, including edits such as the horizontal flip
        // that do not repaint themselves.
        repaint(); //for menu icons to redraw...

        }else if((mode==IMAGE_MODE||mode==OVERLAY_MODE||mode==MONOTONE_MODE)&&!menuOpen&&effectMenuOpen){

            // Effect menu branch, with raw codes. -1 and -2 move the cursor with wrap-around in
            // whichever list is open. -3 opens the item list and -4 closes it, and both reset
            // subItemIndex. -6 closes the menu and resets both indexes. -5 opens a group's list or
            // runs the item under the cursor.
            if(keyCode ==- 1){
                if(!effectSubMenuOpen){
                     subMenuIndex--; if(subMenuIndex<0) subMenuIndex=subMenus.length-1;
                   }
                else if(effectSubMenuOpen){
                    subItemIndex--; 
                    if(subItemIndex<0) subItemIndex=subMenus[subMenuIndex].getItemCount()-1;
                   }
            }
            else if(keyCode ==- 2){
                if(!effectSubMenuOpen){
                    subMenuIndex++;
                    if(subMenuIndex>subMenus.length-1) subMenuIndex=0;
                }
                else if(effectSubMenuOpen){
                    subItemIndex++; if(subItemIndex>subMenus[subMenuIndex].getItemCount()-1) subItemIndex=0;
                }
            }
            else if(keyCode==-6){
                effectMenuOpen=false;
                effectSubMenuOpen=false;
                subMenuIndex=0; subItemIndex=0;
            }

            else if(keyCode == -3){
                                  effectSubMenuOpen = true; subItemIndex=0;  
                              }
            else if(keyCode == -4){
                                  effectSubMenuOpen = false;subItemIndex=0;
                              }

             else if(keyCode ==- 5){

                // On the first -5 the list only opens, and only for groups marked hasSubMenu. The
                // item runs on the next -5.
                if(!effectSubMenuOpen) {
                  if(subMenus[subMenuIndex].hasSubMenu) {effectSubMenuOpen=true;}
                } else if(effectSubMenuOpen) {

                    // subMenuIndex picks the group and subItemIndex the entry. Group 0 opens tool
                    // screens, each given this canvas and the display.
                    if(subMenuIndex==0)
                      switch(subItemIndex) {
                        case 0:
                            
                            (new FlipTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                                
                        break;
                        case 1:
                        
                            (new ContrastTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                                
                        break;
                        case 2:
                        
                            (new BrushTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();

                        break;
                        case 3:
                        
                            (new ShadowTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                        
                        break;
                        case 4:
                        
                            (new OutlineTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                        
                        break;
                        case 5:
                        
                            (new FadeTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),0)).show();
                        
                        break;
                        case 6:
                        
                            (new FadeTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),1)).show();
                        
                        break;
                        case 7:
                        
                            (new PixelateTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),1)).show();
                        
                        break;
                        case 8:
                        
                            (new PixelateTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),2)).show();
                        
                        break;
                        case 9:
                        
                            (new PosterizeTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                        
                        break;
                        case 10:
                        
                            (new InvertTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                        
                        break;
                                        
                        
                    } else if(subMenuIndex==1) {

                        switch(subItemIndex){
                            case 0: //Mirror to the side
                                    // The result is twice as wide or twice as tall, so it may now
                                    // exceed the screen and switch paint to panning.
                                    photo=mirrorHorizontal(photo);
                            break;
                            case 1: //Mirror below
                                    photo=mirrorVertical(photo);
                            break;
                            case 2:
                            
                               (new PatternTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                                    
                            break;
                            case 3:
                            
                            (new DistortTool(midlet,this,Mobil_Photoshop.getDisplay(midlet))).show();
                                    
                            break;
                        }
                        } else if(subMenuIndex==2) {
                              switch(subItemIndex){

                                case 0:
                                // The last argument is the fade direction: 0 top, 1 bottom, 2
                                // left, 3 right. That edge becomes transparent.
                                photo=applyGradientFade(photo,0,255,0);
                                break;
                                case 1:
                                photo=applyGradientFade(photo,0,255,1);
                                break;
                                case 2:
                                photo=applyGradientFade(photo,0,255,2);
                                break;
                                case 3:
                                photo=applyGradientFade(photo,0,255,3);
                                break;

                                case 4:
                                // The midlet builds the result from the photo with mode 0 or 1.
                                photo=midlet.TransparentAround(photo,0);
                                break;
                                case 5:
                                photo=midlet.TransparentAround(photo,1);
                                break;

                                // Random Noise...
                                case 6:
                                // Changes only the alpha channel, as described at addRandomNoise.
                                photo=addRandomNoise(photo);
                                break;
                              }
                          } else if(subMenuIndex==3) {
                              switch(subItemIndex) {
                                case 0:
                                    // 1 keeps red, 2 keeps green and 3 keeps blue, and alpha is
                                    // kept.
                                    photo=applyChannelFilter(photo,1);
                                break;
                                case 1:
                                    photo=applyChannelFilter(photo,2);
                                break;
                                case 2:
                                    photo=applyChannelFilter(photo,3);
                                break;

                               }
                          } else if(subMenuIndex==4) {
                              
                              switch(subItemIndex){
                              	// Each item opens a tool screen with this canvas, the display and
                              	// a mode number.
                              	case 0:
                              	
                              	(new BlendTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),0)).show();                              	
                              	
                              	break;
                              	case 1:
                              	
                              	(new BlendTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),1)).show();                              	
                              	
                              	break;
                              	case 2:
                              	
                              	(new ShiftTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),1)).show();                              	
                              	
                              	break;
                              	case 3:
                              	
                              	(new ShiftTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),2)).show();                              	
                              	
                              	break;
                              	case 4:
                              	
                              	(new MosaicTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),1)).show();                              	
                              	
                              	break;
                              	case 5:
                              	
                              	(new MosaicTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),2)).show();                              	
                              	
                              	break;
                              	
                              	
                              }
                              
                              

                          } else if(subMenuIndex==5) {
                              
                              switch(subItemIndex){                              
                              																						
							    case 0:
		                        (new SplitTool(midlet,this,Mobil_Photoshop.getDisplay(midlet),1)).show();
							    break;
							    
							    case 1:
							    
							   // The alert has no image and stays until dismissed. setCurrent then
							   // returns to this canvas.
							   Alert dialog;
							   (dialog=new Alert("Tip!",
							   "Ma'af, fitur ini belum optimal, coba dengan versi terbaru atau yang lebih tinggi..!",
							   null,
							   AlertType.INFO
							   )).setTimeout(Alert.FOREVER);
							   Mobil_Photoshop.getDisplay(midlet).setCurrent(dialog,this);
							    
							    break;
							    
						      }
						}
                    // Each -5 that ran an item closes the effect menu and resets both indexes.
                    // Opening a list in the branch above leaves the menu up.
                    subMenuIndex=0;subItemIndex=0;effectMenuOpen=false;effectSubMenuOpen=false;
                            }
             }

           repaint(); //for effect menu icon redrawing...
     }

}

    /**
     * Builds the menu groups and effect groups first, loads the bundled images, then computes
     * sizes and fills the item labels.
     */
    public PhotoCanvas(Mobil_Photoshop midlet) {
        this.midlet=midlet;
        fileMenu=new MenuGroup("File ",1,true,5);
        toolsMenu=new MenuGroup("Peralatan",2,true,12);
        effectsMenu=new MenuGroup("Efek",3,true,11);
        colorsMenu=new MenuGroup("Peng\u0430turan",4,true,4);
        miscMenu=new MenuGroup("Lain-lain",5,true,2);
        exitMenu=new MenuGroup("Keluar",6,false,1);
        mainMenuItems=new MenuGroup[]{fileMenu,toolsMenu,effectsMenu,colorsMenu,miscMenu,exitMenu};
        toolsSubMenu=new SubMenu("Peralatan",1,true,11);
        effectsSubMenu=new SubMenu("Efek",2,true,4);
        addSubMenu=new SubMenu("Tambah",3,true,7);
        colorSubMenu=new SubMenu("Warna",4,true,3);
        miscSubMenu=new SubMenu("Lain-lain",5,true,6);
        gradientSubMenu=new SubMenu("Gradient",6,true,2);
        subMenus=new SubMenu[]{toolsSubMenu,effectsSubMenu,addSubMenu,colorSubMenu,miscSubMenu,gradientSubMenu};
        // The sizes read further down in this constructor come after this call. The pan and
        // overlay points were already computed in the field initialisers.
        setFullScreenMode(true);
        // All images load inside one try. If any load fails, the rest of the block is skipped and
        // the phone vibrates for 100 ms. The size reads below use photo, so the startup photo must
        // load.
        try {
            photo=Image.createImage("/fish.jpg");
            menuImage=Image.createImage("/menu.png");
            cancelIcon=Image.createImage("/cancle.png");
            moreIcon=Image.createImage("/more.png");
            doneIcon=Image.createImage("/done.png");
            // The touch key images are loaded only when the device reports pointer events, the
            // same test paint uses before drawing them.
            if(hasPointerEvents()) {
                keyImage=Image.createImage("/key.png");
                upArrowImage=Image.createImage("/UpArrow.png");
                downArrowImage=Image.createImage("/DownArrow.png");
                leftArrowImage=Image.createImage("/LeftArrow.png");
                rightArrowImage=Image.createImage("/RightArrow.png");
                fireImage=Image.createImage("/Fire.png");
            }
        } catch(Exception e) {
            Mobil_Photoshop.getDisplay(midlet).vibrate(100);
        }
        hasPointerEvents=hasPointerEvents();
        // The startup photo's size becomes the default size for a new image.
        imageWidth=photo.getWidth();
        imageHeight=photo.getHeight();
        // A bottom strip as wide as the screen, 20 pixels tall, in black at alpha 100.
        menuBackground=createSolidImage(getWidth(),20,100,0,0,0);
        menuY=getHeight()/2+2;
        labelFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        // The second argument is the item's position. FIRE dispatches on that position, not on the
        // label text.
        fileMenu.addItem("Buka File",0);
        fileMenu.addItem("Buat Baru",1);
        fileMenu.addItem("Simpan ",2);
        fileMenu.addItem("Simpan Sebagai",3);
        fileMenu.addItem("Rincian File ",4);
        toolsMenu.addItem("Potong/Pindahkan",0);
        toolsMenu.addItem("Circle",1);
        toolsMenu.addItem("Segitiga",2);
        toolsMenu.addItem("Tembus",3);
        toolsMenu.addItem("Reset Ukuran",4);
        toolsMenu.addItem("Tambah",5);
        toolsMenu.addItem("Putar Kanan",6);
        toolsMenu.addItem("Atas/Bawah",7);
        toolsMenu.addItem("Kiri/Kanan",8);
        toolsMenu.addItem("Trasparans",9);
        toolsMenu.addItem("Take Pic",10);
        toolsMenu.addItem("Take Pic",11);
        effectsMenu.addItem("Sephia",0);
        effectsMenu.addItem("B/W",1);
        effectsMenu.addItem("Neon",2);
        effectsMenu.addItem("Chalk",3);
        effectsMenu.addItem("Halus",4);
        effectsMenu.addItem("Sharp",5);
        effectsMenu.addItem("Terang",6);
        effectsMenu.addItem("Gelap",7);
        effectsMenu.addItem("Relief",8);
        effectsMenu.addItem("Kayu",9);
        effectsMenu.addItem("Mozaik",10);
        colorsMenu.addItem("Sikat",0);
        colorsMenu.addItem("Background ",1);
        colorsMenu.addItem("Latar Depan",2);
        colorsMenu.addItem("Warna ",3);
        miscMenu.addItem("Tentang",0);
        miscMenu.addItem("Situs ",1);
        // SubMenu labels are written straight into items. Their array positions are the
        // subItemIndex values the -5 dispatch in keyPressed uses.
        toolsSubMenu.items[0]="Garis";
        toolsSubMenu.items[1]="Segitiga";
        toolsSubMenu.items[2]="Teks";
        toolsSubMenu.items[3]="Ikon";
        toolsSubMenu.items[4]="Copy Pixel";
        toolsSubMenu.items[5]="Acak Pixel";
        toolsSubMenu.items[6]="Acak Garis";
        toolsSubMenu.items[7]="Vertikal";
        toolsSubMenu.items[8]="Level Vertikal";
        toolsSubMenu.items[9]="Putar";
        toolsSubMenu.items[10]="Round Cut";
        effectsSubMenu.items[0]="Lipat ke atas";
        effectsSubMenu.items[1]="Lipat ke bawah";
        effectsSubMenu.items[2]="Tambah";
        effectsSubMenu.items[3]="Invert";
        addSubMenu.items[0]="Virtual Atas";
        addSubMenu.items[1]="Virtual Bawah";
        addSubMenu.items[2]="Kiri/Kanan";
        addSubMenu.items[3]="Real Broke";
        addSubMenu.items[4]="Sudut";
        addSubMenu.items[5]="Intern";
        addSubMenu.items[6]="Acak";
        colorSubMenu.items[0]="Merah";
        colorSubMenu.items[1]="Hijau";
        colorSubMenu.items[2]="Biru";
        miscSubMenu.items[0]="Set Vertikal";
        miscSubMenu.items[1]="Set Level";
        miscSubMenu.items[2]="Apper";
        miscSubMenu.items[3]="Lower";
        miscSubMenu.items[4]="Sentral";
        miscSubMenu.items[5]="Middle";
        gradientSubMenu.items[0]="Linear";
        gradientSubMenu.items[1]="Radial";
    }

    /**
     * These static helpers take the canvas explicitly so other screens can read and change its
     * private size, mode and opacity fields. Each setter returns the value it stored.
     */
    static int setImageWidth(PhotoCanvas canvas,int width) {
          canvas.imageWidth = width;
          return width;
    }

    static int setImageHeight(PhotoCanvas canvas,int height) {
          canvas.imageHeight=height;
          return height;
    }

    //Always returns the canvas to IMAGE_MODE; the second parameter is not used.
    static int resetMode(PhotoCanvas canvas,int mode) {
          canvas.mode=canvas.IMAGE_MODE;
          return canvas.IMAGE_MODE;
    }

    /**
     * Sets the overlay opacity that GAME_C and GAME_D step from. The overlay image itself is not
     * rebuilt here.
     */
    static int setOpacity(PhotoCanvas canvas,int opacity){
           canvas.opacity=opacity;
           return opacity;
    }

    static int getImageWidth(PhotoCanvas canvas){
           return canvas.imageWidth;
    }

    static int getImageHeight(PhotoCanvas canvas){
           return canvas.imageHeight;
    }  
}
