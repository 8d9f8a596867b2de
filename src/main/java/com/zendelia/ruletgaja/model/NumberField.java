/*
 * Draws one numbered square of the roulette grid from sprites looked up by its id, placed from its
 * row and column, and can blink between the normal and passive sprites. act advances a blink timer
 * each frame while blinking and zeroes it otherwise. draw picks the sprite from that timer and
 * restarts the cycle once it passes one second. Equality and hashing depend only on id, so two
 * fields with the same id are interchangeable in hash-based collections.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class NumberField extends RouletteField {

	// X/Y koord polja u mrezi
	private final float row;
	private final float column;
	private final Integer id; // jedinstveni id polja
	private float blinkTimer;
	private boolean blinking;

	public NumberField(Integer id, float row, float column) {
		super();
		this.id = id;
		this.setName("NUMBER_" + id);
		this.row = row;
		this.column = column;
		this.setHeight(SMALL_FIELD_XY_DIMENSION);
		this.setWidth(SMALL_FIELD_XY_DIMENSION);
		// y works out to S * (4 - row): row 0 lands at 4 units and row 2 at 2 units, so higher
		// rows sit lower on screen.
		this.setPosition(
				SMALL_FIELD_XY_DIMENSION * column,
				SMALL_FIELD_XY_DIMENSION * (2.00f - row)
						+ SMALL_FIELD_XY_DIMENSION * 2.0f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A timer in (0, 0.5) shows the passive sprite and (0.5, 1] the normal one. Past 1, it
		// shows the normal one again and sets the timer back to 0.01, giving roughly a one-second
		// cycle. Drawing at S - 2 leaves a two-unit gap between cells.
		if (blinking && blinkTimer < 0.5f && blinkTimer > 0f) {
			Sprite passive = Asset.getPassiveNumber(this.getId());
			batch.draw(
					passive,
					column * SMALL_FIELD_XY_DIMENSION,
					SMALL_FIELD_XY_DIMENSION
							* (2.00f - row) + SMALL_FIELD_XY_DIMENSION * 2.0f,
					SMALL_FIELD_XY_DIMENSION - 2.0f,
					SMALL_FIELD_XY_DIMENSION - 2.0f);
		} else if (blinking && blinkTimer > 0.5f && blinkTimer <= 1f
				|| !blinking) {
			Sprite number = Asset.getNumber(this.getId());
			batch.draw(
					number,
					column * SMALL_FIELD_XY_DIMENSION,
					SMALL_FIELD_XY_DIMENSION
							* (2.00f - row) + SMALL_FIELD_XY_DIMENSION * 2.0f,
					SMALL_FIELD_XY_DIMENSION - 2.0f,
					SMALL_FIELD_XY_DIMENSION - 2.0f);
		} else if (blinking && blinkTimer > 1f) {
			Sprite number = Asset.getNumber(this.getId());
			batch.draw(
					number,
					column * SMALL_FIELD_XY_DIMENSION,
					SMALL_FIELD_XY_DIMENSION
							* (2.00f - row) + SMALL_FIELD_XY_DIMENSION * 2.0f,
					SMALL_FIELD_XY_DIMENSION - 2.0f,
					SMALL_FIELD_XY_DIMENSION - 2.0f);
			blinkTimer = 0.01f;
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returns this field instead of whatever child the parent found. It records the touch
		// point in local coordinates on a hit, or (-1, -1) on a miss.
		Actor actor = super.hit(x, y, touchable);
		NumberField rf = null;
		if (actor != null) {
			rf = this;
			getClickedPosition().x = x;
			getClickedPosition().y = y;
		} else {
			getClickedPosition().x = -1.0f;
			getClickedPosition().y = -1.0f;
		}
		return rf;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (blinking){
			blinkTimer += delta;
		} else {
			blinkTimer = 0f;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		NumberField other = (NumberField) obj;
		if (this.getId() == null) {
			if (other.getId() != null)
				return false;
		} else if (!this.getId().equals(other.getId()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// With id 7 the hash is 53 * 3 + 7 = 166; a null id gives 159.
		int prime = 53;
		int result = 3;
		result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
		return result;
	}

	public Integer getId() {
		return id;
	}

	@Override
	public String toString() {
		String name = getName(); // Default to object name.
		if (name == null) {
			name = getClass().getName();
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex != -1)
				name = name.substring(dotIndex + 1);
		}
		return name;
	}

	@Override
	public FieldHitZone getDefaultFieldHitZone() {
		// Falls back to the second middle zone when no default has been assigned.
		return defaultFieldHitZone == null ? getMiddleFieldHitZones().get(1)
				: defaultFieldHitZone;
	}

	public boolean isBlinking() {
		return blinking;
	}

	public void setBlinking(boolean blinking) {
		this.blinking = blinking;
	}
}
