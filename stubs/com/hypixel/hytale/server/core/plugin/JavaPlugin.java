package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.event.EventRegistry;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.Config;

/** Stand-in for the server's plug-in base class. */
public abstract class JavaPlugin {
    private final JavaPluginInit init;

    protected JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    protected <T> Config<T> withConfig(String name, BuilderCodec<T> codec) {
        return new Config<>(init.dataDirectory().resolve(name + ".json"), codec);
    }

    protected void setup() {
    }

    public EventRegistry getEventRegistry() {
        return init.eventRegistry();
    }

    public Store<EntityStore> getEntityStoreRegistry() {
        return init.store();
    }
}
