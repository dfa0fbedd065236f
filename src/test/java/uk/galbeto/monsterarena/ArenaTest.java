/*
 * Plays whole arena rounds on the test server and checks its printed text. It covers joining and
 * the countdown, refused joins, the movement lock, rewards after the last kill, replacement of
 * mobs that die without a killer, and both outcomes of a player's death. Most tests begin with
 * joinPit, which leaves Steve in pit with mobs #1 and #2 out.
 */
package uk.galbeto.monsterarena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ArenaTest extends ServerTestBase {

    @Test
    void joinCountsDownAndReleasesTheArenaMobs() throws IOException {
        String out = joinPit();
        // Expects the position line right after the teleport message, so the message is sent
        // before Steve is moved to the arena's player spawn.
        assertTrue(out.contains("Teleporting you now to the arena...\nSteve is at world 10.0 64.0 10.0"), out);
        assertTrue(out.contains("Only 2 seconds left!") && out.contains("Only 1 seconds left!"), out);
        assertTrue(out.contains("The monsters have been released!"), out);
        String list = run("list");
        // Mob 1 of ARENA: '&cBoss' shows as §cBoss, health 40 is both the current and the maximum
        // health, and 'SPEED,600,1' becomes a SPEED effect of duration 600 and amplifier 1.
        assertTrue(list.contains("#1 ZOMBIE \"§cBoss\" health 40.0/40.0 effects [PotionEffect[type=SPEED, duration=600, amplifier=1]] at world 20.0 64.0 20.0"), list);
        assertTrue(list.contains("#2 ZOMBIE \"Zombie\" health 20.0/20.0 effects [] at world 22.0 64.0 20.0"), list);
    }

    @Test
    void joinRefusesANameOutsideTheFolderAMissingArenaOneInUseAndASecondArena() throws IOException {
        arena("pit", ARENA);
        arena("cave", ARENA);
        // With a real file at plugins/MonsterArena/config.yml, '../config' would resolve from the
        // arenas folder to an existing YAML file, so refusing it shows that names stay inside that
        // folder.
        Files.writeString(new File(folder, "plugins/MonsterArena/config.yml").toPath(), ARENA);
        String out = run("join Steve op", "join Alex op", "Steve /ma join ../config", "Steve /ma join nope",
                "Steve /ma join pit", "Alex /ma join pit", "Steve /ma join cave");
        // count splits on the quoted text with limit -1, so the two refusals ('../config' and
        // 'nope') give three pieces and a count of 2.
        assertEquals(2, count(out, "That arena does not exist!"), out);
        assertTrue(out.contains("[Alex] §2[§bMonsterArena§2] §cThat arena is currently in use!"), out);
        assertTrue(out.contains("[Steve] §2[§bMonsterArena§2] §cYou are already in an arena!"), out);
        assertEquals(1, count(out, "Teleporting you now"), out);
    }

    @Test
    void playersCannotMoveDuringTheCountdown() throws IOException {
        arena("pit", ARENA);
        String out = run("join Steve op", "join Alex", "Alex goto 5 64 5", "Steve /ma join pit", "Steve goto 1 64 1");
        assertTrue(out.contains("Alex is at world 5.0 64.0 5.0"), out);
        // One line comes from the join's teleport and one from the cancelled goto, which the
        // server answers by printing where Steve still is.
        assertEquals(2, count(out, "Steve is at world 10.0 64.0 10.0"), out);
        assertFalse(out.contains("world 1.0 64.0 1.0"), out);
        assertTrue(run("wait 60", "Steve goto 1 64 1").contains("Steve is at world 1.0 64.0 1.0"));
    }

    @Test
    void killingTheLastMobRewardsAndSendsThePlayerBack() throws IOException {
        joinPit();
        String out = run("Steve kill 1");
        assertFalse(out.contains("Congratulations"), out);
        out = run("Steve kill 2");
        assertTrue(out.contains("[Steve] §2[§bMonsterArena§2] §aCongratulations on killing all of the monsters!"), out);
        assertTrue(out.contains("[broadcast] §2[§bMonsterArena§2] §bSteve§a just killed all the monsters in the §bpit§a arena!"), out);
        assertTrue(out.contains("CONSOLE issued server command: /eco give Steve 1000"), out);
        // Ten FIREWORK lines are expected within these 181 ticks, and Steve goes back to 0 64 0,
        // where the join action placed him.
        out = run("wait 181");
        assertEquals(10, count(out, "FIREWORK"), out);
        assertTrue(out.contains("Teleporting you back...\nSteve is at world 0.0 64.0 0.0"), out);
        assertTrue(run("Steve /ma join").contains("§apit, "));
    }

    @Test
    void aMobDyingWithoutAKillerIsReplacedEachTime() throws IOException {
        joinPit();
        String out = run("burn 1", "burn 3");
        // Each replacement appears at mob 1's spawn point under the next entity number: #3 for #1,
        // then #4 for #3.
        assertTrue(out.contains("spawned #3 ZOMBIE at world 20.0 64.0 20.0"), out);
        assertTrue(out.contains("spawned #4 ZOMBIE at world 20.0 64.0 20.0"), out);
        assertFalse(out.contains("Could not pass"), out);
        assertTrue(run("list").contains("#4 ZOMBIE \"§cBoss\" health 40.0/40.0 effects [PotionEffect[type=SPEED, duration=600, amplifier=1]]"));
        // Killing #2 and the second replacement #4 ends the round, so replacements count as the
        // arena's mobs.
        assertTrue(run("Steve kill 2", "Steve kill 4").contains("Congratulations on killing all of the monsters!"));
    }

    @Test
    void dyingSendsThePlayerHomeOrRespawnsThemInTheArena() throws IOException {
        joinPit();
        String out = run("Steve die");
        assertTrue(out.contains("Steve is at world 0.0 64.0 0.0"), out);
        assertTrue(out.contains("removed #1") && out.contains("removed #2"), out);
        assertTrue(out.contains("RIP. You died in the arena!"), out);
        assertTrue(out.contains("inventory kept: true, level kept: true"), out);
        assertTrue(out.contains("CONSOLE issued server command: /eco take Steve 1000"), out);
        assertTrue(run("Steve /ma join").contains("§apit, "));
        arena("pit", ARENA.replace("respawn-in-arena: false", "respawn-in-arena: true"));
        out = run("Steve /ma join pit", "wait 60", "Steve goto 1 64 1", "Steve die");
        // The goto line is followed directly by the return to the arena spawn at 10 64 10, and no
        // mob is removed.
        assertTrue(out.contains("Steve is at world 1.0 64.0 1.0\nSteve is at world 10.0 64.0 10.0"), out);
        assertTrue(out.contains("You died! But you have been respawned in the arena."), out);
        assertFalse(out.contains("removed"), out);
    }
}
