// Stands in for the game server's class, beside CommandBase to call executeSync.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandRegistry {
    private final Map<String, CommandBase> commands = new HashMap<>();

    public void registerCommand(CommandBase command) {
        commands.put(command.getName(), command);
    }

    public CommandBase getCommand(String name) {
        return commands.get(name);
    }

    public void execute(String name, CommandContext ctx) {
        commands.get(name).executeSync(ctx);
    }
}
