/*
 * Builds the portrait login screen and logs in as a demo guest over HTTP. All widgets are created
 * in resize, which also clears the user data and sets the language to English, so the stage does
 * not exist before the first resize and each later resize replaces it. A release over the demo
 * button calls loginDemo, which shows a login popup, posts the credentials and handles the reply
 * in listener callbacks that post their work to the render thread. On success the parsed user data
 * is stored on the game, roulette images are queued for download and the screen fades to the game
 * configuration screen; every failure path replaces the popup with an error popup.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.json.Roulette;
import com.zendelia.ruletgaja.json.UserData;
import com.zendelia.ruletgaja.model.popup.GajaPopupWindow;
import com.zendelia.ruletgaja.util.Downloader;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.util.ServerSetting;

import java.util.Calendar;

public class LightLoginScreen implements Screen {

	/**
	 * Created in resize; render, pause and the login callbacks all use it, so they rely on resize
	 * having run first.
	 */
	private Stage stage;
	private Image logo;
	private Image plus18;
	private TextButton demogame;
	private TextButton title;
    private Label ruletGajaSignature1;
    private Label ruletGajaSignature2;
    private Label ruletGajaSignature3;
	/**
	 * Starting values until resize overwrites both with the window size; popups are sized from
	 * these fields.
	 */
	private float width = 480;
	private float height = 800;
	private final RuletGajaMain game;
	private final String TAG = "RuletGaja";
	private static final String ERROR = "error";
	private Label.LabelStyle style;
	private Camera cam;
	private Viewport viewport;
	/**
	 * The tracked popup. Each error path removes it before adding a new one, so this field only
	 * ever holds the latest popup.
	 */
	private GajaPopupWindow gajaPopupWindow;
    /**
     * Set only by the second constructor; resize then shows a popup of this type over the newly
     * built stage, and dispose clears it.
     */
    private GajaPopupWindow.GajaPopupType errorMessage = null;

	public LightLoginScreen(RuletGajaMain game) {
		this.game = game;
	}

	public LightLoginScreen(RuletGajaMain game, GajaPopupWindow.GajaPopupType msg) {
		this.game = game;
        errorMessage = msg;
	}

	/**
	 * Does the whole setup, not just relayout: it asks for portrait orientation and builds a new
	 * camera, viewport and stage sized to the window. Positions are fractions of width and height;
	 * with a 480 by 800 window the demo button is 240 wide and 96 tall, at (120, 192).
	 */
	@Override
	public void resize(int width, int height) {
		game.setUserData(null);
		PreferencesUtil.setLanguage(MultilanguageSupport.EN_LANG);
		Gdx.input.setCatchBackKey(true);
		this.width = width;
		this.height = height;
		game.setPortraitRequestedOrientation();
		cam = new OrthographicCamera(width, height);
		viewport = new FillViewport(width, height, cam);
		stage = new Stage(viewport);
		logo = new Image(Asset.getTextureByName("LOGO"));
		// The logo scales with width only and keeps the 0.214 to 0.146 ratio; at 480 wide it is
		// about 328.7 by 224.3, centred at x 75.65 and placed at y 424.
		logo.setWidth(width * 0.214f * 3.2f);
		logo.setHeight(width * 0.146f * 3.2f);
		logo.setPosition(width / 2 - logo.getWidth() / 2, height * 0.53f);

		LabelStyle style2;

		style = new LabelStyle();
		style.font = Asset.getFont();
		style.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

		style2 = new LabelStyle();
		style2.font = Asset.getFont18();
		style2.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

        LabelStyle styleLink = new LabelStyle();
        styleLink.font = Asset.getFont18();
        styleLink.fontColor = Color.RED;

		TextButtonStyle styleDemo = new TextButtonStyle();
		styleDemo.up = new TextureRegionDrawable(Asset.getTextureByName("DEMO-IGRA"));
		styleDemo.down = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
		styleDemo.font = Asset.getFont();
		styleDemo.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

		demogame = new TextButton(MultilanguageSupport.getInstance().getValue("demoGameBtn"), styleDemo);
		demogame.setPosition(width * 0.25f, height * 0.24f);
		demogame.setWidth(width * 0.5f);
		demogame.setHeight(height * 0.12f);
		demogame.setName("DEMO_GAME");
		// touchDown must return true or the stage never delivers the matching touchUp. Login
		// starts on a release over the button; one off it does nothing.
		demogame.addListener(new InputListener() {

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (event.getListenerActor().hit(x, y, true) == null) return;
				loginDemo();
			}

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});

		// The end year is read from the device clock each time resize runs.
		ruletGajaSignature1 = new Label("ACME GAMES 2016-" + Calendar.getInstance().get(Calendar.YEAR) + " | ", style2);
		ruletGajaSignature1.setPosition(width * 0.01f, height * 0.05f);
		ruletGajaSignature1.setName("ruletGajaSignature1");
		ruletGajaSignature1.setAlignment(Align.left);

		ruletGajaSignature2 = new Label(MultilanguageSupport.getInstance().getValue("termsAndConditionLbl"), styleLink);
		ruletGajaSignature2.setPosition(width * 0.415f, height * 0.05f);
		ruletGajaSignature2.setName("ruletGajaSignature3");
		ruletGajaSignature2.setAlignment(Align.left);

		ruletGajaSignature3 = new Label(MultilanguageSupport.getInstance().getValue("needHelpLbl"), styleLink);
		ruletGajaSignature3.setPosition(width * 0.76f, height * 0.05f);
		ruletGajaSignature3.setName("ruletGajaSignature3");
		ruletGajaSignature3.setAlignment(Align.left);

        // A click on either link label opens its screen at once, with no fade.
        ruletGajaSignature2.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new TermsAndConditionsScreen(game));
            }
        });

        ruletGajaSignature3.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new AboutUsScreen(game));
            }
        });

		LabelStyle style3 = new LabelStyle();
		style3.font = Asset.getFont();
		style3.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

		TextButtonStyle style5 = new TextButtonStyle();
		style5.font = Asset.getFont();
		style5.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

		// A TextButton with no up or down drawables, so only its text shows, centred across the
		// full width.
		title = new TextButton(MultilanguageSupport.getInstance().getValue("title"), style5);
		title.setPosition(0, height * 0.48f);
		title.setWidth(width);
		title.setHeight(height * 0.05f);

		ImageButtonStyle rem = new ImageButtonStyle();
		rem.up = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
		rem.down = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
		rem.checked = new TextureRegionDrawable(Asset.getTextureByName("remember"));

		LabelStyle style4 = new LabelStyle();
		style4.font = Asset.getFont();
		style4.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

		plus18 = new Image(Asset.getTextureByName("18plus"));
		plus18.setPosition(width * 0.91f, height * 0.05f);
		plus18.setWidth(width * 0.05f);
		plus18.setHeight(width * 0.05f);

		ImageButtonStyle srb = new ImageButtonStyle();
		srb.imageUp = new TextureRegionDrawable(Asset.getTextureByName("SRB_LANG"));
		srb.imageDown = new TextureRegionDrawable(Asset.getTextureByName("SRB_LANG_OFF"));
		srb.imageChecked = new TextureRegionDrawable(Asset.getTextureByName("SRB_LANG_OFF"));

		ImageButtonStyle en = new ImageButtonStyle();
		en.imageUp = new TextureRegionDrawable(Asset.getTextureByName("ENG_LANG"));
		en.imageDown = new TextureRegionDrawable(Asset.getTextureByName("ENG_LANG_OFF"));
		en.imageChecked = new TextureRegionDrawable(Asset.getTextureByName("ENG_LANG_OFF"));

		// Actors are drawn in the order they are added, so the logo and badge are drawn over the
		// earlier actors and the error popup, added last, sits on top.
		stage.addActor(title);
		stage.addActor(demogame);
		stage.addActor(ruletGajaSignature1);
        stage.addActor(ruletGajaSignature2);
        stage.addActor(ruletGajaSignature3);
		stage.addActor(logo);
		stage.addActor(plus18);

        if (errorMessage != null) {
            gajaPopupWindow = new GajaPopupWindow(errorMessage, width, height);
            stage.addActor(gajaPopupWindow);
        }
		// Input must point at the new stage, or events would keep going to the stage from an
		// earlier resize.
		Gdx.input.setInputProcessor(stage);
		Gdx.app.log(TAG, "LoginScreen - resize");
		// A near-instant fade out followed by a 0.5 s fade in makes the whole stage appear from
		// transparent.
		stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(0.5f)));
	}

	@Override
	public void render(float delta) {
		// Frame time is capped at 0.06 s, so a 0.2 s frame advances actions by only 0.06 s.
		final float dt = Math.min(0.06f, delta);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(dt);
		stage.draw();
		// The key is polled, not handled as an event: while it is held, every frame removes the
		// tracked popup and adds a fresh exit popup.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {

			if (gajaPopupWindow != null) {
                gajaPopupWindow.remove();
            }
            gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.INFO_EXIT, width, height);
			stage.addActor(gajaPopupWindow);
		}

	}

	@Override
	public void show() {
		Gdx.app.log(TAG, "Show Login screen");
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// On Android the stage is disposed on pause; a usable stage exists again only after resize
		// builds one.
		if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			stage.dispose();
		}
	}

	@Override
	public void resume() {

		// If a socket connection is already open on resume, login is skipped and the roulette
		// screen opens in landscape.
		if (WebSocketController.getInstance().isConnected()) {
			Gdx.app.log(TAG, "All is set-up. Going directly to Roulette. ");
			game.setLandscapeRequestedOrientation();
			game.setScreen(new RouletteScreen(game));
		}
	}

	@Override
	public void dispose() {
        errorMessage = null;
	}

	/**
	 * Re-reads the four translated texts so the labels follow the current language without
	 * rebuilding the stage.
	 */
	private void reload() {
		ruletGajaSignature2.setText(MultilanguageSupport.getInstance().getValue("termsAndConditionLbl"));
		ruletGajaSignature3.setText(MultilanguageSupport.getInstance().getValue("needHelpLbl"));
		demogame.setText(MultilanguageSupport.getInstance().getValue("demoGameBtn"));
        title.setText(MultilanguageSupport.getInstance().getValue("title"));
	}

	/**
	 * Shows the login popup, then sends the guest credentials as a JSON POST with a 30000 ms
	 * timeout; the result arrives later through responseListener.
	 */
	private void loginDemo() {
		gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.INFO_LOGIN, width, height);
        stage.addActor(gajaPopupWindow);

		Gdx.input.setOnscreenKeyboardVisible(false);

		final String login = "guest";
		final String password = "<DEMO_PASSWORD>";

		if (login.length() == 0 || password.length() == 0) {
			if (gajaPopupWindow != null) {
                gajaPopupWindow.remove();
            }
			gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
            stage.addActor(gajaPopupWindow);
			return;
		}

		HttpRequestBuilder requestBuilder = new HttpRequestBuilder();

		Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.POST)
				.url(ServerSetting.url("https://game-server.example/api/tokens")).header("Content-Type", "application/json")
				.content("{\"username\":\"" + login + "\", \"password\":\"" + password + "\"}").timeout(30000)
				.build();

		Net.HttpResponseListener responseListener = new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The body is read on the network callback thread and captured by the runnable
				// posted below.
				String res = httpResponse.getResultAsString();
				Gdx.app.log(TAG, "Login mssg received");
				// The stage is changed on the render thread only.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							// A null or empty body, or any body that contains the text "error",
							// counts as a failed login.
							if (res == null || res.contains(ERROR) || res.isEmpty()) {
								if (gajaPopupWindow != null) {
									gajaPopupWindow.remove();
								}
								gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
								stage.addActor(gajaPopupWindow);
							} else {
								// A parse failure here goes to the catch below, which replaces the login
								// popup with the login error.
								final UserData person = game.getJson().fromJson(UserData.class, res);
								// When this check returns false, the login popup stays up and
								// nothing else happens.
								if (!isVersionValid(person)) {
									return;
								}

								// The parsed data gets the login and password set on it before it
								// is stored on the game.
								person.setUsername(login);
								person.setPassword(password);
								game.setUserData(person);
								// Marks the session as a demo through the static flag before
								// sounds are loaded.
								RuletGajaMain.DEMO = true;
								Asset.loadSounds();

								// One download is started per roulette, keyed by its id, with the
								// roulette's image path appended to the server address.
								for (Roulette r : person.getRoulettes()) {
									Downloader.getInstance().doDownload(r.getId(), ServerSetting.url("https://game-server.example" + r.getImage_url()));
								}

								// The screen switch runs only after the 0.5 s fade-out ends, as
								// the last step of the stage's action sequence.
								stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
									public void run() {
										game.setScreen(new GameConfigScreen(game));
									}
								})));

							}

						} catch (Exception err) {
							// String.valueOf turns a null message into the text "null" so the log
							// call still gets a string.
							Gdx.app.log(TAG, String.valueOf(err.getMessage()));
							if (gajaPopupWindow != null) {
								gajaPopupWindow.remove();
							}
							gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
							stage.addActor(gajaPopupWindow);
						}
					}
				});
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (gajaPopupWindow != null) {
							gajaPopupWindow.remove();
						}
						gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_NET, width, height);
						stage.addActor(gajaPopupWindow);
					}
				});
			}

			@Override
			public void cancelled() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (gajaPopupWindow != null) {
							gajaPopupWindow.remove();
						}
						gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_NET, width, height);
						stage.addActor(gajaPopupWindow);
					}
				});
			}
		};

		Gdx.net.sendHttpRequest(httpRequest, responseListener);

	}

	/**
	 * Returns true for any input, so the success path always continues past the check.
	 */
	private boolean isVersionValid(UserData data) {
		return true;
	}
}
