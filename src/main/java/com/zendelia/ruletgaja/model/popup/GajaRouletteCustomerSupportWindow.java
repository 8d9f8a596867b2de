/*
 * Asks the player whether to contact customer support, as a scene2d Group sized from the screen
 * dimensions, with a message, a logo and an OK/Cancel pair. The constructor builds and positions
 * every child and adds them in back-to-front order. OK plays the click sound and hands an EMAIL
 * request, with a null second argument, to the game object's customer-support action. Cancel plays
 * the sound and hides the window, which stays attached to its parent.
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
import com.zendelia.ruletgaja.util.CustomerSupport;

public class GajaRouletteCustomerSupportWindow extends Group {
	
	private final TextButton okButton;
	private final TextButton cancelButton;
	private final TextButton textButton;
	private final Image background;
	private final Image icon;
	
	/**
	 * Kept for the OK listener, which reaches it through the enclosing instance to start the
	 * support action.
	 */
	private final RuletGajaMain game;
	
	public GajaRouletteCustomerSupportWindow(float screenWidth, float screenHeight, RuletGajaMain game){
		// Centred panel of half the width and 60% of the height: on 1280x720 it is 640x432 at
		// (320, 144).
		setPosition(screenWidth * 0.25f, screenHeight * 0.2f);
		setWidth(screenWidth * 0.5f);
		setHeight(screenHeight * 0.6f);
		this.game=game;
		
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Asset.getFont();
		textButtonStyle.fontColor = Color.WHITE;
		
		//TEXT
        textButton = new TextButton(MultilanguageSupport.getInstance().getValue("support.menu"), textButtonStyle);
		// The message sits at mid-height, between the logo at 0.7h and the buttons at 0.1h.
		textButton.setPosition(0, getHeight() * 0.5f);
		textButton.setWidth(getWidth());
		textButton.setHeight(getHeight() * 0.1f);
        
		//BACKGROUND
		background = new Image(Asset.getTextureByName("grey"));
		background.setPosition(0, 0);
		background.setWidth(getWidth());
		background.setHeight(getHeight());
		
		//ICON
		icon = new Image(Asset.getTextureByName("LOGO"));
		icon.setPosition(getWidth()/2 - (getWidth() * 0.214f / 2) , getHeight() * 0.7f);
		icon.setWidth(getWidth() * 0.214f);
		icon.setHeight(getWidth() * 0.146f);
		
		//OK button
		TextButton.TextButtonStyle imgStyleOK = new TextButton.TextButtonStyle();
        imgStyleOK.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        imgStyleOK.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.font = Asset.getButtonsFont();
        imgStyleOK.fontColor = Color.WHITE;
		
		//CANCEL button
        TextButton.TextButtonStyle imgStyleCancel = new TextButton.TextButtonStyle();
        imgStyleCancel.up = new TextureRegionDrawable(Asset.getTextureByName("cancel"));
        imgStyleCancel.down = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.font = Asset.getButtonsFont();
        imgStyleCancel.fontColor = Color.WHITE;
	        
		//OK button
        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
        // OK spans 0.1w to 0.4w and Cancel 0.6w to 0.9w, a symmetric pair; both are 0.15h tall,
        // taller than the 0.12h used in the other popups.
        okButton.setPosition(getWidth() * 0.1f, getHeight() * 0.10f);
        okButton.setWidth(getWidth() * 0.3f);
        okButton.setHeight(getHeight() * 0.15f);
        okButton.addListener(new OKButtonClickListener(this));
        
      //cancel button
        cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), imgStyleCancel);
        cancelButton.setPosition(getWidth() * 0.60f, getHeight() * 0.10f);
        cancelButton.setWidth(getWidth() * 0.3f);
        cancelButton.setHeight(getHeight() * 0.15f);
        cancelButton.addListener(new CancelButtonClickListener(this));
	        
		// The background is added first so it is drawn behind the logo, text and buttons added
		// after it.
		addActor(background);
		addActor(icon);
		addActor(textButton);
		addActor(okButton);
		addActor(cancelButton);
	}
	
	@Override
	public void act(float delta) {
		// Only forwards to Group.act, so child actors and their actions still advance each frame.
		super.act(delta);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
	    return super.hit(x, y, touchable);
	}
	
	
	
    //Listener for cancel button
    private class CancelButtonClickListener extends ClickListener {
    	
    	GajaRouletteCustomerSupportWindow win;
    	
    	public CancelButtonClickListener(GajaRouletteCustomerSupportWindow win) {
    		this.win = win;
    	}
    	
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Hiding rather than removing keeps the window in its parent, so the same instance can
            // be shown again by making it visible.
            win.setVisible(false);
        }
    }
	
	//Listener for ok button
    private class OKButtonClickListener extends ClickListener {
    	
    	GajaRouletteCustomerSupportWindow win;
    	
    	public OKButtonClickListener(GajaRouletteCustomerSupportWindow win) {
    		this.win = win;
    	}
    	
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // OK leaves the window visible. Only Cancel hides it.
            game.customerSupportAction(CustomerSupport.EMAIL, null);
        }
    }
	
}
