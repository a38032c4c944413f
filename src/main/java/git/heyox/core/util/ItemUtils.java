/*
 * Helpers for Bukkit item stacks: they test for empty stacks, edit display names and lore through
 * ItemMeta, read equipment into fixed-order arrays, and turn stacks into strings and back. Single
 * stacks are serialized by NMSUtil; arrays are wrapped as a JSON array of those strings.
 * toFullItemStack merges stacks that equalsItem counts as equal, then splits them again with
 * groupItems. Changes to NBT, such as the unbreakable flag or attribute modifiers, go through an
 * NMS wrapper and come back as the stack returned by the call, so callers should keep that
 * returned stack. AttributeBuilder keeps its current stack in a field and replaces it on each
 * change.
 */
package git.heyox.core.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import git.heyox.core.nms.WrapperCraftItemStack;
import git.heyox.core.nms.WrapperItemStack;
import git.heyox.core.nms.nbt.WNBTBase;
import git.heyox.core.nms.nbt.WNBTTagCompound;
import git.heyox.core.nms.nbt.WNBTTagInt;
import git.heyox.core.nms.nbt.WNBTTagList;
import git.heyox.core.nms.nbt.WNBTTagString;

import io.lumine.xikage.mythicmobs.MythicMobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {
    /**
     * Returns "" rather than null when the item is null, AIR or has no name, so callers can
     * concatenate the result directly.
     */
    public static String getDisplayName(ItemStack item) {
        if (!isItem(item)) {
            return "";
        }
        String name = getItemMeta(item).getDisplayName();
        return name == null ? "" : name;
    }

    /**
     * Looks the item up by its MythicMobs item name through the MythicMobs item manager.
     */
    public static ItemStack getMMItem(String name){
        return MythicMobs.inst().getItemManager().getItemStack(name);
    }

    /**
     * Null and AIR both count as no item; most methods here use this as their emptiness test.
     */
    public static boolean isItem(ItemStack item) {
        return item != null && item.getType() != Material.AIR;
    }

    /**
     * @throws EmptyAmountException 当判断数量相同 item无数量 会抛出这个异常
     */
    @Deprecated
    public static boolean subItemAmount(ItemStack item, int amount) throws EmptyAmountException {
        int now_amount = item.getAmount();
        // Examples: with 5 in the stack, taking 5 throws, taking 7 returns false and leaves the
        // stack alone, and taking 2 sets the amount to 3 and returns true.
        if (now_amount == amount) {
            throw new EmptyAmountException();
        } else if (now_amount < amount) {
            return false;
        }
        item.setAmount(now_amount - amount);
        return true;
    }

    public static String serialize(ItemStack item) {
        return NMSUtil.serializer(item);
    }

    public static ItemStack deserialize(String data) {
        return NMSUtil.deserializer(data);
    }

    /**
     * Every slot becomes one JSON string, and null or AIR slots become "", so positions are kept.
     * For example, [sword, null, apple] becomes a three-element array whose middle entry is "".
     */
    public static String serializeArray(ItemStack[] items) {
        JsonArray arr = new JsonArray();
        Arrays.stream(items).forEach(item -> {
            if (isItem(item)) {
                arr.add(new JsonPrimitive(serialize(item)));
            } else {
                arr.add(new JsonPrimitive(""));
            }
        });
        return arr.toString();
    }

    /**
     * Reverses serializeArray; "" entries come back as AIR stacks, not null. The input must parse
     * to a JSON array, or the cast throws ClassCastException.
     */
    public static ItemStack[] deserializeArray(String data) {
        JsonParser parser = new JsonParser();
        JsonArray array = (JsonArray) parser.parse(data);
        List<ItemStack> items = Lists.newArrayList();
        array.forEach(je -> {
            String itemData = je.getAsString();
            if (itemData.isEmpty()) {
                items.add(new ItemStack(Material.AIR));
            } else {
                items.add(deserialize(itemData));
            }
        });

        return items.toArray(new ItemStack[items.size()]);
    }

    /**
     * Compares type, durability and meta but not amount, so 1 and 64 of the same item are equal.
     * If either side is null the result is false, even when both are null.
     */
    public static boolean equalsItem(ItemStack stack1, ItemStack stack2) {
        if (stack1 == null || stack2 == null) return false;

        if (stack1 == stack2) return true;

        // The hasItemMeta check must come first, because the item factory comparison runs only
        // when both stacks carry meta.
        return stack1.getType() == stack2.getType()
                && stack1.getDurability() == stack2.getDurability()
                && stack1.hasItemMeta() == stack2.hasItemMeta()
                && (!stack1.hasItemMeta() || Bukkit.getItemFactory().equals(stack1.getItemMeta(), stack2.getItemMeta()));

    }

    /**
     * The unbreakable flag is set on the NBT compound that NMSUtil.work builds, and the stack it
     * returns is passed back. Callers should use the returned stack.
     */
    public static ItemStack setUnbreakable(ItemStack it, boolean set) {
        Preconditions.checkNotNull(it);
        return NMSUtil.work(it, tag -> {
            tag.setBoolean("Unbreakable", set);
        });
    }

    /**
     * Example: [16 stone, null, 60 stone] becomes one key, stone with 76, and then stacks of 64
     * and 12. Lists of zero or one entry come back as the same list, without any change. The
     * output follows HashMap iteration order, not input order.
     */
    public static List<ItemStack> toFullItemStack(List<ItemStack> stack) {
        if (stack == null || stack.size() <= 1) return stack;

        List<ItemStack> fullStackItems = Lists.newArrayList();

        // Lookups use findItemInMap, a linear scan with equalsItem, because ItemStack.equals also
        // compares amounts, and stacks that differ only in amount must merge.
        Map<ItemStack, Integer> itemMapAmounts = Maps.newHashMap();

        stack.forEach(it -> {
            if (!ItemUtils.isItem(it)) return;
            int amount = it.getAmount();
            ItemStack itemInMap = findItemInMap(itemMapAmounts, it);

            if (ItemUtils.isItem(itemInMap)) {
                int currAmount = itemMapAmounts.get(itemInMap);
                itemMapAmounts.put(itemInMap, currAmount + amount);
            } else {
                // The first stack of a kind becomes the map key and later serves as the template
                // for groupItems. The amount on the key itself does not matter, because groupItems
                // sets it.
                itemMapAmounts.put(it, amount);
            }
        });
        itemMapAmounts.forEach((k, v) -> {
            fullStackItems.addAll(ItemUtils.groupItems(k, v));
        });
        return fullStackItems;
    }

    /**
     * Returns the first key that equalsItem matches. It returns null for a null or empty map or a
     * null key.
     */
    public static ItemStack findItemInMap(Map<ItemStack, ?> maps, ItemStack key) {
        if (maps == null || maps.size() == 0) return null;
        if (key == null) return null;

        ItemStack findItem = null;
        for (ItemStack keyItem : maps.keySet()) {
            if (ItemUtils.equalsItem(keyItem, key)) {
                findItem = keyItem;
                break;
            }
        }
        return findItem;
    }

    /**
     * Always groups exactly 64 units, whatever the item's own amount is.
     */
    public static List<ItemStack> groupItems(ItemStack item) {
        return groupItems(item, 64);
    }

    /**
     * Example: amount 130 with max 64 gives putTmp 2, and the remainder 2 makes putCount 3, so the
     * result is stacks of 64, 64 and 2. An amount of 0 gives an empty list. Each group is its own
     * clone of the template.
     */
    public static List<ItemStack> groupItems(ItemStack item, int amount) {
        List<ItemStack> groups = new ArrayList<>();

        ItemStack materialItem = item.clone();

        int maxSize = materialItem.getMaxStackSize();

        // 计算 一共要存几个
        int putTmp = amount / maxSize;
        int putCount = amount % maxSize == 0 ? putTmp : putTmp + 1;

        for (int count = 0; count < putCount; count++) {
            // The test is strict, so when exactly maxSize is left, the else branch places the last
            // full stack.
            if (amount > maxSize) {
                materialItem.setAmount(maxSize);
                amount -= maxSize;
            } else {
                materialItem.setAmount(amount);
            }
            groups.add(materialItem.clone());
        }

        return groups;
    }


    /**
     * Wraps the single line in a list and appends it after any existing lore.
     */
    public static ItemStack addItemLore(ItemStack item, String addLore) {
        return ItemUtils.addItemLores(item, Arrays.asList(addLore));
    }

    /**
     * The lore list is a fresh copy, so appending to it is allowed. The item is changed in place
     * and also returned.
     */
    public static ItemStack addItemLores(ItemStack item, List<String> addLores) {
        List<String> lores = getItemLores(item);
        lores.addAll(addLores);
        return setItemLores(item, lores);
    }

    /**
     * row must be an existing index. If it is not, List.set throws IndexOutOfBoundsException,
     * which also happens when the item has no lore.
     */
    public static ItemStack setItemLore(ItemStack item, int row, String lore) {
        List<String> lores = getItemLores(item);
        lores.set(row, lore);
        return setItemLores(item, lores);
    }

    /**
     * The meta is set back on the item because Bukkit's ItemStack.getItemMeta hands out a copy, so
     * edits to that copy alone would not reach the item.
     */
    public static ItemStack setItemLores(ItemStack item, List<String> lores) {
        ItemMeta meta = getItemMeta(item);
        meta.setLore(lores);
        item.setItemMeta(meta);
        return item;
    }


    public static ItemStack setItemDisplayName(ItemStack item, String displayName) {
        ItemMeta meta = getItemMeta(item);
        meta.setDisplayName(displayName);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * When the item has no meta yet, a fresh one for its type comes from the item factory, so
     * callers can edit it and set it back.
     */
    public static ItemMeta getItemMeta(ItemStack item) {
        return item.hasItemMeta() ? item.getItemMeta() : Bukkit.getItemFactory().getItemMeta(item.getType());
    }

    /**
     * Copies the lore so callers can change the list without touching the meta's own list.
     */
    public static List<String> getItemLores(ItemStack item) {
        ItemMeta meta = getItemMeta(item);
        return meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
    }

    /**
     * 获取玩家手上拿的和身上穿的
     */
    public static ItemStack[] getPlayerEquipAndWeapon(Player player) {
        // Index 0 is the held item, and 1 to 4 are helmet, chestplate, leggings and boots in
        // getPlayerEquip's order.
        ItemStack[] equips = new ItemStack[5];
        equips[0] = player.getItemInHand();
        int x = 1;
        for (ItemStack equip : getPlayerEquip(player)) {
            equips[x] = equip;
            x++;
        }
        return equips;
    }

    /**
     * Each lore line goes through String.replaceAll, so regex is a pattern and context follows
     * replacement syntax, where $1 refers to a group. Items without meta or lore are left
     * unchanged.
     */
    public static void replaceLore(ItemStack item, String regex, String context) {
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasLore()) {
            List<String> lores = new ArrayList<>();
            for (String s : meta.getLore()) {
                lores.add(s.replaceAll(regex, context));
            }
            meta.setLore(lores);
            item.setItemMeta(meta);
        }
    }

    /**
     * 只穿的
     */
    public static ItemStack[] getPlayerEquip(Player player) {
        ItemStack[] equips = new ItemStack[4];
        equips[0] = player.getEquipment().getHelmet();
        equips[1] = player.getEquipment().getChestplate();
        equips[2] = player.getEquipment().getLeggings();
        equips[3] = player.getEquipment().getBoots();
        return equips;
    }

    /**
     * 获取生物手上拿的和穿的
     */
    public static ItemStack[] getAllEquip(LivingEntity t) {
        // Returns null for a null entity or one without equipment. Otherwise the array uses the
        // same five-slot layout as getPlayerEquipAndWeapon.
        if (t == null) return null;
        if (t.getEquipment() == null) return null;
        ItemStack[] equips = new ItemStack[5];
        ItemStack itemInHand = t.getEquipment().getItemInHand();
        ItemStack[] bodyEquip = getBodyEquip(t);
        equips[0] = itemInHand;
        int x = 1;
        for (ItemStack equip : bodyEquip) {
            equips[x] = equip;
            x++;
        }
        return equips;
    }

    /**
     * 获取生物穿的
     */
    public static ItemStack[] getBodyEquip(LivingEntity t) {
        // The equipment is used without a null check; getAllEquip checks for it before calling
        // this method.
        EntityEquipment eq = t.getEquipment();
        ItemStack[] equips = new ItemStack[4];
        equips[0] = eq.getHelmet();
        equips[1] = eq.getChestplate();
        equips[2] = eq.getLeggings();
        equips[3] = eq.getBoots();
        return equips;
    }

    public static AttributeBuilder getAttributeBuilder(ItemStack it) {
        return new AttributeBuilder(it);
    }

    /**
     * Each append or remove copies the stack to NMS and edits its AttributeModifiers list, then
     * copies it back into the field it, so calls can be chained and build returns the latest
     * stack.
     */
    public static class AttributeBuilder {
        ItemStack it;
        private static final String ATTRIBUTE_MODIFIERS = "AttributeModifiers";
        private static final String NBT_ATTR_NAME = "AttributeName";
        private static final String NBT_NAME = "Name";
        private static final String NBT_AMOUNT = "Amount";
        private static final String NBT_OPERATION = "Operation";
        private static final String NBT_UUID_LEAST = "UUIDLeast";
        private static final String NBT_UUID_MOST = "UUIDMost";
        private static final String NBT_SLOT = "Slot";

        AttributeBuilder(ItemStack it) {
            this.it = it;
        }

        /**
         * Each constant carries the attribute id that is written into the AttributeName tag.
         */
        public enum Type {

            KNOCKBACK("generic.knockbackResistance"), // 击退抗力
            MOVE_SPEED("generic.movementSpeed"), // 移动速度
            MAX_HEALTH("generic.maxHealth"), // 最大生命
            DAMAGE("generic.attackDamage"), // 攻击伤害
            ARMOR("generic.armor"); // 装备盔甲

            private String nmsName;

            Type(String nmsName) {
                this.nmsName = nmsName;
            }

            public String getNmsName() {
                return nmsName;
            }
        }

        /**
         * Each name is written into a modifier's Slot tag, except ALL, for which no tag is
         * written.
         */
        public enum Slot {
            MAIN_HAND("mainhand"),
            OFF_HAND("offhand"),
            FEET("feet"),
            LEGS("legs"),
            CHEST("chest"),
            HEAD("head"),
            ALL("all");
            private String nmsName;

            Slot(String nmsName) {
                this.nmsName = nmsName;
            }

            public String getNmsName() {
                return nmsName;
            }
        }

        /**
         * Adds a flat, non-percent modifier that applies in every slot.
         */
        public AttributeBuilder append(Type type, String name, int value) {
            append(type, name, value, false, Slot.ALL);
            return this;
        }

        /**
         * isPercent writes Operation 1 instead of 0. Slot.ALL writes no Slot tag. Each call adds a
         * new modifier even when the same type already exists.
         */
        public AttributeBuilder append(Type type, String name, int value, boolean isPercent, Slot slot) {
            WrapperItemStack wi = WrapperCraftItemStack.asNMSCopy(it);
            WNBTTagCompound nbt = wi.getTag();
            if (!wi.hasTag()) {
                nbt = WNBTBase.createNBTTag(WNBTTagCompound.class);
            }
            // The existing list is reused, so modifiers added earlier survive. A fresh list is
            // made only when the tag has none.
            WNBTTagList attrs = nbt.get(ATTRIBUTE_MODIFIERS);
            if (attrs == null) {
                attrs = WNBTBase.createNBTTag(WNBTTagList.class);
            }
            WNBTTagCompound attr = WNBTBase.createNBTTag(WNBTTagCompound.class);
            attr.set(NBT_ATTR_NAME, WNBTBase.createNBTTag(WNBTTagString.class, type.getNmsName()));
            attr.set(NBT_NAME, WNBTBase.createNBTTag(WNBTTagString.class, name));
            attr.set(NBT_AMOUNT, WNBTBase.createNBTTag(WNBTTagInt.class, value));
            attr.set(NBT_OPERATION, WNBTBase.createNBTTag(WNBTTagInt.class, (isPercent ? 1 : 0)));
            // UUIDLeast and UUIDMost each get an int drawn from [0, 20000) by NumUtil.random.
            attr.set(NBT_UUID_LEAST, WNBTBase.createNBTTag(WNBTTagInt.class, NumUtil.random(0, 20000)));
            attr.set(NBT_UUID_MOST, WNBTBase.createNBTTag(WNBTTagInt.class, NumUtil.random(0, 20000)));
            if (slot != Slot.ALL) {
                attr.set(NBT_SLOT, WNBTBase.createNBTTag(WNBTTagString.class, slot.getNmsName()));
            }
            attrs.add(attr);
            // The list is set back on the compound because it may be a newly created list that is
            // not yet attached.
            nbt.set(ATTRIBUTE_MODIFIERS, attrs);
            wi.setTag(nbt);
            it = WrapperCraftItemStack.asBukkitCopy(wi);
            return this;
        }

        /**
         * 查找属性位置
         */
        private int findAttr(WNBTTagList list, Type type) {
            // Returns the index of the first compound whose AttributeName is a string tag equal to
            // the type's id. Entries that are not compounds, or lack a string name, are skipped,
            // and -1 means no match.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WNBTBase nbt = list.get(i);
                    if (nbt instanceof WNBTTagCompound) {
                        WNBTTagCompound compound = (WNBTTagCompound) nbt;
                        WNBTBase nameNbt = null;
                        if ((nameNbt = compound.get(NBT_ATTR_NAME)) != null
                                && nameNbt instanceof WNBTTagString) {
                            if (((WNBTTagString) nameNbt).getData().equals(type.getNmsName())) {
                                return i;
                            }
                        }
                    }
                }
            }
            return -1;
        }

        /**
         * Removes only the first modifier of the given type, so repeated calls are needed to drop
         * them all. When none matches, the stack stays as it was.
         */
        public AttributeBuilder remove(Type type) {
            WrapperItemStack wi = WrapperCraftItemStack.asNMSCopy(it);
            WNBTTagCompound nbt = wi.getTag();
            if (!wi.hasTag()) {
                nbt = WNBTBase.createNBTTag(WNBTTagCompound.class);
            }
            WNBTTagList attrs = nbt.get(ATTRIBUTE_MODIFIERS);
            if (attrs == null) {
                attrs = WNBTBase.createNBTTag(WNBTTagList.class);
            }
            int index = findAttr(attrs, type);
            if (index != -1) {
                attrs.remove(index);
                nbt.set(ATTRIBUTE_MODIFIERS, attrs);
                wi.setTag(nbt);
                it = WrapperCraftItemStack.asBukkitCopy(wi);
            }
            return this;
        }

        public ItemStack build() {
            return it;
        }

    }

    /**
     * Checked exception that subItemAmount throws when the requested amount equals the stack's
     * amount.
     */
    public static class EmptyAmountException extends Exception {
        private static final long serialVersionUID = 1055408704394930103L;

        @Override
        public String getMessage() {
            return "Sub Amount Access! But This Item Is Null!";
        }

    }

}
