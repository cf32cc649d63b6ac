/*
 * Runs the number-matching board. The board is a flat list of cells read in rows of nine, each
 * with a count (0 means empty) and a state: 1 marks the selected cell, 2 a matched cell and 3 a
 * hinted one. The constructor builds or restores the board from AL.screenSet; cell taps then
 * arrive through compare and bottom-bar taps through buttonMenu. Each match or digit-doubling
 * pushes a History record that undo pops, and searchAv recounts AL.available after each change.
 * cells and history are the same Array objects as AL.cells and AL.history, so AL sees every edit.
 */
package cyverio.numbers.android;

import com.badlogic.gdx.utils.Array;

class GameWorld {
    private Array <Cell> cells;
    private Array <History> history;
    private Array <HintId> hintIds;
    private Numbers game;
    /**
     * Running value for the even positions of the classic layout; it starts at 0 once per
     * GameWorld and newGame does not reset it.
     */
    private int numEven = 0;

    GameWorld(Numbers game) {
        this.game = game;
        cells = AL.cells;
        history = AL.history;
        hintIds = new Array<>();
        // Sets 0 and 2 start the classic layout, 1 resumes the save, and 3 fills 27 random digits.
        // Set 4 lays the classic digits into exactly three rows, shuffles only those 27 cells,
        // then pads the board to full height. Every digit fill needs at least 27 cells present,
        // which is why addCell runs first.
        switch (AL.screenSet) {
            case 0:
            case 2:
                newGame();
                addCell(AL.columnGameHeight);
                addDigitsNewClassic();
                break;
            case 1:
                resumeGame();
                break;
            case 3:
                newGame();
                addCell(AL.columnGameHeight);
                addDigitsNewRandom();
                break;
            case 4:
                newGame();
                addCell(3);
                addDigitsNewClassic();
                cells.shuffle();
                addCell(AL.columnGameHeight - 3);
                break;
        }

        // Counts the moves on the fresh board so AL.available is right before the first tap.
        searchAv();
    }

    /**
     * Appends cellColumn rows of nine empty cells (count 0, state 0); with zero rows nothing is
     * added but setDotYMax is still called.
     */
    private void addCell (int cellColumn) {
        int count = cellColumn * 9;
            for (int i = 0; i < count ; i++){
                cells.add(new Cell(0, 0));
        }
        AL.setDotYMax();
        }

    private void resumeGame (){
        AL.loadFiles();
        cells.clear();
        history.clear();

        int lastCell = AL.loadSaveGame.length;
        int lastHistory = AL.loadSaveHistory.length;
        int i, a, b ,n;
        byte[] byteInt = new byte[4];

        // Save data holds two bytes per cell, count then state, so the loop steps by two.
        for(i = 0; i < lastCell; i+=2){
            cells.add(new Cell(AL.loadSaveGame[i], AL.loadSaveGame[i+1]));
        }

        // each history record is 27 bytes: flag, idA, idB, spaceA[9], spaceB[9]
        for(i = 0; i < lastHistory; i+=27){
            // A zero flag marks a digit-doubling record; its ids and saved rows are not read back.
            if(AL.loadSaveHistory[i] == 0){
                history.add(new History(false, 0, 0, new byte[9], new byte[9]));
            } else {
                byte[] byteSpacesA = new byte[9];
                byte[] byteSpacesB = new byte[9];

                // byteInt is reused for both ids: bytes i+1 to i+4 give idA and bytes i+5 to i+8
                // give idB.
                for (n = 0; n < 4; n++) {
                    byteInt[n] = AL.loadSaveHistory[i + n + 1];
                }
                a = Utilities.byteArrayToInt(byteInt);

                for (n = 0; n < 4; n++) {
                    byteInt[n] = AL.loadSaveHistory[i + n + 5];
                }
                b = Utilities.byteArrayToInt(byteInt);

                for (n = 0; n < 9; n++) {
                    byteSpacesA[n] = AL.loadSaveHistory[i + n + 9];
                    byteSpacesB[n] = AL.loadSaveHistory[i + n + 18];
                }

                history.add(new History(true, a, b, byteSpacesA, byteSpacesB));
            }
        }
        AL.setDotYMax();
    }

