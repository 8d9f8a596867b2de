/*
 * Popup group sized and placed as fractions of the screen: half the width and 60 percent of the
 * height, centred both ways, spanning 25 to 75 percent across and 20 to 80 percent up. It stacks a
 * grey background, one row for each star field with its picture and its translated bet text, and
 * an OK button. Children are placed by the group's own width and height, so the constructor sets
 * the size before it adds them. OK only plays the click sound and hides the group, which stays in
 * the stage and can be shown again.
 */
package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;

/**
 * Centered popup that lists the bets of the three star fields (ZVEZDA1-3); OK only hides it.
 */
public class GajaRouletteSeriesWindow extends Group {

    /**
     * Each key is used both as an image name and as a language key, so both the asset and the
     * bundle entry must exist.
     */
    private static final String[] SERIES = {"ZVEZDA1", "ZVEZDA2", "ZVEZDA3"};

    private final Image background;

    private final TextButton okButton;

    public GajaRouletteSeriesWindow(final float screenWidth, final float screenHeight) {

        this.setPosition(screenWidth * 0.25f, screenHeight * 0.2f);
        this.setWidth(screenWidth * 0.5f);
        this.setHeight(screenHeight * 0.6f);

        this.background = new Image(Asset.getTextureByName("grey"));
        this.background.setPosition(0f, 0f);
        this.background.setWidth(this.getWidth());
        this.background.setHeight(this.getHeight());
        this.addActor(background);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont18();
        labelStyle.fontColor = Color.WHITE;

        // One line a star field, from the top: its star and the bets it places.
        for (int i = 0; i < SERIES.length; i++) {
            // Rows start at 75, 55 and 35 percent of the height. Each row is 15 percent tall, so 5
            // percent is left between rows.
            float y = this.getHeight() * (0.75f - i * 0.2f);
            Image star = new Image(Asset.getTextureByName(SERIES[i]));
            star.setPosition(this.getWidth() * 0.05f, y);
            star.setWidth(this.getHeight() * 0.15f);
            star.setHeight(this.getHeight() * 0.15f);
            this.addActor(star);

            Label bets = new Label(MultilanguageSupport.getInstance().getValue(SERIES[i]), labelStyle);
            // The text starts just past the star: the star is 0.15 of the height wide, so an
            // offset of 0.2 of the height leaves a gap of 0.05.
            bets.setPosition(this.getWidth() * 0.05f + this.getHeight() * 0.2f, y);
            bets.setHeight(this.getHeight() * 0.15f);
            this.addActor(bets);
        }

        TextButton.TextButtonStyle imgStyleOK = new TextButton.TextButtonStyle();
        imgStyleOK.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        // P_ok is the pressed image, shown while the button is held down.
        imgStyleOK.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.font = Asset.getButtonsFont();
        imgStyleOK.fontColor = Color.WHITE;

        this.okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), imgStyleOK);
        this.okButton.setPosition(this.getWidth() * 0.35f, this.getHeight() * 0.05f);
        this.okButton.setWidth(this.getWidth() * 0.3f);
        this.okButton.setHeight(this.getHeight() * 0.15f);
        this.okButton.addListener(new OKButtonClickListener());
        this.addActor(okButton);
    }

    private class OKButtonClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Asset.playClickSound();
            // Calls setVisible on the enclosing group, so the whole popup hides. The group is not
            // removed, so setVisible(true) shows it again.
            setVisible(false);
        }
    }
}
