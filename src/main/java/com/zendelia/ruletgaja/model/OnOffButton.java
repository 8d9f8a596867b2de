/*
 * Two-state toggle built from an "on" or "off" background image and a knob image that sits at a
 * left or right position. Its click listener swaps the background, moves the knob and flips isOn.
 * It then inverts the stored preference chosen by actionCode, which is one of the four constants.
 * The preference is inverted from its own stored value, not set from isOn, so the visuals and the
 * setting stay in step only when the constructor's isOn matches the stored setting.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class OnOffButton extends Group {

	public static final String SOUND = "SOUND";
	public static final String VIBRATE = "VIBRATE";
	public static final String CAM = "CAM";
	public static final String PUSH = "PUSH";
	
	private Image background;
	private Image flipSwitch;
	private String actionCode;
	private boolean isOn;
	private RuletGajaMain game;
	
	
	public OnOffButton(float posX, float posY, boolean isOn, float width, float height, String actionCode, RuletGajaMain game){
		this.setWidth(width);
		this.setHeight(height);
		this.setPosition(posX, posY);
		// With posX 10, posY 20 and isOn true, the name becomes "onoff10.020.0 true".
		this.setName("onoff"+posX+posY+" "+isOn);
		this.isOn = isOn;
		this.actionCode = actionCode;
		this.game = game;
		
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Asset.getFont();
		
		if (isOn){
			background = new Image(Asset.getTextureByName("on"));
			background.setPosition(0,0);
			background.setWidth(this.getWidth());
			background.setHeight(this.getHeight());	
			flipSwitch = new Image(Asset.getTextureByName("prekidac"));
			// The knob is a square 0.8 of the height, placed 0.1 of the height from the bottom so
			// it is vertically centred. For width 100 and height 40, it is 32 by 32 at x 58 when
			// on, or x 5 when off, and y 4.
			flipSwitch.setPosition(this.getWidth()*0.58f,this.getHeight()*0.1f);
			flipSwitch.setWidth(this.getHeight()*0.8f);
			flipSwitch.setHeight(this.getHeight()*0.8f);
		} else {
			background = new Image(Asset.getTextureByName("off"));
			background.setPosition(0,0);
			background.setWidth(this.getWidth());
			background.setHeight(this.getHeight());
			flipSwitch = new Image(Asset.getTextureByName("prekidac"));
			flipSwitch.setPosition(this.getWidth()*0.05f,this.getHeight()*0.1f);
			flipSwitch.setWidth(this.getHeight()*0.8f);
			flipSwitch.setHeight(this.getHeight()*0.8f);
		}
		
		this.addActor(background);
		this.addActor(flipSwitch);
		this.addListener(new OnOffButtonClickListener());
	}
	
	public Actor hit(float x, float y, boolean touchable){
		return super.hit(x, y, touchable);
	}
	
	private class OnOffButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			if (isOn) {
				background.remove();
				background = new Image(Asset.getTextureByName("off"));
				background.setPosition(0,0);
				background.setWidth(getWidth());
				background.setHeight(getHeight());									
				addActor(background);
				flipSwitch.setPosition(getWidth()*0.05f,getHeight()*0.1f);
				flipSwitch.setWidth(getHeight()*0.8f);
				flipSwitch.setHeight(getHeight()*0.8f);
				isOn = false;
			} else {
				background.remove();
				background = new Image(Asset.getTextureByName("on"));
				background.setPosition(0,0);
				background.setWidth(getWidth());
				background.setHeight(getHeight());									
				addActor(background);
				flipSwitch.setPosition(getWidth()*0.58f,getHeight()*0.1f);
				flipSwitch.setWidth(getHeight()*0.8f);
				flipSwitch.setHeight(getHeight()*0.8f);
				isOn = true;
			}
			// The new background was added after the knob, so without this the knob would be drawn
			// underneath it.
			flipSwitch.toFront();
			
			// Codes are compared ignoring case; any other code changes only the visuals.
			if (actionCode.equalsIgnoreCase(SOUND)){
				PreferencesUtil.setSound(!PreferencesUtil.getSound());
			} else if (actionCode.equalsIgnoreCase(VIBRATE)){
				PreferencesUtil.setVibrate(!PreferencesUtil.getVibrate());
			} else if (actionCode.equalsIgnoreCase(CAM)){
				PreferencesUtil.setCamera(!PreferencesUtil.startCamera());
			} else if (actionCode.equalsIgnoreCase(PUSH)){
				PreferencesUtil.setPushNotifications(!PreferencesUtil.getPushNotifications());
				// Passes the newly stored value to the game so that notification reception follows
				// the switch.
				game.setReceiveNotifications(PreferencesUtil.getPushNotifications());
			}
			
		}
	}
	
}
