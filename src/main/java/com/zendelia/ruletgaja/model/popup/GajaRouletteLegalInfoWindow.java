/*
 * Shows a centred confirmation popup whose OK button opens one of four legal information screens,
 * using the same layout as the other popups in this package. Which screen opens depends on
 * legalWindow, which starts as ABOUT and can be changed through setLegalWindow. The value is read
 * when OK is clicked, not at construction, so the owner must set it before the user clicks. Cancel
 * plays the click sound and hides the group without removing it.
 */
package com.zendelia.ruletgaja.model.popup;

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
import com.zendelia.ruletgaja.model.LegalWindow;
import com.zendelia.ruletgaja.view.AboutUsScreen;
import com.zendelia.ruletgaja.view.PrivacyScreen;
import com.zendelia.ruletgaja.view.ReturnsScreen;
import com.zendelia.ruletgaja.view.TermsAndConditionsScreen;

public class GajaRouletteLegalInfoWindow
        extends Group {

    private final TextButton textButton; //Text on leave page

    private final Image background;

    private final Image icon;

    private final TextButton okButton;
    private final TextButton cancelButton;
    /**
     * Defaults to ABOUT, so if the setter is never called, OK opens AboutUsScreen.
     */
    private LegalWindow legalWindow = LegalWindow.ABOUT;
    private final RuletGajaMain game;

    public GajaRouletteLegalInfoWindow(final float screenWidth, final float screenHeight, final RuletGajaMain game) {

        // Centres the group: 0.25 + 0.5 + 0.25 across and 0.2 + 0.6 + 0.2 down. A 1920x1080 screen
        // gives position (480, 216) and size 960x648.
        this.setPosition(screenWidth * 0.25f, screenHeight * 0.2f);
        this.setWidth(screenWidth * 0.5f);
        this.setHeight(screenHeight * 0.6f);
        this.game = game;
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = Color.WHITE;

        // The caption is looked up by key once, at construction, so a later language change does
        // not update it. The style has no background, so only the string is drawn, centred across
        // the full width.
        this.textButton = new TextButton(MultilanguageSupport.getInstance().getValue("leaveRoulettePop"), textButtonStyle);
        this.textButton.setPosition(0, this.getHeight() * 0.5f);
        this.textButton.setWidth(this.getWidth());
        this.textButton.setHeight(this.getHeight() * 0.1f);

        this.background = new Image(Asset.getTextureByName("grey"));
        this.background.setPosition(0f, 0f);
        this.background.setWidth(this.getWidth());
        this.background.setHeight(this.getHeight());

        this.icon = new Image(Asset.getTextureByName("LOGO"));
        // x = w/2 - iconWidth/2 centres the logo. For w = 960 the icon is 205.44 wide at x 377.28,
        // and its height of 140.16 comes from the width so its proportions hold.
        this.icon.setPosition((this.getWidth() / 2) - (((this.getWidth() * 0.214f) / 2)), this.getHeight() * 0.7f);
        this.icon.setWidth(this.getWidth() * 0.214f);
        this.icon.setHeight(this.getWidth() * 0.146f);

        TextButton.TextButtonStyle imgStyleOK = new TextButton.TextButtonStyle();
        imgStyleOK.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        imgStyleOK.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.font = Asset.getButtonsFont();
        imgStyleOK.fontColor = Color.WHITE;

        TextButton.TextButtonStyle imgStyleCancel = new TextButton.TextButtonStyle();
        imgStyleCancel.up = new TextureRegionDrawable(Asset.getTextureByName("cancel"));
        imgStyleCancel.down = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.font = Asset.getButtonsFont();
        imgStyleCancel.fontColor = Color.WHITE;

        // Buttons sit at 10% of the height. 0.1+0.3 and 0.6+0.3 leave equal 10% outer margins and
        // a 20% gap between the buttons.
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

        // Children are drawn in add order, so the full-size background must come first or it would
        // cover the rest.
        this.addActor(background);
        this.addActor(icon);
        this.addActor(textButton);
        this.addActor(okButton);
        this.addActor(cancelButton);

    }


    /**
     * Behaves exactly like Group.act and advances the actions of the group and its children.
     */
    @Override
    public void act(float delta) {
        super.act(delta);


    }

    /**
     * Plain delegation: returns the child under the point, else the group itself inside its
     * bounds, or null while hidden.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    /**
     * Uses separate if statements; each compares against a different constant, so at most one
     * matches. Null, or any value outside these four, leaves the current screen unchanged without
     * an exception, because == with null is simply false.
     */
    private void openLegalScreen() {
        if (LegalWindow.ABOUT == legalWindow) {
            game.setScreen(new AboutUsScreen(game));
        }
        if (LegalWindow.PRIVACY == legalWindow) {
            game.setScreen(new PrivacyScreen(game));
        }
        if (LegalWindow.RETURNS == legalWindow) {
            game.setScreen(new ReturnsScreen(game));
        }
        if (LegalWindow.TERMS == legalWindow) {
            game.setScreen(new TermsAndConditionsScreen(game));
        }
    }

    /**
     * Accepts any value including null; with null, OK only plays the click sound.
     */
    public void setLegalWindow(LegalWindow legalWindow) {
        this.legalWindow = legalWindow;
    }

    /**
     * Non-static inner class, so clicked can call the enclosing window's private openLegalScreen.
     */
    private class OKButtonClickListener
            extends ClickListener {

        GajaRouletteLegalInfoWindow win;

        public OKButtonClickListener(GajaRouletteLegalInfoWindow win) {
            this.win = win;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // A new screen instance is created on each click, and the popup itself is not hidden
            // here.
            openLegalScreen();
        }
    }

    private class CancelButtonClickListener
            extends ClickListener {

        GajaRouletteLegalInfoWindow win;

        public CancelButtonClickListener(GajaRouletteLegalInfoWindow win) {
            this.win = win;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Hides without removing; the same window can be reused by calling setLegalWindow
            // again and then setVisible(true).
            win.setVisible(false);
        }
    }

}
