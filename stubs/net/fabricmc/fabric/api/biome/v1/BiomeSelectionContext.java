// Stand-in for Fabric API's BiomeSelectionContext, not Fabric's code: a biome's key and tags.
package net.fabricmc.fabric.api.biome.v1;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public record BiomeSelectionContext(ResourceKey biomeKey, Set<TagKey> tags) {
    public boolean hasTag(TagKey tag) { return tags.contains(tag); }
}
