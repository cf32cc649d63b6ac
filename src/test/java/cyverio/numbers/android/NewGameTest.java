/*
 * Starts each mode from the menu and checks the first board: 27 digits padded with empty cells to
 * 14 rows of 9, none of them selected or crossed. Classic keeps a fixed order, random stays within
 * 1 to 9, and chaotic holds the classic digits in any order.
 */
package cyverio.numbers.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class NewGameTest extends AppTest {
    /** The 27 digits of the new board, after checking that every other cell is empty. */
    private int[] digits() {
        assertEquals(27, AL.digitsCount);
        // 14 rows of 9 cells fill one screen, so the board is padded to 126 cells.
        assertEquals(14 * 9, AL.cells.size);
        int[] digits = new int[27];
        for (int i = 0; i < AL.cells.size; i++) {
            if (i < 27) digits[i] = count(i);
            else assertEquals(0, count(i));
            // State 0 on every cell: no cell starts selected or crossed.
            assertEquals(0, state(i));
        }
        return digits;
    }

    @Test
    public void classicGameStartsWithTheClassicDigitsAndCountsItsPairs() {
        launch();
        newGame(CLASSIC);
        assertArrayEquals(CLASSIC_DIGITS, digits());
        // 1-1 down column 1, 9-1 across the row end, 1-1 twice in row 2, 1-9 in row 3, 1-1 and
        // 1-9 down from row 2.
        assertEquals(8, AL.available);
        assertEquals(0, AL.score);
    }

    @Test
    public void randomGameStartsWithDigitsFromOneToNine() {
        launch();
        newGame(RANDOM);
        for (int digit : digits()) assertTrue(digit >= 1 && digit <= 9);
    }

    @Test
    public void chaoticGameStartsWithTheClassicDigitsShuffled() {
        launch();
        newGame(CHAOTIC);
        int[] digits = digits();
        // Sorting both arrays compares the digits as a multiset, so any shuffle of the classic
        // digits passes.
        Arrays.sort(digits);
        int[] classic = CLASSIC_DIGITS.clone();
        Arrays.sort(classic);
        assertArrayEquals(classic, digits);
    }
}
