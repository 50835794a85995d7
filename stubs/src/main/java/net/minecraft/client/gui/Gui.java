// Stand-in for the client's screen holder: the one open screen, laid out at 427 by 240.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public Screen screen;

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Fixed size; Minecraft uses the window's scaled size.
            screen.init(427, 240);
        }
    }
}
