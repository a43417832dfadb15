/*
 * Registers two GUI layers and two render pipelines for the mod. The indicator layer sits above
 * the vanilla crosshair and the subtitle layer above the vanilla subtitle overlay; each forwards
 * the current screen and the partial tick to the shared render code. The subtitle layer also
 * passes the audio listener's position and axes. The pipelines are stored in static ModRender
 * fields, which shared drawing code reads and which are set only when this registration event
 * runs.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.ModMath;
import com.ixlefen.sound_visualizer.ModRender;
import com.mojang.blaze3d.audio.ListenerTransform;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public final class ClientSpecificRenderEvents extends ClientRenderEvents {
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnGuiLayersRegister(RegisterGuiLayersEvent event)
    {
        // Placing the layer above CROSSHAIR draws the indicators over the crosshair. Its id lets
        // ClientMainRenderEvents compare layer names.
        event.registerAbove(
            VanillaGuiLayers.CROSSHAIR, 
            Identifier.fromNamespaceAndPath("sound_visualizer", "directional_sound_indicator"), 
            new GuiLayer()
            {
                @Override
                public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker)
                {
                    ClientSpecificRenderEvents.OnDSILayerRender(
                            guiGraphics, 
                            Minecraft.getInstance().screen, 
                            deltaTracker.getGameTimeDeltaPartialTick(true));
                }
            });
        event.registerAbove(
            VanillaGuiLayers.SUBTITLE_OVERLAY, 
            Identifier.fromNamespaceAndPath("sound_visualizer", "better_subtitle_overlay"), 
            new GuiLayer()
            {
                @Override
                public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker)
                {

                    // The listener transform is the sound manager's listener position and facing.
                    // Using it ties subtitle placement to the point sounds are heard from, not
                    // necessarily to the camera.
                    ListenerTransform transform = Minecraft.getInstance().getSoundManager().getListenerTransform();
                    Vec3 eyePos = transform.position(); 
                    Vec3 forward = transform.forward(); 
                    Vec3 right = transform.right(); 
                    
                    ClientSpecificRenderEvents.OnBetterSubtitleOverlayLayerRender(
                            guiGraphics, 
                            Minecraft.getInstance().screen, 
                            new ModMath.Vec3(eyePos.x, eyePos.y, eyePos.z), 
                            new ModMath.Vec3(forward.x, forward.y, forward.z), 
                            new ModMath.Vec3(right.x, right.y, right.z),
                            
                            deltaTracker.getGameTimeDeltaPartialTick(true));
                }
                
            });
    }
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnRenderPipelinesRegisterEvent(RegisterRenderPipelinesEvent event)
    {
        // Starts from the text snippet and reuses the see-through text background shaders for flat
        // coloured quads. With no depth test and no depth write, the quads draw over world
        // geometry and hide nothing behind them. Culling is off, so a quad shows from either side.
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

        // The pipeline is registered before it is used to build the RenderType below.
        event.registerPipeline(bufferRenderPipeline);
        // The render type is kept in ModRender so shared code can draw with it; its buffer size is
        // 1536.
        ModRender.BufferRenderType = RenderType.create(
                "sound_visualizer",
                RenderSetup.builder(bufferRenderPipeline)
                    .bufferSize(1536)
                    .affectsCrumbling()
                    .createRenderSetup());
        
        // The textured variant takes its vertex format from the GUI textured snippet and uses the
        // same depth and blend settings as the coloured pipeline.
        ModRender.BufferTextureRenderPipeline = RenderPipeline.builder(RenderPipelines.GUI_TEXTURED_SNIPPET)
                .withLocation("pipeline/sound_visualizer_texture_position_tex_color")
                .withDepthWrite(false)
                .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                .withBlend(BlendFunction.TRANSLUCENT)
                .withCull(false)
                .build();
        
        // Unlike the coloured pipeline, this one gets no RenderType; ModRender stores the pipeline
        // itself.
        event.registerPipeline(ModRender.BufferTextureRenderPipeline);
    }
}
