/*
 * Draws a one-field recycle button in the bottom-left cell of the table. A caller sets isHit to
 * show the pressed texture P_RECYCLE. Draw clears the flag as soon as it uses it, so the pressed
 * look lasts one drawn frame before the RECYCLE texture returns. Identity is the constant id, so
 * any two instances compare equal.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class RecycleButton extends RouletteField {

    private final String id;
    private final float row;
    private final float column;
    /**
     * Actor name that every instance takes in its constructor.
     */
    public static String NAME = "BUTTON_RECYCLE";
    private final String passiveTexture;
    private boolean isHit = false;

    public RecycleButton () {
        super();
        id = "RECYCLE";
        setName(NAME);
        row = 0;
        column = 0;
        setHeight(SMALL_FIELD_XY_DIMENSION);
        setWidth(SMALL_FIELD_XY_DIMENSION);
        setPosition(column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION);

        passiveTexture = "P_RECYCLE";
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The flag is reset here rather than in act, so one setIsHit(true) yields one pressed
        // frame. With row 0, the 1.05 factor leaves y at 0.
        if (isHit) {
            isHit = false;
            Sprite sp = Asset.getByName(passiveTexture);
            batch.draw(sp, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION * 1.05f,
                    SMALL_FIELD_XY_DIMENSION - 2f, SMALL_FIELD_XY_DIMENSION - 2f);
        } else {
            Sprite sp = Asset.getByName(id);
            batch.draw(sp, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION*1.05f,
                    SMALL_FIELD_XY_DIMENSION - 2f, SMALL_FIELD_XY_DIMENSION - 2f);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean isEqual = false;

        if (obj != null && getClass() == obj.getClass()) {
            final RecycleButton nf = (RecycleButton) obj;
            // This is a null-safe id comparison. Since the constructor always sets RECYCLE, every
            // pair of RecycleButtons is equal and shares one hash code.
            if ( getId() == null ? nf.getId() == null : getId().equals(nf.getId())) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return (getId() != null ? getId().hashCode() : 0 ) + 159;
    }


    public String getId() {
        return id;
    }

    @Override
    public String toString() {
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

    public boolean isHit() {
        return isHit;
    }

    public void setIsHit(boolean isHit) {
        this.isHit = isHit;
    }


}
