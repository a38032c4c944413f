package org.bukkit.inventory;

import java.util.HashMap;

import lombok.Getter;

/**
 * Stand-in for an inventory: a holder, a title and a row of slots, null where empty.
 */
public class Inventory {
    @Getter
    private final InventoryHolder holder;
    @Getter
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tops up similar stacks and fills empty slots, slot by slot; returns what did not fit, by
     * argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int amount = add[i].getAmount();
            int max = add[i].getMaxStackSize();
            // Slots are taken in order, so an empty slot before a similar partial stack is filled
            // first; Bukkit tops up partial stacks before it uses empty slots.
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = add[i].clone();
                    items[slot].setAmount(Math.min(amount, max));
                    amount -= items[slot].getAmount();
                } else if (items[slot].isSimilar(add[i]) && items[slot].getAmount() < max) {
                    int put = Math.min(amount, max - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + put);
                    amount -= put;
                }
            }
            if (amount > 0) {
                ItemStack rest = add[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }
}
