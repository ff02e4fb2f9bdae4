// Stand-in for Minecraft's FriendlyByteBuf: bytes written in order and read back in the same order.
package net.minecraft.network;

import java.util.ArrayDeque;

public class FriendlyByteBuf {

    private final ArrayDeque<Byte> bytes = new ArrayDeque<>();

    public void writeBoolean(boolean value) {
        bytes.add((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return bytes.remove() != 0;
    }

    // Seven bits a byte, low bits first; the high bit marks that another byte follows.
    public void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) bytes.add((byte) (value & 0x7F | 0x80));
        bytes.add((byte) value);
    }

    public int readVarInt() {
        int value = 0;
        // No length limit here, unlike Minecraft, which throws once a VarInt runs past five bytes.
        for (int shift = 0; ; shift += 7) {
            byte next = bytes.remove();
            value |= (next & 0x7F) << shift;
            if (next >= 0) return value;
        }
    }
}
