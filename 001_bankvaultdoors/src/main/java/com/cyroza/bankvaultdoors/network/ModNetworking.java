/*
 * Defines the mod's custom packets and their server-side handling. The server sends
 * OpenScreenPayload to have the client show a key-password, door-password or access screen. The
 * client answers with one of three serverbound payloads. Their handlers run on the server thread
 * and check the item, ownership and input length before they change key components or door state.
 * Only SHA-256 hex digests from hash() are written to doors and keys, and a key matches a door
 * when both the lock id and the digest strings are equal.
 */
package com.cyroza.bankvaultdoors.network;

import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.cyroza.bankvaultdoors.component.KeyData;
import com.cyroza.bankvaultdoors.component.ModComponents;
import com.cyroza.bankvaultdoors.item.ModItems;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public final class ModNetworking {
    private ModNetworking() {
    }

    /**
     * Payload types are registered with their codecs for both directions first, and then receivers
     * are attached for the three serverbound payloads.
     */
    public static void initialize() {
        PayloadTypeRegistry.clientboundPlay().register(OpenScreenPayload.TYPE, OpenScreenPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(SetKeyPasswordPayload.TYPE, SetKeyPasswordPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(SetDoorPasswordPayload.TYPE, SetDoorPasswordPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(AccessActionPayload.TYPE, AccessActionPayload.CODEC);

        // Receivers defer their work through server().execute, so world and inventory changes
        // happen on the server thread rather than the network thread.
        ServerPlayNetworking.registerGlobalReceiver(SetKeyPasswordPayload.TYPE, (payload, context) ->
                context.server().execute(() -> setKeyPassword(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(SetDoorPasswordPayload.TYPE, (payload, context) ->
                context.server().execute(() -> setDoorPassword(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(AccessActionPayload.TYPE, (payload, context) ->
                context.server().execute(() -> accessAction(context.player(), payload)));
    }

    public static void registerClientPayloads() {
        PayloadTypeRegistry.clientboundPlay().register(OpenScreenPayload.TYPE, OpenScreenPayload.CODEC);
    }

    public static void openKeyPasswordScreen(ServerPlayer player, InteractionHand hand) {
        // Mode and hand travel as enum ordinals in single bytes; the key screen has no block, so
        // pos is BlockPos.ZERO. For example, off-hand use sends a hand byte of 1.
        ServerPlayNetworking.send(player, new OpenScreenPayload(BlockPos.ZERO, (byte) ScreenMode.KEY_PASSWORD.ordinal(), (byte) hand.ordinal()));
    }

    public static void openDoorPasswordScreen(ServerPlayer player, BlockPos pos) {
        // Door screens send the anchor position with a fixed hand byte of 0.
        ServerPlayNetworking.send(player, new OpenScreenPayload(pos, (byte) ScreenMode.DOOR_PASSWORD.ordinal(), (byte) 0));
    }

    public static void openAccessScreen(ServerPlayer player, BlockPos pos) {
        ServerPlayNetworking.send(player, new OpenScreenPayload(pos, (byte) ScreenMode.ACCESS.ordinal(), (byte) 0));
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256 and formats them as lowercase hex, so the 32 digest
     * bytes give a 64-character string. Checked exceptions are rethrown as IllegalStateException.
     */
    public static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setKeyPassword(ServerPlayer player, SetKeyPasswordPayload payload) {
        // The hand byte comes from the client, so it is clamped into the enum's range. With two
        // hands, 5 becomes 1 and -3 becomes 0.
        InteractionHand hand = InteractionHand.values()[Math.max(0, Math.min(InteractionHand.values().length - 1, payload.hand()))];
        ItemStack stack = player.getItemInHand(hand);
        // Only a secure key in that hand can be changed; any other item is silently ignored.
        if (!stack.is(ModItems.SECURE_KEY)) {
            return;
        }
        // The password is trimmed before the length check, so "  ab " becomes "ab" with length 2,
        // and whitespace-only input becomes empty and is rejected.
        String password = payload.password().trim();
        if (password.length() < 1 || password.length() > 64) {
            player.sendSystemMessage(Component.literal("Пароль должен быть от 1 до 64 символов."));
            return;
        }

        KeyData old = stack.getOrDefault(ModComponents.KEY_DATA, KeyData.EMPTY);
        // Keeps the existing lock id and replaces only the hash, so a key without a lock id still
        // reads as unbound afterwards.
        stack.set(ModComponents.KEY_DATA, new KeyData(old.lockId(), hash(password)));
        player.sendSystemMessage(Component.literal("Пароль ключа сохранён."));
    }

    private static void setDoorPassword(ServerPlayer player, SetDoorPasswordPayload payload) {
        // Only the owner of a door block entity at the sent position may set its password.
        if (!(player.level().getBlockEntity(payload.pos()) instanceof SecureDoorBlockEntity door) || !door.isOwner(player)) {
            return;
        }
        // A door's password can be set only once; requests for a door that already has a hash are
        // dropped.
        if (!door.getPasswordHash().isBlank()) {
            return;
        }
        String password = payload.password().trim();
        if (password.length() < 1 || password.length() > 64) {
            player.sendSystemMessage(Component.literal("Пароль должен быть от 1 до 64 символов."));
            return;
        }
        String hash = hash(password);
        // The hash is computed once and shared by the door and the new key, so their strings match
        // exactly in the key's comparison.
        door.setPasswordHash(hash);

        ItemStack key = new ItemStack(ModItems.SECURE_KEY);
        key.set(ModComponents.KEY_DATA, new KeyData(door.getLockId(), hash));
        // If the inventory cannot take the key, it is dropped at the player instead.
        if (!player.getInventory().add(key)) {
            player.drop(key, false);
        }
        player.sendSystemMessage(Component.literal("Пароль двери установлен. Ключ выдан владельцу."));
    }

    private static void accessAction(ServerPlayer owner, AccessActionPayload payload) {
        // Uses the same owner check as password setup, so only the owner manages the access list.
        if (!(owner.level().getBlockEntity(payload.pos()) instanceof SecureDoorBlockEntity door) || !door.isOwner(owner)) {
            return;
        }
        String name = payload.playerName().trim();
        // After trimming, names must be 1 to 16 characters long.
        if (name.isEmpty() || name.length() > 16) {
            return;
        }
        // The lookup is case-insensitive, covers online players only, and takes the first match.
        ServerPlayer target = owner.level().getServer().getPlayerList().getPlayers().stream()
                .filter(p -> p.getGameProfile().name().equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
        if (target == null) {
            owner.sendSystemMessage(Component.literal("Игрок должен быть онлайн."));
            return;
        }
        // The owner cannot grant access to, or revoke it from, themselves.
        if (target.getUUID().equals(owner.getUUID())) {
            return;
        }
        if (payload.grant()) {
            door.addAccess(target.getUUID());
            ItemStack key = new ItemStack(ModItems.SECURE_KEY);
            // A granted key copies the door's current lock id and hash; if the door has no
            // password yet, the hash is blank and the key stays unbound.
            key.set(ModComponents.KEY_DATA, new KeyData(door.getLockId(), door.getPasswordHash()));
            if (!target.getInventory().add(key)) {
                target.drop(key, false);
            }
            owner.sendSystemMessage(Component.literal("Доступ выдан: " + target.getGameProfile().name()));
            target.sendSystemMessage(Component.literal("Вам выдан доступ к двери и ключ."));
        } else {
            door.removeAccess(target.getUUID());
            // Revocation removes the UUID from the door and then calls removeBoundKeys with the
            // target and this door's lock id.
            SecureDoorBlockEntity.removeBoundKeys(target, door.getLockId());
            owner.sendSystemMessage(Component.literal("Доступ отозван: " + target.getGameProfile().name()));
            target.sendSystemMessage(Component.literal("Ваш доступ к двери отозван, ключ удалён."));
        }
    }

    /**
     * The order of the constants is part of the packet format, because ordinals are sent as the
     * mode byte; reordering them changes which screen a given byte selects.
     */
    public enum ScreenMode {
        KEY_PASSWORD,
        DOOR_PASSWORD,
        ACCESS
    }

    /**
     * Encoded as the position, then the mode byte, then the hand byte, in the order the composite
     * codec lists them.
     */
    public record OpenScreenPayload(BlockPos pos, byte mode, byte hand) implements CustomPacketPayload {
        public static final Type<OpenScreenPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("bankvaultdoors", "open_screen"));
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenScreenPayload> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, OpenScreenPayload::pos,
                ByteBufCodecs.BYTE, OpenScreenPayload::mode,
                ByteBufCodecs.BYTE, OpenScreenPayload::hand,
                OpenScreenPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The password arrives as raw text; the server trims it, checks its length and hashes it.
     */
    public record SetKeyPasswordPayload(String password, byte hand) implements CustomPacketPayload {
        public static final Type<SetKeyPasswordPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("bankvaultdoors", "set_key_password"));
        public static final StreamCodec<RegistryFriendlyByteBuf, SetKeyPasswordPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, SetKeyPasswordPayload::password,
                ByteBufCodecs.BYTE, SetKeyPasswordPayload::hand,
                SetKeyPasswordPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record SetDoorPasswordPayload(BlockPos pos, String password) implements CustomPacketPayload {
        public static final Type<SetDoorPasswordPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("bankvaultdoors", "set_door_password"));
        public static final StreamCodec<RegistryFriendlyByteBuf, SetDoorPasswordPayload> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, SetDoorPasswordPayload::pos,
                ByteBufCodecs.STRING_UTF8, SetDoorPasswordPayload::password,
                SetDoorPasswordPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * A grant value of true adds access and hands out a key, while false revokes access.
     */
    public record AccessActionPayload(BlockPos pos, String playerName, boolean grant) implements CustomPacketPayload {
        public static final Type<AccessActionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("bankvaultdoors", "access_action"));
        public static final StreamCodec<RegistryFriendlyByteBuf, AccessActionPayload> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, AccessActionPayload::pos,
                ByteBufCodecs.STRING_UTF8, AccessActionPayload::playerName,
                ByteBufCodecs.BOOL, AccessActionPayload::grant,
                AccessActionPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
