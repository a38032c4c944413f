package net.minecraft.server.v1_12_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for the 1.12 server's NBT tag: a type id, a value, a copy, and the binary form.
 */
public abstract class NBTBase {

    public abstract byte getTypeId();

    @Override
    public abstract NBTBase clone();

    abstract void write(DataOutput out) throws IOException;

    abstract void load(DataInput in) throws IOException;

    abstract Object value();

    /**
     * An empty tag of the given NBT type id.
     */
    static NBTBase createTag(byte type) {
        switch (type) {
            case 0: return new NBTTagEnd();
            case 1: return new NBTTagByte((byte) 0);
            case 2: return new NBTTagShort((short) 0);
            case 3: return new NBTTagInt(0);
            case 4: return new NBTTagLong(0L);
            case 5: return new NBTTagFloat(0F);
            case 6: return new NBTTagDouble(0D);
            case 7: return new NBTTagByteArray(new byte[0]);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 11: return new NBTTagIntArray(new int[0]);
            // Type 12 throws here; the 1.12 server makes a long array tag.
            default: throw new IllegalArgumentException("Unknown NBT type " + type);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && Objects.deepEquals(value(), ((NBTBase) obj).value());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{value()});
    }

    @Override
    public String toString() {
        // Gives [5] for a byte tag of 5, where the server gives 5b.
        return Arrays.deepToString(new Object[]{value()});
    }
}
