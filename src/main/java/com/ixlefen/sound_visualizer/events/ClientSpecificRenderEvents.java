/*
 * Registers the mod's HUD layers and render pipelines during client setup. Two GUI layers are
 * inserted, one above the crosshair and one above the vanilla subtitle overlay, each forwarding to
 * the shared render handlers. Pipeline registration builds a position-and-color pipeline, wraps it
 * in the render type stored on ModRender, and builds and stores a textured pipeline. Those
 * ModRender fields are only assigned when this event fires, so drawing code that reads them
 * depends on it having run.
 */
package com.ixlefen.sound_visualizer.events;

import com.ixlefen.sound_visualizer.ModRender;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@OnlyIn(Dist.CLIENT)
public final class ClientSpecificRenderEvents extends ClientRenderEvents {
    @SubscribeEvent
    public static void OnGuiLayersRegister(RegisterGuiLayersEvent event) {
        // Draws the directional indicators over the crosshair.
        event.registerAbove(VanillaGuiLayers.CROSSHAIR, Identifier.fromNamespaceAndPath("sound_visualizer", "directional_sound_indicator"), new GuiLayer() {
            @Override
            public void render(final GuiGraphics guiGraphics, final DeltaTracker deltaTracker) {
                OnDirectionalSoundIndicatorLayerRender(guiGraphics);
            }
        });

        // Placed above the subtitle layer, which AbstractClientRenderEvents cancels, so this
        // overlay is drawn in its place.
        event.registerAbove(VanillaGuiLayers.SUBTITLE_OVERLAY, Identifier.fromNamespaceAndPath("sound_visualizer", "better_subtitle_overlay"), new GuiLayer() {
            @Override
            public void render(final GuiGraphics guiGraphics, final DeltaTracker deltaTracker) {
                OnBetterSubtitleOverlayLayerRender(guiGraphics);
            }
        });
    }

    @SubscribeEvent
    public static void OnRenderPipelinesRegisterEvent(final RegisterRenderPipelinesEvent event) {
        // Depth test and depth write are off, blending is translucent and culling is disabled, so
        // quads draw over world geometry regardless of depth, blend with what is behind them and
        // show from both sides.
        RenderPipeline bufferRenderPipeline = RenderPipeline.builder(RenderPipelines.TEXT_SNIPPET)
                .withLocation("pipeline/sound_visualizer_position_color")
                .withVertexShader("core/rendertype_text_background_see_through")
                .withFragmentShader("core/rendertype_text_background_see_through")
                .withDepthWrite(false)
                .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                .withBlend(BlendFunction.TRANSLUCENT)
                .withCull(false)
                .withVertexFormat(DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS)
                .build();
        // The render type below is built on this pipeline, so it is registered first.
        event.registerPipeline(bufferRenderPipeline);

        // The render type uses a 1536 buffer size and is stored on ModRender for the mod's drawing
        // code.
        ModRender.BufferRenderType = RenderType.create("sound_visualizer", RenderSetup.builder(bufferRenderPipeline).bufferSize(1536).affectsCrumbling().createRenderSetup());

        // Starts from the GUI textured snippet and gets the same depth, blend and cull settings,
        // keeping the snippet's shaders and vertex format.
        ModRender.BufferTextureRenderPipeline = RenderPipeline.builder(RenderPipelines.GUI_TEXTURED_SNIPPET)
                .withLocation("pipeline/sound_visualizer_texture_position_tex_color")
                .withDepthWrite(false)
                .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                .withBlend(BlendFunction.TRANSLUCENT)
                .withCull(false)
                .build();
        event.registerPipeline(ModRender.BufferTextureRenderPipeline);
    }
}
