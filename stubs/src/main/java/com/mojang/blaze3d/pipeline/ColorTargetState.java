// Stand-in for the game's colour target state of a pipeline.
package com.mojang.blaze3d.pipeline;

public record ColorTargetState(BlendFunction blendFunction) {
}
