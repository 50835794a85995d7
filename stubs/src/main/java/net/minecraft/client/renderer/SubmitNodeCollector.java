// Stand-in for Minecraft's SubmitNodeCollector: keeps each submitted part with its pose and render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public final List<Submitted> submitted = new ArrayList<>();

    public void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int light, int overlay,
            @Nullable Object sprite, int color, @Nullable ModelFeatureRenderer.CrumblingOverlay crumbling) {
        // Records only part, pose and render type; light, overlay, sprite, color and crumbling are
        // dropped.
        submitted.add(new Submitted(part, new Matrix4f(poseStack.last().pose()), renderType));
    }

    public record Submitted(ModelPart part, Matrix4f pose, RenderType renderType) {
    }
}
