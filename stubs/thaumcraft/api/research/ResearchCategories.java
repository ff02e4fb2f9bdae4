// Stand-in for the Thaumcraft API: keeps the enablement of each research key.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class ResearchCategories {

    public static final Map<String, BooleanSupplier> ENABLEMENT = new LinkedHashMap<>();

    public static void registerEnablement(String key, BooleanSupplier enabled) {
        ENABLEMENT.put(key, enabled);
    }

    // Asks the key's supplier each time, so the answer follows the config.
    public static boolean isEnabled(String key) {
        return ENABLEMENT.get(key).getAsBoolean();
    }
}
