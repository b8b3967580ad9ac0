/*
 * Plays the game by pressing keys and by setting GameCanvas fields directly, to bring about hits,
 * catches, misses and level ends without relying on chance. Covers moving and throwing, and losing
 * a life to the miss screen, which holds off fire for some frames. Also covers three levels with
 * their lane, spider and coin speed settings, a coin caught by a throw on level 2, and game over
 * by coin with a score too low to be a high score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * Play, levels and game over, from New game on the main menu.
 */
public class PlayTest {

    @Test
    public void shepherdMovesThrowsAndLosesALifeToASpider() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        game.playNewGame();
        // Positions are 22 pixels apart: LEFT gives position 2 at x 50, and key 3 gives position 3
        // at x 72.
        game.press(GameDriver.LEFT);
        assertEquals(2, canvas.pos);
        assertEquals(50, canvas.gx);
        game.press(Canvas.KEY_NUM3);
        assertEquals(3, canvas.pos);
        assertEquals(72, canvas.gx);

        // Spider 1 faces position 3; a level 1 spider dies of one hit.
        GameDriver.waitFor("spider 1 in reach",
                () -> canvas.sp[1][1] + canvas.spiderH >= canvas.gy - canvas.jumpH);
        game.press(Canvas.KEY_NUM2);
        // tot_spi counts the spiders left, so a drop from 9 to 8 is the kill, worth 5 points.
        GameDriver.waitFor("the hit", () -> canvas.tot_spi == 8);
        assertEquals(5, canvas.points);
        assertEquals(0, canvas.sp[1][3]);

        game.dropSpider(0);
        // glv drops from 3 to 2, and missit counts down the frames in which fire is held off.
        GameDriver.waitFor("the miss screen", () -> canvas.glv == 2 && canvas.missit > 0);
        assertEquals(1, canvas.alert);
        game.press(GameDriver.FIRE);
        assertEquals("fire is held off for five frames", 1, canvas.alert);
        GameDriver.waitFor("the miss screen to take fire", () -> canvas.missit == 0);
        game.press(GameDriver.FIRE);
        assertEquals(0, canvas.alert);
        // After the lost life the level is back to nine spiders, including the one killed earlier.
        assertEquals(9, canvas.tot_spi);
    }

    @Test
    public void clearedLevelsLeadToTheNextAndAfterTheThirdToTheMenu() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        // A best of 1000 keeps the final win from counting as a high score.
        canvas.rscore = 1000;
        game.playNewGame();
        canvas.points = 40;
        // Expected lanes, spiders and coin speed after clearing levels 1 and 2, which
        // GameCanvas.Level counts as 1 and 2.
        int[] lanes = {4, 5};
        int[] spiders = {12, 15};
        int[] coinSpeeds = {7, 9};
        for (int level = 1; level <= 2; level++) {
            // No spiders left ends the level on a following frame.
            canvas.tot_spi = 0;
            GameDriver.waitFor("the win screen", () -> canvas.game != 0);
            game.press(GameDriver.FIRE);
            assertEquals(level, GameCanvas.Level);
            assertEquals(lanes[level - 1], GameCanvas.numspi);
            assertEquals(spiders[level - 1], canvas.tot_spi);
            assertEquals(coinSpeeds[level - 1], GameCanvas.coinSpeed);
            assertEquals(40, canvas.points);
            assertEquals(3, canvas.intr);
            game.press(GameDriver.FIRE);
            GameDriver.waitFor("the throw's frame", () -> canvas.punch == 0);
        }

        // Level 3 starts in spider 1's lane, position 2, and three hits kill it.
        canvas.sp[1][1] = 70;
        game.press(Canvas.KEY_NUM2);
        GameDriver.waitFor("the hit", () -> canvas.sp[1][3] == 2);
        // The hit that does not kill lowers sp[1][3] from 3 to 2 and pushes the spider back up.
        assertTrue(canvas.sp[1][1] < 70);
        // Still 15 spiders and 40 points, since only a kill counts.
        assertEquals(15, canvas.tot_spi);
        assertEquals(40, canvas.points);

        canvas.tot_spi = 0;
        GameDriver.waitFor("the win screen", () -> canvas.game != 0);
        game.press(GameDriver.FIRE);
        assertEquals("no new high score: the main menu", 1, GameCanvas.gameState);
        assertFalse(canvas.keyboardmode);
    }

    @Test
    public void levelTwoCoinFallsInALaneAThrowCatchesItIn() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        game.playNewGame();
        canvas.tot_spi = 0;
        GameDriver.waitFor("the win screen", () -> canvas.game != 0);
        // The third of the four coin lanes for level 2.
        canvas.rd = new Random() {
            public int nextInt() {
                return 2;
            }
        };
        game.press(GameDriver.FIRE);
        canvas.rd = new Random();
        game.press(GameDriver.FIRE);
        GameDriver.waitFor("the throw's frame", () -> canvas.punch == 0);
        game.press(Canvas.KEY_NUM3);
        game.press(Canvas.KEY_NUM3);
        // Each press of 3 adds 22 to x, so two presses take it from 50 to 94.
        assertEquals(94, canvas.gx);
        // Brings the coin down within reach, so the next fire catches it.
        canvas.cy = 60;
        game.press(GameDriver.FIRE);
        GameDriver.waitFor("the throw's frame", () -> canvas.punch == 0);
        assertEquals(10, canvas.points);
        // The catch adds 10 points and leaves three lives.
        assertEquals(3, canvas.glv);
    }

    @Test
    public void coinTakingTheLastLivesEndsTheGameWithItsScore() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        canvas.rscore = 1000;
        game.playNewGame();
        canvas.points = 10;
        canvas.glv = 2;
        // A coin at the bottom is missed, and this one takes both remaining lives, as glv 0 shows.
        canvas.cy = canvas.HEIGHT - 20;
        GameDriver.waitFor("game over", () -> canvas.gameOver);
        GameDriver.frames(3);
        assertEquals(10, canvas.points);
        assertEquals(0, canvas.glv);
        game.press(GameDriver.FIRE);
        assertEquals("no new high score: the main menu", 1, GameCanvas.gameState);
        // No name form follows, since 10 is below the best of 1000.
        assertFalse(game.midlet.display.getCurrent() instanceof Form);
    }
}
