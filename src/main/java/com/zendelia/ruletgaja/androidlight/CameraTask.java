/*
 * Runs in the background while the camera view activity is open, pinging the WebSocket server and
 * closing the activity when the roulette round moves on. The constructor records the starting
 * phase. If bets are already closed and the sound is not yet marked played, it plays the
 * no-more-bets sound when a game view is visible. doInBackground loops until the phase changes,
 * the socket drops or the player is hidden, pinging every five seconds. onPostExecute then
 * finishes the activity on the UI thread.
 */
package com.zendelia.ruletgaja.androidlight;

import android.app.Activity;
import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.google.android.exoplayer.demo.PlayerActivity;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.Phase;
import com.zendelia.ruletgaja.view.RouletteScreen;

public class CameraTask extends AsyncTask<Void, Void, Void> {

	private Activity ca;
	private final int LIMIT = 5000;
	long pingDelayTimer = System.currentTimeMillis();
	private Phase initialPhase;

	public CameraTask(Activity ca) {
		this.ca = ca;
		this.initialPhase = RouletteController.getInstance().getCurrentPhase();
		// The played flag is set even when no view is visible, so in that case the sound is
		// skipped, not delayed.
		if(initialPhase.equals(Phase.BETS_CLOSED) && !RouletteController.getInstance().isBetClosedSoundPlayed()) {
			if (RouletteScreen.visible || PlayerActivity.visible) {
				Asset.playSound("NoMoreBets");
			}
			RouletteController.getInstance().setBetClosedSoundPlayed(true);
		}
		Gdx.app.log("RuletGaja", "Created CameraTask... initialPhase: " + this.initialPhase);
	}


	@Override
	protected Void doInBackground(Void... params) {
		Gdx.app.log("RuletGaja", "Started CameraTask...");

		// Exit examples: started in RESULTS, the loop ends when PLACE_BET arrives; started in
		// PLACE_BET, it ends at RESULTS. Started in another phase, such as BETS_CLOSED, it ends at
		// either RESULTS or PLACE_BET.
		while (stayOnThisScreen() && WebSocketController.getInstance().isConnected() &&
				(initialPhase.equals(Phase.PLACE_BET) || !Phase.PLACE_BET.equals(RouletteController.getInstance().getCurrentPhase())) && PlayerActivity.visible) {
			// LIMIT is 5000 ms, so the server is pinged at most once every five seconds while the
			// loop runs.
			if((System.currentTimeMillis() - pingDelayTimer) > LIMIT){
				Gdx.app.log("RuletGaja", "Ping server from camera view. ");
				WebSocketController.getInstance().pingServer(1000F);
				pingDelayTimer = System.currentTimeMillis();
			}
		}

		// Tells the game to refresh chip values once the camera view is done.
		RouletteController.getInstance().setUpdateChipValuesOnUI(true);


		Gdx.app.log("RuletGaja", "Finishing CameraTask...");

		return null;
	}

	private boolean stayOnThisScreen() {
		boolean result = true;
		if(initialPhase.equals(Phase.RESULTS)) {
			if(RouletteController.getInstance().getCurrentPhase().equals(Phase.PLACE_BET)) {
				result = false;
			}
		}
		else {
			if(RouletteController.getInstance().getCurrentPhase().equals(Phase.RESULTS)) {
				result = false;
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		Gdx.app.log("RuletGaja", "Finishing CameraTask..."+ca.getLocalClassName());
		// Runs on the UI thread, where AsyncTask delivers onPostExecute, so the activity can be
		// finished here.
		ca.finish();
	}

}
