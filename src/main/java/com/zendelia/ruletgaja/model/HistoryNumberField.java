/*
 * Draws one past result number as a square texture in a horizontal strip, with the slot chosen by
 * position. It ignores touches because hit always returns null.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class HistoryNumberField extends RouletteSimpleField {

    private final Integer id;
    private final float HISTORY_NUMBER_FIELD_DIMENSION = SMALL_FIELD_XY_DIMENSION * 0.505f;
    private int position;

    public HistoryNumberField(final Integer id, int position) {
        super();
        this.id = id;
        setName("HistoryNumberField_" + id);
        this.position = position;
        this.setHeight(HISTORY_NUMBER_FIELD_DIMENSION);
        this.setWidth(HISTORY_NUMBER_FIELD_DIMENSION);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The draw position comes from the slot, not the actor's position: x = 4.6 cells +
        // position × 0.505 cells + 2, so slot 3 starts at 6.115 cells + 2, and y is fixed at 6.5
        // cells + 2.
        batch.draw(Asset.getNumber(id), SMALL_FIELD_XY_DIMENSION * 4.6f + position * HISTORY_NUMBER_FIELD_DIMENSION + 2.0f, SMALL_FIELD_XY_DIMENSION * 6.5f + 2.0f, HISTORY_NUMBER_FIELD_DIMENSION - 1, HISTORY_NUMBER_FIELD_DIMENSION);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    @Override
    public String toString() {
        String name = getName();
        if (null == name) {
            name = this.getClass().getName();
            int idx = name.lastIndexOf('.');
            if (idx != -1) {
                name = name.substring(idx + 1);
            }
        }
        return name;
    }
}
