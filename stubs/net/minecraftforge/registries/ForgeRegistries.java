// Stand-in for Forge's ForgeRegistries: the item registry, which makes an item on the first ask for its id.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {

    public static final Items ITEMS = new Items();

    public static final class Items {

        private final Map<ResourceLocation, Item> items = new ConcurrentHashMap<>();

        public Item getValue(ResourceLocation id) {
            // Any id gives an item here, while Forge's item registry gives its default item, air,
            // for an unknown id.
            return items.computeIfAbsent(id, key -> new Item());
        }

        public ResourceLocation getKey(Item item) {
            return items.entrySet().stream().filter(entry -> entry.getValue() == item)
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