    /**
     * Empties board and history and resets scroll pivot, game time and score. The board is left
     * with no cells, so callers must add rows afterwards.
     */
    private void newGame(){
        cells.clear();
        history.clear();
        AL.dotPivotY = AL.dotYMin;
        AL.timeGame = 0;
        AL.score = 0;
    }

    /**
     * Fills cells 0 to 26 with 1 to 9 first. After that, odd indices get 1 and even indices get
     * the next numEven. Traced, ids 9 to 17 become 1,1,1,2,1,3,1,4,1 and ids 18 to 26 become
     * 5,1,6,1,7,1,8,1,9.
     */
    private void addDigitsNewClassic (){
        int num;
        for(int i = 0; i < 27; i++) {
            if(i < 9){
                num = i+1;
            } else if(((i+1) & 1) == 0){
                num = 1;
            } else {
                numEven++;
                num = numEven;
            }
        cells.get(i).setCount(num);
        }
        AL.digitsCount = 27;
    }

    private void addDigitsNewRandom (){
        int num;
        for(int i = 0; i < 27; i++) {
            // Math.random() lies in [0,1), so the truncated value falls in 1..9.
            num = (int)(Math.random() * 9 + 1);
            cells.get(i).setCount(num);
        }
        AL.digitsCount = 27;
    }

    /**
     * Copies every unmatched cell before the last digit, in order, to the cells right after that
     * digit. Undo later zeroes the last digitsCount/2 digits, so it relies on the number copied
     * equalling the previous digitsCount.
     */
    private void addDoubleDigits(){
        // One past the last nonzero cell; copies start here.
        int cLD = lastDigitsId() + 1;
        int digCount = AL.digitsCount;
        int num = 0;

        // Example: with 90 cells, cLD 85 and 20 digits there are 5 free cells, so (20 - 5) / 9 + 1
        // = 2 rows are added.
        if(cells.size < digCount + cLD){
            int column = (digCount - (cells.size - cLD)) / 9 + 1;
            addCell(column);
        }

        // Keeps at least one cell beyond the copied block.
        if(cLD + digCount + 1 > cells.size){
            addCell(1);
        }

        for(int i = 0; i < cLD; i++){
            if(cells.get(i).getState() != 2) {
                cells.get(cLD + num).setCount(cells.get(i).getCount());
                num++;
            }
        }

        AL.digitsCount = digCount + num;
        // act false tells undo to strip copied digits rather than restore a pair.
        history.add(new History(false, 0, 0, new byte[9], new byte[9]));
        searchAv();
    }

    /**
     * Caps doubling once more than 16000 digits remain; buttonMenu skips addDoubleDigits while
     * this is true.
     */
    boolean maxCountDigits(){
        return AL.digitsCount > 16000;
    }

    /**
     * Removes the row holding index a only if all nine of its cells are matched. The nine counts
     * first go into the newest History record, on side A or B by which id equals a, so undo can
     * reinsert the row.
     */
    private void clearColumn(int a) {
        int columnCount = a / 9;
        int columnStart = columnCount * 9;

        boolean result = true;

        for (int i = columnStart; i < columnStart + 9; i++) {
            if (cells.get(i).getState() != 2) {
                result = false;
                break;
            }
        }

        if (result) {

            byte[] bytes = new byte[9];
            for (int i = 0; i < 9; i++) {
                bytes[i] = (byte) cells.get(columnStart + i).getCount();
            }

            if (history.peek().getIdA() == a) {
                history.peek().setSpaceA(bytes);
            }

            if (history.peek().getIdB() == a) {
                history.peek().setSpaceB(bytes);
            }

            // libgdx removeRange is inclusive at both ends, so exactly nine cells go.
            cells.removeRange(columnStart, columnStart + 8);

            // Appends a row if removal leaves fewer than columnGameHeight rows.
            if (cells.size < AL.columnGameHeight * 9) {
                addCell(1);
            }
            AL.setDotYMax();
        }
    }

