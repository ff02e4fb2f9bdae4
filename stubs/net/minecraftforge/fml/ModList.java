// Stand-in for Forge's ModList: the ids of the mods that the host was started with.
package net.minecraftforge.fml;

import java.util.Set;

public final class ModList {

    private static ModList instance;

    private final Set<String> mods;

    private ModList(Set<String> mods) {
        this.mods = mods;
    }

    public static ModList of(String... mods) {
        instance = new ModList(Set.of(mods));
        return instance;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}
