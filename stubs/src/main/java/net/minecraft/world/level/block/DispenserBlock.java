// Stand-in for Minecraft's DispenserBlock; the host calls tick after a redstone pulse.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DispenserBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    public MapCodec<? extends DispenserBlock> codec() {
        return simpleCodec(DispenserBlock::new);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DispenserBlockEntity(pos, state);
    }

    /** Runs the scheduled dispense that a redstone pulse causes. */
    public void tick(BlockState state, ServerLevel level, BlockPos pos) {
        dispenseFrom(level, state, pos);
    }

    protected void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof DispenserBlockEntity dispenser)) return;
        int slot = dispenser.getRandomSlot(level.random);
        if (slot < 0) {
            // Minecraft also emits a block-activate game event for an empty dispenser; this stub
            // records only the level event.
            level.levelEvent(1001, pos, 0);
            return;
        }
        dispenser.setItem(slot, dispense(new BlockSource(level, pos, state, dispenser), dispenser.getItem(slot)));
    }

    /** Dispenses from the chosen stack and returns what is left of it. */
    protected ItemStack dispense(BlockSource source, ItemStack stack) {
        // Always the default drop behaviour, unlike Minecraft, which picks a per-item behaviour
        // from its dispenser registry, such as shooting arrows.
        return new DefaultDispenseItemBehavior().dispense(source, stack);
    }
}
