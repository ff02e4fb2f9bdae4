/*
 * Sends the server's option values to each player at login and keeps them on the client as
 * overrides until logout. register() sets up the Values message and two listeners: at login the
 * server reads every option in ForbiddenConfig.settings() and sends the values to that player, and
 * on the client Values.apply stores each one in OVERRIDES under its option. override() returns the
 * stored value. Logout clears the map. The encoded bytes carry no keys or type markers, so both
 * sides must see the same settings() list in the same order. register() must run once, before any
 * login.
 */
package mileza;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

/**
 * Sends the server's option values to each player on login. The client keeps them as overrides,
 * which win over its local config until it logs out.
 */
public final class ConfigSync {

    /**
     * Filled only by Values.apply and emptied only by the LoggingOut listener, so an option stays
     * overridden from the first Values message until logout, and a later message replaces each
     * entry in place.
     */
    private static final Map<ForgeConfigSpec.ConfigValue<?>, Object> OVERRIDES = new ConcurrentHashMap<>();

    private static final SimpleChannel CHANNEL = ChannelBuilder.named(
            ResourceLocation.fromNamespaceAndPath("forbidden_magic", "config_sync")).simpleChannel();

    public static void register() {
        CHANNEL.messageBuilder(Values.class)
                .encoder(Values::write)
                .decoder(Values::read)
                .consumerMainThread((message, context) -> message.apply())
                .add();
        // Values are read at the moment of login, so the player gets what the config holds then;
        // an edit made later is not sent until the next login.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedInEvent.class,
                event -> CHANNEL.send(new Values(ForbiddenConfig.settings().stream()
                                .<Object>map(ForgeConfigSpec.ConfigValue::get).toList()),
                        PacketDistributor.PLAYER.with(event.getEntity())));
        // Clearing the map on logout makes a later session fall back to the local config unless a
        // new server sends its values.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ClientPlayerNetworkEvent.LoggingOut.class,
                event -> OVERRIDES.clear());
    }

    public static Object override(ForgeConfigSpec.ConfigValue<?> option) {
        // Gives null for an option that has no server value, which is the case before the first
        // login and after logout.
        return OVERRIDES.get(option);
    }

    /**
     * The server's value of each option of settings(), in that order: booleans as booleans and
     * ints as VarInts.
     */
    private record Values(List<Object> values) {

        void write(FriendlyByteBuf buf) {
            for (Object value : values) {
                // Anything that is not a Boolean is cast to Integer, so every option in settings()
                // must hold either a boolean or an int.
                if (value instanceof Boolean on) buf.writeBoolean(on);
                else buf.writeVarInt((Integer) value);
            }
        }

        static Values read(FriendlyByteBuf buf) {
            List<Object> values = new ArrayList<>();
            // The option's class decides how much to read: a BooleanValue reads one byte, any
            // other option reads a VarInt. For settings [boolean, int] the reader takes one byte,
            // then a VarInt, matching what write produced.
            for (ForgeConfigSpec.ConfigValue<?> option : ForbiddenConfig.settings()) {
                values.add(option instanceof ForgeConfigSpec.BooleanValue ? buf.readBoolean() : buf.readVarInt());
            }
            return new Values(values);
        }

        void apply() {
            List<ForgeConfigSpec.ConfigValue<?>> settings = ForbiddenConfig.settings();
            // Pairs values with options by index, which holds only because read decoded the values
            // against this same list.
            for (int i = 0; i < settings.size(); i++) OVERRIDES.put(settings.get(i), values.get(i));
        }
    }

    private ConfigSync() {
    }
}
