package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a world: it keeps the items dropped into it.
 */
@Getter
public class World {
    private final List<ItemStack> drops = new ArrayList<>();

    public void dropItem(Location location, ItemStack item) {
        drops.add(item.clone());
    }
}
