// Stand-in for Minecraft's fluid tags.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = new TagKey<>("water", fluid -> fluid == Fluids.WATER);
    public static final TagKey<Fluid> LAVA = new TagKey<>("lava", fluid -> fluid == Fluids.LAVA);
}
