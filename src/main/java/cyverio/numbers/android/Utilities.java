/*
 * Static helpers that pack an int into four big-endian bytes and read it back, run a
 * once-per-second timer that advances AL.timeGame and its display text, and format seconds as
 * hours:minutes:seconds.
 */
package cyverio.numbers.android;

import com.badlogic.gdx.Gdx;

import java.util.Timer;
import java.util.TimerTask;

class Utilities {
    private static Timer myTimer;

    Utilities() {
    }

    /**
     * Reads b[0..3] with the most significant byte first, so b needs at least four elements.
     */
    static int byteArrayToInt(byte[] b) {
        int dt = 0;
        int start = 0;
        if ((b[start] & 128) != 0) {
            dt = Integer.MAX_VALUE;
        }
        for (int i = 0; i < 4; i++) {
            dt = (dt << 8) + (b[start] & 255);
            start++;
        }
        return dt;
    }

    /**
     * Writes val with the most significant byte first, so 258 gives {0, 0, 1, 2}.
     */
    static byte[] intToByteArray(int val) {
        byte[] res = new byte[4];
        for (int i = 0; i < 4; i++) {
            res[3 - i] = (byte) ((val >> (i * 8)) & 255);
        }
        return res;
    }

    static void timerStart() {
        myTimer = new Timer();
        // Counts game time once per second and triggers a redraw
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AL.timeGame++;
                AL.timeG = Utilities.intToString(AL.timeGame);
                Gdx.graphics.requestRendering();
            }
        }, 0L, 1000L);
    }

    static void timerStop() {
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    /**
     * For example, 3725 gives 01:02:05; hours are not wrapped, so they can grow past two digits.
     */
    static String intToString(int t) {
        int s = t % 60;
        int m = (t / 60) % 60;
        int h = t / 3600;
        return String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
    }
}
