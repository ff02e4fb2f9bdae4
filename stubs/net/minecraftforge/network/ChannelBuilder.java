// Stand-in for Forge's ChannelBuilder: makes a named network channel.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public final class ChannelBuilder {

    public static ChannelBuilder named(ResourceLocation name) {
        // The name is dropped, so channels are not told apart.
        return new ChannelBuilder();
    }

    public SimpleChannel simpleChannel() {
        return new SimpleChannel();
    }
}
