// Stand-in for the game's start, not Minecraft's or Fabric's code: loads the mods as Fabric Loader does, then does
// the game's part with what they registered and prints it.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

public final class Main {
    /**
     * Only these three biomes, each with a fixed tag set, are ever tested, whereas the game tests
     * every biome it has loaded.
     */
    public static final List<BiomeSelectionContext> BIOMES = List.of(
        biome("nether_wastes", BiomeTags.IS_NETHER), biome("basalt_deltas", BiomeTags.IS_NETHER), biome("plains"));

    public static void main(String[] args) throws Exception {
        bootstrap();
        loadMods();
        printRegistered("graphene");
        buildTabs().forEach((tab, entries) -> System.out.println("Tab " + tab.location() + ": " + entries));
        for(ResourceKey table : List.of(BuiltInLootTables.END_CITY_TREASURE, BuiltInLootTables.SIMPLE_DUNGEON)) {
            System.out.println("Loot table " + table.location() + ": " + loadLootTable(table, LootTableSource.VANILLA));
        }
        for(BiomeSelectionContext biome : BIOMES) System.out.println("Biome " + biome.biomeKey().location() + ": " + applyBiomeModifications(biome));
    }

    /** Loads the vanilla content, as the game does before any mod. */
    public static void bootstrap() throws ClassNotFoundException { Class.forName("net.minecraft.world.item.Items"); }

    /** Fabric Loader's part: every fabric.mod.json on the classpath, each of its main entrypoints created and initialized. */
    public static void loadMods() throws Exception {
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while(mods.hasMoreElements()) {
            JsonObject entrypoints = json(mods.nextElement()).getAsJsonObject("entrypoints");
            JsonArray main = entrypoints == null ? null : entrypoints.getAsJsonArray("main");
            if(main == null) continue;
            // Each entry is read as a plain class name, unlike Fabric Loader, which also accepts
            // objects with an adapter and the Class::member form, so an object entry here makes
            // getAsString throw.
            for(JsonElement entrypoint : main) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    private static void printRegistered(String namespace) {
        for(Identifier id : BuiltInRegistries.BLOCK.keySet()) {
            if(!id.namespace().equals(namespace)) continue;
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            BlockBehaviour.Properties p = block.properties;
            System.out.println("Block " + id + ": strength " + p.destroyTime + "/" + p.explosionResistance + ", needs the right tool "
                + p.requiresCorrectToolForDrops + ", sound " + p.soundType + ", light " + p.lightEmission.applyAsInt(block));
        }
        for(Identifier id : BuiltInRegistries.ITEM.keySet()) {
            if(!id.namespace().equals(namespace)) continue;
            Item item = BuiltInRegistries.ITEM.getValue(id);
            Item.Properties p = item.properties;
            String line = "Item " + id;
            if(item instanceof BlockItem) line += ": places " + ((BlockItem) item).block;
            if(p.tool != null) line += ": " + p.tool + ", damage " + p.attackDamage + ", speed " + p.attackSpeed + ", " + p.toolMaterial;
            if(p.armorType != null) line += ": " + p.armorType + ", durability " + p.durability + ", " + p.armorMaterial;
            System.out.println(line);
        }
    }

    /** Each tab's vanilla entries, then its ModifyOutput listeners run on them, as the game does after bootstrap. */
    public static Map<ResourceKey, List<Item>> buildTabs() {
        Map<ResourceKey, List<Item>> tabs = new LinkedHashMap<ResourceKey, List<Item>>();
        // Each tab starts with only these few Netherite items, where the game's tabs hold far
        // more.
        tabs.put(CreativeModeTabs.INGREDIENTS, List.of(Items.NETHERITE_SCRAP, Items.NETHERITE_INGOT, Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
        tabs.put(CreativeModeTabs.COMBAT, List.of(Items.NETHERITE_SWORD, Items.NETHERITE_AXE,
            Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS));
        tabs.put(CreativeModeTabs.TOOLS_AND_UTILITIES, List.of(Items.NETHERITE_SHOVEL, Items.NETHERITE_PICKAXE, Items.NETHERITE_AXE, Items.NETHERITE_HOE));
        tabs.put(CreativeModeTabs.NATURAL_BLOCKS, List.of(Items.NETHERRACK));
        tabs.replaceAll((tab, vanilla) -> {
            List<Item> entries = new ArrayList<Item>(vanilla);
            FabricCreativeModeTabOutput output = new FabricCreativeModeTabOutput(entries);
            for(CreativeModeTabEvents.ModifyOutput listener : CreativeModeTabEvents.modifyOutputEvent(tab).listeners()) listener.modifyOutput(output);
            return entries;
        });
        return tabs;
    }

    /** A loot table as the game loads it from the source: its MODIFY listeners run on its builder; its pools then. */
    public static List<LootPool> loadLootTable(ResourceKey table, LootTableSource source) {
        // The builder starts with no pools, unlike the game, which fills it from the table's data
        // before the MODIFY listeners run, so only pools added by listeners come back.
        LootTable.Builder builder = new LootTable.Builder();
        for(LootTableEvents.Modify listener : LootTableEvents.MODIFY.listeners()) listener.modifyLootTable(table, builder, source);
        return builder.pools;
    }

    private static BiomeSelectionContext biome(String path, TagKey... tags) {
        return new BiomeSelectionContext(ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", path)), Set.of(tags));
    }

    /** The features that the recorded BiomeModifications add to the biome, by step, each resolved from data/ as the game does. */
    public static Map<GenerationStep.Decoration, List<Identifier>> applyBiomeModifications(BiomeSelectionContext biome) {
        Map<GenerationStep.Decoration, List<Identifier>> added = new EnumMap<GenerationStep.Decoration, List<Identifier>>(GenerationStep.Decoration.class);
        for(BiomeModifications.FeatureAddition addition : BiomeModifications.FEATURE_ADDITIONS) {
            if(!addition.selector().test(biome)) continue;
            Identifier placed = addition.placedFeature().location();
            worldgen("configured_feature", worldgen("placed_feature", placed.toString()).get("feature").getAsString());
            added.computeIfAbsent(addition.step(), step -> new ArrayList<Identifier>()).add(placed);
        }
        return added;
    }

    private static JsonObject worldgen(String registry, String id) {
        String[] parts = id.split(":", 2);
        // Worldgen files are looked up only on the classpath; the game also reads them from
        // enabled data packs.
        URL url = Main.class.getClassLoader().getResource("data/" + parts[0] + "/worldgen/" + registry + "/" + parts[1] + ".json");
        if(url == null) throw new IllegalStateException("Unbound values in registry minecraft:worldgen/" + registry + ": [" + id + "]");
        return json(url);
    }

    private static JsonObject json(URL url) {
        try(Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
