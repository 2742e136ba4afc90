// Stands in for the game server's class.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;

import java.util.function.Consumer;

public record CommandContext(Consumer<Message> sender) {
    public void sendMessage(Message message) {
        sender.accept(message);
    }
}
