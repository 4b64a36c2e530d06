// Stand-in for Minecraft's BrewingStandBlockEntity: bottles 0-2, ingredient 3 from above, blaze powder 4.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends SimpleContainerBlockEntity implements WorldlyContainer {
    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BREWING_STAND, pos, state, 5);
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return side == Direction.UP ? new int[]{3} : side == Direction.DOWN ? new int[]{0, 1, 2, 3} : new int[]{0, 1, 2, 4};
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        boolean bottle = stack.is(Items.POTION) || stack.is(Items.GLASS_BOTTLE);
        // Any non-bottle is an ingredient here; the game takes only items its brewing recipes use.
        if (slot == 4) return stack.is(Items.BLAZE_POWDER);
        if (slot == 3) return !bottle;
        // Splash and lingering potions are refused here, unlike the game.
        return bottle && getItem(slot).isEmpty();
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
        return canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        return slot != 3 || stack.is(Items.GLASS_BOTTLE);
    }
}
