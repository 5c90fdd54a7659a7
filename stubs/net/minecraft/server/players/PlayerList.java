// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;

public class PlayerList {
    /** Every player sees the message; here it goes to the console. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println(message.getString());
    }
}
