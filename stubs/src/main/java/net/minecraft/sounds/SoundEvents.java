// Stand-in for Minecraft's SoundEvents: the iron door sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent IRON_DOOR_OPEN = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.iron_door.open"));
    public static final SoundEvent IRON_DOOR_CLOSE = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.iron_door.close"));

    private SoundEvents() {
    }
}
