/*
 * Creates the app: it loads AL, builds the menu and game screens once, catches back and menu keys,
 * and turns on on-demand rendering so frames appear only after requestRendering. dispose hides the
 * banner before releasing the screens and AL.
 */
package cyverio.numbers.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class Numbers extends Game {
	MenuScreen menuScreen;
	GameScreen gameScreen;
	private AdsController adsController;
	
	public Numbers(AdsController adsController) {
		this.adsController = adsController;
	}

	@Override
	public void create () {
		AL.load();
		menuScreen = new MenuScreen(this);
		gameScreen = new GameScreen(this);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		Gdx.graphics.setContinuousRendering(false);
		Gdx.graphics.requestRendering();
		adsController.showBannerAd();
		setScreen(menuScreen);
	}

	@Override
	public void dispose(){
		adsController.hideBannerAd();
		super.dispose();
		AL.dispose();
	}

	@Override
	public void resume(){
		super.resume();
	}

}
