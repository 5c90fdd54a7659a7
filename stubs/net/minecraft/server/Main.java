// Stand-in for a Fabric dedicated server (Minecraft, Fabric Loader and Fabric API are the host; no registry here
// serves them). It starts the mods named in fabric.mod.json and reads console lines from standard input:
//   /command      runs the command as the console (level OWNERS)
//   join NAME     NAME joins the server; leave NAME: NAME leaves it
//   NAME: text    NAME's chat; text starting with "/" runs as NAME's command (level ALL)
//   stop          stops the server, as the end of input does
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionLevel;

public class Main {
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        loadMods();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run"), "world", true);
        CommandDispatcher<CommandSourceStack> dispatcher = registerCommands();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Here stop is a raw line that ends the loop and never reaches the dispatcher, whereas
        // Minecraft's console runs stop as a registered command.
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            console(line, server, dispatcher);
        }
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /** Creates each "main" entrypoint of fabric.mod.json and initializes it. */
    public static void loadMods() throws IOException, ReflectiveOperationException {
        try (Reader json = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(json).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    public static CommandDispatcher<CommandSourceStack> registerCommands() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(), Commands.CommandSelection.DEDICATED);
        return dispatcher;
    }

    public static void console(String line, MinecraftServer server, CommandDispatcher<CommandSourceStack> dispatcher) {
        int colon = line.indexOf(": ");
        if (line.startsWith("/")) {
            command(line, new CommandSourceStack(server, PermissionLevel.OWNERS), dispatcher);
        } else if (line.startsWith("join ")) {
            // The sender here is empty and can send nothing, unlike Fabric's, which sends packets
            // to the joining player.
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection(line.substring(5)), new PacketSender() { }, server);
        } else if (line.startsWith("leave ")) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection(line.substring(6)), server);
        } else if (colon > 0 && line.startsWith("/", colon + 2)) {
            command(line.substring(colon + 2), new CommandSourceStack(server, PermissionLevel.ALL), dispatcher);
        } else if (colon > 0) {
            String name = line.substring(0, colon);
            Component message = ServerMessageDecoratorEvent.EVENT.invoker()
                    .decorate(new ServerPlayer(name), Component.literal(line.substring(colon + 2)));
            System.out.println("<" + name + "> " + message.getString());
        } else {
            System.out.println("Unknown console line: " + line);
        }
    }

    private static ServerGamePacketListenerImpl connection(String name) {
        return new ServerGamePacketListenerImpl(new ServerPlayer(name));
    }

    private static void command(String line, CommandSourceStack source, CommandDispatcher<CommandSourceStack> dispatcher) {
        try {
            dispatcher.execute(line.substring(1), source);
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
    }
}
