/*
 * ChipMultiplier.java is a one-cell selector for one chip multiplier. It draws its active texture
 * when the RouletteController's current multiplier equals its own, and its "P_"-prefixed passive
 * texture otherwise.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;

public class ChipMultiplier extends RouletteField {

	private final String id;
    private final String passiveTexture;
	private final float row;
	private final float column;
	private final int multiplier;

	public ChipMultiplier(final String id, final float row, final float column, final int multiplier) {
		this.id = id;
		this.setName("COIN_UI_" + id);
        this.passiveTexture = "P_" + id;
		this.row = row;
		this.column = column;
		this.multiplier = multiplier;
		this.setHeight(SMALL_FIELD_XY_DIMENSION);
		this.setWidth(SMALL_FIELD_XY_DIMENSION);
		// Rows are spaced 1.05 cells apart. With row 2 and a cell of 100, y is 210, and the bounds
		// use the same formula as draw.
		this.setPosition(column * SMALL_FIELD_XY_DIMENSION, 1.05f * row * SMALL_FIELD_XY_DIMENSION);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
        // The active state is decided again on every frame, so a change of multiplier in the
        // controller appears on the next draw with no call to this object.
        if (RouletteController.getInstance().getChipMultiplier() == multiplier) {
				batch.draw(Asset.getByName(id), SMALL_FIELD_XY_DIMENSION * column, 1.05f * row * SMALL_FIELD_XY_DIMENSION, SMALL_FIELD_XY_DIMENSION - 2, SMALL_FIELD_XY_DIMENSION - 2);
			} else {
				batch.draw(Asset.getByName(passiveTexture),SMALL_FIELD_XY_DIMENSION * column, 1.05f * row * SMALL_FIELD_XY_DIMENSION, SMALL_FIELD_XY_DIMENSION - 2, SMALL_FIELD_XY_DIMENSION - 2);
			}
	}

	/**
	 * This exposes the fixed multiplier that draw compares against the controller's value.
	 */
	public int getMultiplier() {
		return this.multiplier;
	}

}
