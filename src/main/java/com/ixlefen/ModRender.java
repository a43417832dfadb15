/*
 * Adapts the abstract render hooks to Minecraft's GUI classes: each method tests the runtime type
 * of its Object argument (GuiGraphicsExtractor, PoseStack or Matrix3x2f) and does nothing, or
 * returns null or 0, for any other type. Batched drawing runs through shared static state in a
 * fixed order: InstancePushBuffer sets _buffer, InstancePushMatrix sets _matrix,
 * InstancePushVertexConsumer takes _consumer from _buffer, InstanceAddVertex or InstanceRenderText
 * write into it, and InstancePushBufferEnd flushes it. 2D pose pushes save matrix copies on the
 * shared PREPUSHED_POSES stack. Colours are multiplied by the inherited SHADER_COLORS before
 * drawing.
 */
package com.ixlefen;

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

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Render class.
 *
 * <p>Representation of a renderer.
 *
 */
public class ModRender extends AbstractModRender {
    /**
     * Stores non-PoseStack matrices.
     */
    protected static final ArrayList<Matrix3x2f> PREPUSHED_POSES = new ArrayList<>();
    /**
     * Can be used as a rendertype argument. Currently supports text rendering methods.
     */
    public static RenderType BufferRenderType = null;
    /**
     * Can be used to set pipeline for {@link #InstanceRenderTexture(Object, String, int, int, int, int, int, int, int, int)}.
     */
    public static RenderPipeline BufferTextureRenderPipeline = null;
    /**
     * This buffer is used for text rendering with a handwritten batched renderer.
     */
    protected static MultiBufferSource.BufferSource _buffer = null;
    /**
     * This matrix is used in a batched renderer.
     */
    protected static Matrix4f _matrix = null;
    /**
     * This buffer is used in text rendering with a handwritten batched renderer.
     */
    protected static VertexConsumer _consumer = null;

    @Override
    protected void InstanceRecordCall(Runnable call) {

    }

    @Override
    protected boolean InstanceIsOnRenderThread() {
        // Reports whether the caller is on the render thread, so the base class can decide when to
        // run a call directly.
        return RenderSystem.isOnRenderThread();
    }

    @Override
    protected Object InstanceGetPoseFromGraphics(Object guiGraphics) {
        // Any argument that is not a GuiGraphicsExtractor yields null, not an exception.
        if (guiGraphics instanceof GuiGraphicsExtractor graphics)
            return graphics.pose();
        return null;
    }

    @Override
    protected void InstanceSetShaderColor(float r, float g, float b, float a) {

    }

    @Override
    protected void InstanceSetRenderOptions(boolean blend, boolean depthTest, boolean depthMask, boolean cull, boolean colorShader) {

    }

    @Override
    protected void InstanceEnableScissor(Object guiGraphics, int x0, int y0, int x1, int y1) {
        // Scissor calls pass straight through; a disable is expected to follow each enable on the
        // same graphics object.
        if (guiGraphics instanceof GuiGraphicsExtractor graphics)
            graphics.enableScissor(x0, y0, x1, y1);
    }

    @Override
    protected void InstanceDisableScissor(Object guiGraphics) {
        if (guiGraphics instanceof GuiGraphicsExtractor graphics)
            graphics.disableScissor();
    }
    /**
     * Constructs transform in pose. For {@link org.joml.Matrix3x2f} just constructs transform.
     *
     * @param stack   The {@link org.joml.Matrix3x2f} or {@link com.mojang.blaze3d.vertex.PoseStack}.
     * @param x       The x coordinate.
     * @param y       The y coordinate.
     * @param z       The z coordinate. Z coordinate is ignored, if {@link org.joml.Matrix3x2f} is passed.
     * @param rotate  Whether rotate should be applied.
     * @param rotateY The rotation y.
     * @param rotateX The rotation x.
     * @param rotateZ The rotation z.
     * @param scaleX  The x axis scale.
     * @param scaleY  The y axis scale.
     * @param scaleZ  The z axis scale.
     */
    @Override
    protected void InstancePushPose(Object stack, double x, double y, double z, boolean rotate, float rotateY, float rotateX, float rotateZ, float scaleX, float scaleY, float scaleZ) {
        // A PoseStack gets a new entry, translated first, then rotated about Y, X and Z in that
        // quaternion order, then scaled, so the scale acts in the rotated frame.
        if (stack instanceof PoseStack poseStack) {
            poseStack.pushPose();
            poseStack.translate(x, y, z);
            if (rotate) poseStack.mulPose(new Quaternionf().rotateY(rotateY).rotateX(rotateX).rotateZ(rotateZ));
            poseStack.scale(scaleX, scaleY, scaleZ);
        } else if (stack instanceof Matrix3x2f matrix3x2f) {
            // A Matrix3x2f has no stack of its own, so a copy of its current state is saved here
            // and the matrix is then changed in place; z, rotateX, rotateY and scaleZ cannot apply
            // in 2D and are dropped.
            synchronized (PREPUSHED_POSES) {
                PREPUSHED_POSES.add(matrix3x2f.get(new Matrix3x2f()));
                matrix3x2f.translate((float) x, (float) y);
                if (rotate) matrix3x2f.rotate(rotateZ);
                matrix3x2f.scale(scaleX, scaleY);
            }
        }
    }
    /**
     * For {@link com.mojang.blaze3d.vertex.PoseStack} just removes transform. For {@link org.joml.Matrix3x2f}
     * just restores the transform in matrix.
     *
     * @param stack The {@link org.joml.Matrix3x2f} or {@link com.mojang.blaze3d.vertex.PoseStack}.
     */
    @Override
    protected void InstancePopPose(Object stack) {
        // Saved copies are restored last-in-first-out across every Matrix3x2f, so pushes and pops
        // must pair in nesting order; with nothing saved the matrix is left unchanged.
        if (stack instanceof PoseStack poseStack)
            poseStack.popPose();
        else if (stack instanceof Matrix3x2f matrix3x2f)
            synchronized (PREPUSHED_POSES) {
                if (!PREPUSHED_POSES.isEmpty()) {
                    // Copies the saved state back into the caller's matrix before discarding it,
                    // undoing every translate, rotate and scale since the matching push.
                    PREPUSHED_POSES.getLast().get(matrix3x2f);
                    PREPUSHED_POSES.removeLast();
                }
            }
    }

