// Stand-in for Minecraft's Registries, not Minecraft's code: the registries' keys.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only six of Minecraft's registry keys exist here, each created under minecraft:root.
 */
public final class Registries {
    public static final ResourceKey BLOCK = key("block");
    public static final ResourceKey ITEM = key("item");
    public static final ResourceKey PLACED_FEATURE = key("worldgen/placed_feature");
    public static final ResourceKey BIOME = key("worldgen/biome");
    public static final ResourceKey LOOT_TABLE = key("loot_table");
    public static final ResourceKey CREATIVE_MODE_TAB = key("creative_mode_tab");

    private static ResourceKey key(String path) { return ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", path)); }
}
