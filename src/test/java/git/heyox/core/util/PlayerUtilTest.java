/*
 * Checks PlayerUtil against players joined on the test server. It covers name lookup, adding items
 * with overflow dropped into the world, hotbar slot cycling, and setting a prefix or suffix
 * through the display name, list name, custom name and a per-player scoreboard team. It also
 * builds player heads. The expectations fix the exact strings, including the 16-character limits,
 * and show that the inventory update waits for a scheduler tick.
 */
package git.heyox.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import git.heyox.core.TestServer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class PlayerUtilTest {

    @Test
    void findsOfflinePlayersByNameInAnyCase() {
        Player steve = TestServer.SERVER.join("Steve");
        // A player with a null name is joined so the lookups below must cope with a nameless
        // entry.
        TestServer.SERVER.join(null);
        // Matching ignores case and returns the same player object. An unknown name gives null
        // from both lookups.
        assertSame(steve, PlayerUtil.findOffline("sTEVE"));
        assertEquals(steve.getUniqueId(), PlayerUtil.findUUIDbyName("steve"));
        assertNull(PlayerUtil.findOffline("Nobody"));
        assertNull(PlayerUtil.findUUIDbyName("Nobody"));
    }

    @Test
    void addItemTopsUpFillsAndDropsTheRest() {
        Player player = TestServer.SERVER.join("Adder");
        PlayerInventory inventory = player.getInventory();
        // Setup: slot 0 holds 60 stone, slot 1 is empty, and every later slot holds a sword.
        inventory.setItem(0, new ItemStack(Material.STONE, 60));
        for (int slot = 2; slot < inventory.getSize(); slot++) {
            inventory.setItem(slot, new ItemStack(Material.DIAMOND_SWORD));
        }
        ItemStack stone = new ItemStack(Material.STONE, 10);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        PlayerUtil.addItem(player, stone, new ItemStack(Material.AIR), sword);

        // Trace: 4 of the 10 stone top slot 0 up to 64 and the other 6 go into empty slot 1. Air
        // is skipped, and the sword has no room, so it is dropped in the world.
        assertEquals(64, inventory.getItem(0).getAmount());
        assertEquals(new ItemStack(Material.STONE, 6), inventory.getItem(1));
        assertEquals(sword, player.getWorld().getDrops().get(player.getWorld().getDrops().size() - 1));
        // The inventory update is scheduled, not sent right away: there are none until the
        // scheduler ticks once.
        assertEquals(0, player.getInventoryUpdates());
        TestServer.SERVER.getScheduler().tick();
        assertEquals(1, player.getInventoryUpdates());

        inventory.setItem(1, null);
        PlayerUtil.addItem(player, new ItemStack(Material.STONE, 100));
        // With slot 0 already full, 100 stone fills slot 1 with 64. The other 36 are dropped as
        // one stack.
        assertEquals(new ItemStack(Material.STONE, 64), inventory.getItem(1));
        assertEquals(new ItemStack(Material.STONE, 36), player.getWorld().getDrops().get(player.getWorld().getDrops().size() - 1));
    }

    @Test
    void nextHeldSlotWrapsAndRefusesNull() {
        Player player = TestServer.SERVER.join("Holder");
        player.getInventory().setHeldItemSlot(3);
        PlayerUtil.nextHeldSlot(player);
        // The held slot moves up by one and wraps from 8 to 0 across the nine hotbar slots. A null
        // player throws IllegalArgumentException.
        assertEquals(4, player.getInventory().getHeldItemSlot());
        player.getInventory().setHeldItemSlot(8);
        PlayerUtil.nextHeldSlot(player);
        assertEquals(0, player.getInventory().getHeldItemSlot());
        assertThrows(IllegalArgumentException.class, () -> PlayerUtil.nextHeldSlot(null));
    }

    @Test
    void prefixAndSuffixNameThePlayerAndTeam() {
        Player player = TestServer.SERVER.join("Alexander");
        PlayerUtil.setPrefix(player, "&c[VIP]");
        // "&" codes become "§", and a "§r" reset goes after the prefix. The list name is cut to 16
        // characters: 9 for "§c[VIP]§r" plus 7 for "Alexand".
        assertEquals("§c[VIP]§rAlexander", player.getDisplayName());
        assertEquals("§c[VIP]§rAlexand", player.getPlayerListName());
        // The player's scoreboard has a team named after the player. Its prefix has no reset, and
        // the player is its entry.
        Team team = player.getScoreboard().getTeam("Alexander");
        assertEquals("§c[VIP]", team.getPrefix());
        assertEquals(true, team.getEntries().contains("Alexander"));

        PlayerUtil.setSuffix(player, "&7!");
        // The suffix goes on the custom name and the team suffix. A long suffix is cut to 16
        // characters: "§7" plus 14 letters.
        assertEquals("Alexander§7!", player.getCustomName());
        assertEquals("§7!", team.getSuffix());
        PlayerUtil.setSuffix(player, "&7abcdefghijklmnopq");
        assertEquals("§7abcdefghijklmn", team.getSuffix());
        PlayerUtil.clearPrefix(player);
        PlayerUtil.clearSuffix(player);
        assertEquals("", team.getPrefix());
        assertEquals("Alexander", player.getDisplayName());
    }

    @Test
    void skullIsThePlayersHead() {
        ItemStack skull = PlayerUtil.getSkull(TestServer.SERVER.join("Notch"));
        assertEquals(Material.SKULL_ITEM, skull.getType());
        // Data value 3 marks a player head rather than another skull type. Looking it up by name
        // gives an equal item.
        assertEquals(3, skull.getDurability());
        assertEquals("Notch", ((SkullMeta) skull.getItemMeta()).getOwner());
        assertEquals(skull, PlayerUtil.getSkull("Notch"));
    }
}
