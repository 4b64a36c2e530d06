/*
 * Moves items between hoppers, droppers, copper hoppers, item teleporters and any neighbouring
 * inventory through NeoForge IItemHandler views. getItemHandler turns a world position into a
 * handler and its holder, a block entity or entity, and each hook picks a transfer routine from
 * the holder types on both ends. Single-item inserts go through putStackInInventorySlot or
 * putStackInInventoryAllSlots into insertStack. insertStack simulates first and sets a hopper's
 * cooldown when its first item lands. The class keeps no state of its own; every result comes from
 * the inventories passed in or found in the level.
 */
package net.dramelor.extendeditemtransport.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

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
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.dramelor.extendeditemtransport.block.entity.custom.AbstractHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.CopperHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.ItemTeleporterBlockEntity;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Holds only static helpers, so callers pass the level, positions and inventories explicitly on
 * every call.
 */
public class InventoryCodeHooks {

    /**
     * Reads source slots 0 to 8, so the source needs at least nine slots. For each non-empty slot
     * it checks whether any destination slot would take that item, then keeps only the acceptable
     * slots whose count equals the largest such count. Example: acceptable slots 0, 1 and 2
     * holding 5, 3 and 5 items give [0, 2]. The list is empty when nothing fits anywhere.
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
                    if (canTransferOut(j, handlerDest, stackSource, stackDest)) {
                        transferPossible[i] = true;
                        // max only grows from slots that passed the destination check, so a bigger
                        // stack that fits nowhere cannot hide the smaller ones that do.
                        if (stackSource.getCount() > max) {
                            max = stackSource.getCount();
                        }
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < 9; i++) if (transferPossible[i] && hopperSource.getItem(i).getCount() == max)
            indexList.add(i);
        return indexList;
    }

    private static boolean canTransferOut(int index, IItemHandler handlerDest, ItemStack extractItem, ItemStack destStack) {
        // Parsed as valid and (empty or (below max stack size and below slot limit and same item
        // and components)), so an empty destination slot needs only the validity check.
        return handlerDest.isItemValid(index, extractItem) && (destStack.isEmpty() || destStack.getCount() < destStack.getMaxStackSize() && destStack.getCount() < handlerDest.getSlotLimit(index) && ItemStack.isSameItemSameComponents(extractItem, destStack));
    }

    /**
     * Looks one block above the hopper and accesses that block from below. The boxed result is
     * null, not false, when no inventory is found there, so a caller can tell a missing source
     * apart from a failed pull.
     */
    public static Boolean extractHook(Level level, Hopper dest) {
        return getItemHandler(level, dest, Direction.UP).map(itemHandlerResult ->
                extractHookCore(dest, itemHandlerResult.getValue(), itemHandlerResult.getKey())
        ).orElse(null);
    }

    /**
     * The target is the block the hopper's FACING points at, seen from the opposite side. The
     * result is false when no inventory is there.
     */
    public static boolean insertHook(AbstractHopperBlockEntity hopper) {
        Direction hopperFacing = hopper.getBlockState().getValue(HopperBlock.FACING);
        return getItemHandler(hopper.getLevel(), hopper, hopperFacing).map(destinationResult ->
                insertHookCore(hopper, destinationResult.getValue(), destinationResult.getKey())
        ).orElse(false);
    }

