// Stand-in for Minecraft's SoundType, not Minecraft's code.
package net.minecraft.world.level.block;

public enum SoundType { METAL }
