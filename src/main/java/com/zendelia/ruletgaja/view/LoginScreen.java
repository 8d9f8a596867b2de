/*
 * Shows the portrait login screen of the roulette game and sends the entered or guest credentials
 * to a token server. resize builds the whole scene2d stage from the stored language, username,
 * password and remember-me preferences and makes it the input processor, so render, pause, resume
 * and every listener depend on it having run. The login and demo buttons post a JSON request whose
 * response is handled on the render thread: it is parsed into UserData and checked against the
 * Android version list, then sounds load, roulette image downloads start and the stage fades out
 * to GameConfigScreen. The single field gajaPopupWindow holds the current info or error popup, and
 * most state changes remove the old popup before adding a new one. The flag buttons swap the
 * language bundle and relabel the existing widgets in place.
 */
package com.zendelia.ruletgaja.view;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.json.Roulette;
import com.zendelia.ruletgaja.json.UserData;
import com.zendelia.ruletgaja.json.Version;
import com.zendelia.ruletgaja.model.PasswordField;
import com.zendelia.ruletgaja.model.popup.GajaPopupWindow;
import com.zendelia.ruletgaja.util.Downloader;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.util.ServerSetting;

public class LoginScreen implements Screen {

	/**
	 * Log tag passed to every Gdx.app.log call in this screen.
	 */
	private final String TAG = "RuletGaja";
	
	/**
	 * Substring that marks a login response as failed: any body containing it takes the ERR_LOGIN
	 * branch before JSON parsing is tried.
	 */
	private static final String ERROR = "error";
	private final RuletGajaMain game;
	private Stage stage;
	private Viewport viewport;
	private Camera cam;
	
	/**
	 * Layout size used by popups and actors. It holds these defaults only until the first resize,
	 * which overwrites both with the real surface size.
	 */
	private float width = 480f;
	private float height = 800f;
	
	private TextButton login;
	private TextButton demogame;
	private TextButton register;
	private Image loginFrame;
	private Image registerFrame;
	
	private PasswordField usernameTextField;
	private PasswordField passwordTextField;
	private Label usernameLabel;
	private Label passwordLabel;
	private Label noAccountLabel;
	private Label ruletGajaSignature1;
	private Label ruletGajaSignature2;
	private Label ruletGajaSignature3;
	private Image plus18;
	private Image logo;
	
	private Label rememberMeLabel;
	
	private Label.LabelStyle labelStyle;
	
	private TextButton title;
	
	private GajaPopupWindow gajaPopupWindow;
	/**
	 * Popup type handed in by the second constructor; each resize re-adds a popup of this type
	 * until dispose clears it.
	 */
	private GajaPopupWindow.GajaPopupType errorMessage = null;
	
	private ImageButton englishLang;
	private ImageButton serbianLang;
	private ImageButton rememberMe;

	public LoginScreen(RuletGajaMain game) {
		this.game = game;
	}

	/**
	 * Opens the screen with a popup of the given type shown as soon as the stage is built in
	 * resize.
	 */
	public LoginScreen(RuletGajaMain game, GajaPopupWindow.GajaPopupType message) {
		this.game = game;
		this.errorMessage = message;
	}

