/*
 * Menu button at the top of the screen that draws a pressed or normal texture depending on a
 * clicked flag set from outside.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class OpenMenu extends RouletteSimpleField {

	private boolean clicked;
	
	public OpenMenu() {
		this.setName("MENU");
		this.setHeight(SMALL_FIELD_XY_DIMENSION*0.50f);
		this.setWidth(SMALL_FIELD_XY_DIMENSION*2);
		// It is 2 by 0.5 units at x = 12 units, with y set to the screen height minus its own
		// height so its top edge touches the screen top.
		this.setPosition(SMALL_FIELD_XY_DIMENSION*12, Gdx.graphics.getHeight()-this.getHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(clicked){
			batch.draw(Asset.getTextureByName("P_MENU"), this.getX(),this.getY(), this.getWidth(), this.getHeight());	
		} else{
			batch.draw(Asset.getTextureByName("MENU"), this.getX(),this.getY(),this.getWidth(),this.getHeight());
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

}
