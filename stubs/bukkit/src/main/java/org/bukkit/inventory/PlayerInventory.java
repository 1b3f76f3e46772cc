// Stand-in for the Spigot server API: a player's main hand and helmet slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    /** Host part: puts an item into the main hand. */
    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }

    /** The host gives no player a helmet, so the slot is empty. */
    public ItemStack getHelmet() {
        return null;
    }
}
