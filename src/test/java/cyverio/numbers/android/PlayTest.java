/*
 * Plays saved or new boards through cell taps and the bottom bar. It checks each cell's digit
 * (count) and state (1 selected, 2 crossed), score and digitsCount. Pairs are equal digits or a
 * sum of 10, and a fully crossed row is removed; Add, Undo and the digit limit are covered too.
 */
package cyverio.numbers.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest extends AppTest {
    private void assertCounts(int from, int... counts) {
        for (int i = 0; i < counts.length; i++) assertEquals("cell " + (from + i), counts[i], count(from + i));
    }

    @Test
    public void tapsSelectMoveAndCrossOutPairsAndAFullRowGoes() throws Exception {
        save(ROW, 0);
        launch();
        resume();
        tapCell(0);
        assertEquals(1, state(0));
        tapCell(0);
        assertEquals(0, state(0));
        // 1 and 2 neither match nor are neighbours, since the 9 between them is open, so the
        // selection moves to cell 2.
        pair(0, 2);
        assertEquals(0, state(0));
        assertEquals(1, state(2));
        tapCell(3);
        assertEquals(2, state(2));
        assertEquals(2, state(3));
        // Each crossed cell scores 1 and leaves digitsCount: 18 open digits become 16.
        assertEquals(2, AL.score);
        assertEquals(16, AL.digitsCount);

        pair(0, 1);
        pair(4, 5);
        pair(6, 7);
        pair(8, 9);
        // 5 and 5 pair across the row end; row 0 is then all crossed and removed, so row 1 moves
        // up and cell 9 becomes empty padding.
        assertCounts(0, 5, 2, 4, 6, 8, 1, 3, 7, 9, 0);
        assertEquals(2, state(0));
        assertEquals(10, AL.score);
        assertEquals(8, AL.digitsCount);
        assertEquals(14 * 9, AL.cells.size);
    }

    @Test
    public void undoBringsBackAnAddStepThenAMoveWithItsRow() throws Exception {
        save(ROW, 0);
        launch();
        resume();
        crossFirstRow();
        button(ADD);
        assertCounts(9, 2, 4, 6, 8, 1, 3, 7, 9);
        assertEquals(16, AL.digitsCount);

        button(UNDO);
        assertCounts(9, 0);
        assertEquals(8, AL.digitsCount);
        assertEquals(14 * 9, AL.cells.size);
        button(UNDO);
        assertCounts(0, ROW);
        // The second Undo reverses the 5-5 move: the removed row comes back with cells 0 to 7
        // crossed and cells 8 and 9 open again.
        for (int i = 0; i < 9; i++) assertEquals(i < 8 ? 2 : 0, state(i));
        assertEquals(0, state(9));
        assertEquals(10, AL.digitsCount);
        assertEquals(8, AL.score);
    }

    @Test
    public void addDigitsCopiesTheDigitsLeftAfterTheLastOne() {
        launch();
        newGame(CLASSIC);
        pair(9, 10);
        button(ADD);
        // After the 1-1 pair at cells 9 and 10, Add copies the 25 open digits in order from cell
        // 27, skipping the crossed ones.
        assertCounts(27, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 1, 3, 1, 4, 1, 5, 1, 6, 1, 7, 1, 8, 1, 9, 0);
        assertEquals(50, AL.digitsCount);
    }

    @Test
    public void addDigitsIsRefusedPast16000Digits() throws Exception {
        // 1778 rows of 9 make 16002 digits, already over the limit, so Add changes nothing.
        save(noPairs(1778), 0);
        launch();
        resume();
        int cells = AL.cells.size;
        button(ADD);
        assertEquals(1778 * 9, AL.digitsCount);
        assertEquals(cells, AL.cells.size);
        assertEquals(0, count(1778 * 9));
    }

    @Test
    public void pairsMatchAsNeighboursAcrossCrossedCellsAndDownAColumn() throws Exception {
        save(new int[]{4, 4, 6, 5, 5, 6, 1, 2, 3, 7, 2, 5, 2, 3, 9, 9, 8, 8, 1, 3, 4, 6, 7, 3, 9, 4, 6}, 0);
        launch();
        resume();
        pair(0, 1);
        pair(3, 4);
        pair(2, 5);
        pair(8, 9);
        pair(14, 15);
        // 1 and 9 pair down column 6 across the crossed 9 at cell 15.
        pair(6, 24);
        for (int id : new int[]{0, 1, 2, 3, 4, 5, 6, 8, 9, 14, 15, 24}) assertEquals("cell " + id, 2, state(id));
        assertEquals(12, AL.score);

        // Two 2s with an open 5 between them are no pair: the selection moves.
        pair(10, 12);
        assertEquals(0, state(10));
        assertEquals(1, state(12));
        assertEquals(12, AL.score);

        // Taps on a crossed or an empty cell change nothing.
        tapCell(0);
        tapCell(30);
        assertEquals(1, state(12));
        assertEquals(2, state(0));
        assertEquals(0, state(30));
        assertEquals(15, AL.digitsCount);
    }
}
