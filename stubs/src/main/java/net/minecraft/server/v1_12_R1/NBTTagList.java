package net.minecraft.server.v1_12_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 1.12 server's list tag, NBT type 9: tags of one type, with its members by the
 * names the server gives them.
 */
public class NBTTagList extends NBTBase {
    private List<NBTBase> list = new ArrayList<>();
    private byte type = 0;

    public void add(NBTBase tag) {
        check(tag);
        list.add(tag);
    }

    /**
     * Sets the tag at an index.
     */
    public void a(int index, NBTBase tag) {
        if (index < 0 || index >= list.size()) {
            throw new IllegalArgumentException("index out of bounds to set tag in tag list");
        }
        check(tag);
        list.set(index, tag);
    }

    /**
     * Here add and a throw, where the server only logs a warning and leaves the list as it was; a
     * also throws for an index outside the list.
     */
    private void check(NBTBase tag) {
        if (tag.getTypeId() == 0) {
            throw new IllegalArgumentException("Invalid TagEnd added to ListTag");
        }
        if (type == 0) {
            type = tag.getTypeId();
        } else if (type != tag.getTypeId()) {
            throw new IllegalArgumentException("Adding mismatching tag types to tag list");
        }
    }

    public NBTBase remove(int index) {
        return list.remove(index);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public int size() {
        return list.size();
    }

    /**
     * The element type.
     */
    public int g() {
        return type;
    }

    /**
     * The tag at an index, or an end tag when there is none.
     */
    public NBTBase i(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : new NBTTagEnd();
    }

    public NBTTagCompound get(int index) {
        NBTBase tag = i(index);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public int c(int index) {
        NBTBase tag = i(index);
        return tag instanceof NBTTagInt ? ((NBTTagInt) tag).e() : 0;
    }

    public int[] d(int index) {
        NBTBase tag = i(index);
        return tag instanceof NBTTagIntArray ? ((NBTTagIntArray) tag).c() : new int[0];
    }

    public double e(int index) {
        NBTBase tag = i(index);
        return tag instanceof NBTTagDouble ? ((NBTTagDouble) tag).asDouble() : 0D;
    }

    public float f(int index) {
        NBTBase tag = i(index);
        return tag instanceof NBTTagFloat ? ((NBTTagFloat) tag).i() : 0F;
    }

    public String getString(int index) {
        NBTBase tag = i(index);
        // A tag that is not a string gives "" here; the server gives its text form instead.
        return tag instanceof NBTTagString ? ((NBTTagString) tag).c_() : "";
    }

    /**
     * A copy of the list and of every tag in it.
     */
    public NBTTagList d() {
        return clone();
    }

    @Override
    public byte getTypeId() {
        return 9;
    }

    @Override
    public NBTTagList clone() {
        NBTTagList copy = new NBTTagList();
        copy.type = type;
        list.forEach(tag -> copy.list.add(tag.clone()));
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (NBTBase tag : list) {
            tag.write(out);
        }
    }

    @Override
    void load(DataInput in) throws IOException {
        type = in.readByte();
        int size = in.readInt();
        list = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            NBTBase tag = createTag(type);
            tag.load(in);
            list.add(tag);
        }
    }

    @Override
    Object value() {
        return list;
    }
}
