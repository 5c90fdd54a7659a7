/*
 * Builds the /miaomiao command tree for Brigadier, where every branch requires game master
 * permission level. The add, set and setLeave branches write the join and leave messages in
 * ModConfig, query reads them back, and clear removes both. Each executing branch calls
 * ModConfig.init with the source's server before touching the values, because the config loads
 * lazily and the setters only save once a file is known. Branches return 1 on success and 0 on a
 * usage error. Usage errors are still sent through sendSuccess, marked in red by the section-sign
 * colour code.
 */
package com.server.cat;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;

/**
 * Meow Command - 喵指令
 *
 * 用法:
 * - /miaomiao add <加入消息> <退出消息> - 同时设置加入和退出的全局消息
 * - /miaomiao set <内容> - 设置加入消息
 * - /miaomiao setLeave <内容> - 设置退出消息
 */
public class MiaomiaoCommand {

    /**
     * Signature matches the command registration callback, so the mod entrypoint can pass it as a
     * method reference.
     */
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher,
            CommandBuildContext registryAccess,
            Commands.CommandSelection environment) {

        // The requires check on the root node gates every subcommand; the identical checks on
        // query and clear repeat the same level.
        dispatcher.register(Commands.literal("miaomiao")
                .requires(source -> source.permissions().hasPermission(new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS)))

                // ========== add: 同时设置加入和退出消息 ==========
                .then(Commands.literal("add")
                        .then(Commands.argument("args", StringArgumentType.greedyString()).executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            String input = StringArgumentType.getString(ctx, "args");
                            
                            // 解析输入：按第一个空格分割
                            int firstSpace = input.indexOf(' ');
                            // A single word has no space and cannot hold two messages, so it is
                            // rejected: "Hello" gives the usage text and 0.
                            if (firstSpace < 0) {
                                source.sendSuccess(() -> Component.literal("§c用法: /miaomiao add <加入消息> <退出消息>"), false);
                                return 0;
                            }
                            
                            // Only the first word becomes the join message, and everything after
                            // the first space, trimmed, becomes the leave message. "Hi! Bye all"
                            // gives join "Hi!" and leave "Bye all". "Hi  Bye" splits at index 2,
                            // and " Bye" trims to "Bye".
                            String joinMessage = input.substring(0, firstSpace);
                            String leaveMessage = input.substring(firstSpace + 1).trim();
                            
                            // The join part is empty when the first space is at index 0. The leave
                            // part is empty when only spaces follow the first space.
                            if (joinMessage.isEmpty() || leaveMessage.isEmpty()) {
                                source.sendSuccess(() -> Component.literal("§c用法: /miaomiao add <加入消息> <退出消息>"), false);
                                return 0;
                            }
                            
                            // 初始化配置并保存
                            ModConfig.init(source.getServer());
                            ModConfig.setJoinMessage(joinMessage);
                            ModConfig.setLeaveMessage(leaveMessage);
                            
                            source.sendSuccess(() -> Component.literal("§a加入消息: " + joinMessage + " §a退出消息: " + leaveMessage), false);
                            return 1;
                        }))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            source.sendSuccess(() -> Component.literal("§c用法: /miaomiao add <加入消息> <退出消息>"), false);
                            return 0;
                        })
                )

                // ========== set: 设置加入消息 ==========
                .then(Commands.literal("set")
                        .then(Commands.argument("content", StringArgumentType.greedyString()).executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            ModConfig.init(source.getServer());
                            // The whole greedy text, spaces included, becomes the join message,
                            // with no trimming or splitting.
                            String message = StringArgumentType.getString(ctx, "content");
                            ModConfig.setJoinMessage(message);
                            source.sendSuccess(() -> Component.literal("§a已设置加入消息: " + message), false);
                            return 1;
                        }))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            source.sendSuccess(() -> Component.literal("§c用法: /miaomiao set <内容>"), false);
                            return 0;
                        })
                )

                // ========== setLeave: 设置退出消息 ==========
                .then(Commands.literal("setLeave")
                        .then(Commands.argument("content", StringArgumentType.greedyString()).executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            ModConfig.init(source.getServer());
                            // Mirrors set but writes the leave message; the text is stored exactly
                            // as typed.
                            String message = StringArgumentType.getString(ctx, "content");
                            ModConfig.setLeaveMessage(message);
                            source.sendSuccess(() -> Component.literal("§a已设置退出消息: " + message), false);
                            return 1;
                        }))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            source.sendSuccess(() -> Component.literal("§c用法: /miaomiao setLeave <内容>"), false);
                            return 0;
                        })
                )

                // ========== query: 查询所有消息 ==========
                .then(Commands.literal("query")
                        .requires(source -> source.permissions().hasPermission(new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS)))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            ModConfig.init(source.getServer());
                            
                            String joinMsg = ModConfig.getJoinMessage();
                            String leaveMsg = ModConfig.getLeaveMessage();
                            
                            // 检查是否都未设置
                            if ((joinMsg == null || joinMsg.isEmpty()) && (leaveMsg == null || leaveMsg.isEmpty())) {
                                source.sendSuccess(() -> Component.literal("§c尚未设置任何消息"), false);
                                return 1;
                            }
                            
                            // An unset message shows a grey placeholder in place of the real text,
                            // so one set message can still be shown beside an unset one.
                            String joinDisplay = (joinMsg != null && !joinMsg.isEmpty()) ? joinMsg : "§7(未设置)";
                            String leaveDisplay = (leaveMsg != null && !leaveMsg.isEmpty()) ? leaveMsg : "§7(未设置)";
                            
                            source.sendSuccess(() -> Component.literal("§6加入消息: " + joinDisplay + " §6退出消息: " + leaveDisplay), false);
                            return 1;
                        })
                )

                // ========== clear: 清除所有消息 ==========
                .then(Commands.literal("clear")
                        .requires(source -> source.permissions().hasPermission(new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS)))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            ModConfig.init(source.getServer());
                            // Each clear call saves separately, so the file is written twice, and
                            // after the second write both values are null.
                            ModConfig.clearJoinMessage();
                            ModConfig.clearLeaveMessage();
                            source.sendSuccess(() -> Component.literal("§e已清除所有自定义消息"), false);
                            return 1;
                        })
                )
        );
    }
}
