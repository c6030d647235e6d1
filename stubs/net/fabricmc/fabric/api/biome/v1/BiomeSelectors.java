// Stand-in for Fabric API's BiomeSelectors, not Fabric's code.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.tags.TagKey;

public final class BiomeSelectors {
    public static Predicate<BiomeSelectionContext> tag(TagKey tag) { return context -> context.hasTag(tag); }
}
