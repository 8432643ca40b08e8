package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the server's entity holder: components by their class. */
public class Holder<E> {
    private final Map<Class<?>, Object> components = new HashMap<>();

    public Holder(Object... components) {
        for (Object component : components) this.components.put(component.getClass(), component);
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }
}
