package com.zendelia.ruletgaja.model;

/**
 * The nine touch zones of a field: row (lower, middle, upper) and left, centre, right.
 */
public enum FieldPosition {
    LOWER_1,
    LOWER_2,
    LOWER_3,
    MIDDLE_1,
    MIDDLE_2,
    MIDDLE_3,
    UPPER_1,
    UPPER_2,
    UPPER_3;
}
