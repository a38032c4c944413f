/*
 * Wraps a server NBT tag object. The wrapper holds the raw tag as its work object. It finds its
 * PacketUtil entry by wrapper class, or by the tag object itself when wrapping a raw tag.
 * Equality, hashing and text are forwarded to the raw tag by method name, and getBukkitMethod
 * chooses a method name by server version.
 */
package git.heyox.core.nms.nbt;

import com.google.common.base.Preconditions;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.nms.WrapperWorker;
import git.heyox.core.util.ReflectionUtils;
import git.heyox.core.util.ServerUtil;

@SuppressWarnings("unchecked")
public abstract class WNBTBase extends WrapperWorker {

    public WNBTBase( Object workObj ) {
        super(workObj);
    }

    /**
     * Builds the raw tag from the class PacketUtil maps to clazz, then wraps it through
     * toWrapperNBT, so the wrapper type is chosen from the created object, not from clazz.
     */
    public static <T extends WNBTBase> T createNBTTag( Class<T> clazz, Object... param ) {
        Preconditions.checkNotNull(clazz);
        PacketUtil packetUtil = getPacketByNBTBase(clazz);

        Object workObj = ReflectionUtils.newInstance(packetUtil.getAutoClass(), param);
        return toWrapperNBT(workObj);
    }

    public static PacketUtil getPacketByNBTBase( Class<? extends WNBTBase> clazz ) {
        Preconditions.checkNotNull(clazz);

        return PacketUtil.findByWrapper(clazz);
    }

    public static PacketUtil getPacketByNBTBase( WNBTBase base ) { return getPacketByNBTBase(base.getClass()); }

    @Override
    protected PacketUtil getNMSPacket() { return getPacketByNBTBase(this); }

    public abstract byte getTypeId();

    /**
     * Rejects null and any object that is not this class or a subclass, and requires both wrappers
     * to share a PacketUtil entry. Only then is the other wrapper unwrapped, so the raw tags' own
     * equals compares them.
     */
    @Override
    public boolean equals( Object paramObject ) {
        if (paramObject == null) return false;
        else if (!getClass().isAssignableFrom(paramObject.getClass())) return false;
        else if (!getPacketByNBTBase((WNBTBase) paramObject).equals(getNMSPacket())) return false;
        else if (WNBTBase.class.isAssignableFrom(paramObject.getClass()))
            paramObject = ((WNBTBase) paramObject).getTagObj();

        return invoke(boolean.class, "equals", new Class[] { Object.class }, paramObject);
    }

    @Override
    public int hashCode() { return invoke(int.class, "hashCode"); }

    @Override
    public String toString() { return invoke(String.class, "toString"); }

    @Override
    public abstract WNBTBase clone();

    public Object getTagObj() { return getWorkObj(); }

    public void setTagObj( Object obj ) { setWorkObj(obj); }

    protected static Object staticInvoke( Class<? extends WNBTBase> workClass, String methodName, Object... values ) {
        return staticInvoke(getPacketByNBTBase(workClass), methodName, ReflectionUtils.conversionClass(values), values);
    }

    /**
     * Returns null when PacketUtil has no entry for the raw object; otherwise it calls the
     * wrapper's single-Object constructor. The cast to T is unchecked, so a wrong expected type
     * fails only where the result is used.
     */
    protected static <T extends WNBTBase> T toWrapperNBT( Object sourObj ) {
        PacketUtil packetUtil = PacketUtil.findByOriginal(sourObj);

        if (packetUtil != null) {
            return (T) ReflectionUtils
                    .newInstance(packetUtil.getWrapperClass(), new Class<?>[] { Object.class }, new Object[] { sourObj });
        }
        return null;
    }

    /**
     * Forge always gets low. Off Forge, 1.10 to 1.12 get high and every other version gets low;
     * for example ("c", "d") gives "d" on 1.11 and "c" on 1.8.
     */
    protected String getBukkitMethod( String low, String high ) {
        String bukkitMethod = low;
        if (!ServerUtil.isForgeSide()) {
            switch (ServerUtil.getSimpleVer()) {
            case "1.7":
            case "1.8":
            case "1.9":
                bukkitMethod = low;
                break;

            case "1.10":
            case "1.11":
            case "1.12":
                bukkitMethod = high;
            default:
                break;
            }
        }
        return bukkitMethod;
    }

}
