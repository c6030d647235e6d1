// Stand-in for Minecraft's CreativeModeTabs, not Minecraft's code: the tabs' keys.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only four of Minecraft's tabs have keys here; food, redstone and the others are absent.
 */
public final class CreativeModeTabs {
    public static final ResourceKey INGREDIENTS = key("ingredients");
    public static final ResourceKey COMBAT = key("combat");
    public static final ResourceKey TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey NATURAL_BLOCKS = key("natural_blocks");

    private static ResourceKey key(String path) { return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("minecraft", path)); }
}
