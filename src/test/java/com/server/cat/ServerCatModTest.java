/*
 * Drives the mod through the stub host's console lines, event invokers and command dispatcher,
 * checking the exact text printed to standard output and the JSON settings file saved under the
 * world folder. The mod is loaded and its commands registered once for the class. Each test gets a
 * new dedicated server rooted in its own temporary folder, with standard output captured. After
 * each test the server-stopped event fires and the real console comes back. console() empties the
 * capture before its lines run, so each assertion sees only what that call printed.
 */
package com.server.cat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod as the example host does: its console lines, events and dispatcher. */
class ServerCatModTest {
    /**
     * Held so stopServer can restore the real standard output after each test has swapped in the
     * capture stream.
     */
    private static final PrintStream CONSOLE = System.out;
    /**
     * Static because commands are registered once in loadMods, so every test's server shares this
     * one dispatcher.
     */
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private MinecraftServer server;

    @TempDir
    Path dir;

    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMods();
        dispatcher = Main.registerCommands();
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(dir, "world", true);
        // Autoflush is on, so each println is already in out when console() reads it back.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stopServer() {
        // Lets the mod's stop listeners run before the next test starts a new server;
        // settingsFollowTheWorldThatIsRunning depends on this step.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        System.setOut(CONSOLE);
    }

    /** Types the lines on the host's console and returns what it printed. */
    private String console(String... lines) {
        out.reset();
        for (String line : lines) {
            Main.console(line, server, dispatcher);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private String savedFile() throws IOException {
        // A dedicated server keeps its world directly under the server folder, so the file sits at
        // world/servercat. The last test shows the single-player path under saves.
        return Files.readString(dir.resolve("world/servercat/join-message.json"));
    }

    @Test
    void addSavesBothMessagesOrAnswersItsUsage() throws IOException {
        assertEquals("§a加入消息: 欢迎 §a退出消息: 再见\n", console("/miaomiao add 欢迎 再见"));
        String saved = savedFile();
        assertTrue(saved.contains("\"join\": \"欢迎\"") && saved.contains("\"leave\": \"再见\""), saved);

        String usage = "§c用法: /miaomiao add <加入消息> <退出消息>\n";
        // Both a lone message and no argument answer with the usage line, and the next assertion
        // checks that the file still holds what the first add saved.
        assertEquals(usage + usage, console("/miaomiao add 只有一个", "/miaomiao add"));
        assertEquals(saved, savedFile());
    }

    @Test
    void setAndSetLeaveSetOneMessageEach() {
        assertEquals("§a已设置加入消息: 来了\n§a已设置退出消息: 走了 拜拜\n",
                console("/miaomiao set 来了", "/miaomiao setLeave 走了 拜拜"));
        assertEquals("§6加入消息: 来了 §6退出消息: 走了 拜拜\n", console("/miaomiao query"));
        assertEquals("§c用法: /miaomiao set <内容>\n", console("/miaomiao set"));
    }

    @Test
    void queryShowsWhatIsSetAndClearEmptiesBoth() {
        assertEquals("§c尚未设置任何消息\n", console("/miaomiao query"));
        console("/miaomiao setLeave 走了");
        assertEquals("§6加入消息: §7(未设置) §6退出消息: 走了\n", console("/miaomiao query"));
        assertEquals("§e已清除所有自定义消息\n§c尚未设置任何消息\n", console("/miaomiao clear", "/miaomiao query"));
    }

    @Test
    void onlyGameMastersMayUseTheCommand() {
        CommandSourceStack moderator = new CommandSourceStack(server, PermissionLevel.MODERATORS);
        // The dispatcher is called directly because console lines only give OWNERS or ALL. The
        // requirement hides the node from MODERATORS, so the stub dispatcher finds nothing and
        // throws.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("miaomiao set 来了", moderator));
        // A player's slash line runs at level ALL, and the stub Main prints the dispatcher's error
        // text instead of running it.
        assertEquals("Unknown or incomplete command: miaomiao query\n", console("Steve: /miaomiao query"));
        assertFalse(Files.exists(dir.resolve("world/servercat/join-message.json")));
    }

    @Test
    void joinAndLeaveBroadcastTheSetMessages() {
        // With nothing set, joins and leaves print nothing at all.
        assertEquals("", console("join Steve", "leave Steve"));
        console("/miaomiao add 欢迎 再见");
        // The broadcast is the player name followed directly by the message, with no space between
        // them.
        assertEquals("Steve欢迎\nAlex再见\n", console("join Steve", "leave Alex"));
    }

    @Test
    void chatGetsMiaoBeforeItsClosingPunctuation() {
        // Traced: 你好！？ gets 喵 before its closing ！？, ok... gets it before the dots, 在吗 has no
        // closing punctuation so 喵 goes at the end, and ！！ is all punctuation so 喵 goes in front.
        assertEquals("<Steve> 你好喵！？\n<Steve> ok喵...\n<Steve> 在吗喵\n<Steve> 喵！！\n",
                console("Steve: 你好！？", "Steve: ok...", "Steve: 在吗", "Steve: ！！"));

        ServerMessageDecoratorEvent.Decorator decorator = ServerMessageDecoratorEvent.EVENT.invoker();
        // A /me line and a system message, whose player is null, both come back unchanged.
        assertEquals("/me 你好！", decorator.decorate(new ServerPlayer("Steve"), Component.literal("/me 你好！")).getString());
        assertEquals("服务器重启！", decorator.decorate(null, Component.literal("服务器重启！")).getString());
    }

    @Test
    void settingsFollowTheWorldThatIsRunning() throws IOException {
        Files.createDirectories(dir.resolve("world/servercat"));
        // The key here is message rather than join, and the join line below still prints it as the
        // join message.
        Files.writeString(dir.resolve("world/servercat/join-message.json"), "{\"message\": \"来了\", \"leave\": \"走了\"}");
        assertEquals("Steve来了\nSteve走了\n", console("join Steve", "leave Steve"));

        // 停服后换成单机服：它的世界在 saves 下，不沿用上一个世界的消息
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        server = new MinecraftServer(dir, "world", false);
        assertEquals("§c尚未设置任何消息\n", console("/miaomiao query"));
        console("/miaomiao set 喵喵");
        // The new setting lands under saves/world and does not touch the world file written above.
        assertTrue(Files.exists(dir.resolve("saves/world/servercat/join-message.json")));
    }
}
