package dev.fentanix.commands;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;

import javax.annotation.Nonnull;

/**
 * Example of a basic synchronous command.
 * <p>
 * This demonstrates the minimal implementation required for a command.
 */
public class ExampleCommand extends CommandBase {

    /**
     * Constructs a new ExampleCommand.
     *
     * @param name        The name of the command
     * @param description A description of what this command does
     */
    public ExampleCommand(String name, String description) {
        // The name and description are passed to CommandBase unchanged.
        super(name, description);
    }

    /**
     * The synchronous execution logic.
     *
     * @param ctx The command context containing the sender and arguments
     */
    @Override
    protected void executeSync(@Nonnull CommandContext ctx) {
        // The reply goes only to the sender held by ctx, and no command arguments are read.
        ctx.sendMessage(Message.raw("Hello from ExampleCommand!"));
    }
}
