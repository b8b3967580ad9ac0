/*
 * Checks the in-game menu that the soft key opens during play. Continue returns to the same game,
 * each information screen returns to the menu on fire, Settings returns from its row 2, and New
 * game restarts from level 0. Also checks that hiding the canvas goes to the main menu from the
 * title and to the in-game menu during play. Finally checks that exit from either menu, or key
 * -11, ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The in-game menu, the pause when the canvas is hidden, and the three ways out.
 */
public class InGameMenuTest {

    @Test
    public void softKeyOpensInGameMenuWhoseScreensReturnToIt() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        game.playNewGame();
        // Moving first shows that Continue keeps the shepherd at position 2 and all nine spiders.
        game.press(GameDriver.LEFT);
        game.press(GameDriver.SOFT_KEY);
        assertEquals(6, GameCanvas.gameState);
        game.openRow(0);
        assertEquals("Continue", 4, GameCanvas.gameState);
        assertEquals(2, canvas.pos);
        assertEquals(9, canvas.tot_spi);

        game.press(GameDriver.SOFT_KEY);
        // Each pair holds a menu row and the gameState that the row opens.
        int[][] screens = {{2, 21}, {3, 31}, {4, 51}, {6, 81}};
        for (int[] screen : screens) {
            game.openRow(screen[0]);
            assertEquals(screen[1], GameCanvas.gameState);
            game.press(GameDriver.FIRE);
            // Screen 21 takes a second fire before it returns to the menu.
            if (screen[1] == 21) {
                game.press(GameDriver.FIRE);
            }
            assertEquals(6, GameCanvas.gameState);
        }
        game.openRow(5);
        assertEquals(71, GameCanvas.gameState);
        assertTrue("opening Settings leaves the sound as it is", GameCanvas.sndEnable);
        game.openRow(2);
        assertEquals(6, GameCanvas.gameState);
        assertEquals(5, GameCanvas.selRectPos);

        // Setting points here shows that New game resets the score as well as the level.
        canvas.points = 30;
        game.openRow(1);
        assertEquals("New game", 4, GameCanvas.gameState);
        assertEquals(0, GameCanvas.Level);
        assertEquals(0, canvas.points);
        assertEquals(3, canvas.intr);
    }

    @Test
    public void hidingTheCanvasPausesOnTheMenuOfItsPlace() {
        GameDriver game = GameDriver.start();
        // Making any other screen current hides the canvas.
        game.midlet.display.setCurrent(new Form("Call"));
        GameDriver.waitFor("the main menu", () -> GameCanvas.gameState == 1);
        game.midlet.display.setCurrent(game.canvas);
        // Waits for the canvas to be shown again before any key is pressed.
        GameDriver.waitFor("the canvas", () -> game.canvas.isShown());
        game.openRow(0);
        // Row 0 starts a new game and fire closes the level panel, so the next hide happens during
        // play.
        game.press(GameDriver.FIRE);
        game.midlet.display.setCurrent(new Form("Call"));
        GameDriver.waitFor("the in-game menu", () -> GameCanvas.gameState == 6);
    }

    @Test
    public void exitEndsTheMidletFromBothMenusAndKeyMinus11() {
        GameDriver game = GameDriver.start();
        game.press(GameDriver.FIRE);
        game.openRow(6);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Spider);

        game = game.restart();
        game.playNewGame();
        game.press(GameDriver.SOFT_KEY);
        game.openRow(7);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Spider);

        game = game.restart();
        // Key code -11 on the title screen also ends the MIDlet.
        game.press(-11);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Spider);
    }
}
