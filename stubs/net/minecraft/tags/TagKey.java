// Stand-in for Minecraft's TagKey: names a tag of the registry of T.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the location, unlike Minecraft's TagKey, which also names its registry.
 */
public record TagKey<T>(ResourceLocation location) {
}
