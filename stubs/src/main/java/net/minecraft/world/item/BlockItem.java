// Stand-in for Minecraft's BlockItem: places its block at the clicked position.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        BlockState state = block.getStateForPlacement(place);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        // Places on the clicked position and leaves the stack whole; Minecraft places beside the
        // clicked face and uses up an item.
        BlockPos pos = place.getClickedPos();
        place.getLevel().setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(place.getLevel(), pos, state, place.getPlayer(), place.getItemInHand());
        return InteractionResult.SUCCESS;
    }
}
