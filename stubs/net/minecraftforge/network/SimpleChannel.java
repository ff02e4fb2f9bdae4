// Stand-in for Forge's SimpleChannel: a message sent is encoded, decoded and handled in this process,
// as over a single-player game's own connection.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public class SimpleChannel {

    private final Map<Class<?>, MessageBuilder<?>> messages = new ConcurrentHashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type) {
        MessageBuilder<M> kind = new MessageBuilder<>();
        // Registers at this point, before add is called, unlike Forge.
        messages.put(type, kind);
        return kind;
    }

    /**
     * Ignores the target and runs the handler at once on the calling thread with a null context,
     * whereas Forge defers consumerMainThread handlers to the main thread.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(M message, PacketDistributor.PacketTarget target) {
        MessageBuilder<M> kind = (MessageBuilder<M>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        kind.encoder.accept(message, buf);
        // No connection context in one process.
        kind.consumer.accept(kind.decoder.apply(buf), null);
    }

    public final class MessageBuilder<M> {

        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Object> consumer;

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Object> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            return SimpleChannel.this;
        }
    }
}
