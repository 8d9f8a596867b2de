/*
 * Draws a table field four small fields wide and one high that can blink. While blinking, act
 * accumulates frame time, and draw shows the pressed texture, named P_ plus the field name, in the
 * first half of each roughly one-second cycle and the plain texture otherwise. The String passed
 * as id becomes the actor name and selects the texture. The int fieldId sets both the default
 * middle hit zone and the identity used by equals and hashCode.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

/**
 * Special field four small fields wide, which can blink while active.
 */
public class QuadSpecialField extends RouletteField {

    /**
     * Holds the fieldId argument, not the String passed as id, which becomes the actor name.
     */
    private final int id;
    private final float row;
    private final float column;
    private float blinkTimer;
    private boolean blinking;

    /**
     * Creates the field on specific place in table based on row, column.
     * @param id name of the field, also used as texture name
     * @param row row where field should be placed
     * @param column column where field should be placed
     * @param fieldId id of the default hit zone
     */
    public QuadSpecialField(String id, float row, float column, int fieldId) {
        super();
        this.id = fieldId;
        setName(id);
        this.row = row;
        this.column = column;
        setHeight(SMALL_FIELD_XY_DIMENSION);
        setWidth(SMALL_FIELD_XY_DIMENSION * 4);
        // Row and column are in field units from the bottom-left, so row 1 and column 2 with a 100
        // field sit at x 200, y 100.
        setPosition(column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION);
        setDefaultFieldHitZone(new FieldHitZone(fieldId, FieldPosition.MIDDLE_2));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Trace with blinking on and 0.016 frames: timer values from 0.016 to about 0.49 draw the
        // pressed texture, and values up to 1.0 draw the plain one. The first frame above 1 draws
        // plain and restarts the timer at 0.01, which lands back in the pressed range. Drawing
        // uses row and column rather than getX and getY, and each side length is cut by 2 pixels.
        if(blinking && (blinkTimer < 0.5f) && blinkTimer > 0f){
            Sprite sp1 = Asset.getByName("P_" + getName());
            batch.draw(sp1, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION,
                    SMALL_FIELD_XY_DIMENSION * 4 - 2f, SMALL_FIELD_XY_DIMENSION - 2f);
        }else if ((blinking && (blinkTimer > 0.5f && blinkTimer <= 1f)) || !blinking){
            Sprite sp = Asset.getByName(getName());
            batch.draw(sp, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION,
                    SMALL_FIELD_XY_DIMENSION * 4 - 2f, SMALL_FIELD_XY_DIMENSION - 2f);
        }else if (blinking && blinkTimer > 1f) {
            Sprite sp = Asset.getByName(getName());
            batch.draw(sp, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION,
                    SMALL_FIELD_XY_DIMENSION * 4 - 2f, SMALL_FIELD_XY_DIMENSION - 2f);

            blinkTimer = 0.01f;
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        // The timer grows only while blinking. Turning blinking off zeroes it, so the next blink
        // opens with the pressed texture.
        if(blinking)blinkTimer += delta;
        else blinkTimer = 0f;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean isEqual = false;

        // An exact class match is required, and equality rests on the int id alone, in step with
        // hashCode.
        if (obj != null && getClass() == obj.getClass()) {
            final QuadSpecialField sf = (QuadSpecialField) obj;
            if (this.getId() == sf.getId()) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.getId() + 159;
    }

    public int getId() {
        return id;
    }

    public void setBlinking(boolean blinking) {
        this.blinking = blinking;
    }

    public boolean isBlinking() {
        return blinking;
    }



    @Override
    public String toString() {
        // Falls back to the simple class name when no actor name was set.
        String _name = getName();
        if (_name == null) {
            // default to class name
            _name = getClass().getName();
            final int lastDotIndex = _name.lastIndexOf('.');
            if (lastDotIndex != -1) {
                _name = _name.substring(lastDotIndex + 1);
            }
        }
        return _name;
    }
}
