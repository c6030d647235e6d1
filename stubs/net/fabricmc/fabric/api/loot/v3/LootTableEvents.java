// Stand-in for Fabric API's LootTableEvents, not Fabric's code.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = new Event<Modify>();

    /**
     * Fabric's Modify also receives a registry lookup; this one takes only key, builder and
     * source.
     */
    public interface Modify { void modifyLootTable(ResourceKey key, LootTable.Builder tableBuilder, LootTableSource source); }
}
