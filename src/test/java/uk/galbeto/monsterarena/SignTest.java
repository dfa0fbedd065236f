/*
 * Checks join signs: a sign whose first line is [MonsterArena] becomes a join sign only for an
 * existing arena. Right-clicking it joins that arena unless the arena is in use or gone.
 */
package uk.galbeto.monsterarena;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class SignTest extends ServerTestBase {

    @Test
    void aSignNamingAnArenaBecomesAJoinSign() throws IOException {
        arena("pit", ARENA);
        // The text after the coordinates is split at | into the four sign lines, and the missing
        // lines are left empty.
        String out = run("join Steve op", "Steve sign 5 64 5 [MonsterArena]|pit", "Steve sign 6 64 5 [MonsterArena]|nope");
        // A valid join sign gets its first line coloured §2; the invalid one keeps its text.
        assertTrue(out.contains("sign at world 5.0 64.0 5.0: §2[MonsterArena] | pit |  | "), out);
        assertTrue(out.contains("That arena does not currently exist! Create it using /ma setup"), out);
        assertTrue(out.contains("sign at world 6.0 64.0 5.0: [MonsterArena] | nope |  | "), out);
    }

    @Test
    void clickingAJoinSignJoinsItsArenaUnlessMissingOrInUse() throws IOException {
        arena("pit", ARENA);
        arena("cave", ARENA).delete();
        String out = run("join Steve op", "join Alex op", "Steve sign 5 64 5 [MonsterArena]|pit",
                "Steve click 5 64 5", "Alex click 5 64 5");
        assertTrue(out.contains("[Steve] §2[§bMonsterArena§2] §6Teleporting you now to the arena...\nSteve is at world 10.0 64.0 10.0"), out);
        assertTrue(out.contains("[Alex] §2[§bMonsterArena§2] §cThat arena is currently in use!"), out);
        arena("cave", ARENA);
        // cave exists while its sign is made and is deleted before the click.
        run("Alex sign 6 64 5 [MonsterArena]|cave");
        arena("cave", ARENA).delete();
        assertTrue(run("Alex click 6 64 5").contains("[Alex] §2[§bMonsterArena§2] §cThat arena does not exist!"));
    }
}
