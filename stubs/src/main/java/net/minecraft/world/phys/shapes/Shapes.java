// Stand-in for Minecraft's Shapes: the full block and the empty shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape block() {
        return new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    }

    public static VoxelShape empty() {
        return new VoxelShape(null);
    }
}
