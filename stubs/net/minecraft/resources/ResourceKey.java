// Stand-in for Minecraft's ResourceKey, not Minecraft's code: a registry's name and an entry's, compared by value.
package net.minecraft.resources;

public record ResourceKey(Identifier registry, Identifier location) {
    public static ResourceKey create(ResourceKey registry, Identifier location) { return new ResourceKey(registry.location(), location); }

    public static ResourceKey createRegistryKey(Identifier location) { return new ResourceKey(Identifier.fromNamespaceAndPath("minecraft", "root"), location); }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
