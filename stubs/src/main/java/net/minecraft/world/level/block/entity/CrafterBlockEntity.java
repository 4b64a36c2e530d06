// Stand-in for Minecraft's CrafterBlockEntity: a 3x3 grid with disabled slots and crafting ticks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class CrafterBlockEntity extends SimpleContainerBlockEntity {
    private final boolean[] disabled = new boolean[9];
    private int craftingTicksRemaining;

    public CrafterBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CRAFTER, pos, state, 9);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CrafterBlockEntity crafter) {
        // Counts down only; the game also clears the block state's crafting flag when this reaches
        // zero.
        if (crafter.craftingTicksRemaining > 0) crafter.craftingTicksRemaining--;
    }

    public boolean isSlotDisabled(int slot) {
        return disabled[slot];
    }

    public void setSlotState(int slot, boolean enabled) {
        disabled[slot] = !enabled;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return !isSlotDisabled(slot);
    }

    public void setCraftingTicksRemaining(int ticks) {
        craftingTicksRemaining = ticks;
    }

    public int getCraftingTicksRemaining() {
        return craftingTicksRemaining;
    }

    public CraftingInput asCraftInput() {
        return CraftingInput.of(3, 3, getItems());
    }
}
