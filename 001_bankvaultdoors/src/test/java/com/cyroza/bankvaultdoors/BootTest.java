/*
 * Checks that one call to Game.boot registers everything both entrypoints set up: the two door
 * blocks and their items, the key and gear items, the block entity type, the key data component,
 * the payload types and receivers on each side, the two model layers and the block entity
 * renderer. The sets are compared with assertEquals, so an extra registration fails the test just
 * as a missing one does.
 */
package com.cyroza.bankvaultdoors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyroza.bankvaultdoors.block.ModBlocks;
import com.cyroza.bankvaultdoors.block.VaultDoor2x2Block;
import com.cyroza.bankvaultdoors.block.VaultDoor3x3Block;
import com.cyroza.bankvaultdoors.block.entity.ModBlockEntities;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel;
import com.cyroza.bankvaultdoors.client.model.VaultDoorModel3x3;
import com.cyroza.bankvaultdoors.component.ModComponents;
import com.cyroza.bankvaultdoors.item.SecureKeyItem;
import com.cyroza.bankvaultdoors.network.ModNetworking;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

import standin.Game;

class BootTest {
    /**
     * Builds an id in the mod's namespace, so each lookup below names only the path.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("bankvaultdoors", path);
    }

    @Test
    void bootingFromFabricModJsonRegistersEverythingOfBothEntrypoints() {
        Game.boot();

        assertInstanceOf(VaultDoor2x2Block.class, BuiltInRegistries.BLOCK.get(id("vault_door")));
        assertInstanceOf(VaultDoor3x3Block.class, BuiltInRegistries.BLOCK.get(id("vault_door_3x3")));
        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id("vault_door")));
        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id("vault_door_3x3")));
        assertInstanceOf(SecureKeyItem.class, BuiltInRegistries.ITEM.get(id("secure_key")));
        // Compares the exact class rather than using assertInstanceOf, so the gear must be a plain
        // Item and not a subclass.
        assertSame(Item.class, BuiltInRegistries.ITEM.get(id("vault_gear")).getClass());
        assertSame(ModBlockEntities.SECURE_DOOR, BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("secure_door")));
        assertSame(ModComponents.KEY_DATA, BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("key_data")));
        // Exactly one clientbound payload type is allowed. The three serverbound types must have
        // both codecs and server receivers, checked against the same set.
        assertEquals(Set.of(ModNetworking.OpenScreenPayload.TYPE), PayloadTypeRegistry.clientboundPlay().codecs().keySet());
        Set<?> serverbound = Set.of(ModNetworking.SetKeyPasswordPayload.TYPE, ModNetworking.SetDoorPasswordPayload.TYPE,
                ModNetworking.AccessActionPayload.TYPE);
        assertEquals(serverbound, PayloadTypeRegistry.serverboundPlay().codecs().keySet());
        assertEquals(serverbound, ServerPlayNetworking.RECEIVERS.keySet());

        // On the client side the screen-opening payload is the only one with a receiver.
        assertEquals(Set.of(ModNetworking.OpenScreenPayload.TYPE), ClientPlayNetworking.RECEIVERS.keySet());
        assertEquals(Set.of(VaultDoorModel.LAYER, VaultDoorModel3x3.LAYER), ModelLayerRegistry.LAYERS.keySet());
        assertEquals(Set.of(ModBlockEntities.SECURE_DOOR), BlockEntityRenderers.PROVIDERS.keySet());
        // The registry entry is the same instance held in ModBlocks, not merely an equal one.
        assertSame(ModBlocks.VAULT_DOOR, BuiltInRegistries.BLOCK.get(id("vault_door")));
    }
}
