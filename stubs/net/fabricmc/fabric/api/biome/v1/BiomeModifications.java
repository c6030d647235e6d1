// Stand-in for Fabric API's BiomeModifications, not Fabric's code: records the additions for the host to apply.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;

public final class BiomeModifications {
    public static final List<FeatureAddition> FEATURE_ADDITIONS = new ArrayList<FeatureAddition>();

    public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey placedFeature) {
        FEATURE_ADDITIONS.add(new FeatureAddition(selector, step, placedFeature));
    }

    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey placedFeature) {}
}
