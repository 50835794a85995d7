// Stand-in for Minecraft's ValueOutput: where a block entity writes its saved strings.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putString(String key, String value);
}
