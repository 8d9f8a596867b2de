package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

/**
 * Waiting spinner which rotates in 45 degree steps.
 */
public class Spinner extends Actor {

    /**
     * Steps down by 45 per tick and wraps from below 0 to 360, giving the sequence 360, 315, ...,
     * 0, 360. Both 0 and 360 are shown, so one orientation is held for two steps.
     */
    int angle = 360;
    // time since the last rotation step
    float delay = 0;

    /**
     * Constructor
     * @param posX position X where actor should be places
     * @param posY position Y where actor should be places
     * @param dimension width and height of the actor
     */
    public Spinner(float posX, float posY, float dimension) {
        super();
        setName("Spinner");
        setHeight(dimension);
        setWidth(dimension);
        setPosition(posX, posY);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Rotation is advanced from draw but timed by delay accumulated in act; at most one 45
        // degree step happens per frame, however much time has built up.
        rotate();

        TextureRegion tReg = Asset.getTextureByName("sacekajte");
        // The icon is 10% of the actor width, centered horizontally at the bottom, with its origin
        // at the icon centre so it turns in place.
        batch.draw(tReg, (getX() + (getWidth() / 2) - getWidth() * 0.05f),
                getY(), getWidth() * 0.1f / 2, getWidth() * 0.1f / 2,
                getWidth() * 0.1f, getWidth() * 0.1f, 1, 1, angle);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    @Override
    public void act(float delta) {
        delay += delta;
        super.act(delta);
    }

    private int rotate(){

        if (delay > 0.2){
            angle -= 45;

            if (angle < 0) {
                angle = 360;
            }
            delay = 0;
        }

        return angle;
    }
}
