/*
 * A "2 to 1" board field for one of three rows, whose numeric id is chosen by row and used for its
 * hit zone and actor name. While blinking is set, act adds frame time to blinkTimer, and draw
 * picks a highlighted or normal sprite by timer phase, restarting the cycle after one second. hit
 * records the local touch point for a hit or -1,-1 for a miss.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class TwoToOne extends RouletteField {

    private float blinkTimer;
    private boolean blinking;

    private final int id;

    public TwoToOne(float row, float column) {

        // Rows 0 and 1 get their own ids, and every other row value, including 2, falls through to
        // 147.
        if(row==0){
            id = 145;
        }else if(row==1){
            id = 146;
        }else{
            id = 147;
        }


        this.setDefaultFieldHitZone(new FieldHitZone(id));
        this.setName("TwoToOne_" + this.id);

        setHeight(SMALL_FIELD_XY_DIMENSION);
        setWidth(SMALL_FIELD_XY_DIMENSION);
        // Rows are flipped vertically: row 0 gives (2-0)*D+2D = 4D, while row 2 gives 2D, where D
        // is SMALL_FIELD_XY_DIMENSION.
        setPosition(column * SMALL_FIELD_XY_DIMENSION, (2 - row) * SMALL_FIELD_XY_DIMENSION + SMALL_FIELD_XY_DIMENSION*2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The first half second of a cycle draws the highlighted "P_2TO1" sprite, and from just
        // over 0.5 up to 1.0 the normal one.
        if (blinking && blinkTimer < 0.5f && blinkTimer > 0) {
            Sprite sprite = Asset.getByName("P_2TO1");
            batch.draw(sprite, getX(), getY(), SMALL_FIELD_XY_DIMENSION-2, SMALL_FIELD_XY_DIMENSION-2);
        } else if ((blinking && blinkTimer > 0.5f && blinkTimer <= 1.0f) || !blinking) {
            Sprite sprite = Asset.getByName("2TO1");
            batch.draw(sprite, getX(), getY(), SMALL_FIELD_XY_DIMENSION-2, SMALL_FIELD_XY_DIMENSION-2);
        } else if (blinking && blinkTimer > 1.0f) {
            Sprite sprite = Asset.getByName("2TO1");
            batch.draw(sprite, getX(), getY(), SMALL_FIELD_XY_DIMENSION-2, SMALL_FIELD_XY_DIMENSION-2);
            // After one second the timer is set just above zero so that the next frame is back in
            // the highlighted phase.
            blinkTimer = 0.01f;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (blinking) {
            blinkTimer += delta;
        } else {
            // Resetting to zero makes the next blink start from the beginning of a cycle.
            blinkTimer = 0;
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (super.hit(x, y, touchable) != null) {
            getClickedPosition().x = x;
            getClickedPosition().y = y;
        } else {

            // -1,-1 marks that the last hit test found no touch on this field.
            getClickedPosition().x = -1;
            getClickedPosition().y = -1;

            return null;
        }

        return this;
    }

    public boolean isBlinking() {
        return blinking;
    }

    public void setBlinking(boolean blinking) {
        this.blinking = blinking;
    }

    public Integer getId() {
        return this.id;
    }
}
