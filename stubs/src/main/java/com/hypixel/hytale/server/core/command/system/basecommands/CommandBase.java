// Stands in for the game server's class.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.command.system.CommandContext;

public abstract class CommandBase {
    private final String name;

    /**
     * This stub drops the description argument, while the server's command keeps it.
     */
    protected CommandBase(String name, String description) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected abstract void executeSync(CommandContext ctx);
}
