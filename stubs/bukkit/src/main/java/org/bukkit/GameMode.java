// Stand-in for the Spigot server API: the game modes the plugin and the host name.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE
}
