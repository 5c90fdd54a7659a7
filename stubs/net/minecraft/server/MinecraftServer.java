// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Path serverDirectory;
    private final String levelName;
    private final boolean dedicated;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path serverDirectory, String levelName, boolean dedicated) {
        this.serverDirectory = serverDirectory;
        this.levelName = levelName;
        this.dedicated = dedicated;
    }

    public interface WorldData {
        String getLevelName();
    }

    public WorldData getWorldData() {
        return () -> levelName;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * A constructor flag sets this here, whereas in Minecraft the dedicated or integrated server
     * subclass gives the answer.
     */
    public boolean isDedicatedServer() {
        return dedicated;
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }
}
