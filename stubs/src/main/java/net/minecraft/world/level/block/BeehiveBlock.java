// Stand-in for Minecraft's BeehiveBlock.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BeehiveBlock extends BaseEntityBlock {
    public static final IntegerProperty HONEY_LEVEL = BlockStateProperties.LEVEL_HONEY;

    public BeehiveBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HONEY_LEVEL, 0));
    }

    @Override
    public MapCodec<? extends BeehiveBlock> codec() {
        return simpleCodec(BeehiveBlock::new);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BeehiveBlockEntity(pos, state);
    }

    public void releaseBeesAndResetHoneyLevel(Level level, BlockState state, BlockPos pos, Player player, BeehiveBlockEntity.BeeReleaseStatus status) {
        level.setBlock(pos, state.setValue(HONEY_LEVEL, 0), UPDATE_ALL);
        if (level.getBlockEntity(pos) instanceof BeehiveBlockEntity hive) {
            // Ignores the player, unlike Minecraft, which also makes the released bees angry at
            // that player.
            hive.releaseAllOccupants(status);
        }
    }
}
