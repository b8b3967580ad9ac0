/*
 * Test harness for the Spider MIDlet. launch ends any running instance, resets two GameCanvas
 * statics, points user.home at a test folder and calls MicroEmulator's Headless entry, then keeps
 * the new MIDlet and its canvas. Tests drive the game through press, which sends key events to the
 * emulator's display and uses callSerially to wait until the event thread has handled them. They
 * watch the shared game state with waitFor. start wipes the stored records for a clean first run,
 * while restart keeps them, so a test can check what a new start reads back.
 */
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the Spider MIDlet as MicroEmulator starts it, headless and in this JVM, and drives it
 * with the key codes that the emulator's keyboard hands to the display.
 */
class GameDriver {
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int SOFT_KEY = -6;
    /**
     * MicroEmulator keeps its file record stores under user.home.
     */
    static final File HOME = new File("target/test-home").getAbsoluteFile();
    /**
     * File record stores persist under HOME from one launch to the next. The system class loader
     * lets the tests use the same GameCanvas class, and so the same statics, as the MIDlet. The
     * device screen is 176 by 208.
     */
    static final String[] ARGS = {"--rms", "file", "--appclassloader", "system",
            "--resizableDevice", "176", "208", "Spider"};

    Spider midlet;
    GameCanvas canvas;

    /**
     * A first start: no high score or setting is stored. Returns at the title screen.
     */
    static GameDriver start() {
        // Removing the emulator's folder under HOME drops every stored record store.
        delete(new File(HOME, ".microemulator"));
        GameDriver game = launch();
        game.waitForTitle();
        return game;
    }

    /**
     * The next start of the game: the record stores are kept. Returns at the title screen.
     */
    GameDriver restart() {
        GameDriver game = launch();
        game.waitForTitle();
        return game;
    }

    /**
     * Ends the game that runs, then starts it with Headless as the README's command does;
     * startApp has run when it returns.
     */
    static GameDriver launch() {
        // The old MIDlet is ended before Headless starts a new one.
        exitRunning();
        // A start in a new JVM has these statics at their first values; an exit by a key press
        // leaves the key lock set, since the ended canvas gets no release.
        GameCanvas.tempk = 0;
        GameCanvas.selRectPos = 0;
        System.setProperty("user.home", HOME.getPath());
        Headless.main(ARGS);
        GameDriver game = new GameDriver();
        // Headless.main returns with the new MIDlet current, so this picks up the fresh instance.
        game.midlet = (Spider) MIDletBridge.getCurrentMIDlet();
        game.canvas = game.midlet.canvas;
        return game;
    }

    void waitForTitle() {
        // Both checks are needed: gameState 0 alone does not show that the canvas, rather than the
        // logo, is current.
        waitFor("the title screen",
                () -> midlet.display.getCurrent() == canvas && GameCanvas.gameState == 0);
    }

    private static void exitRunning() {
        if (MIDletBridge.getCurrentMIDlet() instanceof Spider) {
            ((Spider) MIDletBridge.getCurrentMIDlet()).exitMIDlet();
        }
    }

    /**
     * Deletes children first, because File.delete fails on a folder that is not empty. A missing
     * path gives null children and a failed delete, both of which are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 10 ms for up to 10 s, and fails the test on time-out instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for about n frames of the game's 150 ms timer.
     */
    static void frames(int n) {
        // For example, 3 frames sleep 150 * 3 + 50 = 500 ms.
        sleep(150L * n + 50);
    }

    /**
     * Presses and releases the key through the display, then waits until the display's event
     * thread has handled it, or the MIDlet has ended.
     */
    void press(int key) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        display.keyPressed(key);
        display.keyReleased(key);
        CountDownLatch handled = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the latch drops only once both key
        // events have been handled.
        midlet.display.callSerially(handled::countDown);
        waitFor("the key " + key,
                () -> handled.getCount() == 0 || MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /**
     * Moves the cursor of the menu on screen down to the row, then presses fire.
     */
    void openRow(int row) {
        // Ten presses bound the search. The assert then fails if the row was never reached.
        for (int i = 0; i < 10 && GameCanvas.selRectPos != row; i++) {
            press(DOWN);
        }
        Assert.assertEquals(row, GameCanvas.selRectPos);
        press(FIRE);
    }

    /**
     * From the title: main menu, New game, and fire to close the level panel. That fire also
     * throws the staff, and the shepherd moves again once the throw's frame is drawn.
     */
    void playNewGame() {
        press(FIRE);
        openRow(0);
        Assert.assertEquals(4, GameCanvas.gameState);
        // intr 3 marks the level panel, which the next fire closes to 0.
        Assert.assertEquals(3, canvas.intr);
        press(FIRE);
        Assert.assertEquals(0, canvas.intr);
        waitFor("the throw's frame", () -> canvas.punch == 0);
    }

    /**
     * The spider of the lane reaches the shepherd on the next frame.
     */
    void dropSpider(int lane) {
        // Sets the spider's y so its bottom is 35 above the screen's bottom; with HEIGHT 208 and
        // spiderH 20, y would be 153.
        canvas.sp[lane][1] = canvas.HEIGHT - 35 - canvas.spiderH;
    }

    /**
     * Types the name in the high score form and chooses its OK command, as the emulator's soft
     * button does.
     */
    void enterName(String name) {
        waitFor("the name form", () -> midlet.display.getCurrent() instanceof Form);
        Form form = (Form) midlet.display.getCurrent();
        ((TextField) form.get(0)).setString(name);
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Takes the form's only command, OK, and runs it as the soft button would, which reaches
        // Spider.commandAction.
        CommandUI ok = (CommandUI) display.getCurrentUI().getCommandsUI().get(0);
        display.commandAction(ok.getCommand(), form);
        waitFor("the High score screen",
                () -> midlet.display.getCurrent() == canvas && GameCanvas.gameState == 5);
    }
}
