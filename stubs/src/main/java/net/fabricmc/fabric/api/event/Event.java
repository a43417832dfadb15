// Stand-in for Fabric API's Event: listeners in registration order, called through the invoker.
// Registering with a named event is reported.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final String name;
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(String name, Function<List<T>, T> invokerFactory) {
        this.name = name;
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
        if (name != null)
            System.out.println("event listener registered: " + name);
    }

    public T invoker() {
        return invoker;
    }
}
