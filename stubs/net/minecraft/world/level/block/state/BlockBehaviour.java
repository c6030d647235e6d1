// Stand-in for Minecraft's BlockBehaviour, not Minecraft's code: its Properties keep what they are given.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    /**
     * Unset fields stay null, unlike Minecraft's defaults of stone sound and light 0.
     */
    public static class Properties {
        public ResourceKey id;
        public boolean requiresCorrectToolForDrops;
        public float destroyTime;
        public float explosionResistance;
        public SoundType soundType;
        /** The light of a block's state; here a block has one state, the block itself. */
        public ToIntFunction<Block> lightEmission;

        public static Properties of() { return new Properties(); }

        public Properties setId(ResourceKey id) { this.id = id; return this; }

        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }

        public Properties lightLevel(ToIntFunction<Block> lightEmission) { this.lightEmission = lightEmission; return this; }
    }
}
