/*
 * A libGDX screen that shows four contact options (call, SMS, Viber, email) as equal columns, each
 * built from a frame, an icon, a button background and a label. Each resize rebuilds the whole
 * actor tree on a new stage, makes that stage the input processor and fades the root in. render
 * advances and draws the stage, and once enough time has passed it answers back/escape by fading
 * out and switching to GameConfigScreen. show closes the web socket and sets the static visible
 * flag, and pause clears it. Touches go through CustomerActionListener, whose code runs a support
 * action directly or opens a message screen.
 */
package com.zendelia.ruletgaja.view;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.util.CustomerSupport;

public class ContactUsScreen implements Screen {

    /**
     * Static, so it is shared by every instance; set true in show and false in pause.
     */
    public static boolean visible;
    private final String TAG = "RuletGaja";
    /**
     * Seconds that delay must exceed before back/escape is honored; the same wait applies again
     * after each accepted press.
     */
    public static final float MENU_CLICK_DELAY = 0.35F;
    /**
     * Clamped frame time summed since construction or since the last accepted back press; starts
     * at 0.
     */
    private float delay;
    private Camera cam;

    private final RuletGajaMain game;
    private Viewport viewport;
    private Stage stage;
    private TextButton title;
    private TextButton gaja;
    private Image screenDescription;

    private Image callFrame;
    private Image callImage;
    private Image callBtnImage;
    private TextButton callButton;

    private Image smsFrame;
    private Image smsImage;
    private Image smsBtnImage;
    private TextButton smsButton;

    private Image viberFrame;
    private Image viberImage;
    private Image viberBtnImage;
    private TextButton viberButton;

    private Image emailFrame;
    private Image emailImage;
    private Image emailBtnImage;
    private TextButton emailButton;


