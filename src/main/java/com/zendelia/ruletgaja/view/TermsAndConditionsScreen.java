/*
 * Shows a scrollable terms-and-conditions page, loaded from an internal file chosen by the stored
 * language, with a title above it and one button below. resize creates a new stage, makes it the
 * input processor and lays out the title, wrapped text and button to the given width and height.
 * The button and the back or escape key both go through goBack. goBack fades the root out, then
 * opens GameConfigScreen if the game holds user data and LightLoginScreen if it does not. render
 * drives the stage and the delay timer that limits how often the key path fires.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.TextScreenTitle;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class TermsAndConditionsScreen implements Screen {

    /**
     * Minimum seconds of accumulated delay before back or escape triggers goBack. The timer counts
     * from the screen's start and restarts after each key-triggered return.
     */
    public static final float MENU_CLICK_DELAY = 0.35F;
    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private Table container;
    /**
     * Grows by the capped delta every frame and is set back to zero after each key-triggered
     * goBack.
     */
    private float delay;
    private Stage stage;

    private ScrollPane scroll;

    public TermsAndConditionsScreen(RuletGajaMain game) {
        this.game = game;
    }

    /**
     * Builds the layout anew each time, so sizes come from the width and height passed in.
     */
    @Override
    public void resize(int width, int height) {

        // Asks the backend to hand the Android back key to the app instead of closing it.
        Gdx.input.setCatchBackKey(true);

        stage = new Stage();
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);

        // The freshly built stage becomes the input target, so the button only gets touches
        // through this stage.
        Gdx.input.setInputProcessor(stage);

        Drawable black = new TextureRegionDrawable(Asset.getTextureByName("prazno"));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont();
        labelStyle.fontColor = new Color(0.9529412F, 0.8039216F, 0.42352942F, 1.0F);

        // The terms text is one wrapped label. Its height follows the 90% column width, and
        // vertical scrolling reaches whatever does not fit.
        Label textLabel = new Label(getTerms(), labelStyle);
        textLabel.setWrap(true);
        // Integer division gives the title height, so 720 yields 51.
        TextScreenTitle title = new TextScreenTitle(MultilanguageSupport.getInstance().getValue("legal.terms"), width, height / 14);

        final TextButton.TextButtonStyle styleReg = new TextButton.TextButtonStyle();
        styleReg.up = new TextureRegionDrawable(Asset.getTextureByName("REGISTRUJTE-SE"));
        styleReg.down = new TextureRegionDrawable(Asset.getTextureByName("P_REGISTRUJTE_SE"));
        styleReg.font = Asset.getButtonsFont();
        styleReg.fontColor = new Color(0.9529412F, 0.8039216F, 0.42352942F, 1.0F);

        final TextButton backBtn = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), styleReg);
        backBtn.setWidth(width * 0.30f);
        // Float division here, so 720 yields about 51.43 for the button.
        backBtn.setHeight(height / 14.0F);
        backBtn.addListener(new BackButtonListener());

        Table fullScreenTable = new Table();
        fullScreenTable.add(title).width(width * 0.90f).align(Align.center);
        fullScreenTable.row();
        // The empty labels give blank rows that separate the title, the text and the button.
        fullScreenTable.add(new Label("", labelStyle));
        fullScreenTable.row();
        fullScreenTable.add(textLabel).width(width * 0.90f).align(Align.center);
        fullScreenTable.row();
        fullScreenTable.add(new Label("", labelStyle));
        fullScreenTable.row();
        fullScreenTable.add(backBtn).width(width * 0.90f).align(Align.center);
        fullScreenTable.row();

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.background = black;
        scroll = new ScrollPane(fullScreenTable, scrollPaneStyle);
        scroll.setVisible(true);
        // Locks horizontal scrolling and leaves vertical scrolling free, so the pane only moves up
        // and down.
        scroll.setScrollingDisabled(true, false);
        container.add(scroll).expand().fill();
        // The scroll pane expands to fill the container, which spans the stage through
        // setFillParent.
        container.row().space(10f).padBottom(10f);
    }

    private class BackButtonListener extends InputListener {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A release that lands outside the button is ignored, which lets a user cancel by
            // dragging away before lifting.
            if (event.getListenerActor().hit(x, y, true) == null) return;
            goBack();
            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }

    }

    private void goBack() {
        // The fade runs for half a second before the runnable picks and sets the next screen.
        stage.getRoot().addAction(Actions.sequence(
                Actions.fadeOut(0.5F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The branch depends only on whether the game's user data is non-null.
                        if(game.getUserData() != null) {
                            game.setScreen(new GameConfigScreen(game));
                        } else {
                            game.setScreen(new LightLoginScreen(game));
                        }
                    }
                })));
    }

    @Override
    public void render(float delta) {
        // Capping at 0.06 s keeps a single slow frame from making the fade or the delay jump.
        float deltaCapped = Math.min(0.06F, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.delay += deltaCapped;
        this.stage.act(deltaCapped);
        this.stage.draw();

        // A held key reads as pressed on every frame. The delay check plus the reset keeps one
        // press from starting a new goBack each frame.
        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            goBack();
            delay = 0;
        }
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show Terms Screen ");
        game.setLandscapeRequestedOrientation();
        // Closes the shared WebSocket connection whenever this page is shown.
        WebSocketController.getInstance().close();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause Terms Screen ");
        // The stage is disposed on pause only for the Android application type.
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
     * Chooses terms_rs when the stored language equals RS_LANG, ignoring case, and terms_en for
     * every other value. The whole file is read into one string.
     */
    private String getTerms() {
        String fileContent;
        if(PreferencesUtil.getLanguage().equalsIgnoreCase(MultilanguageSupport.RS_LANG)) {
            FileHandle file = Gdx.files.internal("legal/terms_rs.txt");
            fileContent = file.readString();
        } else {
            FileHandle file = Gdx.files.internal("legal/terms_en.txt");
            fileContent = file.readString();
        }

        return fileContent;
    }
}
