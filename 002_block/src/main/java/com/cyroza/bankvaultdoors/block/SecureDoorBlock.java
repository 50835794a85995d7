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

/**
 * Each block of a door stores its own offset from the anchor (the bottom corner at PART_X 0,
 * PART_Y 0). Only the anchor carries the block entity, so any lookup must first be resolved to the
 * anchor.
 */
public abstract class SecureDoorBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;
    /**
     * The range is 0..2, so a subclass's doorWidth and doorHeight must be at most 3. Otherwise
     * setValue in setPlacedBy throws on the fourth column or row.
     */
    public static final IntegerProperty PART_X = IntegerProperty.create("part_x", 0, 2);
    public static final IntegerProperty PART_Y = IntegerProperty.create("part_y", 0, 2);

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

    public static BlockPos getAnchorPos(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof SecureDoorBlock door) {
            return getAnchorPos(pos, state, door);
        }
        return pos;
    }

    /**
     * Same as getAnchorPos; the lowest block of the door is its anchor.
     */
    public static BlockPos getLowerPos(Level level, BlockPos pos) {
        return getAnchorPos(level, pos);
    }

    /**
     * Positions not holding this door block are skipped. The returned state is the anchor's state
     * read before the change, so OPEN holds the old value.
     */
    public static BlockState setBoth(Level level, BlockPos anchor, boolean open) {
        BlockState anchorState = level.getBlockState(anchor);
        if (anchorState.getBlock() instanceof SecureDoorBlock door) {
            for (BlockPos part : door.vaultParts(anchorState, anchor)) {
                BlockState partState = level.getBlockState(part);
                if (partState.getBlock() == anchorState.getBlock()) {
                    level.setBlock(part, partState.setValue(OPEN, open), 3);
                }
            }
            return anchorState;
        }
        return anchorState;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        // If the top row would pass the build limit, this returns null and the placement is
        // cancelled.
        if (pos.getY() > context.getLevel().getMaxY() - doorHeight) {
            return null;
        }
        // The door faces back toward the player. Every later offset is measured along vaultRight
        // of this facing.
        Direction facing = context.getHorizontalDirection().getOpposite();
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
        Direction right = vaultRight(state.getValue(FACING));

        for (int x = 0; x < doorWidth; x++) {
            for (int y = 0; y < doorHeight; y++) {
                BlockPos partPos = pos.relative(right, x).above(y);
                // The anchor is already placed by the normal item placement, so only the other
                // blocks are written here.
                if (x == 0 && y == 0) {
                    continue;
                }
                BlockState partState = state.setValue(PART_X, x).setValue(PART_Y, y);
                // Flag 3 updates neighbours and sends the change to clients. Each part copies
                // FACING and OPEN from the anchor state.
                level.setBlock(partPos, partState, 3);
            }
        }

        // The owner is set only on the server and only when a player placed the door. A door
        // placed any other way has no owner from this path.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SecureDoorBlockEntity door && placer instanceof Player player) {
            door.setOwner(player.getUUID());
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the anchor gets a block entity. All other parts return null and hold no data.
        return state.getValue(PART_X) == 0 && state.getValue(PART_Y) == 0 ? new SecureDoorBlockEntity(pos, state) : null;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker runs only on the client and only for the anchor, so the server never ticks
        // this entity.
        return level.isClientSide() && state.getValue(PART_X) == 0 && state.getValue(PART_Y) == 0
                ? createTickerHelper(type, ModBlockEntities.SECURE_DOOR,
                (tickLevel, tickPos, tickState, blockEntity) -> SecureDoorBlockEntity.clientTick(tickLevel, tickPos, tickState, (SecureDoorBlockEntity) blockEntity))
                : null;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide()) {
            BlockPos anchor = getAnchorPos(pos, state, this);
            for (BlockPos part : vaultParts(state, anchor)) {
                // The broken block itself is left to the normal break. Positions now holding a
                // different block are skipped, so nearby blocks are not deleted.
                if (!part.equals(pos) && level.getBlockState(part).getBlock() == this) {
                    level.setBlock(part, Blocks.AIR.defaultBlockState(), 3);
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
        // When open, players pass through, but the outline shape stays full so the door can still
        // be clicked and broken.
        return state.getValue(OPEN) ? Shapes.empty() : doorShape(state);
    }

    private static VoxelShape doorShape(BlockState state) {
        Direction facing = state.getValue(FACING);
        return switch (facing) {
            case NORTH, SOUTH -> Block.box(0, 0, 0, 16, 16, 16);
            case EAST, WEST -> Block.box(0, 0, 0, 16, 16, 16);
            default -> Shapes.block();
        };
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        BlockPos anchor = getAnchorPos(level, pos);
        BlockEntity blockEntity = level.getBlockEntity(anchor);
        if (!(blockEntity instanceof SecureDoorBlockEntity door)) {
            return InteractionResult.PASS;
        }

        // Sneaking always succeeds without toggling. Only the owner on the server gets a screen.
        // The ServerPlayer cast is guarded by the isClientSide check.
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide() && door.isOwner(player)) {
                // If no password is set yet, the password setup screen opens first; otherwise the
                // access screen opens.
                if (door.getPasswordHash().isBlank()) {
                    ModNetworking.openDoorPasswordScreen((ServerPlayer) player, anchor);
                } else {
                    ModNetworking.openAccessScreen((ServerPlayer) player, anchor);
                }
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.SUCCESS;
        }

        // This runs on both client and server, so hasAccess must give the same answer on each side
        // or the door state will differ between them.
        if (door.hasAccess(player)) {
            door.toggleOpen();
            return InteractionResult.SUCCESS;
        }

        if (!level.isClientSide()) {
            player.sendSystemMessage(Component.literal("Дверь заперта. Нужен подходящий ключ."));
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Parts are listed row by row from the bottom, with the anchor at index 0. For a 2x3 door the
     * array holds 6 positions.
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

    /**
     * This undoes the offset written in setPlacedBy. Facing NORTH (right is WEST), a block at
     * PART_X 2 and PART_Y 1 maps to the anchor 2 blocks east and 1 block down.
     */
    private static BlockPos getAnchorPos(BlockPos pos, BlockState state, SecureDoorBlock door) {
        return pos.relative(vaultRight(state.getValue(FACING)).getOpposite(), state.getValue(PART_X))
                .below(state.getValue(PART_Y));
    }

    protected static Direction vaultRight(Direction facing) {
        return switch (facing) {
            case NORTH -> Direction.WEST;
            case SOUTH -> Direction.EAST;
            case EAST -> Direction.SOUTH;
            case WEST -> Direction.NORTH;
            // Only horizontal facings are valid. FACING uses HORIZONTAL_FACING, so this branch can
            // only be reached with a bad argument.
            default -> throw new IllegalArgumentException("Vault door must face horizontally");
        };
    }
}
