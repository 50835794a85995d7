/*
 * Boots the game and builds one server with its overworld, then offers helpers to add players,
 * place a door the way a player would, and fetch a door's block entity.
 */
package com.cyroza.bankvaultdoors;

import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import standin.Game;

/**
 * A booted game with one server; players act only through their gameMode.
 */
public class TestWorld {
    public final MinecraftServer server = new MinecraftServer();
    public final Level level = server.overworld();

    /**
     * Java runs the field initialisers before this body, so server and level already exist when
     * Game.boot is called.
     */
    public TestWorld() {
        Game.boot();
    }

    public ServerPlayer player(String name) {
        // Each player gets a random UUID, so players only match by name where the code looks them
        // up by name.
        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), name));
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /**
     * Places a door with its block item at pos while the player looks the given way.
     */
    public InteractionResult place(ServerPlayer player, Item doorItem, BlockPos pos, Direction looking) {
        // The facing is set before the use, because the door's facing follows the player's
        // direction. The hand is emptied afterwards, so later uses are bare-handed.
        player.setDirection(looking);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(doorItem));
        InteractionResult result = player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return result;
    }

    public SecureDoorBlockEntity door(BlockPos anchor) {
        // Casting null gives null, so this returns null when the anchor has no block entity, as
        // after breaking.
        return (SecureDoorBlockEntity) level.getBlockEntity(anchor);
    }
}
