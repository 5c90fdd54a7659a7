// Stand-in for Fabric API (the host), which no registry here serves.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerMessageDecoratorEvent {
    public static final String CONTENT_PHASE = "content";

    /** Each decorator gets the message as the one before it left it. */
    public static final Event<Decorator> EVENT = new Event<>(listeners -> (player, message) -> {
        for (Decorator listener : listeners) {
            message = listener.decorate(player, message);
        }
        return message;
    });

    public interface Decorator {
        /** player is null for a system message. */
        Component decorate(ServerPlayer player, Component message);
    }
}
