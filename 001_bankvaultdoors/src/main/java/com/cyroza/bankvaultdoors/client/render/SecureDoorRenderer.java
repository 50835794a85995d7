/*
 * Draws the vault doors from a render state that is captured first and consumed later.
 * extractRenderState copies the interpolated open progress, facing, model size and crumbling
 * overlay from the block entity. submit then turns the pose stack to face the door and emits three
 * model parts: a static frame, a leaf that swings on Y, and a wheel that spins on Z within the
 * leaf's frame. Nested push/pop pairs let each rotation carry down to the parts drawn after it but
 * not back up to the frame. DoorAnimation supplies both angles from the same progress value, so
 * the wheel finishes turning before the leaf starts to move.
 */
package com.cyroza.bankvaultdoors.client.render;

import com.cyroza.bankvaultdoors.block.ModBlocks;
import com.cyroza.bankvaultdoors.block.SecureDoorBlock;
import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel3x3;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SecureDoorRenderer implements BlockEntityRenderer<SecureDoorBlockEntity, SecureDoorRenderState> {
	private static final Identifier VAULT_TEXTURE = Identifier.fromNamespaceAndPath("bankvaultdoors", "textures/entity/vault_door.png");

	private final VaultDoorModel vaultModel2x2;
	private final VaultDoorModel3x3 vaultModel3x3;

	public SecureDoorRenderer(BlockEntityRendererProvider.Context context) {
		this.vaultModel2x2 = new VaultDoorModel(context.bakeLayer(VaultDoorModel.LAYER));
		this.vaultModel3x3 = new VaultDoorModel3x3(context.bakeLayer(VaultDoorModel3x3.LAYER));
	}

	@Override
	public SecureDoorRenderState createRenderState() {
		return new SecureDoorRenderState();
	}

	@Override
	public void extractRenderState(SecureDoorBlockEntity blockEntity, SecureDoorRenderState state, float tickProgress, Vec3 cameraPos, @Nullable ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
		BlockEntityRenderer.super.extractRenderState(blockEntity, state, tickProgress, cameraPos, crumblingOverlay);
		// DoorAnimation clamps whatever this returns, so the leaf and wheel angles never pass
		// their end positions.
		state.progress = blockEntity.getOpenProgress(tickProgress);
		state.facing = blockEntity.getBlockState().getValue(SecureDoorBlock.FACING);
		state.vault = true;
		state.black = false;
		// Only the 3x3 block selects the large model; every other block using this renderer gets
		// the 2x2 one.
		state.largeVault = blockEntity.getBlockState().getBlock() == ModBlocks.VAULT_DOOR_3X3;
		state.crumbling = crumblingOverlay;
	}

	@Override
	public void submit(SecureDoorRenderState state, PoseStack poseStack, SubmitNodeCollector queue, CameraRenderState cameraState) {
		poseStack.pushPose();
		// Rotations are applied about the block centre, so the door turns in place rather than
		// swinging around a corner; SOUTH and any other facing fall to default and stay unrotated.
		poseStack.translate(0.5D, 0.0D, 0.5D);
		switch (state.facing) {
			case NORTH -> poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
			case WEST -> poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
			case EAST -> poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
			default -> {
			}
		}
		// The net offset puts the model origin at the rotated block's x=0 edge and 0.46 blocks
		// deep on z, just short of the middle.
		poseStack.translate(-0.5D, 0.0D, -0.04D);
		RenderType renderType = RenderTypes.entityCutout(VAULT_TEXTURE);
		if (state.largeVault) {
			queue.submitModelPart(this.vaultModel3x3.outerFrame, poseStack, renderType, state.lightCoords, OverlayTexture.NO_OVERLAY, null, -1, state.crumbling);
			// Opened after the frame is submitted so the swing below moves the leaf and wheel but
			// never the frame.
			poseStack.pushPose();
			float doorProgress = DoorAnimation.doorProgress(true, state.progress);
			// The origin serves as the hinge; e.g. progress 0.625 gives (0.625-0.25)/0.75 = 0.5,
			// smoothstep 0.5, so 45 degrees, and any progress up to 0.25 gives 0.
			poseStack.mulPose(Axis.YP.rotationDegrees(doorProgress * 90.0F));
			queue.submitModelPart(this.vaultModel3x3.leaf, poseStack, renderType, state.lightCoords, OverlayTexture.NO_OVERLAY, null, -1, state.crumbling);
			poseStack.pushPose();
			// Translating to the wheel centre, rotating, then translating back spins the wheel
			// about its own hub; e.g. progress 0.125 gives 0.5/0.25... smoothstep 0.5, so 90
			// degrees, reaching 180 at 0.25.
			poseStack.translate(1.5F, 1.5F, -0.45F);
			poseStack.mulPose(Axis.ZP.rotationDegrees(DoorAnimation.wheelAngle(state.progress)));
			poseStack.translate(-1.5F, -1.5F, 0.45F);
			queue.submitModelPart(this.vaultModel3x3.wheel, poseStack, renderType, state.lightCoords, OverlayTexture.NO_OVERLAY, null, -1, state.crumbling);
			poseStack.popPose();
			poseStack.popPose();
		} else {
			queue.submitModelPart(this.vaultModel2x2.outerFrame, poseStack, renderType, state.lightCoords, OverlayTexture.NO_OVERLAY, null, -1, state.crumbling);
			poseStack.pushPose();
			float doorProgress = DoorAnimation.doorProgress(true, state.progress);
			poseStack.mulPose(Axis.YP.rotationDegrees(doorProgress * 90.0F));
			queue.submitModelPart(this.vaultModel2x2.leaf, poseStack, renderType, state.lightCoords, OverlayTexture.NO_OVERLAY, null, -1, state.crumbling);
			poseStack.pushPose();
			// Same sequence as the large branch, with the hub at (1, 1, -0.375) to match the
			// smaller model.
			poseStack.translate(1.0F, 1.0F, -0.375F);
			poseStack.mulPose(Axis.ZP.rotationDegrees(DoorAnimation.wheelAngle(state.progress)));
			poseStack.translate(-1.0F, -1.0F, 0.375F);
			queue.submitModelPart(this.vaultModel2x2.wheel, poseStack, renderType, state.lightCoords, OverlayTexture.NO_OVERLAY, null, -1, state.crumbling);
			poseStack.popPose();
			poseStack.popPose();
		}
		// Each branch pushes and pops twice, so this single pop restores the caller's stack.
		poseStack.popPose();
	}

	/**
	 * Keeps the door drawn even when its own block is outside the view, since the door model
	 * reaches beyond that one block.
	 */
	public boolean shouldRenderOffScreen() {
		return true;
	}

	/**
	 * An unbounded box means any caller culling by this box never skips the door.
	 */
	public AABB getRenderBoundingBox(SecureDoorBlockEntity entity) {
		return AABB.INFINITE;
	}

}
