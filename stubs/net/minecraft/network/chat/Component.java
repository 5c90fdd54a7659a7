// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
