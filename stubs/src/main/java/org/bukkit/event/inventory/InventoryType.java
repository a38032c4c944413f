package org.bukkit.event.inventory;

/**
 * Stand-in for the kinds of inventory window, with their default sizes.
 */
public enum InventoryType {
    CHEST(27), HOPPER(5);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
