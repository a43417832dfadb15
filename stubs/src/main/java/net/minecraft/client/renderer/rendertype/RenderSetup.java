// Stand-in for the game's render setup of a render type: its pipeline.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderSetup {
    private final RenderPipeline pipeline;

    private RenderSetup(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public RenderPipeline pipeline() {
        return pipeline;
    }

    public static RenderSetupBuilder builder(RenderPipeline pipeline) {
        return new RenderSetupBuilder(pipeline);
    }

    public static final class RenderSetupBuilder {
        private final RenderPipeline pipeline;

        private RenderSetupBuilder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        /**
         * Both settings below are dropped here; the game's builder stores them in the setup it
         * creates.
         */
        public RenderSetupBuilder bufferSize(int bufferSize) {
            return this;
        }

        public RenderSetupBuilder affectsCrumbling() {
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(pipeline);
        }
    }
}
