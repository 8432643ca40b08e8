package com.hypixel.hytale.component.query;

import com.hypixel.hytale.component.Holder;

/** Stand-in for the server's entity query. */
public interface Query<E> {
    boolean test(Holder<E> holder);

    static <E> AndQuery<E> and(Class<?>... types) {
        return new AndQuery<>(types);
    }
}
