/*
 * Registers one block entity type as bankvaultdoors:secure_door, creating SecureDoorBlockEntity
 * instances for the two listed door blocks. Registration happens when the class is first loaded,
 * and calling the empty initialize forces that load.
 */
package com.cyroza.bankvaultdoors.block.entity;

import com.cyroza.bankvaultdoors.block.ModBlocks;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {
    public static final BlockEntityType<SecureDoorBlockEntity> SECURE_DOOR = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("bankvaultdoors", "secure_door"),
            FabricBlockEntityTypeBuilder.create(SecureDoorBlockEntity::new, new Block[]{ModBlocks.VAULT_DOOR, ModBlocks.VAULT_DOOR_3X3}).build()
    );

    public static void initialize() {
    }
}
