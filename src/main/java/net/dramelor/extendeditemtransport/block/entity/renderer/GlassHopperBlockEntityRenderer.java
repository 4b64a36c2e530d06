/*
 * Draws the item a glass hopper holds, each frame on the client: nothing for an empty stack,
 * otherwise the item in its fixed display form at 40% size, centred horizontally and 0.6 blocks
 * up. The push and pop around the draw keep the translate and scale from reaching later renders.
 */
package net.dramelor.extendeditemtransport.block.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.dramelor.extendeditemtransport.block.entity.custom.GlassHopperBlockEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the item held by a glass hopper, small, inside the glass.
 */
public class GlassHopperBlockEntityRenderer implements BlockEntityRenderer<GlassHopperBlockEntity> {
    private final ItemRenderer itemRenderer;

    public GlassHopperBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(@NotNull GlassHopperBlockEntity blockEntity, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource bufferSource, int packedLight, int packedOverlay, @NotNull Vec3 cameraPos) {
        ItemStack stack = blockEntity.getItem();
        // Returning before pushPose leaves the pose stack untouched for an empty hopper.
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        // The offset comes before the scale, so it is measured in whole blocks rather than scaled
        // units.
        poseStack.translate(0.5, 0.6, 0.5);
        poseStack.scale(0.4f, 0.4f, 0.4f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource,
                blockEntity.getLevel(), 0);
        // Pairs with pushPose; a missing pop would leave the transform on the shared stack.
        poseStack.popPose();
    }
}
