/*
 * Declares a block backed by an ItemTeleporterBlockEntity, which runs
 * ItemTeleporterBlockEntity.pushItemsTick on every server tick. The block also supplies its codec,
 * creates its entity when placed, and renders its normal model.
 */
package net.dramelor.extendeditemtransport.block.custom;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.block.entity.custom.ItemTeleporterBlockEntity;

import org.jetbrains.annotations.NotNull;

public class ItemTeleporterBlock extends BaseEntityBlock {
    /**
     * Codec from the properties-only constructor, exposed through codec().
     */
    public static final MapCodec<ItemTeleporterBlock> CODEC = simpleCodec(ItemTeleporterBlock::new);

    public ItemTeleporterBlock(BlockBehaviour.Properties builder) {
        super(builder);
    }

    @Override
    public @NotNull MapCodec<ItemTeleporterBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Creates the entity that holds this block's state; its per-tick logic is wired up
        // separately in getTicker.
        return new ItemTeleporterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // Clients get no ticker, so pushItemsTick runs only on the server. createTickerHelper
        // returns a ticker only when the requested type matches ITEM_TELEPORTER_BE and null for
        // any other type, which keeps the lambda's entity argument a teleporter entity.
        return level.isClientSide ? null : createTickerHelper(
                type,
                ModBlockEntities.ITEM_TELEPORTER_BE.get(),
                (tickLevel, tickPos, tickState, blockEntity) -> ItemTeleporterBlockEntity.pushItemsTick(
                        tickLevel,
                        tickPos,
                        tickState,
                        blockEntity)
        );
    }

    @Override
    public @NotNull RenderShape getRenderShape(@NotNull BlockState state) {
        // BaseEntityBlock renders as invisible unless this is overridden, so returning MODEL is
        // what makes the block's model show.
        return RenderShape.MODEL;
    }
}
