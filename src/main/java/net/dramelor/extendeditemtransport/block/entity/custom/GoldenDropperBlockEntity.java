/*
 * Dropper block entity that reuses the vanilla dispenser inventory unchanged, differing only in
 * its registered block entity type and the translatable default name shown in its screen.
 */
package net.dramelor.extendeditemtransport.block.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;

public class GoldenDropperBlockEntity extends DispenserBlockEntity {

    public GoldenDropperBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GOLDEN_DROPPER_BE.get(), pos, state);
    }

    protected Component getDefaultName() {
        return Component.translatable("container.extendeditemtransport.golden_dropper");
    }
}
