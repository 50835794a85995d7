/*
 * Registers the key-data item component under bankvaultdoors:key_data, and it is saved with the
 * stack through KeyData's codec.
 */
package com.cyroza.bankvaultdoors.component;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ModComponents {
    /**
     * Registration runs in the static initializer, so it happens the first time this class is
     * touched, for example through initialize().
     */
    public static final DataComponentType<KeyData> KEY_DATA = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("bankvaultdoors", "key_data"),
            DataComponentType.<KeyData>builder()
                    .persistent(KeyData.CODEC)
                    .build()
    );

    private ModComponents() {
    }

    public static void initialize() {
        // Вызов инициализации поля.
    }
}
