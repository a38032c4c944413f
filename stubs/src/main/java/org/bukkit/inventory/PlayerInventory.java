package org.bukkit.inventory;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for a player's 36 storage slots and the held hotbar slot.
 */
@Getter
@Setter
public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(null, 36, "container.inventory");
    }
}
