// Stand-in for the Spigot server API: the potion effects the plugin looks up by key.
package org.bukkit.potion;

import org.bukkit.NamespacedKey;

public enum PotionEffectType {
    HASTE, MINING_FATIGUE;

    /** The effect type under that key, or null for one the stand-in lacks. */
    public static PotionEffectType getByKey(NamespacedKey key) {
        for (PotionEffectType type : values()) {
            if (NamespacedKey.minecraft(type.name().toLowerCase()).equals(key)) {
                return type;
            }
        }
        return null;
    }
}
