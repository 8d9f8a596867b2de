/*
 * Builds a fixed-layout modal panel for connection-error or login-info notices as a scene2d Group
 * sized from the screen dimensions passed in. The constructor creates every child actor, picks the
 * title and body text by the popup type, and adds the children in back-to-front order. The OK
 * button's listener plays the click sound, hides the group and detaches it from its parent;
 * nothing else in the class closes it.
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
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;

public class GajaLimitPopupWindow extends Group {
	
	private final GajaLimitPopupType type;
	private final TextButton okButton;
	private TextButton textButton;
	private final Image background;
	private TextButton titleButton;
	private final Image icon;
	
	public GajaLimitPopupWindow(GajaLimitPopupType type, float screenWidth, float screenHeight){
		this.type = type;
		// The panel covers the middle half of the width and 60% of the height; on a 1280x720
		// screen it sits at (320, 144) and measures 640x432.
		setPosition(screenWidth * 0.25f, screenHeight * 0.2f);
		setWidth(screenWidth * 0.5f);
		setHeight(screenHeight * 0.6f);
		
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Asset.getFont();
		textButtonStyle.fontColor = Color.WHITE;
		
		//OK button
		TextButton.TextButtonStyle imgStyleOK = new TextButton.TextButtonStyle();
        imgStyleOK.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        imgStyleOK.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.font = Asset.getButtonsFont();
        imgStyleOK.fontColor = Color.WHITE;
        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
        // Centred horizontally: x = w/2 - 0.2w with width 0.4w, so with w = 640 the button spans
        // 192 to 448.
        okButton.setPosition(getWidth() / 2 - getWidth() * 0.2f, getHeight() * 0.10f);
        okButton.setWidth(getWidth() * 0.4f);
        okButton.setHeight(getHeight() * 0.12f);
        okButton.addListener(new OKButtonClickListener(this));
        okButton.setName("OK");
        
        //TEXT
        textButton = new TextButton(this.getLabel(), textButtonStyle);
		textButton.setPosition(0, getHeight() * 0.35f);
		textButton.setWidth(getWidth());
        
		//BACKGROUND
		background = new Image(Asset.getTextureByName("grey"));
		background.setPosition(0, 0);
		background.setWidth(getWidth());
		background.setHeight(getHeight());
		
		//TITLE
		if(type.equals(GajaLimitPopupType.ERR_CONN)){
			titleButton = new TextButton(MultilanguageSupport.getInstance().getValue("popErr"), textButtonStyle);
		} else {
			titleButton = new TextButton(MultilanguageSupport.getInstance().getValue("popInfo"), textButtonStyle);
		}
		
		titleButton.setPosition(0, getHeight() * 0.6f);
		titleButton.setWidth(getWidth());
		
		//ICON
		icon = new Image(Asset.getTextureByName("LOGO"));
		// Icon width is 0.214w and x subtracts half of that, which centres it; height is also
		// derived from the width (0.146w), so the logo keeps its proportions whatever the panel
		// height.
		icon.setPosition(getWidth()/2 - (getWidth() * 0.214f / 2) , getHeight() * 0.7f);
		icon.setWidth(getWidth() * 0.214f);
		icon.setHeight(getWidth() * 0.146f);
		
		// Actors are drawn in the order added, so the background goes first to stay behind
		// everything and the title is added last to sit on top.
		addActor(background);
		addActor(icon);
		addActor(textButton);
		// For INFO_LOGIN the OK button is built but never added, so that popup has no control of
		// its own that removes it.
		if(!this.type.equals(GajaLimitPopupType.INFO_LOGIN)) {
			addActor(okButton);
		}
		
		addActor(titleButton);
	}
	
	/**
	 * Any type other than ERR_CONN gets the login-info text, which with this two-value enum means
	 * INFO_LOGIN.
	 */
	private String getLabel(){
		if(type.equals(GajaLimitPopupType.ERR_CONN)){
			return MultilanguageSupport.getInstance().getValue("errConPop");
		} else {
			return MultilanguageSupport.getInstance().getValue("infoLoginPop");
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
	    return super.hit(x, y, touchable);
	}
	
	//Listener for ok button
    private class OKButtonClickListener extends ClickListener {
    	
    	GajaLimitPopupWindow win;
    	
    	public OKButtonClickListener(GajaLimitPopupWindow win) {
    		this.win = win;
    	}
    	
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The window is hidden and removed from its parent, so screens that check its
            // visibility take touches again.
            Asset.playClickSound();
            win.setVisible(false);
            win.remove();
        }
    }
	
    public enum GajaLimitPopupType {
    	ERR_CONN,
    	INFO_LOGIN;
    }
}
