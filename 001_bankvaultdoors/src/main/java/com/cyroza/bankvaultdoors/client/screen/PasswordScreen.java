/*
 * Asks for a password and sends it to the server, either for a key held in a hand or for the door
 * at a given position. keyMode picks the title and the payload type when the constructor runs.
 * Saving trims the text, ignores a blank value, sends one packet and closes the screen; Cancel
 * closes it without sending anything.
 */
package com.cyroza.bankvaultdoors.client.screen;

import com.cyroza.bankvaultdoors.network.ModNetworking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class PasswordScreen extends Screen {
	private final boolean keyMode;
	private final BlockPos doorPos;
	/**
	 * Only used in key mode to tell the server which hand holds the key; door mode ignores it.
	 */
	private final byte hand;
	private EditBox password;

	public PasswordScreen(boolean keyMode, BlockPos doorPos, byte hand) {
		super(Component.literal(keyMode ? "Пароль ключа" : "Пароль двери"));
		this.keyMode = keyMode;
		this.doorPos = doorPos;
		this.hand = hand;
	}

	@Override
	protected void init() {
		super.init();
		int x = this.width / 2 - 100;
		int y = this.height / 2 - 30;
		this.password = new EditBox(this.font, x, y, 200, 20, Component.literal("Пароль"));
		// Passwords may be up to 64 characters, and the field always starts empty.
		this.password.setMaxLength(64);
		this.password.setValue("");
		this.addRenderableWidget(this.password);
		this.setInitialFocus(this.password);
		this.addRenderableWidget(Button.builder(Component.literal("Сохранить"), button -> this.save()).bounds(x, y + 28, 96, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal("Отмена"), button -> Minecraft.getInstance().gui.setScreen(null)).bounds(x + 104, y + 28, 96, 20).build());
	}

	private void save() {
		// Trimming means padding spaces never become part of the stored password, and all-space
		// input is rejected like empty input.
		String value = this.password.getValue().trim();
		if (value.isEmpty()) {
			return;
		}
		if (this.keyMode) {
			ClientPlayNetworking.send(new ModNetworking.SetKeyPasswordPayload(value, this.hand));
		} else {
			ClientPlayNetworking.send(new ModNetworking.SetDoorPasswordPayload(this.doorPos, value));
		}
		// Unlike the access screen, this closes after a single successful send.
		Minecraft.getInstance().gui.setScreen(null);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
