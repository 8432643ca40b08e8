package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.event.EventRegistry;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.nio.file.Path;

/** Stand-in for what the server hands a plug-in: its data folder, the event registry and the world's store. */
public record JavaPluginInit(Path dataDirectory, EventRegistry eventRegistry, Store<EntityStore> store) {
}
