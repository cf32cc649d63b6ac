/*
 * Checks what the game keeps: the prefs values, save.dat with two bytes per cell, and his.dat,
 * which carries undo across a relaunch. The menu button, the back key and pausing all save, and a
 * relaunch restores the game. A win clears the save and adds to the totals. The clock text and
 * rendering while a touch is held are checked too.
 */
package cyverio.numbers.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

import java.nio.file.Files;

public class SaveTest extends AppTest {
    /**
     * save.dat must cover every cell now in AL.cells, two bytes each: the count, then the state.
     */
    private void assertSaved(int score, int digits) throws Exception {
        assertTrue(prefs().getBoolean("isSaveGame", false));
        assertEquals(score, prefs().getInt("score", -1));
        assertEquals(digits, prefs().getInt("digitsCount", -1));
        byte[] cells = Files.readAllBytes(file("save.dat").toPath());
        assertEquals(AL.cells.size * 2, cells.length);
        for (int i = 0; i < AL.cells.size; i++) {
            assertEquals(count(i), cells[i * 2]);
            assertEquals(state(i), cells[i * 2 + 1]);
        }
    }

    @Test
    public void aHeldTouchRendersContinuouslyUntilItLifts() {
        launch();
        newGame(CLASSIC);
        assertFalse(Gdx.graphics.isContinuousRendering());
        // InputGame sets AL.touch on down and clears it on up, and that turns continuous rendering
        // on and off here.
        device.down(360 * scale, 600 * scale);
        assertTrue(Gdx.graphics.isContinuousRendering());
        device.up(360 * scale, 600 * scale);
        assertFalse(Gdx.graphics.isContinuousRendering());
    }

    @Test
    public void theMenuButtonAndTheBackKeyReturnToTheMenuAndSave() throws Exception {
        launch();
        newGame(CLASSIC);
        // Cells 0 and 9 both hold 1, one above the other, which gives score 2 and leaves 25
        // digits.
        pair(0, 9);
        button(MENU);
        assertEquals(game.menuScreen, game.getScreen());
        assertFalse(Gdx.graphics.isContinuousRendering());
        assertSaved(2, 25);
        assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                Files.readAllBytes(file("his.dat").toPath()));

        resume();
        // Cells 10 and 11 hold 1 and 1; back then leaves the way the menu button does and saves 4
        // and 23.
        pair(10, 11);
        device.back();
        assertEquals(game.menuScreen, game.getScreen());
        assertSaved(4, 23);
    }

    @Test
    public void pausingSavesTheGameAndResumeRestoresItWithItsUndo() throws Exception {
        save(ROW, 100);
        launch();
        resume();
        crossFirstRow();
        device.pause();
        assertSaved(10, 8);
        int time = prefs().getInt("timeGame", -1);
        // The clock ran on from the saved 100 seconds while the row was crossed.
        assertTrue(time > 100);
        relaunch();
        resume();
        assertEquals(10, AL.score);
        assertEquals(8, AL.digitsCount);
        assertTrue(AL.timeGame >= time);
        assertEquals(5, count(0));
        assertEquals(2, state(0));
        // Undo after the relaunch brings back the removed row, so the history survived the
        // restart.
        button(UNDO);
        for (int i = 0; i < 10; i++) {
            assertEquals(ROW[i], count(i));
            assertEquals(i < 8 ? 2 : 0, state(i));
        }
        assertEquals(10, AL.digitsCount);
    }

    @Test
    public void comingBackFromTheBackgroundLandsOnTheMenu() {
        launch();
        newGame(CLASSIC);
        device.pause();
        device.resume();
        assertEquals(game.menuScreen, game.getScreen());
        assertEquals(0, page());
        // The round trip saves twice; the game time counts once in the total play time.
        assertEquals(prefs().getInt("timeGame", -1), prefs().getLong("allTime", -1));
    }

    @Test
    public void theGameClockCountsSecondsAsHoursMinutesAndSeconds() throws Exception {
        // 3725 seconds are 1 h 2 min 5 s, shown as 01:02:05.
        save(CLASSIC_DIGITS, 3725);
        launch();
        resume();
        device.waitMillis(1200);
        assertTrue(AL.timeGame >= 3726 && AL.timeGame <= 3728);
        // After about 1.2 s the clock reads 3726 to 3728 s, so the text ends in 06 to 08.
        assertTrue(AL.timeG, AL.timeG.matches("01:02:0[6-8]"));
    }

    @Test
    public void crossingTheLastPairWinsAndTheNextTapClearsTheSave() throws Exception {
        save(new int[]{5, 5}, 0);
        launch();
        resume();
        pair(0, 1);
        assertTrue(AL.isGameWin);
        int time = AL.timeGame;
        device.waitMillis(1500);
        // The clock of a won game stops.
        assertEquals(time, AL.timeGame);

        tap(360, 600);
        assertEquals(game.menuScreen, game.getScreen());
        assertFalse(AL.isGameWin);
        assertFalse(prefs().getBoolean("isSaveGame", true));
        assertFalse(file("save.dat").exists());
        assertFalse(file("his.dat").exists());
        // allScore was saved as 40 and gains the 2 of the winning pair; allHint stays at 3.
        assertEquals(42, prefs().getInt("allScore", -1));
        assertEquals(3, prefs().getInt("allHint", -1));
        // With the save gone, Resume again does nothing.
        tap(360, 215);
        assertEquals(game.menuScreen, game.getScreen());
    }
}
