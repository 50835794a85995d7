/*
 * Handles use of the secure key. Used in the air, it asks the client to open the key-password
 * screen. Used on a door, it finds the door's anchor block entity, and then on the server it
 * starts password setup, toggles the door for a matching key, binds an unbound key for the owner,
 * or reports denial.
 */
package com.cyroza.bankvaultdoors.item;

import com.cyroza.bankvaultdoors.block.SecureDoorBlock;
import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.cyroza.bankvaultdoors.component.KeyData;
import com.cyroza.bankvaultdoors.component.ModComponents;
import com.cyroza.bankvaultdoors.network.ModNetworking;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SecureKeyItem extends Item {
    public SecureKeyItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server sends the screen packet; the client returns SUCCESS without doing
        // anything.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            ModNetworking.openKeyPasswordScreen(serverPlayer, hand);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        // Non-door blocks, and use without a player, pass so that other handlers can act.
        if (player == null || !(level.getBlockState(pos).getBlock() instanceof SecureDoorBlock)) {
            return InteractionResult.PASS;
        }

        // Door state is kept in the anchor's block entity, so clicks on any part resolve to that
        // position.
        BlockPos anchor = SecureDoorBlock.getAnchorPos(level, pos);
        // With no door block entity at the anchor there is nothing to act on, so the click passes.
        if (!(level.getBlockEntity(anchor) instanceof SecureDoorBlockEntity door)) {
            return InteractionResult.PASS;
        }

        ItemStack stack = context.getItemInHand();
        KeyData key = stack.getOrDefault(ModComponents.KEY_DATA, KeyData.EMPTY);
        if (!level.isClientSide()) {
            // The owner of a door that has no password yet gets the door-password screen instead
            // of a toggle.
            if (door.getPasswordHash().isBlank() && door.isOwner(player)) {
                ModNetworking.openDoorPasswordScreen((ServerPlayer) player, anchor);
                return InteractionResult.SUCCESS;
            }
            // Opening needs a bound key whose lock id and hash both equal the door's, plus an
            // access check on the player. A key bound to another door fails here and ends in
            // denial.
            if (key.isBound()
                    && key.lockId().equals(door.getLockId())
                    && key.passwordHash().equals(door.getPasswordHash())
                    && door.hasAccess(player)) {
                door.toggleOpen();
                return InteractionResult.SUCCESS;
            }
            // An owner with an unbound key on a password-protected door gets the key bound to this
            // door, and the door toggles. A key bound to another door counts as bound, so it is
            // not rebound here.
            if (door.isOwner(player) && !key.isBound() && !door.getPasswordHash().isBlank()) {
                stack.set(ModComponents.KEY_DATA, new KeyData(door.getLockId(), door.getPasswordHash()));
                door.toggleOpen();
                player.sendSystemMessage(Component.literal("Ключ привязан к двери."));
                return InteractionResult.SUCCESS;
            }
            player.sendSystemMessage(Component.literal("Доступ запрещён."));
        }
        // On the client, execution reaches this point without running any of the checks above.
        return InteractionResult.SUCCESS;
    }
}
