/*
 * Mod entrypoint that wires the pieces together. It registers the /miaomiao commands, hooks the
 * join and disconnect handlers, resets ModConfig when the server stops, and adds a chat decorator
 * that inserts 喵 into player chat through PunctuationHelper.
 */
package com.server.cat;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerCatMod implements ModInitializer {
    public static final String MOD_ID = "servercat";
    /**
     * Shared logger, also used by ModConfig to report load and save failures.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Every registration below only attaches a handler; nothing runs until the matching server
        // event fires.
        LOGGER.info("Server Cat mod loaded! Meow~");

        // 注册 /miaomiao 指令
        CommandRegistrationCallback.EVENT.register(MiaomiaoCommand::register);

        // 注册玩家加入事件
        ServerPlayConnectionEvents.JOIN.register(JoinHandler::onPlayerJoin);

        // 注册玩家退出事件
        ServerPlayConnectionEvents.DISCONNECT.register(JoinHandler::onPlayerLeave);

        // 服务器停止时重置配置，下一个世界加载自己的消息
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ModConfig.reset());

        // 注冊聊天消息裝飾事件（在內容階段添加"喵"）
        ServerMessageDecoratorEvent.EVENT.register(
                ServerMessageDecoratorEvent.CONTENT_PHASE,
                (player, message) -> {
                    // 系統消息（player == null）不裝飾
                    if (player == null) {
                        // Messages with no sending player pass through unchanged.
                        return message;
                    }
                    // getString flattens the message to plain text, so the returned literal
                    // carries none of the original component's styling.
                    String content = message.getString();
                    
                    // 如果是指令（以 / 开头），不添加喵
                    if (content.startsWith("/")) {
                        // Content starting with "/" is returned untouched, so no 喵 is added to it.
                        return message;
                    }
                    
                    // 使用 PunctuationHelper 添加"喵"
                    String modifiedContent = PunctuationHelper.addMiao(content);
                    
                    // 返回修改后的消息
                    return Component.literal(modifiedContent);
                }
        );
    }
}
