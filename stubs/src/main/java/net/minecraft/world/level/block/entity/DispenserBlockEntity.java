// Stand-in for Minecraft's DispenserBlockEntity, 9 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends SimpleContainerBlockEntity {
    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.DISPENSER, pos, state);
    }

    protected DispenserBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 9);
    }

    /** A random non-empty slot, or -1 when all are empty. */
    public int getRandomSlot(RandomSource random) {
        int chosen = -1;
        int seen = 0;
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty() && random.nextInt(++seen) == 0) chosen = i;
        }
        return chosen;
    }
}
