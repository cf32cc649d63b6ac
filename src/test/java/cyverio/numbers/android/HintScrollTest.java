/*
 * Checks the hint button and scrolling on boards taller than the screen. A hint marks its pair
 * with state 3 and scrolls both cells into the rendered range, or flags Add when no pair is left.
 * Drags move the pivot between dotYMin and dotYMax, and a touch stops a fling.
 */
package cyverio.numbers.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

public class HintScrollTest extends AppTest {
    /** Rows without a pair but one, whose only pair is its first two cells. */
    private static int[] onePair(int rows, int row) {
        // Only cells row*9 and row*9+1, the 5 and 5, pair; the 7s and 9s after them pair with
        // nothing in the row.
        int[] digits = noPairs(rows);
        System.arraycopy(new int[]{5, 5, 7, 9, 7, 9, 7, 9, 7}, 0, digits, row * 9, 9);
        return digits;
    }

    /**
     * Both cells are hint-marked and rendered (renderCellsLast is exclusive), and the scroll has
     * ended: no velocity, and rendering is back on demand.
     */
    private void assertHintShows(int a, int b) {
        assertEquals(3, state(a));
        assertEquals(3, state(b));
        assertTrue(AL.renderCellsFirst <= a && b < AL.renderCellsLast);
        assertEquals(0, AL.dotPivotVel, 0);
        assertFalse(Gdx.graphics.isContinuousRendering());
    }

    @Test
    public void hintMarksThePairAndScrollsToItOrMarksAddWithNoPair() throws Exception {
        // The pair sits in the last of 26 rows, cells 225 and 226, so the hint has to scroll down.
        save(onePair(26, 25), 0);
        launch();
        resume();
        button(HINT);
        assertHintShows(225, 226);
        assertTrue(AL.dotPivotY > AL.dotYMin);
        assertEquals(4, AL.allHint);

        pair(225, 226);
        assertFalse(AL.selectedHintAdd);
        button(HINT);
        assertTrue(AL.selectedHintAdd);
        for (int i = 0; i < AL.cells.size; i++) assertTrue(state(i) != 1 && state(i) != 3);
    }

    @Test
    public void hintOnTheFirstCellStopsScrolling() throws Exception {
        // Fourteen rows fill the screen, so a pair in row 0 needs no scroll.
        save(onePair(14, 0), 0);
        launch();
        resume();
        button(HINT);
        assertHintShows(0, 1);
        assertEquals(AL.dotYMin, AL.dotPivotY, 0);
    }

    @Test
    public void dragAndFlingScrollWithinTheBoardAndATouchStopsAFling() throws Exception {
        save(onePair(26, 25), 0);
        launch();
        resume();
        float x = 360 * scale;
        device.drag(x, 1100 * scale, x, 800 * scale, 10);
        assertTrue(AL.dotPivotY >= AL.dotYMin + 300);
        device.settle();
        assertTrue(AL.dotPivotY <= AL.dotYMax);
        device.drag(x, 1150 * scale, x, 250 * scale, 10);
        device.settle();
        assertEquals(AL.dotYMax, AL.dotPivotY, 0);

        // A short quick swipe down flings the board back up until a touch stops it.
        device.drag(x, 600 * scale, x, 640 * scale, 2);
        assertTrue(AL.dotPivotVel > 0);
        float flung = AL.dotPivotY;
        device.down(x, 600 * scale);
        assertEquals(0, AL.dotPivotVel, 0);
        device.up(x, 600 * scale);
        device.settle();
        // A touch that stops a fling and lifts without moving starts no new fling, so the pivot
        // stays where it stopped.
        assertEquals(flung, AL.dotPivotY, 0);
        assertTrue(AL.dotPivotY >= AL.dotYMin);
    }
}
