/*
 * Hosts the libGDX game as an Android activity and serves as its CameraCallback, turning game
 * requests into Android actions. onCreate builds the game, registers itself as the callback before
 * initialize, subscribes to the promo topic, sets up the analytics loggers, stores a device id and
 * starts country detection. Country detection first stores "EU". It then either requests location
 * permission, continuing in onRequestPermissionsResult, or goes straight to setCountry, which
 * reverse-geocodes the last known location on a worker thread. The camera view opens a player
 * activity for the selected roulette's stream. Support email and analytics events draw on the user
 * data and the stored id.
 */
package com.zendelia.ruletgaja.androidlight;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.camera.CameraCallback;
import com.zendelia.ruletgaja.util.CustomerSupport;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.RouletteScreen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements CameraCallback {

	private final String TAG = getClass().getSimpleName();
	private RuletGajaMain game;
	private final boolean TEST = false;
	private final int WRITE_EXTERNAL_STORAGE_REQUESTED = 65468794;
	private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
	private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
	private LocationManager locationManager;
	private String provider;
	private long downloadID;

	private FirebaseAnalytics mFirebaseAnalytics;
	AppEventsLogger facebookEventsLogger;


	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Keeps the screen awake and hides the system bars while the game runs.
		config.useWakelock = true;
		config.useImmersiveMode = true;
		game = new RuletGajaMain();
		// Set before initialize so that calls the game makes from create() onward find the
		// callback in place.
		game.setCameraCallback(this);
		initialize(game, config);
		setReceiveNotifications(true);
		MediaPlayerBG.getInstance().init(getApplicationContext(), game);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		facebookEventsLogger = AppEventsLogger.newLogger(this);
		// Stores the device id that sendBasicEvent and sendMenuEvent attach as user_id.
		setUuid();

		setLocation();

	}

	public void setLocation(){
		/**
		 * Default is EU
		 */
		PreferencesUtil.setCountry("EU");

		// Permission is requested only when neither one is held; holding either coarse or fine
		// location goes straight to setCountry. In the request branch both permissions are
		// missing, so both are requested, each with its own request code.
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_ACCESS_COARSE_LOCATION);
			}

			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);
			}

		}else{
			setCountry();
		}

	}

	/**
	 * Stores the country code of the device's last known position. When no location, address or
	 * code is found, the earlier "EU" default stays in place.
	 */
	private void setCountry() {
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// Get the best location provider
		provider = locationManager.getBestProvider(criteria, false);

		// Checked again because this method also runs from the permission callback, and
		// getLastKnownLocation needs one of the two permissions.
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Only a cached fix is read and no location updates are requested, so a device with no
		// stored fix just logs and keeps the default.
		final Location location = locationManager.getLastKnownLocation(provider);
		if(location != null) {
			Gdx.app.log("RuletGaja", "Provider " + provider + " has been selected.");

			// The geocoder may wait on the network, so it runs off the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
					List<Address> addresses;
					try {
						// Asks for at most one address; only that address's country code is used.
						addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						if (addresses != null && !addresses.isEmpty()) {
							String country = addresses.get(0).getCountryCode();
							if(country != null){
								Gdx.app.log("RuletGaja", "country "+country);
								PreferencesUtil.setCountry(country);
							}

						}
					} catch (Exception e) {
						// Geocoding failures are only printed, and the default country stays.
						e.printStackTrace();
					}
				}
			}).start();
		}else{
			Gdx.app.log("RuletGaja", "Location not available");
		}



	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Both request codes end the same way: a grant of either permission runs setCountry. An
		// empty grantResults, which Android returns when the request is cancelled, does nothing.
		switch (requestCode) {
			case MY_PERMISSION_ACCESS_COARSE_LOCATION: {
				if (grantResults.length > 0	&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setCountry();
				}
				break;
			}
			case MY_PERMISSION_ACCESS_FINE_LOCATION: {
				if (grantResults.length > 0	&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setCountry();
				}
				break;
			}
		}
	}

	public void setUuid(){
		String androidId = PreferencesUtil.getUuid();
		Gdx.app.log("RuletGaja", "persisted androidId="+androidId);
		// The id is read from system settings only when no non-empty value is stored, so later
		// runs reuse the persisted value.
		if(androidId == null || "".equalsIgnoreCase(androidId)){
			androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			Gdx.app.log("RuletGaja", "androidId="+androidId);
			PreferencesUtil.setUuid(androidId);
		}
	}


	private void getToken(){
	}


	@Override
	public void setReceiveNotifications(boolean receiveNotifications) {
		// true subscribes and false unsubscribes, always for the same single topic.
		if(receiveNotifications){
			FirebaseMessaging.getInstance().subscribeToTopic("RG_PROMO_DEMO");
		}else{
			FirebaseMessaging.getInstance().unsubscribeFromTopic("RG_PROMO_DEMO");
		}
	}

	@Override
	public void startCameraView(){
		// Needs logged-in user data with a selected roulette. The intent carries that roulette's
		// HLS URL as its data and the roulette's location as the address extra.
		stopMediaPlayer();
		Intent mpdIntent = new Intent(this, PlayerActivity.class)
				.setData(Uri.parse(game.getUserData().getSelectedRoulette().getHls_video()))
				.putExtra("content_id", "gajarulet")
				.putExtra("content_type", 2)
				.putExtra("provider", "")
				.putExtra("address", game.getUserData().getSelectedRoulette().getLocation());
		startActivity(mpdIntent);
	}

	@Override
	public boolean isWiFiConnected() {
		// Always reports connected; no network state is queried.
		return true;
	}

	@Override
	public void initMediaPlayer() {
		if(isWiFiConnected()) {
		}
		return;
	}

	@Override
	public void stopMediaPlayer() {
		// Do nothing
	}

	@Override
	public void setLandscapeRequestedOrientation() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void setPortraitRequestedOrientation() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void mutePlayer() {
	}

	@Override
	public void unmutePlayer() {
	}

	@Override
	public boolean isPlayerVisible() {
		// Reads the static visibility flag of PlayerActivity, the same flag the background tasks
		// poll.
		return PlayerActivity.visible;
	}

	@Override
	public void openAndroidSettings(){
		// Opens the system security settings screen by its action string.
		Intent intent = new Intent( "android.settings.SECURITY_SETTINGS");

		startActivity(intent);
	}

	private void startRouletteView(){
		game.setScreen(new RouletteScreen(game));
	}

	@Override
	public void customerSupportAction(CustomerSupport action, String additionalInfo) {
		// Only the EMAIL action is handled; any other action does nothing.
		if(CustomerSupport.EMAIL.equals(action)) {
			sendEmail(additionalInfo);
		}
	}

	public void sendEmail(String additionalInfo) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);

		// In test builds a fixed recipient and a placeholder username are used, so no user data is
		// needed. Otherwise both the support address and the username come from the logged-in
		// user.
		if(RuletGajaMain.TEST){
			intent.setData(Uri.parse("mailto:support@mail.example"));
			intent.putExtra(Intent.EXTRA_SUBJECT, MultilanguageSupport.getInstance().getValue("support.subject")+"TestUsername");
		}else {
			intent.setData(Uri.parse("mailto:" + game.getUserData().getSupportEmail()));
			intent.putExtra(Intent.EXTRA_SUBJECT, MultilanguageSupport.getInstance().getValue("support.subject")+ game.getUserData().getUsername());



		}
		// The chooser lets the user pick a mail app. If no app can handle SENDTO, a short toast is
		// shown instead of the exception propagating.
		try {
			startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beginDownload(){
	}

	@Override
	public void sendBasicEvent(String eventName){
		// Each event carries the click time in device-local dd/MM/yyyy HH:mm:ss format and the
		// stored device id. The same bundle goes to both Firebase Analytics and the Facebook
		// logger.
		String currentDateAndTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

		Bundle params = new Bundle();
		params.putString("time_of_click", currentDateAndTime);
		params.putString("user_id", PreferencesUtil.getUuid());

		mFirebaseAnalytics.logEvent(eventName, params);

		facebookEventsLogger.logEvent(eventName, params);
	}

	@Override
	public void sendMenuEvent(String eventName, String menuItemName){

		// Same as sendBasicEvent, with the menu item's name added to the bundle.
		String currentDateAndTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

		Bundle params = new Bundle();
		params.putString("time_of_click", currentDateAndTime);
		params.putString("menu_item_name", menuItemName);
		params.putString("user_id", PreferencesUtil.getUuid());

		mFirebaseAnalytics.logEvent(eventName, params);

		facebookEventsLogger.logEvent(eventName, params);

	}
}
