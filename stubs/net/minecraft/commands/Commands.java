// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public class Commands {
    public enum CommandSelection {
        DEDICATED, INTEGRATED
    }

    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, false);
    }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, StringArgumentType type) {
        // The type is ignored here, whereas Minecraft uses it to parse the argument.
        return new ArgumentBuilder<>(name, true);
    }
}
