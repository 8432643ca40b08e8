package com.hypixel.hytale.server.core.plugin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hypixel.hytale.component.AddReason;
import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.event.EventRegistry;
import com.hypixel.hytale.server.core.event.events.player.PlayerConnectEvent;
import com.hypixel.hytale.server.core.modules.entity.component.ModelComponent;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.modules.physics.component.Velocity;
import com.hypixel.hytale.server.core.modules.projectile.component.Projectile;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.InputStreamReader;
import java.nio.file.Path;

import org.joml.Vector3d;

/** Stand-in for the game server: loads the plug-in that manifest.json names, connects players and ticks one world. */
public class StandInServer {
    private final EventRegistry events = new EventRegistry();
    public final Store<EntityStore> store = new Store<>(new EntityStore(new World()));

    public void load(Path modsFolder) throws ReflectiveOperationException {
        JsonObject manifest = JsonParser.parseReader(new InputStreamReader(StandInServer.class.getResourceAsStream("/manifest.json"))).getAsJsonObject();
        JavaPluginInit init = new JavaPluginInit(modsFolder.resolve(manifest.get("Name").getAsString()), events, store);
        ((JavaPlugin) Class.forName(manifest.get("Main").getAsString()).getConstructor(JavaPluginInit.class).newInstance(init)).setup();
    }

    public void connect(String username) {
        events.dispatch(new PlayerConnectEvent(new PlayerRef(username)));
    }

    public void spawnProjectile(String modelAssetId, Vector3d position, Vector3d velocity) {
        store.addEntity(new Holder<>(new Projectile(), new ModelComponent(new ModelComponent.Model(modelAssetId)),
            new TransformComponent(position), new Velocity(velocity)), AddReason.SPAWN);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        StandInServer server = new StandInServer();
        server.load(Path.of("mods"));
        server.connect("Player1");
        server.connect("Player2");
        for (int i = 0; i < args.length; i++) server.spawnProjectile(args[i], new Vector3d(10 + i, 64, 20), new Vector3d());
        for (int tick = 0; tick < 3; tick++) server.store.tick(0.05f);
        for (Ref<EntityStore> ref : server.store.getEntities()) {
            ItemComponent item = server.store.getComponent(ref, ItemComponent.getComponentType());
            if (item == null) continue;
            Vector3d at = server.store.getComponent(ref, TransformComponent.getComponentType()).getPosition();
            System.out.println("[item] " + item.getItemStack().itemId() + " x" + item.getItemStack().quantity()
                + " at " + at.x + " " + at.y + " " + at.z + " pickup delay " + item.getPickupDelay());
        }
    }
}
