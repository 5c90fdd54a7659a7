/*
 * Holds one global join message and one global leave message in static fields. It stores them as a
 * pretty-printed JSON map under the keys "join" and "leave", in a servercat folder inside the
 * current world's save directory. init resolves that path and loads the file only once until reset
 * clears all state. Each setter or clear writes the whole map at once. While configFile is null,
 * save returns early, so changes made before init stay in memory only.
 */
package com.server.cat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class ModConfig {
    // Gson 实例，并设置 setPrettyPrinting() 使 JSON 输出更具可读性
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // 全局配置：单一字段，应用于所有玩家
    private static String globalJoinMessage;   // 全局加入消息
    private static String globalLeaveMessage;  // 全局退出消息
    private static File configFile;            // 配置文件路径
    /**
     * Guards init, so repeated calls from commands and join events reuse the first world's file.
     */
    private static boolean initialized = false; // 初始化标志，确保只初始化一次

    /**
     * 初始化配置，从世界存档文件夹加载
     */
    public static void init(MinecraftServer server) {
        if (initialized) return;

        // The flag is set before any path work, so init does not run again for this server until
        // reset.
        initialized = true;

        // 从 WorldData 获取世界名称
        String worldName = server.getWorldData().getLevelName();
        
        // 专用服务器和单机服的世界路径不同
        File worldSaveDir;
        // For world "world", a dedicated server uses <serverDir>/world. Any other server uses
        // <serverDir>/saves/world.
        if (server.isDedicatedServer()) {
            // 专用服务器：世界直接在服务器根目录下
            worldSaveDir = server.getServerDirectory().resolve(worldName).normalize().toFile();
        } else {
            // 单机服：世界在 saves 目录下
            worldSaveDir = server.getServerDirectory().resolve("saves")
                    .resolve(worldName).normalize().toFile();
        }
        
        // 在世界存档文件夹下创建 servercat 目录来保存数据
        File servercatDir = new File(worldSaveDir, "servercat");
        if (!servercatDir.exists()) {
            servercatDir.mkdirs();
        }
        
        configFile = new File(servercatDir, "join-message.json");
        load();
    }

    private static void load() {
        // A missing file leaves the fields as they are, which is null after reset.
        if (configFile == null || !configFile.exists()) {
            return;
        }

        try (FileReader reader = new FileReader(configFile)) {
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            // Gson returns null for an empty file, which the next check treats as "nothing to
            // load".
            Map<String, String> data = GSON.fromJson(reader, type);
            if (data != null) {
                globalJoinMessage = data.get("join");
                globalLeaveMessage = data.get("leave");
                // 没有 "join" 字段时回退到 "message" 字段
                if (globalJoinMessage == null) {
                    // A file holding only a "message" key still yields a join message; the next
                    // save writes it back under "join".
                    globalJoinMessage = data.get("message");
                }
            }
        } catch (IOException e) {
            // Only I/O errors are caught and logged here. Gson reports malformed JSON with
            // unchecked exceptions, and those pass out of load.
            ServerCatMod.LOGGER.error("Failed to load config", e);
        }
    }

    private static void save() {
        if (configFile == null) {
            return;
        }

        try (FileWriter writer = new FileWriter(configFile)) {
            Map<String, String> data = new HashMap<>();
            data.put("join", globalJoinMessage);
            data.put("leave", globalLeaveMessage);
            // The file is rewritten in full on each save, so both keys reflect the current
            // in-memory values.
            GSON.toJson(data, writer);
        } catch (IOException e) {
            ServerCatMod.LOGGER.error("Failed to save config", e);
        }
    }

    // ========== 加入消息 ==========

    public static void setJoinMessage(String msg) {
        globalJoinMessage = msg;
        save();
    }

    public static String getJoinMessage() {
        return globalJoinMessage;
    }

    public static boolean hasJoinMessage() {
        // Uses the same null-or-empty test that the join handler applies before broadcasting.
        return globalJoinMessage != null && !globalJoinMessage.isEmpty();
    }

    // ========== 退出消息 ==========

    public static void setLeaveMessage(String msg) {
        globalLeaveMessage = msg;
        save();
    }

    public static String getLeaveMessage() {
        return globalLeaveMessage;
    }

    public static boolean hasLeaveMessage() {
        return globalLeaveMessage != null && !globalLeaveMessage.isEmpty();
    }

    // ========== 清除 ==========

    public static void clearJoinMessage() {
        globalJoinMessage = null;
        save();
    }

    public static void clearLeaveMessage() {
        globalLeaveMessage = null;
        save();
    }

    // ========== 重置 ==========

    public static void reset() {
        // Clearing the flag and path lets the next server start resolve and load its own world's
        // file.
        initialized = false;
        configFile = null;
        globalJoinMessage = null;
        globalLeaveMessage = null;
    }
}
