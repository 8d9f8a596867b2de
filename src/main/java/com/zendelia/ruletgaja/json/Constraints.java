package com.zendelia.ruletgaja.json;

import java.util.List;

/**
 * Limits of a "betOn" message.
 */
public class Constraints {
    private List<GroupLimit> groupLimits;

    public List<GroupLimit> getGroupLimits() {
        return groupLimits;
    }
}
