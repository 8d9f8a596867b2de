/*
 * Offers a payments prompt as a centred scene2d popup with a caption, logo, OK and Cancel. Unlike
 * the other popups here, OK does not change the game screen. It plays the click sound and asks the
 * platform, through Gdx.net.openURI, to open one of two web addresses chosen by the stored country
 * code. Cancel hides the group while keeping it attached to its parent, and the popup stays
 * visible after OK.
 */
package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class GajaRoulettePaymentsWindow extends Group {

    private final TextButton textButton;

    private final Image background;

    private final Image icon;

    private final TextButton okButton;
    private final TextButton cancelButton;

    private final RuletGajaMain game;

    public GajaRoulettePaymentsWindow(final float screenWidth, final float screenHeight, final RuletGajaMain game) {

        // On a 1024x768 screen the group sits at (256, 153.6) and is 512x460.8.
        this.setPosition(screenWidth * 0.25f, screenHeight * 0.2f);
        this.setWidth(screenWidth * 0.5f);
        this.setHeight(screenHeight * 0.6f);
        this.game = game;
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = Color.WHITE;

        // Text comes from the language table under the key paymentsPop, read once here.
        this.textButton = new TextButton(MultilanguageSupport.getInstance().getValue("paymentsPop"), textButtonStyle);
        this.textButton.setPosition(0, this.getHeight() * 0.5f);
        this.textButton.setWidth(this.getWidth());
        this.textButton.setHeight(this.getHeight() * 0.1f);

        this.background = new Image(Asset.getTextureByName("grey"));
        this.background.setPosition(0f, 0f);
        this.background.setWidth(this.getWidth());
        this.background.setHeight(this.getHeight());

        this.icon = new Image(Asset.getTextureByName("LOGO"));
        // With width 512 the icon is 109.568 wide at x 256 - 54.784 = 201.216. It is 74.752 tall
        // at y 322.56, so its top at 397.312 stays inside the 460.8 height.
        this.icon.setPosition((this.getWidth() / 2) - (((this.getWidth() * 0.214f) / 2)), this.getHeight() * 0.7f);
        this.icon.setWidth(this.getWidth() * 0.214f);
        this.icon.setHeight(this.getWidth() * 0.146f);

        TextButton.TextButtonStyle imgStyleOK = new TextButton.TextButtonStyle();
        imgStyleOK.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        imgStyleOK.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.font = Asset.getButtonsFont();
        imgStyleOK.fontColor = Color.WHITE;

        // Same state images as OK but with the cancel textures; the pressed image doubles as the
        // disabled look.
        TextButton.TextButtonStyle imgStyleCancel = new TextButton.TextButtonStyle();
        imgStyleCancel.up = new TextureRegionDrawable(Asset.getTextureByName("cancel"));
        imgStyleCancel.down = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.font = Asset.getButtonsFont();
        imgStyleCancel.fontColor = Color.WHITE;

        // Buttons are 30% wide and 15% tall with 10% outer margins; on 512 wide OK spans 51.2 to
        // 204.8 and Cancel 307.2 to 460.8.
        this.okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
        this.okButton.setPosition(this.getWidth() * 0.1f, this.getHeight() * 0.1f);
        this.okButton.setWidth(this.getWidth() * 0.3f);
        this.okButton.setHeight(this.getHeight() * 0.15f);
        this.okButton.addListener(new OKButtonClickListener(this));

        this.cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), imgStyleCancel);
        this.cancelButton.setPosition(this.getWidth() * 0.6f, this.getHeight() * 0.1f);
        this.cancelButton.setWidth(this.getWidth() * 0.3f);
        this.cancelButton.setHeight(this.getHeight() * 0.15f);
        this.cancelButton.addListener(new CancelButtonClickListener(this));

        // The background is added first so it is drawn underneath; the buttons, added last,
        // receive touches first.
        this.addActor(background);
        this.addActor(icon);
        this.addActor(textButton);
        this.addActor(okButton);
        this.addActor(cancelButton);

    }


    /**
     * Delegates unchanged to Group.act.
     */
    @Override
    public void act(float delta) {
        super.act(delta);


    }

    /**
     * Delegates unchanged to Group.hit, so touches on empty parts of the visible popup stop at the
     * group.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    /**
     * Non-static inner class; its win field refers to the window passed in as this.
     */
    private class OKButtonClickListener extends ClickListener {

        GajaRoulettePaymentsWindow win;

        public OKButtonClickListener(GajaRoulettePaymentsWindow win) {
            this.win = win;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // The country is read from preferences at click time, so a value saved later is picked
            // up on the next click. The null test comes first. "RS" in any letter case (rs, Rs)
            // picks the first address; null or any other code picks the second.
            if (PreferencesUtil.getCountry() != null  && "RS".equalsIgnoreCase(PreferencesUtil.getCountry())) {
                Gdx.net.openURI("https://payments-rs.example");
            } else {
                Gdx.net.openURI("https://payments-intl.example");
            }
        }
    }

    /**
     * Mirrors the OK listener but only dismisses the popup.
     */
    private class CancelButtonClickListener extends ClickListener {

        GajaRoulettePaymentsWindow win;

        public CancelButtonClickListener(GajaRoulettePaymentsWindow win) {
            this.win = win;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Hides the popup only; it is not removed, so setVisible(true) shows it again.
            win.setVisible(false);
        }
    }

}
