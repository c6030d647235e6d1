// Stand-in for Fabric API's Event, not Fabric's code: keeps its listeners in a list for the host to call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<T>();

    public void register(T listener) { listeners.add(listener); }

    public List<T> listeners() { return listeners; }
}
