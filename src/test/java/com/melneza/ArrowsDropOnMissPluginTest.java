/*
 * Runs the plug-in end to end on StandInServer and checks what it leaves behind: captured console
 * text, the saved config JSON, or the item entities in the store. Each test goes through start,
 * which writes an optional config, loads the plug-in from a temporary mods folder, spawns resting
 * projectiles and ticks the store twice. System.out is swapped for an in-memory stream during
 * start and restored after each test, so chat lines, notices and warnings become strings the tests
 * can compare.
 */
package com.melneza;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.plugin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ArrowsDropOnMissPluginTest {
    /**
     * Tests derive expected configs from this by string replace, which works because "true" occurs
     * only once and "100.0" only once.
     */
    private static final String DEFAULTS = "ServerMessageAboutConfig: true, AllowSignatureMovesToDropArrows: false, ShowModelIdInChatDebug: false,"
        + " ArrowDropPercentageChance: 100.0, ModelIdsToItemIds: ['Arrow_Shortbow_Signature:Weapon_Arrow_Crude']";
    /**
     * Fresh per test; the plug-in's config lives at mods/ArrowsDropOnMiss/ArrowDropConfig.json.
     */
    @TempDir
    Path mods;
    /**
     * JUnit makes a new test instance per method, so each test gets its own empty store and event
     * registry.
     */
    private final StandInServer server = new StandInServer();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so restoreOutput can put the real console back even when a test fails mid-way.
     */
    private final PrintStream console = System.out;

    @AfterEach
    void restoreOutput() {
        System.setOut(console);
    }

    /** Loads the plug-in over the given config file (none when empty), lands each model at rest at (i 2 3) and ticks twice. */
    private String start(String config, String... models) throws Exception {
        // Capture starts before load, so anything printed during setup is part of the returned
        // text; autoflush keeps out current.
        System.setOut(new PrintStream(out, true));
        // Gson's JsonParser reads leniently, so the unquoted keys and single-quoted strings
        // written here parse in both the plug-in and the assertions.
        if (!config.isEmpty()) Files.writeString(Files.createDirectories(configFile().getParent()).resolve("ArrowDropConfig.json"), "{" + config + "}");
        server.load(mods);
        // Model i lands at x = i + 1 with zero velocity, so the first sits at (1 2 3) and the
        // third at (3 2 3).
        for (int i = 0; i < models.length; i++) server.spawnProjectile(models[i], new Vector3d(i + 1, 2, 3), new Vector3d());
        // Two ticks let tests check that a projectile drops its item once and not on every tick.
        server.store.tick(1);
        server.store.tick(1);
        // strip drops println's trailing line break so single lines compare directly.
        return out.toString().strip();
    }

    private Path configFile() {
        return mods.resolve("ArrowsDropOnMiss/ArrowDropConfig.json");
    }

    private JsonElement savedConfig() throws Exception {
        return JsonParser.parseString(Files.readString(configFile()));
    }

    /**
     * Formats each item entity as "id xQty (x y z) delay", for example "Weapon_Arrow_Crude x1 (1 2
     * 3) 1.0"; entities without an ItemComponent, such as the projectiles, are skipped.
     */
    private List<String> items() {
        List<String> items = new ArrayList<>();
        for (var ref : server.store.getEntities()) {
            ItemComponent item = server.store.getComponent(ref, ItemComponent.getComponentType());
            if (item != null) items.add(item.getItemStack().itemId() + " x" + item.getItemStack().quantity() + " "
                + server.store.getComponent(ref, TransformComponent.getComponentType()).getPosition().toString(NumberFormat.getInstance()) + " " + item.getPickupDelay());
        }
        return items;
    }

    @Test
    void configFileIsWrittenOnLoadWithAllKeys() throws Exception {
        start("");
        // Comparing parsed trees ignores key order and pretty-printing.
        assertEquals(JsonParser.parseString("{" + DEFAULTS + "}"), savedConfig());
    }

    @Test
    void userValuesAreUsedAndMissingKeysKeepTheirInitialValues() throws Exception {
        start("ServerMessageAboutConfig: false, ArrowDropPercentageChance: 25");
        server.connect("Alex");
        // Not stripped, so even a blank line would fail; the disabled notice must print nothing.
        assertEquals("", out.toString());
        // The integer 25 is read as a float and saved back as 25.0.
        assertEquals(JsonParser.parseString("{" + DEFAULTS.replace("true", "false").replace("100.0", "25.0") + "}"), savedConfig());
    }

    @Test
    void noticeGoesToTheFirstPlayerOnly() throws Exception {
        start("");
        server.connect("Alex");
        server.connect("Steve");
        assertEquals("[Alex] ArrowsDropOnMiss Mod has a Config (in your mods folder of this world)! Adjust drop percentage & Turn off this message in the Config!",
            out.toString().strip());
    }

    @Test
    void landedArrowDropsItsItemOnceAndNothingElseDrops() throws Exception {
        // Only the first Arrow_Crude counts: Fireball has no mapping and the signature model is
        // blocked by the default AllowSignatureMovesToDropArrows false.
        start("", "Arrow_Crude", "Fireball", "Arrow_Shortbow_Signature");
        // Still falling with velocity (0 -1 0), so it must not drop during its two ticks.
        server.spawnProjectile("Arrow_Crude", new Vector3d(4, 5, 6), new Vector3d(0, -1, 0));
        server.store.tick(1);
        server.store.tick(1);
        // At rest but given a single tick, which is not yet enough to drop.
        server.spawnProjectile("Arrow_Crude", new Vector3d(7, 8, 9), new Vector3d());
        server.store.tick(1);
        assertEquals(List.of("Weapon_Arrow_Crude x1 (1 2 3) 1.0"), items());
    }

    @Test
    void mappingEntriesPickTheItem() throws Exception {
        // 'Arrow_Bone' has no colon and expects the default Weapon_Arrow_Crude;
        // 'Arrow_Iron:Weapon:Iron' keeps everything after the first colon; unmapped Arrow_Wood
        // expects "Weapon_" plus its model id.
        start("AllowSignatureMovesToDropArrows: true, ModelIdsToItemIds: ['Arrow_Shortbow_Signature:Weapon_Arrow_Fire', 'Arrow_Bone', 'Arrow_Iron:Weapon:Iron']",
            "Arrow_Shortbow_Signature", "Arrow_Bone", "Arrow_Iron", "Arrow_Wood");
        assertEquals(List.of("Weapon_Arrow_Fire x1 (1 2 3) 1.0", "Weapon_Arrow_Crude x1 (2 2 3) 1.0", "Weapon:Iron x1 (3 2 3) 1.0",
            "Weapon_Arrow_Wood x1 (4 2 3) 1.0"), items());
    }

    @Test
    void chanceZeroNeverDropsAndTheDebugChatTellsTheLostRoll() throws Exception {
        // At 0 percent the roll always fails, and the debug line names the model.
        assertEquals("[world] (Failed by Chance) Model ID: Arrow_Crude", start("ArrowDropPercentageChance: 0, ShowModelIdInChatDebug: true", "Arrow_Crude"));
        assertEquals(List.of(), items());
    }

    @Test
    void debugChatNamesTheDroppedModel() throws Exception {
        assertEquals("[world] Model ID: Arrow_Crude", start("ShowModelIdInChatDebug: true", "Arrow_Crude"));
    }

    @Test
    void invalidItemLogsAWarningAndSpawnsNothing() throws Exception {
        // The trailing colon maps to an empty item id, which the stub's ItemStack reports as
        // invalid.
        assertTrue(start("ModelIdsToItemIds: ['Arrow_Crude:']", "Arrow_Crude").startsWith("[WARNING] Attempted to throw invalid item "));
        assertEquals(List.of(), items());
    }
}
