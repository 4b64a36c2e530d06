/*
 * Gives the mod hoppers their block behaviour: it creates the block entity from the type it holds,
 * installs a ticker only on the server, opens the block entity's menu when used with an empty
 * hand, and reports a comparator signal. The ticker sends glass hoppers to
 * GlassHopperBlockEntity.pushItemsTick and every other hopper to
 * AbstractHopperBlockEntity.pushItemsTick, where the cooldown and the item moves live.
 */
package net.dramelor.extendeditemtransport.block.custom;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GlassHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;

import org.jetbrains.annotations.NotNull;

/**
 * The block of all six mod hoppers; the block entity type it is given decides which hopper it is.
 */
public class ModHopperBlock extends HopperBlock {
    /**
     * A supplier, so the registered type is read at call time and never at construction, when the
     * deferred holder may still be empty.
     */
    private final Supplier<? extends BlockEntityType<? extends AbstractHopperBlockEntity>> type;

    public ModHopperBlock(Supplier<? extends BlockEntityType<? extends AbstractHopperBlockEntity>> type, BlockBehaviour.Properties builder) {
        super(builder);
        this.type = type;
    }

    @Override
    public @NotNull BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Each call builds a new block entity whose concrete class comes from the held type.
        return type.get().create(pos, state);
    }

    /**
     * createTickerHelper returns a ticker only when the requested type equals this block's type,
     * and the client gets null, so transfers run only on the server.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> blockEntityType) {
        // The glass hopper ticks through its own pushItemsTick, which also sends block updates.
        return level.isClientSide ? null : createTickerHelper(blockEntityType, type.get(),
                (tickLevel, tickPos, tickState, hopper) -> {
                    if (hopper instanceof GlassHopperBlockEntity) {
                        GlassHopperBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, hopper);
                    } else {
                        AbstractHopperBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, hopper);
                    }
                });
    }

    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull BlockHitResult hitResult) {
        // The menu opens only on the server, yet both sides return SUCCESS, so the click is
        // consumed on the client as well.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof AbstractHopperBlockEntity hopper) {
            player.openMenu(hopper);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * The golden hopper and the hoppers built on it give their own signal; the others are read as
     * any container.
     */
    @Override
    protected int getAnalogOutputSignal(@NotNull BlockState state, Level level, @NotNull BlockPos pos) {
        // The pattern matches only GoldenHopperBlockEntity and its subclasses; a missing block
        // entity also falls through to the default reading.
        return level.getBlockEntity(pos) instanceof GoldenHopperBlockEntity golden ? golden.getRedstoneSignal() : super.getAnalogOutputSignal(state, level, pos);
    }
}
