// Stand-in for Minecraft's TagKey, not Minecraft's code. create is its only static two-argument method.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey(ResourceKey registry, Identifier location) {
    public static TagKey create(ResourceKey registry, Identifier location) { return new TagKey(registry, location); }

    @Override
    public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
