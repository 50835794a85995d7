// Stand-in for Minecraft's BooleanProperty: false or true.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class BooleanProperty extends Property<Boolean> {
    BooleanProperty(String name) {
        super(name, List.of(false, true));
    }
}
