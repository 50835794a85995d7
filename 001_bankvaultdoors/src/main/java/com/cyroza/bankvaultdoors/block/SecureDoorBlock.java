/*
 * Implements a multi-block vault door whose bottom-left anchor block holds the only block entity,
 * while every other cell records its column and row offset from that anchor in PART_X and PART_Y.
 * Placement checks the whole footprint first. setPlacedBy then fills the remaining cells and
 * records the placing player as owner, and breaking any cell clears the rest. Interaction resolves
 * the clicked cell back to the anchor, where ownership and access are checked before all cells are
 * opened or closed together. On sneak, the owner is instead sent a password or access screen.
 */
package com.cyroza.bankvaultdoors.block;

import com.cyroza.bankvaultdoors.block.entity.ModBlockEntities;
import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.cyroza.bankvaultdoors.network.ModNetworking;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class SecureDoorBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;
    /**
     * Both part properties are bounded 0 to 2, so a subclass's doorWidth and doorHeight must not
     * exceed 3, or setPlacedBy would set an offset outside the property's range.
     */
    public static final IntegerProperty PART_X = IntegerProperty.create("part_x", 0, 2);
    public static final IntegerProperty PART_Y = IntegerProperty.create("part_y", 0, 2);

    /**
     * Footprint size in blocks, extending from the anchor toward vaultRight of the facing and
     * upward.
     */
    private final int doorWidth;
    private final int doorHeight;

    protected SecureDoorBlock(int doorWidth, int doorHeight, BlockBehaviour.Properties properties) {
        super(properties);
        this.doorWidth = doorWidth;
        this.doorHeight = doorHeight;
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(OPEN, false)
                .setValue(PART_X, 0)
                .setValue(PART_Y, 0));
    }

    public int getDoorWidth() {
        return doorWidth;
    }

    public int getDoorHeight() {
        return doorHeight;
    }

    /**
     * Looks up the state at pos and resolves it to the anchor; for a block that is not a vault
     * door the position comes back unchanged, so callers then find no door block entity there.
     */
    public static BlockPos getAnchorPos(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof SecureDoorBlock door) {
            return getAnchorPos(pos, state, door);
        }
        return pos;
    }

    /**
     * Sets OPEN on every cell of the door anchored at anchor, skipping cells that no longer hold
     * the same block, and returns the anchor state read before the change, so its OPEN value is
     * the old one; nothing is changed if anchor is not a vault door.
     */
    public static BlockState setOpen(Level level, BlockPos anchor, boolean open) {
        BlockState anchorState = level.getBlockState(anchor);
        if (!(anchorState.getBlock() instanceof SecureDoorBlock door)) {
            return anchorState;
        }

        for (BlockPos part : door.vaultParts(anchorState, anchor)) {
            BlockState partState = level.getBlockState(part);
            if (partState.getBlock() == anchorState.getBlock()) {
                // UPDATE_ALL notifies neighbours and clients, so each cell's collision shape
                // switches along with OPEN.
                level.setBlock(part, partState.setValue(OPEN, open), Block.UPDATE_ALL);
            }
        }

        return anchorState;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        // Rejects placement when the top row would pass the world's maximum build height, e.g. a
        // 3-high door needs its base at or below max Y minus 2, as max Y is still buildable.
        if (pos.getY() > context.getLevel().getMaxY() - doorHeight + 1) {
            return null;
        }

        // The door faces back toward the placing player; e.g. a player looking north gives FACING
        // SOUTH, so vaultRight yields EAST and the cells run east from the clicked block.
        Direction facing = context.getHorizontalDirection().getOpposite();
        // Every cell of the footprint, the clicked one included, must be replaceable, otherwise
        // placement is refused by returning null.
        for (int x = 0; x < doorWidth; x++) {
            for (int y = 0; y < doorHeight; y++) {
                BlockPos testPos = pos.relative(vaultRight(facing), x).above(y);
                if (!context.getLevel().getBlockState(testPos).canBeReplaced(context)) {
                    return null;
                }
            }
        }

        return defaultBlockState()
                .setValue(FACING, facing)
                .setValue(OPEN, false)
                .setValue(PART_X, 0)
                .setValue(PART_Y, 0);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        // The anchor at pos already holds PART_X and PART_Y of 0, so the loop skips it and writes
        // the other cells, each copying FACING and OPEN from the anchor's state.
        Direction right = vaultRight(state.getValue(FACING));
        for (int x = 0; x < doorWidth; x++) {
            for (int y = 0; y < doorHeight; y++) {
                BlockPos partPos = pos.relative(right, x).above(y);
                if (x == 0 && y == 0) {
                    continue;
                }
                BlockState partState = state.setValue(PART_X, x).setValue(PART_Y, y);
                level.setBlock(partPos, partState, Block.UPDATE_ALL);
            }
        }

        // Ownership is stored only on the server and only when a player placed the door; otherwise
        // owner stays null and isOwner is false for everyone.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SecureDoorBlockEntity door && placer instanceof Player player) {
            door.setOwner(player.getUUID());
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the anchor cell gets a block entity, so all door data lives there and other cells
        // must be mapped back with getAnchorPos before looking it up.
        return state.getValue(PART_X) == 0 && state.getValue(PART_Y) == 0 ? new SecureDoorBlockEntity(pos, state) : null;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker runs only on the client and only for the anchor, advancing the opening
        // animation; the server gets no ticker.
        return level.isClientSide() && state.getValue(PART_X) == 0 && state.getValue(PART_Y) == 0
                ? createTickerHelper(type, ModBlockEntities.SECURE_DOOR,
                SecureDoorBlockEntity::clientTick)
                : null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // On the server, clears every other cell that still holds this block; the broken cell
        // itself is removed by the normal break that follows.
        if (!level.isClientSide()) {
            BlockPos anchor = getAnchorPos(pos, state, this);
            for (BlockPos part : vaultParts(state, anchor)) {
                if (!part.equals(pos) && level.getBlockState(part).getBlock() == this) {
                    level.setBlock(part, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OPEN, PART_X, PART_Y);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return doorShape(state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An open door has no collision, so entities pass through, while getShape keeps the
        // outline so the door can still be targeted and clicked.
        return state.getValue(OPEN) ? Shapes.empty() : doorShape(state);
    }

    /**
     * A 6-pixel-thick slab spanning 5 to 11 along the axis the door faces, the same for every
     * cell.
     */
    private static VoxelShape doorShape(BlockState state) {
        Direction facing = state.getValue(FACING);
        return switch (facing) {
            case NORTH, SOUTH -> Block.box(0.0, 0.0, 5.0, 16.0, 16.0, 11.0);
            case EAST, WEST -> Block.box(5.0, 0.0, 0.0, 11.0, 16.0, 16.0);
            default -> Shapes.block();
        };
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Any cell may be clicked, so the anchor is resolved first; with no block entity there the
        // click passes on.
        BlockPos anchor = getAnchorPos(level, pos);
        if (!(level.getBlockEntity(anchor) instanceof SecureDoorBlockEntity door)) {
            return InteractionResult.PASS;
        }

        // A sneaking owner gets the password setup screen while no hash is set, or the access
        // screen once one exists; screens are sent only from the server, where player is a
        // ServerPlayer. Sneaking non-owners get SUCCESS with no effect.
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide() && door.isOwner(player)) {
                if (door.getPasswordHash().isBlank()) {
                    ModNetworking.openDoorPasswordScreen((ServerPlayer) player, anchor);
                } else {
                    ModNetworking.openAccessScreen((ServerPlayer) player, anchor);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // The owner and listed players toggle the door; toggleOpen returns early on the client, so
        // only the server changes state.
        if (door.hasAccess(player)) {
            door.toggleOpen();
            return InteractionResult.SUCCESS;
        }

        // Anyone else gets a locked-door message from the server; SUCCESS is returned on both
        // sides either way.
        if (!level.isClientSide()) {
            player.sendSystemMessage(Component.literal("Дверь заперта. Нужен подходящий ключ."));
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Lists the footprint bottom row first, left to right within each row; e.g. a 2x2 door
     * anchored at (0, 64, 0) facing SOUTH gives (0,64,0), (1,64,0), (0,65,0), (1,65,0).
     */
    protected BlockPos[] vaultParts(BlockState anchorState, BlockPos anchor) {
        Direction right = vaultRight(anchorState.getValue(FACING));
        BlockPos[] parts = new BlockPos[doorWidth * doorHeight];
        int index = 0;
        for (int y = 0; y < doorHeight; y++) {
            for (int x = 0; x < doorWidth; x++) {
                parts[index++] = anchor.relative(right, x).above(y);
            }
        }
        return parts;
    }

    // Steps back from any part to the bottom-left anchor block using its PART_X/PART_Y offsets.
    private static BlockPos getAnchorPos(BlockPos pos, BlockState state, SecureDoorBlock door) {
        Direction right = vaultRight(state.getValue(FACING));
        return pos.relative(right.getOpposite(), state.getValue(PART_X)).below(state.getValue(PART_Y));
    }

    /**
     * Maps each horizontal facing to the direction the door's columns extend in; vertical
     * directions throw.
     */
    protected static Direction vaultRight(Direction facing) {
        return switch (facing) {
            case NORTH -> Direction.WEST;
            case SOUTH -> Direction.EAST;
            case EAST -> Direction.SOUTH;
            case WEST -> Direction.NORTH;
            default -> throw new IllegalArgumentException("Vault door must face horizontally");
        };
    }
}
