package com.hypixel.hytale.component.system.tick;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.query.Query;

/** Stand-in for the server's system run each tick for every entity its query matches. */
public abstract class EntityTickingSystem<E> {
    public abstract Query<E> getQuery();

    public abstract void tick(float dt, int index, ArchetypeChunk<E> archetypeChunk, Store<E> store, CommandBuffer<E> commandBuffer);
}
