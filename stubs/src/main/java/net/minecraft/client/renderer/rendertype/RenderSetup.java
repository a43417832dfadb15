// Stand-in for the game's render setup of a render type: its pipeline and buffer size.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderSetup {
    private final RenderPipeline pipeline;
    private final int bufferSize;

    private RenderSetup(RenderPipeline pipeline, int bufferSize) {
        this.pipeline = pipeline;
        this.bufferSize = bufferSize;
    }

    public RenderPipeline pipeline() {
        return pipeline;
    }

    public int bufferSize() {
        return bufferSize;
    }

    public static RenderSetupBuilder builder(RenderPipeline pipeline) {
        return new RenderSetupBuilder(pipeline);
    }

    public static final class RenderSetupBuilder {
        private final RenderPipeline pipeline;
        private int bufferSize = 1536;

        private RenderSetupBuilder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public RenderSetupBuilder bufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public RenderSetupBuilder affectsCrumbling() {
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(pipeline, bufferSize);
        }
    }
}
