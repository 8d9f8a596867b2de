/*
 * Shows a stake panel made of a background image that fills the whole group, a translated title on
 * the left and a number label that is refreshed from the controller's current stake on every
 * frame. The constructor sizes and positions the group first, because every child's position and
 * size is computed from the group's own width and height. act lets the children act first and then
 * rewrites the number.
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

public class StakeField extends RouletteGroup {

    private final Image background;
    private final Label title;
    private TextButton textButton;
    private Label label;

    public StakeField(String id, float row, float column) {
        this.setName("CreditField" + id);
        // With SMALL_FIELD_XY_DIMENSION at 100, for example, the panel is 300 wide and 100*0.9-2 =
        // 88 tall.
        setHeight((SMALL_FIELD_XY_DIMENSION*0.9f)-2);
        setWidth(SMALL_FIELD_XY_DIMENSION*3);
        // x starts half a field past the given column, and rows are spaced 1.09 fields apart
        // vertically.
        setPosition((SMALL_FIELD_XY_DIMENSION*column)+(SMALL_FIELD_XY_DIMENSION*0.5f), row * (SMALL_FIELD_XY_DIMENSION*1.09f));

        Label.LabelStyle textFieldStyle = new Label.LabelStyle();
        textFieldStyle.font = Asset.getFont();
        // Each 0–255 colour channel is divided by 255f to get the 0–1 range that libGDX Color
        // uses.
        textFieldStyle.fontColor = new Color(243 / 255f, 205 / 255f, 108 / 255f, 1);

        label = new Label("0", textFieldStyle);
        label.setPosition(getWidth()*0.4f, getHeight()*0.45f);
        label.setWidth(getWidth());
        label.setHeight(getHeight() * 0.1f);

        background = new Image(Asset.getTextureByName("kredit"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = Asset.getButtonsFont();
        titleStyle.fontColor = new Color(243 / 255f, 205 / 255f, 108 / 255f, 1);

        title = new Label(MultilanguageSupport.getInstance().getValue("stake"), titleStyle);

        title.setPosition(getWidth()*0.01f, getHeight()*0.1f);
        title.setWidth(getWidth()*0.3f);
        title.setHeight(getHeight()*0.8f);
        title.setAlignment(Align.center);


        // Adding the background first makes it draw beneath the stake number and the title.
        addActor(background);
        addActor(label);
        addActor(title);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The stake is polled every frame, so the display follows changes without the controller
        // having to notify this actor.
        label.setText(String.valueOf(RouletteController.getInstance().getStake()));
    }
}
