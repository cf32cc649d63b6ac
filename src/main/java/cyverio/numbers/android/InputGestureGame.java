/*
 * Turns libgdx gestures into board actions after scaling each coordinate by AL's screen ratios.
 * The band between y 214 and gameHeight - 85 is the scrolling board, and the area below it is the
 * button bar. Taps go to GameWorld.compare or buttonMenu; pan moves AL.dotPivotY within its limits
 * and fling sets a scroll velocity. Every handler returns false, leaving the gesture unclaimed.
 */
package cyverio.numbers.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

class InputGestureGame implements GestureDetector.GestureListener {
    private GameWorld gameWorld;
    InputGestureGame(GameWorld gameWorld){
        this.gameWorld = gameWorld;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // A touch on the board stops any ongoing scroll.
        y = y * AL.screenHeightRatio;
        if(y < (int)AL.gameHeight - 85 && y > 214) {
            AL.dotPivotVel = 0;
        }
        AL.scrolledHint = false;
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        x = x * AL.screenWidthRatio;
        y = y * AL.screenHeightRatio;
        int tapCellId;
        // Cells are 75 units square from x 15 and y 214, shifted by scroll; x 165, y 289 at the
        // top give column 2, row 1, id 11.
        int dX = (int)(x - 15) / 75;
        int dY = (int)(y - 214 + AL.dotPivotY - AL.dotYMin) / 75;
        tapCellId = dX + dY * 9;

        if(AL.isGameWin){
            // After a win any tap opens the menu, since 250 is in buttonMenu's menu range.
            gameWorld.buttonMenu(250);
        } else {
            if(AL.hintTap){
                if (AL.selectedHintID1 < gameWorld.getCells().size) {
                    gameWorld.getCells().get(AL.selectedHintID1).setState(0);
                }
                if (AL.selectedHintID2 < gameWorld.getCells().size) {
                    gameWorld.getCells().get(AL.selectedHintID2).setState(0);
                }
                AL.hintTap = false;
            }


            if (y < (int)AL.gameHeight - 85 && y > 214 && x < 690 && x > 15)    {

                if (tapCellId < gameWorld.getCells().size) {
                    gameWorld.compare(tapCellId);
                }
            }

            if(y > AL.gameHeight - 85) {
                AL.selectedHintAdd = false;
                gameWorld.buttonMenu((int) x);
            }
        }

        Gdx.graphics.requestRendering();
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        float y;
        // Fling gives no position, so the y stored by the last pan decides whether it began on the
        // board.
        y = AL.panY;

        if(y < (int)AL.gameHeight - 85 && y > 214) {
            AL.dotPivotVel = Math.abs(velocityY) * 3;
            AL.velocityUp = velocityY > 0;
        }
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        y = y * AL.screenHeightRatio;

        AL.panY = y;
        if(y < (int)AL.gameHeight - 85 && y > 214) {
            float newDotY = AL.dotPivotY;
            // Dragging down lowers the pivot; the result is clamped to dotYMin..dotYMax.
            newDotY -= deltaY * AL.screenHeightRatio;

            if(newDotY < AL.dotYMin){
                newDotY = AL.dotYMin;
            }

            if(newDotY > AL.dotYMax){
                newDotY = AL.dotYMax;
            }

            AL.dotPivotY = newDotY;
        }
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

}
