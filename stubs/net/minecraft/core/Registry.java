// Stand-in for Minecraft's Registry, not Minecraft's code: holds what is registered, in order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<Identifier, T>();

    public static <T> T register(Registry<? super T> registry, ResourceKey key, T value) {
        registry.entries.put(key.location(), value);
        return value;
    }

    public Set<Identifier> keySet() { return entries.keySet(); }

    public T getValue(Identifier id) { return entries.get(id); }
}
