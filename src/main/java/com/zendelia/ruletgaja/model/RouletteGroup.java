package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;

public class RouletteGroup extends Group {

    // dimensions of small fields
    protected float SMALL_FIELD_XY_DIMENSION = calcFieldDimension();

    /**
     * Same sizing rule as RouletteField but no horizontal offset is computed; at 1920x1080 this
     * gives 135.
     */
    private float calcFieldDimension() {
        // table is 14 fields wide and 8 high; use whichever dimension limits
        final float defaultFieldSize = Gdx.graphics.getWidth() / 14f;
        float finalFieldSize = defaultFieldSize;

        if(!(defaultFieldSize * 8 < Gdx.graphics.getHeight()))
            finalFieldSize = Gdx.graphics.getHeight() / 8f;

        return finalFieldSize;
    }
}
