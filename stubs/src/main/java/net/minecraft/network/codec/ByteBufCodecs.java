// Stand-in for Minecraft's ByteBufCodecs: bytes, booleans and UTF-8 strings.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Byte> BYTE = new StreamCodec<>() {
        @Override
        public Byte decode(RegistryFriendlyByteBuf buf) {
            return buf.bytes.get();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, Byte value) {
            buf.bytes.put(value);
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(RegistryFriendlyByteBuf buf) {
            return buf.bytes.get() != 0;
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, Boolean value) {
            buf.bytes.put((byte) (value ? 1 : 0));
        }
    };
    /**
     * The length prefix here is a fixed four-byte int with no size limit; Minecraft writes a
     * VarInt length and rejects strings over its maximum.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(RegistryFriendlyByteBuf buf) {
            byte[] text = new byte[buf.bytes.getInt()];
            buf.bytes.get(text);
            return new String(text, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, String value) {
            byte[] text = value.getBytes(StandardCharsets.UTF_8);
            buf.bytes.putInt(text.length).put(text);
        }
    };

    private ByteBufCodecs() {
    }
}
