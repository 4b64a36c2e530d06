// Stand-in for Minecraft's MinecartHopper: a cart with slots that sucks from the block above each tick, and opens its menu when used.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The cart is abstract here, leaving the display block, pick result, drop item, menu and sucking
 * to a subclass; the game's cart is concrete and implements them itself.
 */
public abstract class MinecartHopper extends Entity implements Container, MenuProvider, Hopper {
    private final NonNullList<ItemStack> items;

    protected MinecartHopper(EntityType<?> type, Level level) {
        super(type, level);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
    }

    public abstract BlockState getDefaultDisplayBlockState();

    public abstract ItemStack getPickResult();

    public abstract Item getDropItem();

    protected abstract AbstractContainerMenu createMenu(int id, Inventory inventory);

    public abstract boolean suckInItems();

    @Override
    public void tick() {
        super.tick();
        // Nothing is checked before sucking here, while the game's cart stops when an activator
        // rail turns it off.
        if (!level().isClientSide && isAlive() && suckInItems()) setChanged();
    }

    /** A player using the cart opens its menu. */
    public void interact(Player player) {
        player.openMenu(this);
    }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return createMenu(id, inventory); }
    @Override public Component getDisplayName() { return Component.translatable("entity.minecraft.hopper_minecart"); }
    @Override public double getLevelX() { return getX(); }
    @Override public double getLevelY() { return getY() + 0.5; }
    @Override public double getLevelZ() { return getZ(); }
    @Override public boolean isGridAligned() { return false; }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public void setChanged() { }
    @Override public void clearContent() { items.replaceAll(stack -> ItemStack.EMPTY); }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        ContainerHelper.saveAllItems(output, items);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        ContainerHelper.loadAllItems(input, items);
    }
}
