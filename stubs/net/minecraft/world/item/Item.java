// Stand-in for Minecraft's Item, not Minecraft's code: its Properties keep what they are given.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<Block, Item>();
    public final Properties properties;

    /**
     * Unlike the game, which throws when an item's Properties has no id set, this constructor
     * accepts it, and toString then throws a NullPointerException.
     */
    public Item(Properties properties) { this.properties = properties; }

    public Item asItem() { return this; }

    @Override
    public String toString() { return properties.id.location().toString(); }

    public static class Properties {
        public ResourceKey id;
        public String tool;
        public ToolMaterial toolMaterial;
        public float attackDamage;
        public float attackSpeed;
        public ArmorMaterial armorMaterial;
        public ArmorType armorType;
        public int durability;

        public Properties setId(ResourceKey id) { this.id = id; return this; }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) { return tool("sword", material, attackDamage, attackSpeed); }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) { return tool("pickaxe", material, attackDamage, attackSpeed); }

        public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) { return tool("axe", material, attackDamage, attackSpeed); }

        public Properties shovel(ToolMaterial material, float attackDamage, float attackSpeed) { return tool("shovel", material, attackDamage, attackSpeed); }

        public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) { return tool("hoe", material, attackDamage, attackSpeed); }

        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            armorMaterial = material;
            armorType = type;
            return this;
        }

        public Properties durability(int durability) { this.durability = durability; return this; }

        private Properties tool(String kind, ToolMaterial material, float attackDamage, float attackSpeed) {
            tool = kind;
            toolMaterial = material;
            this.attackDamage = attackDamage;
            this.attackSpeed = attackSpeed;
            return this;
        }
    }
}
