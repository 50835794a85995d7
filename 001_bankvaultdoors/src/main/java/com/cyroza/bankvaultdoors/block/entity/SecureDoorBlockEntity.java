/*
 * Holds the state of one vault door at its anchor cell: the owner, a password hash, a lock
 * identifier and the set of players granted access, plus client-side animation progress.
 * SecureDoorBlock asks it whether a player may open or configure the door and calls toggleOpen,
 * which flips OPEN on all cells through SecureDoorBlock.setOpen. The persistent fields round-trip
 * through saveAdditional and loadAdditional as strings. removeBoundKeys deletes key items carrying
 * a given lock identifier from a player's inventory.
 */
package com.cyroza.bankvaultdoors.block.entity;

import com.cyroza.bankvaultdoors.block.SecureDoorBlock;
import com.cyroza.bankvaultdoors.component.KeyData;
import com.cyroza.bankvaultdoors.component.ModComponents;
import com.cyroza.bankvaultdoors.item.ModItems;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SecureDoorBlockEntity extends BlockEntity {
    private UUID owner;
    private String passwordHash = "";
    /**
     * Each new entity draws a random lock identifier; a saved one replaces it on load, so keys
     * matched against it keep matching across reloads.
     */
    private String lockId = UUID.randomUUID().toString();
    /**
     * Insertion order is kept, so the saved comma list lists players in the order they were added.
     */
    private final Set<UUID> access = new LinkedHashSet<>();
    /**
     * Animation state used by clientTick and getOpenProgress; it is not written by saveAdditional.
     */
    private float openProgress;
    private float previousProgress;

    public SecureDoorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SECURE_DOOR, pos, state);
    }

    /**
     * Moves openProgress 0.0125 per tick toward 1 when OPEN is set or toward 0 when not, clamping
     * at the target, so a full swing takes 80 ticks; previousProgress keeps the last tick's value
     * for interpolation.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, SecureDoorBlockEntity be) {
        be.previousProgress = be.openProgress;
        float target = state.getValue(SecureDoorBlock.OPEN) ? 1.0F : 0.0F;
        float speed = 0.0125F;
        if (be.openProgress < target) {
            be.openProgress = Math.min(target, be.openProgress + speed);
        } else if (be.openProgress > target) {
            be.openProgress = Math.max(target, be.openProgress - speed);
        }
    }

    /**
     * Blends between the last two ticks for smooth rendering; e.g. previous 0.5, current 0.5125
     * and partialTick 0.5 give 0.50625.
     */
    public float getOpenProgress(float partialTick) {
        return previousProgress + (openProgress - previousProgress) * partialTick;
    }

    public boolean isOwner(Player player) {
        // A door with no recorded owner matches no player.
        return owner != null && owner.equals(player.getUUID());
    }

    public boolean hasAccess(Player player) {
        return isOwner(player) || access.contains(player.getUUID());
    }

    public UUID getOwner() {
        return owner;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public String getLockId() {
        return lockId;
    }

    public Set<UUID> getAccess() {
        // Returns an unmodifiable copy, so callers must use addAccess and removeAccess to change
        // the set.
        return Set.copyOf(access);
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        setChanged();
    }

    public void setPasswordHash(String passwordHash) {
        // Null is stored as empty, which SecureDoorBlock treats as no password set.
        this.passwordHash = passwordHash == null ? "" : passwordHash;
        setChanged();
    }

    /**
     * Adding a present UUID or removing an absent one leaves the set as it is but still marks the
     * entity changed.
     */
    public void addAccess(UUID uuid) {
        access.add(uuid);
        setChanged();
    }

    public void removeAccess(UUID uuid) {
        access.remove(uuid);
        setChanged();
    }

    public void toggleOpen() {
        Level level = getLevel();
        // Only the server toggles; clients follow the block-state updates.
        if (level == null || level.isClientSide()) {
            return;
        }

        // Reads OPEN from the anchor's own state, which setOpen then writes to every cell; closing
        // plays at pitch 0.9 instead of 1.0.
        boolean open = !getBlockState().getValue(SecureDoorBlock.OPEN);
        SecureDoorBlock.setOpen(level, worldPosition, open);
        level.playSound(null, worldPosition, open ? SoundEvents.IRON_DOOR_OPEN : SoundEvents.IRON_DOOR_CLOSE, SoundSource.BLOCKS, 1.0F, open ? 1.0F : 0.9F);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Owner is written only when set, so a missing key loads back as null.
        if (owner != null) {
            output.putString("owner", owner.toString());
        }
        output.putString("password_hash", passwordHash);
        output.putString("lock_id", lockId);
        // Access is saved as one comma-separated UUID list, or an empty string when nobody is
        // listed.
        output.putString("access", access.stream().map(UUID::toString).reduce((a, b) -> a + "," + b).orElse(""));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        owner = input.getString("owner").flatMap(SecureDoorBlockEntity::parseUuid).orElse(null);
        passwordHash = input.getString("password_hash").orElse("");
        // Data without a lock_id gets a fresh random identifier, so keys bound to an earlier one
        // no longer match.
        lockId = input.getString("lock_id").orElse(UUID.randomUUID().toString());
        access.clear();
        String raw = input.getString("access").orElse("");
        // Blank access means an empty set; otherwise any comma-separated entry that fails to parse
        // is dropped instead of failing the load.
        if (!raw.isBlank()) {
            for (String part : raw.split(",")) {
                parseUuid(part).ifPresent(access::add);
            }
        }
    }

    /**
     * Any parse error becomes an empty Optional.
     */
    private static Optional<UUID> parseUuid(String value) {
        try {
            return Optional.of(UUID.fromString(value));
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    public static void removeBoundKeys(Player player, String lockId) {
        // Checks every inventory slot and empties each key stack whose lock identifier equals
        // lockId; key stacks without key data are compared using KeyData.EMPTY.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(ModItems.SECURE_KEY)) {
                KeyData data = stack.getOrDefault(ModComponents.KEY_DATA, KeyData.EMPTY);
                if (data.lockId().equals(lockId)) {
                    player.getInventory().setItem(slot, ItemStack.EMPTY);
                }
            }
        }
        // Sends the emptied slots to the client through the player's open menu.
        player.containerMenu.broadcastChanges();
    }
}
