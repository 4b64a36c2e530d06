/*
 * A nine-slot copper hopper whose transfers map positions in a chain of containers to slot
 * indexes. Pulling picks a strategy by the source's type: golden hoppers and golden minecarts move
 * items slot-to-same-slot, another copper hopper feeds slot i into destination slots at or below
 * i, vanilla hoppers use NeoForge's extract hook, and anything else walks up to nine containers
 * stacked above. Pushing mirrors this along the hopper's facing. Crafter sources are crafted
 * directly into the hopper, using a shared ten-entry recipe cache, and leftovers go to the golden
 * hopper's dispense routine.
 */
package net.dramelor.extendeditemtransport.block.entity.custom;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeCache;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.VanillaInventoryCodeHooks;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.entity.custom.GoldenHopperMinecartEntity;
import net.dramelor.extendeditemtransport.screen.custom.CopperHopperMenu;
import net.dramelor.extendeditemtransport.util.InventoryCodeHooks;

import org.jetbrains.annotations.NotNull;

public class CopperHopperBlockEntity extends AbstractHopperBlockEntity {

    protected int dataslots = 9;
    /**
     * The protected constructor takes the type so subclasses can reuse this behaviour with their
     * own registration; the public one binds COPPER_HOPPER_BE.
     */
    protected CopperHopperBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {
        super(build, 9, pos, state,9);

    }
    public CopperHopperBlockEntity(BlockPos pos, BlockState state){
        this(ModBlockEntities.COPPER_HOPPER_BE.get(), pos, state);
    }

