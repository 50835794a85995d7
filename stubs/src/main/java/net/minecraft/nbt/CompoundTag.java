// Stand-in for Minecraft's CompoundTag: a plain string map that saves and loads block entities.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Strings only; Minecraft's CompoundTag holds typed tags.
 */
public final class CompoundTag implements ValueOutput, ValueInput {
    private final Map<String, String> values = new LinkedHashMap<>();

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public Optional<String> getString(String key) {
        return Optional.ofNullable(values.get(key));
    }
}
