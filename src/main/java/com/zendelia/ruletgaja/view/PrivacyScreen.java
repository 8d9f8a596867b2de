/*
 * Shows the privacy text for the current language in a vertically scrolling pane with a title and
 * an OK button, then leaves the screen. The layout is built in resize, show switches to landscape
 * and closes the socket connection, and render polls the back and escape keys after a short delay.
 * Both the button and the keys call goBack, which fades the stage out and then opens the game
 * configuration screen if user data exists, or the login screen if it does not.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.TextScreenTitle;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class PrivacyScreen implements Screen {

    private Stage stage;
    private ScrollPane scroll;

    private final RuletGajaMain game;
    private final String TAG = "RuletGaja";

    /**
     * Seconds of capped frame time since the screen started or since the last back; render
     * compares it with MENU_CLICK_DELAY.
     */
    private float delay;
    public static final float MENU_CLICK_DELAY = 0.35f;

    private Table container;

    public PrivacyScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void resize(int width, int height) {
        Gdx.input.setCatchBackKey(true);

        stage = new Stage();
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);
        Gdx.input.setInputProcessor(stage);

        Drawable background = new TextureRegionDrawable(Asset.getTextureByName("prazno"));
        LabelStyle style2;
        TextButtonStyle styleReg;

        style2 = new LabelStyle();
        style2.font = Asset.getFont();
        style2.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

        // Wrapping works only because the label's cell below is given an explicit width; without
        // one the text would not break into lines.
        final Label textLabel = new Label(getPrivacy(), style2);
        textLabel.setWrap(true);

        // The title gets the full width and a fourteenth of the height, about 57.1 at 800 tall,
        // the same height as the OK button.
        final TextScreenTitle title = new TextScreenTitle(MultilanguageSupport.getInstance().getValue("legal.privacy"), width, height / 14);

        styleReg = new TextButtonStyle();
        styleReg.up = new TextureRegionDrawable(Asset.getTextureByName("REGISTRUJTE-SE"));
        styleReg.down = new TextureRegionDrawable(Asset.getTextureByName("P_REGISTRUJTE_SE"));
        styleReg.font = Asset.getButtonsFont();
        styleReg.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1f);

        final TextButton backBtn = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), styleReg);
        backBtn.setWidth(width * 0.3f);
        backBtn.setHeight(height / 14f);
        backBtn.addListener(new BackButtonListener());

        Table table = new Table();
        table.add(title).width(width * 0.9f).align(Align.center);
        table.row();
        // Empty labels act as blank rows one font line high between the title, the text and the
        // button.
        table.add(new Label("", style2));
        table.row();
        table.add(textLabel).width(width * 0.9f).align(Align.center);
        table.row();
        table.add(new Label("", style2));
        table.row();
        table.add(backBtn).width(width * 0.9f).align(Align.center);
        table.row();

        ScrollPaneStyle sps = new ScrollPaneStyle();
        sps.background = background;
        scroll = new ScrollPane(table, sps);
        scroll.setVisible(true);
        // Horizontal scrolling is disabled, so the long text moves only up and down.
        scroll.setScrollingDisabled(true, false);

        container.add(scroll).expand().fill();
        container.row().space(10).padBottom(10);
    }

    /**
     * The click sound plays on press and navigation happens on a release over the button.
     * touchDown must return true for touchUp to arrive.
     */
    private class BackButtonListener extends InputListener {

        public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                 int button) {
            Asset.playClickSound();
            return true;
        }

        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (event.getListenerActor().hit(x, y, true) == null) return;
            goBack();
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * The target screen is chosen when the fade ends, not at the moment back is pressed.
     */
    private void goBack() {
        stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.5f),
                Actions.run(new Runnable() {
                    public void run() {
                        if (game.getUserData() != null) {
                            game.setScreen(new GameConfigScreen(game));
                        } else {
                            game.setScreen(new LightLoginScreen(game));
                        }
                    }
                })));
    }

    @Override
    public void render(float delta) {
        final float dt = Math.min(0.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        delay += dt;
        stage.act(dt);
        stage.draw();

        // Keys are ignored during the first 0.35 s of capped frame time, which is at least 6
        // frames at the 0.06 cap. delay is reset by a back, so a held key does not call goBack on
        // every frame.
        if (delay > MENU_CLICK_DELAY) {

            // back or escape key
            if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
                goBack();
                delay = 0;
            }

        }

    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show Privacy Screen ");
        // Closing the socket here ends any open connection as soon as this screen is shown.
        game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
        CylinderScreen.visible = true;
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause Privacy Screen ");
        // On Android the stage is disposed on pause; only a later resize builds a new one.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Reads a text file bundled with the app: the RS file when the saved language equals RS_LANG
     * ignoring case, and the EN file for any other value.
     */
    private String getPrivacy() {
        String s;
        if (PreferencesUtil.getLanguage().equalsIgnoreCase(MultilanguageSupport.RS_LANG)) {
            FileHandle file = Gdx.files.internal("legal/privacy_rs.txt");
            s = file.readString();
        } else {
            FileHandle file = Gdx.files.internal("legal/privacy_en.txt");
            s = file.readString();
        }
        return s;
    }
}