	/**
	 * Builds the entire UI from scratch on every call: a new camera, viewport and stage, so all
	 * actors and listeners are recreated and any popup on the old stage is dropped.
	 */
	@Override
	public void resize(int width, int height) {
		Gdx.input.setCatchBackKey(true);
		this.width = width;
		this.height = height;
		
		// The language must be loaded before any widget below reads its text from
		// MultilanguageSupport, or the labels would use the previous bundle.
		game.setPortraitRequestedOrientation();

		// The texts come from the bundle of the stored language, which the flags below show.
		if (PreferencesUtil.getLanguage().equalsIgnoreCase(MultilanguageSupport.RS_LANG)) {
			MultilanguageSupport.getInstance().loadSerbianLanguage();
		} else {
			MultilanguageSupport.getInstance().loadEnglishLanguage();
		}

		// A FillViewport on a camera sized to the surface keeps one world unit per pixel, so all
		// positions below are fractions of the screen.
		cam = new OrthographicCamera(width, height);
		viewport = new FillViewport(width, height, cam);
		stage = new Stage(viewport);
		
		logo = new Image(Asset.getTextureByName("LOGO"));
		// At width 480 the logo starts at about x 204 and is about 92 wide; its height is also
		// scaled by width, so it keeps its aspect on tall screens.
		logo.setPosition(width/2 - width*0.214f*0.7f/2f , height*0.83f);
		logo.setWidth(width*0.214f*0.9f);
		logo.setHeight(width*0.146f*0.9f);
		
		labelStyle = new Label.LabelStyle();
		labelStyle.font = Asset.getFont();
		labelStyle.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		
		Label.LabelStyle labelStyle2 = new Label.LabelStyle();
		labelStyle2.font = Asset.getFont18();
		labelStyle2.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		
		Label.LabelStyle labelStyleLink = new Label.LabelStyle();
		labelStyleLink.font = Asset.getFont18();
		labelStyleLink.fontColor = Color.RED;
		
		// The two fields get separate style objects but share the same background drawable.
		PasswordField.TextFieldStyle style = new PasswordField.TextFieldStyle();
		Drawable background = new TextureRegionDrawable(Asset.getTextureByName("nalog"));
		style.background = background;
		style.font = Asset.getFont();
		style.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		Drawable cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));
		style.cursor = cursor;
		
		PasswordField.TextFieldStyle passwordStyle = new PasswordField.TextFieldStyle();
		passwordStyle.background = background;
		passwordStyle.font = Asset.getFont();
		passwordStyle.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		Drawable passwordCursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));
		passwordStyle.cursor = passwordCursor;
		
		// Prefilled from preferences. At 480x800 the field sits at (48, 504) and is 384 by 40.
		usernameTextField = new PasswordField(PreferencesUtil.getUsername(), style);
		usernameTextField.setPosition(width*0.1f, height*0.63f);
		usernameTextField.setWidth(width*0.8f);
		usernameTextField.setHeight(height*0.05f);
		usernameTextField.setName("usernameTextField");
		
		passwordTextField = new PasswordField(PreferencesUtil.getPassword(), passwordStyle);
		passwordTextField.setPosition(width*0.1f, height*0.53f);
		// Password mode with '*' masks the text on screen only; getText still returns the real
		// characters sent in login.
		passwordTextField.setPasswordCharacter('*');
		passwordTextField.setPasswordMode(true);
		passwordTextField.setWidth(width*0.8f);
		passwordTextField.setHeight(height*0.05f);
		passwordTextField.setName("passwordTextField");
		
		TextButton.TextButtonStyle styleTT = new TextButton.TextButtonStyle();
		Drawable upDrawable = new TextureRegionDrawable(Asset.getTextureByName("PRIJAVITE-SE"));
		styleTT.up = upDrawable;
		upDrawable = new TextureRegionDrawable(Asset.getTextureByName("P_PRIJAVITE_SE"));
		styleTT.down = upDrawable;
		styleTT.font = Asset.getButtonsFont();
		styleTT.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		
		login = new TextButton(MultilanguageSupport.getInstance().getValue("loginBtn"), styleTT);
		login.setPosition(width*0.6f, height*0.45f);
		login.setWidth(width*0.3f);
		login.setHeight(height*0.05f);
		login.setName("LOGIN");
		// touchDown must return true so this listener also receives touchUp; the click sound plays
		// on press, not on release.
		login.addListener(new InputListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Releasing outside the button leaves hit null, so a drag off the button does not
				// start a login.
				if (event.getListenerActor().hit(x, y, true) == null) return;
				login();
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				Asset.playClickSound();
				return true;
			}
		});
		
		loginFrame = new Image(Asset.getTextureByName("polje"));
		loginFrame.setPosition(width*0.05f, height*0.43f);
		loginFrame.setWidth(width*0.9f);
		loginFrame.setHeight(height*0.33f);
		loginFrame.setName("loginFrame");
		
		registerFrame = new Image(Asset.getTextureByName("polje"));
		registerFrame.setPosition(width*0.05f, height*0.28f);
		registerFrame.setWidth(width*0.9f);
		registerFrame.setHeight(height*0.13f);
		registerFrame.setName("registerFrame");
		
		TextButton.TextButtonStyle styleReg = new TextButton.TextButtonStyle();
		Drawable upDrawableReg = new TextureRegionDrawable(Asset.getTextureByName("REGISTRUJTE-SE"));
		styleReg.up = upDrawableReg;
		upDrawableReg = new TextureRegionDrawable(Asset.getTextureByName("P_REGISTRUJTE_SE"));
		styleReg.down = upDrawableReg;
		styleReg.font = Asset.getButtonsFont();
		styleReg.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		
		// The register button shares the login button's size and sits lower inside registerFrame.
		register =  new TextButton(MultilanguageSupport.getInstance().getValue("noAccBtn"), styleReg);
		register.setPosition(width*0.6f, height*0.32f);
		register.setWidth(width*0.3f);
		register.setHeight(height*0.05f);
		register.setName("REGISTRUJTE-SE");
		register.addListener(new InputListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if (event.getListenerActor().hit(x, y, true) == null) return;
				// Opens the link stored under the "site" key of the current language bundle, so
				// the target follows the selected language.
				Gdx.net.openURI(MultilanguageSupport.getInstance().getValue("site"));
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				Asset.playClickSound();
				return true;
			}
		
		});
		
		TextButton.TextButtonStyle demoStyle = new TextButton.TextButtonStyle();
		Drawable upDrawableDemo = new TextureRegionDrawable(Asset.getTextureByName("DEMO-IGRA"));
		demoStyle.up = upDrawableDemo;
		upDrawableDemo = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
		demoStyle.down = upDrawableDemo;
		demoStyle.font = Asset.getButtonsFont();
		demoStyle.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		
		demogame = new TextButton(MultilanguageSupport.getInstance().getValue("demoGameBtn"), demoStyle);
		demogame.setPosition(width*0.33f, height*0.14f);
		demogame.setWidth(width*0.33f);
		demogame.setHeight(height*0.08f);
		demogame.setName("DEMO_GAME");
		// Unlike login and register, this listener plays no click sound and calls super before the
		// hit test.
		demogame.addListener(new InputListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				// The same hit test as for login; only a release inside the button starts the
				// guest login.
				if (event.getListenerActor().hit(x, y, true) == null) return;
				loginDemo();
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				return true;
			}
		
		});
		
		usernameLabel = new Label(MultilanguageSupport.getInstance().getValue("usernameLbl"), labelStyle);
		usernameLabel.setPosition(width*0.1f, height*0.68f);
		usernameLabel.setName("usernameLabel");
		
		passwordLabel = new Label(MultilanguageSupport.getInstance().getValue("passwordLbl"), labelStyle);
		passwordLabel.setPosition(width*0.1f, height*0.58f);
		passwordLabel.setName("passwordLabel");
		
		noAccountLabel = new Label(MultilanguageSupport.getInstance().getValue("noAccLbl"), labelStyle);
		noAccountLabel.setPosition(width*0.1f, height*0.33f);
		noAccountLabel.setName("noAccountLabel");
		
		ruletGajaSignature1 = new Label("EXAMPLE GAMES 2016 | ", labelStyle2);
		ruletGajaSignature1.setPosition(width*0.01f, height*0.05f);
		ruletGajaSignature1.setName("ruletGajaSignature1");
		ruletGajaSignature1.setAlignment(Align.left);
		
		ruletGajaSignature2 = new Label(MultilanguageSupport.getInstance().getValue("termsAndConditionLbl"), labelStyleLink);
		ruletGajaSignature2.setPosition(width*0.35f, height*0.05f);
		ruletGajaSignature2.setName("ruletGajaSignature3");
		ruletGajaSignature2.setAlignment(Align.left);
		
		ruletGajaSignature3 = new Label(MultilanguageSupport.getInstance().getValue("needHelpLbl"), labelStyleLink);
		ruletGajaSignature3.setPosition(width*0.76f, height*0.05f);
		ruletGajaSignature3.setName("ruletGajaSignature3");
		ruletGajaSignature3.setAlignment(Align.left);
		
		// These two labels act as links: a click replaces this screen with the terms or about
		// screen.
		ruletGajaSignature2.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new TermsAndConditionsScreen(game));
			}
		});
		
		ruletGajaSignature3.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new AboutUsScreen(game));
			}
		});
		
		Label.LabelStyle labelStyleTitle = new Label.LabelStyle();
		labelStyleTitle.font = Asset.getFont();
		labelStyleTitle.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Asset.getFont();
		textButtonStyle.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		title = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
		title.setPosition(0f, height*0.78f);
		title.setWidth(width);
		title.setHeight(height*0.05f);
		
		// Up and down use the same texture; only the checked state shows a different image, so the
		// box's look follows its checked flag.
		ImageButton.ImageButtonStyle remStyle = new ImageButton.ImageButtonStyle();
		Drawable rUp = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
		remStyle.up = rUp;
		rUp = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
		remStyle.down = rUp;
		rUp = new TextureRegionDrawable(Asset.getTextureByName("remember"));
		remStyle.checked = rUp;
		
		rememberMe = new ImageButton(remStyle);
		rememberMe.setWidth(height*0.03f);
		rememberMe.setHeight(height*0.03f);
		rememberMe.setPosition(width*0.1f, height*0.46f);
		// Initial state comes from preferences so the box matches what login last stored.
		if (PreferencesUtil.getRememberMe()) {
			rememberMe.setChecked(true);
		} else {
			rememberMe.setChecked(false);
		}
		rememberMe.addListener(new InputListener(){
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Saves the checked state as it is at the moment of release.
				PreferencesUtil.setRememberMe(rememberMe.isChecked());
				super.touchUp(event, x, y, pointer, button);
			}
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
		
		Label.LabelStyle remLblSt = new Label.LabelStyle();
		remLblSt.font = Asset.getFont();
		remLblSt.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		rememberMeLabel = new Label(MultilanguageSupport.getInstance().getValue("rememberBtn"), remLblSt);
		rememberMeLabel.setPosition(width*0.18f, height*0.46f);
		
		plus18 = new Image(Asset.getTextureByName("18plus"));
		plus18.setPosition(width*0.91f, height*0.05f);
		plus18.setWidth(width*0.05f);
		plus18.setHeight(width*0.05f);
		
		// Both the down and the checked images use the OFF texture, so a checked flag looks
		// inactive.
		ImageButton.ImageButtonStyle rsStyle = new ImageButton.ImageButtonStyle();
		Drawable rsUp = new TextureRegionDrawable(Asset.getTextureByName("SRB_LANG"));
		rsStyle.imageUp = rsUp;
		rsUp = new TextureRegionDrawable(Asset.getTextureByName("SRB_LANG_OFF"));
		rsStyle.imageDown = rsUp;
		rsUp = new TextureRegionDrawable(Asset.getTextureByName("SRB_LANG_OFF"));
		rsStyle.imageChecked = rsUp;
		
		serbianLang = new ImageButton(rsStyle);
		serbianLang.setPosition(width*0.76f, height*0.94f);
		serbianLang.setWidth(height*0.05f);
		serbianLang.setHeight(height*0.05f);
		
		ImageButton.ImageButtonStyle enStyle = new ImageButton.ImageButtonStyle();
		Drawable enUp = new TextureRegionDrawable(Asset.getTextureByName("ENG_LANG"));
		enStyle.imageUp = enUp;
		enUp = new TextureRegionDrawable(Asset.getTextureByName("ENG_LANG_OFF"));
		enStyle.imageDown = enUp;
		enUp = new TextureRegionDrawable(Asset.getTextureByName("ENG_LANG_OFF"));
		enStyle.imageChecked = enUp;
		
		englishLang = new ImageButton(enStyle);
		englishLang.setPosition(width*0.86f, height*0.94f);
		englishLang.setWidth(height*0.05f);
		englishLang.setHeight(height*0.05f);
	
		// The flag of the current language is the unchecked one: with Serbian stored, English is
		// checked and shows its OFF image while Serbian shows its normal image.
		if (PreferencesUtil.getLanguage().equalsIgnoreCase(MultilanguageSupport.RS_LANG)) {
			englishLang.setChecked(true);
			serbianLang.setChecked(false);
		} else {
			englishLang.setChecked(false);
			serbianLang.setChecked(true);
		}
		
		serbianLang.addListener(new InputListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// On release the Serbian flag is forced unchecked (active look), the visible texts
				// are reloaded from the bundle loaded at touchDown, and the choice is stored.
				serbianLang.setChecked(false);
				reload();
				PreferencesUtil.setLanguage(MultilanguageSupport.RS_LANG);
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Asset.playClickSound();
				// Only when Serbian is not already active (its flag checked) does a press switch
				// bundles and mark English inactive; pressing the active flag just reloads the
				// same texts.
				if (serbianLang.isChecked()) {
					englishLang.setChecked(true);
					MultilanguageSupport.getInstance().loadSerbianLanguage();
				}
				return true;
			}
		});
		
		englishLang.addListener(new InputListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Mirror of the Serbian flag: release makes English active, relabels and stores
				// the choice.
				englishLang.setChecked(false);
				reload();
				PreferencesUtil.setLanguage(MultilanguageSupport.EN_LANG);
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Asset.playClickSound();
				// Loads the English bundle only if English was inactive, so the reload on release
				// picks up the new texts.
				if (englishLang.isChecked()) {
					serbianLang.setChecked(true);
					MultilanguageSupport.getInstance().loadEnglishLanguage();
				}
				return true;
			}
			
		});
		
		// Actors are drawn in the order added, so the frames go first and lie behind the fields,
		// buttons and labels.
		stage.addActor(loginFrame);
		stage.addActor(registerFrame);
		stage.addActor(usernameTextField);
		stage.addActor(passwordTextField);
		stage.addActor(login);
		stage.addActor(register);
		stage.addActor(usernameLabel);
		stage.addActor(passwordLabel);
		stage.addActor(noAccountLabel);
		stage.addActor(title);
		stage.addActor(demogame);
		stage.addActor(serbianLang);
		stage.addActor(englishLang);
		stage.addActor(ruletGajaSignature1);
		stage.addActor(ruletGajaSignature2);
		stage.addActor(ruletGajaSignature3);
		stage.addActor(logo);
		stage.addActor(plus18);
		stage.addActor(rememberMe);
		stage.addActor(rememberMeLabel);
		
		// The constructor's popup is added last so it is drawn above every other actor.
		if (errorMessage != null) {
			gajaPopupWindow = new GajaPopupWindow(errorMessage, width, height);
			stage.addActor(gajaPopupWindow);
		}
		
		// Input goes to the newly built stage; without this the previous stage would keep
		// receiving touches after a resize.
		Gdx.input.setInputProcessor(stage);
		Gdx.app.log(TAG, "LoginScreen - resize");
		// The near-instant fadeOut makes the root transparent first, so the screen then fades in
		// over half a second.
		stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(.5f)));
	}

	@Override
	public void render(float delta) {
		// Caps the frame time for actions: a 0.25 s frame after a stall advances them by only 0.06
		// s.
		float deltaCapped = Math.min(0.06f, delta);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(deltaCapped);
		stage.draw();
		// The back key is polled every frame, so while it is held each frame removes the current
		// popup and adds a fresh exit popup.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			if (gajaPopupWindow != null) {
				gajaPopupWindow.remove();
			}
			gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.INFO_EXIT,width, height);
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
		// On Android the stage is disposed when the app pauses; on other platforms it is kept.
		if(Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			stage.dispose();
		}
		// Hides the on-screen keyboard so it does not stay open while the app is in the
		// background.
		passwordTextField.getOnscreenKeyboard().show(false);
	}

	@Override
	public void resume() {
		// On resume, an open WebSocket connection skips login and goes straight to the roulette in
		// landscape; otherwise a network error popup is added to the stage.
		if (WebSocketController.getInstance().isConnected()) {
			Gdx.app.log(TAG, "All is set-up. Going directly to Roulette. ");
			game.setLandscapeRequestedOrientation();
			game.setScreen(new RouletteScreen(game));
		} else {
			gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_NET, width, height);
			stage.addActor(gajaPopupWindow);
		}
	}

	@Override
	public void dispose() {
		// Clearing the stored popup type stops a later resize from showing it again.
		errorMessage = null;
	}
	
	/**
	 * Re-reads every translated text from the currently loaded bundle into the existing widgets,
	 * so a language change needs no rebuild of the stage.
	 */
	private void reload() {
		usernameLabel.setText(MultilanguageSupport.getInstance().getValue("usernameLbl"));
		passwordLabel.setText(MultilanguageSupport.getInstance().getValue("passwordLbl"));
		noAccountLabel.setText(MultilanguageSupport.getInstance().getValue("noAccLbl"));
		ruletGajaSignature2.setText(MultilanguageSupport.getInstance().getValue("termsAndConditionLbl"));
		ruletGajaSignature3.setText(MultilanguageSupport.getInstance().getValue("needHelpLbl"));
		login.setText(MultilanguageSupport.getInstance().getValue("loginBtn"));
		register.setText(MultilanguageSupport.getInstance().getValue("noAccBtn"));
		demogame.setText(MultilanguageSupport.getInstance().getValue("demoGameBtn"));
		rememberMeLabel.setText(MultilanguageSupport.getInstance().getValue("rememberBtn"));
		title.setText(MultilanguageSupport.getInstance().getValue("title"));
	}
	
	/**
	 * Posts the typed credentials to the token server and, on a valid answer, stores the user and
	 * moves on to GameConfigScreen; empty input gets ERR_LOGIN without any request.
	 */
	public void login() {
		// Demo mode is cleared before the request, so a real login never keeps the flag from an
		// earlier guest session.
		RuletGajaMain.DEMO = false;
		// The INFO_LOGIN popup stays up while the request runs; every outcome below removes it
		// before adding its own popup.
		gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.INFO_LOGIN, width, height);
		stage.addActor(gajaPopupWindow);
		final String username = usernameTextField.getText();
		final String password = passwordTextField.getText();
		Gdx.input.setOnscreenKeyboardVisible(false);
		
		// Both fields must be non-empty: an empty username or an empty password goes straight to
		// the ERR_LOGIN popup below.
		if (username.length() != 0 && password.length() != 0) {
			HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
			// credentials are escaped as JSON string values
			Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.POST)
			    .url(ServerSetting.url("https://tokens.example/api/tokens")).header("Content-Type","application/json").content("{\"username\":"+JsonWriter.OutputType.json.quoteValue(username)+", \"password\":"+JsonWriter.OutputType.json.quoteValue(password)+"}").timeout(30000).build();
			// These callbacks run on the network thread and never touch the stage directly; each
			// posts its work to the render thread.
			Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {

				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					// The body is read here, on the network thread, and captured for the posted
					// runnable.
					String result = httpResponse.getResultAsString();
					Gdx.app.log(TAG, "Login mssg received");
					
					// The stage is changed on the render thread only.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								// The null check comes first so contains and isEmpty are never
								// called on null; a body such as one containing "error" goes to
								// ERR_LOGIN.
								if (result != null && !result.contains(ERROR) && !result.isEmpty()) {
									// A body that is not valid UserData JSON throws, and the catch
									// below turns that into ERR_LOGIN as well.
									final UserData person = game.getJson().fromJson(UserData.class, result);
							
									// the login popup goes first, so a version warning stays up
									if (gajaPopupWindow != null) {
										gajaPopupWindow.remove();
									}
									// check is version still valid
									if (!isVersionValid(person)) {
										return;	
									}
							
									// The server answer does not carry the credentials, so the
									// typed ones are copied into the UserData before it is shared
									// with the game.
									person.setUsername(username);
									person.setPassword(password);
									game.setUserData(person);
	
									Asset.loadSounds();
							
									// The comparison ignores case, so the same name typed in
									// another case keeps the stored preferences.
									if (!username.equalsIgnoreCase(PreferencesUtil.getUsername())) {
										// different user: clear stored preferences
										PreferencesUtil.clearPreferences();
									}
							
									// start image downloads for each roulette
									for (Roulette roulette : person.getRoulettes()) {
										// One download is started per roulette, keyed by its id,
										// from the roulette's image_url path appended to a fixed
										// host prefix.
										Downloader.getInstance().doDownload(roulette.getId(), ServerSetting.url("http://203.0.113.2" + roulette.getImage_url()));
									}
							
									// The screen switch waits for the half-second fade-out; the
									// user data is saved only then, after any clearPreferences
									// above.
									stage.getRoot().addAction(sequence(fadeOut(.5f), Actions.run(new Runnable() {
	
										@Override
										public void run() {
											PreferencesUtil.setUserData(person);
											game.setScreen(new GameConfigScreen(game));
										}
	
									})));
	
								} else {
									if (gajaPopupWindow != null) {
										gajaPopupWindow.remove();
									}
									gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
									stage.addActor(gajaPopupWindow);
								}
							} catch (Exception exc) {
								// String.valueOf keeps the log call working when the exception has
								// no message.
								Gdx.app.log(TAG, String.valueOf(exc.getMessage()));
								if (gajaPopupWindow != null) {
									gajaPopupWindow.remove();
								}
								gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
								stage.addActor(gajaPopupWindow);
							}

						}
					});
				}

				// Transport failures and cancellations both end with ERR_NET instead of ERR_LOGIN.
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
			
			// The request is sent asynchronously with a 30000 ms timeout; this method returns at
			// once and the listener handles the outcome later.
			Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
			
		} else {
			if (gajaPopupWindow != null) {
				gajaPopupWindow.remove();
			}
			gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
			stage.addActor(gajaPopupWindow);
		}
	}
	
	/**
	 * Same flow as login but with fixed guest credentials and the demo token server; preferences
	 * are neither cleared nor saved.
	 */
	private void loginDemo() {
		gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.INFO_LOGIN, width, height);
		stage.addActor(gajaPopupWindow);
		// The credentials are constants, so the non-empty check below always passes and the body
		// can be built by plain concatenation.
		final String username = "guest";
		final String password = "<demo-password>";
		
		Gdx.input.setOnscreenKeyboardVisible(false);
		
		if (username.length() != 0 && password.length() != 0) {
			HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
			Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.POST)
			    .url(ServerSetting.url("https://demo-tokens.example/api/tokens")).header("Content-Type","application/json").content("{\"username\":\""+username+"\", \"password\":\""+password+"\"}").timeout(30000).build();
			Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {

				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					String result = httpResponse.getResultAsString();
					Gdx.app.log(TAG, "Login mssg received");
					
					// The stage is changed on the render thread only.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								// Same success test as for a normal login; a body containing
								// "error" or an unparsable body ends with ERR_LOGIN.
								if (result != null && !result.contains(ERROR) && !result.isEmpty()) {
									final UserData person = game.getJson().fromJson(UserData.class, result);
							
									// check is version still valid
									if (!isVersionValid(person)) {
										return;	
									}
							
									person.setUsername(username);
									person.setPassword(password);
									game.setUserData(person);
									// Demo mode is set only after parsing and the version check,
									// so a failed guest login leaves the flag as it was.
									RuletGajaMain.DEMO = true;
									Asset.loadSounds();
							
									// start image downloads for each roulette
									for (Roulette roulette : person.getRoulettes()) {
										Downloader.getInstance().doDownload(roulette.getId(), ServerSetting.url("http://203.0.113.2" + roulette.getImage_url()));
									}

									stage.getRoot().addAction(sequence(fadeOut(.5f), Actions.run(new Runnable() {
	
										@Override
										public void run() {
											// Unlike login, no user data is written to preferences
											// before the switch.
											game.setScreen(new GameConfigScreen(game));
										}
	
									})));
	
								} else {
									if (gajaPopupWindow != null) {
										gajaPopupWindow.remove();
									}
									gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
									stage.addActor(gajaPopupWindow);
								}
							} catch (Exception exc) {
								Gdx.app.log(TAG, String.valueOf(exc.getMessage()));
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
			
			Gdx.net.sendHttpRequest(httpRequest, httpResponseListener);
			
		} else {
			if (gajaPopupWindow != null) {
				gajaPopupWindow.remove();
			}
			gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_LOGIN, width, height);
			stage.addActor(gajaPopupWindow);
		}
	}

	/**
	 * Looks for an active Android version entry whose version string equals RuletGajaMain.VERSION,
	 * ignoring case. Both paths return true, so callers always continue the login; a failed match
	 * only replaces the current popup with ERR_VERSION.
	 */
	private boolean isVersionValid(UserData data) {
		// check is version still valid
		for (Version ver : data.getVersions().getAndroid()) {
			// An entry must be both active and equal: with VERSION "1.2", an inactive "1.2" entry
			// is skipped and an active "1.2" returns at once.
			if (ver.getIs_active() && RuletGajaMain.VERSION.equalsIgnoreCase(ver.getVersion())) {
				Gdx.app.log(TAG, "Found API version: " + ver.getVersion()); 
				return true;	
			}
		}
		
		// version not found: show the warning but still allow login
		gajaPopupWindow.remove();
		// toFront is called before the popup is added, so what keeps it on top is being added last
		// to the stage.
		gajaPopupWindow = new GajaPopupWindow(GajaPopupWindow.GajaPopupType.ERR_VERSION, width, height);
		gajaPopupWindow.toFront();
		stage.addActor(gajaPopupWindow);
		
		return true;
	}
}
