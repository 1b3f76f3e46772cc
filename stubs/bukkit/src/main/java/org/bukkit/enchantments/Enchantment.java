// Stand-in for the Spigot server API: the enchantments the plugin looks up by key.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    EFFICIENCY, AQUA_AFFINITY;

    /** The enchantment under that key, or null for one the stand-in lacks. */
    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : values()) {
            if (NamespacedKey.minecraft(enchantment.name().toLowerCase()).equals(key)) {
                return enchantment;
            }
        }
        return null;
    }
}
