/*
 * Draws a one-field sound button in column 13 of the bottom row, the last cell of the
 * 14-field-wide table, using the RG_series_small texture each frame. Its size comes from
 * RouletteSimpleField. That class takes the field size from the screen width or height, whichever
 * limits the 14 by 8 table.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class SoundButton extends RouletteSimpleField {

    private final String id;
    private final String passiveTexture;
    private final float row;
    private final float column;
    public static String NAME = "sound_button";

    public SoundButton () {
        super();
        id = "RG_series_small";
        passiveTexture = "PRG_series_small";
        setName(NAME);
        row = 0;
        column = 13;

        setHeight(SMALL_FIELD_XY_DIMENSION);
        setWidth(SMALL_FIELD_XY_DIMENSION);
        // With a 100 field, this places the button at x 1300 and y 0, so it covers 1300 to 1400
        // across.
        setPosition(column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Sprite sp = Asset.getByName(id);
        batch.draw(sp, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION,
                SMALL_FIELD_XY_DIMENSION - 2f, SMALL_FIELD_XY_DIMENSION - 2f);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean isEqual = false;

        if (obj != null && getClass() == obj.getClass()) {
            final SoundButton nf = (SoundButton) obj;
            // Identity is the constant id, so every two SoundButtons are equal and share the hash
            // code below.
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
