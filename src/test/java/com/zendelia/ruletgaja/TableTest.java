/*
 * Checks the table's betting rules through touches on the demo table. It covers chip values and
 * remove mode, a progress bar made mid-round, repeating and doubling the last round's bets, a
 * series field, and refused touches. Each test starts at the beginning of a betting phase and
 * reads the bets from the controller's map of field id to chip count.
 */
package com.zendelia.ruletgaja;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.model.NumberField;
import com.zendelia.ruletgaja.model.Phase;
import com.zendelia.ruletgaja.model.RouletteChipMode;
import com.zendelia.ruletgaja.model.RouletteProgressBar;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The betting rules on the table, by touches, within the stand-in's rounds. */
public class TableTest extends GameTest {

    private RouletteController controller;

    @Before
    public void openFreshRound() {
        openTable();
        controller = RouletteController.getInstance();
        freshRound();
    }

    /**
     * Waiting first for a phase other than betting makes sure the next betting phase is a new one,
     * not the one already running.
     */
    private void freshRound() {
        assertTrue(waitFor(() -> controller.getCurrentPhase() != Phase.PLACE_BET));
        assertTrue(waitFor(() -> controller.getCurrentPhase() == Phase.PLACE_BET));
    }

    private NumberField cell(int number) {
        for (Actor a : stage().getActors()) {
            if (a instanceof NumberField && ((NumberField) a).getId() == number) {
                return (NumberField) a;
            }
        }
        throw new AssertionError(number);
    }

    private void tapCell(int number, float x, float y) {
        NumberField cell = cell(number);
        tap(cell, cell.getWidth() * x, cell.getHeight() * y);
    }

    /**
     * Chip counts are keyed by the cell's default hit-zone id, not by its number. A key that is
     * absent counts as zero.
     */
    private int chipsOn(int number) {
        NumberField cell = cell(number);
        Integer chips = controller.getFieldChipCounts().get(cell.getDefaultFieldHitZone().getId());
        return chips == null ? 0 : chips;
    }

    @Test
    public void chipValueAndRemoveMode() {
        int credit = controller.getCredit();
        // With the 5 chip, two centre taps on 17 put 10 there and one on 20 puts 5. The credit
        // therefore drops by 15.
        tap(named("COIN_UI_zeton5"));
        assertEquals(5, controller.getChipMultiplier().intValue());
        tapCell(17, 0.5f, 0.5f);
        tapCell(17, 0.5f, 0.5f);
        assertEquals(10, chipsOn(17));
        tapCell(20, 0.5f, 0.5f);
        assertEquals(credit - 15, controller.getCredit());

        tap(named("BUTTON_X"));
        assertEquals(RouletteChipMode.REMOVE_CHIP, controller.getRouletteChipMode());
        // In remove mode one tap takes every chip off 17 at once and refunds 10, leaving the
        // credit 5 below the start.
        tapCell(17, 0.5f, 0.5f);
        assertEquals(0, chipsOn(17));
        assertEquals(5, chipsOn(20));
        assertEquals(credit - 5, controller.getCredit());

        // Tapping X again leaves remove mode and clears every remaining bet, returning the 5 on
        // 20, while the chosen chip value stays at 5.
        tap(named("BUTTON_X"));
        assertEquals(RouletteChipMode.PLACE_CHIP, controller.getRouletteChipMode());
        assertTrue(controller.getFieldChipCounts().isEmpty());
        assertEquals(credit, controller.getCredit());
        assertEquals(5, controller.getChipMultiplier().intValue());

        freshRound();
        tap(named("COIN_UI_zeton1"));
        // Bets of different chip values on one field add up to a single count under its id, 155.
        // The stage still holds a single marker actor named after that id.
        for (int i = 0; i < 4; i++) {
            tap(named("ROMB_BW"));
        }
        tap(named("COIN_UI_zeton2"));
        tap(named("ROMB_BW"));
        assertEquals(10, controller.getFieldChipCounts().get(155).intValue());
        int markers = 0;
        for (Actor a : stage().getActors()) {
            markers += "CHIP_155".equals(a.getName()) ? 1 : 0;
        }
        assertEquals(1, markers);
        // In remove mode, a tap on the field takes its bet off and removes its marker actor as
        // well.
        tap(named("BUTTON_X"));
        tap(named("ROMB_BW"));
        assertNull(named("CHIP_155"));
    }

    @Test
    public void progressBarMadeMidRoundIsShorterThanFull() {
        // Resizing once betting time has begun makes the bar part way through the round. Its width
        // must then be below 90% of its maxValue.
        assertTrue(waitFor(() -> controller.getBetTimeElapsed() > 0));
        screen().resize(host.width(), host.height());
        host.frame(0.05f);
        RouletteProgressBar bar = find(RouletteProgressBar.class);
        assertTrue(bar.getWidth() < (float) field(bar, "maxValue") * 0.9f);
    }

    @Test
    public void recycleRepeatsLastRoundThenDoubles() {
        tapCell(17, 0.5f, 0.5f);
        tapCell(17, 0.9f, 0.5f);
        // Copied because the controller's map is empty in the next round, as the following
        // assertion checks.
        Map<Integer, Integer> last = new HashMap<>(controller.getFieldChipCounts());
        assertEquals(2, last.size());
        freshRound();
        assertTrue(controller.getFieldChipCounts().isEmpty());

        // The first recycle tap repeats the last round's bets exactly, and the second doubles
        // every count; one chip on a zone becomes two.
        tap(named("BUTTON_RECYCLE"));
        assertEquals(last, controller.getFieldChipCounts());
        tap(named("BUTTON_RECYCLE"));
        for (Map.Entry<Integer, Integer> bet : last.entrySet()) {
            assertEquals(bet.getValue() * 2, controller.getFieldChipCounts().get(bet.getKey()).intValue());
        }
    }

    @Test
    public void starFieldPlacesItsSeries() {
        tap(named("GSerie_ZVEZDA2"));
        // One tap on the star series field puts one chip on each of its seven field ids, so the
        // stake is 7.
        assertEquals(Map.of(9, 1, 13, 1, 25, 1, 71, 1, 91, 1, 101, 1, 111, 1), controller.getFieldChipCounts());
        assertEquals(7, controller.getStake());
    }

    @Test
    public void touchRefusedOutsideBettingOrWithoutCredit() {
        assertTrue(waitFor(() -> controller.getCurrentPhase() == Phase.RESULTS));
        tapCell(17, 0.5f, 0.5f);
        assertTrue(controller.getFieldChipCounts().isEmpty());

        freshRound();
        // With the credit set to zero directly on the controller, the same tap that would place a
        // chip during betting places nothing.
        controller.setCredit(0);
        tapCell(17, 0.5f, 0.5f);
        assertTrue(controller.getFieldChipCounts().isEmpty());
    }
}
