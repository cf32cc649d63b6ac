/*
 * Draws the scrollable nine-column board of number cells, with a fixed header and toolbar around
 * it, and reads and writes shared state in the static AL fields. render moves the scroll pivot
 * with decaying velocity, clamps it, centres the y-down camera on it and calls drawCell. drawCell
 * works out which rows are on screen, draws them with their state overlays, and then draws the
 * header, buttons and win banner relative to the camera's top and bottom edges.
 */
package cyverio.numbers.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

class WorldRender {
    private GameWorld gameWorld;
    private int gameHeight;
    private OrthographicCamera camera;
    private int wonX;
    private int wonY;
    /**
     * Camera centre y for this frame; drawCell derives the visible top and bottom edges from it.
     */
    private int yDot;

    /**
     * The camera is y-down (setToOrtho true), and its x stays at 360, half of the 720-pixel-wide
     * layout that drawCell draws.
     */
    WorldRender(GameWorld myWorld) {
        this.gameWorld = myWorld;
        this.gameHeight = (int) AL.gameHeight;
        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(true, AL.gameWidth, this.gameHeight);
        this.camera.position.set(360.0f, AL.dotPivotY, 0.0f);
        setWon();
    }

    void render() {
        // Velocity shrinks 10% per frame while it is above 10 and is zeroed once it falls to 10 or
        // less; moving up lowers dotPivotY because y grows downward.
        if (AL.dotPivotVel > 10.0f) {
            AL.dotPivotVel *= 0.9f;
            if (AL.velocityUp) {
                AL.dotPivotY -= (int) (AL.dotPivotVel * Gdx.graphics.getDeltaTime());
            } else {
                AL.dotPivotY += (int) (AL.dotPivotVel * Gdx.graphics.getDeltaTime());
            }
        } else if (AL.dotPivotVel > 0.0f) {
            AL.dotPivotVel = 0.0f;
        }
        if (AL.dotPivotY < AL.dotYMin) {
            AL.dotPivotY = AL.dotYMin;
            AL.dotPivotVel = 0.0f;
        }
        if (AL.dotPivotY > AL.dotYMax) {
            AL.dotPivotY = AL.dotYMax;
            AL.dotPivotVel = 0.0f;
        }
        this.yDot = (int) AL.dotPivotY;
        this.camera.position.set(360.0f, this.yDot, 0.0f);
        this.camera.update();
        drawCell();
    }

    private void setWon() {
        GlyphLayout layout = new GlyphLayout();
        layout.setText(AL.bitmapFontGame, AL.lang.get("won"));
        // Centres the text in the 640x150 banner drawn at (40, 400); text 240 wide gives x = (640
        // - 240) / 2 + 40 = 240.
        this.wonX = ((640 - ((int) layout.width)) / 2) + 40;
        this.wonY = ((150 - ((int) layout.height)) / 2) + 400;
    }

