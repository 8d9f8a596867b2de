/*
 * CoinUIElement.java draws a one-cell image chosen by its id and takes touches through the
 * inherited hit test. It uses bounds measured from the screen width. Equality and the hash depend
 * only on the id.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class CoinUIElement extends RouletteField {

	private final String id;
	private final float row;
	private final float column;
	/**
	 * This field hides the inherited field of the same name inside this class. With a screen 1400
	 * wide it is 100. It is filled in before the constructor body runs, so the size calls below
	 * see it, but Gdx.graphics must already be set up when the element is built.
	 */
	protected final float SMALL_FIELD_XY_DIMENSION = Gdx.graphics.getWidth() / 14f;

	public CoinUIElement(final String id, final float row, final float column) {
		this.id = id;
		this.setName("COIN_UI_" + id);
		this.row = row;
		this.column = column;
		this.setHeight(SMALL_FIELD_XY_DIMENSION);
		this.setWidth(SMALL_FIELD_XY_DIMENSION);
		// Bounds use 1.05 * row * cell, as the drawing does.
		this.setPosition(column * SMALL_FIELD_XY_DIMENSION, 1.05f * row * SMALL_FIELD_XY_DIMENSION);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The image is 2 units smaller than the cell in each direction, so the touch area is a
		// little larger than what is drawn.
		batch.draw(Asset.getByName(id), SMALL_FIELD_XY_DIMENSION * column,
				1.05f * row * SMALL_FIELD_XY_DIMENSION, SMALL_FIELD_XY_DIMENSION - 2, SMALL_FIELD_XY_DIMENSION - 2);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// This hands over to the inherited hit test, which checks the bounds set in the
		// constructor.
		return super.hit(x, y, touchable);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if ((obj != null) && (getClass() == obj.getClass())) {
			CoinUIElement other = (CoinUIElement) obj;
			// A null id is only equal to another null id, and equal ids make two elements equal
			// wherever they are placed.
			result = (getId() == null) ? (other.getId() == null) : getId().equals(other.getId());
		}
		return result;
	}

	@Override
	public int hashCode() {
		// The hash is 159 plus the id's hash; a null id adds 0.
		int hash = 159;
		hash = hash + ((getId() != null) ? getId().hashCode() : 0);
		return hash;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		// The constructor always sets the name to "COIN_UI_" plus the id, so the fallback only
		// applies if the name is cleared.
		String name = getName();
		if (name == null) {
			name = getClass().getName();
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex != -1)
				name = name.substring(dotIndex + 1);
		}
		return name;
	}

}
