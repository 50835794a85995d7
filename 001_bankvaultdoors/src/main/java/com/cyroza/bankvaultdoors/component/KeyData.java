/*
 * Lock binding carried by a key item, a lock id plus a password hash; the codec reads missing
 * fields as empty strings, so blank stacks decode cleanly.
 */
package com.cyroza.bankvaultdoors.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record KeyData(String lockId, String passwordHash) {
    public static final KeyData EMPTY = new KeyData("", "");

    public static final Codec<KeyData> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    Codec.STRING.optionalFieldOf("lock_id", "").forGetter(KeyData::lockId),
                    Codec.STRING.optionalFieldOf("password_hash", "").forGetter(KeyData::passwordHash)
            ).apply(instance, KeyData::new)
    );

    /**
     * Both fields must be non-blank, so EMPTY and a key holding only a hash both count as unbound.
     */
    public boolean isBound() {
        return !lockId.isBlank() && !passwordHash.isBlank();
    }
}
