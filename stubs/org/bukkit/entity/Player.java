// Stand-in for the Bukkit API: a player acted on the stand-in server's console.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private final List<String> permissions;

    /** A player with these permissions; "op" stands for all of them. */
    public Player(String name, Location location, List<String> permissions) {
        super(0, EntityType.PLAYER, location);
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains("op") || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** The stand-in's players stay alive where they died, so respawn has nothing to do. */
    public class Spigot {
        public void respawn() {
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
