/*
 * Per-frame snapshot of one secure door: the renderer fills it in extractRenderState and reads it
 * back in submit, so drawing never touches the block entity.
 */
package com.cyroza.bankvaultdoors.client.render;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public class SecureDoorRenderState extends BlockEntityRenderState {
	public float progress;
	public Direction facing = Direction.SOUTH;
	public boolean vault;
	public boolean black;
	public boolean largeVault;
	@Nullable
	public ModelFeatureRenderer.CrumblingOverlay crumbling;
}
