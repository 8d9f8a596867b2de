/*
 * Pairs an int amount with the int place it was won on, as an entry of PlayerWin's winStructure
 * list.
 */
package com.zendelia.ruletgaja.json;

public class WinStructure {
    private int amount;
    private int place;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }
}
