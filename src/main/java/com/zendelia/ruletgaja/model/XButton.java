/*
 * A fixed board button at row 1, column 0 that draws an active or a passive sprite depending on
 * the controller's chip mode. Its identity rests only on its id string: equals requires the same
 * class and an equal id, and hashCode is derived from the id alone, so the two stay consistent.
 * toString gives the actor name, or the short class name when no name is set.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;

public class XButton extends RouletteField {

    /**
     * The field is public, static and not final, so reassigning it changes the name given to
     * instances created afterwards.
     */
    public static String NAME = "BUTTON_X";

    private final String id;
    private final String passiveTexture;

    private final float row;
    private final float column;

    public XButton() {
        this.id = "X";
        this.passiveTexture = "P_X";

        this.setName(NAME);

        this.row = 1;
        this.column = 0;

        setHeight(SMALL_FIELD_XY_DIMENSION);
        setWidth(SMALL_FIELD_XY_DIMENSION);
        // With row 1 and column 0 the button sits at (0, D), where D is SMALL_FIELD_XY_DIMENSION.
        this.setPosition(column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only PLACE_CHIP mode shows the "X" sprite, and any other mode shows the passive "P_X"
        // one.
        if (RouletteController.getInstance().getRouletteChipMode().equals(RouletteChipMode.PLACE_CHIP)) {
            Sprite sprite = Asset.getByName(id);
            batch.draw(sprite, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION, SMALL_FIELD_XY_DIMENSION-2, SMALL_FIELD_XY_DIMENSION-2);
        } else {
            Sprite sprite = Asset.getByName(passiveTexture);
            batch.draw(sprite, column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION, SMALL_FIELD_XY_DIMENSION-2, SMALL_FIELD_XY_DIMENSION-2);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            // Comparing getClass instead of using instanceof means an instance of a subclass never
            // equals an XButton.
            if (getClass() == obj.getClass()) {
                XButton that = (XButton) obj;
                return this.getId() == null ? that.getId() == null : this.getId().equals(that.getId());
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int PRIME = 159;
        int result = 1;
        // With the id "X", whose String hash is 88, the result is 159*1+88 = 247.
        result = PRIME * result + ((getId() == null) ? 0 : getId().hashCode());
        return result;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        String shortName = getName();
        if (shortName == null) {
            // The package prefix is stripped, so the fully qualified class name reduces to
            // "XButton".
            shortName = getClass().getName();
            int n = shortName.lastIndexOf('.');
            if (n != -1) {
                shortName = shortName.substring(n + 1);
            }
        }
        return shortName;
    }

}
