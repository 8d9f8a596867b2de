/*
 * Background.java draws the "background" texture behind a block of cells sized in whole-cell
 * units, and it never takes touch input. The row, column, width and height values are kept in
 * private fields and are not applied to the actor's own bounds.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class Background extends RouletteSimpleField {

	private final Integer id;
	private final float column;
	private final float row;
	private final float width;
	private final float height;

	public Background(final Integer id, float row, float column, final int width, final int height) {
		this.column = column;
		this.id = id;
		this.row = row;
		this.width = width;
		this.height = height;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

    @Override
    public void draw(Batch batch, float parentAlpha) {
            // The x position comes from row and the y position from column, each multiplied by the
            // cell size. The texture starts 2 units left of and below the block and stops at its
            // far edges. For example, row 1, width 3 and a cell of 100 give a span from x 98 to x
            // 400.
            batch.draw(Asset.getTextureByName("background"), row * SMALL_FIELD_XY_DIMENSION - 2.0f, column * SMALL_FIELD_XY_DIMENSION - 2.0f,
                    width * SMALL_FIELD_XY_DIMENSION + 2, height * SMALL_FIELD_XY_DIMENSION + 2);
    }


}
