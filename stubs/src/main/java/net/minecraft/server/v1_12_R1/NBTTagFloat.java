package net.minecraft.server.v1_12_R1;

/**
 * Stand-in for the 1.12 server's float tag, NBT type 5.
 */
public class NBTTagFloat extends NBTNumber {
    public NBTTagFloat(float data) {
        super((byte) 5, data);
    }
}
