package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;

/**
 * Countdown bar for the betting phase: the track is drawn at full length and the fill starts at x
 * + progress, so the fill shrinks from the left as time passes.
 */
public class RouletteProgressBar extends RouletteField {

    private float offsetX;
    private float progress = 0f;
    private float maxValue;
    private boolean setupPlaceBet;

    public RouletteProgressBar() {
        super();

        setName("RouletteProgressBar");
        setHeight(SMALL_FIELD_XY_DIMENSION * 0.25F);
        maxValue = SMALL_FIELD_XY_DIMENSION * 9.6F;
        setPosition(SMALL_FIELD_XY_DIMENSION * 2 * 1.08f, 5 * SMALL_FIELD_XY_DIMENSION + 0.1f * SMALL_FIELD_XY_DIMENSION);

        // When created during a running bet, progress is advanced by the elapsed time at once;
        // that value must be in the same unit as getBetDuration(). Such a bar is not reset to
        // full on its first PLACE_BET frame.
        if(RouletteController.getInstance().getBetTimeElapsed() > 0){
            getIncrement(RouletteController.getInstance().getBetTimeElapsed());
        }

        setWidth(maxValue - progress);

        setupPlaceBet = progress == 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (RouletteController.getInstance().getCurrentPhase().equals(Phase.PLACE_BET)) {

            // Resets to full width only on the first PLACE_BET frame of a round that the bar saw
            // start; BETS_CLOSED and RESULTS set setupPlaceBet again for the next round.
            resetProgressBar();

            //for refreshing view purpose
            if (progress < maxValue) {
                // getIncrement() advances progress by the same step that is taken off the width,
                // keeping progress + width at maxValue.
                setWidth(getWidth() - getIncrement(delta));
            }
        } else if (RouletteController.getInstance().getCurrentPhase().equals(Phase.BETS_CLOSED)) {
            progress = maxValue;
            setWidth(0);
            setupPlaceBet = true;
        } else if (RouletteController.getInstance().getCurrentPhase().equals(Phase.RESULTS)) {
            progress = 0;
            setWidth(maxValue);
            setupPlaceBet = true;
        }
    }

    private void resetProgressBar(){
        if(setupPlaceBet){
            progress = 0;
            setWidth(maxValue);
            setupPlaceBet = false;
        }
    }

    private float getIncrement(float delta){
        // Step per frame: maxValue is 9.6 fields, so with a duration of 20 and delta in seconds
        // the bar moves 0.48 field per second. Negative steps are clamped to zero and progress
        // never exceeds maxValue; the last step is cut to what is left.
        offsetX = (maxValue / RouletteController.getInstance().getBetDuration().intValue()) * delta;


        if (offsetX < 0){
            offsetX = 0;
        }
        progress += offsetX;
        if (progress > maxValue){
            offsetX -= progress - maxValue;
            progress = maxValue;
        }

        return offsetX;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Sprite sp = Asset.getByName("progress_bar");
        batch.draw(sp, getX(), getY(), maxValue, getHeight());
        sp = Asset.getByName("polje");
        batch.draw(sp, getX() + progress, getY(), getWidth(),  getHeight());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Never a touch target.
        return null;
    }
}
