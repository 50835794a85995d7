// Stand-in for Minecraft's BlockEntityRendererProvider: makes a renderer, baking the layers it asks for.
package net.minecraft.client.renderer.blockentity;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    class Context {
        public ModelPart bakeLayer(ModelLayerLocation location) {
            Supplier<LayerDefinition> layer = ModelLayerRegistry.LAYERS.get(location);
            if (layer == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            return layer.get().bakeRoot();
        }
    }
}
