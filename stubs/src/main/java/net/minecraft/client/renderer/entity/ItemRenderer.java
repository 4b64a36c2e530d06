// Stand-in for Minecraft's client ItemRenderer; records each item it is asked to draw.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, double x, double y, double z) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * Records the stack and pose position instead of drawing, as the game would; light, buffer,
     * level and seed go unused.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffer, Level level, int seed) {
        drawn.add(new Drawn(stack.copy(), context, pose.x, pose.y, pose.z));
    }
}
