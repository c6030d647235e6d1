// Stand-in for Minecraft's Blocks, not Minecraft's code: the vanilla block that the mod and the start use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block NETHERRACK = register("netherrack");

    private static Block register(String path) {
        ResourceKey key = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", path));
        // Unlike Minecraft's netherrack, this one has no strength or sound set.
        return Registry.register(BuiltInRegistries.BLOCK, key, new Block(BlockBehaviour.Properties.of().setId(key)));
    }
}
