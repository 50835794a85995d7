/*
 * Registers the mod's two items when the class loads: the secure key, which holds one per stack
 * and starts with empty key data, and a plain vault gear item that stacks to 64.
 */
package com.cyroza.bankvaultdoors.item;

import com.cyroza.bankvaultdoors.component.KeyData;
import com.cyroza.bankvaultdoors.component.ModComponents;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class ModItems {
    private static final Identifier SECURE_KEY_ID = Identifier.fromNamespaceAndPath("bankvaultdoors", "secure_key");
    private static final ResourceKey<Item> SECURE_KEY_KEY = ResourceKey.create(Registries.ITEM, SECURE_KEY_ID);
    /**
     * Stacking is capped at 1 so that each key stack carries its own binding, and the component
     * defaults to EMPTY, which reads as unbound.
     */
    public static final Item SECURE_KEY = Registry.register(
            BuiltInRegistries.ITEM,
            SECURE_KEY_KEY,
            new SecureKeyItem(new Item.Properties()
                    .setId(SECURE_KEY_KEY)
                    .stacksTo(1)
                    .component(ModComponents.KEY_DATA, KeyData.EMPTY))
    );

    private static final Identifier VAULT_GEAR_ID = Identifier.fromNamespaceAndPath("bankvaultdoors", "vault_gear");
    private static final ResourceKey<Item> VAULT_GEAR_KEY = ResourceKey.create(Registries.ITEM, VAULT_GEAR_ID);
    public static final Item VAULT_GEAR = Registry.register(
            BuiltInRegistries.ITEM,
            VAULT_GEAR_KEY,
            new Item(new Item.Properties().setId(VAULT_GEAR_KEY).stacksTo(64))
    );

    /**
     * Has no body; calling it loads the class, which runs the static registrations above.
     */
    public static void initialize() {
    }
}
