/*
 * Builds a fixed "visit us online" panel from a background image, two star images near the left
 * and right edges and a two-line label. The group is positioned and sized first, because every
 * child's placement is computed from the group's width and height.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zendelia.ruletgaja.asset.Asset;

public class VisitSiteUIElement extends RouletteGroup {

    private final Label label;
    private final Image sign;
    private final Image sign2;
    private final Image background;

    public VisitSiteUIElement() {
        setPosition((SMALL_FIELD_XY_DIMENSION * 2.2f), (SMALL_FIELD_XY_DIMENSION * 6.5f));
        setWidth(SMALL_FIELD_XY_DIMENSION * 2.3f);
        setHeight(SMALL_FIELD_XY_DIMENSION * 0.8f);

        Label.LabelStyle textFieldStyle = new Label.LabelStyle();
        textFieldStyle.font = Asset.getFont18();
        textFieldStyle.fontColor = new Color(243 / 255f, 205 / 255f, 108 / 255f, 1);

        // The label is left-aligned by default, so the leading spaces shift the first line to the
        // right relative to the second.
        label = new Label("      VISIT US\nONLINE", textFieldStyle);
        label.setPosition(getWidth()*0.10f, getHeight() * 0.10f);
        label.setWidth(getWidth());

        sign = new Image(Asset.getTextureByName("ZVEZDA4"));
        // Stars are squares half the group's height placed at a quarter of its height, which
        // centres them vertically: at height 80, a 40-unit star sits at y 20.
        sign.setPosition(getWidth()*0.025f, getHeight() /4f);
        sign.setWidth(getHeight()/2f );
        sign.setHeight(getHeight()/2f );

        sign2 = new Image(Asset.getTextureByName("ZVEZDA4"));
        // The second star starts at 83% of the width, mirroring the first one near the right edge.
        sign2.setPosition(getWidth() * 0.83f, getHeight() / 4f);
        sign2.setWidth(getHeight()/2f );
        sign2.setHeight(getHeight()/2f );


        background = new Image(Asset.getTextureByName("systemTime"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        // Background added first so the stars and the label render on top.
        addActor(background);
        addActor(sign);
        addActor(sign2);
        addActor(label);
    }

}
