/*
 * Shows a scrollable page of returns-policy text, loaded from an internal file chosen by the
 * stored language, with a title above it and one button below. resize builds the whole widget
 * tree, sized from the given width and height, on a fresh stage that it also makes the input
 * processor. The button listener and the back or escape key both call goBack. goBack fades the
 * stage root out and then switches to GameConfigScreen when the game holds user data, or to
 * LightLoginScreen when it does not. render accumulates the shared delay timer that gates the key
 * path.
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

public class ReturnsScreen implements Screen {

    /**
     * Seconds that must build up in delay before back or escape is acted on. The timer starts with
     * the screen and restarts after each key-triggered return.
     */
    public static final float MENU_CLICK_DELAY = 0.35F;
    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private Table container;
    /**
     * Sum of capped frame deltas. render compares it with MENU_CLICK_DELAY and resets it to zero
     * after a key-triggered goBack.
     */
    private float delay;
    private Stage stage;

    private ScrollPane scroll;

    public ReturnsScreen(RuletGajaMain game) {
        this.game = game;
    }

    /**
     * Rebuilds every actor from scratch on each call, so title, text column and button always
     * follow the current width and height.
     */
    @Override
    public void resize(int width, int height) {

        // Keeps the Android back key inside the app so render can treat it like escape.
        Gdx.input.setCatchBackKey(true);

        stage = new Stage();
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);

        // The stage created just above is the one that receives touches, so the button listener
        // only works through this stage.
        Gdx.input.setInputProcessor(stage);

        Drawable black = new TextureRegionDrawable(Asset.getTextureByName("prazno"));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont();
        labelStyle.fontColor = new Color(0.9529412F, 0.8039216F, 0.42352942F, 1.0F);

        // The label holds the whole file text. Wrap lets its height grow to fit the 90% column set
        // below, and the scroll pane makes any overflow reachable.
        Label textLabel = new Label(getReturns(), labelStyle);
        textLabel.setWrap(true);
        // Title height uses integer division, so a height of 1080 gives 77.
        TextScreenTitle title = new TextScreenTitle(MultilanguageSupport.getInstance().getValue("legal.returns"), width, height / 14);

        final TextButton.TextButtonStyle styleReg = new TextButton.TextButtonStyle();
        styleReg.up = new TextureRegionDrawable(Asset.getTextureByName("REGISTRUJTE-SE"));
        styleReg.down = new TextureRegionDrawable(Asset.getTextureByName("P_REGISTRUJTE_SE"));
        styleReg.font = Asset.getButtonsFont();
        styleReg.fontColor = new Color(0.9529412F, 0.8039216F, 0.42352942F, 1.0F);

        final TextButton backBtn = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), styleReg);
        backBtn.setWidth(width * 0.30f);
        // Float division here, so a height of 1080 gives about 77.14, unlike the title's
        // whole-number height.
        backBtn.setHeight(height / 14.0F);
        backBtn.addListener(new BackButtonListener());

        Table fullScreenTable = new Table();
        fullScreenTable.add(title).width(width * 0.90f).align(Align.center);
        fullScreenTable.row();
        // The empty labels act as spacer rows between the title, the text and the button.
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
        // Horizontal scrolling is off and vertical scrolling is on, so the wrapped text moves only
        // up and down.
        scroll.setScrollingDisabled(true, false);
        // Because the container uses setFillParent, the scroll pane stretches over the full stage.
        container.add(scroll).expand().fill();
        container.row().space(10f).padBottom(10f);
    }

    private class BackButtonListener extends InputListener {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Skips releases that end outside the button, so sliding a finger off before lifting
            // it does not leave the page.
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
        // The screen switch runs only after the half-second fade of the root has finished.
        stage.getRoot().addAction(Actions.sequence(
                Actions.fadeOut(0.5F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Picks the next screen by whether the game currently holds user data.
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
        // Frame time is capped at 0.06 s, so one long frame cannot push the fade or the delay far
        // ahead in a single step.
        float deltaCapped = Math.min(0.06F, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.delay += deltaCapped;
        this.stage.act(deltaCapped);
        this.stage.draw();

        // isKeyPressed stays true for as long as the key is held. Without the delay check and the
        // reset below, one press would call goBack on many frames in a row.
        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            goBack();
            delay = 0;
        }
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show Returns Screen ");
        game.setLandscapeRequestedOrientation();
        // Closes the shared WebSocket connection whenever this page is shown.
        WebSocketController.getInstance().close();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause Returns Screen ");
        // The stage is released on pause only when running on Android.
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
     * Loads the _rs file when the stored language matches RS_LANG, ignoring case, and the _en file
     * for any other value. readString returns the whole file as one string.
     */
    private String getReturns() {
        String fileContent;
        if(PreferencesUtil.getLanguage().equalsIgnoreCase(MultilanguageSupport.RS_LANG)) {
            FileHandle file = Gdx.files.internal("legal/returns_rs.txt");
            fileContent = file.readString();
        } else {
            FileHandle file = Gdx.files.internal("legal/returns_en.txt");
            fileContent = file.readString();
        }

        return fileContent;
    }
}
