// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * These types are not registered, unlike Minecraft's, which are added to the block entity type
     * registry.
     */
    public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.CHEST));
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = new BlockEntityType<>(FurnaceBlockEntity::new, Set.of(Blocks.FURNACE));
    public static final BlockEntityType<SmokerBlockEntity> SMOKER = new BlockEntityType<>(SmokerBlockEntity::new, Set.of(Blocks.SMOKER));
    public static final BlockEntityType<BlastFurnaceBlockEntity> BLAST_FURNACE = new BlockEntityType<>(BlastFurnaceBlockEntity::new, Set.of(Blocks.BLAST_FURNACE));
    public static final BlockEntityType<BrewingStandBlockEntity> BREWING_STAND = new BlockEntityType<>(BrewingStandBlockEntity::new, Set.of(Blocks.BREWING_STAND));
    public static final BlockEntityType<HopperBlockEntity> HOPPER = new BlockEntityType<>(HopperBlockEntity::new, Set.of(Blocks.HOPPER));
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER = new BlockEntityType<>(DispenserBlockEntity::new, Set.of(Blocks.DISPENSER));
    public static final BlockEntityType<DropperBlockEntity> DROPPER = new BlockEntityType<>(DropperBlockEntity::new, Set.of(Blocks.DROPPER));
    public static final BlockEntityType<CrafterBlockEntity> CRAFTER = new BlockEntityType<>(CrafterBlockEntity::new, Set.of(Blocks.CRAFTER));
    public static final BlockEntityType<BeehiveBlockEntity> BEEHIVE = new BlockEntityType<>(BeehiveBlockEntity::new, Set.of(Blocks.BEEHIVE));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
