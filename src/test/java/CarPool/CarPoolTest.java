/*
 * Launches the CarPool_2 MIDlet in MicroEmulator's headless host before each test. Each test
 * drives the MIDlet by passing its own Command fields to its CommandListener, then polls the
 * Display until a screen with the expected title is current. The midlet and display fields set in
 * start() are shared by all helpers. Most tests wait for the "CarPool" form first, because
 * command() acts on whatever screen is current. The form helpers assume text fields at item
 * indices 0 to 3 on the input form and string items on the result screens.
 */
package CarPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's windowless host and uses it through its own commands.
 */
public class CarPoolTest {

    /**
     * Timeout in milliseconds for every polling loop, 20 seconds.
     */
    private static final long WAIT = 20000;

    private MIDlet midlet;
    private Display display;

    @Before
    public void start() {
        // The lines below read the current MIDlet straight away, so they rely on the host having
        // made this one current by the time main returns.
        Headless.main(new String[] {"--usesystemclassloader", "CarPool.CarPool_2"});
        midlet = MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
    }

    @Test
    public void startUpShowsSplashThenCarThenInputForm() throws Exception {
        // Each distinct screen is recorded in the order it first becomes current, until a Form
        // appears or WAIT runs out; the 5 ms poll keeps a short-lived splash from being missed.
        List<Displayable> shown = new ArrayList<Displayable>();
        long end = System.currentTimeMillis() + WAIT;
        while (!(display.getCurrent() instanceof Form) && System.currentTimeMillis() < end) {
            Displayable current = display.getCurrent();
            if (current != null && !shown.contains(current)) {
                shown.add(current);
            }
            Thread.sleep(5);
        }
        // Exactly two screens must come before the form, the splash canvas and then the car
        // canvas.
        assertEquals(2, shown.size());
        assertEquals("MyCanvas", shown.get(0).getClass().getSimpleName());
        assertEquals("car", shown.get(1).getClass().getSimpleName());
        Form form = (Form) shown("CarPool");
        // Four items, the text fields that type() fills by index.
        assertEquals(4, form.size());

        // Each canvas is painted first, so an image set while painting also counts as loaded.
        assertImagesLoaded(shown.get(0), "img", "presentsImg");
        assertImagesLoaded(shown.get(1), "img");

        // Paused (as by a call) and resumed, the app keeps its screen.
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        host.pauseApp();
        host.startApp();
        // startApp's screen change goes through the host's event thread, so the check waits before
        // reading the current screen.
        Thread.sleep(1000); // the host shows a new screen on its event thread
        assertEquals(form, display.getCurrent());
    }

    @Test
    public void calculateShowsCostPerPersonAndReplacesTheLastResult() throws Exception {
        Form form = (Form) shown("CarPool");
        // Only the fourth field differs between the two runs: with 4 the expected cost is 2.5, and
        // with 5 it is 2.0.
        type(form, "100", "2.0", "20", "4");
        command("calc");
        Form result = (Form) shown("Result");
        assertTrue(text(result, 0).endsWith("Cost per person : 2.5"));

        command("home");
        assertEquals(form, shown("CarPool"));
        field(form, 3).setString("5");
        command("calc");
        // The same Result form comes back holding one item, so a second calculation replaces the
        // old line instead of appending to it.
        assertEquals(result, shown("Result"));
        assertEquals(1, result.size());
        assertTrue(text(result, 0).endsWith("Cost per person : 2.0"));
    }

    @Test
    public void emptyFieldShowsAlertThenTheFormWithItsValues() throws Exception {
        Form form = (Form) shown("CarPool");
        // The third field is left empty to trigger the alert.
        type(form, "100", "2.0", "", "4");
        command("calc");
        Alert alert = (Alert) shown("Empty Fields/Incorrect Value");

        // getCommandListener is not public, so reflection fetches the alert's listener and sends
        // it DISMISS_COMMAND, as a dismissal in the host would.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(alert)).commandAction(Alert.DISMISS_COMMAND, alert);
        assertEquals(form, shown("CarPool"));
        assertEquals("100", field(form, 0).getString());
        assertEquals("", field(form, 2).getString());
    }

    @Test
    public void aboutHelpAndHomeScreens() throws Exception {
        Form form = (Form) shown("CarPool");
        type(form, "100", "2.0", "20", "4");
        command("about");
        Form about = (Form) shown("About");
        assertTrue(text(about, 0).contains("developed by Example Studio"));

        command("help");
        Form help = (Form) shown("Help");
        assertTrue(text(help, 1).contains("People in the car : Enter the number"));

        command("home");
        assertEquals(form, shown("CarPool"));
        // A typed value survives the round trip through About and Help.
        assertEquals("4", field(form, 3).getString());
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        shown("CarPool");
        command("ext");
        // After exit, the host's launcher becomes the current MIDlet.
        assertEquals("org.microemu.app.launcher.Launcher", MIDletBridge.getCurrentMIDlet().getClass().getName());
    }

    /** Waits until the screen with this title is shown, and returns it. */
    private Displayable shown(String title) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT;
        Displayable current = display.getCurrent();
        while ((current == null || !title.equals(current.getTitle())) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            current = display.getCurrent();
        }
        // On timeout this fails and reports the title that is actually shown, or null when no
        // screen is shown.
        assertEquals(title, current == null ? null : current.getTitle());
        return current;
    }

    private void type(Form form, String... values) {
        for (int i = 0; i < values.length; i++) {
            field(form, i).setString(values[i]);
        }
    }

    private void command(String name) throws Exception {
        // Command names are the MIDlet's Command field names, and the action is sent with the
        // current screen, so the right screen must already be showing.
        Field field = midlet.getClass().getDeclaredField(name);
        field.setAccessible(true);
        ((CommandListener) midlet).commandAction((Command) field.get(midlet), display.getCurrent());
    }

    private static TextField field(Form form, int index) {
        // Throws ClassCastException if the item at this index is not a text field.
        return (TextField) form.get(index);
    }

    private static String text(Form form, int index) {
        return ((StringItem) form.get(index)).getText();
    }

    private static void assertImagesLoaded(Displayable canvas, String... names) throws Exception {
        Image buffer = Image.createImage(240, 320);
        // getMethod finds only public methods, so the canvas class must declare paint public; a
        // 240x320 off-screen image gives it something to draw on.
        Method paint = canvas.getClass().getMethod("paint", Graphics.class);
        paint.setAccessible(true);
        paint.invoke(canvas, buffer.getGraphics());
        for (String name : names) {
            Field field = canvas.getClass().getDeclaredField(name);
            field.setAccessible(true);
            assertNotNull(name, field.get(canvas));
        }
    }
}
