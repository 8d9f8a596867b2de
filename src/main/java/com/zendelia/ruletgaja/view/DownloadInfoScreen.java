/*
 * Shows an instruction screen with three text rows, each marked by a chip image, two pictures, a
 * button that opens a download page and a button that opens device settings. show forces
 * landscape, closes the WebSocket connection and sets the static visible flag. resize builds the
 * whole stage from scratch for the given pixel size and sends input to it. render advances and
 * draws that stage and, once the click delay has passed, fades out to GameConfigScreen on Back or
 * Escape. pause clears visible and, on Android, disposes the stage, so render relies on resize
 * having built a fresh one.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class DownloadInfoScreen implements Screen {
    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;

    private Camera cam;
    private Stage stage;
    private Viewport viewport;

    /**
     * Seconds since the screen started or since the last back press; render polls the key every
     * frame, and resetting this to 0 stops a held key from queuing a new fade on each frame.
     */
    private float delay;
    public static final float MENU_CLICK_DELAY = 0.35f;
    private TextButton textButton1;
    private TextButton textButton2;
    private TextButton textButton3;
    private Image chip1;
    private Image chip2;
    private Image chip3;
    private TextButton downloadBtn;
    private TextButton openSettings;
    private Image settingsImg;
    private Image enableImg;
    /**
     * Static, so it can be read without an instance; true from show until pause.
     */
    public static boolean visible;

    public DownloadInfoScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show Download Info Screen ");
        game.setLandscapeRequestedOrientation();

        WebSocketController.getInstance().close();
        visible = true;
    }

    @Override
    public void render(float delta) {
        // Caps the step at 0.06 s so a long frame does not make the fades jump; a 0.5 s stall
        // advances actions by only 0.06 s.
        delta = Math.min(.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;

        stage.act(delta);
        stage.draw();

        // back button
        if (delay > MENU_CLICK_DELAY) {
            if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
                // The screen switch runs inside the sequence, so it happens only after the 0.5 s
                // fade has finished.
                stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new GameConfigScreen(game));
                    }
                })));
                delay = 0;
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // Any Throwable during the build is only printed, which can leave the stage partly built
        // with some actors missing.
        try {
            RouletteController.getInstance().clearBetTimer();
            // The camera and FillViewport use the window's pixel size as the world size, so every
            // position below is in screen pixels.
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);

            stage = new Stage(viewport);

            // Catching the back key means Android Back reaches render's key check instead of
            // leaving the app.
            Gdx.input.setCatchBackKey(true);
            TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
            style.font = Asset.getFont();
            // RGB 243, 205, 108 scaled to the 0–1 range that Color expects.
            style.fontColor = new Color(243f / 255, 205f / 255, 108f / 255, 1);
            style.disabledFontColor = Color.GRAY;
            style.downFontColor = Color.GRAY;

            TextButton.TextButtonStyle styleTT = new TextButton.TextButtonStyle();
            styleTT.up = new TextureRegionDrawable(Asset.getTextureByName("PRIJAVITE-SE"));
            styleTT.down = new TextureRegionDrawable(Asset.getTextureByName("P_PRIJAVITE_SE"));
            styleTT.font = Asset.getButtonsFont();
            styleTT.fontColor = new Color(243f / 255, 205f / 255, 108f / 255, 1);

            // Text rows sit at 85%, 55% and 25% of the height, starting at 10% of the width; on a
            // 1920x1080 screen the first row is at (192, 918).
            textButton1 = new TextButton(MultilanguageSupport.getInstance().getValue("download.first.text"), style);
            textButton1.setPosition(width * 0.1f, height * 0.85f);
            textButton1.setWidth(width * .9f);
            textButton1.setHeight(height * .1f);
            textButton1.getLabel().setAlignment(Align.left);

            textButton2 = new TextButton(MultilanguageSupport.getInstance().getValue("download.second.text"), style);
            textButton2.setPosition(width * 0.1f, height * 0.55f);
            textButton2.setWidth(width * .8f);
            textButton2.setHeight(height * .1f);
            textButton2.getLabel().setAlignment(Align.left);

            textButton3 = new TextButton(MultilanguageSupport.getInstance().getValue("download.third.text"), style);
            textButton3.setPosition(width * 0.1f, height * 0.25f);
            textButton3.setWidth(width * .8f);
            textButton3.setHeight(height * .1f);
            textButton3.getLabel().setAlignment(Align.left);

            downloadBtn = new TextButton(MultilanguageSupport.getInstance().getValue("download.android"), styleTT);
            downloadBtn.setPosition(0, height * 0.05f);
            downloadBtn.setWidth(width);
            downloadBtn.setHeight(height * .1f);
            downloadBtn.addListener(new DownloadClickListener());

            openSettings = new TextButton(MultilanguageSupport.getInstance().getValue("download.open.settings"), styleTT);
            openSettings.setPosition(width * .5f, height * 0.4f);
            openSettings.setWidth(width * .5f);
            openSettings.setHeight(height * .1f);
            openSettings.addListener(new SettingsClickListener());

            chip1 = new Image(Asset.getTextureByName("CHIP"));
            chip1.setPosition(width * 0.01f, height * 0.85f);
            chip1.setWidth(width * .05f);
            // The height is also taken from the width, so each chip stays square whatever the
            // aspect ratio.
            chip1.setHeight(width * .05f);

            chip2 = new Image(Asset.getTextureByName("CHIP"));
            chip2.setPosition(width * 0.01f, height * 0.55f);
            chip2.setWidth(width * .05f);
            chip2.setHeight(width * .05f);

            chip3 = new Image(Asset.getTextureByName("CHIP"));
            chip3.setPosition(width * 0.01f, height * 0.25f);
            chip3.setWidth(width * .05f);
            chip3.setHeight(width * .05f);


            settingsImg = new Image(Asset.getTextureByName("samsungSettings"));
            // The two pictures sit at 67% and 37% of the height, in the gaps between the text
            // rows.
            settingsImg.setPosition(width * 0.1f, height * 0.67f);
            settingsImg.setWidth(width * .25f);
            settingsImg.setHeight(height * .17f);
            enableImg = new Image(Asset.getTextureByName("samsungEnable"));
            enableImg.setPosition(width * 0.1f, height * .37f);
            enableImg.setWidth(width * .25f);
            enableImg.setHeight(height * .17f);

            stage.addActor(textButton1);
            stage.addActor(textButton2);
            stage.addActor(textButton3);
            stage.addActor(downloadBtn);

            stage.addActor(chip1);
            stage.addActor(chip2);
            stage.addActor(chip3);

            stage.addActor(settingsImg);
            stage.addActor(enableImg);
            stage.addActor(openSettings);

            // Input goes to the new stage; after a resize the old stage no longer receives
            // touches.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "Download Info - resize");
            // The near-instant fade-out makes the root transparent first, so the 0.5 s fade-in
            // starts from invisible.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(0.5f)));
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause Download Info Screen ");
        if (Gdx.app.getType().equals(Application.ApplicationType.Android))
            stage.dispose();
        visible = false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide Download Info Screen ");
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose Download Info Screen ");
    }

    /**
     * Plays the click sound on press and opens a download page on release, choosing the page by
     * the stored country.
     */
    private class DownloadClickListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            // Returning true claims the touch so this listener also gets touchUp.
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A release that ends outside the button is ignored, which lets the user cancel by
            // sliding off.
            if (event.getListenerActor().hit(x, y, true) == null) return;
            // The null check comes first; the comparison ignores case, so "rs" also picks the
            // first page, and a missing country picks the second.
            if (PreferencesUtil.getCountry() != null && "RS".equalsIgnoreCase(PreferencesUtil.getCountry())) {
                Gdx.net.openURI("https://app-rs.example/download");
            } else {
                Gdx.net.openURI("https://app-intl.example/download");
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Same press and release handling as the download button, but a release on the button asks the
     * game to open the device settings.
     */
    private class SettingsClickListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (event.getListenerActor().hit(x, y, true) == null) return;
            game.openAndroidSettings();
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
