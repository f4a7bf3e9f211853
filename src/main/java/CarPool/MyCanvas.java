package CarPool;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 MyCanvas extends canvas to display splash screen.
 Canvas class is a base class of a screen where you can decide what to draw on it and which actions does it response.
 */

class MyCanvas extends Canvas{
    
    Image img, presentsImg;
    
    public void paint(Graphics g){
         
        // The splash screen covers the whole display. The car canvas turns full screen mode back
        // off.
        setFullScreenMode(true); //This method will make your app occupy entire phone screen
        g.setColor(0x00ffffff); //0x00ffffff is in RGB format and sets the background to White .
        g.fillRect(0, 0, getWidth(), getHeight());  /* Parameters taken by fillRect is in form of cordinates. 
        First two entries (x,y) are starting from where the rectangle should be start and the last two 
        paramerer are the width and height*/  

        try{
            
            // Both images are loaded again on every repaint. If either one is missing, the
            // exception skips both draws and only the white background stays.
            img = Image.createImage("/orion.png");
            presentsImg = Image.createImage("/presents.png");  /* Images are loaded from the root of the MIDlet suite's JAR file. */
            // Both images are centred horizontally: the first starts 40 pixels above the vertical
            // middle and the second 20 pixels below it.
            g.drawImage(img, getWidth()/2, getHeight()/2-40, g.HCENTER | g.TOP);
            g.drawImage(presentsImg, getWidth()/2, getHeight()/2+20, g.HCENTER | g.TOP);
        }catch(Exception e){
                                                      //if the image is missing
        }
    }
}
