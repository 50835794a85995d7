// Stand-in for Minecraft's MinecraftServer: one level and a player list, with no threads of its own.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Level overworld = new Level(this, false);
    private final PlayerList playerList = new PlayerList();

    public Level overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * Runs at once; Minecraft queues off-thread calls.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
