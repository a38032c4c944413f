/*
 * Reaches CraftBukkit's CraftItemStack through reflection. The static methods call
 * CraftItemStack's static methods through the CRAFT_ITEM_STACK entry. They convert between Bukkit
 * ItemStack and WrapperItemStack, which wraps the server-side item, or they act on a
 * WrapperItemStack's server-side item. The instance methods call same-named methods on a wrapped
 * CraftItemStack object. Every call goes by method name through WrapperWorker. Parameter types are
 * derived from the arguments unless they are passed explicitly, so a changed server signature only
 * shows up as a failure at call time.
 */
package git.heyox.core.nms;

import git.heyox.core.nms.nbt.WNBTTagList;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The constructor only accepts an object of the CRAFT_ITEM_STACK class for the current side, or a
 * subclass of it.
 */
public final class WrapperCraftItemStack extends WrapperWorker {

    //static methods
    private static final String AS_NMS_COPY = "asNMSCopy";
    private static final String COPY_NMS_STACK = "copyNMSStack";
    private static final String AS_BUKKIT_COPY = "asBukkitCopy";

    //methods
    private static final String GET_TYPE_ID = "getTypeId";
    private static final String SET_TYPE_ID = "setTypeId";
    private static final String GET_AMOUNT = "getAmount";
    private static final String SET_AMOUNT = "setAmount";
    private static final String SET_DURABILITY = "setDurability";
    private static final String GET_DURABILITY = "getDurability";
    private static final String GET_MAX_STACK_SIZE = "getMaxStackSize";
    private static final String ADD_UNSAFE_ENCHANTMENT = "addUnsafeEnchantment";
    private static final String MAKE_TAG = "makeTag";
    private static final String CONTAINS_ENCHANTMENT = "containsEnchantment";
    private static final String GET_ENCHANTMENT_LEVEL = "getEnchantmentLevel";
    private static final String REMOVE_ENCHANTMENT = "removeEnchantment";
    private static final String GET_ENCHANTMENTS = "getEnchantments";
    private static final String GET_ENCHANTMENT_LIST = "getEnchantmentList";
    private static final String GET_ITEM_META = "getItemMeta";
    private static final String GET_TYPE = "getType";
    private static final String SET_ITEM_META = "setItemMeta";
    private static final String IS_SIMILAR = "isSimilar";
    private static final String HAS_ITEM_META = "hasItemMeta";

    public static WrapperItemStack asNMSCopy(ItemStack original) {
        // The declared parameter type is given explicitly instead of being derived from the
        // argument, so a subclass of ItemStack still targets asNMSCopy(ItemStack).
        Object nmsItem = staticInvoke(PacketUtil.CRAFT_ITEM_STACK, AS_NMS_COPY, new Class[]{ItemStack.class}, new Object[]{original});
        // The WrapperItemStack constructor rejects null and objects that are not of the ITEM_STACK
        // class, so a failed copy throws here instead of returning a wrapper.
        return new WrapperItemStack(nmsItem);
    }

    @Override
    protected PacketUtil getNMSPacket() {
        // Tells WrapperWorker to validate instances against, and invoke methods on, the
        // CraftItemStack class.
        return PacketUtil.CRAFT_ITEM_STACK;
    }

    public static WrapperItemStack copyNMSStack(WrapperItemStack original, int amount) {
        // Copies the wrapped server-side item with the given amount and wraps the result, which
        // passes through the same null and class check.
        Object nmsItem = staticInvoke(PacketUtil.CRAFT_ITEM_STACK, COPY_NMS_STACK, original.getNmsItem(), amount);
        return new WrapperItemStack(nmsItem);
    }

    public static ItemStack asBukkitCopy(WrapperItemStack original) {
        // Builds a Bukkit ItemStack from the wrapper's server-side item. The reflective result is
        // cast directly.
        return (ItemStack) staticInvoke(PacketUtil.CRAFT_ITEM_STACK, AS_BUKKIT_COPY, original.getNmsItem());
    }

    public WrapperCraftItemStack(Object workObj) {
        super(workObj);
    }

