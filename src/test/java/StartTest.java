/*
 * Drives the game through GameDriver from launch to the title, then into the menu, checking static
 * GameCanvas state and the background player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoCanvasShowsLoadingThenTitle() {
        GameDriver game = GameDriver.launch();
        assertTrue(game.midlet.display.getCurrent() instanceof LogoCanvas);
        // The media counts must already match right after launch, while the logo canvas is still
        // current.
        assertEquals(GameCanvas.totalMedia, GameCanvas.loadedMedia);
        game.waitForTitle();
        assertTrue(game.midlet.lg == null && LogoCanvas.logoAniDone && GameCanvas.medialoaded);
        assertEquals(0, GameCanvas.gameState);
    }

    @Test
    public void titlePlaysBackgroundUntilFireOpensMenu() {
        GameDriver game = GameDriver.start();
        GameDriver.frames(2);
        assertEquals(Player.STARTED, game.canvas.gamesnds.bg.getState());
        game.press(GameDriver.FIRE);
        assertEquals(1, GameCanvas.gameState);
        // Two frames pass before the check, so the player need not stop on the press itself.
        GameDriver.frames(2);
        assertNotEquals(Player.STARTED, game.canvas.gamesnds.bg.getState());
    }
}
