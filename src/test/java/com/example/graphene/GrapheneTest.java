/*
 * Boots the stubbed game host once, lets it load the mod, and then checks what the mod's
 * initializer left in shared static state: the block and item registries, the biome feature list,
 * the creative-tab events and the loot-table events. The tests read that state back, either
 * straight from the registries or through Main's helpers, so all of them rest on the one load in
 * loadMod. Many equality checks lean on the stubs' records, such as Identifier, TagKey,
 * ResourceKey, ToolMaterial and ArmorMaterial, which compare by value.
 */
package com.example.graphene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/** The mod, loaded once for the JVM from its fabric.mod.json by the start's loader, as Fabric Loader does. */
class GrapheneTest {
    /**
     * JUnit runs this once for the class, before any test, and nothing here clears the static
     * lists afterwards; the feature check below expects exactly one addition, so it holds only
     * while loading happens once.
     */
    @BeforeAll
    static void loadMod() throws Exception {
        Main.bootstrap();
        Main.loadMods();
    }

    /**
     * Identifier is a record, so an id built here equals the one the mod registered under, and it
     * can serve as a map key or in assertEquals.
     */
    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath("graphene", path); }

    /**
     * The stub registry's getValue is a map lookup, so an id the mod never registered gives null;
     * a cast or a property read on it then fails with NullPointerException.
     */
    private static Item item(String path) { return BuiltInRegistries.ITEM.getValue(id(path)); }

    /**
     * Reads a classpath file as UTF-8 text; getResourceAsStream gives null for a path that is not
     * on the classpath, so such a test fails with NullPointerException rather than an assertion.
     */
    private static String resource(String path) throws IOException {
        try(InputStream in = GrapheneTest.class.getClassLoader().getResourceAsStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void loaderFindsTheModAndInitializationCompletes() {
        // the Nether ore feature is the last thing that onInitialize() registers
        assertEquals(1, BiomeModifications.FEATURE_ADDITIONS.size());
        // placedFeature is a ResourceKey, and location() gives the Identifier part, which is
        // compared by value with graphene:graphene_ore.
        assertEquals(id("graphene_ore"), BiomeModifications.FEATURE_ADDITIONS.get(0).placedFeature().location());
    }

    @Test
    void oreBlockAndItsItemAreRegistered() {
        Block ore = BuiltInRegistries.BLOCK.getValue(id("graphene_ore"));
        BlockBehaviour.Properties p = ore.properties;
        assertEquals(30.0f, p.destroyTime);
        assertEquals(1200.0f, p.explosionResistance);
        assertTrue(p.requiresCorrectToolForDrops);
        assertEquals(SoundType.METAL, p.soundType);
        // In the stub a block has a single state, so the light function is applied to the block
        // itself; 15 is what the mod's function returns for it.
        assertEquals(15, p.lightEmission.applyAsInt(ore));
        // The BlockItem constructor records itself in Item.BY_BLOCK, so together these two asserts
        // check both directions of the block-to-item link.
        assertSame(ore, ((BlockItem) item("graphene_ore")).block);
        assertSame(item("graphene_ore"), ore.asItem());
    }

    @Test
    void thirteenItemsAreRegisteredInOrder() {
        // The stub registry keeps entries in a LinkedHashMap, so this list is in registration
        // order; the namespace filter drops the vanilla minecraft entries that the Items stub
        // registers.
        List<String> ids = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.namespace().equals("graphene")).map(Identifier::path).collect(Collectors.toList());
        assertEquals(List.of("graphene_ore", "graphene_scrap", "smelted_graphene_scrap", "graphene_ingot", "graphene_upgrade_template",
            "graphene_helmet", "graphene_chestplate", "graphene_leggings", "graphene_boots",
            "graphene_sword", "graphene_pickaxe", "graphene_axe", "graphene_shovel", "graphene_hoe"), ids);
    }

    @Test
    void swordIsOnTheGrapheneToolMaterial() throws IOException {
        Item.Properties sword = item("graphene_sword").properties;
        // These are the values the mod put on the sword's properties; the material itself is
        // checked separately below.
        assertEquals("sword", sword.tool);
        assertEquals(4.0f, sword.attackDamage);
        assertEquals(-2.4f, sword.attackSpeed);
        TagKey repair = TagKey.create(Registries.ITEM, id("repairs_graphene_equipment"));
        // Record equality compares all six components in order: the incorrect-block tag,
        // durability 3000, speed 10.0, attack bonus 4.0, enchantment value 15 and the item repair
        // tag.
        assertEquals(new ToolMaterial(TagKey.create(Registries.BLOCK, id("incorrect_for_graphene_tool")), 3000, 10.0f, 4.0f, 15, repair), sword.toolMaterial);
        // A plain substring check on the raw JSON, so it proves only that the quoted ingot id
        // appears somewhere in the tag file.
        assertTrue(resource("data/graphene/tags/item/repairs_graphene_equipment.json").contains("\"graphene:graphene_ingot\""));
    }

    @Test
    void chestplateIsOnTheGrapheneArmorMaterial() throws IOException {
        Item.Properties chestplate = item("graphene_chestplate").properties;
        assertEquals(ArmorType.CHESTPLATE, chestplate.armorType);
        // ArmorType.getDurability multiplies the type's factor by the base durability:
        // CHESTPLATE's factor 16 times 3000 gives 48000.
        assertEquals(16 * 3000, chestplate.durability);
        // ArmorMaterial compares its defense map with Map.equals, so all five entries must match,
        // BODY with 0 included.
        Map<ArmorType, Integer> defense = Map.of(ArmorType.HELMET, 4, ArmorType.CHESTPLATE, 9, ArmorType.LEGGINGS, 7, ArmorType.BOOTS, 4, ArmorType.BODY, 0);
        // The armor's repair tag is repairs_graphene, not the tools' repairs_graphene_equipment;
        // the asset key is created under EquipmentAssets.ROOT_ID.
        assertEquals(new ArmorMaterial(3000, defense, 15, SoundEvents.ARMOR_EQUIP_NETHERITE, 4.0f, 0.15f,
            TagKey.create(Registries.ITEM, id("repairs_graphene")), ResourceKey.create(EquipmentAssets.ROOT_ID, id("graphene"))), chestplate.armorMaterial);
        assertTrue(resource("data/graphene/tags/item/repairs_graphene.json").contains("\"graphene:graphene_ingot\""));
    }

    @Test
    void eachGrapheneEntrySitsRightAfterItsNetheriteCounterpart() {
        Map<ResourceKey, List<Item>> tabs = Main.buildTabs();
        // insertAfter puts items just after their anchor and advances the index for each one, so
        // scrap then smelted scrap land in that order after netherite_scrap. Comparing
        // List.toString checks both membership and order.
        assertEquals("[minecraft:netherite_scrap, graphene:graphene_scrap, graphene:smelted_graphene_scrap, minecraft:netherite_ingot, graphene:graphene_ingot,"
            + " minecraft:netherite_upgrade_smithing_template, graphene:graphene_upgrade_template]", tabs.get(CreativeModeTabs.INGREDIENTS).toString());
        assertEquals("[minecraft:netherite_sword, graphene:graphene_sword, minecraft:netherite_axe, graphene:graphene_axe, minecraft:netherite_helmet, graphene:graphene_helmet,"
            + " minecraft:netherite_chestplate, graphene:graphene_chestplate, minecraft:netherite_leggings, graphene:graphene_leggings,"
            + " minecraft:netherite_boots, graphene:graphene_boots]", tabs.get(CreativeModeTabs.COMBAT).toString());
        // netherite_axe has no graphene entry after it in this tab; the graphene axe is expected
        // only in the combat tab.
        assertEquals("[minecraft:netherite_shovel, graphene:graphene_shovel, minecraft:netherite_pickaxe, graphene:graphene_pickaxe, minecraft:netherite_axe,"
            + " minecraft:netherite_hoe, graphene:graphene_hoe]", tabs.get(CreativeModeTabs.TOOLS_AND_UTILITIES).toString());
        assertEquals("[minecraft:netherrack, graphene:graphene_ore]", tabs.get(CreativeModeTabs.NATURAL_BLOCKS).toString());
    }

    @Test
    void onlyTheBuiltInEndCityTreasureGetsTheTemplatePool() {
        // The expected pool makes one roll, has a 0.05 random-chance condition and the template as
        // its only entry.
        LootPool pool = new LootPool(ConstantValue.exactly(1.0f), List.of(LootItemRandomChanceCondition.randomChance(0.05f)),
            List.of(LootItem.lootTableItem(item("graphene_upgrade_template"))));
        // Three cases: the vanilla End City table gets the pool, another vanilla table gets
        // nothing, and the End City table coming from a data pack gets nothing, DATA_PACK being
        // the source whose isBuiltin is false.
        assertEquals(List.of(pool), Main.loadLootTable(BuiltInLootTables.END_CITY_TREASURE, LootTableSource.VANILLA));
        assertEquals(List.of(), Main.loadLootTable(BuiltInLootTables.SIMPLE_DUNGEON, LootTableSource.VANILLA));
        assertEquals(List.of(), Main.loadLootTable(BuiltInLootTables.END_CITY_TREASURE, LootTableSource.DATA_PACK));
    }

    @Test
    void grapheneOreIsAddedToEveryNetherBiomeOnly() {
        // Each biome's result maps the underground-ores step to the ore's id, and a biome left
        // untouched maps to an empty map.
        Map<GenerationStep.Decoration, List<Identifier>> ore = Map.of(GenerationStep.Decoration.UNDERGROUND_ORES, List.of(id("graphene_ore")));
        // nether_wastes and basalt_deltas are tagged is_nether, plains is not
        assertEquals(List.of(ore, ore, Map.of()), Main.BIOMES.stream().map(Main::applyBiomeModifications).collect(Collectors.toList()));
    }
}
