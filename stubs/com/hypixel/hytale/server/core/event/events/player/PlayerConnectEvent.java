package com.hypixel.hytale.server.core.event.events.player;

import com.hypixel.hytale.server.core.universe.PlayerRef;

/** Stand-in for the server's player connect event. */
public record PlayerConnectEvent(PlayerRef playerRef) {
    public PlayerRef getPlayerRef() {
        return playerRef;
    }
}
