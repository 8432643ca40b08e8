package com.hypixel.hytale.component;

import com.hypixel.hytale.component.system.tick.EntityTickingSystem;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the server's entity store: its entities, and the systems that tick them. */
public class Store<E> implements ComponentAccessor<E> {
    private final E externalData;
    private final List<Ref<E>> entities = new ArrayList<>();
    private final List<EntityTickingSystem<E>> systems = new ArrayList<>();

    public Store(E externalData) {
        this.externalData = externalData;
    }

    public E getExternalData() {
        return externalData;
    }

    public List<Ref<E>> getEntities() {
        return entities;
    }

    public void registerSystem(EntityTickingSystem<E> system) {
        systems.add(system);
    }

    public <T> T getComponent(Ref<E> ref, Class<T> type) {
        return ref.holder().getComponent(type);
    }

    /** No event systems run in the stand-in, so nothing cancels or changes the event. */
    public void invoke(Ref<E> ref, Object event) {
    }

    public void addEntity(Holder<E> holder, AddReason reason) {
        entities.add(new Ref<>(holder, entities.size()));
    }

    public void tick(float dt) {
        for (EntityTickingSystem<E> system : systems) {
            ArchetypeChunk<E> chunk = new ArchetypeChunk<>(entities.stream().filter(ref -> system.getQuery().test(ref.holder())).toList());
            CommandBuffer<E> buffer = new CommandBuffer<>(this);
            for (int i = 0; i < chunk.refs().size(); i++) system.tick(dt, i, chunk, this, buffer);
            buffer.added().forEach(holder -> addEntity(holder, AddReason.SPAWN));
        }
    }
}
