/*
 * Tests the netherrit hopper, which faces east in each test. It moves stacks of up to eight, fills
 * partial slots only to the stack size, and turns experience orbs into experience bottles when
 * glass bottles are present. It turns adult mobs into their spawn eggs when the egg fits, pulls
 * entities toward itself over a distance limited by blocks above it, and takes back furnace and
 * crafter inputs that give no result. Each test builds its own level through TestHost.
 */
package net.dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.dramelor.extendeditemtransport.block.ModBlocks;
import net.dramelor.extendeditemtransport.block.entity.custom.GoldenHopperBlockEntity;
import net.dramelor.extendeditemtransport.block.entity.custom.NetherritHopperBlockEntity;

import org.junit.jupiter.api.Test;

class NetherritHopperTest {
    private static final BlockPos POS = new BlockPos(0, 1, 0);

    private static NetherritHopperBlockEntity netherrit(ServerLevel level, BlockPos pos) {
        // Places the hopper facing east and returns its block entity.
        return TestHost.place(level, pos, ModBlocks.NETHERRIT_HOPPER.get().defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST));
    }

    /** Puts the entity dx blocks east of the hopper's centre line, or over the hopper for dx 0. */
    private static <T extends Entity> T spawn(ServerLevel level, T entity, double dx) {
        // Height 1.7 is inside the hopper's block at y 1, and x 0.5 + dx is dx blocks east of the
        // block centre.
        entity.setPos(0.5 + dx, 1.7, 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    private static AgeableMob cow(ServerLevel level) {
        return spawn(level, EntityType.COW.create(level), 0);
    }

    private static int count(Container container, Item item) {
        int n = 0;
        // Sums the count of that item across every slot, whatever slot it landed in.
        for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).is(item)) n += container.getItem(i).getCount();
        return n;
    }

    @Test
    void netherritHoppersMoveEightItemsAtATime() {
        ServerLevel level = TestHost.level();
        NetherritHopperBlockEntity source = netherrit(level, POS.above());
        source.setItem(0, new ItemStack(Items.COBBLESTONE, 20));
        source.setItem(1, new ItemStack(Items.DIRT, 3));
        NetherritHopperBlockEntity dest = netherrit(level, POS);
        dest.setItem(1, new ItemStack(Items.DIRT, 5));
        GoldenHopperBlockEntity golden = TestHost.place(level, POS.relative(Direction.EAST), ModBlocks.GOLDEN_HOPPER.get());
        // Disables the golden hopper's slot 1 before the first tick.
        golden.setSlotState(1, false);
        level.tick();
        // One tick moves 8 of the 20 cobblestone down: 20 - 8 = 12.
        assertEquals(12, source.getItem(0).getCount());
        // The dirt total stays at 3 + 5 = 8, so nothing was created.
        assertEquals(8, dest.getItem(0).getCount());
        // The destination grows by the 3 the source really gave, not by 8.
        assertEquals(8, count(source, Items.DIRT) + count(dest, Items.DIRT));
        // Within eight more ticks, one more batch of 8 leaves the source (12 - 8 = 4), and the
        // golden hopper to the east receives 8 in slot 0.
        level.tick(8);
        assertEquals(8, golden.getItem(0).getCount());
        assertEquals(4, source.getItem(0).getCount());
    }

    @Test
    void aNetherritHopperFillsAPartialSlotOnlyUpToTheStackSize() {
        ServerLevel level = TestHost.level();
        NetherritHopperBlockEntity source = netherrit(level, POS.above());
        source.setItem(6, new ItemStack(Items.COAL, 20));
        NetherritHopperBlockEntity dest = netherrit(level, POS);
        dest.setItem(6, new ItemStack(Items.COAL, 60));
        level.tick();
        // Only 4 of the 20 coal fit on top of 60, giving 64, so 16 stay in the source.
        assertEquals(64, dest.getItem(6).getCount());
        assertEquals(16, source.getItem(6).getCount());
    }

    @Test
    void anOrbGivesAnExperienceBottleForAGlassBottleAfterTheFirstIsRemoved() {
        ServerLevel level = TestHost.level();
        NetherritHopperBlockEntity hopper = netherrit(level, POS);
        ExperienceOrb orb = spawn(level, new ExperienceOrb(level, 0, 0, 0, 3), 0);
        level.tick();
        // The first orb is removed even though the hopper gets nothing.
        assertFalse(orb.isAlive());
        assertTrue(hopper.isEmpty());
        orb = spawn(level, new ExperienceOrb(level, 0, 0, 0, 3), 0);
        // With no glass bottle in the hopper, the second orb survives two ticks.
        level.tick(2);
        assertTrue(orb.isAlive());
        hopper.setItem(0, new ItemStack(Items.GLASS_BOTTLE, 2));
        level.tick();
        assertFalse(orb.isAlive());
        // One of the two bottles became an experience bottle.
        assertEquals(1, count(hopper, Items.GLASS_BOTTLE));
        assertEquals(1, count(hopper, Items.EXPERIENCE_BOTTLE));
    }

    @Test
    void onlyAnAdultMobWithASpawnEggBecomesItsEggWhenTheEggFits() {
        ServerLevel level = TestHost.level();
        NetherritHopperBlockEntity hopper = netherrit(level, POS);
        AgeableMob baby = cow(level);
        // A negative age makes this cow a baby.
        baby.setAge(-1);
        Entity goat = spawn(level, EntityType.GOAT.create(level), 0);
        level.tick(2);
        // Neither the baby nor the goat is taken, and nothing enters the hopper.
        assertTrue(baby.isAlive() && goat.isAlive() && hopper.isEmpty());
        AgeableMob adult = cow(level);
        level.tick();
        // The adult cow is removed, and one cow spawn egg takes its place.
        assertFalse(adult.isAlive());
        assertEquals(1, count(hopper, Items.COW_SPAWN_EGG));
        assertTrue(baby.isAlive() && goat.isAlive());

        level = TestHost.level();
        hopper = netherrit(level, POS);
        // The egg fits nowhere: slots 0 to 8 are disabled and control slot 9 holds a torch.
        for (int i = 0; i < 9; i++) hopper.setSlotState(i, false);
        hopper.setItem(9, new ItemStack(Items.REDSTONE_TORCH));
        adult = cow(level);
        level.tick(2);
        // With nowhere for the egg to go, the cow stays alive.
        assertTrue(adult.isAlive());
        assertEquals(0, count(hopper, Items.COW_SPAWN_EGG));
    }

    /**
     * Builds a fresh level with the hopper, the given blocks one and two above it and a cow at the
     * given distance east. It reports whether one tick moved the cow back toward the hopper.
     */
    private static boolean drawn(Block above, Block twoAbove, double distance) {
        ServerLevel level = TestHost.level();
        netherrit(level, POS);
        level.setBlockAndUpdate(POS.above(), above.defaultBlockState());
        level.setBlockAndUpdate(POS.above(2), twoAbove.defaultBlockState());
        Entity cow = spawn(level, EntityType.COW.create(level), distance);
        level.tick();
        return cow.getX() < 0.5 + distance;
    }

    @Test
    void drawsEntitiesFromTwelveBlocksSixUnderASolidBlockNoneUnderTwo() {
        // Open sky: a cow 11 blocks away is drawn in, but one 13 away is not.
        assertTrue(drawn(Blocks.AIR, Blocks.AIR, 11));
        assertFalse(drawn(Blocks.AIR, Blocks.AIR, 13));
        // Stone directly above: 5 blocks away is drawn, 7 is not.
        assertTrue(drawn(Blocks.STONE, Blocks.AIR, 5));
        assertFalse(drawn(Blocks.STONE, Blocks.AIR, 7));
        // Stone at both heights: even 3 blocks away is not drawn.
        assertFalse(drawn(Blocks.STONE, Blocks.STONE, 3));
    }

    @Test
    void pullsBackUncookableFurnaceInputsAndRecipeLessFullCrafterGrids() {
        ServerLevel level = TestHost.level();
        // Adds a raw iron smelting recipe, so raw iron counts as cookable.
        level.getRecipeManager().addRecipe(new RecipeHolder<>(null, new SmeltingRecipe(Items.RAW_IRON, new ItemStack(Items.IRON_INGOT))));
        NetherritHopperBlockEntity hopper = netherrit(level, POS);
        Container furnace = TestHost.place(level, POS.above(), Blocks.FURNACE);
        furnace.setItem(0, new ItemStack(Items.RAW_IRON, 2));
        level.tick(10);
        // The cookable raw iron stays in the furnace through ten ticks.
        assertEquals(2, furnace.getItem(0).getCount());
        furnace.setItem(0, new ItemStack(Items.DIRT, 2));
        level.tick();
        // Dirt has no smelting recipe, so one tick pulls 1 of the 2 into hopper slot 4.
        assertEquals(1, hopper.getItem(4).getCount());

        level = TestHost.level();
        hopper = netherrit(level, POS);
        Container crafter = TestHost.place(level, POS.above(), Blocks.CRAFTER);
        for (int i = 0; i < 8; i++) crafter.setItem(i, new ItemStack(Items.DIRT, 2));
        level.tick(10);
        // Eight filled slots leave the grid short of full, so nothing is pulled.
        assertTrue(hopper.isEmpty());
        crafter.setItem(8, new ItemStack(Items.DIRT, 2));
        level.tick();
        // With all nine slots filled and no recipe, one item is taken from each: 9 in the hopper
        // and 2 - 1 = 1 left in slot 8.
        assertEquals(9, hopper.getItem(4).getCount());
        assertEquals(1, crafter.getItem(8).getCount());
    }
}
