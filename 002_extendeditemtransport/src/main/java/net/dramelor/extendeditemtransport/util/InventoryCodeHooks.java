package net.dramelor.extendeditemtransport.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DropperBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.DropperBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.ItemTeleporterBlockEntity;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

@SuppressWarnings("all")
public class InventoryCodeHooks {

    /**
     * Picks the source slots a gold-to-regular transfer may pull from: only slots whose stack fits
     * somewhere in the destination, narrowed to those holding the largest count. Example: counts
     * 3, 7, 7 that all fit give indices [1, 2]. Assumes the source has at least 9 slots; an empty
     * list means nothing can move.
     */
    public static List<Integer> getGoldtoRegularIndex(Container hopperSource, IItemHandler handlerDest) {
        List<Integer> indexList = new ArrayList<>();
        boolean[] transferPossible = new boolean[9];
        int max = 0;
        for (int i = 0; i < 9; i++) {
            ItemStack stackSource = hopperSource.getItem(i);
            if (!stackSource.isEmpty()) {
                // Check if item can be inserted in a regular container
                for (int j = 0; j < handlerDest.getSlots(); j++) {
                    ItemStack stackDest = handlerDest.getStackInSlot(j);
                    // One fitting destination slot is enough, so the scan stops at the first
                    // match.
                    if (canTransferOut(j, handlerDest, stackSource, stackDest)) {
                        transferPossible[i] = true;
                        if (stackSource.getCount() > max) {
                            max = stackSource.getCount();
                        }
                        break;
                    }
                }
            }
        }
        // A second pass is needed because the maximum is only known after every slot has been
        // checked.
        for (int i = 0; i < 9; i++) {
            if (transferPossible[i] && hopperSource.getItem(i).getCount() == max) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    private static boolean canTransferOut(int index, IItemHandler handlerDest, ItemStack extractItem, ItemStack destStack) {
        // A slot accepts the item if it is empty, or if it holds the same item and components and
        // is below both the item's own stack size and the handler's slot limit.
        return handlerDest.isItemValid(index, extractItem) && (destStack.isEmpty() || (destStack.getCount() < destStack.getMaxStackSize() && destStack.getCount() < handlerDest.getSlotLimit(index)) && ItemStack.isSameItemSameComponents(extractItem, destStack));
    }


    /**
     * Returns null, not false, when nothing above the hopper offers an item handler, so callers
     * can tell "no source" apart from "nothing moved".
     */
    public static Boolean extractHook(final Level level, Hopper dest) {
        return getItemHandler(level, dest, Direction.UP).map((itemHandlerResult) -> {
            return extractHookCore(dest, itemHandlerResult.getValue(), itemHandlerResult.getKey());
        }).orElse(null);
    }


    public static boolean insertHook(final AbstractHopperBlockEntity hopper) {
        Direction hopperFacing = hopper.getBlockState().getValue(HopperBlock.FACING);

        return getItemHandler(hopper.getLevel(), hopper, hopperFacing).map((destinationResult) -> {
            return insertHookCore(hopper, destinationResult.getValue(), destinationResult.getKey());
        }).orElse(false);
    }

    /**
     * Scans all six neighbours of the teleporter. A hopper or dropper pointing into it, or a
     * hopper under it when pulling, is linked to the first container along the opposite direction
     * that accepts a transfer. Distance runs from 2 up to 8 for vanilla blocks, or up to the
     * block's own maximum. Returns true if any side moved items.
     */
    public static boolean ItemTeleporterHook(final Level world, final BlockPos pos, final boolean dispenserflag) {
        boolean flag = false;
        for(final Direction side:Direction.values()) {
            final BlockPos adjacentPos=pos.relative(side);
            final boolean adjacentflag=getItemHandler(world,adjacentPos.getX(),adjacentPos.getY(),adjacentPos.getZ(),side).map(adjacentResult -> {
                final IItemHandler itemHandlerAdjacent=adjacentResult.getKey();
                final Object adjacent=adjacentResult.getValue();
                // A hopper directly below the teleporter pulls through it instead of pushing.
                final boolean pull=side==Direction.DOWN&&(adjacent instanceof HopperBlockEntity||adjacent instanceof AbstractHopperBlockEntity);
                if(checkTeleportContainer(world,adjacentPos,adjacent,itemHandlerAdjacent,side)) {
                    int distance=0;
                    if(adjacent instanceof  HopperBlockEntity||adjacent instanceof DropperBlockEntity) {
                        distance=8;
                    }else if(adjacent instanceof final AbstractHopperBlockEntity abstractHopper) {
                        distance=abstractHopper.getMaxTeleportDistance();
                    }
                    for(int dist=2;dist<=distance;dist++) {
                        final BlockPos teleportPos=pos.relative(side.getOpposite(),dist);
                        final boolean teleportflag=getItemHandler(world,teleportPos.getX(),teleportPos.getY(),teleportPos.getZ(),side).map(teleportResult -> {
                            final IItemHandler itemHandlerTeleport=teleportResult.getKey();
                            final Object teleport=teleportResult.getValue();
                            // Droppers only take part when dispenserflag is set.
                            if(adjacent instanceof  AbstractHopperBlockEntity||adjacent instanceof HopperBlockEntity||(adjacent instanceof DropperBlockEntity&&dispenserflag)) {
                                return pull?extractHookCore((Container)adjacent,teleport,itemHandlerTeleport):insertHookCore((Container)adjacent,teleport,itemHandlerTeleport);
                            }
                            return false;
                        }).orElse(false);
                        if(teleportflag) {
                            return true;
                        }
                    }
                }
                return false;
            }).orElse(false);
            if(adjacentflag)flag=true;
        }
        return flag;
    }



    /**
     * A non-empty hopper counts only when its FACING points into the teleporter, and a non-empty
     * dropper the same way. A hopper below, pulling, counts only while it is not full.
     */
    private static boolean checkTeleportContainer(final Level world, final BlockPos pos, final Object source, final IItemHandler handler, final Direction side) {
        if (!isEmpty(handler)) {
            if (side != Direction.DOWN && (source instanceof HopperBlockEntity || source instanceof AbstractHopperBlockEntity)) {
                return side.getOpposite() == world.getBlockState(pos).getValue(HopperBlock.FACING);
            } else if (source instanceof DropperBlockEntity) {
                return side.getOpposite() == world.getBlockState(pos).getValue(DropperBlock.FACING);
            }
        }
        if (!isFull(handler)) {
            return side == Direction.DOWN && (source instanceof HopperBlockEntity || source instanceof AbstractHopperBlockEntity);
        }
        return false;
    }




    /**
     * With a teleporter in front, each position from 2 to 8 blocks along the facing is tried in
     * turn. The scan stops at the first container whose insert returns false, and since the core
     * insert always returns false, that is the first container found. Empty positions are skipped
     * because a missing handler maps to true.
     */
    public static boolean dropperInsertHook(final Level level, final BlockPos pos, final DispenserBlockEntity dropper) {
        // An item teleporter in front of the dropper lets it reach containers further along its facing.
        final Direction enumfacing = level.getBlockState(pos).getValue(DropperBlock.FACING);
        BlockPos blockpos = pos.relative(enumfacing);
        if(level.getBlockEntity(blockpos) instanceof ItemTeleporterBlockEntity) {
            for(int dist=2;dist<9;dist++) {
                blockpos = pos.relative(enumfacing,dist);
                final boolean destflag=getItemHandler(level,blockpos.getX(),blockpos.getY(),blockpos.getZ(),enumfacing.getOpposite()).map(destinationResult -> {
                    return dropperInsertHookCore(dropper, destinationResult.getValue(), destinationResult.getKey());
                }).orElse(true);
                if(!destflag)
                    break;
            }
            return false;
        } else {
            return getItemHandler(level,blockpos.getX(),blockpos.getY(),blockpos.getZ(),enumfacing.getOpposite()).map(destinationResult -> {
                return dropperInsertHookCore(dropper, destinationResult.getValue(), destinationResult.getKey());
            }).orElse(true);
        }
    }

    /**
     * A negative slot means any slot. For chests the slot is used as a column, so slot, slot+9,
     * slot+18, ... are tried. For furnaces, slot 0 goes through the top face and any other slot
     * through a side face; for brewing stands, slot 1 goes through the top face.
     */
    public static ItemStack putStackInInventorySlot(final BlockEntity source, final Object destination, final IItemHandler destInventory, ItemStack stack, final int slot) {
        if(slot<0) {
            for(int k=0;k<destInventory.getSlots()&&!stack.isEmpty();k++) {
                stack=insertStack(source,destination,destInventory,stack,k);
            }
        }else if (destination instanceof ChestBlockEntity) {
            for(int j=0;j<destInventory.getSlots()/9&&!stack.isEmpty();j++) {
                stack=insertStack(source,destination,destInventory,stack,(slot+9*j));
            }
        } else if (destination instanceof AbstractFurnaceBlockEntity) {
            final Direction side = slot == 0 ? Direction.UP : Direction.NORTH;
            final SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity)destination, side);
            stack = insertStack(source, destination, wrapper, stack, 0);
        }else if(destination instanceof BrewingStandBlockEntity){
            final Direction side=slot==1?Direction.UP:Direction.NORTH;
            final SidedInvWrapper wrapper=new SidedInvWrapper((BrewingStandBlockEntity)destination,side);
            for(int j=0;j<wrapper.getSlots()&&!stack.isEmpty();j++) {
                stack=insertStack(source,destination,wrapper,stack,j);
            }
        } else {
            stack = insertStack(source, destination, destInventory, stack, slot);
        }
        return stack;
    }

