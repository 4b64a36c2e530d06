/*
 * Declares every mod block on one deferred block register, and through registerBlock a plain block
 * item with the same id on the item register. Nothing exists in the game until register hooks
 * BLOCKS onto the mod event bus. The six hoppers share ModHopperBlock and differ only in the block
 * entity type supplier they are built with, which decides their behaviour. The dropper and the
 * teleporter have classes of their own.
 */
package net.dramelor.extendeditemtransport.block;

import java.util.function.Function;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dramelor.extendeditemtransport.ExtendedItemTransport;
import net.dramelor.extendeditemtransport.block.custom.GoldenDropperBlock;
import net.dramelor.extendeditemtransport.block.custom.ItemTeleporterBlock;
import net.dramelor.extendeditemtransport.block.custom.ModHopperBlock;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.item.ModItems;

/**
 * Deferred registry for the mod's blocks; each block also gets a block item of the same name.
 * The registry helpers give the block's and item's properties their ids, which the game requires.
 */
public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ExtendedItemTransport.MOD_ID);

    /**
     * The block entity type holder itself is passed, not its value, so the type is read only when
     * newBlockEntity or getTicker runs after registration.
     */
    public static final DeferredBlock<Block> STONE_HOPPER = registerBlock("stone_hopper",
            properties -> new ModHopperBlock(ModBlockEntities.STONE_HOPPER_BE, properties));
    public static final DeferredBlock<Block> COPPER_HOPPER = registerBlock("copper_hopper",
            properties -> new ModHopperBlock(ModBlockEntities.COPPER_HOPPER_BE, properties));
    public static final DeferredBlock<Block> GOLDEN_HOPPER = registerBlock("golden_hopper",
            properties -> new ModHopperBlock(ModBlockEntities.GOLDEN_HOPPER_BE, properties));
    public static final DeferredBlock<Block> DIAMOND_HOPPER = registerBlock("diamond_hopper",
            properties -> new ModHopperBlock(ModBlockEntities.DIAMOND_HOPPER_BE, properties));
    public static final DeferredBlock<Block> NETHERRIT_HOPPER = registerBlock("netherrit_hopper",
            properties -> new ModHopperBlock(ModBlockEntities.NETHERRIT_HOPPER_BE, properties));
    public static final DeferredBlock<Block> GLASS_HOPPER = registerBlock("glass_hopper",
            properties -> new ModHopperBlock(ModBlockEntities.GLASS_HOPPER_BE, properties));
    public static final DeferredBlock<Block> GOLDEN_DROPPER = registerBlock("golden_dropper", GoldenDropperBlock::new);
    public static final DeferredBlock<Block> ITEM_TELEPORTER = registerBlock("item_teleporter", ItemTeleporterBlock::new);

    private static DeferredBlock<Block> registerBlock(String name, Function<BlockBehaviour.Properties, Block> block) {
        // Every block starts from empty default properties; the register helper builds the block
        // through the factory function when the registry fills.
        DeferredBlock<Block> registered = BLOCKS.registerBlock(name, block, BlockBehaviour.Properties.of());
        // The item takes the same name, so each block item's id matches its block's id.
        ModItems.ITEMS.registerSimpleBlockItem(name, registered);
        return registered;
    }

    public static void register(IEventBus eventBus) {
        // Must be called before the registry events fire on the mod bus, or none of the holders
        // above ever resolve.
        BLOCKS.register(eventBus);
    }
}
