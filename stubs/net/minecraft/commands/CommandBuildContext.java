// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.commands;

/** The registries that command arguments may look up; the mod uses none. */
public class CommandBuildContext {
}
