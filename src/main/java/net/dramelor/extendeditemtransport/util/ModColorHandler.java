/*
 * Registers client-side tint colors for three hopper blocks when the block color registration
 * event fires. Each handler ignores the block state, world, position and tint index and returns
 * one fixed RGB value. As a result, every placed block of that type gets the same color on every
 * tinted face.
 */
package net.dramelor.extendeditemtransport.util;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.dramelor.extendeditemtransport.block.ModBlocks;

/**
 * Limited to the client distribution, because block colors only matter for rendering.
 */
@EventBusSubscriber(modid = "extendeditemtransport", value = Dist.CLIENT)
public class ModColorHandler {
    @SubscribeEvent
    public static void registerBlockColorsHandlers(final RegisterColorHandlersEvent.Block event) {
        event.getBlockColors().register(new BlockColor() {
            @Override
            public int getColor(final BlockState state, final BlockAndTintGetter world, final BlockPos pos, final int tintIndex) {
                final int red = 235;
                final int green = 192;
                final int blue = 43;
                // Packs the channels as 0xRRGGBB: 235<<16 is 0xEB0000, 192<<8 is 0xC000, and
                // adding 0x2B gives 0xEBC02B. Adding works like OR only while each channel stays
                // within 0..255; a larger value would spill into the next channel.
                return (red << 16) + (green << 8) + blue;
            }
        }, ModBlocks.GOLDEN_HOPPER.get());
        event.getBlockColors().register(new BlockColor() {
            @Override
            public int getColor(final BlockState state, final BlockAndTintGetter world, final BlockPos pos, final int tintIndex) {
                final int red = 45;
                final int green = 245;
                final int blue = 220;
                // Same packing, giving 0x2DF5DC.
                return (red << 16) + (green << 8) + blue;
            }
        }, ModBlocks.DIAMOND_HOPPER.get());
        event.getBlockColors().register(new BlockColor() {
            @Override
            public int getColor(final BlockState state, final BlockAndTintGetter world, final BlockPos pos, final int tintIndex) {
                final int red = 166;
                final int green = 136;
                final int blue = 168;
                // Same packing, giving 0xA688A8.
                return (red << 16) + (green << 8) + blue;
            }
        }, ModBlocks.NETHERRIT_HOPPER.get());
    }
}
