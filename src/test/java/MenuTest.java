/*
 * Checks the main menu, with one MIDlet shared by every test. The cursor wraps at both ends of the
 * seven rows, and each row opens its screen, which fire or the soft key closes again. Help shows
 * two pages, and About shows the lines of its text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main menu and the screens that its rows open. Each test starts on the main menu.
 */
public class MenuTest {
    /**
     * Shared so the emulator starts only once. Each test relies on toMainMenu, not on the order
     * the tests run in.
     */
    static GameDriver game;

    @BeforeClass
    public static void startGame() {
        game = GameDriver.start();
    }

    @Before
    public void toMainMenu() {
        // The soft key leads to the main menu from the title and from each screen of the menu.
        game.press(GameDriver.SOFT_KEY);
        assertEquals(1, GameCanvas.gameState);
    }

    @Test
    public void mainMenuWrapsAndFireOpensTheScreenOfEachRow() {
        // Up to seven presses bring the cursor to row 0, wherever an earlier test left it.
        for (int i = 0; i < 7 && GameCanvas.selRectPos != 0; i++) {
            game.press(GameDriver.UP);
        }
        // Up from row 0 wraps to the last row, 6, and down from there wraps back to 0.
        game.press(GameDriver.UP);
        assertEquals(6, GameCanvas.selRectPos);
        game.press(GameDriver.DOWN);
        assertEquals(0, GameCanvas.selRectPos);
        // The gameState opened by rows 1 to 5. Row 0 would start a game and row 6 would exit, so
        // both are left out.
        int[] screens = {2, 3, 5, 7, 8};
        for (int row = 1; row <= 5; row++) {
            game.openRow(row);
            assertEquals(screens[row - 1], GameCanvas.gameState);
            game.press(GameDriver.SOFT_KEY);
        }
    }

    @Test
    public void helpShowsTwoPagesThenReturns() {
        game.openRow(1);
        // Help lines fill slots 0 to 13, and slot 14 stays null.
        assertNotNull(game.canvas.helpTextarr[13]);
        assertNull(game.canvas.helpTextarr[14]);
        game.press(GameDriver.FIRE);
        assertEquals(2, GameCanvas.gameState);
        assertEquals(1, game.canvas.helppage);
        game.press(GameDriver.FIRE);
        assertEquals(1, GameCanvas.gameState);
        assertEquals(0, game.canvas.helppage);
    }

    @Test
    public void gameControlsReturnOnFire() {
        game.openRow(2);
        assertEquals(3, GameCanvas.gameState);
        game.press(GameDriver.FIRE);
        assertEquals(1, GameCanvas.gameState);
    }

    @Test
    public void highScoreWithoutRecordsReturnsOnFire() {
        game.openRow(3);
        assertEquals(5, GameCanvas.gameState);
        // start wiped the stores, so there is no name to show.
        assertNull(GameCanvas.rname);
        game.press(GameDriver.FIRE);
        assertEquals(1, GameCanvas.gameState);
    }

    @Test
    public void aboutShowsTheLinesOfAboutTxt() {
        game.openRow(5);
        assertEquals(8, GameCanvas.gameState);
        assertEquals("Shepherd and spiders", game.canvas.abtTextarr[0]);
        // Seven lines, slots 0 to 6, are filled, and slot 7 stays null.
        assertNotNull(game.canvas.abtTextarr[6]);
        assertNull(game.canvas.abtTextarr[7]);
        game.press(GameDriver.FIRE);
        assertEquals(1, GameCanvas.gameState);
    }
}
