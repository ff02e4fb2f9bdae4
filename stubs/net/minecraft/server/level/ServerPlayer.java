// Stand-in for Minecraft's ServerPlayer: a player connected to the server.
package net.minecraft.server.level;

public class ServerPlayer {
}
