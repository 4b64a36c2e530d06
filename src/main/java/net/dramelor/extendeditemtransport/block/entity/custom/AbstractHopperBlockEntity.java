/*
 * Holds the state shared by all mod hoppers: a fixed-size item list, a per-slot enabled flag in
 * containerdata, a transfer cooldown, and the game time of the last tick. Each server tick,
 * pushItemsTick counts the cooldown down and, once it is no longer positive, calls tryMoveItems,
 * which pushes through InventoryCodeHooks.insertHook and then pulls through suckInItems. A
 * successful move resets the cooldown to 8. Subclasses plug in through handleDestHopper,
 * getMaxTeleportDistance and the suckBlocked, getSpecialSuck and additionalTickAction hooks. The
 * static helpers do slot-level moves. Cooldown and disabled slots are saved with the items.
 */
package net.dramelor.extendeditemtransport.block.entity.custom;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.dramelor.extendeditemtransport.util.InventoryCodeHooks;

import org.jetbrains.annotations.NotNull;

/**
 * The common hopper: its slots, the on/off state of its first dataslots slots, the transfer
 * cooldown, and the tick that pushes into what it faces and pulls from above.
 */
public abstract class AbstractHopperBlockEntity extends BaseContainerBlockEntity implements Hopper {
    /**
     * The size is fixed at construction; setItems and loadAdditional write into this list and
     * never replace it.
     */
    private final NonNullList<ItemStack> items;
    /**
     * Built in the constructor by createUnSidedHandler, so a subclass override of that method runs
     * before the subclass's own fields are set.
     */
    protected final IItemHandler inventory;
    /**
     * One state per slot up to dataslots: 0 enabled, 1 disabled.
     */
    protected final ContainerData containerdata;
    /**
     * Zero or below means ready; starting at -1 lets the very first tick try a move.
     */
    protected int cooldownTime = -1;
    protected long tickedGameTime;

    protected AbstractHopperBlockEntity(BlockEntityType<?> type, int size, BlockPos pos, BlockState state) {
        // With no data slots no slot can be disabled, so canPlaceItem accepts every slot.
        this(type, size, pos, state, 0);
    }

    protected AbstractHopperBlockEntity(BlockEntityType<?> type, int size, BlockPos pos, BlockState state, int dataslots) {
        super(type, pos, state);
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
        // dataslots may be smaller than size; slots at or past it have no state and always count
        // as enabled.
        this.containerdata = new SimpleContainerData(dataslots);
        this.inventory = createUnSidedHandler();
    }

    protected IItemHandler createUnSidedHandler() {
        return new InvWrapper(this);
    }

    @Override
    protected @NotNull NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(@NotNull NonNullList<ItemStack> items) {
        for (int i = 0; i < this.items.size(); i++) {
            // A shorter incoming list leaves the tail empty and a longer one has its extra entries
            // dropped; with size 5 and 3 incoming stacks, slots 3 and 4 end empty.
            this.items.set(i, i < items.size() ? items.get(i) : ItemStack.EMPTY);
        }
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isGridAligned() {
        return true;
    }

    public boolean isSlotDisabled(int slot) {
        // A slot outside the state range counts as enabled.
        return slot >= 0 && slot < containerdata.getCount() && containerdata.get(slot) == 1;
    }

    /**
     * Only an empty slot that has a state can change, as for the golden hopper minecart.
     */
    public void setSlotState(int slot, boolean enabled) {
        if (slot >= 0 && slot < containerdata.getCount() && getItem(slot).isEmpty()) {
            // Enabled is stored as 0 and disabled as 1, the value isSlotDisabled tests; setChanged
            // marks the change for saving.
            containerdata.set(slot, enabled ? 0 : 1);
            setChanged();
        }
    }

    @Override
    public boolean canPlaceItem(int index, @NotNull ItemStack stack) {
        // Only the slot state is checked here; room and item match are left to callers such as
        // moveInto and canTransferOut.
        return !isSlotDisabled(index);
    }

    @Override
    public double getLevelX() {
        // The block centre; the three getLevel methods are what Hopper users such as
        // getItemsAtAndAbove position their search from.
        return worldPosition.getX() + 0.5;
    }

    @Override
    public double getLevelY() {
        return worldPosition.getY() + 0.5;
    }

    @Override
    public double getLevelZ() {
        return worldPosition.getZ() + 0.5;
    }

    public void setCooldown(int cooldownTime) {
        this.cooldownTime = cooldownTime;
    }

    protected boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    public boolean isOnCustomCooldown() {
        // tryMoveItems sets only 8, so this is true only after setCooldown or a loaded save gives
        // a larger value.
        return this.cooldownTime > 8;
    }

    public long getLastUpdateTime() {
        // Updated on every pushItemsTick, including ticks spent on cooldown.
        return this.tickedGameTime;
    }

    public abstract int getMaxTeleportDistance();

    /**
     * Pushes from this hopper into dest through dest's item handler; true if anything moved.
     */
    public abstract boolean handleDestHopper(Object dest, IItemHandler handlerDest);

    /**
     * Pulls from source into dest by the rules of dest's own hopper class.
     */
    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
        // The first matching instanceof wins, and any container that matches none of these uses
        // the stone hopper's rules.
        if (dest instanceof CopperHopperBlockEntity) {
            return CopperHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
        } else if (dest instanceof NetherritHopperBlockEntity) {
            return NetherritHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
        } else if (dest instanceof DiamondHopperBlockEntity) {
            return DiamondHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
        } else if (dest instanceof GoldenHopperBlockEntity) {
            return GoldenHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
        }
        return StoneHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
    }

