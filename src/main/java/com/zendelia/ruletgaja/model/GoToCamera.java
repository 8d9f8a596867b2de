package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

/**
 * One-cell button at column 11, row 6, drawn with the "camera" texture; it opens the camera view.
 */
public class GoToCamera extends RouletteSimpleField {

    private final String id;
    private final float row;
    private final float column;
    public static String NAME = "go_to_camera";

    public GoToCamera() {
        id = "camera";
        this.setName(NAME);
        this.row = 6;
        this.column = 11;
        this.setHeight(SMALL_FIELD_XY_DIMENSION);
        this.setWidth(SMALL_FIELD_XY_DIMENSION);
        // Rows are spaced 1.05 cells apart, as for the star fields beside it.
        this.setPosition(column * SMALL_FIELD_XY_DIMENSION, 1.05f * row * SMALL_FIELD_XY_DIMENSION);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(Asset.getByName(id), SMALL_FIELD_XY_DIMENSION * column, 1.05f * row * SMALL_FIELD_XY_DIMENSION, SMALL_FIELD_XY_DIMENSION - 2, SMALL_FIELD_XY_DIMENSION - 2);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }
}
