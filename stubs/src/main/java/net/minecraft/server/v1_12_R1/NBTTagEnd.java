package net.minecraft.server.v1_12_R1;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Stand-in for the 1.12 server's end tag, NBT type 0: no value.
 */
public class NBTTagEnd extends NBTBase {

    @Override
    public byte getTypeId() {
        return 0;
    }

    @Override
    public NBTTagEnd clone() {
        return new NBTTagEnd();
    }

    public NBTBase c() {
        return clone();
    }

    @Override
    void write(DataOutput out) {
    }

    @Override
    void load(DataInput in) {
    }

    @Override
    Object value() {
        // Prints as [null]; the server's end tag prints END.
        return null;
    }
}
