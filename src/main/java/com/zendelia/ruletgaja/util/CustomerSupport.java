/*
 * Names the four kinds of customer-support contact passed to the game's support action.
 */
package com.zendelia.ruletgaja.util;

public enum CustomerSupport {
    CALL,
    SMS,
    VIBER,
    EMAIL;
}
