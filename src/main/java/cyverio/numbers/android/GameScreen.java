/*
 * Runs the game screen: show() builds the world, the renderer and the input, and render() draws
 * each frame. pause() and hide() each write the game to preferences, save.dat and his.dat. Input
 * goes to a gesture detector first and then to InputGame, through one multiplexer. Continuous
 * rendering is on only while the dot is moving or a touch is held. On resume the app switches to
 * the menu screen instead of the game.
 */
package cyverio.numbers.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;

class GameScreen implements Screen {

    private GameWorld gameWorld;
    private WorldRender worldRender;

    private Numbers game;
    // The part of timeGame that allTime already holds, so that each save adds only what is new.
    private int timeCounted;

    GameScreen(Numbers game) {
        this.game = game;
    }

    @Override
    public void show() {

        AL.setScreen();

        gameWorld = new GameWorld(game);
        // Time already in timeGame when the screen opens is taken as counted, so a resumed game's
        // earlier time is not added to allTime again.
        timeCounted = AL.timeGame;
        worldRender = new WorldRender(gameWorld);

        InputMultiplexer inputMultiplexer = new InputMultiplexer();

        // The multiplexer hands each event to the gesture detector first; InputGame gets it only
        // if the detector does not report it handled.
        inputMultiplexer.addProcessor(new GestureDetector(new InputGestureGame(gameWorld)));
        inputMultiplexer.addProcessor(new InputGame(gameWorld));

        Gdx.input.setInputProcessor(inputMultiplexer);

        // Starts the game clock that saveGame() stops.
        Utilities.timerStart();

    }

    @Override
    public void render(float delta) {

        // Frames are drawn continuously only while the dot still has velocity or a finger is down;
        // otherwise libGDX draws only when a redraw is requested.
        if (AL.dotPivotVel > 0 || AL.touch) {
            if (!Gdx.graphics.isContinuousRendering()) Gdx.graphics.setContinuousRendering(true);
        } else {
            if (Gdx.graphics.isContinuousRendering()) Gdx.graphics.setContinuousRendering(false);
        }

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        worldRender.render();
    }

    @Override
    public void resize(int width, int height) {
        AL.setScreen();
        worldRender.resize();
    }

    @Override
    public void pause() {
        saveGame();
    }

    @Override
    public void resume() {
        // Coming back from the background opens the menu; the game was already saved in pause().
        game.setScreen(game.menuScreen);
    }

    @Override
    public void hide() {
        // A tap that leaves the game hides it while the touch still counts as held, and render()
        // no longer runs to turn continuous rendering off.
        Gdx.graphics.setContinuousRendering(false);
        saveGame();
    }

    @Override
    public void dispose() {

    }

    private void saveGame() {

        Utilities.timerStop();

        // With timeCounted 100 and timeGame 130 this adds 30 and moves the mark to 130, so a later
        // save adds only time gained after that.
        AL.allTime = AL.allTime + AL.timeGame - timeCounted;
        timeCounted = AL.timeGame;

        AL.prefs.putInteger("digitsCount", AL.digitsCount);
        AL.prefs.putFloat("dotPivotY", AL.dotPivotY);
        // Marks that save.dat holds a game; loadFiles() reads this flag at the next start.
        AL.prefs.putBoolean("isSaveGame", true);
        AL.prefs.putInteger("timeGame",AL.timeGame);
        AL.prefs.putInteger("score", AL.score);

        AL.prefs.putLong("allTime", AL.allTime);
        AL.prefs.putInteger("allScore", AL.allScore);
        AL.prefs.putInteger("allHint", AL.allHint);

        AL.prefs.flush();

        // CELLS
        FileHandle fileSave = Gdx.files.local("save.dat");

        // Two bytes per cell, count then state; 81 cells give 162 bytes, and cell k starts at
        // offset 2k.
        int all = gameWorld.getCells().size * 2;
        byte[] bytesCell = new byte[all];

        for (int i = 0; i < all; i = i + 2) {
            // The cast keeps only the count's low 8 bits.
            bytesCell[i] = (byte) gameWorld.getCells().get(i / 2).getCount();

            // States other than 2 are reset to 0 in the live cells before being written, so only
            // state 2 survives a save.
            if (gameWorld.getCells().get(i / 2).getState() != 2)
                gameWorld.getCells().get(i / 2).setState(0);

            bytesCell[i + 1] = (byte) gameWorld.getCells().get(i / 2).getState();
        }

        // false makes the write replace the file instead of appending to it.
        fileSave.writeBytes(bytesCell, false);

        // HISTORY
        fileSave = Gdx.files.local("his.dat");

        // Each entry takes 27 bytes: the act flag at 0, idA at 1-4, idB at 5-8, spaceA at 9-17 and
        // spaceB at 18-26; entry 2 starts at byte 54.
        all = gameWorld.getHistory().size * 27;
        byte[] byteHistory = new byte[all];

        for (int i = 0; i < all; i = i + 27) {

            History entry = gameWorld.getHistory().get(i / 27);

            if (entry.getAct()) {
                // Act
                byteHistory[i] = 1;
                // IDa and idB
                byte[] byteInt;
                byteInt = Utilities.intToByteArray(entry.getIdA());

                for (int n = 0; n < 4; n++) byteHistory[i + n + 1] = byteInt[n];

                byteInt = Utilities.intToByteArray(entry.getIdB());

                for (int n = 0; n < 4; n++) byteHistory[i + n + 5] = byteInt[n];

                // Spaces
                for (int n = 0; n < 9; n++) byteHistory[i + n + 9] = entry.getSpaceA()[n];
                for (int n = 0; n < 9; n++) byteHistory[i + n + 18] = entry.getSpaceB()[n];

            } else {
                // An entry whose act is false is written as 27 zero bytes, so its ids and spaces
                // are not kept.
                for (int n = 0; n < 27; n++)
                    byteHistory[i + n] = 0;
            }
        }

        fileSave.writeBytes(byteHistory, false);

        // A saved game now exists, so newGameOnly is cleared until the next load.
        AL.newGameOnly = false;

    }
}
