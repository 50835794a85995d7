/*
 * Drives the setup flows through a client joined to the test server: the password and access
 * screens opened by sneak-use, door and key passwords, binding a key by sneaking with it at the
 * door, and granting or revoking access by name. The constructor places a 2x2 door owned by owner
 * at ANCHOR and joins the client as that player. Every test therefore starts with a door that has
 * no password, and owner's screens appear in client.gui.screen. Screens are driven only through
 * fill, so the button labels used here must match the screens' own text exactly.
 */
package com.cyroza.bankvaultdoors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyroza.bankvaultdoors.block.ModBlocks;
import com.cyroza.bankvaultdoors.block.SecureDoorBlock;
import com.cyroza.bankvaultdoors.block.entity.SecureDoorBlockEntity;
import com.cyroza.bankvaultdoors.client.screen.AccessScreen;
import com.cyroza.bankvaultdoors.client.screen.PasswordScreen;
import com.cyroza.bankvaultdoors.component.KeyData;
import com.cyroza.bankvaultdoors.component.ModComponents;
import com.cyroza.bankvaultdoors.item.ModItems;
import com.cyroza.bankvaultdoors.network.ModNetworking;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SetupTest {
    private static final BlockPos ANCHOR = new BlockPos(0, 64, 0);
    private final TestWorld world = new TestWorld();
    private final ServerPlayer owner = world.player("Owner");
    /**
     * One client is shared by the whole test. Calling join again switches which player's screens
     * appear in client.gui.screen.
     */
    private final Minecraft client = Minecraft.getInstance();

    SetupTest() {
        world.place(owner, ModBlocks.VAULT_DOOR_ITEM, ANCHOR, Direction.NORTH);
        client.join(world.server, owner);
    }

    private SecureDoorBlockEntity door() {
        return world.door(ANCHOR);
    }

    private boolean open() {
        return world.level.getBlockState(ANCHOR).getValue(SecureDoorBlock.OPEN);
    }

    private void sneakUse(ServerPlayer player, BlockPos pos) {
        // Shift is held only around the one use, so later plain uses in the same test do not count
        // as sneaking.
        player.setShiftKeyDown(true);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos);
        player.setShiftKeyDown(false);
    }

    /** Types into the open screen's field and presses the button with that label. */
    private void fill(String text, String button) {
        Screen screen = client.gui.screen;
        // orElseThrow makes the test fail at once if the open screen has no edit box, or no button
        // with that label.
        screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().orElseThrow().setValue(text);
        screen.children().stream().filter(Button.class::isInstance).map(Button.class::cast)
                .filter(b -> b.getMessage().getString().equals(button)).findFirst().orElseThrow().onPress();
    }

    /** Sets the door password, then selects an empty slot, since sneaking with the new key would use the key. */
    private void setDoorPassword(String password) {
        sneakUse(owner, ANCHOR);
        fill(password, "Сохранить");
        // In an empty inventory the new key goes to slot 0, so slot 1 is empty.
        owner.getInventory().selected = 1;
    }

    private ItemStack key(KeyData data) {
        ItemStack key = new ItemStack(ModItems.SECURE_KEY);
        key.set(ModComponents.KEY_DATA, data);
        return key;
    }

    private KeyData keyData(ItemStack stack) {
        // A stack without the component reads as KeyData.EMPTY, so assertions can compare records
        // without null checks.
        return stack.getOrDefault(ModComponents.KEY_DATA, KeyData.EMPTY);
    }

    @Test
    void sneakUseOpensTheOwnersDoorPasswordScreenThenTheAccessScreenAndNobodyElses() {
        sneakUse(owner, ANCHOR.above(1));
        assertInstanceOf(PasswordScreen.class, client.gui.screen);
        // With no password set, sneak-use opens the password screen. Once a hash exists the same
        // action opens the access screen, and neither action opens the door.
        assertEquals("Пароль двери", client.gui.screen.getTitle().getString());
        door().setPasswordHash(ModNetworking.hash("secret"));
        sneakUse(owner, ANCHOR);
        assertInstanceOf(AccessScreen.class, client.gui.screen);
        assertTrue(!open());

        ServerPlayer stranger = world.player("Stranger");
        client.join(world.server, stranger);
        sneakUse(stranger, ANCHOR);
        // The stranger's sneak-use opens no screen at all.
        assertNull(client.gui.screen);
    }

    @Test
    void settingTheDoorPasswordKeepsItsHashAndGivesTheOwnerABoundKey() {
        // The spaces around the password are trimmed before hashing, so the stored hash equals
        // hash("secret").
        setDoorPassword("  secret ");
        assertNull(client.gui.screen);
        String hash = ModNetworking.hash("secret");
        // The hash is a 64-character string.
        assertEquals(64, hash.length());
        assertEquals(hash, door().getPasswordHash());
        // The owner's key carries the door's lock id and the same hash, in slot 0 of an otherwise
        // empty inventory.
        assertEquals(new KeyData(door().getLockId(), hash), keyData(owner.getInventory().getItem(0)));
        assertEquals(List.of("Пароль двери установлен. Ключ выдан владельцу."), owner.messages);
    }

    @Test
    void aBlankFieldSendsNothingAndASecondDoorPasswordIsIgnored() {
        sneakUse(owner, ANCHOR);
        // A blank field sends nothing: the screen stays open and the hash stays empty.
        fill("   ", "Сохранить");
        assertInstanceOf(PasswordScreen.class, client.gui.screen);
        assertEquals("", door().getPasswordHash());

        fill("first", "Сохранить");
        // This payload is sent straight, bypassing the screen, after a password already exists. It
        // leaves the first hash in place and adds no message, so the door password can be set only
        // once.
        ClientPlayNetworking.send(new ModNetworking.SetDoorPasswordPayload(ANCHOR, "second"));
        assertEquals(ModNetworking.hash("first"), door().getPasswordHash());
        assertEquals(1, owner.messages.size());
    }

    @Test
    void theOwnersKeyIsDroppedWhenTheInventoryIsFull() {
        sneakUse(owner, ANCHOR);
        // Filling all 36 main inventory slots leaves no room, so the key has to be dropped.
        for (int slot = 0; slot < 36; slot++) {
            owner.getInventory().setItem(slot, new ItemStack(ModItems.VAULT_GEAR));
        }
        fill("secret", "Сохранить");
        assertEquals(1, owner.dropped.size());
        // The dropped stack is still a key bound to this door.
        assertEquals(door().getLockId(), keyData(owner.dropped.get(0)).lockId());
    }

    @Test
    void usingAKeyInTheAirSetsThatKeysPasswordAndKeepsItsLockId() {
        owner.setItemInHand(InteractionHand.OFF_HAND, key(new KeyData("lock", "old")));
        // Using a key in the air from the off hand opens the key password screen for that hand.
        owner.gameMode.useItem(InteractionHand.OFF_HAND);
        assertEquals("Пароль ключа", client.gui.screen.getTitle().getString());
        fill(" pw ", "Сохранить");
        // Only the hash changes: the lock id stays "lock", and the spaces around pw are trimmed
        // away.
        assertEquals(new KeyData("lock", ModNetworking.hash("pw")), keyData(owner.getItemInHand(InteractionHand.OFF_HAND)));
        assertEquals(List.of("Пароль ключа сохранён."), owner.messages);
    }

    @Test
    void anOverLongKeyPasswordSentStraightIsRefused() {
        owner.setItemInHand(InteractionHand.MAIN_HAND, key(KeyData.EMPTY));
        // The payload is sent straight, so the server itself must reject 65 characters, one over
        // the 64 named in the message, and leave the key as it was.
        ClientPlayNetworking.send(new ModNetworking.SetKeyPasswordPayload("x".repeat(65), (byte) 0));
        assertEquals(KeyData.EMPTY, keyData(owner.getItemInHand(InteractionHand.MAIN_HAND)));
        assertEquals(List.of("Пароль должен быть от 1 до 64 символов."), owner.messages);
    }

    @Test
    void sneakingWithAKeyOnTheDoorAsksForThePasswordThenBindsTheOwnersKeyAndToggles() {
        owner.setItemInHand(InteractionHand.MAIN_HAND, key(KeyData.EMPTY));
        // With an unbound key and a door that has no password, sneaking first opens the password
        // screen. Filling it sets the door password.
        sneakUse(owner, ANCHOR);
        assertInstanceOf(PasswordScreen.class, client.gui.screen);
        fill("secret", "Сохранить");
        // Cleared so the next assertion sees only the binding message.
        owner.messages.clear();

        // With a password now set, sneaking with the owner's unbound key binds it to this door and
        // opens the door in the same use. A second sneak with the bound key closes it.
        sneakUse(owner, ANCHOR);
        assertTrue(open());
        assertEquals(new KeyData(door().getLockId(), door().getPasswordHash()), keyData(owner.getItemInHand(InteractionHand.MAIN_HAND)));
        assertEquals(List.of("Ключ привязан к двери."), owner.messages);
        sneakUse(owner, ANCHOR.above(1));
        assertTrue(!open());
    }

    @Test
    void aMatchingKeyOpensOnlyForAPlayerWithAccessAndAWrongKeyIsDenied() {
        setDoorPassword("secret");
        ServerPlayer friend = world.player("Friend");
        ItemStack matching = key(new KeyData(door().getLockId(), door().getPasswordHash()));
        friend.setItemInHand(InteractionHand.MAIN_HAND, matching);
        // First try: matching key but no access entry, so denied. Second try: access granted but a
        // wrong hash, denied again. Only access and a matching key together open the door, which
        // leaves two denial messages.
        sneakUse(friend, ANCHOR);
        door().addAccess(friend.getUUID());
        friend.setItemInHand(InteractionHand.MAIN_HAND, key(new KeyData(door().getLockId(), ModNetworking.hash("other"))));
        sneakUse(friend, ANCHOR);
        assertTrue(!open());
        assertEquals(List.of("Доступ запрещён.", "Доступ запрещён."), friend.messages);

        friend.setItemInHand(InteractionHand.MAIN_HAND, matching);
        sneakUse(friend, ANCHOR);
        assertTrue(open());
    }

    @Test
    void grantingByNameAddsAccessAndAKeyAndRevokingTakesOnlyThisDoorsKeys() {
        setDoorPassword("secret");
        ServerPlayer friend = world.player("Friend");
        // Slot 0 holds another door's key, so the granted key lands in slot 1 and revoking can be
        // shown to spare slot 0.
        friend.getInventory().add(key(new KeyData("another-door", "hash")));
        sneakUse(owner, ANCHOR);

        // Name lookup ignores case: FRIEND here and friend below both find the player named
        // Friend.
        fill("FRIEND", "Выдать доступ");
        assertEquals(Set.of(friend.getUUID()), door().getAccess());
        assertEquals(new KeyData(door().getLockId(), door().getPasswordHash()), keyData(friend.getInventory().getItem(1)));
        // Index 1, because index 0 is the message from setting the door password.
        assertEquals("Доступ выдан: Friend", owner.messages.get(1));
        assertEquals(List.of("Вам выдан доступ к двери и ключ."), friend.messages);

        fill("friend", "Забрать доступ");
        assertEquals(Set.of(), door().getAccess());
        // Only keys carrying this door's lock id are removed.
        assertSame(ItemStack.EMPTY, friend.getInventory().getItem(1));
        assertEquals("another-door", keyData(friend.getInventory().getItem(0)).lockId());
        assertEquals("Ваш доступ к двери отозван, ключ удалён.", friend.messages.get(1));
    }

    @Test
    void anOfflineNameIsRefusedAndTheOwnersOwnNameChangesNothing() {
        setDoorPassword("secret");
        sneakUse(owner, ANCHOR);
        // A name that matches no online player is refused with a message to the owner.
        fill("Nobody", "Выдать доступ");
        assertEquals("Игрок должен быть онлайн.", owner.messages.get(1));

        // Granting to the owner's own name changes nothing: no access, no key and no message. The
        // count stays at 2, the password message and the offline refusal.
        fill("owner", "Выдать доступ");
        assertEquals(Set.of(), door().getAccess());
        assertEquals(2, owner.messages.size());
        assertTrue(owner.getInventory().getItem(1).isEmpty());
    }
}
