/*
 * Registers a saved settings file and an entity system that turns arrows which have come to rest
 * into dropped arrow items. It can also show a one-time chat notice about the settings. setup
 * writes the config, reads the notice flag once, and passes the same Config holder to
 * DropArrowSystem. The system then reads the current values on every tick.
 */
package com.melneza;

import com.melneza.config.ArrowDropConfig;
import com.melneza.systems.DropArrowSystem;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.event.events.player.PlayerConnectEvent;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.util.Config;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

public class ArrowsDropOnMissPlugin extends JavaPlugin {

    private final Config<ArrowDropConfig> dropConfig;

    /**
     * Set on the first connect after setup, so the notice reaches only that first player rather
     * than everyone who joins.
     */
    private boolean hasSentMessage = false;

    public ArrowsDropOnMissPlugin(@NonNullDecl JavaPluginInit init) {
        super(init);
        dropConfig = this.withConfig("ArrowDropConfig", ArrowDropConfig.CODEC);
    }

    @Override
    protected void setup() {
        super.setup();
        // Writes the loaded config values out to storage so the file is there for editing.
        dropConfig.save();

        // The flag is read only here, so switching the notice off takes effect on the next setup,
        // not while running.
        if(dropConfig.get().getServerMessageAboutConfig()) {
            this.getEventRegistry().register(PlayerConnectEvent.class, this::onPlayerConnect);
        }
        this.getEntityStoreRegistry().registerSystem(new DropArrowSystem(dropConfig));

    }

    private void onPlayerConnect(PlayerConnectEvent event) {
        if (hasSentMessage) return;
        hasSentMessage = true;

        PlayerRef playerRef = event.getPlayerRef();
        playerRef.sendMessage(Message.raw("ArrowsDropOnMiss Mod has a Config (in your mods folder of this world)! Adjust drop percentage & Turn off this message in the Config!").color("#e3932a"));
    }
}
