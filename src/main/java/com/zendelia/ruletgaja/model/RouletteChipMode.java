/*
 * The two chip actions, place or remove, for a tap on the board.
 */
package com.zendelia.ruletgaja.model;

public enum RouletteChipMode {
    PLACE_CHIP,
    REMOVE_CHIP;
}
