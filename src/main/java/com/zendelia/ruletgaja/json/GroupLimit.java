package com.zendelia.ruletgaja.json;

/**
 * Minimum and maximum stake of one group of fields.
 */
public class GroupLimit {
    private int id;
    private int min;
    private int max;

    public int getId() {
        return id;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
