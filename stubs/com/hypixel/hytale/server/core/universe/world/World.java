package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.server.core.Message;

/** Stand-in for the server's world: its chat is printed. */
public class World {
    public void sendMessage(Message message) {
        System.out.println("[world] " + message.text());
    }
}
