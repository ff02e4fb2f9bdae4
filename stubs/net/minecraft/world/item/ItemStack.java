// Stand-in for Minecraft's ItemStack: a stack of one item, whose tags come from the tag data files.
package net.minecraft.world.item;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }

    // Whether the item is listed in data/<namespace>/tags/item/<path>.json; a tag with no file holds nothing.
    public boolean m_204117_(TagKey<Item> tag) {
        ResourceLocation id = tag.location();
        InputStream in = ItemStack.class.getResourceAsStream(
                "/data/" + id.namespace() + "/tags/item/" + id.path() + ".json");
        if (in == null) return false;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Only plain item ids can match here; an entry naming another tag with '#' throws in
            // parse, while Minecraft includes that tag's items.
            for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                if (ResourceLocation.parse(value.getAsString()).equals(key)) return true;
            }
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
