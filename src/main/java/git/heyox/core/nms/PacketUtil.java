/*
 * Maps each wrapped server type to three class names: the Bukkit/CraftBukkit name, the Forge name,
 * and the name of this library's wrapper class. The %ver% placeholder is resolved once, when the
 * enum initializes. getAutoClass picks the Forge or Bukkit class depending on
 * ServerUtil.isForgeSide(). WrapperWorker uses these entries to check wrapped objects, to find the
 * class to invoke methods on, and, through findByWrapper, to turn wrapper types back into server
 * types. The lookups scan the constants in declaration order.
 */
package git.heyox.core.nms;

import com.google.common.base.Preconditions;

import git.heyox.core.nms.nbt.WNBTBase;
import git.heyox.core.util.ReflectionUtils;
import git.heyox.core.util.ServerUtil;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * Enum Wrapper NMS Utility. Auto Detection Server Side
 * <ul>
 * <li>Using {@link #getBukkitClass()} {@link #getForgeClass()} Get bukkit Class</li>
 * <li>Using {@link #getWrapperClass()} {@link #getWrapperClass()} Get wrapper class</li>
 * <li>Using {@link #getAutoClass()} Get Auto Side class</li>
 * <li>Using {@link #findByOriginal(Object)} {@link #findByOriginal(Class)} Get PacketUtil Enum</li>
 * <li>Using {@link #findByWrapper(WNBTBase)} {@link #findByWrapper(Class)} Get PacketUtil Enum</li>
 *
 * </ul>
 *
 */
public enum PacketUtil {

    /**
     * The same CraftBukkit path is used for both sides, so getAutoClass resolves the same name on
     * Forge.
     */
    CRAFT_ITEM_STACK("org.bukkit.craftbukkit.%ver%.inventory.CraftItemStack", "org.bukkit.craftbukkit.%ver%.inventory.CraftItemStack", "git.heyox.core.nms.WrapperCraftItemStack"),
    ITEM_STACK("net.minecraft.server.%ver%.ItemStack", "net.minecraft.item.ItemStack", "git.heyox.core.nms.WrapperItemStack"),

    //wrapper objs
    NBT_BASE("net.minecraft.server.%ver%.NBTBase", "net.minecraft.nbt.NBTBase", "git.heyox.core.nms.nbt.WNBTBase"),
    NBT_TAG_COMPOUND("net.minecraft.server.%ver%.NBTTagCompound", "net.minecraft.nbt.NBTTagCompound", "git.heyox.core.nms.nbt.WNBTTagCompound"),
    NBT_TAG_STRING("net.minecraft.server.%ver%.NBTTagString", "net.minecraft.nbt.NBTTagString", "git.heyox.core.nms.nbt.WNBTTagString"),
    NBT_TAG_BYTE("net.minecraft.server.%ver%.NBTTagByte", "net.minecraft.nbt.NBTTagByte", "git.heyox.core.nms.nbt.WNBTTagByte"),
    NBT_TAG_SHORT("net.minecraft.server.%ver%.NBTTagShort", "net.minecraft.nbt.NBTTagShort", "git.heyox.core.nms.nbt.WNBTTagShort"),
    NBT_TAG_INT("net.minecraft.server.%ver%.NBTTagInt", "net.minecraft.nbt.NBTTagInt", "git.heyox.core.nms.nbt.WNBTTagInt"),
    NBT_TAG_LONG("net.minecraft.server.%ver%.NBTTagLong", "net.minecraft.nbt.NBTTagLong", "git.heyox.core.nms.nbt.WNBTTagLong"),
    NBT_TAG_BYTE_ARRAY("net.minecraft.server.%ver%.NBTTagByteArray", "net.minecraft.nbt.NBTTagByteArray", "git.heyox.core.nms.nbt.WNBTTagByteArray"),
    NBT_TAG_INT_ARRAY("net.minecraft.server.%ver%.NBTTagIntArray", "net.minecraft.nbt.NBTTagIntArray", "git.heyox.core.nms.nbt.WNBTTagIntArray"),
    NBT_TAG_END("net.minecraft.server.%ver%.NBTTagEnd", "net.minecraft.nbt.NBTTagEnd", "git.heyox.core.nms.nbt.WNBTTagEnd"),
    NBT_TAG_LIST("net.minecraft.server.%ver%.NBTTagList", "net.minecraft.nbt.NBTTagList", "git.heyox.core.nms.nbt.WNBTTagList"),
    /**
     * This entry keeps the versioned server package for the Forge path too.
     */
    PACKET_DATA_SERIALIZER("net.minecraft.server.%ver%.PacketDataSerializer", "net.minecraft.server.%ver%.PacketDataSerializer", "git.heyox.core.nms.packet.WPacketDataSerializer");

    private String wrapperPath;
    private String bukkitPath;
    private String forgePath;
    private Class<? extends WNBTBase> wrapperClass;
    private Class bukkitClass;
    private Class forgeClass;

    /**
     * Arguments come in the order Bukkit path, Forge path, wrapper path, which differs from the
     * order of the field declarations.
     */
    PacketUtil(String bukkitPath, String forgePath, String wrapperPath) {
        // The placeholder is replaced with ServerUtil.getVer(). For example, if getVer() returns
        // X, "net.minecraft.server.%ver%.ItemStack" becomes "net.minecraft.server.X.ItemStack".
        this.bukkitPath = bukkitPath.replaceAll("%ver%", ServerUtil.getVer());
        this.forgePath = forgePath.replaceAll("%ver%", ServerUtil.getVer());
        // The wrapper path has no placeholder, so it is stored unchanged.
        this.wrapperPath = wrapperPath;
    }

    public String getBukkitPath() {
        return this.bukkitPath;
    }

    public String getForgePath() {
        return this.forgePath;
    }

    public Class getBukkitClass() {
        return getClazz(this.bukkitPath, this.bukkitClass);
    }

    public Class getForgeClass() {
        return getClazz(this.forgePath, this.forgeClass);
    }

    public Class getWrapperClass() {
        return getClazz(this.wrapperPath, this.wrapperClass);
    }

    /**
     * On Forge this resolves the Forge path, and everywhere else the Bukkit path. Every lookup by
     * original object depends on this choice.
     */
    public Class getAutoClass() {
        if (ServerUtil.isForgeSide()) {
            return getForgeClass();
        }
        return getBukkitClass();
    }

    /**
     * Matching uses the exact runtime class, so a subclass of a listed wrapper finds no entry.
     */
    public static <T extends WNBTBase> PacketUtil findByWrapper(T t) {
        Preconditions.checkNotNull(t);
        return findByWrapper(t.getClass());
    }

    public static PacketUtil findByWrapper(Class clazz) {
        // Each candidate's wrapper class may be resolved by name during the scan. The first entry
        // whose class equals the given one wins.
        return find(p -> p.getWrapperClass().equals(clazz));
    }

    public static PacketUtil findByOriginal(Object o) {
        Preconditions.checkNotNull(o);
        return findByOriginal(o.getClass());
    }

    public static PacketUtil findByOriginal(Class clazz) {
        Preconditions.checkNotNull(clazz);
        // The comparison is against the class for the current side only, so an object of the other
        // side's class never matches.
        return find(p -> p.getAutoClass().equals(clazz));
    }

    private static PacketUtil find(Predicate<PacketUtil> p) {
        // When nothing matches, this throws an IllegalArgumentException with no message.
        return Arrays.stream(PacketUtil.values()).filter(p).findFirst().orElseThrow(IllegalArgumentException::new);
    }

    /**
     * Returns the given class if it is non-null; otherwise it resolves the path through
     * ReflectionUtils.getClass on each call.
     */
    private Class getClazz(String path, Class clazz) {
        if (clazz != null) {
            return clazz;
        }
        return ReflectionUtils.getClass(path);
    }
}
