// Stand-in for Minecraft's LootTable, not Minecraft's code: its Builder keeps the pools given to it.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public final class LootTable {
    public static final class Builder {
        public final List<LootPool> pools = new ArrayList<LootPool>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }
    }
}
