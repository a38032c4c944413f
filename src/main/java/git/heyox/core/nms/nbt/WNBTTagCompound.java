/*
 * Exposes a raw compound NBT tag as typed get and set calls by key, forwarding each to the raw tag
 * under a Forge name and a Bukkit name. Nested values come back as wrappers that PacketUtil
 * chooses from the raw object's type. UUIDs and size take version-dependent paths: older servers
 * keep a UUID as two long entries, while newer ones use the tag's own methods.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;
import git.heyox.core.util.ServerUtil;

import java.util.Set;
import java.util.UUID;

public class WNBTTagCompound extends WNBTBase {
    private static final String GET_KEY_SET="c",GET_TYPE_ID="getTypeId";
    private static final String UUID_FLAG = "UUID";

    public WNBTTagCompound(Object nbtCompound) { super(nbtCompound); }

    /**
     * The raw set is returned as is; size() counts it on 1.7 and 1.8.
     */
    public Set getKeySet() { return (Set) work("func_150296_c",GET_KEY_SET,o -> o); }

    @Override
    public byte getTypeId() { return work("func_74732_a",GET_TYPE_ID,o -> (Byte)o); }

    /**
     * Each call stores a newly generated random UUID under the default prefix.
     */
    public void setUUID() { setUUID(UUID_FLAG, UUID.randomUUID()); }

    public UUID getUUID() { return getUUID(UUID_FLAG); }

    public boolean hasUUID() { return hasUUID(UUID_FLAG); }

    /**
     * Servers below the high-version cutoff store the UUID through innerSetUUID; newer ones call
     * the raw tag's own method with the prefix and the UUID.
     */
    public void setUUID( String prefix, UUID uuid ) {
        if (!ServerUtil.isIsHighVerison()) innerSetUUID(prefix, uuid);
        else work("func_186854_a","a",prefix,uuid);
    }

    public UUID getUUID( String prefix ) {
        if (!ServerUtil.isIsHighVerison()) return innerGetUUID(prefix);
        else return work("func_186857_a","a",o -> (UUID)o,prefix);
    }

    public boolean hasUUID( String key ) {
        if (!ServerUtil.isIsHighVerison()) return innerHasUUID(key);
        else return work("func_186855_b","b",o -> (Boolean)o,key);
    }

    public void set( String key, WNBTBase value ) {
        // Forge uses func_74782_a on every version, since all listed cases fall through to the
        // same assignment; other servers call "set".
        String methodName = "set";
        if (ServerUtil.isForgeSide()) {
            // If current environment is forge then the method name need to be
            // right
            switch (ServerUtil.getSimpleVer()) {
            case "1.7":
            case "1.8":
            case "1.9":
            case "1.10":
            case "1.11":
            case "1.12":
            default:
                methodName = "func_74782_a";
                break;
            }
        }
        // Parameter types are given explicitly, naming the NBT base class rather than the value's
        // own class, and the raw tag is unwrapped from the wrapper.
        invoke(methodName, new Class<?>[] { String.class, PacketUtil.NBT_BASE.getAutoClass() },
               new Object[] { key, value.getTagObj() });
    }
    public void setByte( String key, byte value ) { work("func_74774_a","setByte",key,value); }

    public void setShort( String key, short value ) { work("func_74777_a","setShort",key,value); }

    public void setInt( String key, int value ) { work("func_74768_a","setInt",key,value); }

    public void setLong( String key, long value ) { work("func_74772_a","setLong",key,value); }

    public void setFloat( String key, float value ) { work("func_74776_a","setFloat",key,value); }

    public void setDouble( String key, double value ) { work("func_74780_a","setDouble",key,value); }

    public void setString( String key, String value ) { work("func_74778_a","setString",key,value); }

    public void setByteArray( String key, byte[] value ) { work("func_74773_a","setByteArray",key,value); }

    public void setIntArray( String key, int[] value ) { work("func_74783_a","setIntArray",key,value); }

    /**
     * Stored as a byte: 1 for true, 0 for false.
     */
    public void setBoolean( String key, boolean value ) { setByte(key, (byte) (value ? 1 : 0)); }

    /**
     * Checks hasKey first, so an absent key returns null instead of being wrapped. The wrapper
     * class comes from PacketUtil's entry for the stored raw object.
     */
    public <T extends WNBTBase> T get( String key ) {
        if (hasKey(key)) {
            Object workObj = work("func_74781_a","get",key);
            PacketUtil packetUtil = PacketUtil.findByOriginal(workObj);
            return (T) ReflectionUtils.newInstance(packetUtil.getWrapperClass(), new Class<?>[] { Object.class },
                                                   new Object[] { workObj });
        }
        return null;
    }

    /**
     * Requires the exact wrapper class, so a subclass match is rejected. A wrong type throws
     * IllegalArgumentException naming the stored wrapper's class; an absent key gives null.
     */
    public <T extends WNBTBase> T get( String key, Class<T> clazz ) {
        WNBTBase wnbtBase = get(key);
        if (wnbtBase != null && !wnbtBase.getClass().equals(clazz))
            throw new IllegalArgumentException("Error Type, Get The Type Is " + wnbtBase.getClass().getSimpleName());
        else return get(key);
    }

    public byte getTypeId( String key ) { return work("func_150299_b","d",o -> (Byte)o,key); }

    public boolean hasKey( String key ) { return work("func_74764_b","hasKey",o -> (Boolean)o,key); }

    public boolean hasKeyOfType( String key, int type ) {
        return work("func_150297_b","hasKeyOfType",o -> (Boolean)o,key,type);
    }

    public byte getByte( String key ) { return work("func_74771_c","getByte",o -> (Byte)o,key); }

    public short getShort( String key ) { return work("func_74765_d","getShort",o -> (Short)o,key); }

    public int getInt( String key ) { return work("func_74762_e","getInt",o -> (Integer)o,key); }

    public long getLong( String key ) { return work("func_74763_f","getLong",o -> (Long)o,key); }

    public float getFloat( String key ) { return work("func_74760_g","getFloat",o -> (Float)o,key); }

    public double getDouble( String key ) { return work("func_74769_h","getDouble",o -> (Double)o,key); }

    public String getString( String key ) { return work("func_74779_i","getString",o -> (String)o,key); }

    public byte[] getByteArray( String key ) {
        return work("func_74770_j","getByteArray",o -> (byte[])o,key);
    }

    public int[] getIntArray( String key ) { return work("func_74759_k","getIntArray",o -> (int[])o,key); }

    /**
     * Wrapped through toWrapperNBT, which yields null if PacketUtil has no entry for the returned
     * raw object.
     */
    public WNBTTagCompound getCompound( String key ) {
        Object o = work("func_74775_l","getCompound",key);
        return toWrapperNBT(o);
    }

    /**
     * The int argument is passed unchanged to the raw getList call.
     */
    public WNBTTagList getList( String key, int size ) {
        Object obj = work("func_150295_c","getList",key,size);
        return toWrapperNBT(obj);
    }

    public boolean getBoolean( String key ) { return work("func_74767_n","getBoolean",o -> (Boolean)o,key); }

    /**
     * 1.7 and 1.8 count the key set. 1.9 to 1.12 call the raw size method: func_186856_d on Forge,
     * and "d" elsewhere, which is reached only when the Forge branch does not break out first.
     */
    public int size() {
        String method = "";
        switch (ServerUtil.getSimpleVer()) {
        case "1.7":
        case "1.8":
            return getKeySet().size();

        case "1.9":
        case "1.10":
        case "1.11":
        case "1.12":
            if (ServerUtil.isForgeSide()) {
                method = "func_186856_d";
                break;
            }
            method = "d";
        default:
            break;
        }
        return invoke(int.class, method);
    }

    /**
     * For key "UUID", the halves go to "UUIDMost" and "UUIDLeast"; innerGetUUID and innerHasUUID
     * read the same two keys.
     */
    private void innerSetUUID( String key, UUID uuid ) {
        setLong(key + "Most", uuid.getMostSignificantBits());
        setLong(key + "Least", uuid.getLeastSignificantBits());
    }

    private UUID innerGetUUID( String key ) { return new UUID(getLong(key + "Most"), getLong(key + "Least")); }

    /**
     * Both halves must pass hasKeyOfType against 99, so one half alone reports false.
     */
    private boolean innerHasUUID( String key ) { return hasKeyOfType(key + "Most", 99) && hasKeyOfType(key + "Least", 99); }

    /**
     * Unlike the number and end tags, the Bukkit clone name is fixed rather than chosen by
     * version, and the copy is wrapped directly.
     */
    @Override
    public WNBTTagCompound clone() { return new WNBTTagCompound(work("func_74737_b","clone")); }

    public void remove( String key ) { work("func_82580_o","remove",key); }

    public boolean isEmpty() { return work("func_82582_d","isEmpty",o -> (Boolean)o); }
}
