package com.hypixel.hytale.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the server's event registry: hands each event to the listeners registered for its class. */
public class EventRegistry {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    public <E> void register(Class<E> type, Consumer<E> listener) {
        listeners.add(event -> {
            if (type.isInstance(event)) listener.accept(type.cast(event));
        });
    }

    public void dispatch(Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
