package net.minecraft.server.v1_12_R1;

/**
 * Stand-in for the 1.12 server's double tag, NBT type 6.
 */
public class NBTTagDouble extends NBTNumber {
    public NBTTagDouble(double data) {
        super((byte) 6, data);
    }
}
