package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.server.core.Message;

/** Stand-in for the server's connected player: prints what it is sent. */
public record PlayerRef(String username) {
    public void sendMessage(Message message) {
        System.out.println("[" + username + "] " + message.text());
    }
}
