/*
 * Data holder for the server's betOn message, which opens a round for bets;
 * game().getJson().fromJson fills its fields, and it has getters only. Its constraints carry the
 * stake limits of each group, and credit and betDuration arrive as whole numbers.
 */
package com.zendelia.ruletgaja.json;

import java.util.List;

/**
 * Incoming "betOn" message that opens a round for bets.
 */
public class BetOn extends Command {

    private String idspin;
    private String timestamp;
    private Constraints constraints;
    private List<Integer> lastNumbers;
    private int credit;
    private int betDuration;

    public String getIdspin() {
        return idspin;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public List<Integer> getLastNumbers() {
        return lastNumbers;
    }

    public int getCredit() {
        return credit;
    }

    public int getBetDuration() {
        return betDuration;
    }
}