    public ContactUsScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show ContactUsScreen screen ");
        game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
        visible = true;
    }

    @Override
    public void render(float delta) {
        // Caps the step at 0.06 s, so a 0.5 s stall advances animations and delay by only 0.06.
        float deltaTime = Math.min(0.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        delay += deltaTime;
        // stage is created in resize, so render depends on resize having run first; otherwise
        // stage is null here.
        stage.act(deltaTime);
        stage.draw();

        // Back/escape returns to the game config screen once the initial delay has passed
        if (delay > MENU_CLICK_DELAY
                && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            // The screen switch runs inside the sequence, so it happens only after the 0.5 s
            // fade-out finishes.
            stage.getRoot().addAction(sequence(fadeOut(0.5f), run(new Runnable() {
                public void run() {
                    game.setScreen(new GameConfigScreen(game));
                }
            })));
            // Resetting delay means a key that is still held cannot queue another fade-out until
            // 0.35 s more has accumulated.
            delay = 0;
        }

    }

    @Override
    public void resize(int width, int height) {
        // Any Throwable during layout is printed and swallowed, which can leave the stage only
        // partly built.
        try {
            RouletteController.getInstance().clearBetTimer();
            // Camera and viewport use the raw pixel size, so every position below is a fraction of
            // pixel width or height.
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            // A fresh stage is built on every resize, so all actors below are created again each
            // time.
            stage = new Stage(viewport);
            // Catching the back key lets Android's back press reach the check in render instead of
            // leaving the app.
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle titleStyle = new TextButton.TextButtonStyle();
            titleStyle.font = Asset.getFont18();
            titleStyle.fontColor = new Color(0.9529412F, 0.8039216F, 0.42352942F, 1.0F);
            titleStyle.disabledFontColor = Color.GRAY;
            titleStyle.downFontColor = Color.GRAY;

            // title fills 75–85% of the height and gaja sits above it at 85–95%, both spanning the
            // full width.
            title = new TextButton(MultilanguageSupport.getInstance().getValue("support.contactus"), titleStyle);
            title.setPosition(0, height * 0.75F);
            title.setWidth(width);
            title.setHeight(height * 0.1F);

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), titleStyle);
            gaja.setPosition(0, height * 0.85F);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1F);

            // Shares the title band, inset 5% on each side; it is added before title, so title
            // draws over it.
            screenDescription = new Image(Asset.getByName("tip-igre"));
            screenDescription.setPosition(width * 0.05F, height * 0.75F);
            screenDescription.setWidth(width * 0.9F);
            screenDescription.setHeight(height * 0.1F);

            // Codes 1–4 are decoded in touchUp; one listener instance is shared by all four actors
            // of a column, so touching any part of a column triggers the same action.
            CustomerActionListener callL = new CustomerActionListener(1);
            CustomerActionListener smsL = new CustomerActionListener(2);
            CustomerActionListener viberL = new CustomerActionListener(3);
            CustomerActionListener emailL = new CustomerActionListener(4);

            // Columns start at 5%, 28.5%, 52% and 75% of the width, each 20% wide and covering
            // 5–70% of the height; at 1280×720 the call column spans x 64–320 and y 36–504.
            callFrame = new Image(Asset.getByName("polje"));
            callFrame.setPosition(width * 0.05F, height * 0.05F);
            callFrame.setWidth(width * 0.2F);
            callFrame.setHeight(height * 0.65F);
            callFrame.addListener(callL);

            smsFrame = new Image(Asset.getByName("polje"));
            smsFrame.setPosition(width * 0.285F, height * 0.05F);
            smsFrame.setWidth(width * 0.2F);
            smsFrame.setHeight(height * 0.65F);
            smsFrame.addListener(smsL);

            viberFrame = new Image(Asset.getByName("polje"));
            viberFrame.setPosition(width * 0.52F, height * 0.05F);
            viberFrame.setWidth(width * 0.2F);
            viberFrame.setHeight(height * 0.65F);
            viberFrame.addListener(viberL);

            emailFrame = new Image(Asset.getByName("polje"));
            emailFrame.setPosition(width * 0.75F, height * 0.05F);
            emailFrame.setWidth(width * 0.2F);
            emailFrame.setHeight(height * 0.65F);
            emailFrame.addListener(emailL);


            // Height is taken from width to keep the icon square; at 1280×720 it is 256 px tall
            // from y 230 to 486, below the frame top at 504.
            callImage = new Image(Asset.getTextureByName("callIcon"));
            callImage.setPosition(width * 0.05F, height * 0.32F);
            callImage.setWidth(width * 0.2F);
            callImage.setHeight(width * 0.2F);
            callImage.addListener(callL);

            // Only this label shows data, the support phone from user data; the other three labels
            // use localized keys.
            callButton = new TextButton(game.getUserData().getSupportPhone(), titleStyle);
            // A label 10% wide at +5% and a background 16% wide at +2% share the column's centre
            // (0.15 of the width here), and vertically both centre on 0.2 of the height.
            callButton.setPosition(width * 0.1F, height * 0.15F);
            callButton.setWidth(width * 0.1F);
            callButton.setHeight(height * 0.1F);
            callButton.addListener(callL);

            callBtnImage = new Image(Asset.getTextureByName("nalog"));
            callBtnImage.setPosition(width * 0.07F, height * 0.1F);
            callBtnImage.setWidth(width * 0.16F);
            callBtnImage.setHeight(height * 0.2F);
            callBtnImage.addListener(callL);

            smsImage = new Image(Asset.getTextureByName("smsIcon"));
            smsImage.setPosition(width * 0.285F, height * 0.32F);
            smsImage.setWidth(width * 0.2F);
            smsImage.setHeight(width * 0.2F);
            smsImage.addListener(smsL);

            smsButton = new TextButton(MultilanguageSupport.getInstance().getValue("support.sms"), titleStyle);
            smsButton.setPosition(width * 0.33F, height * 0.15F);
            smsButton.setWidth(width * 0.1F);
            smsButton.setHeight(height * 0.1F);
            smsButton.addListener(smsL);

            smsBtnImage = new Image(Asset.getTextureByName("nalog"));
            smsBtnImage.setPosition(width * 0.3F, height * 0.1F);
            smsBtnImage.setWidth(width * 0.16F);
            smsBtnImage.setHeight(height * 0.2F);
            smsBtnImage.addListener(smsL);

            viberImage = new Image(Asset.getTextureByName("viberIcon"));
            viberImage.setPosition(width * 0.52F, height * 0.32F);
            viberImage.setWidth(width * 0.2F);
            viberImage.setHeight(width * 0.2F);
            viberImage.addListener(viberL);

            viberButton = new TextButton(MultilanguageSupport.getInstance().getValue("support.viber"), titleStyle);
            viberButton.setPosition(width * 0.565F, height * 0.15F);
            viberButton.setWidth(width * 0.1F);
            viberButton.setHeight(height * 0.1F);
            viberButton.addListener(viberL);

            viberBtnImage = new Image(Asset.getTextureByName("nalog"));
            viberBtnImage.setPosition(width * 0.54F, height * 0.1F);
            viberBtnImage.setWidth(width * 0.16F);
            viberBtnImage.setHeight(height * 0.2F);
            viberBtnImage.addListener(viberL);

            emailImage = new Image(Asset.getTextureByName("emailIcon"));
            emailImage.setPosition(width * 0.75F, height * 0.32F);
            emailImage.setWidth(width * 0.2F);
            emailImage.setHeight(width * 0.2F);
            emailImage.addListener(emailL);

            emailButton = new TextButton(MultilanguageSupport.getInstance().getValue("support.email"), titleStyle);
            emailButton.setPosition(width * 0.795F, height * 0.15F);
            emailButton.setWidth(width * 0.1F);
            emailButton.setHeight(height * 0.1F);
            emailButton.addListener(emailL);

            emailBtnImage = new Image(Asset.getTextureByName("nalog"));
            emailBtnImage.setPosition(width * 0.77F, height * 0.1F);
            emailBtnImage.setWidth(width * 0.16F);
            emailBtnImage.setHeight(height * 0.2F);
            emailBtnImage.addListener(emailL);


            // Order of addition is draw order: frame, icon, background, label, with the label on
            // top.
            stage.addActor(callFrame);
            stage.addActor(callImage);
            stage.addActor(callBtnImage);
            stage.addActor(callButton);

            stage.addActor(smsFrame);
            stage.addActor(smsImage);
            stage.addActor(smsBtnImage);
            stage.addActor(smsButton);

            stage.addActor(viberFrame);
            stage.addActor(viberImage);
            stage.addActor(viberBtnImage);
            stage.addActor(viberButton);

            stage.addActor(emailFrame);
            stage.addActor(emailImage);
            stage.addActor(emailBtnImage);
            stage.addActor(emailButton);

            stage.addActor(screenDescription);
            stage.addActor(title);
            stage.addActor(gaja);
            // The input processor must be set again after each rebuild, because the previous stage
            // is no longer the one being used.
            Gdx.input.setInputProcessor(stage);

            Gdx.app.log(TAG, "ContactUsScreen - resize");

            // The near-instant fadeOut drops alpha to zero, so fadeIn then brings the whole screen
            // up over 0.5 s.
            stage.getRoot().addAction(sequence(fadeOut(0.0001F), fadeIn(0.5F)));
        } catch (Throwable thr) {
            thr.printStackTrace();
        }

    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause ContactUsScreen screen ");
        // The stage is disposed only on Android; the next resize builds a replacement, while
        // visible is cleared on every platform.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }
        visible = false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide ContactUsScreen screen ");

    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose ContactUsScreen screen ");
    }


    /**
     * Holds a column code fixed at construction and turns a completed tap into that column's
     * support action.
     */
    private class CustomerActionListener extends InputListener {
        private final int method;

        private CustomerActionListener(int method) {
            this.method = method;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y,
                                 int pointer, int button) {
            // Plays the click on every press; returning true claims the touch, so this listener
            // later receives touchUp.
            Asset.playClickSound();
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer,
                            int button) {
            super.touchUp(event, x, y, pointer, button);
            // x and y are local to the actor the listener sits on, so lifting the finger outside
            // that actor cancels the action.
            if (event.getListenerActor().hit(x, y, true) == null) return;
            // Call and Viber go straight to game.customerSupportAction with a null argument; SMS
            // and email open ContactUsMessageScreen; any other code does nothing.
            switch(method){
                case 1:
                    game.customerSupportAction(CustomerSupport.CALL, null);
                    break;
                case 2:
                    game.setScreen(new ContactUsMessageScreen(game, CustomerSupport.SMS));
                    break;
                case 3:
                    game.customerSupportAction(CustomerSupport.VIBER, null);
                    break;
                case 4:
                    game.setScreen(new ContactUsMessageScreen(game, CustomerSupport.EMAIL));
                    break;
            }
        }


    }

}
