package CarPool;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Application main class
 */
public class CarPool_2 extends MIDlet implements CommandListener{
    
   /**
    * Shown first by startApp, until the first timer task replaces it.
    */
   Canvas myCanvas = new MyCanvas();
   Canvas car = new car();
   Display display = Display.getDisplay(this); //Application's Display object used to set the content of application i.e Display representation
   Command calc, ext, about, help, home; //Buttons/Commands
   TextField distance, fuel, mileage, people;
   Form form, result; //Form is a common component family for all types of devices. A Form is composed of Items such as ImageItem, StringItem, TextField, DateField, ChoiceGroup, and Gauge.
   String str;
   Timer tm = new Timer();
   Timer tm1;
   TimerTask tt = new TestTimerTask(this);
   TimerTask tt1;
   
public CarPool_2() {
    // The task runs once on the Timer thread and swaps the screen with display.setCurrent, so it
    // does not wait for any user action.
    tm.schedule(tt, 2000);
    
    tm1 = new Timer();
    tt1 = new carTimerTask(this);
    // The two timers run the startup sequence: the first canvas is shown at start, the car canvas
    // after 2 seconds, and the input form after 3 seconds. Both delays count from construction, so
    // the form appears 1 second after the car canvas.
    tm1.schedule(tt1, 3000);
    
   form = new Form("CarPool");
   result = new Form("Result");
   
        distance = new TextField("Distance (mile/Km)", null, 10, TextField.DECIMAL);
        fuel = new TextField("Fuel cost per litre", null, 4, TextField.DECIMAL);
        mileage = new TextField("Car's Mileage", null, 3, TextField.DECIMAL);
        people = new TextField("People in the car", null, 3, TextField.NUMERIC);
        
        ext = new Command("Exit", Command.EXIT, 0);
        calc = new Command("Calculate", Command.OK, 0);
        about = new Command("About", Command.OK, 1);
        home = new Command("Home", Command.OK, 1);
        help = new Command("Help", Command.OK, 1);
      
        form.append(distance);
        form.append(fuel);
        form.append(mileage);
        form.append(people);
        
        form.addCommand(ext);
        form.addCommand(calc);
        form.addCommand(help);
        form.addCommand(about);
        
    form.setCommandListener(this);
}
    
    public void startApp() {
        if(display.getCurrent() != null) return; //resumed after a pause: the screen shown before it stays
        myCanvas.setFullScreenMode(true); //set before the first paint, so that paint does not change the canvas size
        display.setCurrent(myCanvas);
        myCanvas.repaint();
        }
    
    public void pauseApp() {}
    
    public void destroyApp(boolean unconditional) {
    }
    
    public void commandAction(Command command, Displayable current) { // Receives the command and current screen as arguements
        if(command == ext){
            notifyDestroyed(); /*When we invoke the notifyDestroyed method, it puts our MIDlet object in the Destroyed state.*/
            
        }
        else if(command == calc)
            calculate();
        else if(command == about)
            about();
        else if(command == help)
            help();
        else if(command == home)
            display.setCurrent(form);        
    }
    
    public void about(){
        // A new about screen is built on every request and sends its commands back to this
        // listener.
        Form aboutForm = new Form("About");
        aboutForm.append("CarPool\n\ndeveloped by Example Studio\n\nVerion : 1.0");
        
        aboutForm.addCommand(home);
        aboutForm.addCommand(help);
        aboutForm.setCommandListener(this);
        display.setCurrent(aboutForm);
    }
    
    public void help(){
        Form helpForm = new Form("Help");
        helpForm.append("This application is helps you to be tension free for calculating the per person fuel cost while you are enjoying with friends or in hurry to office. It will give you the accurate result ");
        String hp = "\n\nThis application is very easy to use\n\n"
                    + " Distance Traveled : Enter the distance you have traveled \n\n"
                    + " Fuel Cost per Litre : Enter the fuel cost per litre \n\n"
                    + " Car's Mileage : Enter the distance traveled by your car with 1 litre of fuel\n\n"
                    + " People in the car : Enter the number of friends/ colleague who has traveled with you. This should be integer value";
        helpForm.append(hp);
        
        helpForm.addCommand(about);
        helpForm.addCommand(home);
        helpForm.setCommandListener(this);
        display.setCurrent(helpForm);
    }
    
    public void calculate(){
        try{
            // Any empty or non-numeric field makes the parse throw, and control jumps to the alert
            // without building a result.
            float dis = Float.parseFloat(distance.getString());
            float f = Float.parseFloat(fuel.getString());
            float av = Float.parseFloat(mileage.getString());
            // The people count must be a whole number, since the NUMERIC field and parseInt both
            // reject decimals.
            int pers = Integer.parseInt(people.getString());
            
            float r, m, res;
            // Cost per person is fuel price divided by mileage, times distance, divided by people.
            // For example 100 km at 2.0 per litre with mileage 20 gives 0.1 per km, 10.0 in total,
            // and 2.5 each for 4 people.
            r = f/av;
            m = r*dis;
            // Float division does not throw on zero. Zero people gives Infinity, and zero mileage
            // with zero distance gives NaN. Both are shown as text instead of raising the alert.
            res = m/pers;

            String answer = Float.toString(res);
            str = " \n Distance : "+dis+"\n Fuel cost per litre : "+f+"\n Car's Mileage : "+av+"\n Number of"
                    + " person : "+pers+"\n\n Cost per person : "+answer;
            // The result form is reused between calculations, so the old text is removed before
            // the new text is appended.
            result.deleteAll(); //show only the latest calculation
            result.append(str);
            
            // Adding a command that is already on the form does nothing, so repeated calculations
            // do not duplicate these buttons.
            result.addCommand(ext);
            result.addCommand(help);
            result.addCommand(about);
            result.addCommand(home);
            result.setCommandListener(this);
            display.setCurrent(result);
        }catch(Exception e){
           //Alert class is a screen that shows textual information and an optional image to the user and waits for a fixed period of time for the user to acknowledge the information.
            Alert alert = new Alert("Empty Fields/Incorrect Value","Please enter every fields or correct values",null, AlertType.ERROR);
            // After the alert is dismissed, the input form comes back with the values the user
            // entered.
            display.setCurrent(alert,form);
        }
    }
    //Timer class allows scheduling repetitive tasks in the background.This class is thread-safe.
    public static class TestTimerTask extends TimerTask {
    private final CarPool_2 pool;
    
    public TestTimerTask(CarPool_2 pool) {
        this.pool = pool;
    }
    
    public final void run() {
        // Runs on the Timer thread, two seconds after construction.
        pool.display.setCurrent(pool.car);
    }
  }
    
    public static class carTimerTask extends TimerTask {
    private final CarPool_2 pool;
    
    public carTimerTask(CarPool_2 pool) {
        this.pool = pool;
    }
    
    public final void run() {
        // Runs three seconds after construction and leaves the input form on screen.
        pool.display.setCurrent(pool.form);
    }
  }
}
