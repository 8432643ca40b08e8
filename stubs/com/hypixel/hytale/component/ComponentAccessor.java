package com.hypixel.hytale.component;

/** Stand-in for the server's component accessor. */
public interface ComponentAccessor<E> {
    <T> T getComponent(Ref<E> ref, Class<T> type);

    void invoke(Ref<E> ref, Object event);

    void addEntity(Holder<E> holder, AddReason reason);
}
