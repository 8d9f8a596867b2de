/*
 * Lets the user type a message and send it through the support channel chosen when the screen was
 * created. resize clears the bet timer and builds the stage: a text area over the top half, a send
 * button to its right, three labels, and a title button and image across the bottom tenth.
 * Pressing send passes the channel and the current text to the game's customerSupportAction. The
 * back or Escape key fades the screen out and returns to ContactUsScreen. The static visible flag
 * is set true in show and false in pause.
 */
package com.zendelia.ruletgaja.view;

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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.util.CustomerSupport;

public class ContactUsMessageScreen implements Screen {

    public static final float MENU_CLICK_DELAY = 0.35f;
    /**
     * Public and static, so it can be read without a reference to the screen.
     */
    public static boolean visible = false;
    private final RuletGajaMain game;
    private final String TAG = "RuletGaja";
    private TextButton gaja;
    private Image screenDescription;
    private Stage stage;
    private Camera cam;
    private Viewport viewport;
    private Label toLabel;
    private Label fromLabel;
    private Label descriptionLabel;
    private TextButton sendMessage;
    private float delay;
    /**
     * Fixed for the screen's life and read only when the message is sent.
     */
    private CustomerSupport type;
    private TextArea textArea;

    public ContactUsMessageScreen(RuletGajaMain game, CustomerSupport type) {
        this.game = game;
        this.type = type;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show ContactUsMessageScreen screen ");
        game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
        visible = true;
    }

    @Override
    public void render(float delta) {
        // Same 0.06 second frame cap as the other menu screens, so a stalled frame cannot push the
        // back-key delay past its limit in one step.
        delta = Math.min(0.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        // The delay is reset when the key fires, so a held key does not queue another fade every
        // frame.
        if(delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            // The new ContactUsScreen is created only after the half-second fade ends.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new ContactUsScreen(game));
                }
            })));
            delay = 0;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Any error while building is printed and not rethrown, so resize itself never throws.
        try {
            RouletteController.getInstance().clearBetTimer();
            // Camera and FillViewport use the window size as world size, so one world unit is one
            // pixel and all positions below are pixels measured from the bottom left.
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);
            Gdx.input.setCatchBackKey(true);

            Drawable d = new TextureRegionDrawable(Asset.getTextureByName("grey"));
            TextField.TextFieldStyle pstyle = new TextField.TextFieldStyle();
            pstyle.background = d;
            pstyle.font = Asset.getFont();
            pstyle.fontColor = new Color(243f/255f,205f/255f,108f/255f,255f/255f);
            pstyle.cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));
            // Insets the text 5 pixels from the left and top of the background; only this style's
            // freshly created drawable is changed.
            pstyle.background.setLeftWidth(pstyle.background.getLeftWidth() + 5);
            pstyle.background.setTopHeight(pstyle.background.getTopHeight() + 5);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f/255f,205f/255f,108f/255f,255f/255f);
            // Disabled and pressed title text turn grey.
            textButtonStyle.disabledFontColor = Color.GRAY;
            textButtonStyle.downFontColor = Color.GRAY;

            TextButton.TextButtonStyle styleReg = new TextButton.TextButtonStyle();
            styleReg.up = new TextureRegionDrawable(Asset.getTextureByName("REGISTRUJTE-SE"));
            styleReg.down = new TextureRegionDrawable(Asset.getTextureByName("P_REGISTRUJTE_SE"));
            styleReg.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_REGISTRUJTE_SE"));
            styleReg.font = Asset.getButtonsFont();
            styleReg.fontColor = new Color(243f/255f,205f/255f,108f/255f,255f/255f);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = Asset.getFont();
            labelStyle.fontColor = new Color(243f/255f,205f/255f,108f/255f,255f/255f);

            // On a 1280 by 720 window the area spans x 0 to 1088 and y 360 to 720, and the send
            // button fills x 1088 to 1280 of the same band.
            textArea = new TextArea("", pstyle);
            textArea.setX(0);
            textArea.setY(height * 0.5f);
            textArea.setWidth(width * 0.85f);
            textArea.setHeight(height * 0.5f);

            // The title button and the image both cover the bottom tenth; the button is added
            // later, so the stage draws it over the image.
            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0 , 0);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            screenDescription = new Image(Asset.getByName("tip-igre"));
            screenDescription.setPosition(0, 0);
            screenDescription.setWidth(width);
            screenDescription.setHeight(height * 0.1f);

            // Outside test mode the sender name comes from game.getUserData(), which must then be
            // non-null. A null would throw here and be caught below, leaving the later actors
            // unadded.
            if(RuletGajaMain.TEST){
                fromLabel = new Label(MultilanguageSupport.getInstance().getValue("support.from") + " " + "TestUsername", labelStyle);
            } else {
                fromLabel = new Label(MultilanguageSupport.getInstance().getValue("support.from") + " " + game.getUserData().getUsername(), labelStyle);
            }
            toLabel = new Label(MultilanguageSupport.getInstance().getValue("support.dest"), labelStyle);
            // The description key is the same for every channel type.
            descriptionLabel = new Label(MultilanguageSupport.getInstance().getValue("support.desc.email"), labelStyle);

            // Labels sit at 41%, 33% and 19% of the height, between the text area and the bottom
            // strip; on a 720-pixel window that is about y 295, 238 and 137.
            fromLabel.setPosition(0, height * 0.41f);
            toLabel.setPosition(0, height * 0.33f);
            descriptionLabel.setPosition(0, height * 0.19f);

            sendMessage = new TextButton(MultilanguageSupport.getInstance().getValue("support.send"), styleReg);
            sendMessage.setPosition(width * 0.85f, height * 0.5f);
            sendMessage.setWidth(width * 0.15f);
            sendMessage.setHeight(height * 0.5f);
            sendMessage.addListener(new ContactUsMessageScreenListener());

            stage.addActor(textArea);
            stage.addActor(screenDescription);
            stage.addActor(gaja);
            stage.addActor(fromLabel);
            stage.addActor(toLabel);
            stage.addActor(descriptionLabel);
            stage.addActor(sendMessage);

            // The stage becomes the input processor only after every actor has been added.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "ContactUsMessageScreen - resize");
            // Makes the root transparent almost at once and then fades it back in over half a
            // second, so the form appears with a fade.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(0.5f)));
        } catch(Throwable thr) {
            thr.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause ContactUsMessageScreen screen ");
        // The stage is disposed only on Android, but visible is cleared on every platform.
        if(Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }
        visible = false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide ContactUsMessageScreen screen ");
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose ContactUsMessageScreen screen ");
    }

    private class ContactUsMessageScreenListener extends InputListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // super.touchUp runs before the hit test, so it runs even when the release is outside
            // the button.
            super.touchUp(event, x, y, pointer, button);
            if (event.getListenerActor().hit(x, y, true) == null) return;
            // Sends the text as it stands, including empty text; no length check is made here.
            game.customerSupportAction(type, textArea.getText());
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }
}
