/*
 * Broadcasts the stored join or leave text to every online player when a player connects or
 * disconnects. Each handler first makes sure ModConfig is loaded for the running server, then
 * reads the message. It stays silent when the message is null or empty, and otherwise prefixes the
 * message with the player's display name.
 */
package com.server.cat;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * 加入/退出处理器
 * 处理玩家加入和退出事件，广播全局设置的消息
 */
public class JoinHandler {

    /**
     * 玩家加入时触发
     * 检查并广播全局设置的加入消息
     */
    public static void onPlayerJoin(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server) {
        // Only the player's display name is used, and only in plain-text form.
        ServerPlayer player = handler.player;

        // 初始化配置（如果还没初始化）
        ModConfig.init(server);

        String message = ModConfig.getJoinMessage();
        if (message != null && !message.isEmpty()) {
            Component playerName = player.getDisplayName();
            // No separator is inserted, so the stored text supplies its own spacing: name "Steve"
            // plus " joined" gives "Steve joined". Flattening with getString drops any styling on
            // the display name.
            Component msg = Component.literal(playerName.getString() + message);
            // 使用server.getPlayerList().broadcastSystemMessage发送
            // 参数false表示作为聊天消息显示，而非动作栏
            server.getPlayerList().broadcastSystemMessage(msg, false);
        }
    }

    /**
     * 玩家退出时触发
     * 检查并广播全局设置的退出消息
     */
    public static void onPlayerLeave(ServerGamePacketListenerImpl handler, MinecraftServer server) {
        ServerPlayer player = handler.player;

        // 初始化配置（如果还没初始化）
        ModConfig.init(server);

        // Same null-or-empty rule as the join path: a cleared or never-set leave message means no
        // broadcast.
        String message = ModConfig.getLeaveMessage();
        if (message != null && !message.isEmpty()) {
            Component playerName = player.getDisplayName();
            Component msg = Component.literal(playerName.getString() + message);
            // 使用server.getPlayerList().broadcastSystemMessage发送
            // 参数false表示作为聊天消息显示，而非动作栏
            server.getPlayerList().broadcastSystemMessage(msg, false);
        }
    }
}
