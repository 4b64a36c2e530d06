// Stand-in for Minecraft's client MultiBufferSource.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
