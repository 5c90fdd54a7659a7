// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;

public class ServerPlayer {
    private final String name;

    public ServerPlayer(String name) {
        this.name = name;
    }

    public Component getDisplayName() {
        return Component.literal(name);
    }
}