    /**
     * Collects every pair that searchAv would count, using the same scan, and highlights one at
     * random with state 3. The previous hint and any selection are cleared first. If no pair is
     * found, selectedHintAdd is set and hintTap cleared instead.
     */
    private void hintRandom(){
        int cLD = lastDigitsId();

        if (AL.hintTap){
            cells.get(AL.selectedHintID1).setState(0);
            cells.get(AL.selectedHintID2).setState(0);
        }

        if(AL.selectedCell){
            cells.get(AL.selectedCellId).setState(0);
            AL.selectedCell = false;
        }

        AL.hintTap = true;
        hintIds.clear();
        for(int i = 0; i < cLD; i++){
            int n = 1;
            if(cells.get(i).getState() != 2 && cells.get(i).getCount() != 0) {
                // Forward scan: skips matched cells for up to 17 steps in reading order and tests
                // only the first unmatched one, since compareCell needs every cell between to be
                // matched. n of 9 is left to the column scan so that pair is not listed twice.
                while (n < 18 && i + n < cLD + 1) {
                    if (cells.get(i + n).getState() == 2) {
                        n++;
                        continue;
                    }
                    if (compareSearch(i, n)) {
                        if (n != 9) {
                            hintIds.add(new HintId(i, i + n));
                        }
                    }
                    break;
                }

                n = 9;
                // Column scan: steps down by nine over matched cells and tests the first unmatched
                // cell.
                while (n < cLD + 1 && i + n <= cells.size - 1) {
                    if (cells.get(i + n).getState() == 2) {
                        n = n + 9;
                        continue;
                    }
                    if (compareSearch(i, n)) {
                        hintIds.add(new HintId(i, i + n));
                    }
                    break;
                }
            }
        }

        if (hintIds.size == 0){
            AL.selectedHintAdd = true;
            AL.hintTap = false;
        } else {
            // Rounding random*(size-1) gives 0..size-1, with both ends half as likely. With
            // several hints, draws repeat until the pair differs from the last hint, so repeated
            // taps move on.
            int rnd = (int)Math.round(Math
                    .random() * (hintIds.size - 1));

            if(hintIds.size > 1){
                while (hintIds.get(rnd).b == AL.selectedHintID2 && hintIds.get(rnd).a == AL.selectedHintID1){
                    rnd = (int)Math.round(Math.random() * (hintIds.size - 1));
                }
            }

            cells.get(hintIds.get(rnd).a).setState(3);
            cells.get(hintIds.get(rnd).b).setState(3);
            AL.selectedHintID1 = hintIds.get(rnd).a;
            AL.selectedHintID2 = hintIds.get(rnd).b;

            moveHint();
        }
    }

    /**
     * Stops scrolling if the hint lies inside the rendered range. Otherwise it scrolls
     * toward the hint at 150 per cell of distance.
     */
    void moveHint() {
        // Example: first rendered id 90, columnGameHeight 8 and hint at 40 give |90 + 4 - 40| *
        // 150 = 8100.
        int vel = (Math.abs(AL.renderCellsFirst + AL.columnGameHeight / 2 - AL.selectedHintID1)) * 150;

        if (AL.selectedHintID1 >= AL.renderCellsFirst && AL.selectedHintID1 < AL.renderCellsLast) {
            AL.dotPivotVel = 0;
            AL.scrolledHint = false;
        } else {
            if (AL.selectedHintID1 < AL.renderCellsFirst) {
                AL.velocityUp = true;
            }

            // An id equal to renderCellsLast matches neither test, so velocityUp keeps its
            // previous value.
            if (AL.selectedHintID1 > AL.renderCellsLast) {
                AL.velocityUp = false;
            }
            AL.dotPivotVel = vel;
            AL.scrolledHint = true;
        }
    }

