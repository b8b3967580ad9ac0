/*
 * Checks that each event starts its player, by waiting until the player's state reaches STARTED.
 * Covers the throw's spring, a hit, a caught coin's life sound, a level win and a loss. Then
 * covers the high score and hall sounds after a finished game, and the win sound in the next game.
 * With sound turned off in Settings and the game restarted, no player runs during play or on the
 * menu.
 */
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The sounds of play and menus. These machines have no sound device: MicroEmulator still takes
 * a started player to STARTED.
 */
public class SoundTest {

    static void assertStarted(Player player) {
        // Polls rather than checking once, since the game starts its sounds on its own thread.
        GameDriver.waitFor("the sound to start", () -> player.getState() == Player.STARTED);
    }

    @Test
    public void playStartsSpringHitLifeWinAndLoseSounds() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        SoundPlayer sounds = canvas.gamesnds;
        game.playNewGame();
        assertStarted(sounds.spring);

        // Lowers spider 1 into reach, so the throw from key 2 hits it.
        canvas.sp[1][1] = 70;
        game.press(Canvas.KEY_NUM2);
        assertStarted(sounds.hit);
        // Once the hit's sound has started, the spring's sound is no longer running.
        assertNotEquals(Player.STARTED, sounds.spring.getState());
        GameDriver.waitFor("the throw's frame", () -> canvas.punch == 0);

        // Puts the coin just beside the shepherd and 40 above him, where the throw catches it.
        canvas.cx = canvas.gx + 1;
        canvas.cy = canvas.gy - 40;
        game.press(Canvas.KEY_NUM2);
        assertStarted(sounds.life);

        // Clearing the spiders wins the level; the two fires close the win screen and then the
        // next level's panel.
        canvas.tot_spi = 0;
        assertStarted(sounds.win);
        game.press(GameDriver.FIRE);
        game.press(GameDriver.FIRE);
        // With one life left, a dropped spider ends the game.
        canvas.glv = 1;
        game.dropSpider(0);
        assertStarted(sounds.lose);
    }

    @Test
    public void finishedGameStartsHighScoreAndHallSoundsAndTheNextGameItsWinSound() {
        GameDriver game = GameDriver.start();
        GameCanvas canvas = game.canvas;
        SoundPlayer sounds = canvas.gamesnds;
        game.playNewGame();
        for (int level = 0; level < 3; level++) {
            canvas.tot_spi = 0;
            assertStarted(sounds.win);
            // The win screen starts its sound on its first two frames.
            GameDriver.waitFor("the win sound's frames", () -> canvas.music == 2);
            game.press(GameDriver.FIRE);
            game.press(GameDriver.FIRE);
        }
        // Three cleared levels with no stored best make a high score, so its sound starts before
        // the name form.
        assertStarted(sounds.highScore);
        game.enterName("Cy");
        game.press(GameDriver.FIRE);
        game.openRow(3);
        assertStarted(sounds.hall);
        game.press(GameDriver.FIRE);
        // Leaving High score stops the hall sound.
        assertNotEquals(Player.STARTED, sounds.hall.getState());

        // Row 0 of the main menu starts the next game, and fire closes its level panel.
        game.openRow(0);
        game.press(GameDriver.FIRE);
        canvas.tot_spi = 0;
        assertStarted(sounds.win);
    }

    @Test
    public void soundOffStartsNoSound() {
        GameDriver game = GameDriver.start();
        game.press(GameDriver.FIRE);
        game.openRow(4);
        // Settings' first row turns the sound off, and the restart shows that the stored choice is
        // used.
        game.press(GameDriver.FIRE);

        game = game.restart();
        GameCanvas canvas = game.canvas;
        SoundPlayer sounds = canvas.gamesnds;
        Player[] all = {sounds.bg, sounds.hit, sounds.spring, sounds.life, sounds.win, sounds.lose,
                sounds.hall, sounds.highScore};
        game.playNewGame();
        canvas.tot_spi = 0;
        GameDriver.waitFor("the win screen", () -> canvas.game != 0);
        game.press(GameDriver.SOFT_KEY);
        game.openRow(4);
        // No player is running, either during play or on the screen that row 4 of the in-game menu
        // opens.
        for (Player player : all) {
            assertNotEquals(Player.STARTED, player.getState());
        }
    }
}
