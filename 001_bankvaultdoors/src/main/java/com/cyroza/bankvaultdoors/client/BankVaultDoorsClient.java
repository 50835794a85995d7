/*
 * Client-side setup registers the two vault door model layers and the renderer for the secure door
 * block entity. It then listens for the server's open-screen packet and shows the matching
 * password or access screen. The packet's mode number is compared against ScreenMode ordinals, so
 * reordering that enum changes which screen each number opens.
 */
package com.cyroza.bankvaultdoors.client;

import com.cyroza.bankvaultdoors.block.entity.ModBlockEntities;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel3x3;
import com.cyroza.bankvaultdoors.client.render.SecureDoorRenderer;
import com.cyroza.bankvaultdoors.client.screen.AccessScreen;
import com.cyroza.bankvaultdoors.client.screen.PasswordScreen;
import com.cyroza.bankvaultdoors.network.ModNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

public class BankVaultDoorsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Model layers
        ModelLayerRegistry.registerModelLayer(VaultDoorModel.LAYER, VaultDoorModel::createLayer);
        ModelLayerRegistry.registerModelLayer(VaultDoorModel3x3.LAYER, VaultDoorModel3x3::createLayer);

        // Block entity renderer
        BlockEntityRenderers.register(ModBlockEntities.SECURE_DOOR, SecureDoorRenderer::new);

        // Client packet receiver — opens the correct Screen
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.OpenScreenPayload.TYPE,
                (payload, context) -> {
                    Minecraft client = Minecraft.getInstance();
                    // Screen changes are queued through execute so they run on the client's main
                    // thread.
                    client.execute(() -> {
                        int mode = payload.mode();
                        // A mode number that matches no ScreenMode ordinal falls through every
                        // branch and opens nothing.
                        if (mode == ModNetworking.ScreenMode.KEY_PASSWORD.ordinal()) {
                            // Key mode passes true with no position and uses the packet's hand.
                            // Door mode below passes false, the door position and hand 0.
                            client.gui.setScreen(new PasswordScreen(true, null, payload.hand()));
                        } else if (mode == ModNetworking.ScreenMode.DOOR_PASSWORD.ordinal()) {
                            client.gui.setScreen(new PasswordScreen(false, payload.pos(), (byte) 0));
                        } else if (mode == ModNetworking.ScreenMode.ACCESS.ordinal()) {
                            client.gui.setScreen(new AccessScreen(payload.pos()));
                        }
                    });
                });
    }
}
