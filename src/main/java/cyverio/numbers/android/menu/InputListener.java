/*
 * Turns raw touch and key events into menu actions, first scaling screen coordinates into game
 * coordinates with the ratios in AL. Touch down and drag only update the pressed highlight of
 * buttons. Touch up hands the point to the screen manager, which decides which window to show or
 * game to start, and the back key asks it to step back.
 */
package cyverio.numbers.android.menu;

import cyverio.numbers.android.AL;
import cyverio.numbers.android.MenuScreen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

public class InputListener extends InputAdapter {
    private MenuScreen menuScreen;

    public InputListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touch(screenX, screenY);
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touch(screenX, screenY);
        return super.touchDragged(screenX, screenY, pointer);
    }

    // Marks the buttons of the active window as pressed when under the touch point.
    private void touch(float screenX, float screenY) {
        float x1 = screenX * AL.screenWidthRatio;
        float y1 = screenY * AL.screenHeightRatio;
        if (menuScreen.getWin() != null) {
            // Only the first active window is scanned, and the return after it means any other
            // windows are ignored. Every button is reset, so dragging off a button clears its
            // highlight.
            for (int i = 0; i < menuScreen.getWin().size; i++) {
                if (menuScreen.getWin().get(i).getActive()) {
                    for (int n = 0; n < menuScreen.getWin().get(i).getElement().size; n++) {
                        if (menuScreen.getWin().get(i).getElement().get(n).touched(x1, y1)) {
                            menuScreen.getWin().get(i).getElement().get(n).setPressed(true);
                        } else {
                            menuScreen.getWin().get(i).getElement().get(n).setPressed(false);
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        float x1 = screenX * AL.screenWidthRatio;
        float y1 = screenY * AL.screenHeightRatio;
        menuScreen.getScreenManager().selectWindow(x1, y1);
        return super.touchUp(screenX, screenY, pointer, button);

    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            menuScreen.getScreenManager().setBack();
        }
        // Returns true for every key, not just back, so the event counts as handled.
        return true;
    }
}
