package com.zendelia.ruletgaja.json;

/**
 * One limit type of the account (bronze, silver, gold) with its stake range.
 */
public class AvailableType {
    private String name;
    private boolean active;
    private Integer min_ulog;
    private Integer max_ulog;

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public Integer getMin_ulog() {
        return min_ulog;
    }

    public Integer getMax_ulog() {
        return max_ulog;
    }
}
