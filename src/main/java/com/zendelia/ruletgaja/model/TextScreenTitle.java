/*
 * Builds a title banner from a background image and a centred label with the given text. Both
 * children sit at the group's origin and take 0.89 of the given width, while only the background
 * takes the full height.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.asset.Asset;

public class TextScreenTitle extends Group {


    private final Label label;
    private final Image background;

    public TextScreenTitle(String text, float width, float height) {
        setPosition(0, 0);
        setHeight(height);
        setWidth(width);


        Label.LabelStyle textFieldStyle = new Label.LabelStyle();
        textFieldStyle.font = Asset.getFont();
        textFieldStyle.fontColor = new Color(243 / 255f, 205 / 255f, 108 / 255f, 1);

        label = new Label(text, textFieldStyle);
        label.setPosition(0, 0);
        label.setWidth(getWidth() * 0.89f);
        // The label width matches the background width, so the text is centred over the image and
        // not over the full group.
        label.setAlignment(Align.center);

        background = new Image(Asset.getByName("tip-igre"));
        background.setPosition(0, 0);
        background.setWidth(getWidth() * 0.89f);
        background.setHeight(getHeight());

        // The background is added first so the text draws on top of it.
        addActor(background);
        addActor(label);

    }

}
