/*
 * Makes a hopper whose slots each hold one item, which only accepts an item into an empty slot.
 * Its tick runs the usual cooldown-gated move and suck. It then compares slot 0 with a copy saved
 * at the previous tick. When the slot has switched between empty and filled, it sends a block
 * update so clients get fresh block entity data through getUpdatePacket.
 */
package net.dramelor.extendeditemtransport.block.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;

import org.jetbrains.annotations.NotNull;

public class GlassHopperBlockEntity extends StoneHopperBlockEntity{
    /**
     * This hopper's slot 0 as it was at its last tick; a copy, so a stack emptied in place since
     * then still reads as filled.
     */
    private ItemStack lastStack = ItemStack.EMPTY;

    public GlassHopperBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GLASS_HOPPER_BE.get(), pos, state);
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean canPlaceItem(int index, @NotNull ItemStack stack) {
        // The item type is never checked; only the slot being empty (count below 1) allows
        // placement.
        return inventory.getStackInSlot(index).getCount() < getMaxStackSize();
    }

    public ItemStack getItem(){
        return inventory.getStackInSlot(0);
    }

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.translatable("container.extendeditemtransport.glass_hopper");
    }

    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, AbstractHopperBlockEntity tile) {
        tile.cooldownTime--;
        tile.tickedGameTime = level.getGameTime();
        if (!tile.isOnCooldown()) {
            tile.setCooldown(0);
            tryMoveItems(level, pos, state, tile, () -> suckInItems(level, tile));
        }
        // Check Visual
        if((((GlassHopperBlockEntity)tile).lastStack.isEmpty() ^ tile.inventory.getStackInSlot(0).isEmpty())){
            ((GlassHopperBlockEntity)tile).notifyBlockUpdate();
        }
        ((GlassHopperBlockEntity)tile).lastStack=tile.getItem(0).copy();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries this block entity's update tag to clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void notifyBlockUpdate() {
        BlockState state = level.getBlockState(worldPosition);
        // The same state is passed as old and new because only the block entity data changed.
        level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
    }
}