    @Override
    protected void InstancePushBuffer() {
        // Must run before the vertex-consumer, vertex, text and flush methods, which all read
        // _buffer.
        _buffer = Minecraft.getInstance().renderBuffers().bufferSource();
    }

    @Override
    protected void InstancePushMatrix(Object stack) {
        // The 2D matrix is widened column by column: its linear part fills the upper-left 2x2, m20
        // and m21 become the x and y translation, and z passes through unchanged; e.g. an identity
        // matrix translated by (10, 5) maps vertex (1, 2, 3) to (11, 7, 3).
        if (stack instanceof PoseStack poseStack)
            _matrix = poseStack.last().pose();
        else if (stack instanceof Matrix3x2f matrix3x2f)
            _matrix = new Matrix4f(matrix3x2f.m00(), matrix3x2f.m01(), 0, 0,
                    matrix3x2f.m10(), matrix3x2f.m11(), 0, 0,
                    0, 0, 1, 0,
                    matrix3x2f.m20(), matrix3x2f.m21(), 0, 1);
    }

    @Override
    protected void InstancePushVertexConsumer() {
        // With no custom BufferRenderType set, vertices go to the see-through text background
        // type.
        _consumer = _buffer.getBuffer(BufferRenderType == null ? RenderTypes.textBackgroundSeeThrough() : BufferRenderType);
    }

    @Override
    protected void InstanceAddVertex(float x, float y, float z, float u, float v, int color) {
        // Each vertex is transformed by _matrix and gets colour, UV, no overlay, the same constant
        // light value used for text, and an upward normal.
        _consumer.addVertex(_matrix, x, y, z).setColor(color).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(0, 1, 0);
    }

    @Override
    protected void InstancePushBufferEnd() {
        // Draws and clears everything queued in _buffer since InstancePushBuffer.
        _buffer.endBatch();
    }

    @Override
    protected void InstancePushFrameEnd() {

    }

    @Override
    protected int InstanceGetGuiWidth(Object graphics) {
        // Width and height fall back to 0 when the argument is not a GuiGraphicsExtractor.
        if (graphics instanceof GuiGraphicsExtractor graphics_)
            return graphics_.guiWidth();
        return 0;
    }

    @Override
    protected int InstanceGetGuiHeight(Object graphics) {
        if (graphics instanceof GuiGraphicsExtractor graphics_)
            return graphics_.guiHeight();
        return 0;
    }

    @Override
    protected int InstanceGetBackgroundColor(float alpha) {
        // Delegates to the game options, which give the background colour for the given alpha.
        return Minecraft.getInstance().options.getBackgroundColor(alpha);
    }

    @Override
    protected ModMath.Vec2 InstanceGetTextureSize(String location) throws IOException {
        // Reads the file from the Fabric config directory, not from mod resources; a missing file
        // makes the open throw an IOException to the caller.
        Path texturePath = FabricLoader.getInstance().getConfigDir().resolve(location);
        try (InputStream stream = Files.newInputStream(texturePath)) {
            try (ImageInputStream inputStream = ImageIO.createImageInputStream(stream)) {
                // Returns ZERO when no image stream can be made or no registered reader accepts
                // the data.
                if (inputStream == null) return ModMath.Vec2.ZERO;
                Iterator<ImageReader> readers = ImageIO.getImageReaders(inputStream);
                if (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    try {
                        // Forward-only, metadata-ignored input lets the reader get the size of
                        // image 0 from the header without decoding pixels; dispose runs even if
                        // reading the size throws.
                        reader.setInput(inputStream, true, true);
                        return new ModMath.Vec2(reader.getWidth(0), reader.getHeight(0));
                    } finally {
                        reader.dispose();
                    }
                }
            }
        }

        // Reached when no reader matched the stream.
        return ModMath.Vec2.ZERO;
    }

