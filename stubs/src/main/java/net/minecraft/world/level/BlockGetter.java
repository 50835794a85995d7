// Stand-in for Minecraft's BlockGetter: anything that holds blocks.
package net.minecraft.world.level;

public interface BlockGetter {
}
