// Stand-in for Minecraft's Items, not Minecraft's code: the vanilla items that the mod and the start use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

/**
 * Only these vanilla items exist, and each netherite one is a bare Item whose properties hold just
 * its id; in Minecraft the netherite items also carry their tool or armor settings and resist
 * fire.
 */
public final class Items {
    public static final Item NETHERRACK = register("netherrack", properties -> new BlockItem(Blocks.NETHERRACK, properties));
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", Item::new);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new);
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template", Item::new);
    public static final Item NETHERITE_HELMET = register("netherite_helmet", Item::new);
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", Item::new);
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", Item::new);
    public static final Item NETHERITE_BOOTS = register("netherite_boots", Item::new);
    public static final Item NETHERITE_SWORD = register("netherite_sword", Item::new);
    public static final Item NETHERITE_AXE = register("netherite_axe", Item::new);
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", Item::new);
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel", Item::new);
    public static final Item NETHERITE_HOE = register("netherite_hoe", Item::new);

    private static Item register(String path, Function<Item.Properties, Item> factory) {
        ResourceKey key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", path));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
