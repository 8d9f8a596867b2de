package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

/**
 * Small bet on special position on table. Cannot take same hit ear inside field like NumberField, LowerHitZone and etc...
 * You cant clik on this field.
 */
public class SmallSpecialField extends RouletteField {

    private final String id;
    private final float row;
    private final float column;

    /**
     * Special small field
     * @param id texture name for field
     * @param row row where field should be places
     * @param column column where field should be placed
     * @param fieldId id of the default hit zone
     */
    public SmallSpecialField(String id, float row, float column, int fieldId) {
        super();
        this.id = id;
        this.row = row;
        this.column = column;

        // The default zone is created without a position inside the field.
        setDefaultFieldHitZone(new FieldHitZone(fieldId));
        // The name joins texture and zone id so that fields sharing a texture still get distinct
        // names.
        setName("SMAL_SPEC_FIELD_" + id + "_" + fieldId);
        setHeight(SMALL_FIELD_XY_DIMENSION);
        setWidth(SMALL_FIELD_XY_DIMENSION);
        // Bounds count rows downward: row 0 has y = 4 fields and row 2 has y = 2 fields.
        setPosition(column * SMALL_FIELD_XY_DIMENSION, (2 - row) * SMALL_FIELD_XY_DIMENSION + SMALL_FIELD_XY_DIMENSION * 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Sprite sp = Asset.getByName(id);
        // Drawing uses the grid instead of the actor position, with rows counted upward from y = 2
        // fields.
        batch.draw(sp, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION + SMALL_FIELD_XY_DIMENSION * 2,
                SMALL_FIELD_XY_DIMENSION-2f, SMALL_FIELD_XY_DIMENSION - 2f);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null keeps this field from ever receiving touches.
        return null;
    }
}
