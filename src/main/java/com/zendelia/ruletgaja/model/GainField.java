/*
 * A display box showing the controller's current gain over a background image, with a localised
 * title on its left. The constructor builds the three actors once. act then rewrites the label
 * text every frame from RouletteController, so the shown value follows the controller with no
 * other call needed.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;

public class GainField extends RouletteGroup {

    private TextButton textButton;
    private Label label;

    private final Image background;
    private final Label title;
    
    public GainField(String id, float row, float column) {
        setName("CreditField" + id);
        this.setHeight(SMALL_FIELD_XY_DIMENSION * 0.90f - 2);
        this.setWidth(SMALL_FIELD_XY_DIMENSION * 3f);
        // X is offset by 0.77 cells past the column. Y scales the row by 1.09, so rows spread
        // further apart than cells, e.g. row 2 lands at 2.18 cells.
        this.setPosition(SMALL_FIELD_XY_DIMENSION * column + SMALL_FIELD_XY_DIMENSION * 0.77f, 1.09f * row * SMALL_FIELD_XY_DIMENSION);

        //LABEL
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Asset.getFont();
        style.fontColor = new Color(0.9529411764705882f, 0.803921568627451f, 0.42352942f, 1f);
        label = new Label("0", style);
        label.setPosition(this.getWidth() * 0.4f, this.getHeight() * 0.45f);
        label.setWidth(this.getWidth());
        label.setHeight(this.getHeight() * 0.1f);

        //background
        background = new Image(Asset.getTextureByName("kredit"));
        background.setPosition(0, 0);
        background.setWidth(this.getWidth());
        background.setHeight(this.getHeight());
        
        //TITLE
        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = Asset.getButtonsFont();
        style2.fontColor = new Color(0.9529411764705882f, 0.803921568627451f, 0.42352942f, 1f);
        title = new Label(MultilanguageSupport.getInstance().getValue("gain"), style2);
        title.setPosition(this.getWidth() * 0.01f, this.getHeight() * 0.1f);
        title.setWidth(this.getWidth() * 0.3f);
        title.setHeight(this.getHeight() * 0.8f);
        title.setAlignment(Align.center);
        
        // The background is added first so the label and title draw on top of it.
        this.addActor(background);
        this.addActor(label);
        this.addActor(title);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // String.valueOf turns the gain into its decimal text each frame.
        label.setText(String.valueOf(RouletteController.getInstance().getGain()));
    }

}
