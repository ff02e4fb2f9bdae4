// Stand-in for the Thaumcraft API: keeps the warp given to each item.
package thaumcraft.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ThaumcraftApi {

    public static final Map<ResourceLocation, Integer> WARP = new LinkedHashMap<>();

    public static void addWarpToItem(ResourceLocation item, int warp) {
        WARP.put(item, warp);
    }
}
