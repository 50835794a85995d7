// Stand-in for Minecraft's EnumProperty: a chosen set of enum constants.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    EnumProperty(String name, List<T> values) {
        super(name, values);
    }
}
