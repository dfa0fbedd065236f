package uk.galbeto.monsterarena;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin on the stand-in server, enabled from plugin.yml as the README's start does, and
 * acts players with the server's console actions.
 */
abstract class ServerTestBase {

    /** Two zombies two blocks apart, released after a countdown of 2. */
    static final String ARENA = """
            player: {spawn: {x: 10, y: 64, z: 10, yaw: 0, pitch: 0, world: world}}
            monster:
              1: {spawn: {x: 20, y: 64, z: 20, world: world}, type: ZOMBIE, health: 40, custom-name: '&cBoss', potion-effects: ['SPEED,600,1']}
              2: {spawn: {x: 22, y: 64, z: 20, world: world}, type: ZOMBIE, health: 20, custom-name: Zombie}
            arena:
              countdown: 2
              on-kill: {broadcast: true, spawn-fireworks: true, commands: {enabled: true, list: ['eco give %player% 1000']}}
              on-death: {respawn-in-arena: false, keep-drops: true, commands: {enabled: true, list: ['eco take %player% 1000']}}
            """;

    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        start(false);
    }

    void start(boolean stackMob) throws Exception {
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start(stackMob);
    }

    /** Carries out the actions and gives what the server printed since the last call. */
    String run(String... actions) {
        for (String action : actions) {
            server.act(action);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    File arena(String name, String yaml) throws IOException {
        File file = new File(folder, "plugins/MonsterArena/arenas/" + name + ".yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), yaml);
        return file;
    }

    /** Steve, with every permission, joins the arena pit and waits until its mobs #1 and #2 are out. */
    String joinPit() throws IOException {
        arena("pit", ARENA);
        return run("join Steve op", "Steve /ma join pit", "wait 60");
    }

    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
