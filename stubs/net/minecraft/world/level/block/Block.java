// Stand-in for Minecraft's Block, not Minecraft's code: keeps its properties; its item is the BlockItem made for it.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Block implements ItemLike {
    public final BlockBehaviour.Properties properties;

    public Block(BlockBehaviour.Properties properties) { this.properties = properties; }

    public Item asItem() { return Item.BY_BLOCK.get(this); }

    @Override
    public String toString() { return properties.id.location().toString(); }
}
