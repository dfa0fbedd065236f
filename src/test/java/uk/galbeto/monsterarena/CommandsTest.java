/*
 * Checks the /ma subcommands: the command list, about, the list of free and busy arenas, refusal
 * without permission, and update. For update, the monsterarena.update-url property points the
 * check at a local HTTP server, so the test can answer with a newer version, the same version, or
 * no answer at all.
 */
package uk.galbeto.monsterarena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class CommandsTest extends ServerTestBase {

    @Test
    void maListsTheCommands() {
        String out = run("join Steve MonsterArena.ListCommands", "Steve /ma");
        assertTrue(out.contains("/ma setup §ePuts you into arena setup mode."), out);
        assertTrue(out.contains("/ma update §eChecks SpigotMC for updates."), out);
    }

    @Test
    void aboutShowsVersionAndWebsite() {
        String out = run("join Steve MonsterArena.Setup", "Steve /ma about");
        assertTrue(out.contains("MonsterArena v1.0 by ExampleDev."), out);
        assertTrue(out.contains("Find out more information at https://example.com/monsterarena"), out);
    }

    @Test
    void joinListsAvailableAndInUseArenas() throws IOException {
        arena("pit", ARENA);
        arena("cave", ARENA);
        String out = run("join Steve MonsterArena.JoinArena", "Steve /ma join pit", "Steve /ma join");
        // Each arena name is sent as its own message ending in ', ', in green when free and red
        // when in use.
        assertTrue(out.contains("Arenas currently available: \n[Steve] §acave, \n"), out);
        assertTrue(out.contains("Arenas currently in use: \n[Steve] §cpit, \n"), out);
    }

    @Test
    void playersWithoutPermissionAreRefused() throws IOException {
        arena("pit", ARENA);
        String out = run("join Alex", "Alex /ma", "Alex /ma setup", "Alex say 1", "Alex /ma about", "Alex /ma join",
                "Alex /ma join pit", "Alex /ma update");
        assertEquals(2, count(out, "Error: You do not have permission to do that!"), out);
        // Only two messages reach Alex, the two permission errors; setup never started, so 'say 1'
        // stays ordinary chat.
        assertEquals(2, count(out, "[Alex] "), out);
        assertTrue(out.contains("<Alex> 1"), out);
        // The wildcard node MonsterArena.* is expected to grant the command list.
        assertTrue(run("join Bob MonsterArena.*", "Bob /ma").contains("/ma setup"));
    }

    @Test
    void updateTellsOfANewerVersionTheNewestOrAFailure() throws IOException {
        // A one-element array lets the handler lambda read an answer that the test changes later.
        String[] answer = {"9.9"};
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty("monsterarena.update-url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        try {
            run("join Steve op");
            String out = run("Steve /ma update");
            assertTrue(out.contains("MonsterArena 9.9 is out! Get it at https://example.com/monsterarena"), out);
            // 1.0 matches the plugin version that about shows, so the check reports the newest
            // version.
            answer[0] = "1.0";
            out = run("Steve /ma update");
            assertTrue(out.contains("You are running the newest version of MonsterArena (1.0)."), out);
            // With the server stopped, the connection fails and the update command reports the
            // error.
            http.stop(0);
            out = run("Steve /ma update");
            assertTrue(out.contains("Error: Could not check for updates!"), out);
        } finally {
            http.stop(0);
            // Clearing the property returns Updater to the SpigotMC address for later tests.
            System.clearProperty("monsterarena.update-url");
        }
    }
}
