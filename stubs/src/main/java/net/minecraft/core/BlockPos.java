// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * Writes the position as three separate ints, twelve bytes; Minecraft's codec packs it into
     * one long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockPos> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public BlockPos decode(RegistryFriendlyByteBuf buf) {
            return new BlockPos(buf.bytes.getInt(), buf.bytes.getInt(), buf.bytes.getInt());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, BlockPos pos) {
            buf.bytes.putInt(pos.x).putInt(pos.y).putInt(pos.z);
        }
    };

    public int getY() {
        return y;
    }

    public BlockPos relative(Direction direction, int distance) {
        return new BlockPos(x + direction.stepX * distance, y + direction.stepY * distance, z + direction.stepZ * distance);
    }

    public BlockPos above(int distance) {
        return relative(Direction.UP, distance);
    }

    public BlockPos below(int distance) {
        return relative(Direction.DOWN, distance);
    }
}
