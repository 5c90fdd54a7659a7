// Stand-in for Fabric API (the host), which no registry here serves.
package net.fabricmc.fabric.api.networking.v1;

/** Sends packets to one player; the mod sends none. */
public interface PacketSender {
}
