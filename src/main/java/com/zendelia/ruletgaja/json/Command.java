package com.zendelia.ruletgaja.json;

/**
 * Base of every message exchanged with the game server; "command" names the message.
 */
public class Command {

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
