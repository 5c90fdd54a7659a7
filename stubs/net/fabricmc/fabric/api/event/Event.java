// Stand-in for Fabric API (the host), which no registry here serves.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Listeners in the order registered; the invoker calls every one of them. */
public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Each event here has a single phase, so the phase keeps the registration order. */
    public void register(String phase, T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
