// Stand-in for Minecraft's client: the joined player, a level mirroring the server's, screens and drawing.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public MinecraftServer server;
    public ServerPlayer player;
    public Level level;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void join(MinecraftServer server, ServerPlayer player) {
        Level clientLevel = new Level(null, true);
        server.overworld().blockStates().forEach((pos, state) -> clientLevel.setBlock(pos, state, Block.UPDATE_ALL));
        server.overworld().blockUpdates = (pos, state) -> clientLevel.setBlock(pos, state, Block.UPDATE_ALL);
        this.server = server;
        this.player = player;
        this.level = clientLevel;
        gui.setScreen(null);
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread, where Minecraft's event loop can queue it
        // for the render thread.
        task.run();
    }

    /** Draws each block entity that has a renderer, from the block's own position. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public SubmitNodeCollector render(float partialTick) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockEntityRendererProvider provider = BlockEntityRenderers.PROVIDERS.get(blockEntity.getType());
            if (provider == null) {
                continue;
            }
            BlockEntityRenderer renderer = renderers.computeIfAbsent(blockEntity.getType(),
                    type -> provider.create(new BlockEntityRendererProvider.Context()));
            BlockEntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(blockEntity, state, partialTick, Vec3.ZERO, null);
            PoseStack poseStack = new PoseStack();
            // Translates by the absolute block position, where Minecraft offsets by the camera
            // position so the matrix is camera-relative.
            poseStack.translate(blockEntity.getBlockPos().x(), blockEntity.getBlockPos().y(), blockEntity.getBlockPos().z());
            renderer.submit(state, poseStack, collector, new CameraRenderState());
        }
        return collector;
    }
}
