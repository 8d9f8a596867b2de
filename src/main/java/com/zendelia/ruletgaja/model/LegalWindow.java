package com.zendelia.ruletgaja.model;

/**
 * The legal screen that GajaRouletteLegalInfoWindow opens.
 */
public enum LegalWindow {
    ABOUT,
    PRIVACY,
    RETURNS,
    TERMS;
}
