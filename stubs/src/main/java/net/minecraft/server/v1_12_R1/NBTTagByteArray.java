package net.minecraft.server.v1_12_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Stand-in for the 1.12 server's byte array tag, NBT type 7.
 */
public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray(byte[] data) {
        this.data = data;
    }

    public byte[] c() {
        return data;
    }

    @Override
    public byte getTypeId() {
        return 7;
    }

    @Override
    public NBTTagByteArray clone() {
        return new NBTTagByteArray(data.clone());
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    @Override
    void load(DataInput in) throws IOException {
        data = new byte[in.readInt()];
        in.readFully(data);
    }

    @Override
    Object value() {
        return data;
    }
}
