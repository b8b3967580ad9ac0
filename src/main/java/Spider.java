/*
 * Runs the game as a MIDlet. On first start it shows LogoCanvas, then builds GameCanvas, which
 * takes over the display later. When a high score is made, ShowForm puts up a form whose OK
 * command hands the typed name to GameCanvas.gdm. The command then stores the name and returns to
 * the canvas on the High score screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It shows the logo canvas while GameCanvas loads its media, and the form that asks
 * for the name of a new high score.
 */
public class Spider extends MIDlet implements CommandListener {
    public Display display;
    /**
     * The splash canvas; GameTimer sets it to null once the game takes over.
     */
    public LogoCanvas lg;
    GameCanvas canvas;
    private Form nameForm;
    private TextField nameField;

    public void startApp() {
        // startApp runs again after a pause; the game is made once.
        if (canvas == null) {
            display = Display.getDisplay(this);
            lg = new LogoCanvas();
            display.setCurrent(lg);
            // The canvas is built only after the logo is current, so the logo is on screen while
            // the GameCanvas constructor runs.
            canvas = new GameCanvas(this);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void exitMIDlet() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Shows the name form. It is made once and kept, so a repeated call does not clear what was
     * typed.
     */
    public void ShowForm() {
        if (nameForm == null) {
            nameForm = new Form("New high score");
            // The field takes at most 12 characters of any kind.
            nameField = new TextField("Your name", "", 12, TextField.ANY);
            nameForm.append(nameField);
            nameForm.addCommand(new Command("OK", Command.OK, 1));
            nameForm.setCommandListener(this);
        }
        display.setCurrent(nameForm);
    }

    /**
     * OK on the name form: stores the name with the score and shows the High score screen.
     */
    public void commandAction(Command c, Displayable d) {
        // The form's only command is OK, so neither c nor d is checked.
        GameCanvas.gdm.nameStr = nameField.getString();
        GameCanvas.gdm.saveHighScore();
        // keyboardmode is cleared and gameState is set to 5 before the canvas is shown again, so
        // the canvas comes back on the High score screen.
        canvas.keyboardmode = false;
        GameCanvas.gameState = 5;
        display.setCurrent(canvas);
    }
}
