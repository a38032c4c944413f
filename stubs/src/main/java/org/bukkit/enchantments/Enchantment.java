package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an enchantment, known by its numeric id.
 */
public class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();
    public static final Enchantment DAMAGE_ALL = new Enchantment(16);

    private final int id;

    private Enchantment(int id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    public int getId() {
        return id;
    }

    /**
     * Only DAMAGE_ALL is registered here, so Bukkit's other ids give null.
     */
    public static Enchantment getById(int id) {
        return BY_ID.get(id);
    }
}
