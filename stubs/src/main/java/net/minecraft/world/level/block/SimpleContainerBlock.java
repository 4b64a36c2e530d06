// Stand-in for the game's plain container blocks (chest, furnaces, brewing stand): a block that holds one block entity.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleContainerBlock extends BaseEntityBlock {
    private final BlockEntityType.BlockEntitySupplier<?> factory;

    public SimpleContainerBlock(BlockEntityType.BlockEntitySupplier<?> factory, BlockBehaviour.Properties properties) {
        super(properties);
        this.factory = factory;
    }

    @Override
    public MapCodec<SimpleContainerBlock> codec() {
        // Gives null, where the game's container blocks return a real codec.
        return null;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }
}
