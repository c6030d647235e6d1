// Stand-in for Fabric API's FabricCreativeModeTabOutput, not Fabric's code: inserts into a tab's entries.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class FabricCreativeModeTabOutput {
    private final List<Item> entries;

    public FabricCreativeModeTabOutput(List<Item> entries) { this.entries = entries; }

    /** Puts the items right after the anchor, or at the end where the tab has no anchor. */
    public void insertAfter(ItemLike after, ItemLike... items) {
        int anchor = entries.indexOf(after.asItem());
        int at = anchor < 0 ? entries.size() : anchor + 1;
        for(ItemLike item : items) entries.add(at++, item.asItem());
    }
}
