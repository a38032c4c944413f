package org.bukkit.event.inventory;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the event the server calls when a player's window closes.
 */
@Getter
@AllArgsConstructor
public class InventoryCloseEvent extends Event {
    private final Player player;
    private final Inventory inventory;
}