    private static ItemStack putStackInInventoryAllSlots(final BlockEntity source, final Object destination, final IItemHandler destInventory, ItemStack stack) {
        for (int slot = 0; slot < destInventory.getSlots() && !stack.isEmpty(); ++slot) {
            stack = insertStack(source, destination, destInventory, stack, slot);
        }
        return stack;
    }

    private static ItemStack insertStack(final BlockEntity source, final Object destination, final IItemHandler destInventory, ItemStack stack, final int slot) {
        final ItemStack itemstack = destInventory.getStackInSlot(slot);

        // Only whole-stack inserts are done: the simulated insert must leave nothing over,
        // otherwise the stack is returned unchanged.
        if (destInventory.insertItem(slot, stack, true).isEmpty()) {
            boolean insertedItem = false;
            final boolean inventoryWasEmpty = isEmpty(destInventory);

            if (itemstack.isEmpty()) {
                destInventory.insertItem(slot, stack, false);
                stack = ItemStack.EMPTY;
                insertedItem = true;
            } else if (ItemStack.isSameItemSameComponents(itemstack, stack)) {
                final int originalSize = stack.getCount();
                stack = destInventory.insertItem(slot, stack, false);
                // Compares the count before and after the insert to detect that items went in.
                insertedItem = originalSize < stack.getCount();
            }

            if (insertedItem) {
                // As in vanilla, a hopper that receives its first item gets a cooldown of 8 ticks,
                // or 7 when the source already ticked this game time, so both stay in step.
                if (inventoryWasEmpty) {
                    if (destination instanceof final HopperBlockEntity dest) {
                        dest.setCooldown(8 - correctCooldown(source, dest.getLastUpdateTime(), dest.isOnCustomCooldown()));
                    } else if (destination instanceof final AbstractHopperBlockEntity dest) {
                        // The first item was added to a hopper.
                        dest.setCooldown(8 - correctCooldown(source, dest.getLastUpdateTime(), dest.isOnCustomCooldown()));
                    }
                }
            }
        }

        return stack;
    }

