// Stand-in for Minecraft's LivingEntity: an entity in a level, with a facing and a sneak flag.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    private final Level level;
    private final UUID uuid;
    /**
     * Set directly here; Minecraft derives the facing from the yaw, where a yaw of 0 gives SOUTH.
     */
    private Direction direction = Direction.SOUTH;
    private boolean shiftKeyDown;

    protected LivingEntity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
