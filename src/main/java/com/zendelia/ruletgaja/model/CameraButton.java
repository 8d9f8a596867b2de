/*
 * CameraButton.java is a fixed one-cell button at column 13, row 1 that draws the "settings"
 * asset. Its actor bounds are set in the constructor so that the inherited hit test can find it.
 * Equality and the hash depend only on the id.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;

public class CameraButton extends RouletteSimpleField {

    private final String id;
    private final float row;
    private final float column;
    private final String passiveTexture;
    public static String NAME = "camera_button";


    public CameraButton() {
        id = "settings";
        this.passiveTexture = "P_settings";
        this.setName(NAME);
        this.row = 1;
        this.column = 13;
        this.setHeight(SMALL_FIELD_XY_DIMENSION);
        this.setWidth(SMALL_FIELD_XY_DIMENSION);
        // These bounds are what the inherited hit test checks, so they must match the place where
        // draw puts the image.
        this.setPosition(column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION);
    }


	@Override
	public void draw(Batch batch, float parentAlpha) {
				// The image is drawn 2 units smaller than the cell in each direction, which leaves
				// a gap between it and its neighbours.
				batch.draw(Asset.getByName(id), SMALL_FIELD_XY_DIMENSION * column, row * SMALL_FIELD_XY_DIMENSION, SMALL_FIELD_XY_DIMENSION - 2, SMALL_FIELD_XY_DIMENSION - 2);
	}

	@Override
    public Actor hit (float x, float y, boolean touchable) {
            return super.hit(x, y, touchable);
    }


	@Override
	public boolean equals(Object obj) {
        boolean result = false;
        // The constructor always sets the id to "settings", so any two CameraButton instances
        // compare equal.
        if ((obj != null) && (getClass() == obj.getClass())) {
            CameraButton other = (CameraButton) obj;
            result = (getId() == null) ? (other.getId() == null) : getId()
                    .equals(other.getId());
        }
        return result;
	}

	@Override
	public int hashCode() {
        // The hash is 159 plus the hash of the id, so objects that are equal always get the same
        // hash.
        int hash = 159;
        hash = hash + ((getId() != null) ? getId().hashCode() : 0);
        return hash;
	}


	public String getId() {
		return id;
	}

	@Override
	public String toString() {
	        // The fallback to the simple class name only applies if the name has been cleared,
	        // because the constructor sets it to NAME.
	        String name = getName();
	        if (name == null) {
	            name = getClass().getName();
	            int dotIndex = name.lastIndexOf('.');
	            if (dotIndex != -1)
	                name = name.substring(dotIndex + 1);
	        }
	        return name;
	}

}