    @Override
    protected void InstanceRenderTexture(Object graphics, String texturePath, int x0, int y0, int u0, int v0, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        if (graphics instanceof GuiGraphicsExtractor graphics_) {
            // Each SHADER_COLORS entry is scaled by 255, clamped to 0..255 and truncated: index 3
            // fills the alpha byte, 2 red, 1 green, 0 the lowest byte; with all entries 1 except
            // index 3 at 0.5, the tint is 0x7FFFFFFF.
            int color = ((int) Math.clamp(SHADER_COLORS[3] * 255, 0, 255) & 0xFF) << 24 | ((int) Math.clamp(SHADER_COLORS[2] * 255, 0, 255) & 0xFF) << 16 | ((int) Math.clamp(SHADER_COLORS[1] * 255, 0, 255) & 0xFF) << 8 | (int) Math.clamp(SHADER_COLORS[0] * 255, 0, 255) & 0xFF;
            // The path names a resource in the sound_visualizer namespace and draws with
            // GUI_TEXTURED unless BufferTextureRenderPipeline is set.
            graphics_.blit(BufferTextureRenderPipeline == null ? RenderPipelines.GUI_TEXTURED : BufferTextureRenderPipeline, Identifier.fromNamespaceAndPath("sound_visualizer", texturePath), x0, y0, u0, v0, regionWidth, regionHeight, textureWidth, textureHeight, color);
        }
    }

    @Override
    protected void InstanceRenderRect(Object graphics, int x0, int y0, int x1, int y1, int color) {
        if (graphics instanceof GuiGraphicsExtractor graphics_)
            graphics_.fill(x0, y0, x1, y1, color);
    }

    @Override
    protected void InstanceRenderHighlightRect(Object guiGraphics, int x0, int y0, int x1, int y1, int color) {
        // Same fill as InstanceRenderRect but through the text-highlight pipeline.
        if (guiGraphics instanceof GuiGraphicsExtractor graphics)
            graphics.fill(RenderPipelines.GUI_TEXT_HIGHLIGHT, x0, y0, x1, y1, color);
    }

    @Override
    protected void InstanceRenderGUIText(Object graphics, String text, int x, int y, int color, boolean textShadow, boolean italic) {
        if (graphics instanceof GuiGraphicsExtractor graphics_) {
            // Each channel of the given colour is multiplied by its SHADER_COLORS entry and
            // clamped; e.g. colour 0xFF112233 with index 3 at 0.5 and the rest at 1 gives
            // 0x7F112233.
            int newColor = ((int) Math.clamp(SHADER_COLORS[3] * ARGB.alpha(color), 0, 255) & 0xFF) << 24 | ((int) Math.clamp(SHADER_COLORS[2] * ARGB.red(color), 0, 255) & 0xFF) << 16 | ((int) Math.clamp(SHADER_COLORS[1] * ARGB.green(color), 0, 255) & 0xFF) << 8 | (int) Math.clamp(SHADER_COLORS[0] * ARGB.blue(color), 0, 255) & 0xFF;
            graphics_.text(Minecraft.getInstance().font, MutableComponent.create(Component.literal(text).getContents()).withStyle(italic ? ChatFormatting.ITALIC : ChatFormatting.RESET), x, y, newColor, textShadow);
            // Flushes the shared batch right after queuing the text, so _buffer must already be
            // set by InstancePushBuffer.
            _buffer.endBatch();
        }
    }

    @Override
    protected void InstanceRenderText(Object graphics, String text, int x, int y, int color, boolean textShadow, boolean italic) {
        int newColor = ((int) Math.clamp(SHADER_COLORS[3] * ARGB.alpha(color), 0, 255) & 0xFF) << 24 | ((int) Math.clamp(SHADER_COLORS[2] * ARGB.red(color), 0, 255) & 0xFF) << 16 | ((int) Math.clamp(SHADER_COLORS[1] * ARGB.green(color), 0, 255) & 0xFF) << 8 | (int) Math.clamp(SHADER_COLORS[0] * ARGB.blue(color), 0, 255) & 0xFF;
        // Ignores the graphics argument and queues text into _buffer using a copy of _matrix,
        // drawn see-through with a zero background; it appears only once InstancePushBufferEnd
        // flushes the batch.
        Minecraft.getInstance().font.drawInBatch(MutableComponent.create(Component.literal(text).getContents()).withStyle(style -> style.withItalic(italic)), x, y, newColor, textShadow, _matrix.get(new Matrix4f()), _buffer, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
    }

    @Override
    protected void InstanceProcessBlurEffect(float partialTick) {

    }
}
