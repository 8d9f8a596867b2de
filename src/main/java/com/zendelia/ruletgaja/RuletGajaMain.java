/*
 * Acts as the libGDX game entry point. create() loads assets, sets up a Json reader that skips
 * unknown fields, loads the roulette controller's index group map and picks the first screen from
 * the static TEST and LITE flags. The other methods hold the logged-in UserData and pass platform
 * work (video player, orientation, notifications, support email, analytics) to a CameraCallback,
 * which the Android launcher sets before calling initialize. The lifecycle overrides keep the
 * static appPaused flag up to date and mark the roulette and cylinder screens hidden on pause.
 */
package com.zendelia.ruletgaja;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.camera.CameraCallback;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.json.UserData;
import com.zendelia.ruletgaja.util.CustomerSupport;
import com.zendelia.ruletgaja.view.CylinderScreen;
import com.zendelia.ruletgaja.view.LightLoginScreen;
import com.zendelia.ruletgaja.view.LoginScreen;
import com.zendelia.ruletgaja.view.RouletteScreen;

public class RuletGajaMain extends Game {

	public static final String VERSION = "v2.0";

	/**
	 * When false, pause() does not set appPaused. startCameraView() clears it so that leaving for
	 * the camera activity is not counted as an app pause.
	 */
	public static boolean realAppExit = true;
	public static boolean TEST = false;
	public static boolean LITE = true;
	public static boolean DEMO;
	public static boolean appPaused;

	private Json json;
	private UserData userData;
	private CameraCallback cameraCallback;

	@Override
	public void create() {

		Asset.clear();
		Asset.init();

		json = new Json();
		// Fields in incoming JSON that the target classes do not declare are skipped instead of
		// failing the parse.
		json.setIgnoreUnknownFields(true);


		RouletteController.getInstance().loadIndexGroupMap();
		// DEMO is turned on whenever LITE is set.
		if(LITE) {
			DEMO = true;
		}

		// TEST wins over LITE: with both true, the roulette screen opens directly on test data and
		// no login screen is shown.
		if (TEST) {
			RouletteController.getInstance().initRouletteForTest(this);
			setScreen(new RouletteScreen(this));
		}else if(LITE){
			setScreen(new LightLoginScreen(this));
		}else {
			setScreen(new LoginScreen(this));
		}
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public String getToken() {
		// Returns null while no user has logged in, instead of throwing.
		return userData != null ? userData.getToken() : null;
	}

	public void setCameraCallback(CameraCallback callback) {
		this.cameraCallback = callback;
	}

	public void startCameraView() {
		// Cleared before the camera activity covers the game, so the pause() that follows leaves
		// appPaused false.
		realAppExit = false;

		if(cameraCallback != null) {
			cameraCallback.startCameraView();
		}
	}

	public boolean isWiFiConnected() {
		// Reports no Wi-Fi when no callback has been set.
		return cameraCallback != null ? cameraCallback.isWiFiConnected() : false;
	}

	public void initMediaPlayer() {
		if(cameraCallback != null) {
			cameraCallback.initMediaPlayer();
		}
	}

	public void stopMediaPlayer() {
		if(cameraCallback != null) {
			cameraCallback.stopMediaPlayer();
		}
	}

	public void setLandscapeRequestedOrientation() {
		// Unlike the media player methods above, this method and the ones below do not check
		// cameraCallback for null, so a callback must be set before they are called.
		cameraCallback.setLandscapeRequestedOrientation();
	}

	public void setPortraitRequestedOrientation() {
		cameraCallback.setPortraitRequestedOrientation();
	}

	public void mutePlayer() {
		cameraCallback.mutePlayer();
	}

	public void unmutePlayer() {
		cameraCallback.unmutePlayer();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// A resize counts as being in the foreground again, so appPaused is cleared here as well
		// as in resume().
		appPaused = false;
	}

	@Override
	public void resume() {
		super.resume();
		Gdx.app.log("RuletGaja", "Game resumed.");
		appPaused = false;
	}

	@Override
	public void pause() {
		super.pause();
		// Stops media and marks both screens hidden, so code that checks their visible flags, such
		// as CameraTask, treats them as off screen.
		stopMediaPlayer();
		RouletteScreen.visible = false;
		CylinderScreen.visible = false;
		if(realAppExit){
			Gdx.app.log("RuletGaja", "Game paused.");
			appPaused = true;
		}

	}

	public void customerSupportAction(CustomerSupport action, String additionalInfo) {
		cameraCallback.customerSupportAction(action, additionalInfo);
	}

	public Json getJson() {
		return json;
	}

	public boolean isPlayerVisible() {
		return cameraCallback.isPlayerVisible();
	}

	public void openAndroidSettings(){cameraCallback.openAndroidSettings();}

	public void setReceiveNotifications(boolean receiveNotifications) {
		cameraCallback.setReceiveNotifications(receiveNotifications);
	}

	public void beginDownload() {cameraCallback.beginDownload();}

	public void sendBasicEvent(String eventName) {cameraCallback.sendBasicEvent(eventName);}

	public void sendMenuEvent(String eventName, String menuItemName) {cameraCallback.sendMenuEvent(eventName, menuItemName);}
}
