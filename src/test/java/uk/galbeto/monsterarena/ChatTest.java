/*
 * Drives the chat-based setup wizard through the say action, checks its answers, and then joins
 * the arena it saved.
 */
package uk.galbeto.monsterarena;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTestBase {

    @Test
    void wizardCreatesAnArenaThatCanBeJoined() {
        // The steps are option 1, name pit, 'here' for the player spawn at 10 64 10, two monster
        // spawns marked at 20 64 20 and 25 64 20, then 2, which the test expects to end setup, and
        // finally ordinary chat.
        String out = run("join Steve op", "Steve /ma setup", "Steve say 1", "Steve say pit", "Steve goto 10 64 10",
                "Steve say here", "Steve say 2", "Steve goto 20 64 20", "Steve say a", "Steve goto 25 64 20", "Steve say b",
                "Steve say 2", "Steve say hi");
        assertTrue(out.contains("Saved the arena file!"), out);
        assertTrue(out.contains("What else would you like to do?"), out);
        assertTrue(out.contains("Exiting arena setup mode..."), out);
        // Wizard answers are kept out of chat; once setup has ended, 'hi' prints as normal chat.
        assertFalse(out.contains("<Steve> pit"), out);
        assertTrue(out.contains("<Steve> hi"), out);
        out = run("Steve /ma join pit", "wait 401", "list");
        assertTrue(out.contains("Steve is at world 10.0 64.0 10.0"), out);
        assertTrue(out.contains("CREEPER \"Creeper\" health 20.0/20.0 effects [] at world 20.0 64.0 20.0"), out);
        assertTrue(out.contains("CREEPER \"Creeper\" health 20.0/20.0 effects [] at world 25.0 64.0 20.0"), out);
    }

    @Test
    void wizardRefusesAWrongOptionANameOutsideTheFolderANonNumberAndNoSpawnPoints() {
        // Each bad answer (3, ../escape, many, 0) is followed by a good one, which the wizard is
        // expected to accept.
        String out = run("join Steve op", "Steve /ma setup", "Steve say 3", "Steve say 1", "Steve say ../escape",
                "Steve say pit", "Steve say here", "Steve say many", "Steve say 0", "Steve say 1");
        assertTrue(out.contains("Invaild option selection!"), out);
        assertTrue(out.contains("That arena name is not valid!"), out);
        assertTrue(out.contains("This arena is going to be called 'pit'"), out);
        assertTrue(out.contains("The value to entered is not a valid number!"), out);
        assertTrue(out.contains("You need at least one monster spawn point!"), out);
        assertTrue(out.contains("Okay, you want 1 monster spawn points."), out);
    }
}
