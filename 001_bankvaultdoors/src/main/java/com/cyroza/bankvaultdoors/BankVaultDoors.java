package com.cyroza.bankvaultdoors;

import com.cyroza.bankvaultdoors.block.ModBlocks;
import com.cyroza.bankvaultdoors.block.entity.ModBlockEntities;
import com.cyroza.bankvaultdoors.component.ModComponents;
import com.cyroza.bankvaultdoors.item.ModItems;
import com.cyroza.bankvaultdoors.network.ModNetworking;

import net.fabricmc.api.ModInitializer;

/**
 * Main entry point; the order matters, since items hold the key data component and the block
 * entity type lists the blocks.
 */
public class BankVaultDoors implements ModInitializer {
    @Override
    public void onInitialize() {
        // Each initialize call only loads its class, so this order is the registration order;
        // ModItems before ModComponents would build the key item before its component exists.
        ModComponents.initialize();
        ModBlocks.initialize();
        ModItems.initialize();
        ModBlockEntities.initialize();
        ModNetworking.initialize();
    }
}
