/*
 * Holds a decoded playerWin message: the total won, the winning number, a per-place breakdown and
 * the spin, table and time fields. WebSocketController fills it with libGDX Json and passes it to
 * RouletteController.handlePlayerWin.
 */
package com.zendelia.ruletgaja.json;

import java.util.List;

public class PlayerWin extends Command{

    private int totalWin;
    private int winNumber;

    /**
     * Amount and place pairs; null when the payload has no winStructure key.
     */
    private List<WinStructure> winStructure;
    private String idspin;
    /**
     * An Integer, so it stays null when missing, while the int fields default to 0.
     */
    private Integer ruletNo;
    private String timestamp;

    public int getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(int totalWin) {
        this.totalWin = totalWin;
    }

    public int getWinNumber() {
        return winNumber;
    }

    public void setWinNumber(int winNumber) {
        this.winNumber = winNumber;
    }

    public List<WinStructure> getWinStructure() {
        return winStructure;
    }

    public void setWinStructure(List<WinStructure> winStructure) {
        this.winStructure = winStructure;
    }

    public String getIdspin() {
        return idspin;
    }

    public void setIdspin(String idspin) {
        this.idspin = idspin;
    }

    public Integer getRuletNo() {
        return ruletNo;
    }

    public void setRuletNo(Integer ruletNo) {
        this.ruletNo = ruletNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
