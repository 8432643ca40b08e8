package com.hypixel.hytale.server.core.universe.world.storage;

import com.hypixel.hytale.server.core.universe.world.World;

/** Stand-in for the server's entity store data: the world the entities live in. */
public record EntityStore(World world) {
    public World getWorld() {
        return world;
    }
}
