/*
 * Renders the mod's visuals through Minecraft's client renderer, taking graphics and pose objects
 * as plain Object and acting only when they are a GuiGraphics, PoseStack or Matrix3x2f. Batched
 * geometry follows a fixed call order over shared static state: InstancePushBuffer captures the
 * client's buffer source, InstancePushMatrix stores the transform, InstancePushVertexConsumer
 * opens a consumer on that source, InstanceAddVertex writes through both, and
 * InstancePushBufferEnd flushes. Matrix3x2f poses are saved on a shared list at each push and
 * restored in reverse order at each pop. GUI text, rectangles and textures go straight through
 * GuiGraphics, with the shader colour factors folded into the packed colour.
 */
package com.ixlefen.sound_visualizer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.neoforged.fml.loading.FMLPaths;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

@SuppressWarnings("resource")
public class ModRender extends AbstractModRender
{
    /**
     * The render types of the render buffered events.
     */
    public static RenderType BufferRenderType = null;
    /**
     * The render pipeline of the texture renders.
     */
    public static RenderPipeline BufferTextureRenderPipeline = null;

    /**
     * Copies of {@link Matrix3x2f} poses taken before each push, restored on pop.
     */
    protected static final ArrayList<Matrix3x2f> PREPUSHED_POSES = new ArrayList<>();
    /**
     * The current buffer source.
     */
    protected static MultiBufferSource.BufferSource _buffer = null;
    /**
     * The current matrix in use.
     */
    protected static Matrix4f _matrix = null;
    /**
     * The current vertex consumer.
     */
    protected static VertexConsumer _consumer = null;

