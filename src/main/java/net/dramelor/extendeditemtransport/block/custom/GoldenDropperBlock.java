/*
 * Defines a dispenser-like block backed by a GoldenDropperBlockEntity, with its own dispensing
 * logic. When triggered, it checks whether any slot holds an item and first passes the inventory
 * to InventoryCodeHooks.dropperInsertHook. Only when that hook returns true and no container sits
 * in front does it drop the slot stacks using the default dispense behaviour.
 */
package net.dramelor.extendeditemtransport.block.custom;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.dramelor.extendeditemtransport.block.entity.ModBlockEntities;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenDropperBlockEntity;
import net.dramelor.extendeditemtransport.util.InventoryCodeHooks;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class GoldenDropperBlock extends DispenserBlock {

	/**
	 * Codec built from the properties-only constructor and returned by codec(), so this block type
	 * can be serialized.
	 */
	public static final MapCodec<GoldenDropperBlock> CODEC = simpleCodec(GoldenDropperBlock::new);
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * A single default behaviour shared by every dispense call, used on slot stacks only when
	 * nothing in front can take items.
	 */
	private static final DispenseItemBehavior DISPENSE_BEHAVIOUR = new DefaultDispenseItemBehavior();

	@Override
	public @NotNull MapCodec<GoldenDropperBlock> codec() {
		return CODEC;
	}

	public GoldenDropperBlock(BlockBehaviour.Properties builder) {
		super(builder);
	}

	@Override
	public @NotNull BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
		return new GoldenDropperBlockEntity(pos, state);
	}

	@Override
	protected void dispenseFrom(ServerLevel serverWorld, @NotNull BlockState state, @NotNull BlockPos pos) {
		// Typed lookup that yields null when the entity at pos is missing or is not a golden
		// dropper entity, so the warning branch covers both cases.
		DispenserBlockEntity dispenserblockentity = serverWorld.getBlockEntity(pos, ModBlockEntities.GOLDEN_DROPPER_BE.get()).orElse(null);
		//dispenserBE and dropperBE belong to the same class
		if (dispenserblockentity == null) {
			LOGGER.warn("Ignoring dispensing attempt for Dropper without matching block entity at {}", pos);
		} else {
			BlockSource proxyblocksource = new BlockSource(serverWorld, pos, state, dispenserblockentity);
			DispenserBlockEntity dispensertileentity = proxyblocksource.blockEntity();
			// Set as soon as any slot holds a non-empty stack, although the loop still scans every
			// slot.
			boolean flag = false;
			for(int i = 0; i < dispensertileentity.getContainerSize(); ++i) {
				ItemStack stack = dispensertileentity.getItem(i);
				if (!stack.isEmpty()) {
					flag = true;
				}
			}

			if (!flag) {
				// When every slot is empty, only level event 1001 is fired at pos and nothing is
				// dispensed.
				serverWorld.levelEvent(1001, pos, 0);
			} else {
				// The hook receives the level, the position and the inventory, and only a true
				// result leads on to the front-facing check and default dispensing.
				if(InventoryCodeHooks.dropperInsertHook(serverWorld, pos, dispensertileentity)) {
					Direction direction = serverWorld.getBlockState(pos).getValue(FACING);
					// Looks for a container one block ahead in the facing direction read from the
					// current block state; null means there is nothing there to insert into.
					Container iinventory = HopperBlockEntity.getContainerAt(serverWorld, pos.relative(direction));
					for(int j = 0; j < dispensertileentity.getContainerSize(); ++j) {
						ItemStack itemstack = dispensertileentity.getItem(j);
						// Because the container check sits inside the loop, no slot is dispensed
						// when a container is present; without one, each slot's stack is passed to
						// the default behaviour in turn.
						if (iinventory == null) {
							DISPENSE_BEHAVIOUR.dispense(proxyblocksource, itemstack);
						}
					}
				}
			}
		}
	}
}
