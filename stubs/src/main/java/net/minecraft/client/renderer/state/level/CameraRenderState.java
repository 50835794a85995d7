// Stand-in for Minecraft's CameraRenderState: the camera, which nothing here moves.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
