package org.bukkit;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for a Bukkit server: its plug-ins, services, scheduler, item factory, one world, one
 * scoreboard and the players who have joined it.
 */
@Getter
public abstract class Server {
    private final File pluginFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ItemFactory itemFactory = new ItemFactory();
    private final World world = new World();
    private final Scoreboard mainScoreboard = new Scoreboard();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final Map<String, Player> seen = new LinkedHashMap<>();

    protected Server(File pluginFolder) {
        this.pluginFolder = pluginFolder;
    }

    public abstract String getName();

    /**
     * A player joins under this name; the server remembers everyone who joined.
     */
    public Player join(String name) {
        Player player = new Player(name, world, mainScoreboard);
        seen.put(name, player);
        return player;
    }

    public OfflinePlayer[] getOfflinePlayers() {
        return seen.values().toArray(new OfflinePlayer[0]);
    }
}
