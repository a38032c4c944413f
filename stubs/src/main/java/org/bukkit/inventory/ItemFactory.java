package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Stand-in for the server's item factory: a new meta for a material, and meta equality.
 */
public class ItemFactory {
    public ItemMeta getItemMeta(Material material) {
        if (material == Material.AIR) {
            return null;
        }
        return material == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        return Objects.equals(meta1, meta2);
    }
}