    private static int correctCooldown(final BlockEntity source, final long last, final boolean cool) {
        if (!cool) {
            if (source instanceof HopperBlockEntity) {
                if (last >= ((HopperBlockEntity) source).getLastUpdateTime()) {
                    return 1;
                }
            } else if (source instanceof AbstractHopperBlockEntity) {
                if (last >= ((AbstractHopperBlockEntity) source).getLastUpdateTime()) {
                    return 1;
                }
            }
        }
        return 0;
    }


    private static boolean isFull(final IItemHandler itemHandler) {
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            final ItemStack stackInSlot = itemHandler.getStackInSlot(slot);

            // A slot below its handler limit means not full, even if that limit is above the
            // item's own stack size.
            if (stackInSlot.isEmpty() || stackInSlot.getCount() < itemHandler.getSlotLimit(slot)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isEmpty(final IItemHandler itemHandler) {
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            final ItemStack stackInSlot = itemHandler.getStackInSlot(slot);
            if (stackInSlot.getCount() > 0) {
                return false;
            }
        }

        return true;
    }

    private static Optional<Pair<IItemHandler, Object>> getItemHandler(final Level level, final Hopper hopper, final Direction hopperFacing) {
        final double x = hopper.getLevelX() + hopperFacing.getStepX();
        final double y = hopper.getLevelY() + hopperFacing.getStepY();
        final double z = hopper.getLevelZ() + hopperFacing.getStepZ();

        return getItemHandler(level, x, y, z, hopperFacing.getOpposite());
    }

    /**
     * Returns an IItemHandler via given location and direction, together with the block entity or entity
     * that provides it. Used by hoppers to check for an IItemHandler on the input and output position.
     *
     * @param worldIn The world in which check for the IItemHandler instance
     * @param x       The X component of the target position
     * @param y       The y component of the target position
     * @param z       the Z component of the target position
     * @param side    The side of the target that is accessed
     * @return The IItemHandler and its holder, or an empty Optional if not found
     */
    public static Optional<Pair<IItemHandler, Object>> getItemHandler(final Level worldIn, final double x, final double y, final double z, final Direction side) {
        // Flooring turns hopper centre coordinates such as 10.5 into block position 10.
        final int i = Mth.floor(x);
        final int j = Mth.floor(y);
        final int k = Mth.floor(z);
        final BlockPos blockpos = new BlockPos(i, j, k);

        final BlockState state = worldIn.getBlockState(blockpos);

        if (state.hasBlockEntity()) {
            final BlockEntity tileentity = worldIn.getBlockEntity(blockpos);

            if (tileentity != null) {
                IItemHandler itemhandler = worldIn.getCapability(Capabilities.ItemHandler.BLOCK, blockpos, state, tileentity, side);

                if (itemhandler != null) {
                    return Optional.of(ImmutablePair.of(itemhandler, tileentity));
                }
            }

            if (tileentity instanceof WorldlyContainer worldlycontainer) {
                return Optional.of(ImmutablePair.of(new SidedInvWrapper(worldlycontainer, side), tileentity));
            }

            if (tileentity instanceof Container container) {
                return Optional.of(ImmutablePair.of(new InvWrapper(container), tileentity));

            }
        }

        // Entities are searched in a 1x1x1 box centred on the point. When several match, one is
        // chosen at random.
        final List<Entity> list = worldIn.getEntities((Entity) null, new AABB(x - 0.5D, y - 0.5D, z - 0.5D, x + 0.5D, y + 0.5D, z + 0.5D), candidate -> {
            if (!candidate.isAlive()) {
                return false;
            }

            return candidate instanceof Container || candidate.getCapability(Capabilities.ItemHandler.ENTITY_AUTOMATION, side) != null;
        });

        if (!list.isEmpty()) {
            // Only the randomly chosen entity is tried; the others are ignored this time.
            final Entity entity = list.get(worldIn.random.nextInt(list.size()));
            IItemHandler handler = entity.getCapability(Capabilities.ItemHandler.ENTITY_AUTOMATION, side);

            if (handler != null) {
                return Optional.of(ImmutablePair.of(handler, entity));
            }

            if (entity instanceof WorldlyContainer worldlycontainer) {
                return Optional.of(ImmutablePair.of(new SidedInvWrapper(worldlycontainer, side), entity));
            }

            if (entity instanceof Container containerEntity) {
                return Optional.of(ImmutablePair.of(new InvWrapper(containerEntity), entity));
            }
        }

        return Optional.empty();
    }

    private static boolean extractHookCore(final Container dest, final Object source, final IItemHandler handler) {
        boolean flag = false;

        if (dest instanceof AbstractHopperBlockEntity) {
            flag = AbstractHopperBlockEntity.handleSourceHopper(source, handler, dest);
        } else if (dest instanceof GoldenHopperMinecartEntity) {
            flag = GoldenHopperBlockEntity.handleSourceHopper(source, handler, dest);
        }

        if (flag) {
            dest.setChanged();
        }

        return flag;
    }

    private static boolean insertHookCore(final Container source, final Object dest, final IItemHandler itemHandler) {
        // A full destination is skipped before any per-slot work.
        if (isFull(itemHandler)) {
            return false;
        }
        boolean flag = false;

        if (source instanceof HopperBlockEntity || source instanceof DropperBlockEntity) {
            if (dest instanceof GoldenHopperBlockEntity || dest instanceof CrafterBlockEntity) {
                for (int i = 0; i < source.getContainerSize(); ++i) {
                    // The index list is recomputed for each source slot because earlier transfers
                    // change the destination.
                    final List<Integer> indexList = GoldenHopperBlockEntity.getRegulartoGoldIndex(source, itemHandler);
                    if (!indexList.isEmpty()) {
                        final int j = indexList.get(new Random().nextInt(indexList.size()));
                        if (AbstractHopperBlockEntity.putStack(source, dest, itemHandler, i, j, 1))
                            flag = true;
                    }
                }
            } else {
                for (int i = 0; i < source.getContainerSize(); ++i) {
                    // A plain transfer stops after the first single item that moves.
                    if (AbstractHopperBlockEntity.putStack(source, dest, itemHandler, i, -1, 1))
                        return true;
                }
            }
        } else if (source instanceof AbstractHopperBlockEntity abstractHopper) {
            flag = abstractHopper.handleDestHopper(dest, itemHandler);
        }

        return flag;
    }
    private static boolean dropperInsertHookCore(final DispenserBlockEntity dropper, final Object destination, final IItemHandler itemHandler) {
        if(destination instanceof GoldenHopperBlockEntity||destination instanceof CrafterBlockEntity||destination instanceof DispenserBlockEntity) {
            for(int i=0;i<dropper.getContainerSize();i++) {
                final ItemStack stack=dropper.getItem(i);
                // One item is split from a copy, so the dropper's own stack is only changed
                // through setItem below.
                ItemStack dispensedStack=stack.copy().split(1);
                ItemStack remainder=putStackInInventorySlot(dropper,destination,itemHandler,dispensedStack,i);
                if (remainder.isEmpty()) {
                    remainder =  stack.copy();
                    remainder.shrink(1);
                } else {
                    remainder = stack.copy();
                }
                dropper.setItem(i, remainder);
            }
        }else if(destination instanceof ChestBlockEntity) {
            for(int i=0;i<dropper.getContainerSize();i++) {
                final ItemStack stack=dropper.getItem(i);
                ItemStack dispensedStack=stack.copy().split(1);
                boolean flag=false;
                // A chest column is tried from top to bottom, and the loop stops at the first row
                // that takes the item.
                for(int j=0;j<itemHandler.getSlots()/9;j++) {
                    ItemStack remainder=putStackInInventorySlot(dropper,destination,itemHandler,dispensedStack,(i+9*j));
                    if(remainder.isEmpty()) {
                        remainder = stack.copy();
                        remainder.shrink(1);
                        flag=true;
                    } else {
                        remainder = stack.copy();
                    }
                    dropper.setItem(i, remainder);
                    if(flag) {
                        break;
                    }
                }
            }
        }else {
            for(final int i:getGoldtoRegularIndex(dropper,itemHandler)) {
                final ItemStack stack=dropper.getItem(i);
                if(!dropper.getItem(i).isEmpty()) {
                    ItemStack dispensedStack=stack.copy().split(1);
                    ItemStack remainder=putStackInInventoryAllSlots(dropper,destination,itemHandler,dispensedStack);
                    if (remainder.isEmpty()) {
                        remainder = stack.copy();
                        remainder.shrink(1);
                    } else {
                        remainder = stack.copy();
                    }
                    dropper.setItem(i, remainder);
                }
            }
        }
        // Always false, whatever moved.
        return false;
    }
}
