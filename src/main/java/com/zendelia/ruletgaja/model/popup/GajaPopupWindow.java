/*
 * Builds the general modal popup for network, connection, login and version errors, the
 * login-in-progress notice and the exit confirmation, as a scene2d Group sized from the given
 * screen dimensions. The constructor branches on the popup type to lay out either an OK/Cancel
 * pair (INFO_EXIT) or a single centred OK. It then chooses the title and body text and adds only
 * the children that type shows. OK removes the window from its parent and, for INFO_EXIT, also
 * asks the application to quit; Cancel only hides it.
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
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.model.Spinner;

public class GajaPopupWindow extends Group {
	
	private final GajaPopupType type;
	private final TextButton okButton;
	private final TextButton cancelButton;
	private TextButton textButton;
	private Spinner spinner;
	private final Image background;
	private final Image icon;
	private TextButton titleButton;
	
	public GajaPopupWindow(GajaPopupType type, float screenWidth, float screenHeight){
		this.type = type;
		// Nearly full width (1% margin on each side) and half the height, centred vertically: on
		// 1280x720 it sits at (12.8, 180) and measures 1254.4x360.
		setPosition(screenWidth * 0.01f, screenHeight * 0.25f);
		setWidth(screenWidth * 0.98f);
		setHeight(screenHeight * 0.5f);
		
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
		
		//CANCEL button
        TextButton.TextButtonStyle imgStyleCancel = new TextButton.TextButtonStyle();
        imgStyleCancel.up = new TextureRegionDrawable(Asset.getTextureByName("cancel"));
        imgStyleCancel.down = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        imgStyleCancel.font = Asset.getButtonsFont();
        imgStyleCancel.fontColor = Color.WHITE;
        
		if(type.equals(GajaPopupType.INFO_EXIT)){
	        //OK button
	        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
	        // The exit pair is laid out symmetrically: OK spans 0.1w to 0.4w and Cancel 0.6w to
	        // 0.9w, leaving a 0.2w gap in the middle.
	        okButton.setPosition(getWidth() * 0.1f, getHeight() * 0.10f);
	        okButton.setWidth(getWidth() * 0.3f);
	        okButton.setHeight(getHeight() * 0.12f);
	        okButton.addListener(new OKButtonClickListener(this));
	        
	      //cancel button
	        cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), imgStyleCancel);
	        cancelButton.setPosition(getWidth() * 0.60f, getHeight() * 0.10f);
	        cancelButton.setWidth(getWidth() * 0.3f);
	        cancelButton.setHeight(getHeight() * 0.12f);
	        cancelButton.addListener(new CancelButtonClickListener(this));
	        
	        //TEXT
	        textButton = new TextButton(this.getLabel(), textButtonStyle);
			// With two buttons the body text sits higher, at 0.45h, than the 0.35h used for
			// single-button types.
			textButton.setPosition(0, getHeight() * 0.45f);
			textButton.setWidth(getWidth());
		} else {
			//OK button
	        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
	        okButton.setPosition(getWidth() / 2 - getWidth() * 0.2f, getHeight() * 0.10f);
	        okButton.setWidth(getWidth() * 0.4f);
	        okButton.setHeight(getHeight() * 0.12f);
	        okButton.addListener(new OKButtonClickListener(this));
	        okButton.setName("OK");
	        // cancelButton is final, so every path must assign it; outside INFO_EXIT it stays null
	        // and is never given a listener or added.
	        cancelButton = null;
	        
	        //TEXT
	        textButton = new TextButton(this.getLabel(), textButtonStyle);
			textButton.setPosition(0, getHeight() * 0.35f);
			textButton.setWidth(getWidth());
		}
		// The spinner is created for every type and centred (x = 0.15w, width 0.7w), but only
		// INFO_LOGIN adds it to the group.
		spinner = new Spinner(getWidth() / 2 - getWidth() * 0.35f, getHeight() * 0.1f, getWidth() * 0.7f);
        
		//BACKGROUND
		background = new Image(Asset.getTextureByName("grey"));
		background.setPosition(0,0);
		background.setWidth(getWidth());
		background.setHeight(getHeight());
		
		
		
		
		//ICON
		if(type.equals(GajaPopupType.ERR_CONN)){
			// All three branches build the same logo in the same place; only the title key
			// differs: ERR_CONN, ERR_NET and ERR_LOGIN get the error title, while INFO_LOGIN,
			// INFO_EXIT and ERR_VERSION get the info title.
			icon = new Image(Asset.getTextureByName("LOGO"));
			icon.setPosition(getWidth()/2 - (getWidth() * 0.214f / 2) , getHeight() * 0.7f);
			icon.setWidth(getWidth() * 0.214f);
			icon.setHeight(getWidth() * 0.146f);
			//TITLE
			titleButton = new TextButton(MultilanguageSupport.getInstance().getValue("popErr"), textButtonStyle);
		} else {
			if(type.equals(GajaPopupType.ERR_NET) || type.equals(GajaPopupType.ERR_LOGIN) ){
				icon = new Image(Asset.getTextureByName("LOGO"));
				icon.setPosition(getWidth()/2 - (getWidth() * 0.214f / 2) , getHeight() * 0.7f);
				icon.setWidth(getWidth() * 0.214f);
				icon.setHeight(getWidth() * 0.146f);
				//TITLE
				titleButton = new TextButton(MultilanguageSupport.getInstance().getValue("popErr"), textButtonStyle);
			} else {
				icon = new Image(Asset.getTextureByName("LOGO"));
				icon.setPosition(getWidth()/2 - (getWidth() * 0.214f / 2) , getHeight() * 0.7f);
				icon.setWidth(getWidth() * 0.214f);
				icon.setHeight(getWidth() * 0.146f);
				//TITLE
				titleButton = new TextButton(MultilanguageSupport.getInstance().getValue("popInfo"), textButtonStyle);
			}
		}
		
		titleButton.setPosition(0, getHeight() * 0.6f);
		titleButton.setWidth(getWidth());
		
		
		
		addActor(background);
		addActor(icon);
		addActor(textButton);
		// INFO_LOGIN shows the spinner instead of any button, so it has no control of its own that
		// closes it; INFO_EXIT adds both buttons and every other type only OK.
		if(this.type.equals(GajaPopupType.INFO_LOGIN)) {
			addActor(spinner);
		} else {
			if(this.type.equals(GajaPopupType.INFO_EXIT)) {
				addActor(okButton);
				addActor(cancelButton);
			} else {
				addActor(okButton);
			}
		}
		addActor(titleButton);
	}
	
	/**
	 * Tests the types one by one; the final else is reached only by INFO_LOGIN, since the other
	 * five enum values each have an explicit branch.
	 */
	private String getLabel(){
		if(type.equals(GajaPopupType.ERR_CONN)){
			return MultilanguageSupport.getInstance().getValue("errConPop");
		} else {
			if(type.equals(GajaPopupType.ERR_LOGIN)){
				return MultilanguageSupport.getInstance().getValue("errLoginPop");
			} else {
				if(type.equals(GajaPopupType.ERR_NET)){
					return MultilanguageSupport.getInstance().getValue("errNetPop");
				} else {
					if(type.equals(GajaPopupType.INFO_EXIT)){
						return MultilanguageSupport.getInstance().getValue("infoExitPop");
					} else {
						if(type.equals(GajaPopupType.ERR_VERSION)){
							return MultilanguageSupport.getInstance().getValue("versionErr");
						} else {
							return MultilanguageSupport.getInstance().getValue("infoLoginPop");
						}
					}
				}
			}
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
	    // Returns Group's own hit result unchanged, so touches inside the bounds still reach the
	    // child buttons.
	    return super.hit(x, y, touchable);
	}
	
	
    //Listener for cancel button
    private class CancelButtonClickListener extends ClickListener {
    	
    	GajaPopupWindow win;
    	
    	public CancelButtonClickListener(GajaPopupWindow win) {
    		this.win = win;
    	}
    	
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Cancel hides the window but leaves it attached to its parent, unlike OK, which
            // removes it.
            win.setVisible(false);
        }
    }
	
	//Listener for ok button
    private class OKButtonClickListener extends ClickListener {
    	
    	GajaPopupWindow win;
    	
    	public OKButtonClickListener(GajaPopupWindow win) {
    		this.win = win;
    	}
    	
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Removal happens before the exit request, and the type is read from the enclosing
            // instance, which is the same window passed in as win.
            win.remove();
            if(GajaPopupWindow.this.type.equals(GajaPopupType.INFO_EXIT)) {
            	Gdx.app.exit();
            }
            
        }
    }
	
    public enum GajaPopupType {
    	ERR_NET,
    	ERR_CONN,
    	ERR_LOGIN,
    	INFO_LOGIN,
    	INFO_EXIT,
    	ERR_VERSION;
    }
}
