package net.minecraft.server.v1_12_R1;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Stand-in for the 1.12 server's string tag, NBT type 8.
 */
public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString(String data) {
        // A null string is kept here; the server's own constructor rejects null.
        this.data = data;
    }

    public String c_() {
        return data;
    }

    @Override
    public byte getTypeId() {
        return 8;
    }

    @Override
    public NBTTagString clone() {
        return new NBTTagString(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeUTF(data);
    }

    @Override
    void load(DataInput in) throws IOException {
        data = in.readUTF();
    }

    @Override
    Object value() {
        return data;
    }
}
