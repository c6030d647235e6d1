// Stand-in for Minecraft's GenerationStep, not Minecraft's code.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    public enum Decoration { UNDERGROUND_ORES }
}
