// Stand-in for Minecraft's RegistryFriendlyByteBuf: a packet's bytes in a plain JDK buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    /**
     * Fixed 65536 bytes; Netty buffers grow.
     */
    public final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
}
