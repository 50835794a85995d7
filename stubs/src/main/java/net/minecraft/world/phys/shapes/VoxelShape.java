// Stand-in for Minecraft's VoxelShape: one box, or none.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/**
 * Wraps one box, or null for empty.
 */
public final class VoxelShape {
    private final AABB box;

    public VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box == null;
    }

    public AABB bounds() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for an empty shape");
        }
        return box;
    }
}
