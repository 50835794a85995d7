/*
 * Declares a 3 by 3 vault door by passing its size to SecureDoorBlock; the codec rebuilds the
 * block from its properties through this constructor.
 */
package com.cyroza.bankvaultdoors.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class VaultDoor3x3Block extends SecureDoorBlock {
    public VaultDoor3x3Block(BlockBehaviour.Properties properties) {
        super(3, 3, properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return simpleCodec(VaultDoor3x3Block::new);
    }
}
