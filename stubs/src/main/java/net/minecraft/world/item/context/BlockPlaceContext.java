// Stand-in for Minecraft's BlockPlaceContext: a use that places a block, facing from the player.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getItemInHand(), new BlockHitResult(context.getClickedPos()));
    }

    public Direction getHorizontalDirection() {
        return getPlayer().getDirection();
    }
}
