/*
 * Groups the server's version lists for the Android, iOS and Windows clients; each getActive
 * method returns the first entry whose is_active flag is set.
 */
package com.zendelia.ruletgaja.json;

import java.util.List;

public class Versions {
    private List<Version> android;
    private List<Version> ios;
    private List<Version> win;

    public List<Version> getAndroid() {
        return android;
    }

    public void setAndroid(List<Version> android) {
        this.android = android;
    }

    public List<Version> getIos() {
        return ios;
    }

    public void setIos(List<Version> ios) {
        this.ios = ios;
    }

    public List<Version> getWin() {
        return win;
    }

    public void setWin(List<Version> win) {
        this.win = win;
    }

    /**
     * Returns null when no entry is active; a null list throws.
     */
    public Version getActiveWinVersion(){
        for(Version v : win) {
            if(v.getIs_active()){
                return v;
            }
        }

        return null;
    }

    public Version getActiveAndroidVersion(){
        for(Version v : android) {
            if(v.getIs_active()){
                return v;
            }
        }

        return null;
    }

    public Version getActiveIosVersion(){
        for(Version v : ios) {
            if(v.getIs_active()){
                return v;
            }
        }

        return null;
    }

}
