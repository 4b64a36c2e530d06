// Stand-in for Minecraft's block tags, cut to beehives.
package net.minecraft.tags;

import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BEEHIVES = new TagKey<>("beehives", block -> block instanceof BeehiveBlock);
}
