package com.hypixel.hytale.component;

import java.util.List;

/** Stand-in for the server's chunk of entities that one system ticks. */
public record ArchetypeChunk<E>(List<Ref<E>> refs) {
    public Ref<E> getReferenceTo(int index) {
        return refs.get(index);
    }
}
