package net.minecraft.server.v1_12_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Stand-in for the 1.12 server's numeric tags (NBT types 1 to 6), with their readers and copy by
 * the names the server gives them.
 */
public abstract class NBTNumber extends NBTBase {
    private final byte type;
    private Number data;

    NBTNumber(byte type, Number data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public byte getTypeId() {
        return type;
    }

    @Override
    public NBTNumber clone() {
        NBTNumber copy = (NBTNumber) createTag(type);
        copy.data = data;
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        switch (type) {
            case 1: out.writeByte(data.byteValue()); break;
            case 2: out.writeShort(data.shortValue()); break;
            case 3: out.writeInt(data.intValue()); break;
            case 4: out.writeLong(data.longValue()); break;
            case 5: out.writeFloat(data.floatValue()); break;
            default: out.writeDouble(data.doubleValue());
        }
    }

    @Override
    void load(DataInput in) throws IOException {
        switch (type) {
            case 1: data = in.readByte(); break;
            case 2: data = in.readShort(); break;
            case 3: data = in.readInt(); break;
            case 4: data = in.readLong(); break;
            case 5: data = in.readFloat(); break;
            default: data = in.readDouble();
        }
    }

    @Override
    Number value() {
        return data;
    }

    /**
     * For float and double tags, d, e, f and g cut toward zero, so -1.5 gives -1; the server's
     * float and double tags round down to -2.
     */
    public long d() {
        return data.longValue();
    }

    public int e() {
        return data.intValue();
    }

    public short f() {
        return data.shortValue();
    }

    public byte g() {
        return data.byteValue();
    }

    public double asDouble() {
        return data.doubleValue();
    }

    public float i() {
        return data.floatValue();
    }

    public NBTBase c() {
        return clone();
    }
}
