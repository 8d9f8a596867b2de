/*
 * A fixed badge group: a background image stretched over the whole group, a two-line label, and
 * two copies of one texture at its left and right ends. Everything is built once in the
 * constructor. Add order puts the background first so the other actors draw over it.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zendelia.ruletgaja.asset.Asset;

public class DownloadUIElement extends RouletteGroup {

    private final Label label;
    private final Image sign;
    private final Image sign2;
    private final Image background;

    public DownloadUIElement() {
        this.setPosition(SMALL_FIELD_XY_DIMENSION * 9.8f, SMALL_FIELD_XY_DIMENSION * 6.5f);
        this.setWidth(SMALL_FIELD_XY_DIMENSION * 3.1f);
        this.setHeight(SMALL_FIELD_XY_DIMENSION * 0.90f);
        //LABEL
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Asset.getFont18();
        style.fontColor = new Color(0.9529411764705882f, 0.803921568627451f, 0.42352942f, 1f);
        // The leading spaces pad the first line so it lines up under the wider second line.
        label = new Label("      REAL\nEXPERIENCE", style);
        label.setPosition(this.getWidth() * 0.22f, this.getHeight() * 0.21f);
        label.setWidth(this.getWidth());
        //IMAGES
        sign = new Image(Asset.getTextureByName("ZVEZDA4"));
        // A height/4 offset with a size of height/2 centres the image vertically, e.g. height 60
        // gives y 15 and size 30, covering 15 to 45.
        sign.setPosition(this.getWidth() * 0.025f, this.getHeight() / 4);
        sign.setWidth(this.getHeight() / 2);
        sign.setHeight(this.getHeight() / 2);
        
        sign2 = new Image(Asset.getTextureByName("ZVEZDA4"));
        sign2.setPosition(this.getWidth() * 0.83f, this.getHeight() / 4);
        sign2.setWidth(this.getHeight() / 2);
        sign2.setHeight(this.getHeight() / 2);
        
        
        
        background = new Image(Asset.getTextureByName("systemTime"));
        background.setPosition(0, 0);
        background.setWidth(this.getWidth());
        background.setHeight(this.getHeight());

        this.addActor(background);
        this.addActor(label);
        this.addActor(sign);
        this.addActor(sign2);
    }

}
