package net.minecraft.server.v1_12_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the 1.12 server's compound tag, NBT type 10: named tags, with its members by the
 * names the server gives them. A getter of an absent or other-typed key gives the type's empty
 * value.
 */
public class NBTTagCompound extends NBTBase {
    /**
     * Keys keep the order they were set in, so c() and write follow it; the server's compound
     * keeps them in a hash map with no set order.
     */
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    /**
     * The key set.
     */
    public Set<String> c() {
        return map.keySet();
    }

    /**
     * The number of keys.
     */
    public int d() {
        return map.size();
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public void setByte(String key, byte value) {
        set(key, new NBTTagByte(value));
    }

    public void setShort(String key, short value) {
        set(key, new NBTTagShort(value));
    }

    public void setInt(String key, int value) {
        set(key, new NBTTagInt(value));
    }

    public void setLong(String key, long value) {
        set(key, new NBTTagLong(value));
    }

    public void setFloat(String key, float value) {
        set(key, new NBTTagFloat(value));
    }

    public void setDouble(String key, double value) {
        set(key, new NBTTagDouble(value));
    }

    public void setString(String key, String value) {
        set(key, new NBTTagString(value));
    }

    public void setByteArray(String key, byte[] value) {
        set(key, new NBTTagByteArray(value));
    }

    public void setIntArray(String key, int[] value) {
        set(key, new NBTTagIntArray(value));
    }

    /**
     * Sets a UUID as the two longs key + "Most" and key + "Least".
     */
    public void a(String key, UUID uuid) {
        setLong(key + "Most", uuid.getMostSignificantBits());
        setLong(key + "Least", uuid.getLeastSignificantBits());
    }

    /**
     * Gets the UUID kept under key + "Most" and key + "Least".
     */
    public UUID a(String key) {
        return new UUID(getLong(key + "Most"), getLong(key + "Least"));
    }

    /**
     * Whether a UUID is kept under the key.
     */
    public boolean b(String key) {
        return hasKeyOfType(key + "Most", 99) && hasKeyOfType(key + "Least", 99);
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    /**
     * The NBT type id of the tag under the key, 0 when there is none.
     */
    public byte d(String key) {
        NBTBase tag = map.get(key);
        return tag == null ? 0 : tag.getTypeId();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    /**
     * Type 99 stands for any number.
     */
    public boolean hasKeyOfType(String key, int type) {
        byte actual = d(key);
        return actual == type || type == 99 && actual >= 1 && actual <= 6;
    }

    private NBTNumber number(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTNumber ? (NBTNumber) tag : new NBTTagByte((byte) 0);
    }

    public byte getByte(String key) {
        return number(key).g();
    }

    public short getShort(String key) {
        return number(key).f();
    }

    public int getInt(String key) {
        return number(key).e();
    }

    public long getLong(String key) {
        return number(key).d();
    }

    public float getFloat(String key) {
        return number(key).i();
    }

    public double getDouble(String key) {
        return number(key).asDouble();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public String getString(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).c_() : "";
    }

    public byte[] getByteArray(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagByteArray ? ((NBTTagByteArray) tag).c() : new byte[0];
    }

    public int[] getIntArray(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagIntArray ? ((NBTTagIntArray) tag).c() : new int[0];
    }

    public NBTTagCompound getCompound(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /**
     * The list under the key when it is empty or holds tags of the given type.
     */
    public NBTTagList getList(String key, int type) {
        NBTBase tag = map.get(key);
        if (tag instanceof NBTTagList && (((NBTTagList) tag).isEmpty() || ((NBTTagList) tag).g() == type)) {
            return (NBTTagList) tag;
        }
        return new NBTTagList();
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public byte getTypeId() {
        return 10;
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, tag) -> copy.set(key, tag.clone()));
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) {
            out.writeByte(entry.getValue().getTypeId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void load(DataInput in) throws IOException {
        map.clear();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            NBTBase tag = createTag(type);
            tag.load(in);
            map.put(key, tag);
        }
    }

    @Override
    Object value() {
        return map;
    }
}
