// Stand-in for Minecraft's Screen: a titled set of widgets laid out for a size.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component title;
    private final List<Object> children = new ArrayList<>();
    protected int width;
    protected int height;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Minecraft.getInstance().font;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /**
     * Does nothing here; Minecraft's Screen focuses the given widget.
     */
    protected void setInitialFocus(Object widget) {
    }

    public List<Object> children() {
        return List.copyOf(children);
    }

    public Component getTitle() {
        return title;
    }

    public boolean isPauseScreen() {
        return true;
    }
}
