package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class RouletteSimpleField extends Actor {

    protected float OFFSET;

    // dimensions of small fields
    protected float SMALL_FIELD_XY_DIMENSION = calcFieldDimension();

    /**
     * Same sizing and centering rule as RouletteField, for actors without hit zones; OFFSET
     * likewise has no initializer, so the computed value is kept.
     */
    private float calcFieldDimension() {
        // table is 14 fields wide and 8 high; when height limits, center it horizontally
        float defaultFieldSize = Gdx.graphics.getWidth() / 14f;

        if(defaultFieldSize * 8  < Gdx.graphics.getHeight()) {
            OFFSET = 0;
        }else{
            OFFSET = (Gdx.graphics.getWidth() - (Gdx.graphics.getHeight() / 8f) * 14) / 2;
            defaultFieldSize = Gdx.graphics.getHeight() / 8f;
        }

        return defaultFieldSize;
    }

}
