/*
 * A top-of-screen button that shows the betting phase and flashes when the phase changes. Two
 * button styles are prepared up front, and the constructor and act swap style and localised text
 * between the PLACE_BET look and the BETS_CLOSED look. act blinks by toggling the disabled state,
 * which switches to the style's disabled drawable, for about two seconds after construction or a
 * recognised phase change. hit returns null, so neither the group nor the button takes touches.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;

public class InfoLabelNew extends RouletteGroup {

    private final TextButton.TextButtonStyle imgStyleOK;
    private final TextButton.TextButtonStyle imgStyleCancel;

    private final TextButton okButton;

    private float blinkTimer;
    private float totalBlinkTimer;
    private Phase currentPhase;

    public InfoLabelNew() {
        super();
        setName("InfoLabelNew");
        this.setHeight(SMALL_FIELD_XY_DIMENSION * 0.65f);
        this.setWidth(SMALL_FIELD_XY_DIMENSION * 5.1f);
        // Y puts the top edge flush with the top of the screen.
        this.setPosition(SMALL_FIELD_XY_DIMENSION * 4.6f, Gdx.graphics.getHeight() - this.getHeight());
        currentPhase = RouletteController.getInstance().getCurrentPhase();

        imgStyleOK = new TextButton.TextButtonStyle();
        imgStyleOK.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        imgStyleOK.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        // The disabled drawable matches the pressed one, so toggling setDisabled in act alternates
        // between the up and pressed images.
        imgStyleOK.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        imgStyleOK.font = Asset.getButtonsFont();
        imgStyleOK.fontColor = new Color(0.9529411764705882f, 0.803921568627451f, 0.42352942f, 1f);

        imgStyleCancel = new TextButton.TextButtonStyle();
        imgStyleCancel.up = new TextureRegionDrawable(Asset.getTextureByName("DEMO-IGRA"));
        imgStyleCancel.down = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
        imgStyleCancel.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
        imgStyleCancel.font = Asset.getButtonsFont();
        imgStyleCancel.fontColor = new Color(0.9529411764705882f, 0.803921568627451f, 0.42352942f, 1f);

        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("yourBetsPlease"), imgStyleOK);
        okButton.setWidth(this.getWidth());
        okButton.setHeight(this.getHeight());
        okButton.setPosition(0, 0);
        // Needs the controller to report a phase already. Any phase other than PLACE_BET gets the
        // closed look.
        if (currentPhase.equals(Phase.PLACE_BET)) {
            okButton.setStyle(imgStyleOK);
            okButton.setText(MultilanguageSupport.getInstance().getValue("yourBetsPlease"));
        } else {
            okButton.setStyle(imgStyleCancel);
            okButton.setText(MultilanguageSupport.getInstance().getValue("betsClosedBtn"));
        }

        this.addActor(okButton);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    @Override
    public void act(float delta) {
        totalBlinkTimer += delta;
        float blinkAt = 0.2f;
        if (totalBlinkTimer < 2.01f) {
            this.setVisible(true);
            // Visibility and front order are forced every frame during the blink so the button
            // stays above actors added later.
            this.toFront();
            // With blinkAt at 0.2, the button is disabled under 0.2 s, enabled between 0.2 and
            // 0.4, and reset otherwise. A value of exactly 0.2 lands in the reset branch; e.g.
            // timer 0.25 enables the button.
            if (blinkTimer < blinkAt) {
                okButton.setDisabled(true);
            } else if (blinkTimer > blinkAt && blinkTimer < blinkAt * 2) {
                okButton.setDisabled(false);
            } else {
                blinkTimer = 0;
            }
            blinkTimer += delta;
        } else {
            okButton.setDisabled(false);
            blinkTimer = 0;
        }

        if (currentPhase != RouletteController.getInstance().getCurrentPhase()) {
            currentPhase = RouletteController.getInstance().getCurrentPhase();
            // Only PLACE_BET and BETS_CLOSED restart the blink and restyle. Any other phase just
            // updates currentPhase and keeps the previous look.
            if (currentPhase.equals(Phase.PLACE_BET)) {
                totalBlinkTimer = 0;
                okButton.setStyle(imgStyleOK);
                okButton.setText(MultilanguageSupport.getInstance().getValue("yourBetsPlease"));
            } else if (currentPhase.equals(Phase.BETS_CLOSED)) {
                totalBlinkTimer = 0;
                okButton.setStyle(imgStyleCancel);
                okButton.setText(MultilanguageSupport.getInstance().getValue("betsClosedBtn"));
            }

        }
        super.act(delta);
    }
}
