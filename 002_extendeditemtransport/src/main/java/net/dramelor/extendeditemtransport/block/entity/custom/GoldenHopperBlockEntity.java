package net.dramelor.extendeditemtransport.block.entity.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CrafterBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.ContainerOrHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;
import net.dramelor.extendeditemtransport.screen.custom.GoldenHopperMenu;

import org.jetbrains.annotations.NotNull;

public class GoldenHopperBlockEntity extends AbstractHopperBlockEntity implements WorldlyContainer {

    /**
     * Each of the nine item slots forms its own one-slot group; new int[1] is {0}.
     */
    public static final int[][] slotGroup = {new int[1], new int[]{1}, new int[]{2}, new int[]{3}, new int[]{4}, new int[]{5}, new int[]{6}, new int[]{7}, new int[]{8}};
    // Slot 9 is the mode slot and is never moved through faces
    private static int[] minSortetSlots = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    protected GoldenHopperBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {
        super(build, 10, pos, state);

    }

    public GoldenHopperBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.GOLDEN_HOPPER_BE.get(), pos, state);
    }


    protected @NotNull Component getDefaultName() {
        return Component.translatable("container.extendeditemtransport.golden_hopper");
    }

    @Override
    public @NotNull AbstractContainerMenu createMenu(int id, @NotNull Inventory inventory) {

        return new GoldenHopperMenu(id, inventory, this, containerdata);
    }

    /**
     * Returns a value from min to max inclusive, for example 2..4 gives 2, 3 or 4. Gives -1 when
     * min is not below max; getMinStackIndex only calls it with low below i.
     */
    private static int getIntRandom(int min, int max) {
        if (min < max) {
            Random r = new Random();
            return r.nextInt((max - min) + 1) + min;
        }
        return -1;
    }

    @Override
    public @NotNull ItemStack removeItem(int index, int count) {
        // The order is refreshed before the removal, so it reflects counts from just before this
        // call.
        minSortetSlots = getMinStackIndex(this);
        return super.removeItem(index, count);
    }

    @Override
    public void setItem(int index, @NotNull ItemStack stack) {
        super.setItem(index, stack);
        // The order is refreshed after the write, so the next face query sees the new counts.
        minSortetSlots = getMinStackIndex(this);
    }

    /**
     * Slot 9, the mode slot, is never searched.
     */
    protected int getSlotContainsItem(Item item) {
        for(int i = 0; i < getContainerSize() - 1; ++i) {
            if (getItem(i).getItem().equals(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Bubble-sorts the nine slot indices by ascending stack count, then swaps entries within each
     * run of equal counts at random. This stops ties always resolving to the lowest index. For
     * counts 3,0,3,1 the order starts 1,3 and then 0,2 in a random order.
     */
    public static int[] getMinStackIndex(Container container) {
        int[] indexList = minSortetSlots;
        boolean sort;
        do {
            sort = true;
            for (int i = 0; i < indexList.length - 1; i++) {
                int count1 = container.getItem(indexList[i]).getCount();
                int count2 = container.getItem(indexList[i + 1]).getCount();
                if (count1 > count2) {
                    sort = false;
                    int temp = indexList[i];
                    indexList[i] = indexList[i + 1];
                    indexList[i + 1] = temp;
                }
            }
        } while(!sort);
        int low = 0;
        // A run ends where the next count differs; low marks the first index of the current run.
        for (int i = 0; i < indexList.length - 1; i++) {
            int count1 = container.getItem(indexList[i]).getCount();
            int count2 = container.getItem(indexList[i + 1]).getCount();
            if (count1 != count2) {
                for (int j = low; j < i; j++) {
                    int rand = getIntRandom(low, i);
                    int temp = indexList[j];
                    indexList[j] = indexList[rand];
                    indexList[rand] = temp;
                }
                low = i + 1;
            }
        }
        return indexList;
    }

    /**
     * Covers all ten slots, the mode slot included. Only stackable items at their stack limit
     * count, so an unstackable item is never listed.
     */
    public List<Integer> getSlotOverflow() {
        List<Integer> indexList = new ArrayList<Integer>();
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = this.getItem(i);
            if (stack.isStackable() && stack.getCount() == stack.getMaxStackSize()) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    @Override
    public int @NotNull [] getSlotsForFace(@NotNull Direction side) {
        assert level != null;
        BlockEntity tile = level.getBlockEntity(worldPosition.relative(side));
        if (!(tile instanceof HopperBlockEntity)) {
            return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        }
        if (side != Direction.DOWN) {
            minSortetSlots = getMinStackIndex(this);
            return minSortetSlots;
        }
        List<Integer> indexList = getSlotOverflow();
        int[] index = new int[indexList.size()];
        for (int i = 0; i < index.length; i++) {
            index[i] = indexList.get(i);
        }

        return index;
    }


    @Override
    public boolean canPlaceItemThroughFace(int index, @NotNull ItemStack stack, Direction side) {
        // Slot 9 holds the mode item and is never filled or emptied through a face.
        return index != 9 && !isSlotDisabled(index);
    }

    @Override
    public boolean canTakeItemThroughFace(int index, @NotNull ItemStack stack, @NotNull Direction side) {
        return index != 9 && !isSlotDisabled(index);

    }

    @Override
    protected boolean suckBlocked() {
        ItemStack specialStack = this.getItem(9);
        return !specialStack.isEmpty() && specialStack.getItem() == Items.REDSTONE;
    }

    /**
     * Moves at most one item into each chosen slot, always into the slot with the same index it
     * came from. Redstone in the destination's mode slot stops all transfer.
     */
    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
        boolean flag = false;
        ItemStack specialStack = dest.getItem(9);
        if (!specialStack.isEmpty() && specialStack.getItem() == Items.REDSTONE) {
            return false;
        }
        // A golden source keeps the slot layout, so slot i feeds slot i.
        if (source instanceof GoldenHopperBlockEntity || source instanceof GoldenHopperMinecartEntity) {
            boolean flag1 = true;
            int treshold = 0;
            int amount = 1;
            // Diamond and netherite sources use threshold 64 with the alternate rule: only slots
            // holding a full stack are sent. All other golden sources send from the slots with the
            // highest count.
            if ((source instanceof DiamondHopperBlockEntity) || (source instanceof NetherritHopperBlockEntity)) {
                treshold = 64;
            } else {
                flag1 = false;
            }
            for (int i :getGoldFromGoldIndex(handlerSource, dest, treshold, flag1)) {
                ItemStack destStack = dest.getItem(i);
                ItemStack extractItem = handlerSource.extractItem(i, amount, false);
                // An empty destination takes the extracted stack as is. Otherwise its own stack
                // grows by the fixed amount of one.
                if (destStack.isEmpty()) {
                    dest.setItem(i, extractItem);
                } else {
                    destStack.grow(amount);
                    dest.setItem(i, destStack);
                }
                flag = true;
            }
        } else {
            flag = handleSourceOthers(source, handlerSource, dest, false, false);
        }
        return flag;
    }

    public static boolean handleSourceOthers(Object source, IItemHandler handlerSource, Container dest, boolean center, boolean extractInvalidRecipe) {
        boolean flag = false;
        ItemStack specialStack = dest.getItem(9);
        // A redstone torch in the mode slot turns off the column-wise chest pull. A chest then
        // falls through to the generic branch at the end.
        boolean suckMode = !specialStack.isEmpty() && specialStack.getItem() == Items.REDSTONE_TORCH;
        Level level = ((AbstractHopperBlockEntity) dest).getLevel();
        if ((source instanceof ChestBlockEntity) && !suckMode) {
            // Chest slot i + 9*j feeds hopper slot i, so each hopper slot pulls from one chest
            // column. A 27-slot chest gives rows j = 0..2.
            for(int i = 0; i < dest.getContainerSize() - 1; i++) {
                for (int j = 0; j < handlerSource.getSlots() / 9; j++) {
                    flag = getStack(handlerSource, (Hopper) dest, i + 9 * j, i) || flag;
                }
            }
        }
        else if (source instanceof DispenserBlockEntity) {
            // Only a golden hopper destination pulls from a dispenser, one slot to the same slot.
            if (dest instanceof GoldenHopperBlockEntity) {
                for (int i = 0; i < dest.getContainerSize() - 1; i++) {
                    flag = getStack(handlerSource, (Hopper) dest, i, i) || flag;
                }
            }
        }
        else if (source instanceof AbstractFurnaceBlockEntity) {
            // Only checked when asked to; a furnace whose input has no recipe also gives that
            // input back.
            boolean invalidFurnace = extractInvalidRecipe && furnaceNoValidRecipe(level, (AbstractFurnaceBlockEntity) source);
            for (int i : getGoldFromRegularIndex(handlerSource, dest, center)) {
                // Handler slot 0 is pulled into each chosen hopper slot.
                if (getStack(handlerSource, (Hopper) dest, 0, i)) {
                    flag = true;
                }
                // Without center mode, handler slot 1 goes to the same chosen slots. With center
                // mode it goes to slot 4 alone, which getGoldFromRegularIndex leaves out.
                if (!center) {
                    flag = getStack(handlerSource, (Hopper) dest, 1, i) || flag;
                    if (invalidFurnace) {
                        // The view from above exposes the furnace input slot, so its slot 0 is the
                        // input being pulled back.
                        SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity) source, Direction.UP);
                        flag = getStack(wrapper, (Hopper) dest, 0, i) || flag;
                    }
                }
            }

            if (center) {
                flag = getStack(handlerSource, (Hopper) dest, 1, 4) || flag;
                if (invalidFurnace) {
                    SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity) source, Direction.UP);
                    flag = getStack(wrapper, (Hopper) dest, 0, 4) || flag;
                }
            }
        }
        else if (source instanceof CrafterBlockEntity craftsource) {
            // Recipe lookup and crafting run only on the server side.
            if (level instanceof ServerLevel serverLevel) {
                CraftingInput craftingInput = craftsource.asCraftInput();
                Optional<RecipeHolder<CraftingRecipe>> optional = CrafterBlock.getPotentialResults(serverLevel, craftingInput);
                if (optional.isPresent()) {
                    RecipeHolder<CraftingRecipe> holder = optional.get();
                    ItemStack resultStack = holder.value().assemble(craftingInput, level.registryAccess());
                    // Crafts only when every enabled crafter slot holds an item, matching how a
                    // crafter needs a full grid.
                    if (!resultStack.isEmpty() && crafterHasNoEmptySlots(craftsource)) {
                        BlockPos pos = craftsource.getBlockPos();
                        BlockState state = craftsource.getBlockState();
                        // Six ticks of crafting state, as a crafter shows after it fires.
                        craftsource.setCraftingTicksRemaining(6);
                        resultStack.onCraftedBySystem(level);
                        // The result goes first, then each non-empty remainder. In center mode the
                        // result avoids slot 4 and the remainders go only to slot 4.
                        transferCraftingItems(serverLevel, pos, craftsource, resultStack, state, holder, dest, center, false);
                        for (ItemStack remainder : holder.value().getRemainingItems(craftingInput)) {
                            if (!remainder.isEmpty()) {
                                transferCraftingItems(serverLevel, pos, craftsource, remainder, state, holder, dest, center, true);
                            }
                        }
                        // One of each ingredient is used up after delivery, whether or not
                        // everything fitted in the hopper.
                        craftsource.getItems().forEach((rawstack) -> {
                            if (!rawstack.isEmpty()) {
                                rawstack.shrink(1);
                            }
                        });
                        craftsource.setChanged();
                        flag = true;
                    }
                }
                else if (extractInvalidRecipe && crafterHasNoEmptySlots(craftsource)) {
                    // With no recipe, one item from each filled crafter slot is pulled into slot
                    // 4. A crafter slot shrinks only when its item fully fits.
                    for (int i = 0; i < 9; i++) {
                        ItemStack invalidStack = craftsource.getItem(i);
                        if (!invalidStack.isEmpty()) {
                            ItemStack stack = addItem(craftsource, dest, invalidStack.copyWithCount(1), Direction.UP, 4);
                            if (stack.isEmpty()) {
                                invalidStack.shrink(1);
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        else {
            for (int i : getGoldFromRegularIndex(handlerSource, dest, false)) {
                for(int j = 0; j < handlerSource.getSlots() && !flag; ++j) {
                    flag = getStack(handlerSource, (Hopper)dest, j, i);
                }
            }
        }

        return flag;
    }

    /**
     * Delivers a crafted stack in three stages: into the hopper, then into whatever the crafter
     * faces, then dropped as an item. Each stage only gets what the earlier one left over.
     */
    public static void transferCraftingItems(ServerLevel level, BlockPos pos, CrafterBlockEntity crafter, ItemStack stack, BlockState state, RecipeHolder<?> recipe, Container dest, boolean center, boolean remaind) {
        Direction direction = Direction.DOWN;
        ItemStack remaining = stack.copy();
        outer:
        while(!remaining.isEmpty()) {
            int countBefore = remaining.getCount();
            for(int i : getMinStackIndex(dest)) {
                // In center mode a result may not enter slot 4 and a remainder may only enter slot
                // 4. Outside center mode any slot is allowed.
                if (!center || (remaind || i != 4) && (!remaind || i == 4))
                    if ((remaining = addItem(crafter, dest, remaining, direction.getOpposite(), i)).isEmpty()) {
                        break;
                    }
            }
            if (countBefore == remaining.getCount()) {
                break;
            }
        }
        // Later stages follow the crafter's facing, not the hopper below it.
        direction = state.getValue(BlockStateProperties.ORIENTATION).front();
        if (!remaining.isEmpty()) {
            ContainerOrHandler containerOrHandler = HopperBlockEntity.getContainerOrHandlerAt(level, pos.relative(direction), direction.getOpposite());
            Container container = containerOrHandler.container();
            // A crafter target, or a stack larger than the target allows per slot, is fed one item
            // at a time. It stops at the first item that does not fit.
            if (container != null && (container instanceof CrafterBlockEntity || stack.getCount() > container.getMaxStackSize(stack))) {
                while(!remaining.isEmpty()) {
                    ItemStack single = remaining.copyWithCount(1);
                    ItemStack notInserted = HopperBlockEntity.addItem(crafter, container, single, direction.getOpposite());
                    if (!notInserted.isEmpty()) {
                        break;
                    }
                    remaining.shrink(1);
                }
            }
            else if (!containerOrHandler.isEmpty()) {
                int countBefore;
                // Other targets take the stack in bulk until a pass makes no progress. An item
                // handler is used when there is no container.
                do {
                    if (remaining.isEmpty()) {
                        break;
                    }

                    countBefore = remaining.getCount();
                    if (container != null) {
                        remaining = HopperBlockEntity.addItem(crafter, container, remaining, direction.getOpposite());
                    }
                    else {
                        remaining = ItemHandlerHelper.insertItem(containerOrHandler.itemHandler(), remaining, false);
                    }
                } while (countBefore != remaining.getCount());
            }
        }

        // Anything still left is dropped in front of the crafter, 0.7 blocks from its centre.
        if (!remaining.isEmpty()) {
            Vec3 center3 = Vec3.atCenterOf(pos);
            Vec3 spawnPos = center3.relative(direction, 0.7);
            DefaultDispenseItemBehavior.spawnItem(level, remaining, 6, direction, spawnPos);

            // Players within a 17-block cube around the crafter get the recipe-crafted trigger.
            // This runs only on this drop path.
            for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, AABB.ofSize(center3, 17.0, 17.0, 17.0))) {
                CriteriaTriggers.CRAFTER_RECIPE_CRAFTED.trigger(player, recipe.id(), crafter.getItems());
            }

            level.levelEvent(1049, pos, 0);
            level.levelEvent(2010, pos, direction.get3DDataValue());
        }
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
        // Nothing moves into a destination that is already full.
        if (isFull(handlerDest)) return false;
        boolean flag = false;

        // Golden hoppers, golden hopper minecarts and crafters keep the slot layout: slot i goes
        // to slot i. Only the fullest slots that can move are sent.
        if (dest instanceof GoldenHopperBlockEntity || dest instanceof CrafterBlockEntity || dest instanceof GoldenHopperMinecartEntity) {
            for (int i : getGoldToGoldIndex(this, handlerDest)) {
                if (putStack(this, dest, handlerDest, i, i, 1)) {
                    flag = true;
                }
            }
        }
        else {
            flag = handleDestOthers(dest, handlerDest);
        }
        return flag;
    }

    public boolean handleDestOthers(Object dest, IItemHandler handlerDest) {
        boolean flag = false;
        // A chest gets one item from every item slot per call, each into the chest slot of the
        // same index.
        if (dest instanceof ChestBlockEntity) {
            for (int i = 0; i < getContainerSize() - 1; i++) {
                if (putStack(this, dest, handlerDest, i, i, 1)) {
                    flag = true;
                }
            }
        }
        else if (dest instanceof DispenserBlockEntity) {
            for (int i : getGoldToGoldIndex(this, handlerDest)) {
                if (putStack(this, dest, handlerDest, i, i, 1)) {
                    flag = true;
                }
            }
        }
        else {
            // Other destinations get one item from the fullest movable slots, into whichever of
            // their slots accepts it (index -1).
            for (int i : getGoldtoRegularIndex(this, handlerDest)) {
                if (putStack(this, dest, handlerDest, i, -1, 1)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public static List<Integer> getGoldFromGoldIndex(IItemHandler handlerSource, Container hopperDest, int treshold, boolean flag) {
        List<Integer> indexList = new ArrayList<Integer>();
        // Default rule: among the nine slots whose item can go to the same destination slot, pick
        // those with the highest source count. The count never falls below the threshold. With
        // threshold 0 and counts 5,5,2, slots 0 and 1 are picked.
        if (!flag) {
            boolean[] transferPossible = new boolean[9];
            int max = treshold;
            for (int i = 0; i < 9; i++) {
                ItemStack stackSource = handlerSource.getStackInSlot(i);
                ItemStack extractItem = handlerSource.extractItem(i, 1, true);
                if (!extractItem.isEmpty()) {
                    ItemStack destStack = hopperDest.getItem(i);
                    if (canTransferOut(i, hopperDest, extractItem, destStack)) {
                        transferPossible[i] = true;
                        if (stackSource.getCount() > max) {
                            max = stackSource.getCount();
                        }
                    }
                }
            }
            for (int i = 0; i < 9; i++) {
                if (transferPossible[i] && handlerSource.getStackInSlot(i).getCount() == max) {
                    indexList.add(i);
                }
            }
        } else {
            for (int i = 0; i < 9; i++) {
                ItemStack stackSource = handlerSource.getStackInSlot(i);
                ItemStack destStack = hopperDest.getItem(i);
                if (canTransferOut(i, hopperDest, stackSource, destStack)) {
                    // Alternate rule: threshold 1 sends while the destination holds fewer,
                    // threshold 2 sends while the source keeps more than one. Threshold 0 sends
                    // anything, and any other threshold sends only full stacks.
                    if (treshold == 1 && destStack.getCount() < stackSource.getCount()) {
                        indexList.add(i);
                    }
                    else if (treshold == 2 && stackSource.getCount() > 1){
                        indexList.add(i);
                    }
                    else if (stackSource.getCount() >= stackSource.getMaxStackSize() || treshold == 0){
                        indexList.add(i);
                    }
                }
            }
        }
        return indexList;
    }

    //Source -> Center == 4
    public static List<Integer> getGoldFromRegularIndex(IItemHandler handlerSource, Container hopperDest, boolean center) {
        List<Integer> indexList = new ArrayList<Integer>();
        boolean[] transferPossible = new boolean[hopperDest.getContainerSize() - 1];
        int min = hopperDest.getMaxStackSize();
        for (int i = 0; i < 9; i++) {
            // In center mode slot 4 is left out because it is fed separately.
            if (center && i == 4) continue;
            ItemStack stackDest = hopperDest.getItem(i);
            for (int j = 0; j < handlerSource.getSlots(); j++) {
                ItemStack extractItem = handlerSource.extractItem(j, 1, true);
                if (!extractItem.isEmpty()) {
                    if (canTransferOut(i, hopperDest, extractItem, stackDest)) {
                        transferPossible[i] = true;
                        if (stackDest.getCount() < min) {
                            min = stackDest.getCount();
                        }
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < 9; i++) {
            if (transferPossible[i] && hopperDest.getItem(i).getCount() == min) {
                indexList.add(i);
            }
        }
        Collections.shuffle(indexList);
        return indexList;
    }

    // Source = Hopper -> Dest = Hopper / Crafter
    public static List<Integer> getGoldToGoldIndex(Container hopperSource, IItemHandler handlerDest) {
        List<Integer> indexList = new ArrayList<Integer>();
        boolean[] transferPossible = new boolean[9];
        int max = 0;
        for (int i = 0; i < 9; i++) {
            ItemStack stackDest = handlerDest.getStackInSlot(i);
            ItemStack stackSource = hopperSource.getItem(i);
            if (canTransferOut(i, handlerDest, stackSource, stackDest)) {
                transferPossible[i] = true;
                if (stackSource.getCount() > max) {
                    max = stackSource.getCount();
                }
            }
        }
        for (int i = 0; i < hopperSource.getContainerSize() - 1; i++) {
            if (transferPossible[i] && hopperSource.getItem(i).getCount() == max) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    /**
     * A source slot counts if any destination slot accepts it. Of those, the fullest non-empty
     * slots are returned.
     */
    public static List<Integer> getGoldtoRegularIndex(Container hopperSource, IItemHandler handlerDest) {
        List<Integer> indexList = new ArrayList<Integer>();
        boolean[] transferPossible = new boolean[9];
        int max = 0;
        for (int i = 0; i < 9; i++) {
            ItemStack stackSource = hopperSource.getItem(i);
            if (stackSource.isEmpty()) {
                continue;
            }
            for (int j = 0; j < handlerDest.getSlots(); j++) {
                ItemStack stackDest = handlerDest.getStackInSlot(j);
                if (canTransferOut(j, handlerDest, stackSource, stackDest)) {
                    transferPossible[i] = true;
                    if (stackSource.getCount() > max) {
                        max = stackSource.getCount();
                    }
                    break;
                }
            }
        }
        for (int i = 0; i < 9; i++) {
            if (transferPossible[i] && hopperSource.getItem(i).getCount() == max) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    /**
     * Returns the least-filled of the first nine destination slots that accept some non-empty
     * source item. The minimum starts at slot 0's limit.
     */
    public static List<Integer> getRegulartoGoldIndex(Container hopperSource, IItemHandler handlerDest) {
        List<Integer> indexList = new ArrayList<Integer>();
        boolean[] transferPossible = new boolean[handlerDest.getSlots()];
        int min = handlerDest.getSlotLimit(0);
        for (int i = 0; i < 9; i++) {
            ItemStack stackDest = handlerDest.getStackInSlot(i);
            for (int j = 0; j < hopperSource.getContainerSize(); j++) {
                ItemStack stackSource = hopperSource.getItem(j);
                if (!stackSource.isEmpty() && canTransferOut(i, handlerDest, stackSource, stackDest)) {
                    transferPossible[i] = true;
                    if (stackDest.getCount() < min) {
                        min = stackDest.getCount();
                    }
                    break;
                }
            }
        }
        for (int i = 0; i < handlerDest.getSlots(); i++) {
            if (transferPossible[i] && handlerDest.getStackInSlot(i).getCount() == min) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    @Override
    public int getMaxTeleportDistance() {
        return 8;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Marks the block changed after a client update so that dependants refresh.
     */
    @Override
    public void onDataPacket(@NotNull Connection net, ValueInput valueInput) {
        super.onDataPacket(net, valueInput);
        setChanged();
    }


    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider provider) {
        return this.saveWithoutMetadata(provider);
    }

    public void clearContent() {
    }

    /**
     * Slot 9 counts in the fill sum. Disabled slots come off the divisor, so they make the hopper
     * read fuller. Any non-zero fill gives at least 1.
     */
    public int getRedstoneSignal() {
        float fullness = 0.0F;
        int effectiveContainerSize = this.getContainerSize();

        for(int i = 0; i < this.getContainerSize(); ++i) {
            ItemStack itemstack = this.getItem(i);
            if (this.isSlotDisabled(i)) --effectiveContainerSize;
            if (!itemstack.isEmpty()) {
                fullness += (float)itemstack.getCount() / (float)this.getMaxStackSize(itemstack);
            }
        }

        fullness /= effectiveContainerSize;
        return Mth.lerpDiscrete(fullness, 0, 15);
    }

    /**
     * Disabled slots may stay empty; every enabled slot must hold an item.
     */
    private static boolean crafterHasNoEmptySlots(CrafterBlockEntity source) {
        for(int i = 0; i < source.getContainerSize(); ++i) {
            if (source.getItem(i).isEmpty() && !source.isSlotDisabled(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only on the server with an empty input, or with an input that has no recipe or gives an
     * empty result. It is always false on the client.
     */
    private static boolean furnaceNoValidRecipe(Level level, AbstractFurnaceBlockEntity furnace) {
        if (level instanceof ServerLevel serverLevel) {
            boolean hasNoRecipe = true;
            ItemStack input = furnace.getItem(0);
            if (!input.isEmpty()) {
                SingleRecipeInput singleInput = new SingleRecipeInput(input);
                RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> quickCheck = RecipeManager.createCheck(getFurnaceRecipeType(furnace));
                RecipeHolder<? extends AbstractCookingRecipe> holder = quickCheck.getRecipeFor(singleInput, serverLevel).orElse(null);
                if (holder != null) {
                    ItemStack result = holder.value().assemble(singleInput, level.registryAccess());
                    if (!result.isEmpty()) {
                        hasNoRecipe = false;
                    }
                }
            }
            return hasNoRecipe;
        }
        return false;
    }

    private static RecipeType<? extends AbstractCookingRecipe> getFurnaceRecipeType(AbstractFurnaceBlockEntity furnace) {
        if (furnace instanceof SmokerBlockEntity) {
            return RecipeType.SMOKING;
        }
        if (furnace instanceof BlastFurnaceBlockEntity) {
            return RecipeType.BLASTING;
        }
        if (furnace instanceof FurnaceBlockEntity) {
            return RecipeType.SMELTING;
        }
        return null;
    }
}
