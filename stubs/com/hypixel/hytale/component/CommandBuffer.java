package com.hypixel.hytale.component;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the server's command buffer: entities added here land in the store after the tick. */
public record CommandBuffer<E>(Store<E> store, List<Holder<E>> added) implements ComponentAccessor<E> {
    CommandBuffer(Store<E> store) {
        this(store, new ArrayList<>());
    }

    public <T> T getComponent(Ref<E> ref, Class<T> type) {
        return store.getComponent(ref, type);
    }

    public void invoke(Ref<E> ref, Object event) {
        store.invoke(ref, event);
    }

    public void addEntity(Holder<E> holder, AddReason reason) {
        added.add(holder);
    }
}
