/*
 * A hopper minecart with ten slots. Each of the first nine slots can be switched off, but only
 * while it is empty. It collects items with the golden hopper block's logic and falls back to one
 * nearby item entity. Slot states live in slotStates behind a ContainerData that the menu shares,
 * and they are saved as a list of disabled indexes alongside the cooldown and the enabled flag.
 * Face access depends on the block beside the cart: a vanilla hopper below sees only full
 * stackable slots, a vanilla hopper on any other side sees the golden hopper's minimum-stack
 * slots, and anything else sees slots 0 to 8.
 */
package net.dramelor.extendeditemtransport.entity.custom;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.vehicle.MinecartHopper;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.item.ModItems;
import net.dramelor.extendeditemtransport.screen.custom.GoldenHopperMenu;

import org.jetbrains.annotations.NotNull;

public class GoldenHopperMinecartEntity extends MinecartHopper implements Hopper, WorldlyContainer {
    public static final int MOVE_ITEM_SPEED = 4;

    // Hopper
    private boolean enabled = true;
    /**
     * A value of -1 means no cooldown; isOnCooldown is true only for values above zero.
     */
    private int cooldownTime = -1;

    public GoldenHopperMinecartEntity(EntityType<? extends GoldenHopperMinecartEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * A state of true enables the slot (stored as 0) and false disables it (stored as 1); nothing
     * changes unless slotCanBeDisabled passes.
     */
    public void setSlotState(int slot, boolean state) {
        if (this.slotCanBeDisabled(slot)) {
            this.containerdata.set(slot, state ? 0 : 1);
            this.setChanged();
        }
    }

    /**
     * Only slots 0 to 8 have a state, and only an empty one may be toggled.
     */
    private boolean slotCanBeDisabled(int slot) {
        return slot > -1 && slot < 9 && this.getItem(slot).isEmpty();
    }

    /**
     * Reads and writes slotStates directly, so the menu and this cart see the same array; get and
     * set do no bounds check.
     */
    protected final ContainerData containerdata = new ContainerData() {
        public int get(int index) {
            return slotStates[index];
        }

        public void set(int index, int value) {
            slotStates[index] = value;
        }

        public int getCount() {
            return 9;
        }
    };
    /**
     * A 0 marks an enabled slot and a 1 a disabled one; a new cart starts with all nine enabled.
     */
    public final int[] slotStates = new int[9];

    @Override
    @NotNull
    public BlockState getDefaultDisplayBlockState() {
        return ModBlocks.GOLDEN_HOPPER.get().defaultBlockState();
    }

    @Override
    @NotNull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.GOLDEN_HOPPER_MINECART.get());
    }

    @Override
    public int getContainerSize() {
        return 10;
    }

    @Override
    public boolean canPlaceItem(int index, @NotNull ItemStack stack) {
        // Slot 9 has no state, so it stays open here; faces are closed to it.
        return index > 8 || this.containerdata.get(index) == 0;
    }


    /**
     * Returns true only when the golden hopper logic moved something. Otherwise it still passes
     * the first item entity inside the bounding box, grown by 0.25 sideways, to
     * HopperBlockEntity.addItem, but reports false whatever that pickup did.
     */
    public boolean suckInItems() {
        if (GoldenHopperBlockEntity.suckInItems(this.level(), this)) {
            return true;
        } else {
            List<ItemEntity> list = this.level().getEntitiesOfClass(ItemEntity.class, this.getBoundingBox().inflate(0.25, 0.0, 0.25), EntitySelector.ENTITY_STILL_ALIVE);
            if (!list.isEmpty()) {
                HopperBlockEntity.addItem(this, list.getFirst());
            }

            return false;
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("TransferCooldown", this.cooldownTime);
        output.putBoolean("Enabled", this.enabled);
        // Only disabled slots are stored, so a cart with every slot enabled saves an empty array.
        IntArrayList list = new IntArrayList();
        for (int i = 0; i < 9; i++) {
            if (this.containerdata.get(i) == 1) {
                list.add(i);
            }
        }
        output.putIntArray("disabled_slots", list.toIntArray());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.cooldownTime = input.getIntOr("TransferCooldown", -1);
        this.enabled = input.getBooleanOr("Enabled", true);
        //Reset the disabled slots before reading the saved ones
        for (int i = 0; i < 9; i++) {
            containerdata.set(i, 0);
        }

        input.getIntArray("disabled_slots").ifPresent(array -> {
            for (int j : array) {
                // Saved indexes outside 0 to 8, or ones pointing at a slot that holds items, are
                // skipped and stay enabled.
                if (this.slotCanBeDisabled(j)) {
                    this.containerdata.set(j, 1);
                }
            }
        });
    }

    public void setCooldown(int value) {
        this.cooldownTime = value;
    }

    public boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    @Override
    public @NotNull AbstractContainerMenu createMenu(int id, @NotNull Inventory playerInventory) {
        return new GoldenHopperMenu(id, playerInventory, this, this.containerdata);
    }

    @Override
    public @NotNull Item getDropItem() {
        return ModItems.GOLDEN_HOPPER_MINECART.get();
    }


    @Override
    public int @NotNull [] getSlotsForFace(@NotNull Direction side) {
        BlockEntity tile = this.level().getBlockEntity(this.blockPosition().relative(side));
        if (tile instanceof HopperBlockEntity) {
            if (side == Direction.DOWN) {
                //Return set of overflow indexes
                List<Integer> indexList = getSlotOverflow();
                // Copies the boxed list into the int array the interface needs; an empty list
                // leaves no slot reachable from below.
                int[] index = new int[indexList.size()];
                for (int i = 0; i < index.length; i++) {
                    index[i] = indexList.get(i);
                }

                return index;
            }
            //Return index of minimum (or one of them)
            else {
                return GoldenHopperBlockEntity.getMinStackIndex(this);
            }
        } else {
            return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        }
    }

    @Override
    public boolean canPlaceItemThroughFace(int index, @NotNull ItemStack stack, Direction side) {
        // Slot 9 is never reachable through a face, even if getSlotsForFace lists it.
        return index != 9;
    }

    @Override
    public boolean canTakeItemThroughFace(int index, @NotNull ItemStack stack, @NotNull Direction side) {
        return index != 9;
    }

    /**
     * Covers every slot, slot 9 included. For example, 64 of an item whose maximum stack is 64
     * counts and 63 does not, and unstackable items never count.
     */
    public List<Integer> getSlotOverflow() {
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack.isStackable()) {
                if (stack.getCount() == stack.getMaxStackSize()) indexList.add(i);
            }
        }
        return indexList;
    }
}
