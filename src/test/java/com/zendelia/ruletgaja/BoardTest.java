/*
 * JUnit tests of the roulette board that RouletteScreen lays out. Before each test the screen is
 * set, one frame is run, every NumberField on the stage is indexed by its number, and
 * RouletteController is set up for the game. The zone helper touches a cell at one of nine points
 * and asks the controller which bet the touch gave, so the tests can compare the board with
 * src/main/assets/157.txt and with neighbouring cells. Other tests feed betOn messages built as
 * JSON to check the star series, chip stakes against group limits and credit, and that both
 * language bundles hold every key the sources ask for.
 */
package com.zendelia.ruletgaja;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.json.BetOn;
import com.zendelia.ruletgaja.model.FieldHitZone;
import com.zendelia.ruletgaja.model.NumberField;
import com.zendelia.ruletgaja.model.StarField;
import com.zendelia.ruletgaja.view.RouletteScreen;

import org.junit.Before;
import org.junit.Test;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The board that RouletteScreen builds from the data files, and the chip rules on it. */
public class BoardTest extends GameTest {

    /**
     * Keyed by the number each cell shows, so zone can find any cell from 0 to 36.
     */
    private final Map<Integer, NumberField> cells = new HashMap<>();
    private RouletteController controller;

    @Before
    public void buildBoard() {
        start();
        game().setScreen(new RouletteScreen(game()));
        host.frames(1);
        for (Actor a : stage().getActors()) {
            if (a instanceof NumberField) {
                cells.put(((NumberField) a).getId(), (NumberField) a);
            }
        }
        controller = RouletteController.getInstance();
        controller.initRoulette(game());
    }

    /** The bet of a cell's zone: column -1, 0, 1 (left to right) and row -1, 0, 1 (bottom to top). */
    private int zone(int number, int column, int row) {
        NumberField cell = cells.get(number);
        float size = cell.getWidth();
        // Touch points at 10, 50 and 90 percent of the cell's width; column or row -1, 0, 1 picks
        // index 0, 1, 2. Example: column 1, row -1 touches (0.9 size, 0.1 size), the lower right
        // corner.
        float[] at = {size * 0.1f, size * 0.5f, size * 0.9f};
        // The actor hit returns is ignored; the bet is read back from the controller for this cell
        // afterwards.
        cell.hit(at[column + 1], at[row + 1], true);
        return controller.getField(cell).getId();
    }

    @Test
    public void touchZonesGiveTheBetsOf157AndShareThemWithTheNeighbouringCells() throws Exception {
        assertEquals(37, cells.size());
        // Each line is "N:" and then three rows split by ";", top first; each row holds
        // "=id,id,id" for left, centre and right.
        for (String line : Files.readAllLines(Path.of("src/main/assets/157.txt"))) {
            int number = Integer.parseInt(line.substring(0, line.indexOf(':')));
            String[] rows = line.substring(line.indexOf(':') + 1).split(";");
            for (int row = -1; row <= 1; row++) {
                // Row 1, the top, reads rows[0], and row -1, the bottom, reads rows[2].
                String[] ids = rows[1 - row].split("=")[1].split(",");
                for (int column = -1; column <= 1; column++) {
                    assertEquals(line, Integer.parseInt(ids[column + 1]), zone(number, column, row));
                }
            }
        }
        // Centre bets of all cells; 37 distinct values means each number has a straight bet of its
        // own.
        Set<Integer> straights = new HashSet<>();
        for (int n = 1; n <= 36; n++) {
            straights.add(zone(n, 0, 0));
            if (n <= 33) {
                // Cell n+3 sits to the right of n, so n's right edge and n+3's left edge must give
                // one split; 34 to 36 have no cell to their right.
                assertEquals("split " + n + "/" + (n + 3), zone(n, 1, 0), zone(n + 3, -1, 0));
            }
            if (n % 3 != 0) {
                // Within a column of three, n+1 is above n, so n's top and n+1's bottom must give
                // one split; multiples of 3 are top cells.
                assertEquals("split " + n + "/" + (n + 1), zone(n, 0, 1), zone(n + 1, 0, -1));
            }
            if (n % 3 != 0 && n <= 32) {
                // The four cells around one corner must give the same bet: the upper right of n,
                // lower right of n+1, upper left of n+3 and lower left of n+4. For n = 1 these are
                // cells 1, 2, 4 and 5.
                int corner = zone(n, 1, 1);
                assertEquals(corner, zone(n + 1, 1, -1));
                assertEquals(corner, zone(n + 3, -1, 1));
                assertEquals(corner, zone(n + 4, -1, -1));
            }
        }
        straights.add(zone(0, 0, 0));
        assertEquals(37, straights.size());
        // Zero's right middle zone must match the left middle of 2, and its lower right must match
        // the upper left of 1.
        assertEquals(zone(2, -1, 0), zone(0, 1, 0));
        assertEquals(zone(1, -1, 1), zone(0, 1, -1));
        // The bottom centre zones of 1 and 4 must give different bets, unlike their shared side
        // edge.
        assertNotEquals(zone(1, 0, -1), zone(4, 0, -1));
        // The right middle zone of 36, which has no cell to its right, must give bet id 0.
        assertEquals(0, zone(36, 1, 0));
    }

    /** The numbers a bet covers, from the cells whose zones hold it. */
    private Set<Integer> numbersOf(int bet) {
        // Sorted set; its equality with the expected Set.of values goes by content.
        Set<Integer> numbers = new TreeSet<>();
        for (NumberField cell : cells.values()) {
            // A non-null result means one of the cell's zones holds this bet. Example: a split of
            // 5 and 8 is found in cells 5 and 8, giving {5, 8}.
            if (cell.hasZoneWithIndexNumber(bet) != null) {
                numbers.add(cell.getId());
            }
        }
        return numbers;
    }