    public int getTypeId() {
        // int.class only fixes the generic return type. If the reflective call returns null,
        // unboxing throws NullPointerException.
        return invoke(int.class, GET_TYPE_ID);
    }

    public void setTypeId(int type) {
        invoke(SET_TYPE_ID, type);
    }

    public int getAmount() {
        return this.invoke(int.class, GET_AMOUNT);
    }

    public void setAmount(int amount) {
        invoke(SET_AMOUNT, amount);
    }

    public void setDurability(short durability) {
        invoke(SET_DURABILITY, durability);
    }

    public short getDurability() {
        return invoke(short.class, GET_DURABILITY);
    }

    public int getMaxStackSize() {
        return invoke(int.class, GET_MAX_STACK_SIZE);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        invoke(ADD_UNSAFE_ENCHANTMENT, ench, level);
    }

    /**
     * Unlike the instance methods, the package-private statics work on a WrapperItemStack's
     * server-side item and not on this wrapper's object.
     */
    static boolean makeTag(WrapperItemStack item) {
        return (boolean) staticInvoke(PacketUtil.CRAFT_ITEM_STACK, MAKE_TAG, item.getNmsItem());
    }

    public boolean containsEnchantment(Enchantment ench) {
        return invoke(boolean.class, CONTAINS_ENCHANTMENT, ench);
    }

    public int getEnchantmentLevel(Enchantment ench) {
        return invoke(int.class, GET_ENCHANTMENT_LEVEL, ench);
    }

    public int removeEnchantment(Enchantment ench) {
        return invoke(int.class, REMOVE_ENCHANTMENT, ench);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        // The raw Map.class makes this an unchecked cast, so the key and value types are not
        // verified.
        return invoke(Map.class, GET_ENCHANTMENTS);
    }

    static Map<Enchantment, Integer> getEnchantments(WrapperItemStack item) {
        return (Map<Enchantment, Integer>) staticInvoke(PacketUtil.CRAFT_ITEM_STACK, GET_ENCHANTMENTS, item.getNmsItem());
    }

    static WNBTTagList getEnchantmentList(WrapperItemStack item) {
        Object tagList = staticInvoke(PacketUtil.CRAFT_ITEM_STACK, GET_ENCHANTMENT_LIST, item.getNmsItem());
        // Wraps whatever list the static call returns.
        return new WNBTTagList(tagList);
    }

    public ItemMeta getItemMeta() {
        return invoke(ItemMeta.class, GET_ITEM_META);
    }

    public static ItemMeta getItemMeta(WrapperItemStack item) {
        return (ItemMeta) staticInvoke(PacketUtil.CRAFT_ITEM_STACK, GET_ITEM_META, item.getNmsItem());
    }

    static Material getType(WrapperItemStack item) {
        return (Material) staticInvoke(PacketUtil.CRAFT_ITEM_STACK, GET_TYPE, item.getNmsItem());
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // The parameter type is fixed to ItemMeta because the argument's runtime class is an
        // implementation class, which would not match the declared signature.
        return invoke(boolean.class, SET_ITEM_META, new Class[]{ItemMeta.class}, new Object[]{itemMeta});
    }

    public static boolean setItemMeta(WrapperItemStack item, ItemMeta itemMeta) {
        // The first parameter type is the runtime class of the server-side item, not a fixed type,
        // and the meta parameter is pinned to ItemMeta.
        return (boolean) staticInvoke(PacketUtil.CRAFT_ITEM_STACK, SET_ITEM_META, new Class[]{item.getNmsItem().getClass(), ItemMeta.class}, new Object[]{item.getNmsItem(), itemMeta});
    }

    public boolean isSimilar(ItemStack stack) {
        // The parameter type is pinned to ItemStack, so a subclass instance still resolves
        // isSimilar(ItemStack).
        return invoke(boolean.class, IS_SIMILAR, new Class[]{ItemStack.class}, new Object[]{stack});
    }

    public boolean hasItemMeta() {
        return invoke(boolean.class, HAS_ITEM_META);
    }

    static boolean hasItemMeta(WrapperItemStack item) {
        return (boolean) staticInvoke(PacketUtil.CRAFT_ITEM_STACK, HAS_ITEM_META, item.getNmsItem());
    }

}
