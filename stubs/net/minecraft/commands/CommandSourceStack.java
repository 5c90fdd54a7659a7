// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionLevel;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final PermissionLevel level;

    public CommandSourceStack(MinecraftServer server, PermissionLevel level) {
        this.server = server;
        this.level = level;
    }

    public PermissionLevel permissions() {
        return level;
    }

    /** The answer goes to whoever ran the command; here, the console. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println(message.get().getString());
    }

    public MinecraftServer getServer() {
        return server;
    }
}
