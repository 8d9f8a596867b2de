/*
 * Shows a settings panel with four labelled on/off toggles (push, sound, vibration, camera) and an
 * OK button. Each toggle is created with its starting state read from PreferencesUtil, a type
 * constant and the game. Those values are read once, in the constructor. Pressing OK plays a
 * click, sets the game's player mute to match the stored sound flag, then hides the window. The
 * window is hidden rather than removed, so the same instance can be shown again with
 * setVisible(true).
 */
package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.model.OnOffButton;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class GajaRouletteSettingsWindow extends Group {

    private final Label soundLabel,
            vibrateLabel,
            camLabel,
            pushLabel;
    private final Group onOffButtonSound,
            onOffButtonVibration,
            onOffButtonPUSH,
            onOffButtonCam;
    private final Image background;
    private final TextButton okButton;
    private final RuletGajaMain game;

    public GajaRouletteSettingsWindow(float screenWidth, float screenHeight, RuletGajaMain game) {
        super();

        // A quarter and a fifth offset centre the half-width, 60%-height panel; a 1000x800 screen
        // gives (250,160) with size 500x480.
        setPosition(0.25f * screenWidth, 0.2f * screenHeight);
        setWidth(0.5f * screenWidth);
        setHeight(0.6f * screenHeight);

        this.game = game;

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = Color.WHITE;

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont();
        labelStyle.fontColor = Color.WHITE;

        // Each label starts a quarter of the way across and is 10% of the height tall; top to
        // bottom, the rows are push at 0.8, sound at 0.6, vibrate at 0.41 and camera at 0.22.
        soundLabel = new Label(MultilanguageSupport.getInstance().getValue("soundPop"), labelStyle);
        soundLabel.setPosition(getWidth() * 0.25f, getHeight() * 0.6f);
        soundLabel.setHeight(getHeight() * 0.1f);

        vibrateLabel = new Label(MultilanguageSupport.getInstance().getValue("vibratePop"), labelStyle);
        vibrateLabel.setPosition(getWidth() * 0.25f, getHeight() * 0.41f);
        vibrateLabel.setHeight(getHeight() * 0.1f);

        camLabel = new Label(MultilanguageSupport.getInstance().getValue("camPop"), labelStyle);
        camLabel.setPosition(getWidth() * 0.25f, getHeight() * 0.22f);
        camLabel.setHeight(getHeight() * 0.1f);

        pushLabel = new Label(MultilanguageSupport.getInstance().getValue("pushPop"), labelStyle);
        pushLabel.setPosition(getWidth() * 0.25f, getHeight() * 0.8f);
        pushLabel.setHeight(getHeight() * 0.1f);

        // Toggle positions add the panel's own x and y to fractions of its size; with the 1000x800
        // example, the sound toggle lands at (300, 289.6), that is 250+50 and 160+129.6.
        onOffButtonSound = new OnOffButton(getX() + getWidth() * 0.1f, getY() + getHeight() * 0.27f,
                PreferencesUtil.getSound(), getWidth() * 0.2f, getHeight() * 0.12f, OnOffButton.SOUND, game);
        onOffButtonVibration = new OnOffButton(getX() + getWidth() * 0.1f, getY() + getHeight() * 0.08f,
                PreferencesUtil.getVibrate(), getWidth() * 0.2f, getHeight() * 0.12f, OnOffButton.VIBRATE, game);
        onOffButtonPUSH = new OnOffButton(getX() + getWidth() * 0.1f, getY() + getHeight() * 0.45f,
                PreferencesUtil.getPushNotifications(), getWidth() * 0.2f, getHeight() * 0.12f, OnOffButton.PUSH, game);
        // The camera toggle subtracts 10% of the height instead of adding, so with the same
        // example its y is 160-48=112, the lowest of the four.
        onOffButtonCam = new OnOffButton(getX() + getWidth() * 0.1f, getY() - getHeight() * 0.10f,
                PreferencesUtil.startCamera(), getWidth() * 0.2f, getHeight() * 0.12f, OnOffButton.CAM, game);


        background = new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        // The pressed and disabled states share the P_ok texture; only the up state uses ok.
        TextButton.TextButtonStyle imgStyleOK = new TextButton.TextButtonStyle();
        imgStyleOK.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        imgStyleOK.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.font = Asset.getButtonsFont();
        imgStyleOK.fontColor = Color.WHITE;

        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
        // Centring takes 20% of the width off the midpoint to match the 40% width, so the button
        // spans 0.3 to 0.7 across, 5% above the bottom.
        okButton.setPosition(getWidth() / 2 - getWidth() * 0.2f, getHeight() * 0.05f);
        okButton.setWidth(getWidth() * 0.4f);
        okButton.setHeight(getHeight() * 0.12f);

        // The listener gets this window so it can hide it; being an inner class, it also reaches
        // the game field through the outer instance.
        okButton.addListener(new OKButtonClickListener(this));

        addActor(background);
        addActor(soundLabel);
        addActor(vibrateLabel);
        addActor(camLabel);
        addActor(pushLabel);
        addActor(onOffButtonSound);
        addActor(onOffButtonVibration);
        addActor(onOffButtonCam);
        addActor(onOffButtonPUSH);
        addActor(okButton);
    }

    /**
     * Only delegates to Group.act, so toggles and the button receive their per-frame updates and
     * actions.
     */
    @Override
    public void act(float delta) {
        super.act(delta);


    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {

        return super.hit(x, y, touchable);
    }

    /**
     * Non-static, so it needs an enclosing window instance; win points at that same window, passed
     * in explicitly.
     */
    private class OKButtonClickListener extends ClickListener {

        GajaRouletteSettingsWindow win;

        public OKButtonClickListener(GajaRouletteSettingsWindow win) {
            this.win = win;

        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();

            // Reads the stored sound flag at the moment OK is pressed, not the flag from
            // construction time, so the player mute follows whatever value is stored then.
            if (PreferencesUtil.getSound()) {
                game.unmutePlayer();
            } else {
                game.mutePlayer();
            }

            // Only hidden: the window stays in its parent with its toggles as built, ready to be
            // shown again.
            this.win.setVisible(false);
        }
    }
}