    /**
     * Ignores taps on empty or matched cells. With no selection the tap selects; tapping the
     * selected cell clears it. Two cells whose counts are equal or sum to 10 (4 and 4, 3 and 7),
     * and that compareCell finds reachable, are matched. Any other second tap moves the selection.
     */
    void compare (int tapCellId) {
        int a, b, maxId, minId;

        // A removed row can leave selectedCellId past the end of the board.
        if(AL.selectedCellId >= cells.size && AL.selectedCell) {
            selectedClear();
        }

        a = cells.get(tapCellId).getCount();

        if(!(a == 0) && cells.get(tapCellId).getState() != 2) {
            if (!AL.selectedCell) {
                cells.get(tapCellId).setState(1);
                AL.selectedCell = true;
                AL.selectedCellId = tapCellId;
            }
            else {
                b = cells.get(AL.selectedCellId).getCount();

                if (AL.selectedCellId == tapCellId) {
                    cells.get(tapCellId).setState(0);
                    AL.selectedCell = false;
                } else {
                    if (a == b || a + b == 10) {
                        if(compareCell(tapCellId, AL.selectedCellId)) {
                            cells.get(tapCellId).setState(2);
                            cells.get(AL.selectedCellId).setState(2);
                            AL.selectedCell = false;
                            AL.digitsCount -= 2;
                            AL.score += 2;
                            AL.allScore += 2;
                            maxId = Math.max(tapCellId, AL.selectedCellId);
                            minId = Math.min(tapCellId, AL.selectedCellId);

                            history.add(new History(true, minId, maxId,
                                    new byte[9], new byte[9]));
                            // The higher row goes first; removing the lower row first would shift
                            // maxId down by nine.
                            clearColumn(maxId);
                            clearColumn(minId);

                            if(AL.digitsCount == 0){
                                AL.isGameWin = true;
                            }

                            searchAv();
                        } else {
                            cells.get(AL.selectedCellId).setState(0);
                            cells.get(tapCellId).setState(1);
                            AL.selectedCellId = tapCellId;
                        }
                    } else {
                        cells.get(AL.selectedCellId).setState(0);
                        cells.get(tapCellId).setState(1);
                        AL.selectedCellId = tapCellId;
                    }
                }
            }
        }
    }