    private void drawCell() {
        int posYTop = this.yDot - (this.gameHeight / 2);
        int posYBot = this.yDot + (this.gameHeight / 2);
        AL.batch.setProjectionMatrix(this.camera.combined);
        AL.batch.begin();
        // Rows are 75 pixels tall, so the first index is the number of whole rows scrolled past
        // dotYMin times 9; 160 pixels gives 2 rows and index 18.
        int firstCellId = (((int) (AL.dotPivotY - AL.dotYMin)) / 75) * 9;
        // Counts rows from the grid top at 214 down to just above the toolbar; posYBot 1000 gives
        // dY = 700 / 75 = 9, so indices up to 89 are drawn, and getCells() must hold that many.
        int dY = ((posYBot - 86) - 214) / 75;
        int lastCellId = (dY * 9) + 9;
        AL.renderCellsFirst = firstCellId;
        AL.renderCellsLast = lastCellId;
        for (int i = firstCellId; i < lastCellId; i++) {
            // (i + 9) % 9 equals i % 9 for these non-negative indices.
            int xPos = (i + 9) % 9;
            int yPos = i / 9;
            int x1 = (xPos * 75) + 15;
            int y1 = (yPos * 75) + 214;
            int count = this.gameWorld.getCells().get(i).getCount();
            if (xPos == 0) {
                AL.batch.draw(AL.bgLeft, 0.0f, y1, 15.0f, 75.0f);
            }
            if (xPos == 8) {
                AL.batch.draw(AL.bgRight, 690.0f, y1, 30.0f, 75.0f);
            }
            AL.batch.draw(AL.bgCell, x1, y1, 75.0f, 75.0f);
            // Empty cells (count 0) get only the background and no state overlay.
            if (count != 0) {
                AL.batch.draw(AL.numbs.get(count), x1, y1, 75.0f, 75.0f);
                switch (this.gameWorld.getCells().get(i).getState()) {
                    case 1:
                        AL.batch.draw(AL.select, x1, y1, 75.0f, 75.0f);
                        break;
                    case 2:
                        AL.batch.draw(AL.corp, x1, y1, 75.0f, 75.0f);
                        break;
                    case 3:
                        AL.batch.draw(AL.selectHint, x1, y1, 75.0f, 75.0f);
                        break;
                }
            }
        }
        AL.batch.draw(AL.bgTopLeft, 0.0f, posYTop, 13.0f, 214.0f);
        AL.batch.draw(AL.bgTopRight, 687.0f, posYTop, 33.0f, 214.0f);
        for (int i = 0; i < 9; i++) {
            AL.batch.draw(AL.bgTop, (i * 75) + 13, posYTop, 75.0f, 214.0f);
        }
        AL.batch.draw(AL.bgBot, 0.0f, posYBot - 85, 720.0f, 85.0f);
        // The button is drawn at 40% opacity when there is no undo history, and the colour is
        // reset to opaque right after so later draws are not dimmed.
        if (this.gameWorld.getHistory().size == 0) {
            AL.batch.setColor(1.0f, 1.0f, 1.0f, 0.4f);
        }
        AL.batch.draw(AL.buttUndo, 85.0f, posYBot - 80, 75.0f, 75.0f);
        AL.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        AL.batch.draw(AL.buttMenu, 235.0f, posYBot - 80, 75.0f, 75.0f);
        AL.batch.draw(AL.buttTips, 385.0f, posYBot - 84, 75.0f, 77.0f);
        if (this.gameWorld.maxCountDigits()) {
            AL.batch.setColor(1.0f, 1.0f, 1.0f, 0.4f);
        }
        AL.batch.draw(AL.buttAdd, 535.0f, posYBot - 80, 75.0f, 75.0f);
        AL.batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        AL.batch.draw(AL.shadowTop, 0.0f, posYTop + 214, 720.0f, 21.0f);
        AL.batch.draw(AL.shadowTop, 0.0f, posYTop, 720.0f, 21.0f);
        AL.batch.draw(AL.shadowBot, 0.0f, posYBot - 92, 720.0f, 7.0f);
        if (AL.selectedHintAdd) {
            AL.batch.draw(AL.selectHintAdd, 537.0f, posYBot - 80, 75.0f, 75.0f);
        }
        // For each crossed-out top visible cell, show the nearest not crossed-out number above it
        for (int i = 0; i < 9; i++) {
            if (this.gameWorld.getCells().get(firstCellId + i).getState() == 2) {
                // Walks up the same column in steps of 9; if every cell above is also crossed out,
                // nothing is drawn for that column.
                for (int n = firstCellId + i; n >= 0; n -= 9) {
                    if (this.gameWorld.getCells().get(n).getState() != 2) {
                        AL.batch.draw(AL.numbsSm.get(this.gameWorld.getCells().get(n).getCount()), (i * 75) + 55, posYTop + 178, 32.0f, 32.0f);
                        break;
                    }
                }
            }
        }
        AL.line.draw(AL.batch, 22.0f, posYTop + 162, 680.0f, 6.0f);
        AL.bitmapFontGame.draw(AL.batch, AL.lang.get("digits") + String.valueOf(AL.digitsCount), 334.0f, posYTop + 26);
        AL.bitmapFontGame.draw(AL.batch, AL.lang.get("score") + String.valueOf(AL.score), 334.0f, posYTop + 100);
        AL.batch.draw(AL.timeBorder, 30.0f, posYTop + 18);
        AL.bitmapFontGame.draw(AL.batch, AL.timeG, 38.0f, posYTop + 26);
        AL.batch.draw(AL.ave, 30.0f, posYTop + 98);
        AL.bitmapFontGame.draw(AL.batch, String.valueOf(AL.available), 90.0f, posYTop + 100);
        // The banner uses fixed world coordinates, and timerStop runs on every frame while the
        // game stays won.
        if (AL.isGameWin) {
            AL.btnWon.draw(AL.batch, 40.0f, 400.0f, 640.0f, 150.0f);
            AL.bitmapFontGame.draw(AL.batch, AL.lang.get("won"), this.wonX, this.wonY);
            Utilities.timerStop();
        }
        AL.batch.end();
        if (AL.scrolledHint) {
            this.gameWorld.moveHint();
        }
    }

    /**
     * Only the projection size is reset here; the next render sets the camera position again.
     */
    void resize() {
        this.gameHeight = (int) AL.gameHeight;
        this.camera.setToOrtho(true, AL.gameWidth, this.gameHeight);
    }
}
