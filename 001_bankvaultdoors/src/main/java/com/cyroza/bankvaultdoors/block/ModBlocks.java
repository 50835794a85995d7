/*
 * Registers a 2x2 and a 3x3 vault door block, each with a block item under the same id, all in
 * static field initialisers that run when the class is first loaded. Each key is built first
 * because the properties take it through setId before the block or item is constructed.
 */
package com.cyroza.bankvaultdoors.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {
    private static final Identifier VAULT_DOOR_ID = Identifier.fromNamespaceAndPath("bankvaultdoors", "vault_door");
    private static final ResourceKey<Block> VAULT_DOOR_KEY = ResourceKey.create(Registries.BLOCK, VAULT_DOOR_ID);
    /**
     * Registry.register returns the instance it registered, so this field is the very object the
     * registry holds, which BootTest checks with assertSame.
     */
    public static final Block VAULT_DOOR = Registry.register(
            BuiltInRegistries.BLOCK,
            VAULT_DOOR_KEY,
            new VaultDoor2x2Block(BlockBehaviour.Properties.of().setId(VAULT_DOOR_KEY))
    );
    /**
     * Same id as the block, but the key belongs to the item registry.
     */
    private static final ResourceKey<Item> VAULT_DOOR_ITEM_KEY = ResourceKey.create(Registries.ITEM, VAULT_DOOR_ID);
    /**
     * The door is placed with its block item, registered under the same id as the block.
     */
    public static final Item VAULT_DOOR_ITEM = Registry.register(
            BuiltInRegistries.ITEM,
            VAULT_DOOR_ITEM_KEY,
            new BlockItem(VAULT_DOOR, new Item.Properties().setId(VAULT_DOOR_ITEM_KEY))
    );

    private static final Identifier VAULT_DOOR_3X3_ID = Identifier.fromNamespaceAndPath("bankvaultdoors", "vault_door_3x3");
    private static final ResourceKey<Block> VAULT_DOOR_3X3_KEY = ResourceKey.create(Registries.BLOCK, VAULT_DOOR_3X3_ID);
    /**
     * Declaration order matters: a static field may not name a field declared below it, so each
     * block must come before the item built from it.
     */
    public static final Block VAULT_DOOR_3X3 = Registry.register(
            BuiltInRegistries.BLOCK,
            VAULT_DOOR_3X3_KEY,
            new VaultDoor3x3Block(BlockBehaviour.Properties.of().setId(VAULT_DOOR_3X3_KEY))
    );
    private static final ResourceKey<Item> VAULT_DOOR_3X3_ITEM_KEY = ResourceKey.create(Registries.ITEM, VAULT_DOOR_3X3_ID);
    public static final Item VAULT_DOOR_3X3_ITEM = Registry.register(
            BuiltInRegistries.ITEM,
            VAULT_DOOR_3X3_ITEM_KEY,
            new BlockItem(VAULT_DOOR_3X3, new Item.Properties().setId(VAULT_DOOR_3X3_ITEM_KEY))
    );

    /**
     * Private, since the class only holds static registrations.
     */
    private ModBlocks() {
    }

    /**
     * Empty on purpose: calling it loads the class, which registers both doors and their items
     * through their static initialisers.
     */
    public static void initialize() {
    }
}
