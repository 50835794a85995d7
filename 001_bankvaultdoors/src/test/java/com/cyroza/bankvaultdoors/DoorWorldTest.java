/*
 * Exercises the secure door in a TestWorld without a client: placement of both sizes, refusal when
 * space runs out, breaking, opening by hand, access checks, and saving and loading of door and key
 * data. JUnit makes a new instance for each test method, so the field initialisers give every test
 * its own world and owner. Door cells are addressed from ANCHOR, the bottom-left part, by stepping
 * east for PART_X and up for PART_Y. That layout matches a placement made while looking north.
 */
package com.cyroza.bankvaultdoors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyroza.bankvaultdoors.block.ModBlocks;
import com.cyroza.bankvaultdoors.block.SecureDoorBlock;
import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.cyroza.bankvaultdoors.component.KeyData;
import com.cyroza.bankvaultdoors.component.ModComponents;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class DoorWorldTest {
    private static final BlockPos ANCHOR = new BlockPos(0, 64, 0);
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Owner");

    /**
     * Checks OPEN on every cell of a size-by-size door, so a toggle that misses any part fails.
     * For size 2 those are the cells (0,0), (1,0), (0,1) and (1,1) east and up of ANCHOR.
     */
    private void assertOpen(boolean open, int size) {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                assertEquals(open, world.level.getBlockState(ANCHOR.relative(Direction.EAST, x).above(y)).getValue(SecureDoorBlock.OPEN));
            }
        }
    }

    /**
     * Every cell of the footprint must be air, so any part left behind after breaking shows up
     * here.
     */
    private void assertNoDoor(int size) {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                assertSame(Blocks.AIR, world.level.getBlockState(ANCHOR.relative(Direction.EAST, x).above(y)).getBlock());
            }
        }
    }

    @Test
    void placingEitherSizeFacesThePlayerWritesEveryPartAndMakesThePlacerOwner() {
        Map<Item, Block> doors = Map.of(ModBlocks.VAULT_DOOR_ITEM, ModBlocks.VAULT_DOOR, ModBlocks.VAULT_DOOR_3X3_ITEM, ModBlocks.VAULT_DOOR_3X3);
        doors.forEach((item, block) -> {
            // Each size gets a fresh world, so the first door does not occupy ANCHOR when the
            // second is placed.
            TestWorld fresh = new TestWorld();
            ServerPlayer placer = fresh.player("Placer");
            // Looking north, the door faces south and extends east (its right) and up.
            assertEquals(InteractionResult.SUCCESS, fresh.place(placer, item, ANCHOR, Direction.NORTH));
            // Both loops run to the width, so the test treats each door as square.
            int size = ((SecureDoorBlock) block).getDoorWidth();
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    BlockState part = fresh.level.getBlockState(ANCHOR.relative(Direction.EAST, x).above(y));
                    assertSame(block, part.getBlock());
                    assertEquals(Direction.SOUTH, part.getValue(SecureDoorBlock.FACING));
                    assertEquals(List.of(x, y), List.of(part.getValue(SecureDoorBlock.PART_X), part.getValue(SecureDoorBlock.PART_Y)));
                }
            }
            // The cell just past the last column stays air, so the door is no wider than its size.
            assertSame(Blocks.AIR, fresh.level.getBlockState(ANCHOR.relative(Direction.EAST, size)).getBlock());
            assertEquals(placer.getUUID(), fresh.door(ANCHOR).getOwner());
            assertTrue(fresh.door(ANCHOR).isOwner(placer));
        });
    }

    @Test
    void placementIsRefusedWithNothingSetWhenACellIsTakenOrTheTopPassesTheHeightLimit() {
        world.place(owner, ModBlocks.VAULT_DOOR_ITEM, ANCHOR, Direction.NORTH);
        // A 2x2 door anchored one block west would need ANCHOR for its right column. That cell is
        // taken, so placement fails, and the door's two free cells at west must stay empty.
        BlockPos west = ANCHOR.relative(Direction.WEST, 1);
        assertEquals(InteractionResult.FAIL, world.place(owner, ModBlocks.VAULT_DOOR_ITEM, west, Direction.NORTH));
        assertSame(Blocks.AIR, world.level.getBlockState(west).getBlock());
        assertSame(Blocks.AIR, world.level.getBlockState(west.above(1)).getBlock());

        // From getMaxY() - 1, a 3x3 door's top row would be at getMaxY() + 1, past the height
        // limit. Nothing may be written, not even the anchor.
        BlockPos high = new BlockPos(10, world.level.getMaxY() - 1, 10);
        assertEquals(InteractionResult.FAIL, world.place(owner, ModBlocks.VAULT_DOOR_3X3_ITEM, high, Direction.NORTH));
        assertSame(Blocks.AIR, world.level.getBlockState(high).getBlock());
    }

    @Test
    void breakingTheAnchorOrAnyOtherPartRemovesTheWholeDoor() {
        world.place(owner, ModBlocks.VAULT_DOOR_ITEM, ANCHOR, Direction.NORTH);
        owner.gameMode.destroyBlock(ANCHOR);
        assertNoDoor(2);

        world.place(owner, ModBlocks.VAULT_DOOR_3X3_ITEM, ANCHOR, Direction.NORTH);
        // Breaking a non-anchor cell, here PART_X 2 and PART_Y 1, must still clear all nine cells
        // and remove the anchor's block entity.
        owner.gameMode.destroyBlock(ANCHOR.relative(Direction.EAST, 2).above(1));
        assertNoDoor(3);
        assertNull(world.level.getBlockEntity(ANCHOR));
    }

    @Test
    void theOwnerOpensAndClosesByHandAndAnOpenDoorHasNoCollision() {
        world.place(owner, ModBlocks.VAULT_DOOR_ITEM, ANCHOR, Direction.NORTH);
        // Using the top-right cell rather than the anchor checks that any part toggles the whole
        // door.
        BlockPos top = ANCHOR.relative(Direction.EAST, 1).above(1);

        assertEquals(InteractionResult.SUCCESS, owner.gameMode.useItemOn(InteractionHand.MAIN_HAND, top));
        assertOpen(true, 2);
        BlockState open = world.level.getBlockState(top);
        // An open door must have an empty collision shape.
        assertTrue(open.getCollisionShape(world.level, top).isEmpty());
        // The outline stays the 6-pixel slab across the south facing.
        assertEquals(new AABB(0, 0, 5 / 16.0, 1, 1, 11 / 16.0), open.getShape(world.level, top).bounds());

        owner.gameMode.useItemOn(InteractionHand.MAIN_HAND, ANCHOR);
        assertOpen(false, 2);
        assertFalse(world.level.getBlockState(top).getCollisionShape(world.level, top).isEmpty());
        // Exactly one sound per toggle, in order, so a toggle that plays no sound or plays twice
        // fails.
        assertEquals(List.of(SoundEvents.IRON_DOOR_OPEN, SoundEvents.IRON_DOOR_CLOSE), world.level.sounds);
    }

    @Test
    void aStrangerIsRefusedAndAPlayerOnTheAccessListIsLetThrough() {
        world.place(owner, ModBlocks.VAULT_DOOR_ITEM, ANCHOR, Direction.NORTH);
        ServerPlayer stranger = world.player("Stranger");

        // A refused use still returns SUCCESS. The door stays shut, the stranger gets only the
        // locked message, and no sound plays.
        assertEquals(InteractionResult.SUCCESS, stranger.gameMode.useItemOn(InteractionHand.MAIN_HAND, ANCHOR));
        assertOpen(false, 2);
        assertEquals(List.of("Дверь заперта. Нужен подходящий ключ."), stranger.messages);
        assertTrue(world.level.sounds.isEmpty());

        // Putting the stranger's UUID on the access list is enough to open by hand, here from an
        // upper cell.
        world.door(ANCHOR).addAccess(stranger.getUUID());
        stranger.gameMode.useItemOn(InteractionHand.MAIN_HAND, ANCHOR.above(1));
        assertOpen(true, 2);
    }

    @Test
    void doorDataSurvivesSavingAndLoading() {
        world.place(owner, ModBlocks.VAULT_DOOR_ITEM, ANCHOR, Direction.NORTH);
        SecureDoorBlockEntity door = world.door(ANCHOR);
        UUID friend = UUID.randomUUID();
        UUID other = UUID.randomUUID();
        door.setPasswordHash("abc123");
        door.addAccess(friend);
        door.addAccess(other);

        // A new block entity loaded from the saved tag models a reload. Owner, hash, lock id and
        // the full access set must all come back.
        SecureDoorBlockEntity loaded = new SecureDoorBlockEntity(ANCHOR, door.getBlockState());
        loaded.loadWithComponents(door.saveWithoutMetadata());
        assertEquals(owner.getUUID(), loaded.getOwner());
        assertEquals("abc123", loaded.getPasswordHash());
        assertEquals(door.getLockId(), loaded.getLockId());
        assertEquals(Set.of(friend, other), loaded.getAccess());
    }

    @Test
    void aLoadDropsAnUnparseableAccessEntryAndGivesADoorWithNoLockIdANewOne() {
        world.place(owner, ModBlocks.VAULT_DOOR_ITEM, ANCHOR, Direction.NORTH);
        SecureDoorBlockEntity door = world.door(ANCHOR);
        UUID friend = UUID.randomUUID();
        CompoundTag tag = new CompoundTag();
        // The load reads access as one comma-separated string. The first entry is not a UUID and
        // must be dropped, while the second survives.
        tag.putString("access", "not-a-uuid," + friend);

        door.loadWithComponents(tag);
        String firstLockId = door.getLockId();
        assertEquals(Set.of(friend), door.getAccess());
        // The tag has no owner, so the load clears the placer's ownership to null.
        assertNull(door.getOwner());
        assertFalse(firstLockId.isBlank());
        // Loading the same lock-id-less tag again yields a different id, so a missing lock id is
        // generated anew on each load.
        door.loadWithComponents(tag);
        assertNotEquals(firstLockId, door.getLockId());
    }

    @Test
    void keyDataSurvivesTheRegisteredCodecAndAStoredKeyMissingItsFieldsDecodesAsUnbound() {
        KeyData key = new KeyData("lock", "hash");
        // The registered codec encodes a key as a map with lock_id and password_hash entries.
        // Decoding that map gives back an equal record.
        Object saved = ModComponents.KEY_DATA.codec().encode(key);
        assertEquals(Map.of("lock_id", "lock", "password_hash", "hash"), saved);
        assertEquals(key, ModComponents.KEY_DATA.codec().decode(saved));

        // A stored key without lock_id decodes with an empty lock id, which isBound reports as
        // unbound.
        KeyData bare = ModComponents.KEY_DATA.codec().decode(Map.of("password_hash", "hash"));
        assertEquals(new KeyData("", "hash"), bare);
        assertFalse(bare.isBound());
    }
}
