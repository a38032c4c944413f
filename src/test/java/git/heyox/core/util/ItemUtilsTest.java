/*
 * Checks the item helpers in ItemUtils and ItemSubManager against the in-memory test server. It
 * covers display names, equality, splitting and merging stacks, lore edits, equipment arrays,
 * MythicMobs item lookup, and the have-versus-need subtraction view. Every test builds fresh
 * stacks through the stone helper, so the only state the tests share is the server reference. Many
 * assertions fix boundary behaviour that callers depend on, such as null, air, taking a whole
 * stack, and items that are needed but not held.
 */
package git.heyox.core.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Lists;

import git.heyox.core.TestServer;
import git.heyox.core.util.manager.ItemSubManager;

import io.lumine.xikage.mythicmobs.MythicMobs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ItemUtilsTest {
    /**
     * Reading TestServer.SERVER while this class initialises runs TestServer's static setup before
     * any test body.
     */
    static final Object SERVER = TestServer.SERVER;

    private static ItemStack stone(int amount) {
        return new ItemStack(Material.STONE, amount);
    }

    @Test
    void namesAndEquality() {
        // A name comes back exactly as set, colour codes included. An unnamed item and a null item
        // both give the empty string, not null.
        ItemStack named = ItemUtils.setItemDisplayName(stone(1), "§aRock");
        assertEquals("§aRock", ItemUtils.getDisplayName(named));
        assertEquals("", ItemUtils.getDisplayName(stone(1)));
        assertEquals("", ItemUtils.getDisplayName(null));
        assertFalse(ItemUtils.isItem(new ItemStack(Material.AIR)));

        // equalsItem ignores the amount (1 against 64) but compares the name and the data value (1
        // against 0). Two nulls are not equal.
        assertTrue(ItemUtils.equalsItem(stone(1), stone(64)));
        assertFalse(ItemUtils.equalsItem(named, stone(1)));
        assertFalse(ItemUtils.equalsItem(new ItemStack(Material.STONE, 1, (short) 1), stone(1)));
        assertFalse(ItemUtils.equalsItem(null, null));
    }

    @Test
    void subItemAmountRefusesTheWholeOrMore() throws Exception {
        // Trace: 10 minus 4 leaves 6 and returns true. Asking for 7 of 6 returns false and leaves
        // 6. Asking for exactly 6 would empty the stack, so it throws EmptyAmountException instead
        // of returning.
        ItemStack stack = stone(10);
        assertTrue(ItemUtils.subItemAmount(stack, 4));
        assertEquals(6, stack.getAmount());
        assertFalse(ItemUtils.subItemAmount(stack, 7));
        assertEquals(6, stack.getAmount());
        assertThrows(ItemUtils.EmptyAmountException.class, () -> ItemUtils.subItemAmount(stack, 6));
    }

    @Test
    void stacksAreMergedAndGrouped() {
        // Nulls are skipped and like items are merged up to the stack limit, so 40 + 40 stone
        // becomes 64 and 16. The amount-2 sword stack comes back as two stacks of 1. The amounts
        // are sorted because the output order is not fixed.
        List<ItemStack> full = ItemUtils.toFullItemStack(Arrays.asList(stone(40), null, stone(40), new ItemStack(Material.DIAMOND_SWORD, 2)));
        List<Integer> amounts = full.stream().map(ItemStack::getAmount).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList(1, 1, 16, 64), amounts);
        List<ItemStack> single = Collections.singletonList(stone(99));
        // A one-element list comes back equal, still holding 99 stone, without being split at 64.
        assertEquals(single, ItemUtils.toFullItemStack(single));

        // Trace: a total of 130 gives 64 + 64 + 2. The one-argument form gives a single full
        // stack, so the item's own amount of 5 is not used as the total.
        assertEquals(Arrays.asList(stone(64), stone(64), stone(2)), ItemUtils.groupItems(stone(1), 130));
        assertEquals(Collections.singletonList(stone(64)), ItemUtils.groupItems(stone(5)));
    }

    @Test
    void loresAreAddedSetAndReplaced() {
        // Trace: the lore is "one", "two", "three". Index 1 is set to "2". The regex then runs
        // line by line, and only "three" matches ^t, so it becomes "Three".
        ItemStack item = ItemUtils.addItemLore(stone(1), "one");
        List<String> more = Lists.newArrayList("two", "three");
        ItemUtils.addItemLores(item, more);
        ItemUtils.setItemLore(item, 1, "2");
        ItemUtils.replaceLore(item, "^t(.*)", "T$1");
        assertEquals(Arrays.asList("one", "2", "Three"), ItemUtils.getItemLores(item));
        ItemStack named = ItemUtils.setItemDisplayName(stone(1), "Named");
        // Replacing on an item with no lore does not create an empty lore list.
        ItemUtils.replaceLore(named, "a", "b");
        assertFalse(named.getItemMeta().hasLore());
        // getItemLores returns a copy, so clearing it leaves all three lines in the meta.
        ItemUtils.getItemLores(item).clear();
        assertEquals(3, ItemUtils.getItemMeta(item).getLore().size());

        List<String> lores = Arrays.asList("x");
        // setItemLores reads the list it is given and leaves it unchanged.
        ItemUtils.setItemLores(item, lores);
        assertEquals(Collections.singletonList("x"), lores);
        assertEquals(Collections.singletonList("x"), ItemUtils.getItemLores(item));
    }

    @Test
    void equipmentOfPlayersAndLivingEntities() {
        Player player = TestServer.SERVER.join("Knight");
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemStack helmet = stone(1);
        player.getInventory().setItem(0, sword);
        player.getEquipment().setHelmet(helmet);
        // The weapon is the item in slot 0, followed by head, chest, legs and feet. getPlayerEquip
        // returns the same array without the weapon.
        assertArrayEquals(new ItemStack[]{sword, helmet, null, null, null}, ItemUtils.getPlayerEquipAndWeapon(player));
        assertArrayEquals(new ItemStack[]{helmet, null, null, null}, ItemUtils.getPlayerEquip(player));

        LivingEntity zombie = new LivingEntity();
        zombie.getEquipment().setItemInHand(sword);
        zombie.getEquipment().setBoots(helmet);
        // For a living entity the order is hand, head, chest, legs, feet. That is why the stone
        // placed as boots appears last. A null entity gives null.
        assertArrayEquals(new ItemStack[]{sword, null, null, null, helmet}, ItemUtils.getAllEquip(zombie));
        assertArrayEquals(new ItemStack[]{null, null, null, helmet}, ItemUtils.getBodyEquip(zombie));
        assertNull(ItemUtils.getAllEquip(null));
    }

    @Test
    void mythicMobsItemIsACopy() {
        ItemStack blade = ItemUtils.setItemDisplayName(new ItemStack(Material.DIAMOND_SWORD), "Excalibur");
        MythicMobs.inst().getItemManager().registerItem("Excalibur", blade);
        ItemStack item = ItemUtils.getMMItem("Excalibur");
        // Each lookup returns an equal item but a new object, so callers can change it without
        // touching the registered one. An unregistered name gives null.
        assertEquals(blade, item);
        assertNotSame(item, ItemUtils.getMMItem("Excalibur"));
        assertNull(ItemUtils.getMMItem("Unknown"));
    }

    @Test
    void subManagerWeighsHavesAgainstNeeds() {
        ItemStack haveStone = stone(10);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        // The held list mixes in a null and an unneeded sword. ENOUGH means every need is covered.
        // lack is need minus have, so 4 - 10 = -6, and a negative value is surplus. The sword is
        // needed 0 times.
        ItemSubManager enough = ItemSubManager.get(Lists.newArrayList(haveStone, null, sword), Lists.newArrayList(stone(4)));
        assertEquals(ItemSubManager.SubState.ENOUGH, enough.getState());
        assertEquals(-6, enough.getView().get(haveStone).lack());
        assertEquals(0, enough.getView().get(sword).getNeedSub());
        // subView subtracts from the caller's own held stack (10 down to 6). It returns the two
        // remaining items, and the null is left out.
        List<ItemStack> left = enough.subView();
        assertEquals(6, haveStone.getAmount());
        assertEquals(2, left.size());

        // Needed items that are not held still get view entries keyed by the needed stack. The
        // absent sword lacks 1 and the stone lacks 20 - 10 = 10. The stone entry is found by type
        // because its key is not a local.
        ItemSubManager short1 = ItemSubManager.get(Lists.newArrayList(stone(10)), Lists.newArrayList(stone(20), sword));
        assertEquals(ItemSubManager.SubState.NOT_ENOUGH, short1.getState());
        assertEquals(1, short1.getView().get(sword).lack());
        assertEquals(10, short1.getView().values().stream().filter(v -> v.getItem().getType() == Material.STONE)
                .findFirst().get().lack());
    }
}
