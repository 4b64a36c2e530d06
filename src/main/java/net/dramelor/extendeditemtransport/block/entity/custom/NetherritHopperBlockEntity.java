package net.dramelor.extendeditemtransport.block.entity.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.IItemHandler;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;

import org.jetbrains.annotations.NotNull;

/**
 * Hopper block entity that removes nearby experience orbs and spawnable mobs and adds experience
 * bottles or spawn eggs in return, pulling entities from up to 12 blocks away.
 */
public class NetherritHopperBlockEntity extends GoldenHopperBlockEntity {

    //It's very unlikely but there is a really small chance, that no xp bottle is available and two or more xp orb collidate with the hopper at the same time, so the second one and every
    // following are not collected at all
    private boolean OneExperienceOrb = false;

    public NetherritHopperBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.NETHERRIT_HOPPER_BE.get(), pos, blockState);
    }

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.translatable("container.extendeditemtransport.netherrit_hopper");
    }

    @Override
    protected boolean getSpecialSuck() {
        assert this.getLevel() != null;
        // The box spans one block wide and 1.4 blocks high, starting 0.1 above the block's centre
        // height.
        for (Entity entity :
                getLevel().getEntities((Entity) null,
                        new AABB(this.getLevelX() - 0.5, this.getLevelY() + 0.1, this.getLevelZ() - 0.5,
                                this.getLevelX() + 0.5, this.getLevelY() + 1.5, this.getLevelZ() + 0.5))) {
            boolean flag = false;
            //Needed if the xp orb are handled
            int i = -1;
            ItemStack stack = ItemStack.EMPTY;

            if (entity instanceof ExperienceOrb) {
                // The first orb is removed without any item being produced.
                if (!OneExperienceOrb) {
                    OneExperienceOrb = true;
                    entity.discard();
                    continue;
                } else {
                    // A negative index means no glass bottle is held, so the orb is left in the
                    // world for a later tick.
                    i = getSlotContainsItem(Items.GLASS_BOTTLE);
                    if (i >= 0) {
                        flag = true;
                        stack = new ItemStack(Items.EXPERIENCE_BOTTLE);
                    } else continue;
                }
            } else if (entity != null) {
                SpawnEggItem item = SpawnEggItem.byId(entity.getType());
                // Entities with no spawn egg are skipped; baby ageable mobs are skipped too, so
                // only adults give eggs.
                if (item != null && item != Items.AIR) {
                    stack = new ItemStack(item, 1);
                    if (stack.getItem() instanceof SpawnEggItem) {
                        if (entity instanceof AgeableMob ageable) {
                            if (ageable.isBaby()) continue;
                        }
                    }
                } else {
                    continue;
                }
            }

            if (!stack.isEmpty()) {
                // The entity is removed only when the whole stack fits; if part of it is left
                // over, the entity and the glass bottle both stay.
                ItemStack remainder = AbstractHopperBlockEntity.addItem(null, this, stack, null, -1);
                if (remainder.isEmpty()) {
                    entity.discard();
                    if (flag) {
                        OneExperienceOrb = false;
                        removeItem(i, 1);
                    }
                    // At most one entity is converted per call.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Tick action for the netherrit Hopper. <br/>
     * Attracts entities towards the hopper. If the block above the hopper is solid, entities are only
     * attracted (with half the range) when the block above that one is air or liquid. <br/>
     * @param level  the block is here
     * @param pos the position from the block
     * @param state the state from the block
     */
    @Override
    protected void additionalTickAction(Level level, BlockPos pos, BlockState state) {
        // A solid block above halves the pull range to 6, and it only works when the block two
        // above is air or liquid; the other argument is 1.6 here and 0.6 otherwise.
        BlockState stateUp = level.getBlockState(worldPosition.above());
        double maxPullDistance = 12.0;
        if (!stateUp.isAir() && !(stateUp.getBlock() instanceof LiquidBlock)) {
            BlockState stateDoubleUp = level.getBlockState(worldPosition.above(2));
            if (stateDoubleUp.isAir() || stateDoubleUp.getBlock() instanceof LiquidBlock) {
                this.moveEntitiesTowardsHopper(maxPullDistance / 2, 1.6, level, true);
            }
        } else {
            this.moveEntitiesTowardsHopper(maxPullDistance, 0.6, level, true);
        }
    }

    /**
     *Returns a list of item entities that are located at or above the specified hopper's position in the given level.
     * @param level the level to search for item entities in
     * @param hopper the hopper from which to start searching
     * @return a list of item entities found at or above the hopper's position
     */
    public static List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
        // The box runs from 11/16 to 3 blocks above the hopper's base and covers the full block
        // width.
        return level.getEntitiesOfClass(ItemEntity.class,
                Block
                        .box(0, 11, 0, 16, 48, 16).toAabbs()
                        .getFirst()
                        .move(hopper.getLevelX() - 0.5, hopper.getLevelY() - 0.5, hopper.getLevelZ() - 0.5)
                , EntitySelector.ENTITY_STILL_ALIVE);
    }

    /**
     * Golden-type sources move up to 8 items per chosen slot when they are this hopper, and 1
     * otherwise.
     */
    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest){
        boolean flag = false;
        if(source instanceof GoldenHopperBlockEntity){
            boolean byThreshold = true;
            int treshold = 0;
            int amount = 1;
            if(source instanceof DiamondHopperBlockEntity){
            }
            else if(source instanceof NetherritHopperBlockEntity) amount = 8;
            for (int i : getGoldFromGoldIndex(handlerSource, dest, treshold, byThreshold)) {
                ItemStack destStack = dest.getItem(i);
                ItemStack extractItem = handlerSource.extractItem(i,Math.min(amount, dest.getMaxStackSize(handlerSource.getStackInSlot(i)) - destStack.getCount()),false);
                if(destStack.isEmpty()){
                    dest.setItem(i,extractItem);
                }
                else{
                    // Grows by what was really extracted, which is fewer than the amount when
                    // the source slot holds fewer items or this slot has less room.
                    destStack.grow(extractItem.getCount());
                    dest.setItem(i,destStack);
                }
                flag = true;
            }
        }
        else {
            flag = GoldenHopperBlockEntity.handleSourceOthers(source, handlerSource, dest, true,true);
        }

        return flag;
    }
    /**
     * Handles the output of items from the internal inventory of this block entity.
     *
     * <p>
     * Works in the same way as the GoldenHopper, i.e. GoldenHopper-like inventories have priority.
     *
     * @param dest The destination to which the items should be transferred.
     * @param handlerDest The item handler associated with the destination.
     */
    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest){
        //It would be unintuitive, if the hopper awake the destination, when it can't put anything
        if(isFull(handlerDest)) return false;
        // Golden hoppers and crafters get slot-to-same-slot transfer of up to 8 items; the last
        // slot of this hopper is left out of that loop.
        boolean flag = false;
        if ((dest instanceof GoldenHopperBlockEntity)||(dest instanceof CrafterBlockEntity)){
            for(int i =0; i<this.getContainerSize()-1; i++) {
                if(putStack(this,dest,handlerDest,i,i,8)){
                    flag = true;
                }
            }
        }
        else{
            flag = handleDestOthers(dest,handlerDest);
        }

        return flag;
    }

    /**
     * Returns the maximum distance that the entity can teleport.
     *
     * @return The maximum teleport distance.
     */
    @Override
    public int getMaxTeleportDistance() {
        return 32;
    }


    @Override
    public List<Integer> getSlotOverflow() {
        List<Integer> indexList = new ArrayList<>();
        // Marks later slots that hold the same item as an earlier non-stackable slot; a marked
        // slot is skipped when the scan reaches it.
        boolean[] flag = new boolean[9];
        for (int i = 0; i < 9; i++) {
            if(flag[i]) continue;
            ItemStack stack = getItem(i);
            if (!stack.isStackable()) {
                for (int j = i + 1; j < 9; j++) {
                    if (getItem(j).is(stack.getItem())) {
                        flag[j] = true;
                        // An index is added once for each matching later slot, so it can appear
                        // more than once.
                        indexList.add(i);
                    }
                }
            }

        }
        return indexList;
    }
}
