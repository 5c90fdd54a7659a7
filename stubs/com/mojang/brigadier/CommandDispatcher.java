// Stand-in for Brigadier (com.mojang:brigadier), which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Parses a command line (without the leading "/") and runs it as the source. */
    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        String rest = input.trim();
        while (!rest.isEmpty()) {
            String[] words = rest.split(" ", 2);
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : children) {
                if (!child.canUse(source)) continue;
                // Here an argument child met before a matching literal takes the line, whereas
                // Brigadier tries a matching literal first.
                if (child.isArgument()) {
                    // 贪婪字符串参数：取走剩下的整行
                    context.putArgument(child.getName(), rest);
                    rest = "";
                } else if (child.getName().equals(words[0])) {
                    rest = words.length > 1 ? words[1].trim() : "";
                } else {
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) break;
            node = next;
            children = node.getChildren();
        }
        if (node == null || !rest.isEmpty() || node.getCommand() == null) {
            // Brigadier throws CommandSyntaxException here instead.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }
}
