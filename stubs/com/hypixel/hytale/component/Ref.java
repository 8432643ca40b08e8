package com.hypixel.hytale.component;

/** Stand-in for the server's entity reference; the stand-in store never removes an entity. */
public record Ref<E>(Holder<E> holder, int index) {
    public boolean isValid() {
        return true;
    }

    public int getIndex() {
        return index;
    }
}
