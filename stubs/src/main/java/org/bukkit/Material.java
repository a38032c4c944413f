package org.bukkit;

/**
 * Stand-in for the 1.12 materials that the plug-in and its tests use, with their ids and stack
 * sizes.
 */
public enum Material {
    AIR(0, 0), STONE(1, 64), WOOL(35, 64), DIAMOND_SWORD(276, 1), WRITTEN_BOOK(387, 16),
    SKULL_ITEM(397, 64);

    private final int id;
    private final int maxStack;

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
