// Stand-in for Forge's PacketDistributor: names whom a message goes to.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(T target) {
        // The target is dropped, so every send reaches the handler in this process.
        return new PacketTarget();
    }

    public static final class PacketTarget {
    }
}
