/*
 * Lets the player type a name and grant or revoke that player's access to the door at a given
 * position. Each button sends one AccessActionPayload to the server carrying the position, the
 * name and a grant flag, then clears the field so another name can be entered while the screen
 * stays open.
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

public class AccessScreen extends Screen {
	private final BlockPos doorPos;
	private EditBox playerName;

	public AccessScreen(BlockPos doorPos) {
		super(Component.literal("Доступ к двери"));
		this.doorPos = doorPos;
	}

	@Override
	protected void init() {
		super.init();
		int x = this.width / 2 - 100;
		int y = this.height / 2 - 40;
		this.playerName = new EditBox(this.font, x, y, 200, 20, Component.literal("Ник игрока"));
		// Input is capped at 16 characters.
		this.playerName.setMaxLength(16);
		this.addRenderableWidget(this.playerName);
		this.setInitialFocus(this.playerName);
		this.addRenderableWidget(Button.builder(Component.literal("Выдать доступ"), button -> this.send(true)).bounds(x, y + 28, 96, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal("Забрать доступ"), button -> this.send(false)).bounds(x + 104, y + 28, 96, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal("Закрыть"), button -> Minecraft.getInstance().gui.setScreen(null)).bounds(x + 52, y + 56, 96, 20).build());
	}

	private void send(boolean grant) {
		// Surrounding spaces are trimmed, and a blank name sends nothing and leaves the field as
		// it is.
		String name = this.playerName.getValue().trim();
		if (name.isEmpty()) {
			return;
		}
		ClientPlayNetworking.send(new ModNetworking.AccessActionPayload(this.doorPos, name, grant));
		this.playerName.setValue("");
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
