// Stand-in for Minecraft's AbstractContainerMenu: no client here to sync slots to.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {
    }
}
