package net.dramelor.extendeditemtransport.block.entity.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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

/**
 * Slots 0 to 8 hold items; slot 9 is the control slot that the transfer code reads for
 * redstone or a redstone torch.
 */
public class GoldenHopperBlockEntity extends AbstractHopperBlockEntity implements WorldlyContainer {

    /**
     * Each group holds a single slot index; the first entry is a fresh one-element array, so it is
     * group {0}.
     */
    public static final int[][] slotGroup = {new int[1], {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}};

    // This will hold the indices of all the inventory slots sorted by ascending item count.
    // This allows for insertion algorithms to quickly find slots based on the amount of items they contain.
    private static int[] minSortetSlots = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * The size argument 10 counts the nine item slots plus control slot 9.
     */
    protected GoldenHopperBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {
        super(build,
                10,
                pos,
                state,
                9);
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
     * Returns a value from min to max, both included: (2, 4) gives 2, 3 or 4. Returns -1 when min
     * >= max, but the shuffle below only calls it with low < i.
     */
    private static int getIntRandom(int min, int max) {
        if (min < max) {
            Random r = new Random();
            return r.nextInt((max - min) + 1) + min;
        }
        return -1;
    }

    /**
     * The order is rebuilt before the removal, so it reflects counts from before the item leaves.
     */
    @Override
    public @NotNull ItemStack removeItem(int index, int count) {
        // The order is refreshed before the removal, so it reflects counts from just before this
        // call.
        minSortetSlots = getMinStackIndex(this);
        return super.removeItem(index, count);
    }

    @Override
    public void setItem(int index, @NotNull ItemStack stack) {
        // The order is rebuilt after the store, so it sees the new count.
        super.setItem(index, stack);
        // The order is refreshed after the write, so the next face query sees the new counts.
        minSortetSlots = getMinStackIndex(this);
    }

    /**
     * Scans only slots 0 to 8, leaving out control slot 9. Returns the first matching slot, or -1
     * if none matches.
     */
    protected int getSlotContainsItem(Item item) {
        for (int i = 0; i < this.getContainerSize() - 1; i++) {
            if (this.getItem(i).getItem().equals(item)) return i;
        }
        return -1;
    }

    /**
     * Sorts a Container by increasing stack size, and randomize stacks with equal size
     *
     * @param container The container to sort
     * @return An array containing the sorted slot indices
     */
    public static int[] getMinStackIndex(Container container) {
        // This sorts a copy of the last order and returns it, so a later sort leaves the order
        // a caller is holding as it was.
        int[] indexList = minSortetSlots.clone();
        // First sort by stack size
        boolean sort;
        // Bubble sort that repeats full passes until one pass makes no swap. With nine entries
        // this stays cheap.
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
        } while (!sort);

        // second randomize stacks with equal size
        int low = 0;
        // Runs of slots with equal counts are shuffled. A run is closed when the next count
        // differs, or at the last slot, where -1 stands for the next count; low marks where the
        // current run starts.
        for (int i = 0; i < indexList.length; i++) {
            int count1 = container.getItem(indexList[i]).getCount();
            int count2 = i + 1 < indexList.length ? container.getItem(indexList[i + 1]).getCount() : -1;
            // Example: counts sorted as 0,0,0,5. At i = 2 the count changes, so positions 0 and 1
            // get random swaps inside 0..2, and low moves to 3.
            if (count1 != count2) {
                //a list with according size has appeared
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
     * Get the Slots with items of maximum stack size.<br>
     * Slots can be stacked, and slots with max size.
     *
     * @return a list with the indexes for the slots containing max stacksize items
     */
    public List<Integer> getSlotOverflow() {
        // Only stackable items at their own maximum count qualify. An unstackable item (maximum 1)
        // never counts as overflowing.
        List<Integer> indexList = new ArrayList<>();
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
        // Looking up the neighbour needs a level, so this is only meaningful once the entity has
        // been placed.
        assert this.level != null;
        // look up the neighbouring block entity on this side
        BlockEntity tile = this.level.getBlockEntity(this.worldPosition.relative(side));
        // check if its no hopper, and if that the case give the slots back
        if (!(tile instanceof HopperBlockEntity)) return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

        //check if the neighbouring hopper is not below

        if (side != Direction.DOWN) {
            // A hopper above or beside this one sees the slots emptiest first. Inserting hoppers
            // therefore fill the least filled slots first.
            minSortetSlots = getMinStackIndex(this);
            return minSortetSlots;
        }

        // A hopper below may only pull full stackable stacks. If there are none, this returns an
        // empty array and nothing can be pulled.
        List<Integer> indexList = getSlotOverflow();
        int[] index = new int[indexList.size()];
        for (int i = 0; i < index.length; i++) {
            index[i] = indexList.get(i);
        }
        return index;

    }

    @Override
    public boolean canPlaceItemThroughFace(int index, @NotNull ItemStack stack, Direction side) {
        // Control slot 9 can never be filled through a face. Disabled slots are refused as well.
        return index != 9 && !this.isSlotDisabled(index);
    }

    @Override
    public boolean canTakeItemThroughFace(int index, @NotNull ItemStack stack, @NotNull Direction side) {
        // Control slot 9 can never be emptied through a face either.
        return index != 9 && !this.isSlotDisabled(index);
    }

    @Override
    protected boolean suckBlocked() {
        // Redstone in control slot 9 stops this hopper from pulling items.
        ItemStack specialStack = this.getItem(9);
        return !specialStack.isEmpty() && specialStack.getItem() == Items.REDSTONE;
    }

    /**
     * Pulls items from source into the golden hopper dest. Returns true if anything moved. Dest
     * must hold control slot 9.
     */
    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
        boolean flag = false;
        ItemStack specialStack = dest.getItem(9);
        // Redstone in dest's control slot blocks every pull, whatever the source is.
        if (!specialStack.isEmpty() && specialStack.getItem() == Items.REDSTONE) return false;
        // A golden source keeps the slot layout, so slot i feeds slot i.
        if ((source instanceof GoldenHopperBlockEntity) || (source instanceof GoldenHopperMinecartEntity)) {
            boolean byThreshold = true;
            int treshold = 0;
            int amount = 1;

            // When the source is also a DiamondHopperBlockEntity or NetherritHopperBlockEntity,
            // only full stacks are taken (threshold 64). Otherwise the fullest transferable slots
            // are taken.
            if ((source instanceof DiamondHopperBlockEntity) || (source instanceof NetherritHopperBlockEntity)) {
                treshold = 64;
            } else {
                byThreshold = false;
            }
            // Golden to golden keeps slot positions: source slot i always feeds dest slot i, one
            // item at a time.
            for (int i : getGoldFromGoldIndex(handlerSource, dest, treshold, byThreshold)) {
                ItemStack destStack = dest.getItem(i);
                ItemStack extractItem = handlerSource.extractItem(i, amount, false);
                // An empty destination takes the extracted stack as is. Otherwise its own stack
                // grows by what was really extracted.
                if (destStack.isEmpty()) {
                    dest.setItem(i, extractItem);
                } else {
                    destStack.grow(extractItem.getCount());
                    dest.setItem(i, destStack);
                }
                flag = true;
            }
        } else if (source instanceof CopperHopperBlockEntity) {
            // The copper source is also mapped slot for slot, one item per slot, as long as dest
            // accepts it and still has room.
            for (int i = 0; i < handlerSource.getSlots(); i++) {
                ItemStack extractItem = handlerSource.extractItem(i, 1, true);
                if (!(extractItem.isEmpty())) {
                    ItemStack destStack = dest.getItem(i);
                    //check if dropping the item on the selected slot is possible
                    if (dest.canPlaceItem(i, extractItem)) {
                        //next check for an empty or stackable slot
                        //chest behaviour, stack max is Inventory Stack Max and Item Stack Max
                        if (destStack.isEmpty() || (destStack.getCount() < destStack.getMaxStackSize() && destStack.getCount() < dest.getMaxStackSize() && ItemStack.isSameItemSameComponents(extractItem, destStack))) {
                            // This repeats the simulated extraction for real, only after the room
                            // check has passed.
                            extractItem = handlerSource.extractItem(i, 1, false);
                            if (destStack.isEmpty()) {
                                dest.setItem(i, extractItem);
                            } else {
                                destStack.grow(1);
                                dest.setItem(i, destStack);
                            }
                            dest.setChanged();
                            flag = true;
                        }
                    }
                }
            }
        } else {
            flag = handleSourceOthers(source, handlerSource, dest, false, false);
        }


        return flag;
    }

    /**
     * Pulls from a source that is not a golden or copper hopper. center keeps the crafter's and
     * furnace's main output out of slot 4, which only gets furnace fuel-slot items or crafting
     * leftovers. extractInvalidRecipe also pulls inputs that no recipe can use. Dest is cast to
     * Hopper; it is a hopper block entity or a golden hopper minecart.
     */
    public static boolean handleSourceOthers(Object source, IItemHandler handlerSource, Container dest, boolean center, boolean extractInvalidRecipe) {


        boolean flag = false;

        ItemStack specialStack = dest.getItem(9);

        // A redstone torch in the control slot turns on suck mode. In that mode a chest is not
        // mapped slot for slot and falls through to the generic branch.
        boolean suckMode = !specialStack.isEmpty() && specialStack.getItem() == Items.REDSTONE_TORCH;

        Level level = dest instanceof GoldenHopperMinecartEntity cart ? cart.level() : ((AbstractHopperBlockEntity) dest).getLevel();

        // Chest slots map by column: dest slot i takes from source slots i, i+9, i+18 and so on.
        // With 27 chest slots, dest slot 0 is fed by 0, 9 and 18.
        if ((source instanceof ChestBlockEntity) && !suckMode) {
            for (int i = 0; i < dest.getContainerSize() - 1; i++) {   // go through every destination slot
                for (int j = 0; j < (handlerSource.getSlots() / 9); j++) {
                    flag = getStack(handlerSource, (Hopper) dest, (i + 9 * j), i) || flag;
                }
            }
        } else if (source instanceof DispenserBlockEntity) {
            // only a golden hopper destination pulls from a dispenser, each source slot into the same destination slot
            if (dest instanceof GoldenHopperBlockEntity) {
                for (int i = 0; i < dest.getContainerSize() - 1; i++) { // go through every destination slot
                    flag = getStack(handlerSource, (Hopper) dest, i, i) || flag;
                }
            }
        } else if (source instanceof AbstractFurnaceBlockEntity) {
            // This is only worked out when invalid inputs should be pulled. It is always false on
            // the client side.
            boolean noRecipe = extractInvalidRecipe && furnaceNoValidRecipe(level, (AbstractFurnaceBlockEntity) source);

            // Source index 0 is read from every selected emptiest slot. Index 1 is read only when
            // not in center mode.
            for (int i : getGoldFromRegularIndex(handlerSource, dest, center)) {
                // getstack from source slot 0
                if (getStack(handlerSource, (Hopper) dest, 0, i)) {
                    flag = true;
                }
                // getstack from source slot 1 (only if not in center mode)
                if (!center) {
                    flag = getStack(handlerSource, (Hopper) dest, 1, i) || flag;
                    if (noRecipe) {
                        // The UP-side wrapper gives access to the furnace input, so an input that
                        // cannot be cooked is taken back out.
                        SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity) source, Direction.UP);
                        flag = getStack(wrapper, (Hopper) dest, 0, i) || flag;
                    }
                }
            }

            // In center mode, index 1 and any input that cannot be cooked go only into slot 4.
            if (center) {
                flag = getStack(handlerSource, (Hopper) dest, 1, 4) || flag;
                if (noRecipe) {
                    SidedInvWrapper wrapper = new SidedInvWrapper((AbstractFurnaceBlockEntity) source, Direction.UP);
                    flag = getStack(wrapper, (Hopper) dest, 0, 4) || flag;
                }
            }

        } else if (source instanceof CrafterBlockEntity craftsource) {
            // Recipe lookup needs the server level, so crafters are never handled on the client.
            if (level instanceof ServerLevel serverlevel) {
                CraftingInput craftinginput = craftsource.asCraftInput();
                Optional<RecipeHolder<CraftingRecipe>> optional = CrafterBlock.getPotentialResults(serverlevel, craftinginput);
                if (optional.isPresent()) {
                    RecipeHolder<CraftingRecipe> recipeholder = optional.get();
                    ItemStack resultStack = recipeholder.value().assemble(craftinginput, level.registryAccess());
                    //next check if a transfer is possible
                    //at first check for recipe, empty slots not allowed
                    if (!(resultStack.isEmpty()) && crafterHasNoEmptySlots(craftsource)) {
                        BlockPos pos = craftsource.getBlockPos();
                        BlockState state = craftsource.getBlockState();
                        // The 6 ticks of crafting time are set before the output moves out. It is
                        // the same value used for the animation of a vanilla crafter.
                        craftsource.setCraftingTicksRemaining(6);
                        resultStack.onCraftedBySystem(level);
                        //first transfer the crafting result
                        transferCraftingItems(serverlevel, pos, craftsource, resultStack, state, recipeholder, dest, center, false);

                        //then transfer the recipe's remaining items
                        for (ItemStack remainstack : recipeholder.value().getRemainingItems(craftinginput)) {
                            if (!remainstack.isEmpty()) {
                                transferCraftingItems(serverlevel, pos, craftsource, remainstack, state, recipeholder, dest, center, true);
                            }
                        }
                        // This uses up one item from each non-empty grid slot after the result and
                        // leftovers have moved.
                        craftsource.getItems().forEach(rawstack -> {
                            if (!rawstack.isEmpty()) {
                                rawstack.shrink(1);
                            }
                        });
                        craftsource.setChanged();
                        flag = true;
                    }
                } else if (extractInvalidRecipe && crafterHasNoEmptySlots(craftsource)) {
                    // extract 1 item from each slot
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
        } else {
            // The generic source stops after the first successful transfer. Once flag is true the
            // inner loop no longer runs for any later dest slot, so at most one item moves per
            // call.
            for (int i : getGoldFromRegularIndex(handlerSource, dest, false)) {
                int j = 0;
                while (j < handlerSource.getSlots() && !flag) {
                    flag = getStack(handlerSource, (Hopper) dest, j, i);
                    j++;
                }
            }
        }
        return flag;
    }

    /**
     * Spreads stack across dest, emptiest slots first. Whatever does not fit goes to
     * regularyCrafterDispense. The caller's stack is never changed, because only a copy is used.
     */
    public static void transferCraftingItems(ServerLevel level, BlockPos pos, CrafterBlockEntity crafter, ItemStack stack, BlockState state, RecipeHolder<?> recipe, Container dest, boolean center, boolean remaind) {
        Direction direction = Direction.DOWN;
        ItemStack itemstack = stack.copy();
        while (!itemstack.isEmpty()) {
            int i = itemstack.getCount();
            int[] minStackIndex = getMinStackIndex(dest);
            for (int j : minStackIndex) {
                // In center mode the crafting result skips slot 4, and leftover items (remaind) go
                // only to slot 4.
                if (center && (!remaind && j == 4 || remaind && j != 4)) {
                    continue;
                }
                itemstack = addItem(crafter, dest, itemstack, direction.getOpposite(), j);
                if (itemstack.isEmpty()) {
                    break;
                }
            }
            // Stops when a whole pass placed nothing, so a full dest cannot loop forever.
            if (i == itemstack.getCount()) {
                break;
            }
        }
        regularyCrafterDispense(level, pos, state, crafter, itemstack, stack, recipe);
    }

    // as crafter dispense but please no algorithm
    public static void regularyCrafterDispense(Level level, BlockPos pos, BlockState state, CrafterBlockEntity crafter, ItemStack stackcopy, ItemStack stack, RecipeHolder<?> recipe) {
        // Output goes through the crafter's front face, taken from its orientation property.
        Direction direction = state.getValue(BlockStateProperties.ORIENTATION).front();
        if (!stackcopy.isEmpty()) {
            ContainerOrHandler containerOrHandler = HopperBlockEntity.getContainerOrHandlerAt(level, pos.relative(direction), direction.getOpposite());
            Container container = containerOrHandler.container();
            // A crafter target, or a stack bigger than the target's limit, is inserted one item at
            // a time. It stops at the first item that is refused.
            if (container != null && (container instanceof CrafterBlockEntity || stack.getCount() > container.getMaxStackSize(stack))) {
                while (!stackcopy.isEmpty()) {
                    ItemStack singleStack = stackcopy.copyWithCount(1);
                    ItemStack leftover = HopperBlockEntity.addItem(crafter, container, singleStack, direction.getOpposite());
                    if (!leftover.isEmpty()) {
                        break;
                    }
                    stackcopy.shrink(1);
                }
            } else if (!containerOrHandler.isEmpty()) {
                // Other targets take the stack in bulk until a pass makes no progress. An item
                // handler is used when there is no container.
                while (!stackcopy.isEmpty()) {
                    int i = stackcopy.getCount();
                    if (container != null) {
                        stackcopy = HopperBlockEntity.addItem(crafter, container, stackcopy, direction.getOpposite());
                    } else {
                        stackcopy = ItemHandlerHelper.insertItem(containerOrHandler.itemHandler(), stackcopy, false);
                    }
                    // Stops once an insert moves nothing.
                    if (i == stackcopy.getCount()) {
                        break;
                    }
                }
            }
        }
        // Whatever is left is dropped 0.7 blocks in front of the crafter. Players inside a
        // 17-block cube around it get the recipe-crafted trigger, and two level events play at the
        // crafter.
        if (!stackcopy.isEmpty()) {
            Vec3 vec3 = Vec3.atCenterOf(pos);
            Vec3 vec31 = vec3.relative(direction, 0.7);
            DefaultDispenseItemBehavior.spawnItem(level, stackcopy, 6, direction, vec31);
            // Players within a 17-block cube around the crafter get the recipe-crafted trigger.
            // This runs only on this drop path.
            for (ServerPlayer serverplayer : level.getEntitiesOfClass(ServerPlayer.class, AABB.ofSize(vec3, 17.0, 17.0, 17.0))) {
                CriteriaTriggers.CRAFTER_RECIPE_CRAFTED.trigger(serverplayer, recipe.id(), crafter.getItems());
            }
            level.levelEvent(1049, pos, 0);
            level.levelEvent(2010, pos, direction.get3DDataValue());
        }
    }

    /**
     * Pushes from this hopper into dest, one item per chosen slot. Returns true if anything moved.
     */
    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
        boolean flag = false;
        // Golden hoppers, golden hopper minecarts and crafters keep the slot layout: slot i goes
        // to slot i. Only the fullest slots that can move are sent.
        if ((dest instanceof GoldenHopperBlockEntity) || (dest instanceof CrafterBlockEntity) || (dest instanceof GoldenHopperMinecartEntity)) {
            //move items from the fullest transferable slots into the same destination slots
            for (int i : getGoldToGoldIndex(this, handlerDest)) {
                if (putStack(this, dest, handlerDest, i, i, 1)) {
                    flag = true;
                }
            }
        } else if (dest instanceof CopperHopperBlockEntity) {
            // A copper target is fed slot for slot from every slot 0 to 8, whatever their counts.
            for (int i = 0; i < 9; i++) {
                if (putStack(this, dest, handlerDest, i, i, 1)) {
                    flag = true;
                }
            }
        } else {
            flag = handleDestOthers(dest, handlerDest);
        }
        return flag;
    }

    public boolean handleDestOthers(Object dest, IItemHandler handlerDest) {
        boolean flag = false;
        if (dest instanceof ChestBlockEntity) {   // go through every destination slot
            for (int i = 0; i < this.getContainerSize() - 1; i++) {
                if (putStack(this, dest, handlerDest, i, i, 1)) {
                    flag = true;
                }
            }
        } else if (dest instanceof DispenserBlockEntity) {
            for (int i : getGoldToGoldIndex(this, handlerDest)) {
                if (putStack(this, dest, handlerDest, i, i, 1)) {
                    flag = true;
                }
            }
        } else {
            // For other targets the dest slot index is -1, so putStack picks the place.
            for (int i : getGoldtoRegularIndex(this, handlerDest)) {
                if (putStack(this, dest, handlerDest, i, -1, 1)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public static List<Integer> getGoldFromGoldIndex(IItemHandler handlerSource, Container hopperDest, int treshold, boolean byThreshold) {
        List<Integer> indexList = new ArrayList<>();
        // Mode without byThreshold: only slots whose count equals the highest transferable count are
        // chosen. The start value treshold sets a lower limit. With threshold 0, slots with 5, 5
        // and 3 items give the two 5-item slots.
        if (!byThreshold) { // pick only the fullest transferable slots
            boolean[] transferPossible = new boolean[9];
            int max = treshold;

            // Total stack outperforms all others
            for (int i = 0; i < 9; i++) {
                ItemStack stackSource = handlerSource.getStackInSlot(i);
                ItemStack extractItem = handlerSource.extractItem(i, 1, true);
                if (!(extractItem.isEmpty())) {
                    // next check if there is enough capacity to underline if that is possible to transfer into the slot or not
                    ItemStack destStack = hopperDest.getItem(i);
                    if (canTransferOut(i, hopperDest, extractItem, destStack)) {
                        transferPossible[i] = true;
                        if (stackSource.getCount() > max) {
                            max = stackSource.getCount();
                        }
                    }
                }
            }
            // Several slots with the same top count are all returned, in index order.
            for (int i = 0; i <= 8; i++) {
                if (transferPossible[i] && handlerSource.getStackInSlot(i).getCount() == max) {
                    indexList.add(i);
                }
            }
        } else {
            // Mode with byThreshold: threshold 1 takes slots where the source holds more than dest;
            // threshold 2 takes slots with more than one item; any other value takes only full
            // stacks, and 0 takes every transferable slot.
            for (int i = 0; i < 9; i++) {
                // check if there is enough capacity to underline if that is possible to transfer into the slot or not
                ItemStack stackSource = handlerSource.getStackInSlot(i);
                ItemStack destStack = hopperDest.getItem(i);
                if (canTransferOut(i, hopperDest, stackSource, destStack)) {
                    // Alternate rule: threshold 1 sends while the destination holds fewer,
                    // threshold 2 sends while the source keeps more than one. Threshold 0 sends
                    // anything, and any other threshold sends only full stacks.
                    if (treshold == 1 && destStack.getCount() < stackSource.getCount()) {
                        indexList.add(i);
                    } else if (treshold == 2 && stackSource.getCount() > 1) {
                        indexList.add(i);
                    } else if (stackSource.getCount() >= stackSource.getMaxStackSize() || treshold == 0) {
                        indexList.add(i);
                    }

                }
            }
        }
        return indexList;
    }

    //Source -> Center == 4
    public static List<Integer> getGoldFromRegularIndex(IItemHandler handlerSource, Container hopperDest, boolean center) {
        List<Integer> indexList = new ArrayList<>();
        // The array size comes from dest minus its control slot, so dest must have at least 10
        // slots for the index 0 to 8 loops.
        boolean[] transferPossible = new boolean[hopperDest.getContainerSize() - 1];
        // The minimum starts at dest's stack limit. The emptiest dest slots that some source slot
        // can feed are chosen, and ties are shuffled.
        int min = hopperDest.getMaxStackSize();
        for (int i = 0; i < 9; i++) { // whatever your source is respect all gold slots
            // In center mode slot 4 is never chosen here, because it is kept for fuel and
            // leftovers.
            if (!center || i != 4) {
                //look to the gold destination stack
                ItemStack stackDest = hopperDest.getItem(i);
                //go through all source slots
                for (int j = 0; j < handlerSource.getSlots(); j++) {
                    ItemStack extractItem = handlerSource.extractItem(j, 1, true);
                    // if there are at least one extractable item, check it capacity
                    if (!(extractItem.isEmpty())) {
                        // next check if there is enough capacity to underline if that is possible to transfer into the slot or not
                        if (canTransferOut(i, hopperDest, extractItem, stackDest)) {
                            transferPossible[i] = true;
                            if (stackDest.getCount() < min) {
                                min = stackDest.getCount();
                            }
                            // One usable source slot is enough to mark this dest slot.
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 9; i++) {
            if (transferPossible[i] && hopperDest.getItem(i).getCount() == min) {
                indexList.add(i);
            }
        }
        //shuffle list
        Collections.shuffle(indexList);
        return indexList;
    }

    // Source = Hopper -> Dest = Hopper / Crafter
    public static List<Integer> getGoldToGoldIndex(Container hopperSource, IItemHandler handlerDest) {
        List<Integer> indexList = new ArrayList<>();
        boolean[] transferPossible = new boolean[9];
        // With max starting at 0, an empty source slot can still tie at 0 if canTransferOut allows
        // it.
        int max = 0;

        // chose the source slots with highest amount of items in, but avoid chaotic stacks
        for (int i = 0; i < 9; i++) { // look what is in the destination hopper
            ItemStack stackDest = handlerDest.getStackInSlot(i);
            ItemStack stackSource = hopperSource.getItem(i);
            //if there is any, test if it can be put to that slot
            if (canTransferOut(i, handlerDest, stackSource, stackDest)) {
                transferPossible[i] = true;
                if (stackSource.getCount() > max) {
                    max = stackSource.getCount();
                }
            }
        }
        // Slot 9 is left out by the size - 1 bound.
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
        List<Integer> indexList = new ArrayList<>();
        boolean[] transferPossible = new boolean[9];
        int max = 0;
        // whatever your destination is clearly respect all slots
        for (int i = 0; i < 9; i++) { // look what is in our source stack
            ItemStack stackSource = hopperSource.getItem(i);
            if (!stackSource.isEmpty()) {
                for (int j = 0; j < handlerDest.getSlots(); j++) {// find a possible place for those items
                    ItemStack stackDest = handlerDest.getStackInSlot(j);
                    //if there is any, test if it can be put to that slot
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
        //create index list from the transferable slots with the highest count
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
        List<Integer> indexList = new ArrayList<>();
        boolean[] transferPossible = new boolean[handlerDest.getSlots()];
        // The starting minimum is the limit of dest slot 0, so every dest slot is assumed to share
        // that limit.
        int min = handlerDest.getSlotLimit(0);
        // find a slot matching a possible source slot in need for the smallest stacksize, in order to support stacked items
        for (int i = 0; i < 9; i++) { // whatever your source is clearly respect all slots
            //get the info about the current destination slot
            ItemStack stackDest = handlerDest.getStackInSlot(i);
            //with this, go assume through the whole cycle of possible source slot choices and find the first possible one
            Outerloop:
            {
                // The labelled block only lets the break leave the source search for this dest
                // slot.
                for (int j = 0; j < hopperSource.getContainerSize(); j++) {
                    //look what is in your regular source stack
                    ItemStack stackSource = hopperSource.getItem(j);
                    if (!stackSource.isEmpty() && canTransferOut(i, handlerDest, stackSource, stackDest)) {
                        transferPossible[i] = true;
                        if (stackDest.getCount() < min) {
                            min = stackDest.getCount();
                        }
                        break Outerloop;
                    }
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
        // The maximum reach, in blocks, used by the base hopper class.
        return 8;
    }

    // client synchronisation
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Marks the block changed after a client update so that dependants refresh.
     */
    @Override
    public void onDataPacket(@NotNull Connection connection, ValueInput valueInput) {
        super.onDataPacket(connection, valueInput);
        // The client marks itself changed after a data packet, so an open screen shows the new
        // contents.
        this.setChanged(); // Retrieve changed data from the server to update client screen
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider provider) {
        // The update tag carries the full saved data, including all slots.
        return this.saveWithoutMetadata(provider);
    }

    /**
     * Left empty on purpose, so nothing is removed here.
     */
    public void clearContent() {

    }

    /**
     * Fullness is the average fill ratio over enabled slots, including control slot 9. Example:
     * one full stack and one half stack among 10 enabled slots give (1 + 0.5) / 10 = 0.15, which
     * is then mapped onto 0 to 15.
     */
    public int getRedstoneSignal() {
        float fullness = 0.0f;
        int effectiveContainerSize = this.getContainerSize();
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack itemstack = this.getItem(i);
            if (this.isSlotDisabled(i)) effectiveContainerSize--;
            if (!itemstack.isEmpty()) {
                fullness += (float) itemstack.getCount() / (float) this.getMaxStackSize(itemstack);
            }
        }
        fullness = fullness / effectiveContainerSize;
        return Mth.lerpDiscrete(fullness, 0, 15);
    }

    /**
     * Disabled slots may be empty. An all-disabled grid counts as having no empty slots.
     */
    public static boolean crafterHasNoEmptySlots(CrafterBlockEntity source) {
        for (int i = 0; i < source.getContainerSize(); i++) {
            if (source.getItem(i).isEmpty() && !source.isSlotDisabled(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty input counts as having no recipe. On the client side this always returns false.
     */
    private static boolean furnaceNoValidRecipe(Level level, AbstractFurnaceBlockEntity furnace) {
        if (level instanceof ServerLevel serverlevel) {
            boolean noRecipe = true;
            ItemStack input = furnace.getItem(0);
            if (!input.isEmpty()) {
                SingleRecipeInput singlerecipeinput = new SingleRecipeInput(input);
                RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> quickCheck = RecipeManager.createCheck(getFurnaceRecipeType(furnace));
                RecipeHolder<? extends AbstractCookingRecipe> recipeholder = quickCheck.getRecipeFor(singlerecipeinput, serverlevel).orElse(null);
                if (recipeholder != null) {
                    ItemStack result = (recipeholder.value()).assemble(singlerecipeinput, level.registryAccess());
                    if (!result.isEmpty()) noRecipe = false;
                }
            }
            return noRecipe;
        }
        return false;
    }

    /**
     * Returns null for any furnace type other than smoker, blast furnace or furnace.
     */
    private static RecipeType<? extends AbstractCookingRecipe> getFurnaceRecipeType(AbstractFurnaceBlockEntity furnace) {
        if (furnace instanceof SmokerBlockEntity) {
            return RecipeType.SMOKING;
        } else if (furnace instanceof BlastFurnaceBlockEntity) {
            return RecipeType.BLASTING;
        } else if (furnace instanceof FurnaceBlockEntity) {
            return RecipeType.SMELTING;
        }
        return null;
    }

}
