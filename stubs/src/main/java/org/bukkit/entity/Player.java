package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for an online player. What the server sends the client (chat lines, packets, inventory
 * updates) is kept here for the caller to read.
 */
@Getter
public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uniqueId;
    private final World world;
    private final Scoreboard scoreboard;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<Object> receivedPackets = new ArrayList<>();
    private final boolean online = true;
    @Setter
    private boolean op;
    @Setter
    private String displayName;
    @Setter
    private String playerListName;
    @Setter
    private String customName;
    private Inventory openInventory;
    private int inventoryUpdates;

    public Player(String name, World world, Scoreboard scoreboard) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
        this.scoreboard = scoreboard;
        this.displayName = name;
        this.playerListName = name;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public boolean hasPermission(String permission) {
        // Ops hold every permission here and others only those added; Bukkit instead applies each
        // permission's default, so an op can lack one and a non-op can hold one that defaults to
        // true.
        return op || permissions.contains(permission);
    }

    public Location getLocation() {
        // A fixed point here, not the player's real position.
        return new Location(world, 0, 64, 0);
    }

    public ItemStack getItemInHand() {
        return inventory.getItem(inventory.getHeldItemSlot());
    }

    /**
     * No open event is called here, unlike Bukkit.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    /**
     * Closes the open inventory, if any, and tells the plug-ins.
     */
    public void closeInventory() {
        Inventory closed = openInventory;
        if (closed != null) {
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    public void updateInventory() {
        inventoryUpdates++;
    }
}
