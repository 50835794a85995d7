// Stand-in for Minecraft's ModelPart: a baked part with its pose, cubes and named children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public final PartPose pose;
    public final List<Cube> cubes;
    public final Map<String, ModelPart> children;

    public ModelPart(PartPose pose, List<Cube> cubes, Map<String, ModelPart> children) {
        this.pose = pose;
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** A box in pixels, from its texture offset, corner and size, grown on each side by grow. */
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth, float grow) {
    }
}
