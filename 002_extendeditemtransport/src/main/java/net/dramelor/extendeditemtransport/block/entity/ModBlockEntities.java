package net.dramelor.extendeditemtransport.block.entity;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.DiamondHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GlassHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenDropperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.ItemTeleporterBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.NetherritHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.StoneHopperBlockEntity;

/**
 * Registers one block entity type per mod block under the "extendeditemtransport" namespace.
 */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "extendeditemtransport");

    /**
     * The type is built lazily inside the supplier, so ModBlocks entries must be resolvable when
     * it runs; the set lists the only block that may host this entity.
     */
    public static final Supplier<BlockEntityType<GlassHopperBlockEntity>> GLASS_HOPPER_BE =
            BLOCK_ENTITIES.register("glass_hopper_be", () -> new BlockEntityType<>(GlassHopperBlockEntity::new,
                                    Set.of((Block) ModBlocks.GLASS_HOPPER.get())));

    public static final Supplier<BlockEntityType<StoneHopperBlockEntity>> STONE_HOPPER_BE =
            BLOCK_ENTITIES.register("stone_hopper_be", () -> new BlockEntityType<>(StoneHopperBlockEntity::new,
                                    Set.of((Block) ModBlocks.STONE_HOPPER.get())));

    public static final Supplier<BlockEntityType<GoldenHopperBlockEntity>> GOLDEN_HOPPER_BE =
            BLOCK_ENTITIES.register("golden_hopper_be", () -> new BlockEntityType<>(GoldenHopperBlockEntity::new,
                    Set.of((Block) ModBlocks.GOLDEN_HOPPER.get())));

    public static final Supplier<BlockEntityType<DiamondHopperBlockEntity>> DIAMOND_HOPPER_BE =
            BLOCK_ENTITIES.register("diamond_hopper_be", () -> new BlockEntityType<>(DiamondHopperBlockEntity::new,
                    Set.of((Block) ModBlocks.DIAMOND_HOPPER.get())));

    public static final Supplier<BlockEntityType<NetherritHopperBlockEntity>> NETHERRIT_HOPPER_BE =
            BLOCK_ENTITIES.register("netherrit_hopper_be", () -> new BlockEntityType<>(NetherritHopperBlockEntity::new,
                    Set.of((Block) ModBlocks.NETHERRIT_HOPPER.get())));

    public static final Supplier<BlockEntityType<ItemTeleporterBlockEntity>> ITEM_TELEPORTER_BE =
            BLOCK_ENTITIES.register("item_teleporter_be", () -> new BlockEntityType<>(ItemTeleporterBlockEntity::new,
                    Set.of((Block) ModBlocks.ITEM_TELEPORTER.get())));

    public static final Supplier<BlockEntityType<GoldenDropperBlockEntity>> GOLDEN_DROPPER_BE =
            BLOCK_ENTITIES.register("golden_dropper_be", () -> new BlockEntityType<>(GoldenDropperBlockEntity::new,
                    Set.of((Block) ModBlocks.GOLDEN_DROPPER.get())));

    /**
     * Must be called with the mod event bus during setup; until that registration fires, none of
     * the suppliers above can be resolved.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
