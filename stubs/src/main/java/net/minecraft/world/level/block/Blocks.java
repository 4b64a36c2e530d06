// Stand-in for Minecraft's block list, cut to the blocks the mod names.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", Block::new);
    public static final Block STONE = register("stone", Block::new);
    public static final Block WATER = register("water", properties -> new LiquidBlock(Fluids.WATER, properties));
    public static final Block LAVA = register("lava", properties -> new LiquidBlock(Fluids.LAVA, properties));
    /**
     * A generic container block, unlike Minecraft, which registers ChestBlock, FurnaceBlock,
     * SmokerBlock, BlastFurnaceBlock and BrewingStandBlock for these.
     */
    public static final Block CHEST = register("chest", properties -> new SimpleContainerBlock(ChestBlockEntity::new, properties));
    public static final Block FURNACE = register("furnace", properties -> new SimpleContainerBlock(FurnaceBlockEntity::new, properties));
    public static final Block SMOKER = register("smoker", properties -> new SimpleContainerBlock(SmokerBlockEntity::new, properties));
    public static final Block BLAST_FURNACE = register("blast_furnace", properties -> new SimpleContainerBlock(BlastFurnaceBlockEntity::new, properties));
    public static final Block BREWING_STAND = register("brewing_stand", properties -> new SimpleContainerBlock(BrewingStandBlockEntity::new, properties));
    public static final Block HOPPER = register("hopper", HopperBlock::new);
    public static final Block DISPENSER = register("dispenser", DispenserBlock::new);
    public static final Block DROPPER = register("dropper", DropperBlock::new);
    public static final Block CRAFTER = register("crafter", CrafterBlock::new);
    public static final Block BEEHIVE = register("beehive", BeehiveBlock::new);

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // Every block gets bare Properties with only its id set, unlike Minecraft, which gives
        // each block its own strength, sound and other settings.
        return BuiltInRegistries.BLOCK.register(id, factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