    protected boolean suckBlocked() {
        // Pulling is allowed by default; a subclass returns true to stop all pulls, item entities
        // included.
        return false;
    }

    /**
     * A hopper's own way to gain items when nothing above offers an item handler.
     */
    protected boolean getSpecialSuck() {
        return false;
    }

    /**
     * Runs on every tick, on cooldown or not, after any transfer attempt.
     */
    protected void additionalTickAction(Level level, BlockPos pos, BlockState state) {
    }

    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, AbstractHopperBlockEntity tile) {
        // Decrementing first gives one move every 8 ticks: a move sets 8, the next seven ticks
        // leave 7 down to 1, and the eighth reaches 0 and may move again.
        tile.cooldownTime--;
        tile.tickedGameTime = level.getGameTime();
        if (!tile.isOnCooldown()) {
            // Clamps the counter to 0, so idle ticks swing it between -1 and 0 rather than
            // drifting ever lower.
            tile.setCooldown(0);
            // The pull is passed as a supplier so tryMoveItems can skip it entirely when the
            // hopper is full.
            tryMoveItems(level, pos, state, tile, () -> suckInItems(level, tile));
        }
        tile.additionalTickAction(level, pos, state);
    }

    /**
     * Pushes, then pulls while there is room; a powered hopper (ENABLED off) moves nothing.
     */
    public static boolean tryMoveItems(Level level, BlockPos pos, BlockState state, AbstractHopperBlockEntity tile, BooleanSupplier validator) {
        // The cooldown test matters for callers other than pushItemsTick, which has already
        // checked it.
        if (level.isClientSide || tile.isOnCooldown() || !state.getValue(HopperBlock.ENABLED)) return false;
        boolean flag = false;
        if (!tile.isEmpty()) {
            // An empty hopper skips the push, and the push's result seeds flag.
            flag = InventoryCodeHooks.insertHook(tile);
        }
        if (!tile.inventoryFull()) {
            // The pull runs even after a successful push, and either move alone makes flag true.
            flag |= validator.getAsBoolean();
        }
        if (flag) {
            // One cooldown covers both directions, so a tick that pushes and pulls still waits 8
            // ticks.
            tile.setCooldown(8);
            tile.setChanged();
        }
        return flag;
    }

    /**
     * Pulls from the item handler above; without one, the hopper's special suck, then item
     * entities over it. Nothing while the hopper's suck is blocked.
     */
    public static boolean suckInItems(Level level, Hopper hopper) {
        // Other Hopper implementations get a null tile and skip the suckBlocked and getSpecialSuck
        // hooks.
        AbstractHopperBlockEntity tile = hopper instanceof AbstractHopperBlockEntity abstractHopper ? abstractHopper : null;
        if (tile != null && tile.suckBlocked()) return false;
        // Null means nothing above offers an item handler; any non-null answer, true or false,
        // ends the pull, so item entities are looked at only when no handler is there.
        Boolean extracted = InventoryCodeHooks.extractHook(level, hopper);
        if (extracted != null) return extracted;
        if (tile != null && tile.getSpecialSuck()) return true;
        // Diamond and netherrit hoppers collect from areas of their own; every other hopper uses
        // the region above its bowl.
        List<ItemEntity> itemEntities = hopper instanceof DiamondHopperBlockEntity ? DiamondHopperBlockEntity.getItemsAtAndAbove(level, hopper)
                : hopper instanceof NetherritHopperBlockEntity ? NetherritHopperBlockEntity.getItemsAtAndAbove(level, hopper)
                : getItemsAtAndAbove(level, hopper);
        for (ItemEntity itemEntity : itemEntities) {
            ItemStack stack = itemEntity.getItem();
            // A copy is offered so the entity's stack stays untouched until the result is known;
            // slot -1 tries every slot open to the top face.
            ItemStack rest = addItem(null, hopper, stack.copy(), Direction.UP, -1);
            // A 5-item entity of which 3 fit keeps 2; the method returns after the first entity
            // that gave anything.
            if (rest.getCount() < stack.getCount()) {
                if (rest.isEmpty()) itemEntity.discard();
                else itemEntity.setItem(rest);
                return true;
            }
        }
        return false;
    }

    /**
     * Item entities in the block above the hopper's bowl.
     */
    public static List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
        // Block.box counts sixteenths, so the box spans from 11/16 up to 2 blocks above the
        // block's base, moved from the origin to the hopper's block corner.
        AABB aabb = Block.box(0, 11, 0, 16, 32, 16).toAabbs().getFirst().move(hopper.getLevelX() - 0.5, hopper.getLevelY() - 0.5, hopper.getLevelZ() - 0.5);
        return level.getEntitiesOfClass(ItemEntity.class, aabb, EntitySelector.ENTITY_STILL_ALIVE);
    }

    /**
     * Gives every item entity (or every entity, with allEntities) within distance of the point
     * yOffset above the hopper's base a push towards that point.
     */
    protected void moveEntitiesTowardsHopper(double distance, double yOffset, Level level, boolean allEntities) {
        // Horizontally the block centre, vertically yOffset above the block's base, not above its
        // centre.
        Vec3 target = new Vec3(getLevelX(), worldPosition.getY() + yOffset, getLevelZ());
        // The cube of side twice the distance is only a rough filter; the length test below keeps
        // the sphere.
        AABB area = AABB.ofSize(target, distance * 2, distance * 2, distance * 2);
        for (Entity entity : level.getEntities(null, area)) {
            Vec3 towards = target.subtract(entity.position());
            // Entities closer than 0.5 blocks to the target are left alone; with distance 3 an
            // item 2 blocks away is pushed.
            if ((allEntities || entity instanceof ItemEntity) && towards.length() <= distance && towards.length() > 0.5) {
                // Always 0.1 whatever the distance, added to the current motion, so repeated calls
                // build up speed.
                Vec3 push = towards.normalize().scale(0.1);
                entity.setDeltaMovement(entity.getDeltaMovement().add(push.x(), push.y(), push.z()));
            }
        }
    }

    /**
     * True when no slot has room left for its own item.
     */
    public boolean inventoryFull() {
        for (ItemStack stack : items) {
            // Any empty slot, even a disabled one, means not full, so a hopper with an empty
            // disabled slot never reads as full.
            if (stack.isEmpty() || stack.getCount() < getMaxStackSize(stack)) return false;
        }
        return true;
    }

    public static boolean isFull(IItemHandler handler) {
        // A handler with zero slots counts as full, since allMatch on an empty range is true.
        return IntStream.range(0, handler.getSlots()).allMatch(slot ->
                !handler.getStackInSlot(slot).isEmpty() && handler.getStackInSlot(slot).getCount() >= handler.getSlotLimit(slot));
    }

    /**
     * Moves one item from handler slot sourceSlot into dest slot destSlot, if dest takes it there.
     */
    public static boolean getStack(IItemHandler handlerSource, Hopper dest, int sourceSlot, int destSlot) {
        // Simulating first keeps the item in the source until dest is known to take it.
        ItemStack extractItem = handlerSource.extractItem(sourceSlot, 1, true);
        if (extractItem.isEmpty()) return false;
        ItemStack destStack = dest.getItem(destSlot);
        if (!canTransferOut(destSlot, dest, extractItem, destStack)) return false;
        extractItem = handlerSource.extractItem(sourceSlot, 1, false);
        if (destStack.isEmpty()) {
            dest.setItem(destSlot, extractItem);
        } else {
            // The stack read from dest is grown and set back, so the container still sees a
            // setItem call.
            destStack.grow(1);
            dest.setItem(destSlot, destStack);
        }
        dest.setChanged();
        return true;
    }

    /**
     * Moves up to amount items of source slot sourceSlot into the handler, at destSlot (read by
     * dest's kind, see InventoryCodeHooks.putStackInInventorySlot) or anywhere for -1.
     */
    public static boolean putStack(Container source, Object dest, IItemHandler handlerDest, int sourceSlot, int destSlot, int amount) {
        ItemStack sourceStack = source.getItem(sourceSlot);
        if (sourceStack.isEmpty()) return false;
        // With amount 4 and 2 items in the slot, 2 are offered.
        ItemStack offered = sourceStack.copyWithCount(Math.min(amount, sourceStack.getCount()));
        // The source goes to the hook only when it is a block entity, otherwise null.
        ItemStack rest = InventoryCodeHooks.putStackInInventorySlot(source instanceof BlockEntity blockEntity ? blockEntity : null,
                dest, handlerDest, offered.copy(), destSlot);
        int moved = offered.getCount() - rest.getCount();
        // moved counts what the handler kept; when nothing was kept the source is left untouched.
        if (moved <= 0) return false;
        source.removeItem(sourceSlot, moved);
        source.setChanged();
        return true;
    }

    /**
     * Puts what fits of stack into dest slot slot, or into any slot for -1 (the slots dest shows on
     * side, when it has sides), and returns the rest.
     */
    public static ItemStack addItem(Container source, Container dest, ItemStack stack, Direction side, int slot) {
        // A given slot is the only one tried, and the side checks still apply to it.
        if (slot >= 0) return moveInto(dest, stack, slot, side);
        int[] slots = dest instanceof WorldlyContainer worldly && side != null ? worldly.getSlotsForFace(side)
                : IntStream.range(0, dest.getContainerSize()).toArray();
        for (int i : slots) {
            // The remainder from each slot is offered to the next; once it is empty, moveInto
            // refuses it and later slots are left alone.
            stack = moveInto(dest, stack, i, side);
        }
        return stack;
    }

    private static ItemStack moveInto(Container dest, ItemStack stack, int slot, Direction side) {
        // A null side skips the face check, as does a dest without sides.
        boolean allowed = !stack.isEmpty() && dest.canPlaceItem(slot, stack)
                && (side == null || !(dest instanceof WorldlyContainer worldly) || worldly.canPlaceItemThroughFace(slot, stack, side));
        ItemStack current = dest.getItem(slot);
        int room = dest.getMaxStackSize(stack) - current.getCount();
        // The stack comes back unchanged when the slot refuses it, is already full, or holds a
        // different item.
        if (!allowed || room <= 0 || !current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) return stack;
        // With 60 of a 64 limit and 10 offered, room is 4, the loop sets counts 61 to 64, and 6
        // come back.
        int moved = 0;
        // Item by item while dest takes it, so a limit kept in canPlaceItem (the stone hopper's) holds.
        do dest.setItem(slot, stack.copyWithCount(current.getCount() + ++moved));
        while (moved < Math.min(room, stack.getCount()) && dest.canPlaceItem(slot, stack));
        dest.setChanged();
        return stack.copyWithCount(stack.getCount() - moved);
    }

    public static boolean canTransferOut(int index, Container dest, ItemStack extractItem, ItemStack destStack) {
        // && binds tighter than ||, so an empty slot needs only canPlaceItem; a filled one also
        // needs room under both limits and the same item and components.
        return dest.canPlaceItem(index, extractItem) && (destStack.isEmpty() || destStack.getCount() < destStack.getMaxStackSize()
                && destStack.getCount() < dest.getMaxStackSize() && ItemStack.isSameItemSameComponents(extractItem, destStack));
    }

    public static boolean canTransferOut(int index, IItemHandler handlerDest, ItemStack extractItem, ItemStack destStack) {
        // The same rule checked against the handler, with its per-slot limit taking the place of
        // the container's.
        return handlerDest.isItemValid(index, extractItem) && (destStack.isEmpty() || destStack.getCount() < destStack.getMaxStackSize()
                && destStack.getCount() < handlerDest.getSlotLimit(index) && ItemStack.isSameItemSameComponents(extractItem, destStack));
    }

    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.@NotNull Provider provider) {
        // The full save data goes into the update tag, so clients receive the items, cooldown and
        // slot states.
        return this.saveWithoutMetadata(provider);
    }

    /**
     * Loads the items into the emptied list, so a slot missing from the save stays empty.
     */
    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.items.clear();
        ContainerHelper.loadAllItems(input, this.items);
        // A save without a cooldown loads as -1, ready on the next tick.
        this.cooldownTime = input.getIntOr("TransferCooldown", -1);
        // Every state is reset first, so any slot not in the saved list ends up enabled.
        for (int i = 0; i < containerdata.getCount(); i++) {
            containerdata.set(i, 0);
        }
        input.getIntArray("disabled_slots").ifPresent(array -> {
            for (int slot : array) {
                // Saved indexes outside the state range are ignored.
                if (slot >= 0 && slot < containerdata.getCount()) containerdata.set(slot, 1);
            }
        });
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
        output.putInt("TransferCooldown", this.cooldownTime);
        // Only disabled indexes are written, matching the load, which treats an index missing from
        // the list as enabled.
        output.putIntArray("disabled_slots", IntStream.range(0, containerdata.getCount()).filter(this::isSlotDisabled).toArray());
    }
}
