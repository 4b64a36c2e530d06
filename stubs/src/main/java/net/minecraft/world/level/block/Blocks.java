// Stand-in for Minecraft's block list, cut to the blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of()));
    public static final Block CHEST = register("chest", new SimpleContainerBlock(ChestBlockEntity::new));
    public static final Block FURNACE = register("furnace", new SimpleContainerBlock(FurnaceBlockEntity::new));
    public static final Block SMOKER = register("smoker", new SimpleContainerBlock(SmokerBlockEntity::new));
    public static final Block BLAST_FURNACE = register("blast_furnace", new SimpleContainerBlock(BlastFurnaceBlockEntity::new));
    public static final Block BREWING_STAND = register("brewing_stand", new SimpleContainerBlock(BrewingStandBlockEntity::new));
    public static final Block HOPPER = register("hopper", new HopperBlock(BlockBehaviour.Properties.of()));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(BlockBehaviour.Properties.of()));
    public static final Block DROPPER = register("dropper", new DropperBlock(BlockBehaviour.Properties.of()));
    public static final Block CRAFTER = register("crafter", new CrafterBlock(BlockBehaviour.Properties.of()));
    public static final Block BEEHIVE = register("beehive", new BeehiveBlock(BlockBehaviour.Properties.of()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