    /**
     * Only copper hoppers act here. Blocks 1 to 8 steps along side are visited in order, and
     * hopper slot i pairs with the block i+1 steps away, so the container three blocks up feeds
     * slot 2. The lambda's result means "keep scanning". A missing inventory, a holder that is not
     * a Container, or another copper hopper ends the scan. flag reports whether anything moved.
     */
    public static boolean CopperHopperHook(AbstractHopperBlockEntity hopper, Level world, BlockPos pos, Direction side) {
        AtomicBoolean flag = new AtomicBoolean(false);
        if (hopper instanceof CopperHopperBlockEntity) {
            for (int i = 0; i < 8; i++) {
                BlockPos adjacentPos = pos.relative(side, i + 1);
                final int finalI = i;
                // Accessed from side.getOpposite(), the face of the neighbour that points back
                // toward this hopper.
                boolean adjacentflag = getItemHandler(world, adjacentPos.getX(), adjacentPos.getY(), adjacentPos.getZ(), side.getOpposite()).map(adjacentResult -> {
                    IItemHandler itemHandlerAdjacent = adjacentResult.getKey();
                    Object adjacent = adjacentResult.getValue();
                    if (adjacent instanceof Container) {
                        if (side == Direction.UP) {
                            // A copper hopper in the chain takes over the transfer and the scan
                            // ends there; flag takes whatever CopperFromCopper returns.
                            if (adjacent instanceof CopperHopperBlockEntity) {
                                flag.set(CopperFromCopper(hopper, itemHandlerAdjacent));
                                return false;
                            }
                            for (int sourceIndex = 0; sourceIndex < itemHandlerAdjacent.getSlots(); sourceIndex++) {
                                ItemStack extractItem = itemHandlerAdjacent.extractItem(sourceIndex, 1, true);
                                if (!extractItem.isEmpty()) {
                                    ItemStack destStack = hopper.getItem(finalI);
                                    if (hopper.canPlaceItem(finalI, extractItem) && (destStack.isEmpty() || destStack.getCount() < destStack.getMaxStackSize() && destStack.getCount() < hopper.getMaxStackSize() && ItemStack.isSameItemSameComponents(extractItem, destStack))) {
                                        extractItem = itemHandlerAdjacent.extractItem(sourceIndex, 1, false);
                                        if (destStack.isEmpty()) {
                                            hopper.setItem(finalI, extractItem);
                                        } else {
                                            destStack.grow(1);
                                            hopper.setItem(finalI, destStack);
                                        }
                                        hopper.setChanged();
                                        flag.set(true);
                                        // At most one item per source container per call; the
                                        // first extractable source slot that fits wins.
                                        break;
                                    }
                                }
                            }
                        } else {
                            // A full neighbour is skipped and the scan goes on to the next block
                            // out, so items can pass over it to farther containers.
                            if (isFull(itemHandlerAdjacent)) return true;
                            if (adjacent instanceof CopperHopperBlockEntity) {
                                flag.set(CopperToCopper(hopper, itemHandlerAdjacent));
                                return false;
                            }
                            // A slot only gives an item when it holds more than one, so each slot
                            // keeps at least one item as its marker. If the destination rejects
                            // any part, the slot is restored from the copy taken before
                            // removeItem.
                            if (hopper.getItem(finalI).getCount() > 1) {
                                ItemStack originalSlotContents = hopper.getItem(finalI).copy();
                                ItemStack insertStack = hopper.removeItem(finalI, 1);
                                ItemStack remainder = ItemHandlerHelper.insertItem(itemHandlerAdjacent, insertStack, false);
                                if (!remainder.isEmpty()) hopper.setItem(finalI, originalSlotContents);
                                else flag.set(true);
                            }
                        }
                        return true;
                    }
                    return false;

                }).orElse(false);

                if(!adjacentflag) {
                    break;
                }
            }
        }
        return flag.get();
    }

