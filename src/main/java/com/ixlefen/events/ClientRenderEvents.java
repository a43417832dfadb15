/*
 * Fabric client registration that forwards the level render pose to the shared hooks, inserts HUD
 * elements into the vanilla order, and builds the render pipelines that ModRender draws with.
 */
package com.ixlefen.events;

import com.ixlefen.ModRender;
import com.ixlefen.mixin.RenderTypeMixin;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.resources.Identifier;

@Environment(value= EnvType.CLIENT)
public class ClientRenderEvents extends AbstractClientRenderEvents {
    public static void OnLevelRenderEvent(LevelRenderContext context) {
        OnLevelRender(context.poseStack());
    }

    /**
     * The indicator is attached after the crosshair and the subtitle overlay after vanilla
     * subtitles. Vanilla subtitles are then swapped for an element that draws nothing, so only the
     * mod's overlay shows in that slot.
     */
    public static void OnHudsRegister() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.CROSSHAIR, Identifier.fromNamespaceAndPath("sound_visualizer", "directional_sound_indicator"),
                new HudElement() {
                    @Override
                    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
                        OnDirectionalSoundIndicatorLayerRender(graphics);
                    }
                });
        HudElementRegistry.attachElementAfter(VanillaHudElements.SUBTITLES, Identifier.fromNamespaceAndPath("sound_visualizer", "better_subtitle_overlay"),
                new HudElement() {
                    @Override
                    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
                        OnBetterSubtitleLayerRender(graphics);
                    }
                });
        HudElementRegistry.replaceElement(VanillaHudElements.SUBTITLES, object -> new HudElement() {
            @Override
            public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
            }
        });
        // Added last, so ModRender.ProcessAllCalls runs in each HUD pass after every other
        // element, including the two attached above.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("sound_visualizer", "calls_process"), new HudElement() {
            @Override
            public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
                ModRender.ProcessAllCalls();
            }
        });
    }

    public static void OnRenderPipelinesRegister() {
        // Position-colour quads with the see-through text background shaders; depth always passes
        // with no depth write, blending is translucent and culling is off, so shapes draw over
        // everything regardless of distance or facing.
        final RenderPipeline bufferRenderPipeline = RenderPipeline.builder(RenderPipelines.TEXT_SNIPPET)
                .withLocation("pipeline/sound_visualizer_position_color")
                .withVertexShader("core/rendertype_text_background_see_through")
                .withFragmentShader("core/rendertype_text_background_see_through")
                .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
                .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                .withCull(false)
                .withVertexFormat(DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS)
                .build();
        RenderPipelines.register(bufferRenderPipeline);
        // The pipeline must be registered before it is wrapped into a RenderType through the mixin
        // invoker and stored for ModRender.
        ModRender.BufferRenderType = RenderTypeMixin.CallCreate(
                "sound_visualizer",
                RenderSetup.builder(bufferRenderPipeline)
                        .bufferSize(1536)
                        .affectsCrumbling()
                        .createRenderSetup()
        );
        //TEXTURE
        ModRender.BufferTextureRenderPipeline = RenderPipeline.builder(RenderPipelines.GUI_TEXTURED_SNIPPET)
                .withLocation("pipeline/sound_visualizer_texture_position_tex_color")
                .withDepthStencilState(new DepthStencilState(CompareOp.ALWAYS_PASS, false))
                .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                .withCull(false)
                .build();
        RenderPipelines.register(ModRender.BufferTextureRenderPipeline);
    }
}
