// Stand-in for a Bukkit server: a console host that loads the plugin of plugin.yml, and the Server
// members the plugin calls. Players are acted by lines on standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import uk.galbeto.stackmob.StackMob;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Location, Block> blocks = new HashMap<>();
    /** Each task with the tick it runs next and its period. */
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private long tick;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    /** A server whose plugins keep their data under folder/plugins, printing what happens to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Starts in the working folder; the argument StackMob installs the StackMob stand-in. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.start(Arrays.asList(args).contains("StackMob"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.act(line);
        }
    }

    /** Loads plugin.yml from the class path, creates its main class and enables it. */
    public void start(boolean stackMob) throws Exception {
        if (stackMob) {
            enable(new StackMob(), new PluginDescriptionFile("StackMob", "1.0", null));
        }
        Map<String, Object> yml;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        // Only the command names from plugin.yml are registered, not their aliases, unlike
        // Bukkit's command map.
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put(name.toString(), new Command(name.toString()));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        enable(plugin, new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("website")));
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(description, new File(folder, "plugins" + File.separator + description.getName()));
        pluginManager.addPlugin(plugin);
        print("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
    }

    /** Carries out one action line; README.md lists them. */
    public void act(String line) {
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "join" -> {
                    Player p = new Player(w[1], new Location(world, 0, 64, 0), Arrays.asList(w).subList(2, w.length));
                    players.put(w[1], p);
                    print(p + " joined at " + p.getLocation());
                }
                case "spawn" -> world.spawnEntity(location(w, 2), EntityType.valueOf(w[1].toUpperCase()));
                case "wait" -> {
                    for (long i = Long.parseLong(w[1]); i > 0; i--) {
                        tick();
                    }
                }
                case "list" -> world.getEntities().forEach(this::describe);
                case "where" -> print(w[1] + " is at " + player(w[1]).getLocation());
                case "burn" -> die((LivingEntity) entity(w[1]));
                case "" -> { }
                default -> act(player(w[0]), w, line.trim());
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
    }

    private void act(Player p, String[] w, String line) {
        if (w[1].startsWith("/")) {
            dispatchCommand(p, rest(line, 1).substring(1));
            return;
        }
        switch (w[1]) {
            case "say" -> {
                // Here the chat event is fired on the calling thread; Bukkit fires
                // AsyncPlayerChatEvent for players' chat off the main thread.
                if (!call(new AsyncPlayerChatEvent(p, rest(line, 2))).isCancelled()) {
                    print("<" + p.getName() + "> " + rest(line, 2));
                }
            }
            case "goto" -> {
                if (call(new PlayerMoveEvent(p)).isCancelled()) {
                    print(p + " is at " + p.getLocation());
                } else {
                    p.teleport(location(w, 2));
                }
            }
            case "sign" -> {
                String[] lines = Arrays.copyOf((rest(line, 5) + "|||").split("\\|", -1), 4);
                SignChangeEvent e = call(new SignChangeEvent(p, lines));
                Location at = location(w, 2);
                // The sign gets the event's lines even if a listener cancelled the event, whereas
                // Bukkit would leave the sign's text unchanged.
                blocks.put(at, new Block(new Sign(e.getLines())));
                print("sign at " + at + ": " + String.join(" | ", e.getLines()));
            }
            case "click" -> call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, blocks.getOrDefault(location(w, 2), new Block(new BlockState()))));
            case "kill" -> {
                LivingEntity mob = (LivingEntity) entity(w[2]);
                // Bukkit takes the killer from the last damage a player dealt; here the kill
                // action sets it directly.
                mob.killer = p;
                die(mob);
            }
            case "die" -> {
                // Only the event is fired: unlike on Bukkit, the player's health, drops and
                // respawn are untouched.
                PlayerDeathEvent e = call(new PlayerDeathEvent(p));
                print(p + " died; inventory kept: " + e.getKeepInventory() + ", level kept: " + e.getKeepLevel());
            }
            default -> print("Unknown action: " + w[1]);
        }
    }

    /** The text of a line after its first n words. */
    private static String rest(String line, int n) {
        return line.split(" +", n + 1)[n];
    }

    private Location location(String[] w, int i) {
        return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("no player or action " + name);
        }
        return players.get(name);
    }

    private Entity entity(String id) {
        return world.getEntities().stream().filter(e -> e.getEntityId() == Integer.parseInt(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + id));
    }

    private void die(LivingEntity entity) {
        call(new EntityDeathEvent(entity));
        entity.remove();
    }

    private void describe(Entity e) {
        if (e instanceof LivingEntity le) {
            print(e + " \"" + le.getCustomName() + "\" health " + le.getHealth() + "/" + le.getMaxHealth() + " effects " + le.getActivePotionEffects() + " at " + e.getLocation());
        } else {
            print(e + " " + ((Firework) e).getFireworkMeta() + " at " + e.getLocation());
        }
    }

    private <T extends Event> T call(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    /** Runs one tick of the scheduler: each task that is due runs, and cancelled tasks are dropped. */
    private void tick() {
        // Ticks advance only through the wait action, not 20 times a second as on a Bukkit server.
        tick++;
        for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (task.getValue()[0] <= tick && !task.getKey().isCancelled()) {
                task.getValue()[0] = tick + task.getValue()[1];
                try {
                    task.getKey().run();
                } catch (RuntimeException e) {
                    print("Task failed: " + e);
                }
            }
        }
        tasks.keySet().removeIf(BukkitRunnable::isCancelled);
    }

    /** Runs task after delay ticks (the next tick for 0), then every period ticks until it is cancelled. */
    public void schedule(BukkitRunnable task, long delay, long period) {
        tasks.put(task, new long[] {tick + delay, period});
    }

    public void print(String text) {
        out.println(text);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public void broadcastMessage(String message) {
        // Bukkit sends a broadcast to each player and the console; here it is printed once, marked
        // [broadcast].
        print("[broadcast] " + message);
    }

    /** Runs a plugin's command as sender, or tells the sender that the command is unknown. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Every dispatch is printed, the console's included, which lets the tests see the plugin's
        // commands; a Bukkit server does not log commands that a plugin dispatches as the console.
        print(sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