    /**
     * Moves at most one item. Source slot i may land only in destination slots 0 to i, so an item
     * in source slot 2 can go to slots 0, 1 or 2 but never 3. It is simulated first, then
     * extracted for real only once a slot qualifies.
     */
    public static boolean CopperFromCopper(AbstractHopperBlockEntity dest , IItemHandler source) {
        for (int i = 0; i < source.getSlots(); i++) {
            ItemStack extractItem = source.extractItem(i, 1, true);
            if (!extractItem.isEmpty()) {
                for (int j = 0; j < dest.getContainerSize(); j++) {
                    if(i >= j ) {
                        ItemStack destStack = dest.getItem(j);
                        if (dest.canPlaceItem(j, extractItem) && (destStack.isEmpty() || destStack.getCount() < destStack.getMaxStackSize() && destStack.getCount() < dest.getMaxStackSize() && ItemStack.isSameItemSameComponents(extractItem, destStack))) {
                            extractItem = source.extractItem(i, 1, false);
                            if (destStack.isEmpty()) {
                                dest.setItem(j, extractItem);
                            } else {
                                destStack.grow(1);
                                dest.setItem(j, destStack);
                            }
                            dest.setChanged();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks source slots in order and sends one item from the first slot that holds more than one
     * item and whose item fits fully into dest. A slot whose item is refused is put back from its
     * copy and the next slot is tried; the result is true after exactly one item moved.
     */
    public static boolean CopperToCopper(AbstractHopperBlockEntity source, IItemHandler dest) {
        for (int i = 0; i < source.getContainerSize(); i++) {
            if (source.getItem(i).getCount() > 1) {
                ItemStack originalSlotContents = source.getItem(i).copy();
                ItemStack insertStack = source.removeItem(i, 1);
                ItemStack remainder = ItemHandlerHelper.insertItem(dest, insertStack, false);
                if (remainder.isEmpty()) {
                    return true;
                } else {
                    source.setItem(i, originalSlotContents);
                }
            }
        }
        return false;
    }

    /**
     * Checks all six neighbours of the teleporter. A qualifying hopper or dropper is linked to
     * inventories 2 to distance blocks out on the opposite side: pulling when the hopper sits
     * below, pushing otherwise. Droppers count only when dispenserflag is set. Each neighbour
     * stops at its first target where a transfer succeeds. The result is true if any neighbour
     * moved something.
     */
    public static boolean ItemTeleporterHook(Level world, BlockPos pos, boolean dispenserflag) {
        boolean flag = false;
        for (Direction side : Direction.values()) {
            BlockPos adjacentPos = pos.relative(side);
            boolean adjacentflag = getItemHandler(world, adjacentPos.getX(), adjacentPos.getY(), adjacentPos.getZ(), side).map(adjacentResult -> {
                IItemHandler itemHandlerAdjacent = adjacentResult.getKey();
                Object adjacent = adjacentResult.getValue();
                // A hopper directly below pulls; for it the opposite side is UP, so it draws from
                // inventories above the teleporter.
                boolean pull = side == Direction.DOWN && (adjacent instanceof HopperBlockEntity || adjacent instanceof AbstractHopperBlockEntity);
                if (checkTeleportContainer(world, adjacentPos, adjacent, itemHandlerAdjacent, side)) {
                    int distance = 0;
                    // Vanilla hoppers and droppers reach 8 blocks; custom hoppers supply their own
                    // range. Any other holder keeps 0, so the loop below never runs.
                    if (adjacent instanceof HopperBlockEntity || adjacent instanceof DropperBlockEntity)
                        distance = 8;
                    else if (adjacent instanceof AbstractHopperBlockEntity) {
                        distance = ((AbstractHopperBlockEntity) adjacent).getMaxTeleportDistance();
                    }
                    // Starts at 2, skipping the block directly touching the teleporter on the far
                    // side.
                    for (int dist = 2; dist <= distance; dist++) {
                        BlockPos teleportPos = pos.relative(side.getOpposite(), dist);

                        boolean teleportflag = getItemHandler(world, teleportPos.getX(), teleportPos.getY(), teleportPos.getZ(), side).map(teleportResult -> {
                            IItemHandler itemHandlerTeleport = teleportResult.getKey();
                            Object teleport = teleportResult.getValue();
                            if (adjacent instanceof AbstractHopperBlockEntity || adjacent instanceof HopperBlockEntity || (adjacent instanceof DropperBlockEntity && dispenserflag)) {
                                return pull ?
                                        extractHookCore((Container) adjacent, teleport, itemHandlerTeleport) :
                                        insertHookCore((Container) adjacent, teleport, itemHandlerTeleport);
                            }
                            return false;
                        }).orElse(false);
                        if (teleportflag) {
                            return true;
                        }
                    }
                }
                return false;
            }).orElse(false);
            if(adjacentflag) flag = true;
        }
        return flag;
    }


    /**
     * A neighbour with items qualifies when it is a hopper on a non-bottom side or a dropper, and
     * its FACING points back at the teleporter (side.getOpposite()). A hopper below qualifies when
     * it has room. Example: a hopper east of the teleporter must face west.
     */
    private static boolean checkTeleportContainer(Level world, BlockPos pos, Object source, IItemHandler handler, Direction side) {
        if (!isEmpty(handler)) {
            if (side != Direction.DOWN && (source instanceof HopperBlockEntity || source instanceof AbstractHopperBlockEntity)) {
                return side.getOpposite() == world.getBlockState(pos).getValue(HopperBlock.FACING);
            } else if (source instanceof DropperBlockEntity) {
                return side.getOpposite() == world.getBlockState(pos).getValue(DropperBlock.FACING);
            }
        }
        // Also reached by non-empty holders that matched neither earlier case; for them the result
        // is still true only for a hopper below.
        if (!isFull(handler)) {
            return side == Direction.DOWN && (source instanceof HopperBlockEntity || source instanceof AbstractHopperBlockEntity);
        }
        return false;
    }

    /**
     * Without a teleporter, the result is true only when no inventory is in front. With one,
     * positions 2 to 8 along the facing are tried and false is returned. dropperInsertHookCore
     * always returns false, so the scan stops at the first position that has an inventory, while
     * empty positions map to true and are passed over.
     */
    public static boolean dropperInsertHook(Level level, BlockPos pos, DispenserBlockEntity dropper) {
        // An item teleporter in front of the dropper lets it reach containers further along its facing.
        Direction enumfacing = level.getBlockState(pos).getValue(DropperBlock.FACING);
        BlockPos blockpos = pos.relative(enumfacing);
        if (level.getBlockEntity(blockpos) instanceof ItemTeleporterBlockEntity) {
            for (int dist = 2; dist < 9; dist++) {
                blockpos = pos.relative(enumfacing, dist);
                boolean destflag = (boolean) getItemHandler(level, blockpos.getX(), blockpos.getY(), blockpos.getZ(), enumfacing.getOpposite()).map(destinationResult ->
                        dropperInsertHookCore(dropper, destinationResult.getValue(), destinationResult.getKey())
                ).orElse(true);
                if(!destflag) {
                    break;
                }
            }
            return false;
        }
        return (boolean) getItemHandler(level, blockpos.getX(), blockpos.getY(), blockpos.getZ(), enumfacing.getOpposite()).map(destinationResult ->
                dropperInsertHookCore(dropper, destinationResult.getValue(), destinationResult.getKey())
        ).orElse(true);

    }

    /**
     * A negative slot offers the stack to every destination slot in order. Otherwise slot is the
     * source slot index and is mapped per destination type. Chests spread it by row, as the
     * comment in dropperInsertHookCore describes. Furnaces take slot 0 through their top-side view
     * and other slots through a side view. Brewing stands take slot 1 from the top and the rest
     * from a side. Any other destination gets the same slot index. The leftover, empty if all fit,
     * is returned.
     */
    public static ItemStack putStackInInventorySlot(BlockEntity source,
                                                    Object destination,
                                                    IItemHandler destInventory,
                                                    ItemStack stack,
                                                    int slot) {
        if (slot < 0) {
            for (int k = 0; k < destInventory.getSlots() && !stack.isEmpty(); k++) {
                stack = insertStack(source, destination, destInventory, stack, k);
            }
        } else if (destination instanceof ChestBlockEntity) {
            // Example: slot 4 of a 27-slot chest tries destination slots 4, 13 and 22.
            for (int j = 0; j < destInventory.getSlots() / 9 && !stack.isEmpty(); j++) {
                stack = insertStack(source, destination, destInventory, stack, slot + 9 * j);
            }
        } else if (destination instanceof AbstractFurnaceBlockEntity) {
            Direction side;
            if (slot == 0) {
                side = Direction.UP;
            } else {
                side = Direction.NORTH;
            }
            SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity) destination, side);
            // Only wrapper slot 0 is tried, which is the first slot that face of the furnace
            // exposes.
            stack = insertStack(source, destination, wrapper, stack, 0);
        } else if (destination instanceof BrewingStandBlockEntity) {
            Direction side;
            if (slot == 1) {
                side = Direction.UP;
            } else {
                side = Direction.NORTH;
            }
            SidedInvWrapper wrapper = new SidedInvWrapper((BrewingStandBlockEntity) destination, side);
            for (int j = 0; j < wrapper.getSlots() && !stack.isEmpty(); j++) {
                stack = insertStack(source, destination, wrapper, stack, j);
            }
        } else {
            stack = insertStack(source, destination, destInventory, stack, slot);
        }
        return stack;
    }

    /**
     * Offers the stack to each slot in order until it is used up, and returns what is left.
     */
    private static ItemStack putStackInInventoryAllSlots(BlockEntity source,
                                                         Object destination,
                                                         IItemHandler destInventory,
                                                         ItemStack stack) {
        for (int slot = 0; slot < destInventory.getSlots() && !stack.isEmpty(); slot++) {
            stack = insertStack(source, destination, destInventory, stack, slot);
        }
        return stack;
    }

    /**
     * Acts only when the simulated insert takes the whole stack. Partial fits leave the stack
     * untouched. A slot holding a different item also leaves the stack untouched.
     */
    private static ItemStack insertStack(BlockEntity source,
                                         Object destination,
                                         IItemHandler destInventory,
                                         ItemStack stack,
                                         int slot) {
        ItemStack itemstack = destInventory.getStackInSlot(slot);
        if (destInventory.insertItem(slot, stack, true).isEmpty()) {
            boolean insertedItem = false;
            // Checked before inserting, since afterwards the destination would no longer be empty
            // and the cooldown step could not tell that this was its first item.
            boolean inventoryWasEmpty = isEmpty(destInventory);
            if (itemstack.isEmpty()) {
                destInventory.insertItem(slot, stack, false);
                stack = ItemStack.EMPTY;
                insertedItem = true;
            } else if (ItemStack.isSameItemSameComponents(itemstack, stack)) {
                int originalSize = stack.getCount();
                stack = destInventory.insertItem(slot, stack, false);
                insertedItem = originalSize < stack.getCount();
            }
            if (insertedItem && inventoryWasEmpty) {
                if (destination instanceof HopperBlockEntity) {
                    HopperBlockEntity dest = (HopperBlockEntity) destination;
                    // Sets the cooldown to 8, or 7 when correctCooldown applies, when the first
                    // item lands in a previously empty hopper.
                    dest.setCooldown(8 - correctCooldown(source, dest.getLastUpdateTime(), dest.isOnCustomCooldown()));
                }else if(destination instanceof AbstractHopperBlockEntity){
                    AbstractHopperBlockEntity dest = (AbstractHopperBlockEntity) destination;
                    // The first item was added to a hopper.
                    dest.setCooldown(8 - correctCooldown(source, dest.getLastUpdateTime(), dest.isOnCustomCooldown()));
                }
            }
        }
        return stack;
    }

    /**
     * Returns 1 only when the destination is not on a custom cooldown and the source is a hopper
     * whose last update time is not later than the destination's. Example: both last updated at
     * tick 100 gives 1, so the destination waits 7 ticks instead of 8.
     */
    private static int correctCooldown(BlockEntity source, long last, boolean cool) {
        if (!cool) {
            if(source instanceof HopperBlockEntity){
                if(last >= ((HopperBlockEntity) source).getLastUpdateTime()){
                    return 1;
                }
            }else if(source instanceof AbstractHopperBlockEntity){
                if(last >= ((AbstractHopperBlockEntity) source).getLastUpdateTime()){
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Compares against the handler's slot limit, not the item's own max stack size. A handler with
     * no slots counts as full.
     */
    private static boolean isFull(IItemHandler itemHandler) {
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            ItemStack stackInSlot = itemHandler.getStackInSlot(slot);
            if (stackInSlot.isEmpty() || stackInSlot.getCount() < itemHandler.getSlotLimit(slot)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A handler with no slots counts as empty.
     */
    private static boolean isEmpty(IItemHandler itemHandler) {
        for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
            ItemStack stackInSlot = itemHandler.getStackInSlot(slot);
            if (stackInSlot.getCount() > 0) {
                return false;
            }
        }
        return true;
    }

    private static Optional<Pair<IItemHandler, Object>> getItemHandler(Level level, Hopper hopper, Direction hopperFacing) {
        // Offsets the hopper's own coordinates one block toward hopperFacing. The neighbour is
        // then accessed from the opposite face, the side that touches the hopper.
        double x = hopper.getLevelX() + (double) hopperFacing.getStepX();
        double y = hopper.getLevelY() + (double) hopperFacing.getStepY();
        double z = hopper.getLevelZ() + (double) hopperFacing.getStepZ();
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
    public static Optional<Pair<IItemHandler, Object>> getItemHandler(Level worldIn, double x, double y, double z, final Direction side) {
        // Flooring turns fractional coordinates into the containing block, so 10.5 and 10.99 both
        // select block 10.
        int i = Mth.floor(x);
        int j = Mth.floor(y);
        int k = Mth.floor(z);
        BlockPos blockpos = new BlockPos(i, j, k);
        BlockState state = worldIn.getBlockState(blockpos);

        if (state.hasBlockEntity()) {
            BlockEntity tileentity = worldIn.getBlockEntity(blockpos);
            if (tileentity != null) {
                // The capability lookup goes first. WorldlyContainer and plain Container wrappers
                // are only built when no handler is registered for that side.
                IItemHandler itemhandler = worldIn.getCapability(Capabilities.ItemHandler.BLOCK, blockpos, state, tileentity, side);
                if (itemhandler != null) {
                    return Optional.of(ImmutablePair.of(itemhandler, tileentity));
                }
            }
            // A null block entity fails both instanceof checks, so the lookup falls through to the
            // entity search.
            if (tileentity instanceof WorldlyContainer) {
                return Optional.of(ImmutablePair.of(new SidedInvWrapper((WorldlyContainer) tileentity, side), tileentity));
            }
            if (tileentity instanceof Container) {
                return Optional.of(ImmutablePair.of(new InvWrapper((Container) tileentity), tileentity));
            }
        }

        // No block inventory found: fall back to a random living entity with an inventory in that space
        List<Entity> list = worldIn.getEntities((Entity) null, new AABB(x - 0.5, y - 0.5, z - 0.5, x + 0.5, y + 0.5, z + 0.5), entity -> {
            if (!entity.isAlive()) {
                return false;
            } else {
                return (entity instanceof Container) || (entity.getCapability(Capabilities.ItemHandler.ENTITY_AUTOMATION, side) != null);
            }
        });

        if (!list.isEmpty()) {
            // Among several matching entities, one is chosen with the level's random source on
            // each call, so repeated calls may reach different entities.
            Entity entity = list.get(worldIn.random.nextInt(list.size()));
            IItemHandler handler = entity.getCapability(Capabilities.ItemHandler.ENTITY_AUTOMATION, side);
            if (handler != null) {
                return Optional.of(ImmutablePair.of(handler, entity));
            }

            // The filter admitted this entity either for its capability or for being a Container,
            // so one of these branches returns whenever the capability above was null.
            if (entity instanceof WorldlyContainer) {
                return Optional.of(ImmutablePair.of(new SidedInvWrapper((WorldlyContainer) entity, side), entity));
            }
            if (entity instanceof Container) {
                return Optional.of(ImmutablePair.of(new InvWrapper((Container) entity), entity));
            }
        }
        return Optional.empty();
    }

    /**
     * Dispatches on the receiving container. Copper and other custom hoppers use
     * AbstractHopperBlockEntity.handleSourceHopper; golden hopper minecarts use the golden
     * hopper's version. Any other container moves nothing. setChanged is called only after a
     * successful pull.
     */
    private static boolean extractHookCore(Container dest, Object source, IItemHandler handler) {
        boolean flag = false;
        if (dest instanceof AbstractHopperBlockEntity){
            flag = AbstractHopperBlockEntity.handleSourceHopper(source, handler,dest);
        }else if(dest instanceof GoldenHopperMinecartEntity){
            flag = GoldenHopperBlockEntity.handleSourceHopper(source, handler,dest);
        }

        if (flag) dest.setChanged();
        return flag;
    }

    private static boolean insertHookCore(Container source, Object dest, IItemHandler itemHandler) {
        // A full destination ends the call before any per-slot work.
        if (isFull(itemHandler)) return false;
        boolean flag = false;

        if (source instanceof HopperBlockEntity || source instanceof DropperBlockEntity) {
            if (dest instanceof GoldenHopperBlockEntity || dest instanceof CrafterBlockEntity) {
                // Does not stop at the first success, so every source slot gets a try in one call.
                // Candidate destination slots are recomputed each pass, since the previous move
                // can change which slots still qualify, and one is picked at random.
                for (int i = 0; i < source.getContainerSize(); i++) {
                    List<Integer> indexList = GoldenHopperBlockEntity.getRegulartoGoldIndex(source, itemHandler);
                    if (!indexList.isEmpty()) {
                        int j = indexList.get(new Random().nextInt(indexList.size()));
                        if (AbstractHopperBlockEntity.putStack(source, dest, itemHandler, i, j, 1)) {
                            flag = true;
                        }
                    }
                }
            } else {
                for (int i = 0; i < source.getContainerSize(); i++) {
                    // Slot -1 lets putStack choose any destination slot; the first source slot
                    // that moves one item ends the call.
                    if (AbstractHopperBlockEntity.putStack(source, dest, itemHandler, i, -1, 1)) {
                        return true;
                    }
                }
            }
        } else if (source instanceof AbstractHopperBlockEntity abstractHopper){
            // Custom hoppers apply their own output rules through handleDestHopper.
            flag = abstractHopper.handleDestHopper(dest,itemHandler);
        }

        return flag;
    }

    /**
     * Works on copies and writes each touched dropper slot back with setItem, one less item if the
     * single-item copy fit completely, unchanged otherwise.
     */
    private static boolean dropperInsertHookCore(DispenserBlockEntity dropper, Object destination, IItemHandler itemHandler) {
        // For a chest, putStackInInventorySlot tries the same column in every chest row, and stops
        // after the first row that takes the item.
        if (destination instanceof GoldenHopperBlockEntity || destination instanceof CrafterBlockEntity || destination instanceof DispenserBlockEntity
                || destination instanceof ChestBlockEntity) {
            // Dropper slot i goes to destination slot i, or to the column-i slots of a chest, so
            // the layout carries over: dropper slot 3 feeds crafter slot 3.
            for (int i = 0; i < dropper.getContainerSize(); i++) {
                ItemStack stack = dropper.getItem(i);
                ItemStack dispensedStack = stack.copy().split(1);
                ItemStack itemstack = putStackInInventorySlot(dropper, destination, itemHandler, dispensedStack, i);
                if (itemstack.isEmpty()) {
                    itemstack = stack.copy();
                    itemstack.shrink(1);
                } else {
                    itemstack = stack.copy();
                }
                dropper.setItem(i, itemstack);
            }
        } else {
            // Only the fullest slots that fit somewhere take part, and each sends one item to the
            // first destination slots that accept it whole. Example: counts 5, 3 and 5 let slots 0
            // and 2 each try once.
            List<Integer> indexList = getGoldtoRegularIndex(dropper, itemHandler);
            for (int i : indexList) {
                ItemStack stack = dropper.getItem(i);
                if (!dropper.getItem(i).isEmpty()) {
                    ItemStack dispensedStack = stack.copy().split(1);
                    ItemStack itemstack = putStackInInventoryAllSlots(dropper, destination, itemHandler, dispensedStack);
                    if (itemstack.isEmpty()) {
                        itemstack = stack.copy();
                        itemstack.shrink(1);
                    } else {
                        itemstack = stack.copy();
                    }
                    dropper.setItem(i, itemstack);
                }
            }
        }
        // Always false, whichever branch ran; dropperInsertHook's teleporter scan stops at the
        // first position with an inventory because of this.
        return false;

    }

}
