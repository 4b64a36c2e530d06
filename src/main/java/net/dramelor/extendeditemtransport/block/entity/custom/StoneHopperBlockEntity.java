package net.dramelor.extendeditemtransport.block.entity.custom;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.screen.custom.StoneHopperMenu;

import org.jetbrains.annotations.NotNull;

/**
 * One-slot hopper whose slot holds at most 15, scaled down for items with smaller stack limits.
 */
public class StoneHopperBlockEntity extends AbstractHopperBlockEntity {

    @Override
    public int getMaxStackSize() {
        return 15;
    }

    protected StoneHopperBlockEntity(BlockEntityType<?> type, BlockPos blockPos, BlockState blockState) {
        super(type, 1, blockPos, blockState);
    }

    public StoneHopperBlockEntity(BlockPos blockPos, BlockState blockState) {
        this(ModBlockEntities.STONE_HOPPER_BE.get(), blockPos, blockState);
    }

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.translatable("container.extendeditemtransport.stone_hopper");
    }

    @Override
    public @NotNull AbstractContainerMenu createMenu(int id, @NotNull Inventory inventory) {
        return new StoneHopperMenu(id, inventory, this);
    }

    @Override
    public boolean canPlaceItem(int index, @NotNull ItemStack stack) {
        //The additional inventory if even less the 3rd of the normal inventory
        int stackcount = getItem(index).getCount();
        // Scales the limit to the item's stack size: 15 for 64, 3 for 16, and 0 for 1, so
        // unstackable items are never accepted.
        int max = 15 * stack.getMaxStackSize() / 64;
        //The second check prevents items from overflowing in the inventory.
        return stackcount < max && !inventoryFull();
    }

    protected IItemHandler createUnSidedHandler() {
        return new InvWrapper(this);
    }

    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
        boolean flag = false;
        if (source instanceof GlassHopperBlockEntity) {
            // Only glass hoppers can feed this hopper; both loops stop after the first successful
            // move.
            for (int j = 0; j < handlerSource.getSlots() && !flag; j++) {
                for (int i = 0; i < dest.getContainerSize() && !flag; i++) {
                    flag = getStack(handlerSource, (Hopper) dest, j, i);
                }
            }
        }
        return flag;
    }

    /**
     * Handles the output of items from the internal inventory of this block entity.
     *
     * <p>
     * If the destination is a GoldenHopper or a Crafter, each slot is sent to one of the slots given by
     * {@link GoldenHopperBlockEntity#getRegulartoGoldIndex}, chosen at random.
     * For other destinations, the first item that can be inserted is sent.
     *
     * @param dest        The destination to which the items should be transferred.
     * @param handlerDest The item handler associated with the destination.
     */
    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
        if (isFull(handlerDest)) return false;
        boolean flag = false;
        if ((dest instanceof GoldenHopperBlockEntity) || (dest instanceof CrafterBlockEntity)) {
            for (int i = 0; i < this.getContainerSize(); i++) {
                // For each slot a random allowed target slot is picked, which spreads single items
                // across the golden inventory.
                List<Integer> indexList = GoldenHopperBlockEntity.getRegulartoGoldIndex(this, handlerDest);
                if (!indexList.isEmpty()) {
                    int j = indexList.get(new Random().nextInt(indexList.size()));
                    if (putStack(this, dest, handlerDest, i, j, 1)) {
                        flag = true;
                    }
                }
            }
        } else {
            for (int i = 0; i < this.getContainerSize(); i++) {
                // Other destinations get at most one item per call.
                if (putStack(this, dest, handlerDest, i, -1, 1)) {
                    return true;
                }
            }
        }
        return flag;
    }

    @Override
    public int getMaxTeleportDistance() {
        return 4;
    }

    /**
     * Left empty, so clearing the container keeps its contents.
     */
    @Override
    public void clearContent() {
    }
}
