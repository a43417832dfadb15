// Stand-in for the game's render pipeline: a described set of render states. Nothing is compiled;
// the renderer stand-in only keeps the description.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class RenderPipeline {
    private final String location;

    private RenderPipeline(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return location;
    }

    /**
     * Keeps only the last snippet's location, whereas the game's builder applies every field each
     * snippet sets.
     */
    public static Builder builder(Snippet... snippets) {
        Builder builder = new Builder();
        for (Snippet snippet : snippets)
            builder.location = snippet.location();
        return builder;
    }

    /** A shared part of several pipelines' description. */
    public record Snippet(String location) {
    }

    public static final class Builder {
        private String location;

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        /**
         * This setter and the ones after it ignore their arguments, whereas the game's builder
         * stores them in the pipeline.
         */
        public Builder withVertexShader(String shader) {
            return this;
        }

        public Builder withFragmentShader(String shader) {
            return this;
        }

        public Builder withDepthStencilState(DepthStencilState state) {
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            return this;
        }

        public Builder withCull(boolean cull) {
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.Mode mode) {
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location);
        }
    }
}
