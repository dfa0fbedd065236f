package uk.galbeto.monsterarena;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Asks SpigotMC's update service, which answers with the newest version as plain text, whether a
 * newer version is out. The system property monsterarena.update-url changes the address.
 */
public class Updater {

    private MonsterArena ma;
    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";

    public Updater(MonsterArena ma){
        this.ma = ma;
    }

    /**
     * A newer version and a failed check are always told to the player; that this version is the
     * newest only when tellIfNewest is true.
     */
    public void checkUpdate(boolean tellIfNewest, Player p){
        String current = ma.getDescription().getVersion();
        try {
            URLConnection connection = new URL(System.getProperty("monsterarena.update-url",
                    "https://api.spigotmc.org/legacy/update.php?resource=")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String latest;
            try (InputStream in = connection.getInputStream()) {
                latest = new String(in.readAllBytes()).trim();
            }
            if (!latest.equals(current)){
                p.sendMessage(chatTag + ChatColor.GOLD + "MonsterArena " + latest + " is out! Get it at " + ma.getDescription().getWebsite());
            }else if (tellIfNewest){
                p.sendMessage(chatTag + ChatColor.GREEN + "You are running the newest version of MonsterArena (" + current + ").");
            }
        }catch(IOException io){
            p.sendMessage(chatTag + ChatColor.RED + "Error: Could not check for updates!");
        }
    }
}
