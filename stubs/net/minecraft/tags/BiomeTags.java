// Stand-in for Minecraft's BiomeTags, not Minecraft's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;

public final class BiomeTags {
    public static final TagKey IS_NETHER = TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", "is_nether"));
}
