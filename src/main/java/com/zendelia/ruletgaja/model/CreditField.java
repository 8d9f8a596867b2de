/*
 * CreditField.java builds a group 3 cells wide that shows the player's credit. It stacks a
 * background image, a value label refreshed on every frame from the RouletteController, and a
 * translated title. Children are drawn in the order they are added, so the background sits under
 * both labels.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;

public class CreditField extends RouletteGroup {

	private final Image background;

	private Label label;
	private final Label title;

	public CreditField(final String id, final float row, final float column) {
		this.setName("CreditField" + id);
		// The height is 0.9 of a cell minus 2, and rows are spaced 1.09 cells apart. With row 1
		// and a cell of 100, the group is 88 high at y 109, moved 19 units right of its column.
		this.setHeight(SMALL_FIELD_XY_DIMENSION * 0.9f - 2);
		this.setWidth(SMALL_FIELD_XY_DIMENSION * 3);
		this.setPosition(column * SMALL_FIELD_XY_DIMENSION + SMALL_FIELD_XY_DIMENSION * 0.19f, 1.09f * row * SMALL_FIELD_XY_DIMENSION);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Asset.getFont();
		labelStyle.fontColor = new Color(0.9529411765f, 0.8039215686f, 0.4235294118f, 1f);
		// The starting text "0" is shown only until the first act replaces it with the real
		// credit.
		label = new Label("0", labelStyle);
		// The value starts at 40% of the width, which places it to the right of the title in the
		// left 30%.
		label.setPosition(this.getWidth() * 0.4f, this.getHeight() * 0.45f);
		label.setWidth(this.getWidth());
		label.setHeight(this.getHeight() * 0.1f);

		// The background fills the whole group and is placed at the group's origin, which is (0,
		// 0) in the group's own coordinates.
		background = new Image(Asset.getTextureByName("kredit"));
		background.setPosition(0, 0);
		background.setWidth(this.getWidth());
		background.setHeight(this.getHeight());

		Label.LabelStyle labelStyleCaption = new Label.LabelStyle();
		labelStyleCaption.font = Asset.getButtonsFont();
		labelStyleCaption.fontColor = new Color(0.9529411765f, 0.8039215686f, 0.4235294118f, 1f);
		// The title is looked up once, here, so it keeps the text of whatever language was active
		// when the field was built.
		title = new Label(MultilanguageSupport.getInstance().getValue("credit"), labelStyleCaption);
		title.setPosition(this.getWidth() * 0.01f, this.getHeight() * 0.1f);
		title.setWidth(this.getWidth() * 0.3f);
		title.setHeight(this.getHeight() * 0.8f);
		title.setAlignment(Align.center);

		// The background is added first because it has to be drawn beneath the two labels.
		this.addActor(background);
		this.addActor(label);
		this.addActor(title);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The label is refreshed on every act call, so it follows the controller's credit with no
		// listener.
		label.setText(String.valueOf(RouletteController.getInstance().getCredit()));
	}

}
