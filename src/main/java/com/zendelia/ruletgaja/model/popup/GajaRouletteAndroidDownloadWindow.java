/*
 * Shows a popup that invites the player to get the Android app, as a scene2d Group sized from the
 * screen dimensions, with logo, message, app image and one download button. Clicking the button
 * sends a named event through the game object, plays the click sound, opens one of two download
 * pages chosen by the stored country and then hides the window without detaching it.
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

public class GajaRouletteAndroidDownloadWindow extends Group {
	
	
	private final TextButton okButton;
	private TextButton textButton;
	private final Image background;
	private final Image icon;
	private final Image android;
	/**
	 * Held so the button listener, an inner class, can send the download event through it.
	 */
	RuletGajaMain game;
	
	public GajaRouletteAndroidDownloadWindow(float screenWidth, float screenHeight, RuletGajaMain game){
		setPosition(screenWidth * 0.25f, screenHeight * 0.2f);
		setWidth(screenWidth * 0.5f);
		setHeight(screenHeight * 0.6f);
		this.game=game;
		
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Asset.getFont();
		textButtonStyle.fontColor = Color.WHITE;
		
		
		TextButton.TextButtonStyle goldButtonStyle = new TextButton.TextButtonStyle();
		goldButtonStyle.font = Asset.getFont();
		// Colour components are normalised to the 0-1 range by dividing the 8-bit values by 255.
		goldButtonStyle.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1f);
		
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
        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("download.android"), imgStyleOK);
        // The download button sits lower (0.05h) than in the other popups, leaving room above it
        // for the app image and message; it is centred with x = w/2 - 0.2w.
        okButton.setPosition(getWidth() / 2 - getWidth() * 0.2f, getHeight() * 0.05f);
        okButton.setWidth(getWidth() * 0.4f);
        
        okButton.setHeight(getHeight() * 0.12f);
        okButton.addListener(new OKButtonClickListener(this));
        
        //TEXT
        textButton = new TextButton(MultilanguageSupport.getInstance().getValue("download.android.mssg"), textButtonStyle);
		textButton.setPosition(0, getHeight() * 0.24f);
		textButton.setWidth(getWidth());
		textButton.setHeight(getHeight() * 0.1f);
        
		//BACKGROUND
		background = new Image(Asset.getTextureByName("grey"));
		background.setPosition(0, 0);
		background.setWidth(getWidth());
		background.setHeight(getHeight());
		
		
		//ANDROID
		android = new Image(Asset.getTextureByName("androidapp"));
		android.setPosition(getWidth() * 0.41f, getHeight() * 0.37f);
		android.setWidth(getWidth() * 0.15f);
		// Height is 1.2 times the width, and both come from the panel width: on a 640-wide panel
		// the image is 96x115.2.
		android.setHeight(getWidth() * 1.2f * 0.15f);
		
		addActor(background);
		addActor(textButton);
		addActor(okButton);
		
		// The app image and logo are added last so they draw over the background, text and button.
		addActor(android);
		addActor(icon);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
	    return super.hit(x, y, touchable);
	}
	
	//Listener for ok button
    private class OKButtonClickListener extends ClickListener {
    	
    	GajaRouletteAndroidDownloadWindow win;
    	
    	public OKButtonClickListener(GajaRouletteAndroidDownloadWindow win) {
    		this.win = win;
    	}
    	
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The event is sent before the page is opened.
            game.sendBasicEvent("download_android_APK");
            Asset.playClickSound();
            // Only a country equal to RS, ignoring case, picks the first page; a null or any other
            // country falls through to the second.
            String country=PreferencesUtil.getCountry();
    		if(country!=null && "RS".equalsIgnoreCase(country)) Gdx.net.openURI("https://site-rs.example/download");
    		else Gdx.net.openURI("https://site-intl.example/download");
            // The window is hidden but stays attached to its parent.
            win.setVisible(false);
        }
    }
	
}
