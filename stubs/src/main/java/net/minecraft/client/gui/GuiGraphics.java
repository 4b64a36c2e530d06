// Stand-in for Minecraft's client GuiGraphics; records what is drawn, and a texture the resources lack as the game's missing texture.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Only records a line of text in this stub; Minecraft's GuiGraphics draws the texture region.
     */
    public void blit(RenderPipeline pipeline, ResourceLocation atlas, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + atlas.getNamespace() + "/" + atlas.getPath();
        boolean found = GuiGraphics.class.getClassLoader().getResource(path) != null;
        drawn.add("blit " + (found ? atlas : "minecraft:missingno") + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " at " + x + "," + y);
    }

    public void drawString(String text, int x, int y) {
        drawn.add("text " + text + " at " + x + "," + y);
    }
}
