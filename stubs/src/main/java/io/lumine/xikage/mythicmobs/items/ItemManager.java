package io.lumine.xikage.mythicmobs.items;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for MythicMobs' item manager: items registered by name, handed out as copies.
 */
public class ItemManager {
    private final Map<String, ItemStack> items = new HashMap<>();

    public void registerItem(String name, ItemStack item) {
        items.put(name, item.clone());
    }

    public ItemStack getItemStack(String name) {
        ItemStack item = items.get(name);
        return item == null ? null : item.clone();
    }
}
