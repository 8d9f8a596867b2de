/*
 * Reads three internal text asset files and turns them into table data. loadTableNumberFields and
 * getIndexGroupMap each return a new map parsed from a comma-separated file.
 * populateAllNumberFieldFields instead fills existing NumberField objects in place: each line is
 * routed by id to one field and split into UPPER, MIDDLE and LOWER segments. Each number in a
 * segment becomes a FieldHitZone whose position comes from its level and its index. No input is
 * validated, so a malformed line throws from array indexing or Integer.parseInt.
 */
package com.zendelia.ruletgaja.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zendelia.ruletgaja.model.FieldHitZone;
import com.zendelia.ruletgaja.model.FieldPosition;
import com.zendelia.ruletgaja.model.NumberField;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtil {

    /**
     * Level keys for the hit-zone file, matched case-insensitively; the same string is passed on
     * to getPosition to pick the row.
     */
    public static final String UPPER = "UPPER";
    public static final String MIDDLE = "MIDDLE";
    public static final String LOWER = "LOWER";

    /**
     * Keys 0, 1 and 2 map to the first three lines, each split on commas and kept as untrimmed
     * strings; for a line "1,2,3" key 0 holds ["1","2","3"]. The file must have at least three
     * lines, and any further lines are ignored.
     */
    public static Map<Integer, List<String>> loadTableNumberFields() {
        Map<Integer, List<String>> result = new HashMap<>();
        FileHandle file = Gdx.files.internal("table_numbers.txt");
        String text = file.readString();
        // The pattern accepts both \n and \r\n line ends, and split drops trailing empty strings,
        // so a final newline adds no empty line.
        String[] lines = text.split("\\r?\\n");
        for(int i=0; i<3; i++) {
            String[] numbers = lines[i].split(",");
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
            // remove entries.
            result.put(i, Arrays.asList(numbers));
        }
        return result;
    }

    /**
     * Each line has the form id:data; the id is matched against NumberField.getId, the first match
     * is filled, and ids with no matching field are skipped. Zones are appended to the field's
     * existing lists, so running this twice on the same fields doubles every zone. A line without
     * a colon makes parts[1] throw.
     */
    public static void populateAllNumberFieldFields(List<NumberField> numberFields) {
        FileHandle file = Gdx.files.internal("157.txt");
        String text = file.readString();
        String[] lines = text.split("\\r?\\n");
        for (String s : lines) {
            String[] parts = s.split(":");
            Integer number = Integer.parseInt(parts[0]);
            for (NumberField nf : numberFields) {
                if(nf.getId().equals(number)) {
                    populateNumberFieldFields(nf, parts[1]);
                    break;
                }
            }
        }
    }

    /**
     * Splits the data on ';' into LEVEL=numbers segments and sends each to the list for that
     * level; a segment naming none of the three levels is ignored. For "UPPER=3,4;LOWER=7" the
     * upper list gains zones 3 and 4 and the lower list gains zone 7.
     */
    private static void populateNumberFieldFields(NumberField numberField, String fieldsData) {
        String[] rows = fieldsData.split(";");
        for (String s : rows) {
            String[] data = s.split("=");
            if(UPPER.equalsIgnoreCase(data[0])) {
                populateFieldLevel(numberField.getUpperFieldHitZones(), data[1], data[0]);
            } else if (MIDDLE.equalsIgnoreCase(data[0])) {
                populateFieldLevel(numberField.getMiddleFieldHitZones(), data[1], data[0]);
            } else if (LOWER.equalsIgnoreCase(data[0])) {
                populateFieldLevel(numberField.getLowerFieldHitZones(), data[1], data[0]);
            }
        }
    }

    /**
     * The counter is each number's zero-based index within the level, which getPosition turns into
     * a column: "MIDDLE=5,8,9" yields zone 5 at MIDDLE_1, 8 at MIDDLE_2 and 9 at MIDDLE_3. A
     * fourth number would get a null position.
     */
    private static void populateFieldLevel(List<FieldHitZone> fieldHitZones, String levelData, String rowCode) {
        String[] data = levelData.split(",");
        int counter = 0;
        for (String number: data) {
            fieldHitZones.add(new FieldHitZone(Integer.parseInt(number), getPosition(rowCode, counter)));
            counter++;
        }
    }

    /**
     * Maps a level name and zero-based index to one of nine positions; an index outside 0 to 2 or
     * an unknown level returns null.
     */
    private static FieldPosition getPosition(String row, Integer position) {
        Integer column = position + 1;
        if(LOWER.equalsIgnoreCase(row)) {
            if(column == 1) {
                return FieldPosition.LOWER_1;
            } else if(column == 2) {
                return FieldPosition.LOWER_2;
            } else if(column == 3) {
                return FieldPosition.LOWER_3;
            }
        } else if(MIDDLE.equalsIgnoreCase(row)) {
            if(column == 1) {
                return FieldPosition.MIDDLE_1;
            } else if(column == 2) {
                return FieldPosition.MIDDLE_2;
            } else if(column == 3) {
                return FieldPosition.MIDDLE_3;
            }
        } else if(UPPER.equalsIgnoreCase(row)) {
            if(column == 1) {
                return FieldPosition.UPPER_1;
            } else if(column == 2) {
                return FieldPosition.UPPER_2;
            } else if(column == 3) {
                return FieldPosition.UPPER_3;
            }
        }
        return null;
    }

    /**
     * Each line holds two comma-separated integers, the first as key and the second as value; when
     * a key repeats, the later line wins. Every line is parsed, so a blank line inside the file
     * throws NumberFormatException.
     */
    public static Map<Integer, Integer> getIndexGroupMap() {
        Map<Integer, Integer> result = new HashMap<>();
        FileHandle file = Gdx.files.internal("IndexGroupMapping.txt");
        String text = file.readString();
        String[] lines = text.split("\\r?\\n");
        for(int i=0; i<lines.length; i++) {
            String[] numbers = lines[i].split(",");
            result.put(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]));
        }
        return result;
    }
}
