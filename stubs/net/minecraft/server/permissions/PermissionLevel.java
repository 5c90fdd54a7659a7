// Stand-in for Minecraft (the host), which no registry here serves.
package net.minecraft.server.permissions;

/** Levels from lowest to highest; a source's permissions are its level. */
public enum PermissionLevel {
    ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS;

    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel asked && compareTo(asked.level()) >= 0;
    }
}
