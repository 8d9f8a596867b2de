package com.zendelia.ruletgaja.json;

/**
 * One client version of a platform and whether the server still accepts it.
 */
public class Version {
    private String version;
    private boolean is_active;

    public String getVersion() {
        return version;
    }

    public boolean getIs_active() {
        return is_active;
    }
}
