/*
 * Checks what enabling the plugin does: the startup log, updating arena files that lack newer
 * options, registering /ma, and StackMob support when StackMob is installed.
 */
package uk.galbeto.monsterarena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class MonsterArenaTest extends ServerTestBase {

    @Test
    void enableLogsRegistersAndUpdatesOlderArenaFiles() throws Exception {
        File old = arena("old", "arena: {countdown: 5}\n");
        File current = arena("current", "arena: {countdown: 5, on-kill: {broadcast: false}}\n");
        // The @BeforeEach server was enabled before these files existed, so a second server is
        // started to update them while it enables.
        start(false);
        // run with no actions just returns what enabling printed.
        String log = run();
        assertTrue(log.contains("MonsterArena 1.0 by ExampleDev"), log);
        assertTrue(log.contains("More information can be found at https://example.com/monsterarena"), log);
        assertTrue(log.contains("Updating arena files..."), log);
        assertFalse(log.contains("StackMob"), log);
        YamlConfiguration updated = YamlConfiguration.loadConfiguration(old);
        assertTrue(updated.getBoolean("arena.on-kill.spawn-fireworks"));
        assertEquals(List.of("eco take %player% 1000"), updated.getStringList("arena.on-death.commands.list"));
        // Defaults are added while the existing countdown of 5 is kept.
        assertEquals(5, updated.getInt("arena.countdown"));
        // A file that has the broadcast option keeps it and gets no defaults.
        YamlConfiguration kept = YamlConfiguration.loadConfiguration(current);
        assertTrue(kept.isBoolean("arena.on-kill.broadcast") && !kept.getBoolean("arena.on-kill.broadcast"));
        assertNull(kept.get("arena.on-death"));
        assertTrue(run("join Steve op", "Steve /ma").contains("/ma setup"));
    }

    @Test
    void withStackMobArenaMobsAreNotMerged() throws Exception {
        // start(true) enables StackMob before MonsterArena.
        start(true);
        assertTrue(run().contains("Enabling StackMob support..."));
        String out = joinPit();
        // Exactly two spawns and no removals show that the arena mobs are not merged.
        assertEquals(2, count(out, "spawned #"), out);
        assertFalse(out.contains("removed"), out);
    }
}
