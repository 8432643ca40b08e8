package com.hypixel.hytale.component.query;

import com.hypixel.hytale.component.Holder;

import java.util.Arrays;

/** Stand-in for the server's query matching entities that have all the given components. */
public record AndQuery<E>(Class<?>... types) implements Query<E> {
    public boolean test(Holder<E> holder) {
        return Arrays.stream(types).allMatch(type -> holder.getComponent(type) != null);
    }
}
