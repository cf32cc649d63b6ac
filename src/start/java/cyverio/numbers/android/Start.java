package cyverio.numbers.android;

import com.badlogic.gdx.Game;

import cyverio.numbers.android.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AndroidLauncher on the device stand-in, feeds it the events of the system
 * property "events" (separated by commas, in pixels of the game view) and prints each event with
 * the screen it leaves the game on (and a game's counters), and the app's log. Run through the
 * README's command. Events: "tap X Y", "drag X1 Y1 X2 Y2", "back", "pause", "resume", "wait MILLIS".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Device device = Device.launch();
        Game game = (Game) device.activity().getApplicationListener();
        report("launch", game);
        for (String event : System.getProperty("events", "").split(",")) {
            String[] word = event.trim().split("\\s+");
            if (device.isDestroyed() || word[0].isEmpty()) break;
            switch (word[0]) {
                case "tap":
                    device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    break;
                case "drag":
                    device.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
                            Float.parseFloat(word[3]), Float.parseFloat(word[4]), 10);
                    device.settle();
                    break;
                case "back":
                    device.back();
                    break;
                case "pause":
                    device.pause();
                    break;
                case "resume":
                    device.resume();
                    break;
                case "wait":
                    device.waitMillis(Long.parseLong(word[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown event: " + event.trim());
            }
            report(event.trim(), game);
        }
        device.close();
        System.out.println("> finished");
    }

    private static void report(String event, Game game) {
        String state = game.getScreen() instanceof GameScreen ? ", digits " + AL.digitsCount + ", score " + AL.score
                + ", pairs " + AL.available + ", time " + AL.timeG : "";
        System.out.println("> " + event + ": " + game.getScreen().getClass().getSimpleName() + state);
    }
}
