/*
 * Chip.java draws a chip with its count of stacked chips on a betting field. It can blink, with
 * act advancing a timer and draw deciding whether to show the chip. The hit zone's position picks
 * one of nine anchor points on the field. The count comes from the RouletteController singleton,
 * which is queried again for every value.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;

public class Chip extends RouletteField {

	private final Integer id;
	private final FieldHitZone fieldHitZone;
	private final RouletteField field;
	/**
	 * While this is true, act advances the blink timer and draw hides the chip for part of each
	 * cycle.
	 */
	private boolean blinking;

	/**
	 * This counts the seconds since the blink cycle began. act increases it, and draw puts it back
	 * to 0 once it passes 1.
	 */
	private float blinkTimer;

	/**
	 * The chip is half a cell wide; with a cell of 100 it measures 50 by 50.
	 */
	protected final float CHIP_XY_DIMENSION = SMALL_FIELD_XY_DIMENSION / 2;

	/**
	 * The x and y arguments give the anchor of the field. draw then offsets the chip from there
	 * according to the hit zone's position.
	 */
	public Chip(final Integer id, final float xPosition, final float yPosition, FieldHitZone fieldHitZone,
			RouletteField field) {
		this.id = id;
		this.setName("CHIP_" + id);
		this.setHeight(CHIP_XY_DIMENSION);
		this.setWidth(CHIP_XY_DIMENSION);
		this.setPosition(xPosition, yPosition);
		this.fieldHitZone = fieldHitZone;
		this.field = field;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// While blinking, nothing is drawn when the timer is between 0 and 0.5 or exactly 0.5 or
		// 0. The chip is shown when the timer is above 0.5 and up to 1. A frame above 1 draws
		// nothing and restarts the cycle.
		if (blinking && blinkTimer < 0.5f && blinkTimer > 0) {
			// do nothing - make a blink
		} else if ((blinking && blinkTimer > 0.5f && blinkTimer <= 1) || !blinking) {
			// The nine positions set the chip's centre offsets from (getX, getY): horizontally 0,
			// half a cell or a full cell, and vertically 0, half a cell or a full cell. For
			// LOWER_3 with a cell of 100, the chip spans x+75 to x+125, which centres it on x+100.
			if (fieldHitZone.getFieldPosition().equals(FieldPosition.LOWER_1)) {
				batch.draw(Asset.getByName("CHIP"),
                        getX() - CHIP_XY_DIMENSION / 2, getY() - CHIP_XY_DIMENSION / 2, CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
                // The text is moved left by chip × calcXOffset / 4 and up by chip × calcYOffset /
                // 4.2. With a count of 42 and a chip of 50, that is 13.75 left and about 10.7 up.
                Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
                        RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4,
                        getY() + CHIP_XY_DIMENSION * calcYOffset() / 4.2F);
			} else if (fieldHitZone.getFieldPosition().equals(FieldPosition.LOWER_2)) {
                batch.draw(Asset.getByName("CHIP"),
                        getX() - CHIP_XY_DIMENSION / 2 + SMALL_FIELD_XY_DIMENSION / 2, getY() - CHIP_XY_DIMENSION / 2,
					CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
			Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
						RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4 + SMALL_FIELD_XY_DIMENSION / 2,
                        getY() + CHIP_XY_DIMENSION * calcYOffset() / 4.2F);
            } else if (fieldHitZone.getFieldPosition().equals(FieldPosition.LOWER_3)) {
				batch.draw(Asset.getByName("CHIP"),
                        getX() + SMALL_FIELD_XY_DIMENSION - CHIP_XY_DIMENSION / 2, getY() - CHIP_XY_DIMENSION / 2,
					CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
			Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
						RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4 + SMALL_FIELD_XY_DIMENSION,
                        getY() + CHIP_XY_DIMENSION * calcYOffset() / 4.2F);
            } else if (fieldHitZone.getFieldPosition().equals(FieldPosition.MIDDLE_1)) {
                batch.draw(Asset.getByName("CHIP"),
                        getX() - CHIP_XY_DIMENSION / 2, getY() + CHIP_XY_DIMENSION / 2, CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
                Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
                        RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4,
                        getY() + CHIP_XY_DIMENSION * calcYOffset() / 4.2F + SMALL_FIELD_XY_DIMENSION / 2);
			} else if (fieldHitZone.getFieldPosition().equals(FieldPosition.MIDDLE_2)) {
                // Here the horizontal shift is half the field's actual width instead of half a
                // cell, so on a wider field the chip stays centred.
                batch.draw(Asset.getByName("CHIP"),
                        getX() - CHIP_XY_DIMENSION / 2 + field.getWidth() / 2, getY() + CHIP_XY_DIMENSION / 2,
					CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
			Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
						RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4 + field.getWidth() / 2,
				getY() + CHIP_XY_DIMENSION * calcYOffset() / 4.2F + SMALL_FIELD_XY_DIMENSION / 2);
            } else if (fieldHitZone.getFieldPosition().equals(FieldPosition.MIDDLE_3)) {
				batch.draw(Asset.getByName("CHIP"),
                        getX() + SMALL_FIELD_XY_DIMENSION - CHIP_XY_DIMENSION / 2, getY() + CHIP_XY_DIMENSION / 2,
					CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
			Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
						RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4 + SMALL_FIELD_XY_DIMENSION,
				getY() + CHIP_XY_DIMENSION * calcYOffset() / 4.2F + SMALL_FIELD_XY_DIMENSION / 2);
            } else if (fieldHitZone.getFieldPosition().equals(FieldPosition.UPPER_1)) {
                batch.draw(Asset.getByName("CHIP"),
                        getX() - CHIP_XY_DIMENSION / 2, getY() + SMALL_FIELD_XY_DIMENSION - CHIP_XY_DIMENSION / 2,
					CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
			Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
						RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4,
				getY() + SMALL_FIELD_XY_DIMENSION + CHIP_XY_DIMENSION * calcYOffset() / 4.2F);
            } else if (fieldHitZone.getFieldPosition().equals(FieldPosition.UPPER_2)) {
                batch.draw(Asset.getByName("CHIP"),
                        getX() - CHIP_XY_DIMENSION / 2 + SMALL_FIELD_XY_DIMENSION / 2,
				getY() + SMALL_FIELD_XY_DIMENSION - CHIP_XY_DIMENSION / 2, CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
			Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
						RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4 + SMALL_FIELD_XY_DIMENSION / 2,
				getY() + SMALL_FIELD_XY_DIMENSION + CHIP_XY_DIMENSION * calcYOffset() / 4.2F);
            } else {
                // Any position not matched above lands here and is drawn at the upper-right
                // anchor, one full cell right and one full cell up.
                batch.draw(Asset.getByName("CHIP"),
                        getX() + SMALL_FIELD_XY_DIMENSION - CHIP_XY_DIMENSION / 2,
				getY() + SMALL_FIELD_XY_DIMENSION - CHIP_XY_DIMENSION / 2, CHIP_XY_DIMENSION, CHIP_XY_DIMENSION);
			Asset.getChipFont(RouletteController.getInstance().getChipCountForField(fieldHitZone).intValue()).draw(batch,
						RouletteController.getInstance().getChipCountForField(fieldHitZone).toString(),
                        getX() - CHIP_XY_DIMENSION * calcXOffset() / 4 + SMALL_FIELD_XY_DIMENSION,
				getY() + SMALL_FIELD_XY_DIMENSION + CHIP_XY_DIMENSION * calcYOffset() / 4.2F);
			}
		} else if (blinking && blinkTimer > 1) {
			// Resetting the timer inside draw means this frame shows nothing, and the next act
			// starts the hidden half of the cycle again.
			blinkTimer = 0;
		}
	}

	/**
	 * The offset grows with the number of digits: under 10 gives 0.5, 10 to 99 gives 1.1, and 100
	 * to 998 gives 1.9. Every other count, including 999, gives 1.3.
	 */
	private float calcXOffset() {
		return RouletteController.getInstance().getChipCountForField(fieldHitZone) < 10 ? 0.5f
				: RouletteController.getInstance().getChipCountForField(fieldHitZone) >= 10
						&& RouletteController.getInstance().getChipCountForField(fieldHitZone) < 100 ? 1.1f
								: RouletteController.getInstance().getChipCountForField(fieldHitZone) >= 100
										&& RouletteController.getInstance().getChipCountForField(fieldHitZone) < 999
												? 1.9f : 1.3f;
	}

	private float calcYOffset() {
		// Counts of 1000 or more lift the text less, by 0.55 instead of 0.9.
		return RouletteController.getInstance().getChipCountForField(fieldHitZone) < 1000 ? 0.9f : 0.55f;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returning null means scene2d's hit search never picks the chip, so touches go to the
		// actors around it.
		return null;
	}

	public Integer getId() {
		return id;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The timer is cleared whenever blinking is off. Because act runs before draw, a new blink
		// therefore starts with the hidden half.
		if (blinking) {
			blinkTimer += delta;
		} else {
			blinkTimer = 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if ((obj != null) && (getClass() == obj.getClass())) {
			Chip other = (Chip) obj;
			// Equality compares only the id. Two chips with the same id are equal even if their
			// positions or fields differ.
			result = (getId() == null) ? (other.getId() == null) : getId().equals(other.getId());
		}
		return result;
	}

	@Override
	public int hashCode() {
		// The hash is 159 plus the id's hash, which keeps it consistent with equals.
		int hash = 159;
		hash = hash + ((getId() != null) ? getId().hashCode() : 0);
		return hash;
	}

	@Override
	public String toString() {
		// The constructor always sets the name to "CHIP_" plus the id, so the class-name fallback
		// is only used if the name is cleared later.
		String name = getName();
		if (name == null) {
			name = getClass().getName();
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex != -1)
				name = name.substring(dotIndex + 1);
		}
		return name;
	}

	public boolean isBlinking() {
		return blinking;
	}

	public void setBlinking(boolean blinking) {
		this.blinking = blinking;
	}

}
