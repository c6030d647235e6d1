/*
 * Registers a Nether ore block and its block item, thirteen further items (four materials, four
 * armor pieces, five tools), creative-tab placements, an End City loot pool and a Nether ore
 * placement. It reaches every Minecraft and Fabric class by name through reflection at runtime.
 * onInitialize runs the steps in a fixed order, because item construction reads the material
 * fields and later steps read the block and item state kept in static fields. Shared helpers find
 * methods and constructors by name, parameter count and argument compatibility, trying alternate
 * names in turn.
 */
package com.example.graphene;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.fabricmc.api.ModInitializer;

/** Graphene registration and world behavior targeting Minecraft 26.x Fabric APIs. */
public final class Graphene26Mod implements ModInitializer {
    /**
     * Namespace passed to identifier() for every id built here, so changing it renames all
     * registry entries, tag keys and the equipment asset key together.
     */
    private static final String MOD_ID = "graphene";
    /**
     * Set by registerBlock; item("graphene_ore") reads it, so creative-tab callbacks depend on
     * registerBlock having run first.
     */
    private static Object grapheneOreBlock;
    /**
     * Keyed by lowercase item id and holding the value returned by registration; item() looks here
     * before falling back to vanilla Items fields. Insertion order follows ITEM_IDS.
     */
    private static final Map<String, Object> ITEMS = new LinkedHashMap<String, Object>();
    /**
     * Built before registerItems runs; makeTool passes it as is, so it would be null if read
     * before onInitialize set it.
     */
    private static Object toolMaterial;
    /**
     * Built first in onInitialize because makeArmor passes it straight to humanoidArmor for each
     * armor piece.
     */
    private static Object armorMaterial;
    /**
     * Reused in three places: the armor material's durability slot, the tool material's durability
     * slot, and the base passed to ArmorType.getDurability for each armor piece.
     */
    private static final int ARMOR_BASE_DURABILITY = 3000;
    /**
     * Sets registration order; ids with no matching case in the registerItems switch become plain
     * Items.
     */
    private static final String[] ITEM_IDS = {
        "graphene_scrap", "smelted_graphene_scrap", "graphene_ingot",
        "graphene_upgrade_template", "graphene_helmet", "graphene_chestplate",
        "graphene_leggings", "graphene_boots", "graphene_sword", "graphene_pickaxe",
        "graphene_axe", "graphene_shovel", "graphene_hoe"
    };

    @Override
    public void onInitialize() {
        // Materials are created before items, and the block before items, so that each later step
        // finds the static state it reads.
        try {
            log("Initializing Graphene ore for Minecraft 26.2...");
            armorMaterial = createArmorMaterial();
            toolMaterial = createToolMaterial();
            registerBlock();
            registerItems();
            registerCreativeTabs();
            registerLootModifier();
            registerNetherWorldgen();
            log("Graphene ore 26.2 initialization complete.");
        } catch (Throwable throwable) {
            // Any failure, including a reflective lookup that found nothing, is wrapped so that
            // mod initialization stops with the original cause attached.
            throw new RuntimeException("Graphene ore 26.2 initialization failed", throwable);
        }
    }

    private static void registerBlock() throws Exception {
        Object blockKey = resourceKey("BLOCK", "graphene_ore");
        // Uses the first static no-argument factory found among of, ofLegacyCopy and ofFullCopy,
        // in that order.
        Object properties = invokeStaticNoArg(cls("net.minecraft.world.level.block.state.BlockBehaviour$Properties"), "of", "ofLegacyCopy", "ofFullCopy");
        // The String[] last argument tells invokeFluent that setId and id are alternative method
        // names rather than arguments; the key is attached before the block is constructed.
        properties = invokeFluent(properties, blockKey, new String[]{"setId", "id"});
        properties = invokeNoArgFluent(properties, "requiresCorrectToolForDrops");
        // Sets destroy time 30.0 and explosion resistance 1200.0 through the two-float strength
        // method.
        properties = invokeFluent(properties, 30.0f, 1200.0f, "strength");
        Object sound = staticField("net.minecraft.world.level.block.SoundType", "METAL");
        properties = invokeFluent(properties, sound, "sound");
        // The light function ignores the state and returns 15 for every state; the cast gives the
        // lambda a ToIntFunction type so compatible() can match a ToIntFunction parameter.
        properties = invokeFluent(properties, (ToIntFunction<Object>) state -> 15, "lightLevel");
        // construct picks the first declared Block constructor whose parameters accept the
        // properties object.
        Object block = construct(cls("net.minecraft.world.level.block.Block"), properties);
        grapheneOreBlock = block;
        registryRegister("BLOCK", "graphene_ore", block, blockKey);

        // The block item shares the path graphene_ore but lives in the ITEM registry, so it gets
        // its own key.
        Object itemKey = resourceKey("ITEM", "graphene_ore");
        Object itemProperties = newItemProperties(itemKey);
        // The block item is not stored in ITEMS; item("graphene_ore") reaches it through the
        // block's asItem instead.
        Object blockItem = construct(cls("net.minecraft.world.item.BlockItem"), block, itemProperties);
        registryRegister("ITEM", "graphene_ore", blockItem, itemKey);
    }

