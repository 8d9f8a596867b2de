/*
 * Base for square board fields whose sprite is looked up by their string id, while subclasses fill
 * the list of numbers each field covers. Both the actor bounds and the draw location come from row
 * and column, with rows spaced 1.05 fields apart.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.zendelia.ruletgaja.asset.Asset;

import java.util.ArrayList;
import java.util.List;

public abstract class StarField extends RouletteField {

    /**
     * getFields returns this same list, so any change a caller makes is seen by this field.
     */
    protected List<Integer> fields = new ArrayList<Integer>();

    protected final String id;
    protected final float row;
    protected final float column;

    public StarField(String id, float row, float column) {
        this.id = id;
        this.row = row;
        this.column = column;

        setHeight(SMALL_FIELD_XY_DIMENSION);
        setWidth(SMALL_FIELD_XY_DIMENSION);
        setPosition(column * SMALL_FIELD_XY_DIMENSION, row * (SMALL_FIELD_XY_DIMENSION*1.05f));
    }

    public String getId(){
        return this.id;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Sprite sprite = Asset.getByName(id);
        // Drawn 2 units smaller than the field's size so that neighbouring fields leave a visible
        // gap.
        batch.draw(sprite, column * SMALL_FIELD_XY_DIMENSION, row * (SMALL_FIELD_XY_DIMENSION*1.05f), SMALL_FIELD_XY_DIMENSION-2, SMALL_FIELD_XY_DIMENSION-2);
    }

    public List<Integer> getFields() {
        return fields;
    }

}
