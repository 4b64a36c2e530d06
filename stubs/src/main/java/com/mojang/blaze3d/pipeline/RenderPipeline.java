// Stand-in for Mojang's RenderPipeline: how a draw is rendered; the stand-in renders nothing.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
