/*
 * Builds the outgoing playerBet message: each map entry becomes a BetStructure holding place and
 * amount as strings in betStructure, and the Json in WebSocketController.sendMsg serializes the
 * result.
 */
package com.zendelia.ruletgaja.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientMessage extends Command{

    private List<BetStructure> betStructure = new ArrayList<>();

    /**
     * Keys become places and values become amounts through toString; the list follows the map's
     * iteration order, and an empty map gives an empty list.
     */
    public ClientMessage(Map<Integer, Integer> map) {
        setCommand("playerBet");
        for (Map.Entry<Integer, Integer> entry: map.entrySet()) {
            BetStructure bs = new BetStructure(entry.getKey().toString(), entry.getValue().toString());
            betStructure.add(bs);
        }
    }

    private class BetStructure {
        private String amount;
        private String place;

        /**
         * Takes place first and then amount, the reverse of the field order.
         */
        public BetStructure (String place, String amount) {
            this.amount = amount;
            this.place = place;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }
    }
}
