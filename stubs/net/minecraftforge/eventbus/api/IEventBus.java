// Stand-in for Forge's IEventBus: hands each posted event to the listeners of its type.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class IEventBus {

    private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();

    public <T> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
            Consumer<T> listener) {
        listeners.add(new Listener<>(eventType, listener));
    }

    public void post(Object event) {
        // Returns nothing, where Forge's post returns whether the event was cancelled.
        for (Listener<?> listener : listeners) listener.accept(event);
    }

    private record Listener<T>(Class<T> eventType, Consumer<T> consumer) {

        void accept(Object event) {
            if (eventType.isInstance(event)) consumer.accept(eventType.cast(event));
        }
    }
}
