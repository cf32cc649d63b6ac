package cyverio.numbers.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cyverio.numbers.android.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsTheMenuUnderTheBanner() {
        Device device = Device.launch();
        AndroidLauncher activity = device.activity();
        Numbers game = (Numbers) activity.getApplicationListener();

        assertSame(game.menuScreen, game.getScreen());
        assertTrue(game.menuScreen.getWin().get(0).getVisible());
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(150, activity.bannerAd.getHeight());
        assertEquals(activity.bannerAd.getBottom(), device.gameView().getTop());

        // With no save, Resume is disabled: a tap on it leaves the main page showing.
        device.tap(540, 380);
        assertSame(game.menuScreen, game.getScreen());
        assertTrue(game.menuScreen.getWin().get(0).getVisible());
        assertFalse(game.menuScreen.getWin().get(1).getVisible());
        device.close();
    }
}
