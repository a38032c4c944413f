/*
 * Checks the NBT and item wrappers against the running server. It covers compound and list tags of
 * every value type, UUID storage, tag equality and cloning, and attribute modifiers built through
 * ItemUtils. It also covers item serialization, conversion between Bukkit and server items, and
 * the packet serializer. Most checks build a tag or item, change it through a wrapper, then read
 * it back another way.
 */
package git.heyox.core.nms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Lists;

import git.heyox.core.TestServer;
import git.heyox.core.nms.nbt.WNBTBase;
import git.heyox.core.nms.nbt.WNBTNumber;
import git.heyox.core.nms.nbt.WNBTTagByte;
import git.heyox.core.nms.nbt.WNBTTagByteArray;
import git.heyox.core.nms.nbt.WNBTTagCompound;
import git.heyox.core.nms.nbt.WNBTTagEnd;
import git.heyox.core.nms.nbt.WNBTTagInt;
import git.heyox.core.nms.nbt.WNBTTagIntArray;
import git.heyox.core.nms.nbt.WNBTTagList;
import git.heyox.core.nms.nbt.WNBTTagLong;
import git.heyox.core.nms.nbt.WNBTTagShort;
import git.heyox.core.nms.nbt.WNBTTagString;
import git.heyox.core.nms.packet.WPacketDataSerializer;
import git.heyox.core.util.ItemUtils;
import git.heyox.core.util.ItemUtils.AttributeBuilder.Slot;
import git.heyox.core.util.ItemUtils.AttributeBuilder.Type;
import git.heyox.core.util.NMSUtil;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class NBTTest {
    /**
     * Reading TestServer.SERVER in a static field means that initialising this class starts the
     * server and enables the plugin before any wrapper is used.
     */
    static final Object SERVER = TestServer.SERVER;

    /**
     * Builds a new diamond sword with damage 12, a name and two lore lines on each call, so a test
     * may change it freely.
     */
    private static ItemStack blade() {
        ItemStack blade = ItemUtils.setItemDisplayName(new ItemStack(Material.DIAMOND_SWORD, 1, (short) 12), "§bBlade");
        return ItemUtils.setItemLores(blade, Lists.newArrayList("§7sharp", "§7old"));
    }

    @Test
    void workEditsTheTagAndSetsUnbreakable() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        assertTrue(NMSUtil.getMainCompound(sword).isEmpty());
        // work hands the item's tag to the lambda and returns the changed item. The test then
        // expects the input sword to still have no meta.
        ItemStack owned = NMSUtil.work(sword, tag -> tag.setString("Owner", "Steve"));
        ItemStack unbreakable = ItemUtils.setUnbreakable(owned, true);

        WNBTTagCompound tag = NMSUtil.getMainCompound(unbreakable);
        // Unbreakable is stored as the byte 1.
        assertEquals(1, tag.getByte("Unbreakable"));
        assertEquals("Steve", tag.getString("Owner"));
        assertFalse(sword.hasItemMeta());
        // toNMS refuses air with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> NMSUtil.toNMS(new ItemStack(Material.AIR)));
    }

    @Test
    void attributeModifiersAreAppendedAndRemoved() {
        ItemStack sword = ItemUtils.getAttributeBuilder(new ItemStack(Material.DIAMOND_SWORD))
                .append(Type.DAMAGE, "dmg", 5)
                .append(Type.MAX_HEALTH, "hp", 4, true, Slot.MAIN_HAND)
                .append(Type.DAMAGE, "dmg2", 7)
                .build();
        // Modifiers come back in append order, so index 1 is the max-health one.
        WNBTTagList attrs = NMSUtil.getMainCompound(sword).getList("AttributeModifiers", 10);
        assertEquals(3, attrs.size());
        WNBTTagCompound hp = attrs.getCompound(1);
        assertEquals("generic.maxHealth", hp.getString("AttributeName"));
        assertEquals("hp", hp.getString("Name"));
        assertEquals(4, hp.getInt("Amount"));
        // Passing true to append gives Operation 1, and the shorter form writes no Slot key.
        assertEquals(1, hp.getInt("Operation"));
        // Slot.MAIN_HAND is written as mainhand.
        assertEquals("mainhand", hp.getString("Slot"));
        // The modifier carries UUIDMost and UUIDLeast, both expected with type id 3.
        assertTrue(hp.hasKeyOfType("UUIDMost", 3) && hp.hasKeyOfType("UUIDLeast", 3));
        assertFalse(attrs.getCompound(0).hasKey("Slot"));

        ItemStack removed = ItemUtils.getAttributeBuilder(sword).remove(Type.DAMAGE).build();
        attrs = NMSUtil.getMainCompound(removed).getList("AttributeModifiers", 10);
        // From dmg, hp and dmg2, remove(DAMAGE) takes out only dmg and leaves hp and dmg2 in
        // order.
        assertEquals(2, attrs.size());
        assertEquals("hp", attrs.getCompound(0).getString("Name"));
        assertEquals("dmg2", attrs.getCompound(1).getString("Name"));
        // Removing a type that the item has no modifier for returns the same item instance.
        assertSame(removed, ItemUtils.getAttributeBuilder(removed).remove(Type.ARMOR).build());
    }

    @Test
    void itemsSerializeAndComeBack() {
        ItemStack blade = ItemUtils.setUnbreakable(blade(), true);
        ItemStack back = ItemUtils.deserialize(ItemUtils.serialize(blade));
        // The round trip keeps name, lore, damage and the Unbreakable flag, so the two items
        // compare equal.
        assertEquals(blade, back);
        assertEquals(Lists.newArrayList("§7sharp", "§7old"), ItemUtils.getItemLores(back));
        assertTrue(NMSUtil.getMainCompound(back).getBoolean("Unbreakable"));

        ItemStack[] items = {blade, null, new ItemStack(Material.STONE, 20)};
        ItemStack[] array = ItemUtils.deserializeArray(ItemUtils.serializeArray(items));
        assertEquals(blade, array[0]);
        // A null entry comes back as an air item, not as null.
        assertEquals(Material.AIR, array[1].getType());
        assertEquals(items[2], array[2]);
    }

    @Test
    void compoundSetsAndGetsEveryType() {
        // createNBTTag makes an empty wrapper of the requested class.
        WNBTTagCompound tag = WNBTBase.createNBTTag(WNBTTagCompound.class);
        assertTrue(tag.isEmpty());
        tag.setByte("b", (byte) 1);
        tag.setShort("s", (short) 2);
        tag.setInt("i", 3);
        tag.setLong("l", 4L);
        tag.setFloat("f", 5.5F);
        tag.setDouble("d", 6.5D);
        tag.setString("str", "x");
        tag.setByteArray("ba", new byte[]{1, 2});
        tag.setIntArray("ia", new int[]{3, 4});
        tag.setBoolean("bool", true);
        WNBTTagCompound nested = WNBTBase.createNBTTag(WNBTTagCompound.class);
        nested.setInt("n", 9);
        tag.set("nested", nested);
        WNBTTagList list = WNBTBase.createNBTTag(WNBTTagList.class);
        list.add(new WNBTTagString("a"));
        tag.set("list", list);

        assertEquals(1, tag.getByte("b"));
        assertEquals(2, tag.getShort("s"));
        assertEquals(3, tag.getInt("i"));
        assertEquals(4L, tag.getLong("l"));
        assertEquals(5.5F, tag.getFloat("f"));
        assertEquals(6.5D, tag.getDouble("d"));
        assertEquals("x", tag.getString("str"));
        assertArrayEquals(new byte[]{1, 2}, tag.getByteArray("ba"));
        assertArrayEquals(new int[]{3, 4}, tag.getIntArray("ia"));
        assertTrue(tag.getBoolean("bool"));
        assertEquals(9, tag.getCompound("nested").getInt("n"));
        assertEquals("a", tag.getList("list", 8).getString(0));

        // get returns the stored wrapper, here a WNBTTagInt for the key set with setInt.
        assertEquals(3, ((WNBTTagInt) tag.get("i")).asInt());
        assertEquals("x", tag.get("str", WNBTTagString.class).getData());
        // Asking for a class other than the stored one throws IllegalArgumentException. A missing
        // key gives null in both forms.
        assertThrows(IllegalArgumentException.class, () -> tag.get("i", WNBTTagLong.class));
        assertNull(tag.get("missing"));
        assertNull(tag.get("missing", WNBTTagString.class));
        // An int key reports type id 3 and a long key reports 4; hasKeyOfType compares against
        // that id.
        assertEquals(3, tag.getTypeId("i"));
        assertTrue(tag.hasKeyOfType("l", 4));
        assertFalse(tag.hasKeyOfType("l", 3));
        // Twelve keys: ten scalar and array values, the nested compound and the list.
        assertEquals(12, tag.size());
        assertTrue(tag.getKeySet().contains("ia"));
        tag.remove("l");
        assertFalse(tag.hasKey("l"));
        // The clone is deep: setting n on the copy's nested compound leaves the original's 9.
        WNBTTagCompound copy = tag.clone();
        assertEquals(9, copy.getCompound("nested").getInt("n"));
        copy.getCompound("nested").setInt("n", 1);
        assertEquals(9, tag.getCompound("nested").getInt("n"));
    }

    @Test
    void uuidIsKeptAsTwoLongs() {
        WNBTTagCompound tag = WNBTBase.createNBTTag(WNBTTagCompound.class);
        assertFalse(tag.hasUUID());
        UUID id = UUID.randomUUID();
        // The UUID is stored as two longs, OwnerMost and OwnerLeast, and read back from them.
        tag.setUUID("Owner", id);
        assertEquals(id, tag.getUUID("Owner"));
        assertTrue(tag.hasUUID("Owner"));
        assertFalse(tag.hasUUID("Nobody"));
        assertEquals(id.getMostSignificantBits(), tag.getLong("OwnerMost"));
        assertEquals(id.getLeastSignificantBits(), tag.getLong("OwnerLeast"));
        // The forms without arguments use UUID as the key prefix, so UUIDMost appears.
        tag.setUUID();
        assertTrue(tag.hasUUID() && tag.hasKey("UUIDMost"));
    }

    @Test
    void tagsAreEqualWhenTheirServerTagsAre() {
        WNBTTagInt five = WNBTBase.createNBTTag(WNBTTagInt.class, 5);
        assertTrue(five.equals(five) && five.equals(WNBTBase.createNBTTag(WNBTTagInt.class, 5)));
        // Equality depends on type as well as value: an int 5 does not equal a long 5.
        assertFalse(five.equals(WNBTBase.createNBTTag(WNBTTagInt.class, 6)) || five.equals(new WNBTTagLong(5L)));
        WNBTTagString abc = WNBTBase.createNBTTag(WNBTTagString.class, "abc");
        assertTrue(abc.equals(abc) && abc.equals(WNBTBase.createNBTTag(WNBTTagString.class, "abc")));
        assertFalse(abc.equals(WNBTBase.createNBTTag(WNBTTagString.class, "xyz")));
    }

    @Test
    void listAddsSetsGetsAndRemoves() {
        WNBTTagList list = WNBTBase.createNBTTag(WNBTTagList.class);
        assertTrue(list.isEmpty());
        list.add(new WNBTTagInt(1));
        list.add(new WNBTTagInt(2));
        list.add(new WNBTTagInt(3));
        // set replaces index 1, so the list holds 1, 20 and 3, and its element type is the int id,
        // 3.
        list.set(1, new WNBTTagInt(20));
        assertEquals(3, list.size());
        assertEquals(3, list.getListType());
        assertEquals(20, list.getInt(1));
        assertEquals(3, ((WNBTNumber) list.get(2)).asInt());
        // remove returns the removed element and leaves 20 and 3.
        assertEquals(1, ((WNBTTagInt) list.remove(0)).asInt());
        assertEquals(2, list.size());
        // Once the list holds ints, adding a string throws.
        assertThrows(RuntimeException.class, () -> list.add(new WNBTTagString("x")));

        // The clone is independent: adding to it leaves the original at two elements.
        WNBTTagList copy = (WNBTTagList) list.clone();
        copy.add(new WNBTTagInt(9));
        assertEquals(2, list.size());
        assertEquals(3, copy.size());

        WNBTTagList arrays = WNBTBase.createNBTTag(WNBTTagList.class);
        arrays.add(new WNBTTagIntArray(new int[]{1, 2}));
        assertArrayEquals(new int[]{1, 2}, arrays.getIntArray(0));
    }

    @Test
    void everyTagClonesAndNumbersRead() {
        assertEquals(7, new WNBTTagByte((byte) 7).clone().asByte());
        assertEquals(8, new WNBTTagShort((short) 8).clone().asShort());
        WNBTTagInt nine = new WNBTTagInt(9).clone();
        assertEquals(9, nine.asInt());
        // Through the number wrapper, an int tag also reads as a double and as a float.
        assertEquals(9D, nine.asDouble());
        assertEquals(9F, nine.asFloat());
        assertEquals(3, nine.getTypeId());
        assertEquals(10L, new WNBTTagLong(10L).clone().asLong());
        assertEquals("hi", new WNBTTagString("hi").clone().getData());
        assertArrayEquals(new byte[]{1}, new WNBTTagByteArray(new byte[]{1}).clone().getData());
        assertArrayEquals(new int[]{2}, new WNBTTagIntArray(new int[]{2}).clone().getData());
        // The end tag clones too and reports type id 0.
        assertEquals(0, WNBTBase.createNBTTag(WNBTTagEnd.class).clone().getTypeId());
    }

    @Test
    void serverItemsConvertBothWays() {
        ItemStack blade = blade();
        WrapperItemStack nms = WrapperCraftItemStack.asNMSCopy(blade);
        // The display name sits under Name in the display compound of the server item's tag.
        assertEquals("§bBlade", nms.getTag().getCompound("display").getString("Name"));
        assertEquals(blade, WrapperCraftItemStack.asBukkitCopy(nms));
        // copyNMSStack copies the item with a new amount, here 3.
        assertEquals(3, NMSUtil.toItem(WrapperCraftItemStack.copyNMSStack(nms, 3)).getAmount());

        ItemMeta meta = WrapperCraftItemStack.getItemMeta(nms);
        assertEquals("§bBlade", meta.getDisplayName());
        meta.setDisplayName("§cEdge");
        // setItemMeta reports success, and the new name shows on the item converted back.
        assertTrue(WrapperCraftItemStack.setItemMeta(nms, meta));
        assertEquals("§cEdge", ItemUtils.getDisplayName(NMSUtil.toItem(nms)));

        ItemStack sharp = blade();
        sharp.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
        WrapperItemStack nmsSharp = WrapperCraftItemStack.asNMSCopy(sharp);
        assertTrue(WrapperCraftItemStack.hasItemMeta(nmsSharp));
        assertEquals(Material.DIAMOND_SWORD, WrapperCraftItemStack.getType(nmsSharp));
        assertEquals(5, (int) WrapperCraftItemStack.getEnchantments(nmsSharp).get(Enchantment.DAMAGE_ALL));
        // The enchantment list holds compounds whose lvl is read as a short.
        assertEquals(5, WrapperCraftItemStack.getEnchantmentList(nmsSharp).getCompound(0).getShort("lvl"));

        WrapperItemStack plain = WrapperCraftItemStack.asNMSCopy(new ItemStack(Material.STONE));
        assertFalse(plain.hasTag());
        assertNull(plain.getTag());
        // A plain stone has no tag until makeTag creates one and returns true.
        assertTrue(WrapperCraftItemStack.makeTag(plain) && plain.hasTag());
        WNBTTagCompound tag = WNBTBase.createNBTTag(WNBTTagCompound.class);
        tag.setInt("x", 1);
        plain.setTag(tag);
        // cloneItemStack copies the tag too: changing x on the copy leaves the original at 1.
        WrapperItemStack copy = plain.cloneItemStack();
        assertEquals(1, copy.getTag().getInt("x"));
        copy.getTag().setInt("x", 2);
        assertEquals(1, plain.getTag().getInt("x"));
    }

    @Test
    void craftItemStackInstanceMethods() {
        ItemStack blade = blade();
        // Wraps a Bukkit craft copy of the blade so its instance methods can be called through the
        // wrapper.
        WrapperCraftItemStack craft = new WrapperCraftItemStack(CraftItemStack.asCraftCopy(blade));
        assertEquals(276, craft.getTypeId());
        assertEquals(1, craft.getMaxStackSize());
        assertTrue(craft.isSimilar(blade));
        assertTrue(craft.hasItemMeta());
        assertEquals("§bBlade", craft.getItemMeta().getDisplayName());

        craft.setAmount(2);
        craft.setDurability((short) 3);
        craft.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
        assertEquals(2, craft.getAmount());
        assertEquals(3, craft.getDurability());
        assertTrue(craft.containsEnchantment(Enchantment.DAMAGE_ALL));
        assertEquals(5, craft.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        // getWorkObj gives the wrapped item with the changes above, and it comes back equal after
        // a round trip through the server form.
        ItemStack enchanted = (ItemStack) craft.getWorkObj();
        assertEquals(enchanted, NMSUtil.toItem(NMSUtil.toNMS(enchanted)));
        // removeEnchantment returns the level that was removed.
        assertEquals(5, craft.removeEnchantment(Enchantment.DAMAGE_ALL));
        assertTrue(craft.getEnchantments().isEmpty());

        ItemMeta meta = craft.getItemMeta();
        meta.setDisplayName(null);
        assertTrue(craft.setItemMeta(meta));
        // After its display name is set to null, the item shows no display name any more.
        assertFalse(craft.hasItemMeta() && craft.getItemMeta().getDisplayName() != null);
        craft.setTypeId(1);
        // setTypeId(1) turns the wrapped item into stone.
        assertEquals(Material.STONE, ((ItemStack) craft.getWorkObj()).getType());
    }

    @Test
    void packetSerializerWritesAndReadsBack() {
        WPacketDataSerializer serializer = NMSUtil.getPacketDataSerializer();
        serializer.write(new byte[]{1, 2, 3});
        assertEquals(3, serializer.readableBytes());
        assertArrayEquals(new byte[]{1, 2, 3}, serializer.readAll());
        // Rewinding the reader makes the three bytes readable again.
        serializer.resetReaderIndex();
        assertEquals(3, serializer.readableBytes());
        // Draining them a second time means readItemStack below starts at the item, not at
        // leftover bytes.
        serializer.readAll();

        ItemStack blade = blade();
        serializer.write(blade);
        assertEquals(blade, serializer.readItemStack());
        WNBTTagCompound tag = WNBTBase.createNBTTag(WNBTTagCompound.class);
        tag.setString("k", "v");
        serializer.write(tag);
        assertEquals("v", serializer.readNBTTagCompound().getString("k"));
        serializer.close();
    }
}