    @Override
    protected void InstanceRecordCall(Runnable call) { }
    @Override
    protected boolean InstanceIsOnRenderThread() { return RenderSystem.isOnRenderThread(); }
    @Override
    protected Object InstanceGetPoseFromGraphics(Object graphics)
    {
        // Any object other than a GuiGraphics yields null, so the caller gets no pose to push on.
        if (!(graphics instanceof GuiGraphics guiGraphics)) return null;
        return guiGraphics.pose();
    }
    @Override
    protected void InstanceSetShaderColor(float r, float g, float b, float a) { }
    @Override
    protected void InstanceSetRenderOptions(boolean enableBlend, boolean disableDepthTest, boolean depthMask, boolean enableCull, boolean fixShaderColor) { }
    @Override
    protected void InstanceEnableScissor(Object graphics, int x1, int y1, int x2, int y2)
    {
        // Calls on anything but a GuiGraphics are ignored; with a GuiGraphics the disable pops
        // what the enable pushed, so the two calls pair up in order.
        if (!(graphics instanceof GuiGraphics guiGraphics)) return;
        guiGraphics.enableScissor(x1, y1, x2, y2);
    }
    @Override
    protected void InstanceDisableScissor(Object graphics)
    {
        if (!(graphics instanceof GuiGraphics guiGraphics)) return;
        guiGraphics.disableScissor();
    }
    @Override
    protected void InstancePushPose(Object pose, double translateX, double translateY, double translateZ, boolean rotate, float rotateY, float rotateX, float rotateZ, float scaleX, float scaleY, float scaleZ)
    {
        // A PoseStack gets a new entry transformed as translate, then rotate, then scale; the
        // quaternion applies Y, then X, then Z rotation, in radians.
        if (pose instanceof PoseStack poseStack)
        {
            poseStack.pushPose();
            poseStack.translate(translateX, translateY, translateZ);
            if (rotate)
                poseStack.mulPose(new Quaternionf().rotateY(rotateY).rotateX(rotateX).rotateZ(rotateZ));
            poseStack.scale(scaleX, scaleY, scaleZ);
        }
        else if (pose instanceof Matrix3x2f matrix3x2f)
        {
            // A 2D matrix has no stack of its own, so a copy is saved on the shared list and the
            // matrix is changed in place; only rotateZ and the X and Y parts of translate and
            // scale apply, and the lock guards the list across threads.
            synchronized (PREPUSHED_POSES)
            {
                PREPUSHED_POSES.add(new Matrix3x2f(matrix3x2f));
                matrix3x2f.translate((float)translateX, (float)translateY);
                if (rotate)
                    matrix3x2f.rotate(rotateZ);
                matrix3x2f.scale(scaleX, scaleY);
            }
        }
    }
    @Override
    protected void InstancePopPose(Object pose)
    {
        if (pose instanceof PoseStack poseStack)
        {
            poseStack.popPose();
        }
        else if (pose instanceof Matrix3x2f matrix3x2f)
        {
            synchronized (PREPUSHED_POSES)
            {
                // The most recent copy is written back into the given matrix; since the list is
                // shared by every Matrix3x2f, pops must mirror pushes in reverse order, and a pop
                // with nothing saved leaves the matrix unchanged.
                if (!PREPUSHED_POSES.isEmpty())
                {
                    PREPUSHED_POSES.getLast().get(matrix3x2f);
                    PREPUSHED_POSES.removeLast();
                }
            }
        }
    }
    @Override
    protected void InstancePushBuffer()
    {
        // Captures the client's shared buffer source, which the consumer, text and flush methods
        // all read, so this must run before them.
        _buffer = Minecraft.getInstance().renderBuffers().bufferSource();
    }
    @Override
    protected void InstancePushMatrix(Object pose)
    {
        if (pose instanceof PoseStack poseStack)
        {
            // For a PoseStack this is the live matrix of the top entry, not a copy, so later pose
            // changes show up in it.
            _matrix = poseStack.last().pose();
        }
        else if (pose instanceof Matrix3x2f matrix3x2f)
        {
            // JOML takes the values column by column: the 2D linear part fills the upper-left 2x2,
            // z passes through unchanged, and the translation (m20, m21) lands in the last column,
            // so a translation by (5, 7) becomes a 4x4 translation by (5, 7, 0).
            _matrix = new Matrix4f(matrix3x2f.m00(), matrix3x2f.m01(), 0, 0, matrix3x2f.m10(), matrix3x2f.m11(), 0, 0, 0, 0, 1, 0, matrix3x2f.m20(), matrix3x2f.m21(), 0, 1);
        }
    }
    @Override
    protected void InstancePushVertexConsumer()
    {
        // Falls back to the see-through text background type while BufferRenderType is unset.
        _consumer = _buffer.getBuffer(BufferRenderType == null ? RenderTypes.textBackgroundSeeThrough() : BufferRenderType);
    }
    @Override
    protected void InstanceAddVertex(float x, float y, float z, float u, float v, int color)
    {
        // Each vertex is transformed by _matrix and given colour, UV, no overlay, a fixed light
        // value and an upward normal; both _matrix and _consumer must already be set.
        _consumer.addVertex(_matrix, x, y, z).setColor(color).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(0, 1, 0);
    }
    @Override
    protected void InstancePushBufferEnd()
    {
        // Draws everything batched in the buffer source since the last flush.
        _buffer.endBatch();
    }
    @Override
    protected int InstanceGetGuiWidth(Object graphics)
    {
        // Returns 0 for anything other than a GuiGraphics.
        if (!(graphics instanceof GuiGraphics guiGraphics)) return 0;
        return guiGraphics.guiWidth();
    }
    @Override
    protected int InstanceGetGuiHeight(Object graphics)
    {
        if (!(graphics instanceof GuiGraphics guiGraphics)) return 0;
        return guiGraphics.guiHeight();
    }
    @Override
    protected int InstanceGetBackgroundColor(float opacity)
    {
        return Minecraft.getInstance().options.getBackgroundColor(opacity);
    }
    @Override
    protected ModMath.Vec2 InstanceGetTextureSize(String location) throws IOException
    {
        // The size is read from a file under the config directory, not from the namespace used for
        // drawing; a missing file throws IOException.
        final Path path = FMLPaths.CONFIGDIR.get().resolve(location);
        try (InputStream is = Files.newInputStream(path))
        {
            try (ImageInputStream in = ImageIO.createImageInputStream(is))
            {
                if (in != null)
                {
                    final Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                    // Only the first matching reader is tried; with no reader, or no image stream,
                    // the method falls through to ZERO.
                    if (readers.hasNext())
                    {
                        final ImageReader reader = readers.next();
                        try
                        {
                            // Seek-forward-only with metadata ignored is enough, since only the
                            // size of image index 0 is read.
                            reader.setInput(in, true, true);
                            return new ModMath.Vec2(reader.getWidth(0), reader.getHeight(0));
                        }
                        finally
                        {
                            // Releases the reader even when reading the size throws.
                            reader.dispose();
                        }
                    }
                }
            }
        }

        return ModMath.Vec2.ZERO;
    }
    @Override
    protected void InstanceRenderTexture(Object graphics, String texture, int x, int y, int uX, int uY, int uWidth, int uHeight, int vWidth, int vHeight)
    {
        if (!(graphics instanceof GuiGraphics guiGraphics)) return;
        // Each factor is scaled to 0-255, clamped and packed, index 3 into the top byte down to
        // index 0 in the lowest; factors of 1.0 give 0xFFFFFFFF, and 0.5 gives 127 because the
        // cast truncates 127.5.
        final int color = ((int)Math.clamp(SHADER_COLORS[3] * 255, 0, 255) & 0xFF) << 24 | ((int)Math.clamp(SHADER_COLORS[2] * 255, 0, 255) & 0xFF) << 16 |
                ((int)Math.clamp(SHADER_COLORS[1] * 255, 0, 255) & 0xFF) << 8 | ((int)Math.clamp(SHADER_COLORS[0] * 255, 0, 255) & 0xFF);
        // Falls back to the standard GUI textured pipeline while BufferTextureRenderPipeline is
        // unset; the texture string is a path in the sound_visualizer namespace.
        guiGraphics.blit(BufferTextureRenderPipeline == null ? RenderPipelines.GUI_TEXTURED : BufferTextureRenderPipeline, Identifier.fromNamespaceAndPath("sound_visualizer", texture), x, y, uX, uY, uWidth, uHeight, vWidth, vHeight, color);
    }
    @Override
    protected void InstanceRenderRect(Object graphics, int x1, int y1, int x2, int y2, int color)
    {
        if (!(graphics instanceof GuiGraphics guiGraphics)) return;
        guiGraphics.fill(x1, y1, x2, y2, color);
    }
    @Override
    protected void InstanceRenderHighlightRect(Object graphics, int x1, int y1, int x2, int y2, int color)
    {
        if (!(graphics instanceof GuiGraphics guiGraphics)) return;
        guiGraphics.fill(RenderPipelines.GUI_TEXT_HIGHLIGHT, x1, y1, x2, y2, color);
    }
    @Override
    protected void InstanceRenderGUIText(Object graphics, String text, int x, int y, int color, boolean shadow, boolean italic)
    {
        if (!(graphics instanceof GuiGraphics guiGraphics)) return;
        // Here the factors scale the given colour's own channels instead of 255, so alpha 200 with
        // factor 0.5 becomes 100.
        final int newColor = ((int)Math.clamp(SHADER_COLORS[3] * ARGB.alpha(color), 0, 255) & 0xFF) << 24 | ((int)Math.clamp(SHADER_COLORS[2] * ARGB.red(color), 0, 255) & 0xFF) << 16 |
                ((int)Math.clamp(SHADER_COLORS[1] * ARGB.green(color), 0, 255) & 0xFF) << 8 | ((int)Math.clamp(SHADER_COLORS[0] * ARGB.blue(color), 0, 255) & 0xFF);
        // A fresh component is built from the literal's contents and styled italic or reset.
        guiGraphics.drawString(Minecraft.getInstance().font, MutableComponent.create(Component.literal(text).getContents()).withStyle(italic ? ChatFormatting.ITALIC : ChatFormatting.RESET), x, y, newColor, shadow);
        // Flushes the buffer captured by InstancePushBuffer, so that call must have happened
        // first.
        _buffer.endBatch();
    }
    @Override
    protected void InstanceRenderText(Object pose, String text, int x, int y, int color, boolean shadow, boolean italic)
    {
        final int newColor = ((int)Math.clamp(SHADER_COLORS[3] * ARGB.alpha(color), 0, 255) & 0xFF) << 24 | ((int)Math.clamp(SHADER_COLORS[2] * ARGB.red(color), 0, 255) & 0xFF) << 16 |
                ((int)Math.clamp(SHADER_COLORS[1] * ARGB.green(color), 0, 255) & 0xFF) << 8 | ((int)Math.clamp(SHADER_COLORS[0] * ARGB.blue(color), 0, 255) & 0xFF);
        // Draws into the shared batch using a copy of _matrix; nothing is flushed here, so
        // InstancePushBufferEnd must follow for the text to appear.
        Minecraft.getInstance().font.drawInBatch(MutableComponent.create(Component.literal(text).getContents()).withStyle(italic ? ChatFormatting.ITALIC : ChatFormatting.RESET), x, y, newColor, shadow, _matrix.get(new Matrix4f()), _buffer, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
    }
    @Override
    protected void InstanceProcessBlurEffect(float partialTick) { }
}
