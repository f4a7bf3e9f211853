package CarPool;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 car extends canvas to display splash screen.
 Canvas class is a base class of a screen where you can decide what to draw on it and which actions does it response.
 */

class car extends Canvas{
    
    Image img;
    
    public void paint(Graphics g){
         
        setFullScreenMode(false); //This method keeps the normal (non full screen) mode
        g.setColor(0x00ffffff); //0x00ffffff is in RGB format and sets the background to White .
        g.fillRect(0, 0, getWidth(), getHeight());  /* Parameters taken by fillRect is in form of cordinates. 
        First two entries (x,y) are starting from where the rectangle should be start and the last two 
        paramerer are the width and height*/  

        try{
            
            // The image is loaded again on every repaint. If it is missing, the canvas stays plain
            // white.
            img = Image.createImage("/orion_splash.png"); /* Images are loaded from the root of the MIDlet suite's JAR file. */
            // The image is centred horizontally, with its top edge 40 pixels above the vertical
            // middle.
            g.drawImage(img, getWidth()/2, getHeight()/2-40, g.HCENTER | g.TOP);
        }catch(Exception e){
            
        }
    }
}
