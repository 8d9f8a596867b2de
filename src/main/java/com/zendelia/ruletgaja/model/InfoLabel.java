/*
 * A phase banner drawn centred at the top of the screen, using one texture while bets are being
 * placed and another in any other phase. act flashes the image for about 1.6 seconds after
 * construction or after each phase change, then leaves it shown steadily. draw reads the timer and
 * the controller's phase.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;

public class InfoLabel extends RouletteField {

    /**
     * Redeclares the cell size as one fourteenth of the screen width, and this class's sizing uses
     * it instead of the inherited value.
     */
    protected final float SMALL_FIELD_XY_DIMENSION = Gdx.graphics.getWidth() / 14f;
    private final float row;
    private final float column;
    
    private float blinkTimer;
    private float totalBlinkTimer;
    private Phase currentPhase;

    public InfoLabel() {
        super();
        setName("InfoLabel");
        this.row = 7.0f;
        this.column = 5.0f;
        this.setHeight(SMALL_FIELD_XY_DIMENSION * 0.80f);
        this.setWidth(SMALL_FIELD_XY_DIMENSION * 4);
        this.setPosition(column * SMALL_FIELD_XY_DIMENSION, row * SMALL_FIELD_XY_DIMENSION);
        currentPhase = RouletteController.getInstance().getCurrentPhase();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The position ignores row and column; the image is centred horizontally against the
        // screen width.
        if (Phase.PLACE_BET.equals(RouletteController.getInstance().getCurrentPhase())) {
            if (blinkTimer < 0.2f) {
                batch.draw(Asset.getTextureByName("vase_uloge_molim"), Gdx.graphics.getWidth() / 2 - (this.getWidth() / 2), Gdx.graphics.getHeight() - this.getHeight(), this.getWidth(), this.getHeight());
            }
        } else {
            if (blinkTimer < 0.2f) {
                batch.draw(Asset.getTextureByName("ulaganje_zavrseno"), Gdx.graphics.getWidth() / 2 - (this.getWidth() / 2), Gdx.graphics.getHeight() - this.getHeight(), this.getWidth(), this.getHeight());
            }
        }

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    @Override
    public void act(float delta) {

        totalBlinkTimer += delta;
        // Within 1.61 s the timer rises by delta and drops to 0 once above 0.4, so the image shows
        // for about 0.2 s and hides for about 0.2 s. Afterwards the timer is held at 0 and the
        // image stays shown.
        if (totalBlinkTimer < 1.61f) {
            if (blinkTimer > 0.4f) {
                blinkTimer = 0;
            }
            blinkTimer += delta;
        } else {
            blinkTimer = 0;
        }

        if (currentPhase != RouletteController.getInstance().getCurrentPhase()) {
            currentPhase = RouletteController.getInstance().getCurrentPhase();
            totalBlinkTimer = 0;
        }
        super.act(delta);
    }
}
