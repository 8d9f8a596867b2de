/*
 * Declares the hooks that shared game code can call on the host platform: connectivity and system
 * settings, a media player and camera view, requested screen orientation, customer support
 * actions, event reporting and the notification preference.
 */
package com.zendelia.ruletgaja.camera;

import com.zendelia.ruletgaja.util.CustomerSupport;

public interface CameraCallback {

	public void openAndroidSettings();
	
	public boolean isWiFiConnected();
	
	public void mutePlayer();
	
	public void unmutePlayer();
	
	public boolean isPlayerVisible();

	public void startCameraView();
	
	public void beginDownload();
	
	public void setLandscapeRequestedOrientation();
	
	public void setPortraitRequestedOrientation();
	
	public void initMediaPlayer();

	public void stopMediaPlayer();

	public void customerSupportAction(CustomerSupport customerSupport, String url);
	
	public void sendBasicEvent(String action);
	
	public void sendMenuEvent(String action, String menuOption);

	public void setReceiveNotifications(boolean notifications);
}
