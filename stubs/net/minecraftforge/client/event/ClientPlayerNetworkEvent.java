// Stand-in for Forge's ClientPlayerNetworkEvent: the client's connection to a server.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {

    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
