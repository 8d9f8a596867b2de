/*
 * CustomBackground.java draws the "background" texture over a fixed strip measured in cell units.
 * It ignores touches, and it draws only while its width is positive.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class CustomBackground extends RouletteSimpleField {

	private final Integer id;

	public CustomBackground(final Integer id) {
		this.id = id;
        // The strip starts 4.6 cells right and 6.5 cells up, each plus 2 units. With a cell of 100
        // that is (462, 652), and the strip is 510 by 53.
        this.setPosition(SMALL_FIELD_XY_DIMENSION * 4.60F + 2, SMALL_FIELD_XY_DIMENSION * 6.50F + 2);
        this.setWidth(SMALL_FIELD_XY_DIMENSION * 5.10F);
        this.setHeight(SMALL_FIELD_XY_DIMENSION * 0.53F);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Setting the width to 0 or below hides the strip without removing the actor.
        if(getWidth() > 0) {
            // The texture begins 2 units left of and below the bounds and ends at the right and
            // top edges of the bounds.
            batch.draw(Asset.getTextureByName("background"),
                    getX() - 2, getY() - 2,
                    getWidth() + 2 , getHeight() + 2);
        }
    }


}
