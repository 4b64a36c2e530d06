// Stand-in for Minecraft's DropperBlock.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DropperBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class DropperBlock extends DispenserBlock {
    public DropperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends DropperBlock> codec() {
        return simpleCodec(DropperBlock::new);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DropperBlockEntity(pos, state);
    }

    @Override
    protected ItemStack dispense(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(FACING);
        Container target = HopperBlockEntity.getContainerAt(source.level(), source.pos().relative(facing));
        if (target == null) return super.dispense(source, stack);
        if (HopperBlockEntity.addItem(source.blockEntity(), target, stack.copyWithCount(1), facing.getOpposite()).isEmpty()) {
            stack.shrink(1);
        }
        return stack;
    }
}
