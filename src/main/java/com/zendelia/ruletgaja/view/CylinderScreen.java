/*
 * Shows a screen where the player picks one of up to three roulette locations, then opens the web
 * socket for the chosen one and moves on. resize builds the whole stage from scratch on each call:
 * a frame, picture, location label and hidden "unavailable" label for each slot, with a
 * CylinderClickListener on each slot that can be chosen. A touch on a slot stores the selection in
 * touchDown, and touchUp reads it to set up the connection. Without the camera, a background
 * thread waits for the socket and hands the result back to the render thread, which either fades
 * to RouletteScreen or shows an error popup. render draws the stage and turns the back or escape
 * key into a fade back to the previous screen.
 */
package com.zendelia.ruletgaja.view;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.util.Downloader;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class CylinderScreen implements Screen {

	private final RuletGajaMain game;

	/** Camera */
	private Camera cam;

	/** Viewport */
	private Viewport viewport;

	/**
	 * Seconds of clamped frame time since this screen was created. It is never reset, so it only
	 * holds back the back key during the first frames.
	 */
	private float delay = 0;
	/**
	 * Back or escape is ignored until delay passes this. With delta capped at 0.06 s that takes at
	 * least six frames (0.30 s after five, 0.36 s after six).
	 */
	public static final float MENU_CLICK_DELAY = 0.35f;

	private Stage stage;

	/**
	 * Static, so other screens can read it. It is set to true in show and to false in pause or on
	 * the camera hand-off in CylinderClickListener.
	 */
	public static boolean visible = false;

	private final String TAG = "RuletGaja";


	private Image firstCylinderImage, secondCylinderImage, thirdCylinderImage;
	private Image firstLocationImage, secondLocationImage, thirdLocationImage;
	private Image firstFrame, secondFrame, thirdFrame;
	private Image screenDescription;
	private TextButton title, gaja;
	private TextButton firstCylinder, secondCylinder, thirdCylinder;
	private TextButton firstCylinderUnavailable, secondCylinderUnavailable, thirdCylinderUnavailable;
	private GajaLimitPopupWindow gajaPopupWindow;
	/**
	 * Popup kind given at construction. When it is non-null, every stage that resize builds gets a
	 * popup of this type on top.
	 */
	private GajaLimitPopupWindow.GajaLimitPopupType gajaLimitPopupType;

	public CylinderScreen(RuletGajaMain game)
	{
		this.game = game;
		this.gajaLimitPopupType = null;
	}

	/**
	 * Same as the one-argument constructor, but a popup of the given type is shown over the slots
	 * once resize builds the stage.
	 */
	public CylinderScreen(RuletGajaMain game, GajaLimitPopupWindow.GajaLimitPopupType type)
	{
		this.game = game;
		this.gajaLimitPopupType = type;
	}

	@Override
	public void show() {
		Gdx.app.log(TAG, "Show Cylinder Screen ");
		game.setLandscapeRequestedOrientation();
		// Drops any open socket, so a connection only comes back through a slot touch here or the
		// check in resume.
		WebSocketController.getInstance().close();

		visible = true;
	}

	@Override
	public void render(float delta) {
		// Caps one frame's time at 0.06 s, so a 2 s stall advances actions and delay by only 0.06
		// s.
		float frameTime = Math.min(delta, 0.06f);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		delay += frameTime;
		stage.act(frameTime);
		stage.draw();

		// The key is polled each frame rather than handled as an event, and only once delay has
		// passed MENU_CLICK_DELAY, so a key still held from the previous screen is not acted on at
		// once.
		if (delay > MENU_CLICK_DELAY) {
			if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE))
			{
				// The screen is swapped only after the root has faded out over 0.5 s. Demo mode
				// returns to LoginScreen; otherwise the game goes to GameLimitScreen.
				stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable()
				{
					@Override
					public void run()
					{
						if(RuletGajaMain.DEMO)
						{
							game.setScreen(new LoginScreen(game));
						}
						else
						{
							game.setScreen(new GameLimitScreen(game));
						}
					}
				})));
			}
		}
	}

	@Override
	public void resize(int width, int height) {

		// Every call rebuilds the camera, viewport, stage and all actors, so each position below
		// is a fraction of the current width and height. A failure is only printed: if it happens
		// before the actors are added, render draws an empty stage that was never made the input
		// processor.
		try {
			RouletteController.getInstance().clearBetTimer();



			cam = new OrthographicCamera(width, height);
			viewport = new FillViewport(width, height, cam);

			stage = new Stage(viewport);

			// Makes the Android back key reach the polling in render instead of its default system
			// handling.
			Gdx.input.setCatchBackKey(true);

			// The three frames are each 0.25 of the width wide and start at 0.05, 0.375 and 0.7.
			// That leaves 0.075 between frames and 0.05 at each edge. At 1280 px wide they start
			// at 64, 480 and 896 px, each 320 px wide.
			firstFrame = new Image(Asset.getByName("polje"));
			firstFrame.setPosition(Math.round(width * 0.05), Math.round(height * 0.05));
			firstFrame.setWidth(Math.round(width * 0.25));
			firstFrame.setHeight(Math.round(height * 0.65));
			// The first slot's frame, label and picture get listeners with no isActive check,
			// unlike the second and third slots below. Position 0 must hold a roulette, since its
			// id is read here without a null check.
			firstFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(0).getId(), width, height));

			secondFrame = new Image(Asset.getByName("polje"));
			secondFrame.setPosition(Math.round(width * 0.375), Math.round(height * 0.05));
			secondFrame.setWidth(Math.round(width * 0.25));
			secondFrame.setHeight(Math.round(height * 0.65));

			thirdFrame = new Image(Asset.getByName("polje"));
			thirdFrame.setPosition(Math.round(width * 0.7), Math.round(height * 0.05));
			thirdFrame.setWidth(Math.round(width * 0.25));
			thirdFrame.setHeight(Math.round(height * 0.65));

			// One style is shared by all text buttons. Pressed and disabled text are both gray, so
			// the disabled labels of inactive slots show in gray.
			TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
			textButtonStyle.font = Asset.getFont();
			textButtonStyle.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1);
			textButtonStyle.disabledFontColor = Color.GRAY;
			textButtonStyle.downFontColor = Color.GRAY;

			title = new TextButton(MultilanguageSupport.getInstance().getValue("pickLocationBtn"), textButtonStyle);
			title.setPosition(0, height * 0.75f);
			title.setWidth(width);
			title.setHeight(height * 0.10f);

			gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
			gaja.setPosition(0, height * 0.85f);
			gaja.setWidth(width);
			gaja.setHeight(height * 0.10f);

			// Labels start at 0.1, 0.425 and 0.75 of the width and are 0.15 wide, which centres
			// each in its frame. For example, 0.1 + 0.075 = 0.175, the same centre as the first
			// frame's 0.05 + 0.125.
			firstCylinder = new TextButton("Nedostupan", textButtonStyle);
			firstCylinder.setPosition(Math.round(width * 0.1), Math.round(height * 0.15));
			firstCylinder.setWidth(width * 0.15f);
			firstCylinder.setHeight(height * 0.1f);

			secondCylinder = new TextButton("Nedostupan", textButtonStyle);
			secondCylinder.setPosition(Math.round(width * 0.425), Math.round(height * 0.15));
			secondCylinder.setWidth(width * 0.15f);
			secondCylinder.setHeight(height * 0.1f);

			thirdCylinder = new TextButton("Nedostupan", textButtonStyle);
			thirdCylinder.setPosition(Math.round(width * 0.75), Math.round(height * 0.15));
			thirdCylinder.setWidth(width * 0.15f);
			thirdCylinder.setHeight(height * 0.10f);

			// The unavailable labels sit at 0.3 of the height, above the location labels. The
			// second and third are shown only when their slot is found inactive below; the first
			// stays hidden.
			firstCylinderUnavailable = new TextButton("Nedostupan", textButtonStyle);
			firstCylinderUnavailable.setPosition(Math.round(width * 0.1), Math.round(height * 0.3));
			firstCylinderUnavailable.setWidth(width * 0.15f);
			firstCylinderUnavailable.setHeight(height * 0.1f);
			firstCylinderUnavailable.setVisible(false);

			secondCylinderUnavailable = new TextButton("Nedostupan", textButtonStyle);
			secondCylinderUnavailable.setPosition(Math.round(width * 0.425), Math.round(height * 0.3));
			secondCylinderUnavailable.setWidth(width * 0.15f);
			secondCylinderUnavailable.setHeight(height * 0.1f);
			secondCylinderUnavailable.setVisible(false);

			thirdCylinderUnavailable = new TextButton("Nedostupan", textButtonStyle);
			thirdCylinderUnavailable.setPosition(Math.round(width * 0.75), Math.round(height * 0.3));
			thirdCylinderUnavailable.setWidth(width * 0.15f);
			thirdCylinderUnavailable.setHeight(height * 0.1f);
			thirdCylinderUnavailable.setVisible(false);

			// A label keeps its default text when the user data, or the roulette at that position,
			// is null.
			if(game.getUserData() != null && game.getUserData().getRouletteByPosition(0) != null) {
				firstCylinder.setText(game.getUserData().getRouletteByPosition(0).getFormattedLocation());

			}
			if(game.getUserData() != null && game.getUserData().getRouletteByPosition(1) != null) {
				secondCylinder.setText(game.getUserData().getRouletteByPosition(1).getFormattedLocation());

			}
			if(game.getUserData() != null && game.getUserData().getRouletteByPosition(2) != null) {
				thirdCylinder.setText(game.getUserData().getRouletteByPosition(2).getFormattedLocation());
			}


			// The pictures start at 0.07, 0.395 and 0.72 and are 0.21 wide, so they share the
			// frames' centres: 0.07 + 0.105 = 0.175.
			firstCylinderImage = new Image(Asset.getTextureByName("nalog"));
			firstCylinderImage.setPosition(width * 0.07f, height * 0.1f);
			firstCylinderImage.setWidth(width * 0.21f);
			firstCylinderImage.setHeight(height * 0.20f);

			secondCylinderImage = new Image(Asset.getTextureByName("nalog"));
			secondCylinderImage.setPosition(width * 0.395f, height * 0.1f);
			secondCylinderImage.setWidth(width * 0.21f);
			secondCylinderImage.setHeight(height * 0.20f);

			thirdCylinderImage = new Image(Asset.getTextureByName("nalog"));
			thirdCylinderImage.setPosition(width * 0.72f, height * 0.1f);
			thirdCylinderImage.setWidth(width * 0.21f);
			thirdCylinderImage.setHeight(height * 0.20f);

			firstCylinder.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(0).getId(), width, height));
			// Location pictures are looked up in Downloader's image map by roulette id.
			firstLocationImage = new Image(Downloader.getInstance().getImages().get(game.getUserData().getRouletteByPosition(0).getId()));
			firstLocationImage.setPosition(Math.round(width * 0.07), Math.round(height * 0.4));
			firstLocationImage.setWidth(width * 0.21f);
			firstLocationImage.setHeight(height * 0.25f);
			firstLocationImage.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(0).getId(), width, height));

			// A missing roulette gets an empty Image, so the layout calls and addActor below still
			// work on a real actor.
			secondLocationImage = game.getUserData().getRouletteByPosition(1) == null ? new Image() : new Image(Downloader.getInstance().getImages().get(game.getUserData().getRouletteByPosition(1).getId()));
			secondLocationImage.setPosition(width * 0.395f, height * 0.4f);
			secondLocationImage.setWidth(width * 0.21f);
			secondLocationImage.setHeight(height * 0.25f);

			thirdLocationImage = game.getUserData().getRouletteByPosition(2) == null ? new Image() : new Image(Downloader.getInstance().getImages().get(game.getUserData().getRouletteByPosition(2).getId()));
			thirdLocationImage.setPosition(Math.round(width * 0.72), Math.round(height * 0.4));
			thirdLocationImage.setWidth(width * 0.21f);
			thirdLocationImage.setHeight(height * 0.25f);

			screenDescription = new Image(Asset.getByName("tip-igre"));
			screenDescription.setPosition(width * 0.05f, height * 0.75f);
			screenDescription.setWidth(width * 0.90f);
			screenDescription.setHeight(height * 0.1f);


			// Only an active second slot gets listeners on its label, picture and frame. Otherwise
			// its unavailable label is shown and both labels are disabled, leaving the slot with
			// no listener at all.
			if(game.getUserData() != null && (game.getUserData().getRouletteByPosition(1) != null && game.getUserData().getRouletteByPosition(1).isActive())) {
				secondCylinder.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(1).getId(), width, height));
				secondLocationImage.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(1).getId(), width, height));
				secondFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(1).getId(), width, height));
			}
			else
			{
				secondCylinderUnavailable.setVisible(true);
				secondCylinderUnavailable.setDisabled(true);
				secondCylinder.setDisabled(true);
			}
			if(game.getUserData() != null && (game.getUserData().getRouletteByPosition(2) != null && game.getUserData().getRouletteByPosition(2).isActive())) {
				thirdCylinder.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(2).getId(), width, height));
				thirdLocationImage.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(2).getId(), width, height));
				thirdFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(2).getId(), width, height));
			}
			else
			{
				thirdCylinderUnavailable.setVisible(true);
				thirdCylinderUnavailable.setDisabled(true);
				thirdCylinder.setDisabled(true);
			}

			// Actors draw in the order they are added. Frames go at the bottom, then pictures and
			// labels, then the title texts, with the constructor's popup added last on top.
			stage.addActor(firstFrame);
			stage.addActor(secondFrame);
			stage.addActor(thirdFrame);

			stage.addActor(firstCylinderImage);
			stage.addActor(secondCylinderImage);
			stage.addActor(thirdCylinderImage);

			stage.addActor(firstLocationImage);
			stage.addActor(secondLocationImage);
			stage.addActor(thirdLocationImage);

			stage.addActor(firstCylinder);
			stage.addActor(secondCylinder);
			stage.addActor(thirdCylinder);

			stage.addActor(firstCylinderUnavailable);
			stage.addActor(secondCylinderUnavailable);
			stage.addActor(thirdCylinderUnavailable);

			stage.addActor(screenDescription);

			stage.addActor(title);
			stage.addActor(gaja);

			if(gajaLimitPopupType != null)
			{
				gajaPopupWindow = new GajaLimitPopupWindow(gajaLimitPopupType, width, height);
				gajaPopupWindow.toFront();
				stage.addActor(gajaPopupWindow);
			}

			// Input is routed to this stage only after all its actors are in place.
			Gdx.input.setInputProcessor(stage);

			Gdx.app.log(TAG, "CylinderScreen - resize");
			// The near-instant fadeOut makes the root transparent at once, so the rebuilt stage
			// fades in over 0.5 s.
			stage.getRoot().addAction(sequence(fadeOut(.0001f), fadeIn(0.5f)));
		}catch(Throwable thr)
		{
			thr.printStackTrace();
		}

	}

	@Override
	public void pause() {
		Gdx.app.log(TAG, "Pause Cylinder Screen ");
		// On Android the stage is disposed on pause, and a new one comes only from the next
		// resize.
		if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			stage.dispose();
		}
		visible = false;
	}

	@Override
	public void resume() {
		// If a socket is connected when the app comes back, the selection is skipped and
		// RouletteScreen opens at once.
		if(WebSocketController.getInstance().isConnected())
		{
			Gdx.app.log(TAG, "All is set-up. Going directly to Roulette. ");
			game.setScreen(new RouletteScreen(game));
		}
	}

	@Override
	public void hide() {
		Gdx.app.log(TAG, "Hide Cylinder Screen ");
	}

	@Override
	public void dispose() {
		Gdx.app.log(TAG, "Dispose Cylinder Screen ");
	}

	/**
	 * One listener per clickable actor. It carries its slot's roulette id and the screen size,
	 * which is used to size popups.
	 */
	private class CylinderClickListener extends InputListener {
		private final int cylinderId;
		private final float width;
		private final float height;

		public CylinderClickListener(int cylinderId, float width, float height) {
			this.cylinderId = cylinderId;
			this.width = width;
			this.height = height;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(RuletGajaMain.DEMO) {
				WebSocketController.getInstance().setup(game.getToken(), game.getUserData().getUsername(), game.getUserData().getSelectedRoulette().getId(), "guest");
			}
			else {
				WebSocketController.getInstance().setup(game.getToken(), game.getUserData().getUsername(), game.getUserData().getSelectedRoulette().getId(), PreferencesUtil.getLimit());
			}
			WebSocketController.getInstance().connectClient();
			RouletteController.getInstance().initRoulette(game);

			// Without the camera, the connection is retried up to 15 times with 2 s sleeps, about
			// 30 s in all. This runs off the render thread, so frames go on being drawn while it
			// waits; the result is handed back to the render thread.
			if(!PreferencesUtil.startCamera()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						int connectionCounter = 0;
						while (!WebSocketController.getInstance().isConnected()) {
							WebSocketController.getInstance().connectClient();
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							connectionCounter++;
							Gdx.app.log(TAG, "Waiting for web socket: " + connectionCounter + "/15");
							if (connectionCounter >= 15) {
								break;
							}
						}
						// Stage changes must happen on the render thread, so the result is posted
						// there. In both outcomes the popup held in gajaPopupWindow, normally the
						// INFO_LOGIN one from touchDown, is removed first.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if(gajaPopupWindow != null)
								{
									gajaPopupWindow.remove();
								}
								if (WebSocketController.getInstance().isConnected()) {
									stage.getRoot().addAction(sequence(fadeOut(0.5f), Actions.run(new Runnable() {
										@Override
										public void run() {
											game.setScreen(new RouletteScreen(game));
										}
									})));
								} else {
									// After 15 failed tries the ERR_CONN popup is shown. It stays
									// on the stage until something removes it, for example the
									// next slot touch's own removal.
									gajaPopupWindow = new GajaLimitPopupWindow(GajaLimitPopupWindow.GajaLimitPopupType.ERR_CONN, width, height);
									gajaPopupWindow.toFront();
									stage.addActor(gajaPopupWindow);
								}
							}
						});
					}
				}).start();
			}
			else
			{
				// With the camera, nothing waits for the socket. After a 0.5 s fade, normal builds
				// clear both visible flags, set realAppExit and hand off to the camera through
				// RouletteController. Test builds prepare a test roulette and open RouletteScreen
				// instead.
				stage.getRoot().addAction(sequence(fadeOut(0.5f), Actions.run(new Runnable()
				{
					@Override
					public void run() {
						if(!RuletGajaMain.TEST)
						{
							RouletteScreen.visible = false;
							CylinderScreen.visible = false;
							RuletGajaMain.realAppExit = true;
							RouletteController.getInstance().handleGoToCamera(true);
						}
						else
						{
							if(RuletGajaMain.TEST) {
								RouletteController.getInstance().initRouletteForTest(game);
							}
							game.setScreen(new RouletteScreen(game));
						}
					}
				})));
			}
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Asset.playClickSound();
			Gdx.app.log(TAG, "Cylinder selected: " + cylinderId);
			if(!PreferencesUtil.startCamera()) {
				gajaPopupWindow = new GajaLimitPopupWindow(GajaLimitPopupWindow.GajaLimitPopupType.INFO_LOGIN, width, height);
				gajaPopupWindow.toFront();
				gajaPopupWindow.setVisible(true);
				stage.addActor(gajaPopupWindow);
			}
			game.getUserData().setSelectedRoulette(cylinderId);
			return true;
		}

	}

}
