// Stand-in for Minecraft's client GuiGraphics; records what is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int width, int height) {
        drawn.add("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " at " + x + "," + y);
    }

    public void drawString(String text, int x, int y) {
        drawn.add("text " + text + " at " + x + "," + y);
    }
}
