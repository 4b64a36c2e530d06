/*
 * Declares a block-entity-type deferred register under the mod id, with eight entries, each
 * binding a block-entity constructor to exactly one of the mod's blocks. Every entry is a lazy
 * supplier: its lambda runs only when the registry is populated, so ModBlocks lookups inside it
 * happen after the blocks exist. register(IEventBus) hands the whole set to the mod bus, and the
 * entry point calls it during construction. Callers such as the capability and renderer hooks use
 * get() on these suppliers, which is only valid once registration has run.
 */
package net.dramelor.extendeditemtransport.block.entity;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dramelor.extendeditemtransport.ExtendedItemTransport;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.CopperHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.DiamondHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GlassHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenDropperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.ItemTeleporterBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.NetherritHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.StoneHopperBlockEntity;

public class ModBlockEntities {
    /**
     * Names passed to register become ids in this namespace, for example "glass_hopper_be" becomes
     * extendeditemtransport:glass_hopper_be.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, ExtendedItemTransport.MOD_ID);

    /**
     * The Set holds the only block allowed to carry this type. Adding another block that should
     * use the same entity means listing it here as well.
     */
    public static final Supplier<BlockEntityType<GlassHopperBlockEntity>> GLASS_HOPPER_BE =
            BLOCK_ENTITIES.register("glass_hopper_be", () -> new BlockEntityType<>(
                    GlassHopperBlockEntity::new, Set.of(ModBlocks.GLASS_HOPPER.get())));

    public static final Supplier<BlockEntityType<StoneHopperBlockEntity>> STONE_HOPPER_BE =
            BLOCK_ENTITIES.register("stone_hopper_be", () -> new BlockEntityType<>(
                    StoneHopperBlockEntity::new, Set.of(ModBlocks.STONE_HOPPER.get())));

    public static final Supplier<BlockEntityType<CopperHopperBlockEntity>> COPPER_HOPPER_BE =
            BLOCK_ENTITIES.register("copper_hopper_be", () -> new BlockEntityType<>(
                    CopperHopperBlockEntity::new, Set.of(ModBlocks.COPPER_HOPPER.get())));

    public static final Supplier<BlockEntityType<GoldenHopperBlockEntity>> GOLDEN_HOPPER_BE =
            BLOCK_ENTITIES.register("golden_hopper_be", () -> new BlockEntityType<>(
                    GoldenHopperBlockEntity::new, Set.of(ModBlocks.GOLDEN_HOPPER.get())));

    public static final Supplier<BlockEntityType<DiamondHopperBlockEntity>> DIAMOND_HOPPER_BE =
            BLOCK_ENTITIES.register("diamond_hopper_be", () -> new BlockEntityType<>(
                    DiamondHopperBlockEntity::new, Set.of(ModBlocks.DIAMOND_HOPPER.get())));

    public static final Supplier<BlockEntityType<NetherritHopperBlockEntity>> NETHERRIT_HOPPER_BE =
            BLOCK_ENTITIES.register("netherrit_hopper_be", () -> new BlockEntityType<>(
                    NetherritHopperBlockEntity::new, Set.of(ModBlocks.NETHERRIT_HOPPER.get())));

    public static final Supplier<BlockEntityType<ItemTeleporterBlockEntity>> ITEM_TELEPORTER_BE =
            BLOCK_ENTITIES.register("item_teleporter_be", () -> new BlockEntityType<>(
                    ItemTeleporterBlockEntity::new, Set.of(ModBlocks.ITEM_TELEPORTER.get())));

    public static final Supplier<BlockEntityType<GoldenDropperBlockEntity>> GOLDEN_DROPPER_BE =
            BLOCK_ENTITIES.register("golden_dropper_be", () -> new BlockEntityType<>(
                    GoldenDropperBlockEntity::new, Set.of(ModBlocks.GOLDEN_DROPPER.get())));

    /**
     * This must be called during mod construction, while the mod bus still accepts registry
     * listeners; the entry point does this.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
