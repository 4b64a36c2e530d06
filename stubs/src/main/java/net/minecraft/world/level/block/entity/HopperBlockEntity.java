// Stand-in for Minecraft's HopperBlockEntity: 5 slots, pushes one item into what it faces and pulls one from above.
package net.minecraft.world.level.block.entity;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.ContainerOrHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.VanillaInventoryCodeHooks;

public class HopperBlockEntity extends BaseContainerBlockEntity implements Hopper {
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
    private int cooldownTime = -1;
    private long tickedGameTime;

    public HopperBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.HOPPER, pos, state);
    }

    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected void setItems(NonNullList<ItemStack> items) { for (int i = 0; i < 5; i++) this.items.set(i, items.get(i)); }
    @Override public int getContainerSize() { return items.size(); }
    @Override public boolean isGridAligned() { return true; }
    @Override protected Component getDefaultName() { return Component.translatable("container.hopper"); }
    @Override protected AbstractContainerMenu createMenu(int id, Inventory inventory) { return null; }
    @Override public double getLevelX() { return worldPosition.getX() + 0.5; }
    @Override public double getLevelY() { return worldPosition.getY() + 0.5; }
    @Override public double getLevelZ() { return worldPosition.getZ() + 0.5; }

    public void setCooldown(int cooldown) { cooldownTime = cooldown; }
    public boolean isOnCustomCooldown() { return cooldownTime > 8; }
    public long getLastUpdateTime() { return tickedGameTime; }

    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        hopper.cooldownTime--;
        hopper.tickedGameTime = level.getGameTime();
        // Unlike the game, the hopper's ENABLED state is ignored, so a redstone-powered hopper
        // here still pushes and pulls.
        if (hopper.cooldownTime <= 0) {
            hopper.cooldownTime = 0;
            if (push(level, pos, state, hopper) || pull(level, hopper)) hopper.setCooldown(8);
        }
    }

    private static boolean push(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        Direction facing = state.getValue(HopperBlock.FACING);
        ContainerOrHandler target = getContainerOrHandlerAt(level, pos.relative(facing), facing.getOpposite());
        if (target.isEmpty()) return false;
        for (int i = 0; i < hopper.getContainerSize(); i++) {
            ItemStack stack = hopper.getItem(i);
            if (stack.isEmpty()) continue;
            ItemStack rest = target.container() != null
                    ? addItem(hopper, target.container(), stack.copyWithCount(1), facing.getOpposite())
                    : ItemHandlerHelper.insertItem(target.itemHandler(), stack.copyWithCount(1), false);
            if (rest.isEmpty()) {
                hopper.removeItem(i, 1);
                return true;
            }
        }
        return false;
    }

    private static boolean pull(Level level, HopperBlockEntity hopper) {
        ContainerOrHandler source = getContainerOrHandlerAt(level, hopper.worldPosition.above(), Direction.DOWN);
        if (source.itemHandler() != null) return VanillaInventoryCodeHooks.extractHook(hopper, source.itemHandler());
        if (source.container() != null) {
            Container container = source.container();
            int[] slots = container instanceof WorldlyContainer worldly ? worldly.getSlotsForFace(Direction.DOWN)
                    : IntStream.range(0, container.getContainerSize()).toArray();
            for (int i : slots) {
                ItemStack stack = container.getItem(i);
                boolean allowed = !(container instanceof WorldlyContainer worldly) || worldly.canTakeItemThroughFace(i, stack, Direction.DOWN);
                if (!stack.isEmpty() && allowed && addItem(container, hopper, stack.copyWithCount(1), null).isEmpty()) {
                    container.removeItem(i, 1);
                    return true;
                }
            }
            return false;
        }
        // The game skips sucking up item entities when the block above is a full solid block; this
        // stub doesn't check.
        AABB above = Block.box(0, 11, 0, 16, 32, 16).toAabbs().getFirst().move(hopper.getLevelX() - 0.5, hopper.getLevelY() - 0.5, hopper.getLevelZ() - 0.5);
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, above, EntitySelector.ENTITY_STILL_ALIVE)) {
            if (addItem(hopper, item)) return true;
        }
        return false;
    }

    /** Puts as much of stack as fits into dest, slot by slot, and returns the rest. */
    public static ItemStack addItem(Container source, Container dest, ItemStack stack, Direction side) {
        if (dest instanceof WorldlyContainer worldly && side != null) {
            for (int slot : worldly.getSlotsForFace(side)) {
                if (stack.isEmpty()) break;
                stack = tryMoveInItem(dest, stack, slot, side);
            }
        } else {
            for (int slot = 0; slot < dest.getContainerSize() && !stack.isEmpty(); slot++) {
                stack = tryMoveInItem(dest, stack, slot, side);
            }
        }
        return stack;
    }

    /**
     * When the item lands in an empty hopper, the game also puts that hopper on cooldown and marks
     * the destination changed; this stub does neither.
     */
    private static ItemStack tryMoveInItem(Container dest, ItemStack stack, int slot, Direction side) {
        boolean allowed = dest.canPlaceItem(slot, stack)
                && (!(dest instanceof WorldlyContainer worldly) || worldly.canPlaceItemThroughFace(slot, stack, side));
        if (!allowed) return stack;
        ItemStack current = dest.getItem(slot);
        int limit = dest.getMaxStackSize(stack);
        if (current.isEmpty()) {
            dest.setItem(slot, stack.split(Math.min(limit, stack.getCount())));
        } else if (ItemStack.isSameItemSameComponents(current, stack) && current.getCount() < limit) {
            int moved = Math.min(stack.getCount(), limit - current.getCount());
            current.grow(moved);
            stack.shrink(moved);
            dest.setItem(slot, current);
        }
        return stack;
    }

    /** Takes what fits of an item entity; true when anything was taken. */
    public static boolean addItem(Container dest, ItemEntity item) {
        ItemStack original = item.getItem().copy();
        ItemStack rest = addItem(null, dest, original.copy(), null);
        if (rest.isEmpty()) {
            item.discard();
            return true;
        }
        item.setItem(rest);
        return rest.getCount() < original.getCount();
    }

    public static Container getContainerAt(Level level, BlockPos pos) {
        // The game first checks the block itself, joins the two halves of a double chest into one
        // container, and handles composter-like blocks; here only the block entity counts.
        if (level.getBlockEntity(pos) instanceof Container container) return container;
        List<Entity> carts = level.getEntities(null, new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1), entity -> entity instanceof Container);
        return carts.isEmpty() ? null : (Container) carts.get(level.random.nextInt(carts.size()));
    }

    public static ContainerOrHandler getContainerOrHandlerAt(Level level, BlockPos pos, Direction side) {
        Container container = getContainerAt(level, pos);
        if (container != null) return new ContainerOrHandler(container, null);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        IItemHandler handler = blockEntity == null ? null
                : level.getCapability(Capabilities.ItemHandler.BLOCK, pos, level.getBlockState(pos), blockEntity, side);
        return handler == null ? ContainerOrHandler.EMPTY : new ContainerOrHandler(null, handler);
    }
}