    /**
     * Neighbours in reading order or in the column always pair. Ids fewer than 18 apart pair if
     * every cell between them is matched; for example, 3 and 7 need 4, 5 and 6 matched. Ids in one
     * column pair if every cell between them in that column is matched; for example, 3 and 30 need
     * 12 and 21 matched.
     */
    private boolean compareCell (int a, int b) {
        int a1, b1, state;
        boolean result = false;
        a1 = Math.max(a, b);
        b1 = Math.min(a, b);

        if (a1 == b1 + 1 || a1 == b1 + 9) {
            result = true;
        } else if (a1 < b1 + 18 && a1 > b1 + 1) {
            result = true;
            for (int i = b1 + 1; i < a1; i++) {
                state = cells.get(i).getState();
                if (state != 2) {
                    result = false;
                    break;
                }
            }
        } else if ((a1 + 9) % 9 == (b1 + 9) % 9) {
            result = true;
            for (int i = b1 + 9; i < a1; i += 9) {
                state = cells.get(i).getState();
                if (state != 2) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Recounts into AL.available the pairs that can be taken now, with the same two scans as
     * hintRandom; a change to one should be mirrored in the other.
     */
    private void searchAv() {
        AL.available = 0;
        int cLD = lastDigitsId();

        for(int i = 0; i < cLD; i++){
            int n = 1;
            if(cells.get(i).getState() != 2 && cells.get(i).getCount() != 0) {
                while (n < 18 && i + n < cLD + 1) {
                    if (cells.get(i + n).getState() == 2) {
                        n++;
                        continue;
                    }
                    if (compareSearch(i, n)) {
                        if (n != 9) {
                            AL.available ++;
                        }
                    }
                    break;
                }

                n = 9;
                while (n < cLD + 1 && i + n <= cells.size - 1) {
                    if (cells.get(i + n).getState() == 2) {
                        n = n + 9;
                        continue;
                    }
                    if (compareSearch(i, n)) {
                        AL.available ++;
                    }
                    break;
                }
            }
        }
    }

    private boolean compareSearch(int i, int n){
        int countA = cells.get(i).getCount();
        int countB = cells.get(i + n).getCount();
        return countA == countB || countA + countB == 10;
    }

    /**
     * Reverts and pops the newest History record. For a match it reinserts saved rows, A's lower
     * row before B's so B's index lands right, then unmarks the pair and restores the counters.
     * For a doubling it zeroes the copied digits and trims trailing rows.
     */
    private void undo(){
        selectedClear();

        int idA = history.peek().getIdA();
        int idB = history.peek().getIdB();
        byte[] bytesA = history.peek().getSpaceA();
        byte[] bytesB = history.peek().getSpaceB();

        if(history.peek().getAct()) {
            int columnA, columnB;
            int start;

            // Saved rows hold matched digits, which are nonzero, so a nonzero first byte marks a
            // saved row.
            if (bytesA[0] != 0) {
                columnA = idA / 9;
                start = columnA * 9;
                for (int i = 0; i < 9; i++) {
                    cells.insert(i + start, new Cell(bytesA[i], 2));
                }
                AL.setDotYMax();
            }

            if (bytesB[0] != 0) {
                columnB = idB / 9;
                start = columnB * 9;
                for (int i = 0; i < 9; i++) {
                    cells.insert(i + start, new Cell(bytesB[i], 2));
                }
                AL.setDotYMax();
            }

            cells.get(idA).setState(0);
            cells.get(idB).setState(0);

            AL.digitsCount += 2;
            AL.score -= 2;
            AL.allScore -= 2;
        } else {
            int countEnd = lastDigitsId();
            // Example: last digit at 119 with 40 digits zeroes ids 100 to 119 and leaves 20.
            int countStart = countEnd - AL.digitsCount / 2  + 1;

            for (int i = countStart; i < countEnd + 1; i++) {
                cells.get(i).setCount(0);
            }

            AL.digitsCount = AL.digitsCount / 2;

            // Rows still holding digits, rounded up: a last digit at 99 gives 12, so cells 108 to
            // the end go.
            int lastColumnDigits = (lastDigitsId() + 9) / 9;
            cells.removeRange(lastColumnDigits * 9, cells.size - 1);
            AL.setDotYMax();

            if (cells.size < AL.columnGameHeight * 9) {
                int count = AL.columnGameHeight - cells.size / 9;
                addCell(count);
            }
        }

        history.pop();
        searchAv();
    }

    /**
     * Resets the selected cell's state only if its id is still on the board.
     */
    private void selectedClear(){
        if(AL.selectedCell){
            if (AL.selectedCellId < cells.size) {
                cells.get(AL.selectedCellId).setState(0);
            }
            AL.selectedCellId = 0;
            AL.selectedCell = false;
        }
    }

    Array<Cell> getCells(){
        return cells;
    }

    Array<History> getHistory () {
        return history;
    }

    /**
     * Dispatches a bottom-bar tap by x: 85 to 165 undoes (only with non-empty history), 235 to 315
     * returns to the menu, 385 to 465 shows a hint, and 535 to 615 doubles the digits below the
     * cap. A shown hint is always unhighlighted first.
     */
    void buttonMenu (int x) {

        if(AL.hintTap){
            cells.get(AL.selectedHintID1).setState(0);
            cells.get(AL.selectedHintID2).setState(0);
            AL.hintTap = false;
        }

        if(x > 85 && x < 165){
            if(history.size > 0) {
                undo();
            }
        }

        else if(x > 235 && x < 315) {
            selectedClear();
            game.setScreen(game.menuScreen);
        }

        else if(x > 385 && x < 465) {
            AL.allHint++;
            hintRandom();
        }

        else if(x > 535 && x < 615) {
            if (!maxCountDigits()) {
                addDoubleDigits();
            }
        }
    }

    /**
     * Returns the highest index with a nonzero count, or -1. The loop stops before index 0, so a
     * board whose only digit is at 0 also gives -1.
     */
    private int lastDigitsId(){
        int result = -1;
        if (cells.size != 0) {
            for (int i = cells.size - 1; i > 0 ; i--) {
                if (cells.get(i).getCount() > 0) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * One hinted pair, with a the earlier cell and b the later one.
     */
    private class HintId {
        int a, b;

        HintId(int a, int b) {
            this.a = a;
            this.b = b;
        }
    }
}
