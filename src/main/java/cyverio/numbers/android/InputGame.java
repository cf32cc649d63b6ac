package cyverio.numbers.android;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

/**
 * Gets the game events that the gesture detector passes on: a held touch keeps the game screen
 * rendering continuously, and the back key leaves for the menu the way the menu button does.
 */
class InputGame extends InputAdapter {
    private GameWorld gameWorld;

    InputGame(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        AL.touch = true;
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        AL.touch = false;
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // 250 falls in the menu button's band, as in InputGestureGame.tap after a win.
            gameWorld.buttonMenu(250);
            return true;
        }
        return super.keyDown(keycode);
    }
}
