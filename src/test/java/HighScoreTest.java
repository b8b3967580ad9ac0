/*
 * Checks that losing the last life with a score above the stored best asks for a name and stores
 * it with the score, and that both survive a restart. Also checks that Settings stores the sound
 * choice and that Reset high score clears the stored record, again across restarts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The high score entry, and Settings with its stored sound choice and Reset high score.
 */
public class HighScoreTest {

    @Test
    public void spiderTakingTheLastLifeKeepsTheScoreWhichIsStoredWithTheName() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        game.playNewGame();
        // With one life left, the spider that dropSpider lowers ends the game at 35 points.
        canvas.points = 35;
        canvas.glv = 1;
        game.dropSpider(0);
        GameDriver.waitFor("game over", () -> canvas.gameOver);
        // Three more frames show that game over keeps the score and leaves glv at 0.
        GameDriver.frames(3);
        assertEquals(35, canvas.points);
        assertEquals(0, canvas.glv);
        game.press(GameDriver.FIRE);
        game.enterName("Ann");
        assertEquals("Ann", GameCanvas.rname);
        assertEquals(35, canvas.rscore);
        game.press(GameDriver.FIRE);
        // Fire on the High score screen leads to the main menu.
        assertEquals(1, GameCanvas.gameState);

        game = game.restart();
        game.press(GameDriver.FIRE);
        // Row 3 of the main menu opens High score, which the new start has loaded from the record
        // store.
        game.openRow(3);
        assertEquals(5, GameCanvas.gameState);
        assertEquals("Ann", GameCanvas.rname);
        assertEquals(35, game.canvas.rscore);
    }

    @Test
    public void settingsStoreTheSoundChoiceAndResetTheHighScore() {
        GameDriver game = GameDriver.start();
        // Stores a high score directly, without playing, so Reset has something to clear.
        game.canvas.rscore = 20;
        GameCanvas.gdm.nameStr = "Bo";
        GameCanvas.gdm.saveHighScore();
        game.press(GameDriver.FIRE);
        game.openRow(4);
        assertEquals(7, GameCanvas.gameState);
        assertEquals(0, GameCanvas.selRectPos);
        // Fire on Settings' first row turns the sound off.
        game.press(GameDriver.FIRE);
        assertEquals(false, GameCanvas.sndEnable);
        // Row 2 leaves Settings for the main menu, with the cursor back on row 4, Settings.
        game.openRow(2);
        assertEquals(1, GameCanvas.gameState);
        assertEquals(4, GameCanvas.selRectPos);

        game = game.restart();
        assertEquals("sound off is read back", false, GameCanvas.sndEnable);
        assertEquals("Bo", GameCanvas.rname);
        game.press(GameDriver.FIRE);
        game.openRow(4);
        // Row 1 of Settings is Reset high score; it opens High score with no name.
        game.openRow(1);
        assertEquals(5, GameCanvas.gameState);
        assertNull(GameCanvas.rname);

        game = game.restart();
        assertNull(GameCanvas.rname);
        assertEquals(0, game.canvas.rscore);
    }
}
