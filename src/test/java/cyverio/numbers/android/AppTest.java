package cyverio.numbers.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cyverio.numbers.android.device.Device;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

/** Starts the app on the device and plays it in game units (the game view is 720 units wide). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final int UNDO = 120, MENU = 270, HINT = 420, ADD = 570;
    static final int CLASSIC = 220, RANDOM = 445, CHAOTIC = 670;
    /** Row 1 crosses out left to right, the last 5 with the 5 below it. */
    static final int[] ROW = {1, 9, 2, 8, 3, 7, 4, 6, 5, 5, 2, 4, 6, 8, 1, 3, 7, 9};
    /** 1..9, then 1 before each of 1..9. */
    static final int[] CLASSIC_DIGITS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 1, 1, 2, 1, 3, 1, 4, 1, 5, 1, 6, 1, 7, 1, 8, 1, 9};

    Device device;
    Numbers game;
    float scale;

    /** Starts the app as a new process does: AL's fields at their defaults and no game clock. */
    void launch() {
        Utilities.timerStop();
        try {
            for (Field field : AL.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                field.setAccessible(true);
                Class<?> type = field.getType();
                Object value = null;
                if (type == boolean.class) value = false;
                if (type == int.class) value = 0;
                if (type == long.class) value = 0L;
                if (type == float.class) value = 0f;
                field.set(null, value);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        device = Device.launch();
        game = (Numbers) device.activity().getApplicationListener();
        scale = device.gameView().getWidth() / 720f;
    }

    /** The app is closed and started again; its files and settings stay. */
    void relaunch() {
        device.close();
        launch();
    }

    @After
    public void close() {
        if (device != null) device.close();
    }

    void tap(float x, float y) {
        device.tap(x * scale, y * scale);
    }

    /** Taps a cell of the board, where it shows at the current scroll. */
    void tapCell(int id) {
        tap(15 + id % 9 * 75 + 37, 214 + id / 9 * 75 + 37 - (AL.dotPivotY - AL.dotYMin));
    }

    void pair(int a, int b) {
        tapCell(a);
        tapCell(b);
    }

    /** Crosses out the first row of ROW, which removes it. */
    void crossFirstRow() {
        for (int i = 0; i < 10; i += 2) pair(i, i + 1);
    }

    /** Taps a button of the bottom bar. */
    void button(int x) {
        tap(x, AL.gameHeight - 40);
    }

    /** Opens New game and starts the mode at that height of the mode list. */
    void newGame(int mode) {
        tap(360, 440);
        tap(25, mode);
        assertEquals(game.gameScreen, game.getScreen());
    }

    /** Taps Resume on the main menu page, which resumes the saved game. */
    void resume() {
        tap(360, 215);
        assertEquals(game.gameScreen, game.getScreen());
    }

    /** The index of the one menu page that shows. */
    int page() {
        int shown = -1;
        for (int i = 0; i < game.menuScreen.getWin().size; i++) {
            if (game.menuScreen.getWin().get(i).getVisible()) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    int count(int id) {
        return AL.cells.get(id).getCount();
    }

    int state(int id) {
        return AL.cells.get(id).getState();
    }

    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * Writes a saved game before launch, as the game saves one: these digits (none crossed) padded
     * with empty cells to the 14 rows of the screen, no history, and the settings that go with it.
     */
    static void save(int[] digits, int timeGame) throws IOException {
        byte[] bytes = new byte[Math.max(digits.length + 9, 126) / 9 * 18];
        for (int i = 0; i < digits.length; i++) bytes[i * 2] = (byte) digits[i];
        Files.write(file("save.dat").toPath(), bytes);
        Files.write(file("his.dat").toPath(), new byte[0]);
        prefs().edit().putBoolean("isSaveGame", true).putInt("digitsCount", digits.length)
                .putInt("timeGame", timeGame).putInt("allScore", 40).putInt("allHint", 3).commit();
    }

    /** Rows with no playable pair: 1 2 1 2 ... and 4 3 4 3 ... by turns. */
    static int[] noPairs(int rows) {
        int[] digits = new int[rows * 9];
        for (int i = 0; i < digits.length; i++) digits[i] = (i / 9 % 2 == 0 ? 1 : 3) + i % 2;
        return digits;
    }
}