    @Test
    public void starFieldsPlaceTheirSeries() {
        Map<String, Set<Set<Integer>>> series = Map.of(
                "ZVEZDA1", Set.of(Set.of(5, 8), Set.of(10, 11), Set.of(13, 16), Set.of(23, 24), Set.of(27, 30), Set.of(33, 36)),
                "ZVEZDA2", Set.of(Set.of(0, 2, 3), Set.of(4, 7), Set.of(12, 15), Set.of(18, 21), Set.of(19, 22), Set.of(25, 26, 28, 29), Set.of(32, 35)),
                "ZVEZDA3", Set.of(Set.of(1), Set.of(6, 9), Set.of(14, 17), Set.of(17, 20), Set.of(31, 34)));
        // Opens a round with credit 1000 and limits of 1 times the group number as minimum and 100
        // times it as maximum, for groups 1 to 8.
        handleBetOn(1000, 1, 100);
        int stars = 0;
        for (Actor a : stage().getActors()) {
            if (a instanceof StarField) {
                StarField star = (StarField) a;
                // Cleared for each star, so the keys left afterwards are only the bets that star
                // placed.
                controller.getFieldChipCounts().clear();
                controller.setChipsOnStarFields(star);
                Set<Set<Integer>> placed = new HashSet<>();
                for (int bet : controller.getFieldChipCounts().keySet()) {
                    placed.add(numbersOf(bet));
                }
                // Each placed bet, turned into the set of numbers it covers, must match the star's
                // expected series; the message names the star.
                assertEquals(star.getId(), series.get(star.getId()), placed);
                stars++;
            }
        }
        // Exactly three StarFields must be on the stage.
        assertEquals(3, stars);
    }

    private void handleBetOn(int credit, int min, int max) {
        StringBuilder limits = new StringBuilder();
        for (int group = 1; group <= 8; group++) {
            // Group g gets min*g and max*g. With min 5 and max 12, group 1 is 5 to 12, group 2 is
            // 10 to 24 and group 8 is 40 to 96.
            limits.append(group > 1 ? "," : "").append("{\"id\":").append(group).append(",\"min\":").append(min * group).append(",\"max\":").append(max * group).append("}");
        }
        controller.handleBetOn(game().getJson().fromJson(BetOn.class, "{\"command\":\"betOn\",\"idspin\":\"7\",\"constraints\":{\"groupLimits\":["
                + limits + "]},\"lastNumbers\":[3],\"credit\":" + credit + ",\"betDuration\":20}"));
    }

    @Test
    public void firstChipTakesMultiplierTimesMinimumAndFurtherChipsStopAtMaximum() {
        handleBetOn(1000, 5, 12);
        // Multiplier 2 times the group 1 minimum of 5 gives a first chip of 10, taking credit from
        // 1000 to 990.
        controller.setChipMultiplier(2);
        FieldHitZone straight = new FieldHitZone(zone(17, 0, 0));
        assertTrue(controller.increaseFieldChipCount(straight));
        assertEquals(10, controller.getChipCountForField(straight).intValue());
        assertEquals(990, controller.getCredit());
        // The second chip is capped at the group maximum of 12, so only 2 more credit is taken;
        // the third adds nothing, leaving 988.
        controller.increaseFieldChipCount(straight);
        assertEquals(12, controller.getChipCountForField(straight).intValue());
        controller.increaseFieldChipCount(straight);
        assertEquals(12, controller.getChipCountForField(straight).intValue());
        assertEquals(988, controller.getCredit());

        FieldHitZone split = new FieldHitZone(zone(17, 1, 0));
        controller.increaseFieldChipCount(split);
        // A split is in group 2: the minimum of 10 times multiplier 2 gives 20.
        assertEquals("a split is in the second group", 20, controller.getChipCountForField(split).intValue());
        // Bet id 154 is the red field; the group 8 minimum of 40 times 2 gives 80.
        FieldHitZone red = new FieldHitZone(154);
        controller.increaseFieldChipCount(red);
        assertEquals("the even chances are the eighth group", 80, controller.getChipCountForField(red).intValue());

        // Credit of only 12 against a group 1 minimum of 5; placing every star series must not
        // take credit below zero.
        handleBetOn(12, 5, 100);
        for (Actor a : stage().getActors()) {
            if (a instanceof StarField) {
                controller.setChipsOnStarFields((StarField) a);
            }
        }
        assertTrue("a series places no first chip that credit does not cover", controller.getCredit() >= 0);
    }

    @Test
    public void bothLanguageBundlesAnswerEveryKey() throws Exception {
        Set<String> keys = new TreeSet<>();
        // Captures the literal key of each getValue("...") call in the main sources.
        Pattern call = Pattern.compile("getValue\\s*\\(\\s*\"([^\"]+)\"");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            // The Files.walk stream is cast to Iterable so a for loop can run over it;
            // try-with-resources closes the walk.
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = call.matcher(Files.readString(file));
                while (m.find()) {
                    keys.add(m.group(1));
                }
            }
        }
        // The star keys are added by hand because GajaRouletteSeriesWindow passes them from an
        // array, which the regex cannot see.
        keys.addAll(List.of("ZVEZDA1", "ZVEZDA2", "ZVEZDA3"));
        // Both the default and the Serbian bundle must contain every key; the message names the
        // bundle and the key.
        for (String bundle : new String[]{"LanguageBundle.properties", "LanguageBundle_rs.properties"}) {
            Properties p = new Properties();
            try (FileReader in = new FileReader("src/main/assets/i18n/" + bundle)) {
                p.load(in);
            }
            for (String key : keys) {
                assertTrue(bundle + " " + key, p.containsKey(key));
            }
        }
    }
}
