// Stand-in for the game's pipelines and snippets; registering one is reported.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline.Snippet TEXT_SNIPPET = new RenderPipeline.Snippet("pipeline/text");
    public static final RenderPipeline.Snippet GUI_TEXTURED_SNIPPET = new RenderPipeline.Snippet("pipeline/gui_textured");
    public static final RenderPipeline GUI = RenderPipeline.builder().withLocation("pipeline/gui").build();
    public static final RenderPipeline GUI_TEXTURED = RenderPipeline.builder(GUI_TEXTURED_SNIPPET).build();
    public static final RenderPipeline GUI_TEXT_HIGHLIGHT = RenderPipeline.builder().withLocation("pipeline/gui_text_highlight").build();

    /**
     * Only prints; the game also stores the pipeline in its table by location.
     */
    public static RenderPipeline register(RenderPipeline pipeline) {
        System.out.println("render pipeline registered: " + pipeline.getLocation());
        return pipeline;
    }
}
