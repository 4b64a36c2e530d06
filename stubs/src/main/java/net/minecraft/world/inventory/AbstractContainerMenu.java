// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, the carried stack, clicks and stack moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSources = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSources.add(data);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /**
     * The state id is ignored here, while the game's menu records it as its own state.
     */
    public void setItem(int slotId, int stateId, ItemStack stack) {
        getSlot(slotId).set(stack);
    }

    /** Data slots are numbered on through every ContainerData the menu added. */
    public void setData(int id, int value) {
        for (ContainerData data : dataSources) {
            if (id < data.getCount()) {
                data.set(id, value);
                return;
            }
            id -= data.getCount();
        }
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** Sends every slot, the carried stack and every data slot to the synchronizer. */
    public void broadcastChanges() {
        // Each call sends every slot and every data value, each stack as a copy; the game's menu
        // sends only what changed since the last send.
        if (synchronizer == null) return;
        for (Slot slot : slots) synchronizer.sendSlotChange(this, slot.index, slot.getItem().copy());
        synchronizer.sendCarriedChange(this, carried.copy());
        int id = 0;
        for (ContainerData data : dataSources) {
            for (int i = 0; i < data.getCount(); i++) synchronizer.sendDataChange(this, id++, data.get(i));
        }
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /** A click on slot slotId (-999: outside the window): picking up and putting down, or a shift-click. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Outside the window the whole carried stack is dropped, whatever the button, as a new
        // item entity at the player's position; the game drops a single item on a right click and
        // throws the stack from the player.
        if (slotId == -999) {
            if (!carried.isEmpty()) player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), carried));
            carried = ItemStack.EMPTY;
            return;
        }
        if (slotId < 0) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        // Each click that is not a quick move acts as a pickup here; the game also has drag, swap,
        // throw, clone and pick-all clicks, which this ClickType lacks.
        ItemStack current = slot.getItem();
        if (carried.isEmpty()) {
            if (!current.isEmpty()) carried = slot.remove(button == 0 ? current.getCount() : (current.getCount() + 1) / 2);
        } else if (slot.mayPlace(carried)) {
            if (current.isEmpty() || ItemStack.isSameItemSameComponents(current, carried)) {
                int count = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - current.getCount());
                if (count > 0) slot.set(carried.split(count).copyWithCount(current.getCount() + count));
            } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.set(carried);
                carried = current;
            }
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Moves what fits of stack into slots start..end-1, first onto like stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack current = slot.getItem();
                int limit = slot.getMaxStackSize(stack);
                if (pass == 0 && !current.isEmpty() && ItemStack.isSameItemSameComponents(current, stack) && current.getCount() < limit) {
                    int count = Math.min(stack.getCount(), limit - current.getCount());
                    current.grow(count);
                    stack.shrink(count);
                    slot.set(current);
                    moved = true;
                } else if (pass == 1 && current.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(stack.getCount(), limit)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public static int getRedstoneSignalFromBlockEntity(BlockEntity blockEntity) {
        return blockEntity instanceof Container container ? getRedstoneSignalFromContainer(container) : 0;
    }

    /** How full the container is, from 0 (empty) to 15 (every slot full). */
    public static int getRedstoneSignalFromContainer(Container container) {
        float fullness = 0;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) fullness += (float) stack.getCount() / container.getMaxStackSize(stack);
        }
        return Mth.lerpDiscrete(fullness / container.getContainerSize(), 0, 15);
    }
}
