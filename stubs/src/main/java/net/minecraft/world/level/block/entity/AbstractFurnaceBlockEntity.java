// Stand-in for Minecraft's AbstractFurnaceBlockEntity: input 0 from above, fuel 1 from the sides, result 2 from below.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends SimpleContainerBlockEntity implements WorldlyContainer {
    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 3);
    }

    public static boolean isFuel(ItemStack stack) {
        // Only these four items count as fuel here; the game accepts any item with a burn time.
        return stack.is(Items.COAL) || stack.is(Items.LAVA_BUCKET) || stack.is(Items.STICK) || stack.is(Items.OAK_PLANKS);
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return side == Direction.DOWN ? new int[]{2, 1} : side == Direction.UP ? new int[]{0} : new int[]{1};
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return slot == 0 || slot == 1 && isFuel(stack);
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
        return canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Unlike the game, a water bucket can't be taken from the fuel slot below.
        return side != Direction.DOWN || slot != 1 || stack.is(Items.BUCKET);
    }
}
