/*
 * Gives the diamond hopper its extra behaviour on top of the golden hopper. getSpecialSuck turns
 * one empty bottle or bucket into a filled one using the block directly above: a full beehive,
 * water, or a water or lava source. additionalTickAction picks each tick how far and how high item
 * entities are drawn in, depending on what sits above. handleSourceHopper and handleDestHopper
 * move single items between hopper-family blocks index by index, with furnaces and brewing stands
 * handled specially. Anything else goes to handleSourceOthers or handleDestOthers.
 */
package net.dramelor.extendeditemtransport.block.entity.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.IItemHandler;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;

import org.jetbrains.annotations.NotNull;

public class DiamondHopperBlockEntity extends GoldenHopperBlockEntity {
    /**
     * When true, an empty bucket stays in its slot and the fluid is removed without a filled
     * bucket being inserted.
     */
    private boolean debug=false;

    public DiamondHopperBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DIAMOND_HOPPER_BE.get(), pos, state);
    }

    // ---------------------------Special sucking and pulling------------------------------------------------------

    @Override
    protected @NotNull Component getDefaultName() {
        return Component.translatable("container.extendeditemtransport.diamond_hopper");
    }

    @Override
    protected boolean getSpecialSuck() {
        BlockPos startPos = this.worldPosition.relative(Direction.UP);
        // Slots 0 to 8 are scanned in order, and the first conversion ends the call with true, so
        // at most one bottle or bucket is filled per call.
        for (int i = 0; i < 9; ++i) {
            if (!isSlotDisabled(i)) {
                ItemStack stack = getItem(i);
                if (stack.getItem().equals(Items.GLASS_BOTTLE.asItem())) {
                    assert level != null;
                    BlockState stateup = level.getBlockState(startPos);
                    // A level of 5 is the top honey level of a vanilla hive, so only a full hive
                    // is tapped.
                    if (stateup.is(BlockTags.BEEHIVES) && stateup.hasProperty(BeehiveBlock.HONEY_LEVEL) && (stateup.getValue(BeehiveBlock.HONEY_LEVEL)) >= 5) {
                        ItemStack honeyBottle = new ItemStack(Items.HONEY_BOTTLE);
                        // Shrinking first lets a lone bottle's slot become empty so the honey
                        // bottle can take that same slot.
                        stack.shrink(1);

                        // Example: a stack of 1 bottle drops to 0 and slot i gets the honey
                        // bottle. A stack of 3 drops to 2 and the honey bottle needs another free
                        // enabled slot; if there is none, the bottle is restored and the hive is
                        // left untouched.
                        if (stack.isEmpty()) {
                            level.gameEvent(null, GameEvent.FLUID_PICKUP, startPos);
                            setItem(i, honeyBottle.copy());
                        } else if (addItem(honeyBottle.copy()) < 0) {
                            stack.grow(1);
                            return false;
                        }
                        ((BeehiveBlock) stateup.getBlock()).
                                releaseBeesAndResetHoneyLevel(level, stateup, startPos, null, BeehiveBlockEntity.BeeReleaseStatus.BEE_RELEASED);
                        return true;

                    }else if (level.getFluidState(startPos).is(FluidTags.WATER)) {

                        ItemStack waterBottle = PotionContents.createItemStack(Items.POTION, Potions.WATER);

                        stack.shrink(1);

                        if (stack.isEmpty()) {
                            setItem(i, waterBottle.copy());
                        } else if (addItem(waterBottle.copy()) < 0) {
                            stack.grow(1);
                            return false;
                        }

                        return true;
                    }
                }else{
                    // Any slot not holding a glass bottle is passed to the bucket check, which
                    // returns null for anything but an empty bucket under a water or lava source.
                    ItemStack filledBin = checkBucketAndFluid(stack,startPos);
                    if (filledBin!=null){
                        if(!debug){
                            // The filled bucket is already in the inventory by now, so the hopper
                            // needs a second free slot besides the empty bucket's own.
                            removeItem(i,1);
                        }
                        return true;

                    }
                }
            }
        }
        return false;
    }

    // ---------------------------Filler Functions------------------------------------------------------

    public int addItem(ItemStack stack) {
        // The whole stack goes into the first enabled, empty slot among 0 to 8 and is never merged
        // into a partial stack. Example: slots 0 and 1 filled, 2 disabled and 3 empty gives 3; no
        // such slot gives -1.
        for (int i = 0; i < 9; ++i) {
            if (!isSlotDisabled(i) && inventory.getStackInSlot(i).isEmpty()) {
                setItem(i, stack);
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the filled bucket only when bin is an empty bucket, pos holds a water or lava source,
     * and the result was inserted. Only then is the fluid replaced by air; otherwise it returns null.
     */
    private ItemStack checkBucketAndFluid(ItemStack bin, BlockPos pos){
        ItemStack filledBin=null;

        if (level!=null && !bin.isEmpty()){

            BlockState state = level.getBlockState(pos);
            Block block=state.getBlock();

            // Only a source block (level 0) fills a bucket, as when a player takes it.
            if (bin.getItem()==Items.BUCKET && block instanceof LiquidBlock liquidblock && state.getValue(LiquidBlock.LEVEL) == 0){
                if(liquidblock.fluid == Fluids.WATER){
                    filledBin = new ItemStack(Items.WATER_BUCKET);
                }
                if(liquidblock.fluid == Fluids.LAVA){
                    filledBin = new ItemStack(Items.LAVA_BUCKET);
                }

                if (filledBin!=null){
                    // Each slot except the last is tried with the inherited five-argument addItem,
                    // and an empty returned remainder counts as inserted.
                    for (int j = 0; j < getContainerSize()-1; j++) {
                        if (debug) {
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 11);

                            return filledBin;
                        }
                        ItemStack stack = addItem(null,this, filledBin, null, j);
                        if(stack.isEmpty() || stack.getCount()==0){
                            // Flag 11 is Block.UPDATE_ALL_IMMEDIATE: neighbours are notified,
                            // clients are updated and the change is re-rendered at once.
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 11);

                            return filledBin;
                        }
                    }
                }
            }
        }
        return null;
    }

    //--------------------Detection of Range---------------------------------------------------------------------------------------------------------------

    @Override
    protected void additionalTickAction(Level level, BlockPos pos, BlockState state) {
        BlockState stateUp = level.getBlockState(worldPosition.above());
        double maxPullDistance=6.0;

        // A solid block directly above shifts the pull area one block higher with half the reach
        if(!stateUp.isAir() && !(stateUp.getBlock() instanceof LiquidBlock)){
            // If the second block up is solid too, nothing is pulled this tick.
            stateUp = level.getBlockState(worldPosition.above(2));
            if(stateUp.isAir() || stateUp.getBlock() instanceof LiquidBlock){
                // Half the reach (3.0) with an offset of 1.5 instead of 0.5.
                moveEntitiesTowardsHopper(maxPullDistance/2, 1.5, level, false);
            }
        }else{
            moveEntitiesTowardsHopper(maxPullDistance, 0.5, level, false);
        }
    }

    public static List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
        // Block.box works in sixteenths of a block, so the box is one block wide and runs from
        // 11/16 to 3 blocks above the hopper's base. The -0.5 undoes the block-centre offset of
        // getLevelX/Y/Z used by vanilla hopper block entities. Only item entities that are still
        // alive are returned.
        AABB aabb=Block.box(0.0,11.0,0.0,16.0,48.0,16.0).toAabbs().getFirst().move(hopper.getLevelX() - 0.5,  hopper.getLevelY() - 0.5,hopper.getLevelZ() - 0.5);
        return level.getEntitiesOfClass(ItemEntity.class, aabb, EntitySelector.ENTITY_STILL_ALIVE);
    }


    //--------------------Push Functionality---------------------------------------------------------------------------------------------------------------

    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest){
        // A diamond source uses threshold 0, a netherrit source 2 and any other golden hopper 1;
        // the threshold is passed to getGoldFromGoldIndex to choose which indices move.
        boolean flag=false;

        if(source instanceof GoldenHopperBlockEntity){
            boolean byThreshold = true;
            int treshold = 0;
            int amount=1;

            if (!(source instanceof DiamondHopperBlockEntity)){
                if((source instanceof NetherritHopperBlockEntity)){
                    treshold=2;
                }else{
                    treshold=1;
                }
            }

            // Each returned index is used as both the source and the destination slot, and one
            // item is extracted for it.
            for (Integer integer : getGoldFromGoldIndex(handlerSource, dest, treshold,byThreshold)) {
                int i = integer;
                ItemStack destStack = dest.getItem(i);
                ItemStack extractItem=handlerSource.extractItem(i, amount, false);
                // An empty destination slot takes the extracted stack; otherwise the existing
                // stack grows by one and is written back with setItem.
                if (destStack.isEmpty()) {
                    dest.setItem(i,extractItem);
                } else {
                    destStack.grow(amount);
                    dest.setItem(i,destStack);
                }
                flag=true;
            }
        }else{
            flag=handleSourceOthers(source,handlerSource,dest,true,false);
        }
        return flag;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest){
        // A full destination stops the push before any slot is tried.
        if (isFull(handlerDest)) return false;
        boolean flag=false;

        if ((dest instanceof GoldenHopperBlockEntity) || (dest instanceof CrafterBlockEntity)) {
            // Slot i feeds destination slot i, one item at a time, and the last slot is never
            // pushed.
            for (int i = 0; i < getContainerSize()-1; i++){
                if(putStack(this,dest,handlerDest,i,i,1)){
                    flag=true;
                }
            }
        }else if ((dest instanceof AbstractFurnaceBlockEntity) || (dest instanceof BrewingStandBlockEntity)) {
            // Every slot except 4 feeds destination slot 0, and slot 4 alone feeds slot 1. On a
            // vanilla furnace these are the ingredient and fuel slots, so coal kept in slot 4 ends
            // up as fuel.
            for (int i = 0; i < 9; i++){
                if(i!=4 && putStack(this,dest,handlerDest,i,0,1)){
                    flag=true;
                }
            }
            if(putStack(this,dest,handlerDest,4,1,1)){
                flag=true;
            }
        }else{
            flag=handleDestOthers(dest,handlerDest);
        }
        return flag;
    }

    @Override
    public int getMaxTeleportDistance() {
        // Sixteen, the teleport reach for this tier.
        return 16;
    }
}
