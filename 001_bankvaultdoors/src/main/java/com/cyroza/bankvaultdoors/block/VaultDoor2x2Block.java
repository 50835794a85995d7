/*
 * Declares a 2 by 2 vault door by passing its size to SecureDoorBlock; the codec rebuilds the
 * block from its properties through this constructor.
 */
package com.cyroza.bankvaultdoors.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class VaultDoor2x2Block extends SecureDoorBlock {
    public VaultDoor2x2Block(BlockBehaviour.Properties properties) {
        super(2, 2, properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return simpleCodec(VaultDoor2x2Block::new);
    }
}
