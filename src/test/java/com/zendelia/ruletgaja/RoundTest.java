/*
 * Plays one full round on the demo table. It waits for a new betting phase and places two one-chip
 * bets by tapping the 17 cell. It then checks that the server received the same bets, and that the
 * credit after the results equals the start credit minus the stake plus the gain. That credit must
 * also match the server's own record.
 */
package com.zendelia.ruletgaja;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.model.NumberField;
import com.zendelia.ruletgaja.model.Phase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One whole round on the table against the server stand-in. */
public class RoundTest extends GameTest {

    /**
     * Searches only the stage's top-level actors for the number cell with that id; a missing cell
     * fails the test.
     */
    private NumberField cell(int number) {
        for (Actor a : stage().getActors()) {
            if (a instanceof NumberField && ((NumberField) a).getId() == number) {
                return (NumberField) a;
            }
        }
        throw new AssertionError(number);
    }

    @Test
    public void touchesPlaceBetsThatTheServerSettles() {
        openTable();
        RouletteController controller = RouletteController.getInstance();
        // Waiting for results and then for betting starts the taps at the beginning of a betting
        // phase, so both fall inside it.
        assertTrue(waitFor(() -> controller.getCurrentPhase() == Phase.RESULTS));
        assertTrue(waitFor(() -> controller.getCurrentPhase() == Phase.PLACE_BET));
        assertEquals(server.credit("guest"), controller.getCredit());
        int credit = controller.getCredit();

        NumberField seventeen = cell(17);
        float size = seventeen.getWidth();
        tap(seventeen, size / 2, size / 2);
        // A tap near the right edge hits a different bet zone of the same cell, so the two taps
        // make two separate bets, as the size check below requires.
        tap(seventeen, size * 0.9f, size / 2);
        Map<Integer, Integer> placed = Map.copyOf(controller.getFieldChipCounts());
        assertEquals(2, placed.size());
        assertEquals(credit - 2, controller.getCredit());

        assertTrue(waitFor(() -> placed.equals(server.lastBets)));
        assertTrue(waitFor(() -> controller.getCurrentPhase() == Phase.RESULTS));
        host.frames(2);
        assertTrue(cell(controller.getCurrentNumber()).isBlinking());
        int gain = controller.getGain();
        assertTrue(waitFor(() -> controller.getCurrentPhase() == Phase.PLACE_BET));
        // For example, a start credit of 100 and a gain of 36 must give 100 - 2 + 36 = 134.
        assertEquals(credit - 2 + gain, controller.getCredit());
        assertEquals(server.credit("guest"), controller.getCredit());
    }
}
