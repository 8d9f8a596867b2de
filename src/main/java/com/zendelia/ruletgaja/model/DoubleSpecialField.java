/*
 * A two-cell-wide table field that can blink between two textures. The constructor sizes and
 * places the actor from its grid row and column and attaches a hit zone carrying the same id. act
 * advances a blink timer only while blinking is set, and draw picks the texture from that timer,
 * restarting the cycle itself once the timer passes one second. Equality and hashing depend on the
 * id alone.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class DoubleSpecialField extends RouletteField {

    private final int id;
    /**
     * Row and column are grid units; draw multiplies them by the cell size instead of reading the
     * actor position, so the image stays put if the actor is moved.
     */
    private final float row;
    private final float column;
    private boolean blinking;
    private float blinkTimer;

    public DoubleSpecialField(String name, float row, float column, int id) {
        super();
        this.id = id;
        setName(name);
        this.row = row;
        this.column = column;
        this.setHeight(SMALL_FIELD_XY_DIMENSION);
        this.setWidth(SMALL_FIELD_XY_DIMENSION * 2);
        this.setPosition(SMALL_FIELD_XY_DIMENSION * column, SMALL_FIELD_XY_DIMENSION * row);
        // The single-argument hit zone gets the default MIDDLE_2 position.
        FieldHitZone fieldHitZone = new FieldHitZone(id);
        setDefaultFieldHitZone(fieldHitZone);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Timer in (0, 0.5) draws the texture named with a "P_" prefix, and (0.5, 1.0] draws the
        // plain one. At exactly 0 or 0.5 no branch matches and nothing is drawn that frame. The
        // 2-pixel size reduction leaves a gap between neighbouring fields.
        if (blinking && blinkTimer < 0.5f && blinkTimer > 0) {
            batch.draw(Asset.getByName("P_" + getName()), SMALL_FIELD_XY_DIMENSION * column, SMALL_FIELD_XY_DIMENSION * row, SMALL_FIELD_XY_DIMENSION * 2 - 2, SMALL_FIELD_XY_DIMENSION - 2);
        } else if (((blinking && blinkTimer > 0.5f && blinkTimer <= 1.0f)) || !blinking) {
            batch.draw(Asset.getByName(getName()), SMALL_FIELD_XY_DIMENSION * column, SMALL_FIELD_XY_DIMENSION * row, SMALL_FIELD_XY_DIMENSION * 2 - 2, SMALL_FIELD_XY_DIMENSION - 2);
        } else if (blinking && blinkTimer > 1.0f) {
            batch.draw(Asset.getByName(getName()), SMALL_FIELD_XY_DIMENSION * column, SMALL_FIELD_XY_DIMENSION * row, SMALL_FIELD_XY_DIMENSION * 2 - 2, SMALL_FIELD_XY_DIMENSION - 2);
            // Restarts the cycle from draw; 0.01 rather than 0 keeps the value inside the first
            // window.
            blinkTimer = 0.01f;
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if ((obj != null) && getClass() == obj.getClass()) {
            final DoubleSpecialField other = (DoubleSpecialField) obj;
            result = getId() == other.getId();
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = 3;
        result = 53 * result + getId();
        return result;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (blinking) {
            blinkTimer += delta;
        } else {
            blinkTimer = 0;
        }
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    public void setBlinking(final boolean blinking) {
        this.blinking = blinking;
    }

    public boolean isBlinking() {
        return blinking;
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