    private static void registerItems() throws Exception {
        for(final String id : ITEM_IDS) {
            // Each item gets its own key and properties, and the id is set on the properties
            // before construction.
            Object key = resourceKey("ITEM", id);
            Object properties = newItemProperties(key);
            Object item;
            switch(id) {
                // Tool cases pass the tool kind as the method name with attack damage and attack
                // speed, e.g. sword uses 4.0 damage and -2.4 speed.
                case "graphene_sword": item = makeTool(properties, "sword", 4.0f, -2.4f); break;
                case "graphene_pickaxe": item = makeTool(properties, "pickaxe", 1.0f, -2.8f); break;
                case "graphene_axe": item = makeTool(properties, "axe", 6.0f, -3.1f); break;
                case "graphene_shovel": item = makeTool(properties, "shovel", 1.5f, -3.0f); break;
                case "graphene_hoe": item = makeTool(properties, "hoe", -2.0f, -1.0f); break;
                case "graphene_helmet": item = makeArmor(properties, "HEAD", "HELMET"); break;
                case "graphene_chestplate": item = makeArmor(properties, "CHEST", "CHESTPLATE"); break;
                case "graphene_leggings": item = makeArmor(properties, "LEGS", "LEGGINGS"); break;
                case "graphene_boots": item = makeArmor(properties, "FEET", "BOOTS"); break;
                // Reached by graphene_scrap, smelted_graphene_scrap, graphene_ingot and
                // graphene_upgrade_template, which become plain items.
                default: item = construct(cls("net.minecraft.world.item.Item"), properties); break;
            }
            // The value returned by registration replaces the local object, and that is what ITEMS
            // stores.
            item = registryRegister("ITEM", id, item, key);
            ITEMS.put(id, item);
        }
    }

    private static Object newItemProperties(Object itemKey) throws Exception {
        // Tries setId, then id, then setItemId to attach the key to fresh item properties.
        Object properties = construct(cls("net.minecraft.world.item.Item$Properties"));
        return invokeFluent(properties, itemKey, new String[]{"setId", "id", "setItemId"});
    }

    /**
     * First calls the method named after the kind, for example pickaxe(material, damage, speed).
     * If that throws for any reason, it falls back to the first public three-argument method that
     * returns a properties type and accepts the same arguments.
     */
    private static Object makeTool(Object properties, String kind, float attackDamage, float attackSpeed) throws Exception {
        Object toolProperties;
        try {
            toolProperties = invokeFluent(properties, toolMaterial, attackDamage, attackSpeed, kind);
            return construct(cls("net.minecraft.world.item.Item"), toolProperties);
        } catch(Throwable ignored) {
        }
        toolProperties = invokeFluentCompatible(properties, toolMaterial, attackDamage, attackSpeed);
        return construct(cls("net.minecraft.world.item.Item"), toolProperties);
    }

