package com.zendelia.ruletgaja.model;

/**
 * Phases of one roulette round.
 */
public enum Phase {
    NEXT_SPIN,
    PLACE_BET,
    BETS_CLOSED,
    RESULTS;
}
