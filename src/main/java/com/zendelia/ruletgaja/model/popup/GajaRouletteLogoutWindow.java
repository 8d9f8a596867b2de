/*
 * Presents a logout confirmation as a centred scene2d Group with a grey background, logo, caption,
 * and OK and Cancel buttons. OK runs three steps in a fixed order: it clears stored preferences,
 * closes the WebSocketController connection obtained through getInstance, and then replaces the
 * current screen with a new LightLoginScreen. Cancel only plays the click sound and hides the
 * group, which remains in its parent for later reuse.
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
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.LightLoginScreen;

public class GajaRouletteLogoutWindow extends Group {

    private final TextButton textButton; //Text on leave page

    private final Image background;

    private final Image icon;

    private final TextButton okButton;
    private final TextButton cancelButton;

    /**
     * Needed by the OK listener to switch screens after logout.
     */
    private final RuletGajaMain game;

    public GajaRouletteLogoutWindow(final float screenWidth,final float screenHeight, final RuletGajaMain game){

        // On an 800x480 screen the group sits at (200, 96) and is 400x288, leaving equal margins
        // around it.
        this.setPosition(screenWidth*0.25f,screenHeight*0.2f);
        this.setWidth(screenWidth * 0.5f);
        this.setHeight(screenHeight * 0.6f);
        this.game = game;
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = Color.WHITE;

        // The caption string is fetched by key at construction; the TextButton keeps that text, so
        // a later language change does not update it.
        this.textButton = new TextButton(MultilanguageSupport.getInstance().getValue("leaveRoulettePop"), textButtonStyle);
        this.textButton.setPosition(0,this.getHeight() * 0.5f);
        this.textButton.setWidth(this.getWidth());
        this.textButton.setHeight(this.getHeight() * 0.1f);

        this.background = new Image(Asset.getTextureByName("grey"));
        this.background.setPosition(0f,0f);
        this.background.setWidth(this.getWidth());
        this.background.setHeight(this.getHeight());

        this.icon = new Image(Asset.getTextureByName("LOGO"));
        // With width 400 the icon is 85.6 wide at x 200 - 42.8 = 157.2, y 201.6, and 58.4 tall, so
        // its top at 260 stays below the group's 288.
        this.icon.setPosition((this.getWidth() / 2) - (((this.getWidth() * 0.214f) / 2)),this.getHeight() * 0.7f);
        this.icon.setWidth(this.getWidth() * 0.214f);
        this.icon.setHeight(this.getWidth() * 0.146f);

        // The up, down and disabled drawables switch the button image by state; the disabled state
        // reuses the pressed image.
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

        this.okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
        // For a 400x288 group, OK spans x 40 to 160 and Cancel 240 to 360, both at y 28.8 and 43.2
        // tall.
        this.okButton.setPosition(this.getWidth() * 0.1f,this.getHeight() * 0.1f);
        this.okButton.setWidth(this.getWidth() * 0.3f);
        this.okButton.setHeight(this.getHeight() * 0.15f);
        this.okButton.addListener(new OKButtonClickListener(this));

        this.cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), imgStyleCancel);
        this.cancelButton.setPosition(this.getWidth() * 0.6f,this.getHeight() * 0.1f);
        this.cancelButton.setWidth(this.getWidth() * 0.3f);
        this.cancelButton.setHeight(this.getHeight() * 0.15f);
        this.cancelButton.addListener(new CancelButtonClickListener(this));

        // Add order sets draw order and reverse hit order: the background lies underneath and the
        // buttons are tested first.
        this.addActor(background);
        this.addActor(icon);
        this.addActor(textButton);
        this.addActor(okButton);
        this.addActor(cancelButton);

    }


    /**
     * Adds nothing to Group.act; the group and its children's actions advance as usual.
     */
    @Override
    public void act(float delta) {
        super.act(delta);


    }

    /**
     * Adds nothing to Group.hit; a hidden window returns null, so touches pass to the actors
     * below.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    /**
     * Inner, non-static class, so clicked reaches the enclosing window's game.
     */
    private class OKButtonClickListener extends ClickListener {

        GajaRouletteLogoutWindow win;

        public OKButtonClickListener(GajaRouletteLogoutWindow win) {
            this.win = win;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Preferences are cleared before the login screen is constructed, so that screen is
            // built after the stored values are gone.
            PreferencesUtil.clearPreferences();
            // Closes the connection held by the shared controller instance, which other code
            // reaching it through getInstance also uses.
            WebSocketController.getInstance().close();
            // The popup is not hidden before the screen switch.
            game.setScreen(new LightLoginScreen(game));
        }
    }

    private class CancelButtonClickListener extends ClickListener {

        GajaRouletteLogoutWindow win;

        public CancelButtonClickListener(GajaRouletteLogoutWindow win) {
            this.win = win;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Hidden but still a child of its parent; setVisible(true) brings it back with no
            // rebuilding.
            win.setVisible(false);
        }
    }

}
