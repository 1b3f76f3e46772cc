// Stand-in for the Spigot server API: a namespace and key, equal by value.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }
}
