/*
 * Handles the /ma command for players. It picks a branch by argument count and then by the first
 * argument, and it checks a specific permission or MonsterArena.* before acting. With no arguments
 * it lists subcommands; setup puts the player into chat-driven setup mode through the shared
 * arenaSetup map; join either lists arenas or, when given a name, starts a run through ArenaSetup
 * after several checks; update hands off to Updater. Joining by name reads the arenas folder and
 * the shared arenasInUse and uuidToArena state that ArenaSetup fills.
 */
package uk.galbeto.monsterarena.commands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.galbeto.monsterarena.MonsterArena;
import uk.galbeto.monsterarena.Updater;
import uk.galbeto.monsterarena.arenas.Arena;
import uk.galbeto.monsterarena.arenas.ArenaSetup;

/**
 * Handles /ma. Only players get a response. A console sender gets nothing. The method returns true,
 * so the server adds no usage message.
 */
public class Commands implements CommandExecutor {

    private MonsterArena ma;

    public Commands(MonsterArena ma){
        this.ma = ma;
    }

    private String chatTag = ChatColor.DARK_GREEN + "[" + ChatColor.AQUA + "MonsterArena" + ChatColor.DARK_GREEN + "] ";
    /**
     * Header line made of the tag with its spaces removed, framed by gray dashes, and sent before
     * each multi-line listing.
     */
    private String beforeBig = ChatColor.GRAY + "------" + chatTag.replace(" ", "") + ChatColor.GRAY + "------------------------------";

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player){
            Player p = (Player) sender;
            // Calls with three or more arguments, or with an unknown first argument, fall through
            // and send nothing.
            if (args.length == 0){
                if (!p.hasPermission("MonsterArena.ListCommands") && !p.hasPermission("MonsterArena.*")){
                    p.sendMessage(chatTag + ChatColor.RED + "Error: You do not have permission to do that!");
                }else{
                    p.sendMessage(beforeBig);
                    p.sendMessage(ChatColor.GOLD + "/ma setup " + ChatColor.YELLOW + "Puts you into arena setup mode.");
                    p.sendMessage(ChatColor.GOLD + "/ma join " + ChatColor.YELLOW + "Shows current arenas that can be joined.");
                    p.sendMessage(ChatColor.GOLD + "/ma update " + ChatColor.YELLOW + "Checks SpigotMC for updates.");
                    p.sendMessage(ChatColor.GOLD + "/ma about " + ChatColor.YELLOW + "Shows information about this plugin.");
                }
            }else if (args.length == 1){
                if (args[0].equalsIgnoreCase("setup")) {
                    if (!p.hasPermission("MonsterArena.Setup")&& !p.hasPermission("MonsterArena.*")){
                        p.sendMessage(chatTag + ChatColor.RED + "Error: You do not have permission to do that!");
                    }else{
                        sender.sendMessage(chatTag + ChatColor.GREEN + "Entering arena setup mode...");
                        // An empty list marks the player as being in setup mode and replaces any
                        // earlier setup state held for them.
                        ma.arenaSetup.put(p.getUniqueId(), new ArrayList<>());
                        sender.sendMessage(chatTag + ChatColor.YELLOW + "What would you like to do?");
                        sender.sendMessage(chatTag + ChatColor.GOLD + "1. " + ChatColor.YELLOW + "Create a new arena.");
                        sender.sendMessage(chatTag + ChatColor.GOLD + "2. " + ChatColor.YELLOW + "Exit the arena setup mode.");
                        sender.sendMessage(chatTag + ChatColor.YELLOW + "Type a number in chat to select an option.");
                    }
                }else if(args[0].equalsIgnoreCase("about")){
                    // About and update are gated by the Setup permission; without it, as with
                    // join, the player receives no message.
                    if (p.hasPermission("MonsterArena.Setup") || p.hasPermission("MonsterArena.*")) {
                        p.sendMessage(beforeBig);
                        p.sendMessage(ChatColor.YELLOW + "MonsterArena v" + ma.getDescription().getVersion() + " by ExampleDev.");
                        p.sendMessage(ChatColor.YELLOW + "Find out more information at " + ma.getDescription().getWebsite());
                        p.sendMessage(ChatColor.YELLOW + "Has this plugin helped you? Please leave a review - it helps a lot!");
                    }
                }else if(args[0].equalsIgnoreCase("join")){
                    if (p.hasPermission("MonsterArena.JoinArena") || p.hasPermission("MonsterArena.*")) {
                        // Each name is appended with a trailing comma and space, so pit and cave
                        // give "pit, cave, ", and a list with no names prints only its color code.
                        String available = ChatColor.GREEN + "";
                        String inUse = ChatColor.RED + "";
                        // listFiles returns null when the arenas folder is missing, and the
                        // resulting NullPointerException is swallowed, so both lists print empty.
                        try {
                            for (File file : new File(ma.getDataFolder() + File.separator + "arenas").listFiles()) {
                                if (ma.arenasInUse.contains(file.getName().replace(".yml", ""))) {
                                    inUse = inUse + file.getName().replace(".yml", "") + ", ";
                                } else {
                                    available = available + file.getName().replace(".yml", "") + ", ";
                                }
                            }
                        }catch(NullPointerException npe){}
                        p.sendMessage(beforeBig);
                        p.sendMessage(ChatColor.GOLD + "Arenas currently available: ");
                        p.sendMessage(available);
                        p.sendMessage(ChatColor.GOLD + "Arenas currently in use: ");
                        p.sendMessage(inUse);
                    }
                }else if(args[0].equalsIgnoreCase("update")){
                    if (p.hasPermission("MonsterArena.Setup") || p.hasPermission("MonsterArena.*")) {
                        new Updater(ma).checkUpdate(true, p);
                    }
                }
            }else if(args.length == 2){
                if (args[0].equalsIgnoreCase("join")){
                    if (p.hasPermission("MonsterArena.JoinArena") || p.hasPermission("MonsterArena.*")) {
                        // Each check returns early with its own message: the name must stay inside
                        // the arenas folder, the file must exist, the arena must not be busy, and
                        // the player must not already be in a run.
                        if (!isInArenaFolder(args[1])) {
                            p.sendMessage(chatTag + ChatColor.RED + "That arena does not exist!");
                            return true;
                        }
                        // Built only after the folder check, so the path passed to Arena is known
                        // to stay inside the arenas folder.
                        Arena arena = new Arena(ma, args[1]);
                        if (!arena.getFile().exists()) {
                            p.sendMessage(chatTag + ChatColor.RED + "That arena does not exist!");
                            return true;
                        }
                        // Matched by file name without extension, which is the form ArenaSetup
                        // adds to arenasInUse.
                        if (ma.arenasInUse.contains(args[1])) {
                            p.sendMessage(chatTag + ChatColor.RED + "That arena is currently in use!");
                            return true;
                        }
                        if (ma.uuidToArena.containsKey(p.getUniqueId())) {
                            p.sendMessage(chatTag + ChatColor.RED + "You are already in an arena!");
                            return true;
                        }
                        // The constructor itself performs the teleport and starts the countdown,
                        // so the instance is not kept.
                        new ArenaSetup(p, arena, ma);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Canonical paths resolve .. and links. So pit maps to arenas/pit.yml and passes, while
     * ../config maps to config.yml beside the arenas folder and fails the startsWith test. The
     * equality test rejects a name that resolves to the folder itself, and any IOException counts
     * as outside.
     */
    private boolean isInArenaFolder(String name) {
        try {
            File base = new File(ma.getDataFolder() + File.separator + "arenas").getCanonicalFile();
            File file = new File(base, name + ".yml").getCanonicalFile();
            return file.toPath().startsWith(base.toPath()) && !file.equals(base);
        } catch (IOException e) {
            return false;
        }
    }
}