    /**
     * Finds the ArmorType constant by either name, applies humanoidArmor(material, slot), then
     * sets durability to slot.getDurability(3000). Any failure is rethrown unchanged through
     * rethrow.
     */
    private static Object makeArmor(Object properties, String primarySlot, String fallbackSlot) {
        try {
            Class<?> slotType = cls("net.minecraft.world.item.equipment.ArmorType");
            // Names are compared case-insensitively; if neither name matches, the first enum
            // constant is used.
            Object slot = findEnumConstant(slotType, primarySlot, fallbackSlot);
            Object armored = invokeFluentNamed(properties, new String[]{"humanoidArmor"}, armorMaterial, slot);
            Object durability = invokeMethod(slot, "getDurability", ARMOR_BASE_DURABILITY);
            armored = invokeFluentNamed(armored, new String[]{"durability"}, durability);
            return construct(cls("net.minecraft.world.item.Item"), armored);
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so a checked throwable passes through without
        // wrapping. The RuntimeException return type lets callers write throw rethrow(t) to
        // satisfy flow analysis.
        throw (T) throwable;
    }

    /**
     * Each lambda runs later, when Fabric builds that tab's contents, so the item() lookups inside
     * happen then and not at registration time.
     */
    private static void registerCreativeTabs() throws Exception {
        final Class<?> tabs = cls("net.minecraft.world.item.CreativeModeTabs");
        registerTab(tabs, "INGREDIENTS", output -> {
            // Each call places the new item directly after the vanilla anchor; smelted scrap is
            // anchored on graphene scrap, so the two appear in that order.
            insertAfter(output, item("NETHERITE_SCRAP"), item("graphene_scrap"));
            insertAfter(output, item("graphene_scrap"), item("smelted_graphene_scrap"));
            insertAfter(output, item("NETHERITE_INGOT"), item("graphene_ingot"));
            // Both names are tried as vanilla Items fields in order, so whichever one exists is
            // used as the anchor.
            insertAfter(output, item("NETHERITE_UPGRADE_SMITHING_TEMPLATE", "NETHERITE_UPGRADE_TEMPLATE"), item("graphene_upgrade_template"));
        });
        registerTab(tabs, "COMBAT", output -> {
            insertAfter(output, item("NETHERITE_HELMET"), item("graphene_helmet"));
            insertAfter(output, item("NETHERITE_CHESTPLATE"), item("graphene_chestplate"));
            insertAfter(output, item("NETHERITE_LEGGINGS"), item("graphene_leggings"));
            insertAfter(output, item("NETHERITE_BOOTS"), item("graphene_boots"));
            insertAfter(output, item("NETHERITE_AXE"), item("graphene_axe"));
            insertAfter(output, item("NETHERITE_SWORD"), item("graphene_sword"));
        });
        registerTab(tabs, "TOOLS_AND_UTILITIES", output -> {
            insertAfter(output, item("NETHERITE_PICKAXE"), item("graphene_pickaxe"));
            insertAfter(output, item("NETHERITE_SHOVEL"), item("graphene_shovel"));
            insertAfter(output, item("NETHERITE_HOE"), item("graphene_hoe"));
        });
        registerTab(tabs, "NATURAL_BLOCKS", output -> {
            Object netherrack = staticField("net.minecraft.world.level.block.Blocks", "NETHERRACK");
            // The netherrack block is turned into its item through asItem, or asItemHolder if
            // asItem is absent, so it can serve as an anchor.
            Object netherrackItem = invokeNoArg(netherrack, "asItem", "asItemHolder");
            insertAfter(output, netherrackItem, item("graphene_ore"));
        });
    }

    /**
     * Reads the tab key from CreativeModeTabs, gets its output event from the one-argument
     * modifyOutputEvent, and registers a dynamic proxy implementing ModifyOutput that hands the
     * first argument to the handler.
     */
    private static void registerTab(Class<?> tabsClass, String tabName, TabHandler handler) throws Exception {
        Object tab = staticField(tabsClass, tabName);
        Class<?> tabEvents = cls("net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents");
        Object event = findMethod(tabEvents, "modifyOutputEvent", 1).invoke(null, tab);
        Class<?> eventType = cls("net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents$ModifyOutput");
        Object listener = Proxy.newProxyInstance(
            eventType.getClassLoader(),
            new Class<?>[]{eventType},
            (proxy, method, args) -> {
                // Only args[0], the tab output, is forwarded; calls with no arguments do nothing
                // and return null.
                if(args != null && args.length > 0) {
                    try {
                        handler.accept(args[0]);
                    } catch(Throwable throwable) {
                        // Checked failures are wrapped as unchecked, since a proxy would otherwise
                        // turn an undeclared checked exception into UndeclaredThrowableException.
                        throw new RuntimeException(throwable);
                    }
                }
                return null;
            }
        );
        invokeMethod(event, "register", listener);
    }

    /**
     * Wraps the item in a one-element ItemLike array and invokes the two-argument insertAfter
     * overload whose first parameter accepts the anchor's runtime class and whose second is an
     * array type that accepts ItemLike[]. Array.set throws if the item is not ItemLike.
     */
    private static void insertAfter(Object output, Object anchor, Object item) throws Exception {
        Class<?> itemLike = cls("net.minecraft.world.level.ItemLike");
        Object array = Array.newInstance(itemLike, 1);
        Array.set(array, 0, item);
        // Fails early when the output has no two-argument insertAfter at all
        findMethod(output.getClass(), "insertAfter", 2);
        // For example, with overloads taking (ItemStack, ItemStack[]) and (ItemLike, ItemLike[]),
        // an Item anchor selects the second, because ItemLike[] is not assignable to ItemStack[].
        for(Method method : output.getClass().getMethods()) {
            if(method.getName().equals("insertAfter") && method.getParameterCount() == 2) {
                Class<?>[] parameters = method.getParameterTypes();
                if(parameters[0].isAssignableFrom(anchor.getClass())
                    && parameters[1].isArray()
                    && parameters[1].isAssignableFrom(array.getClass())) {
                    method.setAccessible(true);
                    method.invoke(output, anchor, array);
                    return;
                }
            }
        }
        // Reached when insertAfter methods exist but none accepts this anchor and array type.
        throw new NoSuchMethodException("FabricCreativeModeTabOutput.insertAfter");
    }

    /**
     * Adds the placed feature keyed graphene:graphene_ore to every biome in the IS_NETHER tag at
     * the UNDERGROUND_ORES step; only the key is passed, and what it names is resolved from the
     * placed-feature registry.
     */
    private static void registerNetherWorldgen() throws Exception {
        Class<?> modifications = cls("net.fabricmc.fabric.api.biome.v1.BiomeModifications");
        Class<?> selectors = cls("net.fabricmc.fabric.api.biome.v1.BiomeSelectors");
        Object netherTag = staticField("net.minecraft.tags.BiomeTags", "IS_NETHER");
        Object selector = invokeStatic(selectors, "tag", netherTag);
        Object stage = staticField("net.minecraft.world.level.levelgen.GenerationStep$Decoration", "UNDERGROUND_ORES");
        Object placedFeatureKey = resourceKey("PLACED_FEATURE", "graphene_ore");
        invokeStatic(modifications, "addFeature", selector, stage, placedFeatureKey);
    }

    /**
     * Registers a proxy for LootTableEvents.MODIFY that reads args[0] as the table key, args[1] as
     * the table builder and args[2] as the source, and adds the template pool to the End City
     * treasure table.
     */
    private static void registerLootModifier() throws Exception {
        Object modifyEvent = staticField(cls("net.fabricmc.fabric.api.loot.v3.LootTableEvents"), "MODIFY");
        Class<?> modifyType = cls("net.fabricmc.fabric.api.loot.v3.LootTableEvents$Modify");
        Object listener = Proxy.newProxyInstance(
            modifyType.getClassLoader(),
            new Class<?>[]{modifyType},
            (proxy, method, args) -> {
                if(args != null && args.length >= 3) {
                    try {
                        Object key = args[0];
                        Object context = args[2];
                        Object builtin = findMethod(context.getClass(), "isBuiltin", 0).invoke(context);
                        // Anything other than Boolean true, including null, skips the table, so
                        // only built-in tables are modified.
                        if(!(builtin instanceof Boolean) || !((Boolean)builtin)) {
                            return null;
                        }
                        Object endCity = findStaticField("net.minecraft.world.level.storage.loot.BuiltInLootTables", "END_CITY_TREASURE", "END_CITY_TREASURE_CHEST");
                        // When neither field name exists, endCity is null, this check is skipped,
                        // and the pool is then added to every built-in table.
                        if(endCity != null && !java.util.Objects.equals(key, endCity)) {
                            return null;
                        }
                        Object builder = args[1];
                        addEndCityPool(builder);
                    } catch(Throwable throwable) {
                        // Wrapped for the same reason as in registerTab: the proxied interface
                        // method declares no checked exceptions.
                        throw new RuntimeException(throwable);
                    }
                }
                return null;
            }
        );
        invokeMethod(modifyEvent, "register", listener);
    }

    /**
     * Builds a pool with exactly one roll, gated by a 0.05 random-chance condition, holding a
     * single graphene_upgrade_template entry; a chest therefore gains one template about one time
     * in twenty.
     */
    private static void addEndCityPool(Object builder) throws Exception {
        Class<?> lootPool = cls("net.minecraft.world.level.storage.loot.LootPool");
        Class.forName("net.minecraft.world.level.storage.loot.LootPool$Builder");
        Object pool = invokeStaticNoArg(lootPool, "lootPool", "builder");
        Object rolls = invokeStatic(cls("net.minecraft.world.level.storage.loot.providers.number.ConstantValue"), "exactly", 1.0f);
        // Each builder call's return value is kept, so the chain still works whether a method
        // returns the same builder or a new one.
        pool = invokeMethod(pool, "setRolls", rolls);
        Object chance = invokeStatic(cls("net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition"), "randomChance", 0.05f);
        pool = invokeMethod(pool, "when", chance);
        Object entry = invokeStatic(cls("net.minecraft.world.level.storage.loot.entries.LootItem"), "lootTableItem", item("graphene_upgrade_template"));
        pool = invokeMethod(pool, "add", entry);
        invokeMethod(builder, "withPool", pool);
    }

    /**
     * Scans ToolMaterial's declared constructors for the first six-parameter one whose first
     * parameter accepts the block tag key and whose last accepts the item tag key.
     */
    private static Object createToolMaterial() throws Exception {
        Object incorrect = tagKey("BLOCK", "incorrect_for_graphene_tool");
        Object repair = tagKey("ITEM", "repairs_graphene_equipment");
        for(Constructor<?> constructor : cls("net.minecraft.world.item.ToolMaterial").getDeclaredConstructors()) {
            Object[] args = matchToolMaterialConstructor(constructor, incorrect, repair);
            if(args != null) {
                return construct(constructor, args);
            }
        }
        throw new NoSuchMethodException("ToolMaterial constructor not found");
    }

    /**
     * Only the two tag positions are type-checked; the middle four values (durability 3000, speed
     * 10.0f, attack bonus 4.0f, enchantment value 15) are placed by position, so a type mismatch
     * there only surfaces when newInstance throws.
     */
    private static Object[] matchToolMaterialConstructor(Constructor<?> constructor, Object incorrect, Object repair) {
        Class<?>[] p = constructor.getParameterTypes();
        if(p.length != 6) return null;
        Object[] args = new Object[6];
        int i = 0;
        if(!compatible(p[i], incorrect)) return null;
        args[i++] = incorrect;
        args[i++] = ARMOR_BASE_DURABILITY;
        args[i++] = 10.0f;
        args[i++] = 4.0f;
        args[i++] = 15;
        if(!compatible(p[i], repair)) return null;
        args[i] = repair;
        return args;
    }

    private static Object createArmorMaterial() throws Exception {
        // Uses the item tag repairs_graphene, separate from the tool material's
        // repairs_graphene_equipment tag.
        Object repair = tagKey("ITEM", "repairs_graphene");
        Class<?> armorType = cls("net.minecraft.world.item.equipment.ArmorType");
        // A raw EnumMap is built from the runtime enum class, so the map's key type is not checked
        // at compile time.
        Map<Object,Integer> defense = new EnumMap(armorType);
        for(Object type : armorType.getEnumConstants()) {
            // Uppercasing with Locale.ROOT keeps the name matching independent of the default
            // locale. For example, HELMET gets 4, CHESTPLATE 9, LEGGINGS 7, BOOTS 4 and BODY 0.
            String name = ((Enum<?>)type).name().toUpperCase(java.util.Locale.ROOT);
            if(name.contains("HELMET") || name.equals("HEAD")) defense.put(type, 4);
            else if(name.contains("CHEST") || name.equals("TORSO")) defense.put(type, 9);
            else if(name.contains("LEGG") || name.equals("LEGS")) defense.put(type, 7);
            else if(name.contains("BOOT") || name.equals("FEET") || name.equals("FOOT")) defense.put(type, 4);
            else if(name.contains("BODY")) defense.put(type, 0);
        }
        // When no constant name matched any pattern, the first four constants in declaration order
        // receive 4, 9, 7 and 4.
        if(defense.isEmpty()) {
            Object[] values = armorType.getEnumConstants();
            final int[] fallback = {4, 9, 7, 4};
            for(int i = 0; i < Math.min(4, values.length); i++) defense.put(values[i], fallback[i]);
        }
        // May be null if neither the class nor the field exists; compatibleAdaptable then accepts
        // it for any non-primitive parameter.
        Object equipSound = findStaticField("net.minecraft.sounds.SoundEvents", "ARMOR_EQUIP_NETHERITE");
        Object assetKey = createEquipmentAssetKey();
        Class<?> armorMaterialType = cls("net.minecraft.world.item.equipment.ArmorMaterial");
        for(Constructor<?> constructor : armorMaterialType.getDeclaredConstructors()) {
            Object[] args = matchArmorConstructor(constructor, defense, equipSound, repair, assetKey);
            if(args != null) {
                return construct(constructor, args);
            }
        }
        throw new NoSuchMethodException("ArmorMaterial constructor not found");
    }

    /**
     * Accepts only this exact order: int durability 3000, defense Map, int enchantment 15, equip
     * sound, float toughness 4.0, float knockback resistance 0.15, repair tag, asset key. That is
     * eight values, so a seven-parameter constructor fails at the asset-key check, where i equals
     * p.length.
     */
    private static Object[] matchArmorConstructor(Constructor<?> constructor, Map<Object,Integer> defense, Object equipSound, Object repair, Object assetKey) {
        Class<?>[] p = constructor.getParameterTypes();
        if(p.length != 7 && p.length != 8) return null;
        Object[] args = new Object[p.length];
        int i = 0;
        if(!isInt(p[i])) return null;
        args[i++] = ARMOR_BASE_DURABILITY;
        if(!Map.class.isAssignableFrom(p[i])) return null;
        args[i++] = defense;
        if(!isInt(p[i])) return null;
        args[i++] = 15;
        if(!compatibleAdaptable(p[i], equipSound)) return null;
        // p[i-1] is the sound's own parameter, because i was already advanced; adapt wraps the
        // sound in Holder.direct or unwraps a Holder.Reference as that parameter needs.
        args[i++] = adapt(p[i-1], equipSound);
        if(!isFloat(p[i])) return null;
        args[i++] = 4.0f;
        if(!isFloat(p[i])) return null;
        args[i++] = 0.15f;
        if(!compatible(p[i], repair)) return null;
        args[i++] = repair;
        if(i >= p.length || !compatible(p[i], assetKey)) return null;
        args[i++] = assetKey;
        return i == p.length ? args : null;
    }

    /**
     * Builds ResourceKey.create(EquipmentAssets.ROOT_ID, graphene:graphene) by finding a static
     * two-parameter create whose parameters accept those two values.
     */
    private static Object createEquipmentAssetKey() throws Exception {
        Object root = staticField("net.minecraft.world.item.equipment.EquipmentAssets", "ROOT_ID");
        Object id = identifier("graphene");
        for(Method method : resourceKeyClass().getDeclaredMethods()) {
            if(Modifier.isStatic(method.getModifiers()) && method.getName().equals("create") && method.getParameterCount() == 2 && compatible(method.getParameterTypes()[0], root) && compatible(method.getParameterTypes()[1], id)) {
                method.setAccessible(true);
                return method.invoke(null, root, id);
            }
        }
        throw new NoSuchMethodException("ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier)");
    }

    private static Class<?> resourceKeyClass() throws ClassNotFoundException { return cls("net.minecraft.resources.ResourceKey"); }

    /**
     * Uses the first declared static two-parameter method of TagKey that reflection reports,
     * whatever its name, with the registry key and identifier as arguments.
     */
    private static Object tagKey(String registryName, String path) throws Exception {
        Class<?> tagKey = cls("net.minecraft.tags.TagKey");
        Object registry = staticField("net.minecraft.core.registries.Registries", registryName);
        Object id = identifier(path);
        return findStaticMethod(tagKey, 2, null).invoke(null, registry, id);
    }

    /**
     * For example, resourceKey("BLOCK", "graphene_ore") reads Registries.BLOCK and returns the key
     * graphene:graphene_ore within it.
     */
    private static Object resourceKey(String registryField, String path) throws Exception {
        Object registry = staticField(cls("net.minecraft.core.registries.Registries"), registryField);
        Object id = identifier(path);
        for(Method method : cls("net.minecraft.resources.ResourceKey").getDeclaredMethods()) {
            if(Modifier.isStatic(method.getModifiers()) && method.getName().equals("create") && method.getParameterCount() == 2 && compatible(method.getParameterTypes()[0], registry) && compatible(method.getParameterTypes()[1], id)) {
                method.setAccessible(true);
                return method.invoke(null, registry, id);
            }
        }
        throw new NoSuchMethodException("ResourceKey.create");
    }

    /**
     * Tries fromNamespaceAndPath first; any throwable, not only a missing method, falls through to
     * of.
     */
    private static Object identifier(String path) throws Exception {
        Class<?> identifier = cls("net.minecraft.resources.Identifier");
        try {
            return invokeStatic(identifier, "fromNamespaceAndPath", MOD_ID, path);
        } catch(Throwable ignored) {
            return invokeStatic(identifier, "of", MOD_ID, path);
        }
    }

    /**
     * Registers the value under its ResourceKey in the BuiltInRegistries registry of that name. If
     * that call fails in any way, it retries with a plain Identifier built from the id, and
     * returns what register returns.
     */
    private static Object registryRegister(String registryField, String id, Object value, Object key) throws Exception {
        Class<?> registry = cls("net.minecraft.core.Registry");
        Object builtins = staticField("net.minecraft.core.registries.BuiltInRegistries", registryField);
        try {
            return invokeStatic(registry, "register", builtins, key, value);
        } catch(Throwable ignored) {
            Object resourceId = identifier(id);
            return invokeStatic(registry, "register", builtins, resourceId, value);
        }
    }

    private static Object item(String... ids) throws Exception {
        // graphene_ore is special-cased only when it is the first name, and resolves through the
        // block because its block item is not in ITEMS.
        if(ids.length != 0 && ids[0].equals("graphene_ore")) return invokeNoArg(grapheneOreBlock, "asItem", "asItemHolder");
        for(String id : ids) {
            // Names are lowercased for ITEMS, so item("NETHERITE_INGOT") misses here as
            // "netherite_ingot" and falls through to Items.NETHERITE_INGOT.
            Object held = ITEMS.get(id.toLowerCase(java.util.Locale.ROOT));
            if(held != null) return held;
        }
        for(String id : ids) {
            // Vanilla fields are looked up by the exact names given, in order; the first that
            // exists wins.
            try { return staticField("net.minecraft.world.item.Items", id); } catch(Throwable ignored) {}
        }
        throw new NoSuchFieldException("Items." + Arrays.toString(ids));
    }

    /**
     * Compares names case-insensitively against both candidates and returns the first constant
     * matching either. With no match it returns constants[0], which throws for an enum with no
     * constants.
     */
    private static Object findEnumConstant(Class<?> enumType, String primary, String fallback) {
        Object[] constants = enumType.getEnumConstants();
        for(Object constant : constants) {
            String name = ((Enum<?>)constant).name();
            if(name.equalsIgnoreCase(primary) || name.equalsIgnoreCase(fallback)) return constant;
        }
        return constants[0];
    }

    /**
     * Lets tab lambdas throw the checked exceptions raised by the reflection helpers.
     */
    private interface TabHandler { void accept(Object output) throws Exception; }

    /**
     * Wraps a value with the static one-argument Holder.direct when its parameter accepts the
     * value; any failure yields null, which compatibleAdaptable reads as "cannot adapt".
     */
    private static Object directHolder(Object value) {
        try { for(Method method : cls("net.minecraft.core.Holder").getDeclaredMethods()) {
            if(Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1 && method.getName().equals("direct") && compatible(method.getParameterTypes()[0], value)) { method.setAccessible(true); return method.invoke(null, value); }
        } } catch(Throwable ignored) {}
        return null;
    }

    /**
     * Takes the first public method, in reflection order, with the right arity, a return type
     * assignable to the target's class and compatible arguments, without regard to its name.
     */
    private static Object invokeFluentCompatible(Object target, Object... args) throws Exception {
        for(Method method : target.getClass().getMethods()) {
            if(method.getParameterCount() == args.length && target.getClass().isAssignableFrom(method.getReturnType()) && compatibleArgs(method.getParameterTypes(), args)) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException("compatible fluent method on " + target.getClass());
    }

    /**
     * The last element names the method: either a String[] of alternatives or one of the listed
     * single names. For example, invokeFluent(props, 30.0f, 1200.0f, "strength") calls
     * invokeFluentNamed(props, ["strength"], 30.0f, 1200.0f). Any other trailing value throws
     * IllegalArgumentException.
     */
    private static Object invokeFluent(Object target, Object... argsAndNames) throws Exception {
        if(argsAndNames.length >= 2 && (argsAndNames[argsAndNames.length-1] instanceof String[] || Arrays.asList("setId", "id", "setItemId", "armor", "humanoidArmor", "sword", "pickaxe", "axe", "shovel", "hoe", "strength", "sound", "lightLevel", "requiresCorrectToolForDrops").contains(argsAndNames[argsAndNames.length-1]))) {
            String[] names = argsAndNames[argsAndNames.length-1] instanceof String[] ? (String[])argsAndNames[argsAndNames.length-1] : new String[]{(String)argsAndNames[argsAndNames.length-1]};
            return invokeFluentNamed(target, names, Arrays.copyOf(argsAndNames, argsAndNames.length-1));
        }
        throw new IllegalArgumentException("invokeFluent usage");
    }

    /**
     * Gathers declared methods up the superclass chain, including non-public ones, plus all public
     * methods. Keys of class name and signature keep overloads and overrides distinct. Names are
     * tried in the order given, and the first non-void method with matching arity and compatible
     * arguments is invoked, its result becoming the next builder.
     */
    private static Object invokeFluentNamed(Object target, String[] names, Object... args) throws Exception {
        Map<String, Method> candidates = new LinkedHashMap<String, Method>();
        for(Class<?> cursor = target.getClass(); cursor != null; cursor = cursor.getSuperclass()) {
            for(Method method : cursor.getDeclaredMethods()) candidates.put(cursor.getName() + "#" + method.toGenericString(), method);
        }
        for(Method method : target.getClass().getMethods()) candidates.put("public#" + method.toGenericString(), method);
        for(String name : names) {
            for(Method method : candidates.values()) {
                if(method.getName().equals(name) && method.getParameterCount() == args.length && method.getReturnType() != void.class && compatibleArgs(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException("fluent method " + Arrays.toString(names) + " on " + target.getClass());
    }

    /**
     * Passes an empty argument array, so only zero-parameter, non-void methods with these names
     * qualify.
     */
    private static Object invokeNoArgFluent(Object target, String... names) throws Exception { return invokeFluentNamed(target, names); }

    /**
     * Searches public methods only, with names tried in priority order, so asItem wins over
     * asItemHolder when both exist.
     */
    private static Object invokeNoArg(Object target, String... names) throws Exception {
        for(String name : names) {
            for(Method method : target.getClass().getMethods()) {
            if(method.getName().equals(name) && method.getParameterCount() == 0) {
                method.setAccessible(true);
                return method.invoke(target);
            }
        }
        }
        throw new NoSuchMethodException(Arrays.toString(names));
    }

    /**
     * Uses the first public method with this name and compatible arguments; a void method yields
     * null.
     */
    private static Object invokeMethod(Object target, String name, Object... args) throws Exception {
        for(Method method : target.getClass().getMethods()) {
            if(method.getName().equals(name) && method.getParameterCount() == args.length && compatibleArgs(method.getParameterTypes(), args)) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name + " on " + target.getClass());
    }

    /**
     * Only static methods declared directly on this type are searched; inherited statics are not.
     */
    private static Object invokeStatic(Class<?> type, String name, Object... args) throws Exception {
        for(Method method : type.getDeclaredMethods()) {
            if(Modifier.isStatic(method.getModifiers()) && method.getName().equals(name) && method.getParameterCount() == args.length && compatibleArgs(method.getParameterTypes(), args)) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name + " on " + type);
    }

    private static Object invokeStaticNoArg(Class<?> type, String... names) throws Exception {
        for(String name : names) {
            for(Method method : type.getDeclaredMethods()) {
                if(Modifier.isStatic(method.getModifiers()) && method.getName().equals(name) && method.getParameterCount() == 0) {
                    method.setAccessible(true);
                    return method.invoke(null);
                }
            }
        }
        throw new NoSuchMethodException(Arrays.toString(names) + " on " + type);
    }

    /**
     * Matches by name and parameter count only, with no type check, returning the first public
     * match.
     */
    private static Method findMethod(Class<?> type, String name, int params) throws NoSuchMethodException {
        for(Method method : type.getMethods()) if(method.getName().equals(name) && method.getParameterCount() == params) return method;
        throw new NoSuchMethodException(name + "/" + params + " on " + type);
    }

    /**
     * A null preferred name matches any static method with the given parameter count.
     */
    private static Method findStaticMethod(Class<?> type, int params, String preferred) throws NoSuchMethodException {
        for(Method method : type.getDeclaredMethods()) {
            if(Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == params && (preferred == null || method.getName().equals(preferred))) { method.setAccessible(true); return method; }
        }
        throw new NoSuchMethodException("static method count=" + params + " on " + type);
    }

    private static Object staticField(String className, String name) throws Exception { return staticField(cls(className), name); }

    /**
     * getField finds public fields, including inherited ones; passing null to get reads a static
     * field.
     */
    private static Object staticField(Class<?> type, String name) throws Exception {
        Field field = type.getField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Returns null when the class or every listed field is missing, instead of throwing.
     */
    private static Object findStaticField(String className, String... names) {
        try {
            Class<?> type = cls(className);
            for(String name : names) {
                try { return staticField(type, name); } catch(Throwable ignored) {}
            }
        } catch(Throwable ignored) {}
        return null;
    }

    /**
     * Invokes the first declared constructor whose parameters accept all the arguments; for
     * example, construct(Item, properties) picks Item(Properties).
     */
    private static Object construct(Class<?> type, Object... args) throws Exception {
        for(Constructor<?> constructor : type.getDeclaredConstructors()) {
            if(!compatibleArgs(constructor.getParameterTypes(), args)) continue;
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        }
        throw new NoSuchMethodException("constructor " + type + " " + Arrays.toString(args));
    }

    /**
     * Used once a matcher has already chosen the constructor and built its argument array.
     */
    private static Object construct(Constructor<?> constructor, Object[] args) throws Exception {
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /**
     * Class.forName initializes the class and resolves it through this class's loader.
     */
    private static Class<?> cls(String name) throws ClassNotFoundException { return Class.forName(name); }

    /**
     * Arity must match exactly, and then each argument must pass compatibleAdaptable.
     */
    private static boolean compatibleArgs(Class<?>[] params, Object[] args) {
        if(params.length != args.length) return false;
        for(int i = 0; i < params.length; i++) if(!compatibleAdaptable(params[i], args[i])) return false;
        return true;
    }

    private static boolean compatibleAdaptable(Class<?> param, Object arg) {
        // Null fits any reference parameter but never a primitive one.
        if(arg == null) return !param.isPrimitive();
        if(compatible(param, arg)) return true;
        // Also accepts a non-Holder argument for a Holder parameter when Holder.direct can wrap
        // it.
        return param.getName().equals("net.minecraft.core.Holder") && !param.isAssignableFrom(arg.getClass()) && directHolder(arg) != null;
    }

    private static Object adapt(Class<?> param, Object arg) {
        // Returns the argument unchanged when it already fits; otherwise it wraps it for Holder,
        // or unwraps a Holder.Reference for a SoundEvent parameter.
        if(compatible(param, arg)) return arg;
        if(param.getName().equals("net.minecraft.core.Holder")) return directHolder(arg);
        try {
            if(param.getName().equals("net.minecraft.sounds.SoundEvent") && arg.getClass().getName().equals("net.minecraft.core.Holder$Reference")) return invokeNoArg(arg, "value");
        } catch(Throwable ignored) {}
        return arg;
    }

    /**
     * Primitive parameters accept only their exact wrapper, with no widening: 15 (Integer) fails a
     * float parameter, while 4.0f passes. Reference parameters use plain assignability.
     */
    private static boolean compatible(Class<?> param, Object arg) {
        if(arg == null) return !param.isPrimitive();
        Class<?> actual = arg.getClass();
        if(param.isPrimitive()) {
            if(param == int.class) return actual == Integer.class;
            if(param == float.class) return actual == Float.class;
            if(param == double.class) return actual == Double.class;
            if(param == long.class) return actual == Long.class;
            if(param == short.class) return actual == Short.class;
            if(param == byte.class) return actual == Byte.class;
            if(param == boolean.class) return actual == Boolean.class;
            if(param == char.class) return actual == Character.class;
        }
        return param.isAssignableFrom(actual);
    }

    /**
     * True for int and Integer parameters alike, since boxed arguments are supplied either way.
     */
    private static boolean isInt(Class<?> type) { return type == int.class || type == Integer.class; }

    private static boolean isFloat(Class<?> type) { return type == float.class || type == Float.class; }

    /**
     * Writes to standard output with a [Graphene] prefix rather than through a logging framework.
     */
    private static void log(String message) { System.out.println("[Graphene] " + message); }
}
