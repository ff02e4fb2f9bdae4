// Stand-in for Minecraft's Item: one per registry id, see ForgeRegistries.ITEMS.
package net.minecraft.world.item;

public class Item {
}
