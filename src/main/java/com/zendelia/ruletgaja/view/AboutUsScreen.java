/*
 * Shows the about text, loaded from a language-specific asset file, in a vertically scrolling page
 * with a title and an OK button. The whole stage is built in resize rather than in show, so render
 * depends on resize having run first. The OK button and the hardware back or Escape key both go
 * through goBack. goBack fades the page out, then opens the config screen when the game holds user
 * data and the login screen otherwise. show closes the WebSocketController connection and sets
 * CylinderScreen's static visible flag.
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

public class AboutUsScreen implements Screen {

    /**
     * Minimum seconds between two back-key actions; render compares the accumulated delay against
     * it.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    private final RuletGajaMain game;
    private final String TAG = "RuletGaja";
    private Stage stage;
    private Table container;
    private ScrollPane scroll;
    /**
     * Seconds since the screen started or since the back key last fired.
     */
    private float delay;

    public AboutUsScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void resize(int width, int height) {
        // Keeps Android's back key from being passed on to the system, so render can handle it
        // itself.
        Gdx.input.setCatchBackKey(true);
        stage = new Stage();
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);
        Gdx.input.setInputProcessor(stage);

        // Used below as the scroll pane's background.
        Drawable black = new TextureRegionDrawable(Asset.getTextureByName("prazno"));
        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = Asset.getFont();
        // Colour components are given on a 0 to 255 scale and divided by 255 into libGDX's 0 to 1
        // range.
        labelStyle2.fontColor = new Color(243f/255f,205f/255f,108f/255f,255f/255f);
        Label textLabel = new Label(getAbout(), labelStyle2);
        textLabel.setWrap(true);
        TextScreenTitle title = new TextScreenTitle(MultilanguageSupport.getInstance().getValue("legal.about"),  width, height / 14);

        TextButton.TextButtonStyle styleReg = new TextButton.TextButtonStyle();
        styleReg.up = new TextureRegionDrawable(Asset.getTextureByName("REGISTRUJTE-SE"));
        styleReg.down = new TextureRegionDrawable(Asset.getTextureByName("P_REGISTRUJTE_SE"));
        styleReg.font = Asset.getButtonsFont();
        styleReg.fontColor = new Color(243f/255f,205f/255f,108f/255f,255f/255f);

        TextButton backBtn = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), styleReg);
        backBtn.setWidth(width * 0.3f);
        // A fourteenth of the screen height; on a 720-pixel-high window that is about 51 pixels.
        backBtn.setHeight(height / 14f);
        backBtn.addListener(new BackButtonListener());

        Table fullScreenTable = new Table();
        // Each row's cell is 90% of the screen width, and the wrapped text label needs this fixed
        // width to know where to break lines.
        fullScreenTable.add(title).width(width * 0.9f).align(Align.center);
        fullScreenTable.row();
        // Empty labels act as spacer rows above and below the text.
        fullScreenTable.add(new Label("", labelStyle2));
        fullScreenTable.row();
        fullScreenTable.add(textLabel).width(width * 0.9f).align(Align.center);
        fullScreenTable.row();
        fullScreenTable.add(new Label("", labelStyle2));
        fullScreenTable.row();
        fullScreenTable.add(backBtn).width(width * 0.9f).align(Align.center);
        fullScreenTable.row();

        ScrollPane.ScrollPaneStyle sps = new ScrollPane.ScrollPaneStyle();
        sps.background =  black;

        scroll = new ScrollPane(fullScreenTable, sps);
        scroll.setVisible(true);
        // Horizontal scrolling is off and vertical scrolling on, so long text scrolls only up and
        // down.
        scroll.setScrollingDisabled(true, false);

        container.add(scroll).expand().fill();
        container.row().space(10).padBottom(10);
    }

    private void goBack() {
        // Actions.sequence runs in order, so the screen switch happens only after the half-second
        // fade has finished.
        stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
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
        // Capping delta at 0.06 seconds keeps one long frame, such as after a stall, from jumping
        // animations and the delay counter forward.
        delta = Math.min(0.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        // isKeyPressed is polled every frame, so without the delay a held key would call goBack on
        // each frame. Resetting delay to 0 means a second trigger needs more than 0.35 seconds,
        // about 22 frames at 60 frames per second.
        if(delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            goBack();
            delay = 0;
        }
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show about us Screen ");
        game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
        CylinderScreen.visible = true;
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause About us Screen ");
        // The stage is disposed only on Android.
        if(Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    /**
     * touchDown returns true so this listener also receives the matching touchUp; the click sound
     * plays on press.
     */
    private class BackButtonListener extends InputListener {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A release outside the button is ignored, so dragging off it cancels the back action.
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

    /**
     * Only a language equal to MultilanguageSupport.RS_LANG, ignoring case, reads about_rs.txt;
     * every other language falls back to about_en.txt.
     */
    private String getAbout() {
        String s;
        if(PreferencesUtil.getLanguage().equalsIgnoreCase(MultilanguageSupport.RS_LANG)) {
            FileHandle file = Gdx.files.internal("legal/about_rs.txt");
            s = file.readString();
        } else {
            FileHandle file = Gdx.files.internal("legal/about_en.txt");
            s = file.readString();
        }
        return s;
    }
}
