package io.lumine.xikage.mythicmobs;

import io.lumine.xikage.mythicmobs.items.ItemManager;

import lombok.Getter;

/**
 * Stand-in for MythicMobs: the plug-in's instance and its item manager.
 */
@Getter
public class MythicMobs {
    private static final MythicMobs INST = new MythicMobs();
    private final ItemManager itemManager = new ItemManager();

    public static MythicMobs inst() {
        return INST;
    }
}