    /**
     * Pulls into dest, the copper hopper, from source, whose type picks the branch; the result is
     * true if any branch reports a move. The golden and copper checks come before the generic
     * Hopper check, so those sources take their own path.
     */
    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest){
        boolean flag = false;

        if(source instanceof GoldenHopperBlockEntity || source instanceof GoldenHopperMinecartEntity){
            for (int i : GoldenHopperBlockEntity.getGoldFromGoldIndex(handlerSource, dest, 0, true)){
                ItemStack destStack = dest.getItem(i);
                // The extraction here is real, not simulated, so each listed index must hold an
                // item or dest receives an empty stack; a stack already there grows by what came.
                ItemStack extractItem = handlerSource.extractItem(i, 1, false);
                if(destStack.isEmpty()){
                    dest.setItem(i, extractItem);
                }else{
                    destStack.grow(extractItem.getCount());
                    dest.setItem(i, destStack);
                }
                flag = true;
            }


        }else if(source instanceof CopperHopperBlockEntity){
            // A slot is tried only if a simulated one-item extraction is non-empty. Source slot i
            // can land in any destination slot j with j ≤ i, so source slot 2 may fill destination
            // slots 0, 1 or 2, and source slot 0 only slot 0.
            for (int i = 0; i < handlerSource.getSlots(); i++) {
                ItemStack extractItem = handlerSource.extractItem(i, 1, true);
                if(!extractItem.isEmpty()){
                    for (int j = 0; j < dest.getContainerSize(); j++) {
                        if(i >= j){
                            // The call comes before "|| flag", so every pair is still attempted
                            // after the first success.
                            flag = getStack(handlerSource, (Hopper)dest, i, j) || flag;
                        }
                    }
                }
            }

        }else if(source instanceof Hopper){
            // Here dest is cast to Hopper because NeoForge's extract hook pulls into a Hopper from
            // the given handler.
            flag = VanillaInventoryCodeHooks.extractHook((Hopper) dest, handlerSource);
        }else{
            flag = getItemsFromContainerStack(source, handlerSource, dest);
        }
        return flag;
    }

    /**
     * Stacked-container pull: the container at height i+1 above the hopper supplies destination
     * slot i, for up to nine levels. For example, a chest directly above feeds slot 0, and a
     * second chest of the same class on top of it feeds slot 1. Returns false unless dest is a
     * copper hopper.
     */
    public static boolean getItemsFromContainerStack(Object source, IItemHandler handlerSource, Container dest){
        if(!(dest instanceof CopperHopperBlockEntity hopperdest)) return false;
        boolean flag = false;
        Level hopperlevel = hopperdest.getLevel();
        BlockPos pos = hopperdest.getBlockPos();
        Direction side = Direction.UP;
        // AtomicReferences let the lookup lambda below swap in the next container in the chain.
        AtomicReference<IItemHandler> handler = new AtomicReference<>(handlerSource);
        AtomicReference<Object> objectSource = new AtomicReference<>(source);
        for (int i = 0; i < 9; i++) {
            // Iteration i handles the container at height i+1, so the next one to probe is at i+2.
            BlockPos adjacentPos = pos.relative(side, i+2);
            // A crafter in the chain crafts straight into the hopper rather than giving up its
            // ingredient slots.
            if(objectSource.get() instanceof CrafterBlockEntity){
                flag = handleCrafter(hopperlevel, (CrafterBlockEntity) objectSource.get(), dest) || flag;

            }else{
                for (int sourceIndex = 0; sourceIndex < handler.get().getSlots(); sourceIndex++) {
                    flag = getStack(handler.get(), (Hopper)dest, sourceIndex, i) || flag;
                }
            }

            boolean adjacentflag = InventoryCodeHooks.getItemHandler(hopperlevel, adjacentPos.getX(), adjacentPos.getY(), adjacentPos.getZ(), side.getOpposite()).map(
                    (adjacentResult) -> {
                        IItemHandler itemHandlerAdjacent = adjacentResult.getKey();
                        Object adjacent = adjacentResult.getValue();
                        // The chain continues only through containers whose exact class matches
                        // the original source's. A subclass, a different container or a missing
                        // handler ends the walk at the break below.
                        if(adjacent.getClass() == source.getClass()){
                            handler.set(itemHandlerAdjacent);
                            objectSource.set(adjacent);
                            return true;
                        }
                        return false;

                    }).orElse(false);
            if(!adjacentflag)break;

        }
        if(flag){
            return true;
        }
        return false;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest){
        boolean flag = false;
        if(dest instanceof GoldenHopperBlockEntity || dest instanceof GoldenHopperMinecartEntity) {
            for (int i = 0; i < 9; i++) {
                if(putStack(this, dest, handlerDest, i, i, 1)){
                    flag = true;
                }
            }

        }else if(dest instanceof CopperHopperBlockEntity){
            // Outer i is the destination slot and inner j the source slot. The walk stops after
            // the first destination slot that received anything, so one call fills at most one
            // destination slot, though several source slots may feed it.
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    flag = putStack(this, dest, handlerDest, j, i , 1) || flag;
                }
                if(flag)break;
            }

        }else if(dest instanceof HopperBlockEntity){
            // Vanilla hoppers use NeoForge's insert hook with the given handler.
            flag = VanillaInventoryCodeHooks.insertHook((HopperBlockEntity)dest, handlerDest);
        }
        else{
            flag = putItemsToContainerStack(dest, handlerDest, this);
        }
        return flag;
    }
    /**
     * Stacked-container push along the hopper's facing: source slot i is offered to the container
     * at distance i+1. Returns false unless source is a copper hopper.
     */
    public static boolean putItemsToContainerStack(Object dest, IItemHandler handlerDest, Container source){
        if(!(source instanceof CopperHopperBlockEntity hoppersource)) return false;
        boolean flag = false;
        int itemstay = 1;
        boolean adjacentflag = true;
        Level hopperlevel = hoppersource.getLevel();
        BlockPos pos = hoppersource.getBlockPos();
        Direction side = hoppersource.getBlockState().getValue(HopperBlock.FACING);

        AtomicReference<IItemHandler> handler = new AtomicReference<>(handlerDest);
        AtomicReference<Object> objectDest = new AtomicReference<>(dest);
        for (int i = 0; i < 9; i++) {
            // itemstay starts at 1, which keeps one item of a stackable slot behind while the
            // target has the same class as the first destination. Once a different class is
            // reached it drops to 0 and stays 0 for later slots. For example, a slot with 2 items
            // sends 1 to a same-class target, while a slot with 1 item sends nothing.
            boolean sameClass = objectDest.get().getClass() == dest.getClass();
            if (!sameClass) itemstay = 0;

            ItemStack sourceitem = source.getItem(i);
            if(!sourceitem.isEmpty() && (sourceitem.getCount() > itemstay || !sourceitem.isStackable())){
                if(objectDest.get() instanceof GoldenHopperBlockEntity){
                    List<Integer> indexList = GoldenHopperBlockEntity.getRegulartoGoldIndex(source, handler.get());
                    if(!indexList.isEmpty()){
                        // One index is chosen at random from the golden hopper's acceptable
                        // indexes for this source, and a single item is sent there.
                        int j = indexList.get(new Random().nextInt(indexList.size()));
                        flag = putStack(source, objectDest.get(), handler.get(), i, j, 1) || flag;
                    }
                    // flag accumulates across slots, so any success so far, not only this one,
                    // ends the loop here.
                    if(flag){
                        break;
                    }
                }else{
                    // The copy is taken before removeItem so the slot can be restored whole if the
                    // target refuses the item.
                    ItemStack originalSlotContents = source.getItem(i).copy();
                    ItemStack insertStack = source.removeItem(i, 1);
                    ItemStack remainder = ItemHandlerHelper.insertItem(handler.get(), insertStack, false);
                    if(!remainder.isEmpty()){
                        source.setItem(i, originalSlotContents);
                    }else{
                        flag = true;
                    }
                }
            }

            // The result is not used to stop the loop. If no handler is found, handler and
            // objectDest keep their previous values, so later slots keep targeting the last
            // container found.
            BlockPos adjacentPos = pos.relative(side, i+2);
            adjacentflag = InventoryCodeHooks.getItemHandler(hopperlevel, adjacentPos.getX(), adjacentPos.getY(), adjacentPos.getZ(), side.getOpposite()).map(
                    (adjacentResult) -> {
                        IItemHandler itemHandlerAdjacent = adjacentResult.getKey();
                        Object adjacent = adjacentResult.getValue();
                        handler.set(itemHandlerAdjacent);
                        objectDest.set(adjacent);
                        return true;
                    }).orElse(false);
        }
        if(flag){
            return true;
        }
        return false;
    }

    @Override
    public int getMaxTeleportDistance() {
        return 0;
    }

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.translatable("container.extendeditemtransport.copper_hopper");
    }

    @Override
    public @NotNull AbstractContainerMenu createMenu(int id, @NotNull Inventory inventory) {
        // containerdata comes from the base class and syncs its values to the open menu.
        return new CopperHopperMenu(id, inventory, this, containerdata);
    }

    // crafting extra logic

    private static final RecipeCache RECIPE_CACHE = new RecipeCache(10);
    /**
     * Crafts one recipe from the crafter into dest, only on a server level and only when the
     * result is non-empty and GoldenHopperBlockEntity.crafterHasNoEmptySlots accepts the crafter.
     * Every path returns false, so a craft by itself never raises the caller's flag.
     */
    public static boolean handleCrafter(Level level, CrafterBlockEntity crafter, Container dest){
        if(level instanceof ServerLevel serverlevel){
            CraftingInput craftinginput = crafter.asCraftInput();
            Optional<RecipeHolder<CraftingRecipe>> optional = getPotentialResults(serverlevel, craftinginput);
            if(optional.isPresent()){
                RecipeHolder<CraftingRecipe> recipeholder = optional.get();
                ItemStack resultStack =recipeholder.value().assemble(craftinginput, level.registryAccess());
                if(!resultStack.isEmpty() && GoldenHopperBlockEntity.crafterHasNoEmptySlots(crafter)){
                    BlockPos pos = crafter.getBlockPos();
                    BlockState state = crafter.getBlockState();
                    // Setting this to 6 ticks, plus onCraftedBySystem, gives the crafter a craft
                    // as when it fires on its own.
                    crafter.setCraftingTicksRemaining(6);
                    resultStack.onCraftedBySystem(level);
                    transferCraftingItems(serverlevel, pos, crafter, resultStack, state, recipeholder, dest);
                    // Remaining items such as containers left behind by ingredients are
                    // transferred after the main result, through the same route.
                    for(ItemStack remainstack : recipeholder.value().getRemainingItems(craftinginput)){
                        if(!remainstack.isEmpty()){
                            transferCraftingItems(serverlevel, pos, crafter, remainstack, state, recipeholder, dest);
                        }
                    }
                    // Each non-empty crafter slot gives up one item only after the outputs have
                    // been placed, so a failed transfer still consumes the ingredients.
                    crafter.getItems().forEach((item) -> {
                        if(!item.isEmpty()){
                            item.shrink(1);
                        }
                    });
                    crafter.setChanged();
                }
            }
        }
        return false;
    }
    /**
     * Runs passes over dest slots 0 to 8 with addItem until the copy is used up or a full pass
     * moves nothing. For example, a 4-item result where dest takes 3 leaves 1 after the first
     * pass; the second pass keeps the count at 1 and stops.
     */
    public static void transferCraftingItems(ServerLevel level, BlockPos pos, CrafterBlockEntity crafter, ItemStack stack, BlockState state, RecipeHolder<?> recipe, Container dest) {
        Direction direction = Direction.DOWN;
        ItemStack itemstack = stack.copy();
        while (!itemstack.isEmpty()){
            int i = itemstack.getCount();
            for (int j = 0; j < 9; j++) {
                itemstack = addItem(crafter, dest, itemstack, direction.getOpposite(), j);
                if(itemstack.isEmpty()){
                    break;
                }
            }
            if(i == itemstack.getCount()){
                break;
            }
        }
        // The leftover copy, possibly empty, is passed together with the original stack to the
        // golden hopper's dispense routine.
        GoldenHopperBlockEntity.regularyCrafterDispense(level, pos, state, crafter, itemstack, stack, recipe);

    }
    /**
     * Lookups go through the static RecipeCache sized for 10 entries, which is shared by every
     * copper hopper.
     */
    public static Optional<RecipeHolder<CraftingRecipe>> getPotentialResults(ServerLevel level, CraftingInput craftingInput) {
        return RECIPE_CACHE.get(level, craftingInput);
    }




}
