// Stand-in for Minecraft's BuiltInLootTables, not Minecraft's code.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only two of Minecraft's many built-in loot tables are keyed here.
 */
public final class BuiltInLootTables {
    public static final ResourceKey END_CITY_TREASURE = key("chests/end_city_treasure");
    public static final ResourceKey SIMPLE_DUNGEON = key("chests/simple_dungeon");

    private static ResourceKey key(String path) { return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", path)); }
}
