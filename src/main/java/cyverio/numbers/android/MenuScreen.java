/*
 * Draws the menu windows and routes input to them. show rebuilds the listener, ScreenManager,
 * window list and camera each time the screen appears; after a win it first wipes the saved game
 * and keeps only lifetime totals. render clears to white, then draws every visible window with the
 * top shadow over them. gameGo passes a start mode to the game screen through AL.screenSet.
 */
package cyverio.numbers.android;

import cyverio.numbers.android.menu.CustomWindow;
import cyverio.numbers.android.menu.InputListener;
import cyverio.numbers.android.menu.ScreenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

public class MenuScreen implements Screen {
    private Numbers game;
    private Array<CustomWindow> win;
    private OrthographicCamera camera;
    private ScreenManager screenManager;
    private InputListener listener;
    private int camPosX, camPosY;

    MenuScreen(Numbers game){
        this.game = game;
    }

    @Override
    public void show() {
    listener = new InputListener(this);
    screenManager = new ScreenManager(this);
        win = new Array<>();

        camPosX = AL.gameWidth / 2;
        camPosY = (int)AL.gameHeight / 2;

        camera = new OrthographicCamera();
        // true makes y grow downward, matching libgdx touch coordinates.
        camera.setToOrtho(true, AL.gameWidth, AL.gameHeight);
        camera.position.set(camPosX, camPosY, 0);

        Gdx.input.setInputProcessor(listener);

        // Clears the save keys, stores lifetime time, score and hint totals, deletes both save
        // files, and sets newGameOnly so isSave reports no save.
        if (AL.isGameWin){
            AL.prefs.putInteger("cellsLastDigitsId", 0);
            AL.prefs.putInteger("digitsCount", 0);
            AL.prefs.putFloat("dotPivotY", 0);
            AL.prefs.putBoolean("isSaveGame", false);
            AL.prefs.putInteger("timeGame", 0);
            AL.prefs.putInteger("score", 0);
            AL.prefs.putLong("allTime", AL.allTime);
            AL.prefs.putInteger("allScore", AL.allScore);
            AL.prefs.putInteger("allHint", AL.allHint);
            AL.prefs.flush();

            FileHandle fileSave = Gdx.files.local("save.dat");
            fileSave.delete();
            fileSave = Gdx.files.local("his.dat");
            fileSave.delete();

            AL.isGameWin = false;
            AL.newGameOnly = true;
        }

        screenManager.setWindow();
    }

    public Array <CustomWindow> getWin(){
        return win;
    }

    public ScreenManager getScreenManager () {
        return screenManager;
    }

    @SuppressWarnings("EmptyMethod")
    private void update(){}

    private void draw(){
        for(int i = 0; i < win.size; i++){
            if(win.get(i).getVisible()) {
                win.get(i).draw();
            }
        }

        // Drawn last so the shadow sits over every window.
        AL.batch.enableBlending();
        AL.batch.draw(AL.shadowTop, 0, 0);
    }

    public void gameGo(int set){
        // GameWorld's constructor switches on this value to choose how the board starts.
        AL.screenSet = set;
        game.setScreen(game.gameScreen);
    }

    public boolean isSave(){return !AL.newGameOnly && AL.prefs.getBoolean("isSaveGame");}

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        AL.batch.setProjectionMatrix(camera.combined);
        AL.batch.begin();
        draw();
        AL.batch.end();
        update();
        camera.position.set(camPosX, camPosY, 0);
        camera.update();
    }

    @Override
    public void resize(int width, int height) {
        AL.setScreen();
        camera.setToOrtho(true, AL.gameWidth, AL.gameHeight);
    }

    @Override
    public void pause() {
        dispose();
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // show creates these again, so the screen must be shown before it renders again.
        camera = null;
        listener = null;
    }

    @Override
    public void dispose() {

    }
}
