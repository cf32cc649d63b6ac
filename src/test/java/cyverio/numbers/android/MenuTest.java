/*
 * Checks the menu after launch: the first page under the banner ad, the pages that buttons and the
 * back key open and leave, the font tint while a button is held, and what closing the app frees.
 * page() counts 0 as the main page, 1 as New game, 2 as How to play and 3 to 5 as the mode tips.
 */
package cyverio.numbers.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends AppTest {
    @Test
    public void launchShowsTheMenuUnderTheBanner() {
        launch();
        AndroidLauncher activity = device.activity();
        assertEquals(game.menuScreen, game.getScreen());
        assertEquals(0, page());
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        // The banner is 150 pixels high and the game view starts right under it.
        assertEquals(150, activity.bannerAd.getHeight());
        assertEquals(activity.bannerAd.getBottom(), device.gameView().getTop());

        // With no save, Resume is disabled.
        tap(360, 215);
        assertEquals(game.menuScreen, game.getScreen());
        assertEquals(0, page());
    }

    @Test
    public void menuButtonsOpenTheirPagesAndGoBack() {
        launch();
        tap(360, 440);
        assertEquals(1, page());
        int[] tips = {CLASSIC, RANDOM, CHAOTIC};
        for (int i = 0; i < 3; i++) {
            // x 640 on a mode's row opens that mode's tip, pages 3 to 5; (80, 900) is the back
            // button on each page.
            tap(640, tips[i]);
            assertEquals(3 + i, page());
            tap(80, 900);
            assertEquals(1, page());
        }
        tap(80, 900);
        assertEquals(0, page());
        tap(360, 665);
        assertEquals(2, page());
        tap(80, 900);
        assertEquals(0, page());

        // How to play is the last button drawn, so the menu font keeps its colour after a frame.
        device.down(360 * scale, 665 * scale);
        assertEquals(new Color(0.7f, 0.7f, 1f, 1f), AL.bitmapFontMenu.getColor());
        device.move(360 * scale, 1000 * scale);
        assertEquals(Color.WHITE, AL.bitmapFontMenu.getColor());
        device.up(360 * scale, 1000 * scale);
        assertEquals(0, page());
    }

    @Test
    public void backKeyGoesOnePageUpAndExitsFromTheMainPage() {
        launch();
        tap(360, 440);
        tap(640, RANDOM);
        // Back from a tip returns to the New game page, not to the main page.
        device.back();
        assertEquals(1, page());
        device.back();
        assertEquals(0, page());
        assertFalse(device.activity().isFinishing());
        // Only back on the main page finishes the activity, and Device.idle then destroys it.
        device.back();
        assertTrue(device.activity().isFinishing());
        assertTrue(device.isDestroyed());
    }

    @Test
    public void closingTheAppHidesTheBannerAndFreesTheSharedResources() {
        launch();
        device.close();
        assertEquals(View.INVISIBLE, device.activity().bannerAd.getVisibility());
        // libGDX sets a disposed texture's handle to 0, and the device's GL hands out ids from 1,
        // so 0 shows the texture was freed.
        assertEquals(0, AL.bgCell.getTexture().getTextureObjectHandle());
        assertEquals(0, AL.bitmapFontMenu.getRegion().getTexture().getTextureObjectHandle());
    }
}
