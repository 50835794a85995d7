// Stand-in for Minecraft's ServerPlayerGameMode: a player's clicks, in the order the game runs them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** The block answers first unless the player sneaks holding anything; else the held stack is used on it. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        Level level = player.level();
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = new BlockHitResult(pos);
        boolean holding = !player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty() || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty();
        if (!(player.isShiftKeyDown() && holding) && hand == InteractionHand.MAIN_HAND
                && level.getBlockState(pos).useWithoutItem(level, player, hit) == InteractionResult.SUCCESS) {
            return InteractionResult.SUCCESS;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(level, player, stack, hit));
    }

    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(player.level(), player, hand);
    }

    /**
     * No game-mode or permission checks and no drops: playerWillDestroy runs, then the spot
     * becomes air and true is returned.
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        state.getBlock().playerWillDestroy(level, pos, state, player);
        return level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
}
