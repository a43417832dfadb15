/*
 * Routes all drawing through one subclass instance: each public static method forwards to the
 * object stored by SetupInstance, and a few build larger operations out of those forwards, such as
 * tiling a texture around fixed-size borders or drawing text that slides inside a clipped box.
 * Work that must happen on the render thread goes through RecordCall, which runs it at once,
 * queues it in a shared list that ProcessAllCalls drains, or hands it to the subclass.
 * SetupInstance has to run before any other static method, since every one of them dereferences
 * the stored instance.
 */
package com.ixlefen;

import java.io.IOException;
import java.util.ArrayList;

public abstract class AbstractModRender
{
    /**
     * The implementation every static method forwards to; null until SetupInstance runs.
     */
    protected static AbstractModRender _instance;

    /**
     * Calls deferred to the render thread; additions and the drain synchronize on the list itself.
     */
    protected static final ArrayList<Runnable> RENDER_CALLS = new ArrayList<>();

    protected static final int PACKED_LIGHT_COORDS = 15728880;
    /**
     * Holds the last r, g, b, a given to SetShaderColor, written before the subclass is told.
     */
    protected static final float[] SHADER_COLORS = {1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Replaces any earlier instance and returns the argument.
     */
    public static final AbstractModRender SetupInstance(AbstractModRender instance)
    {
        _instance = instance;
        return _instance;
    }

    public static void ProcessAllCalls()
    {
        // The emptiness check runs outside the lock, so a call added concurrently may wait for the
        // next drain; when not on the render thread nothing runs and the queue is kept.
        if (RENDER_CALLS.isEmpty() || !_instance.InstanceIsOnRenderThread())
            return;

        synchronized (RENDER_CALLS)
        {
            // The calls run while the lock is held, so a RecordCall from another thread waits
            // until the drain finishes. A queued call that itself calls RecordCall runs inline,
            // because this thread is the render thread, so the list is not changed during the
            // loop.
            for (Runnable call : RENDER_CALLS)
                call.run();

            // Clearing only after the loop means that if a call throws, the clear is skipped and
            // every call in the list, including ones that already ran, stays queued for the next
            // drain.
            RENDER_CALLS.clear();
        }
    }

    public static void RecordCall(Runnable call)
    {
        // Three routes: on the render thread the call runs immediately; elsewhere, when
        // AbstractModLogic reports a game version of "1.21.5" or later, it is added to
        // RENDER_CALLS to wait for ProcessAllCalls; otherwise the subclass decides how to defer
        // it.
        if (_instance.InstanceIsOnRenderThread())
            call.run();
        else if (AbstractModLogic.IsGameVersionLaterOrEqual("1.21.5"))
            synchronized (RENDER_CALLS)
            {
                RENDER_CALLS.add(call);
            }
        else
            _instance.InstanceRecordCall(call);
    }
    protected abstract void InstanceRecordCall(Runnable call);

    public static boolean IsOnRenderThread()
    {
        return _instance.InstanceIsOnRenderThread();
    }
    protected abstract boolean InstanceIsOnRenderThread();

    public static Object GetPoseFromGraphics(Object guiGraphics)
    {
        return _instance.InstanceGetPoseFromGraphics(guiGraphics);
    }
    protected abstract Object InstanceGetPoseFromGraphics(Object guiGraphics);

    public static void SetShaderColor(float r, float g, float b, float a)
    {
        SHADER_COLORS[0] = r;
        SHADER_COLORS[1] = g;
        SHADER_COLORS[2] = b;
        SHADER_COLORS[3] = a;

        _instance.InstanceSetShaderColor(r, g, b, a);
    }
    protected abstract void InstanceSetShaderColor(float r, float g, float b, float a);

    public static void SetRenderOptions(boolean useBlending, boolean depthTest, boolean depthMask, boolean writesAlpha, boolean renderColor)
    {
        _instance.InstanceSetRenderOptions(useBlending, depthTest, depthMask, writesAlpha, renderColor);
    }
    protected abstract void InstanceSetRenderOptions(boolean useBlending, boolean depthTest, boolean depthMask, boolean writesAlpha, boolean renderColor);

    public static void SetDefaultRenderOptions()
    {
        // Defaults in SetRenderOptions argument order: blending off, depth test on, depth mask on,
        // alpha writes on, color rendering off.
        _instance.InstanceSetRenderOptions(false, true, true, true, false);
    }

    public static void EnableScissor(Object guiGraphics, int x0, int y0, int x1, int y1)
    {
        _instance.InstanceEnableScissor(guiGraphics, x0, y0, x1, y1);
    }
    protected abstract void InstanceEnableScissor(Object guiGraphics, int x0, int y0, int x1, int y1);

    public static void DisableScissor(Object guiGraphics)
    {
        _instance.InstanceDisableScissor(guiGraphics);
    }
    protected abstract void InstanceDisableScissor(Object guiGraphics);

    public static void PushPose(Object matrix4fStack, double tx, double ty, double tz, boolean bl, float rx, float ry, float rz, float sx, float sy, float sz)
    {
        _instance.InstancePushPose(matrix4fStack, tx, ty, tz, bl, rx, ry, rz, sx, sy, sz);
    }
    protected abstract void InstancePushPose(Object matrix4fStack, double tx, double ty, double tz, boolean bl, float rx, float ry, float rz, float sx, float sy, float sz);

    public static void PopPose(Object matrix4fStack)
    {
        _instance.InstancePopPose(matrix4fStack);
    }
    protected abstract void InstancePopPose(Object matrix4fStack);

    public static void PushBuffer()
    {
        _instance.InstancePushBuffer();
    }
    protected abstract void InstancePushBuffer();

    public static void PushMatrix(Object matrix4fStack)
    {
        _instance.InstancePushMatrix(matrix4fStack);
    }
    protected abstract void InstancePushMatrix(Object matrix4fStack);

    public static void PushVertexConsumer()
    {
        _instance.InstancePushVertexConsumer();
    }
    protected abstract void InstancePushVertexConsumer();

    public static void AddVertex(float x, float y, float z, float u, float v, int color)
    {
        _instance.InstanceAddVertex(x, y, z, u, v, color);
    }
    protected abstract void InstanceAddVertex(float x, float y, float z, float u, float v, int color);

    public static void PushBufferEnd()
    {
        _instance.InstancePushBufferEnd();
    }
    protected abstract void InstancePushBufferEnd();

    public static void PushFrameEnd()
    {
        _instance.InstancePushFrameEnd();
    }
    protected abstract void InstancePushFrameEnd();

    public static int GetGuiWidth(Object guiGraphics)
    {
        return _instance.InstanceGetGuiWidth(guiGraphics);
    }
    protected abstract int InstanceGetGuiWidth(Object guiGraphics);

    public static int GetGuiHeight(Object guiGraphics)
    {
        return _instance.InstanceGetGuiHeight(guiGraphics);
    }
    protected abstract int InstanceGetGuiHeight(Object guiGraphics);

    public static int GetBackgroundColor(float transparency)
    {
        return _instance.InstanceGetBackgroundColor(transparency);
    }
    protected abstract int InstanceGetBackgroundColor(float transparency);

    public static ModMath.Vec2 GetTextureSize(String fileName) throws IOException
    {
        // Paths are looked up under a fixed "sound_visualizer/" prefix, so "bar.png" becomes
        // "sound_visualizer/bar.png".
        return _instance.InstanceGetTextureSize("sound_visualizer/" + fileName);
    }
    protected abstract ModMath.Vec2 InstanceGetTextureSize(String path) throws IOException;

    public static void RenderTexture(Object guiGraphics, ModTexture texture, int x0, int y0, int uO, int vO, int width, int height)
    {
        // Uses the texture's own width and height as the full source size; RenderRawTexture takes
        // them as arguments instead.
        _instance.InstanceRenderTexture(guiGraphics, texture.GetLocation(), x0, y0, uO, vO, width, height, texture.GetWidth(), texture.GetHeight());
    }
    /**
     * The textureWidth and textureHeight arguments give the full size of the source texture, which
     * may be larger than the drawn width and height.
     */
    public static void RenderRawTexture(Object guiGraphics, String location, int x0, int y0, int uO, int vO, int width, int height, int textureWidth, int textureHeight)
    {
        _instance.InstanceRenderTexture(guiGraphics, location, x0, y0, uO, vO, width, height, textureWidth, textureHeight);
    }
    protected abstract void InstanceRenderTexture(Object guiGraphics, String location, int x0, int y0, int uO, int vO, int width, int height, int textureWidth, int textureHeight);

    public static void RenderTextureWithBorder(Object guiGraphics, ModTexture texture, int x0, int y0, int uO, int vO, int width, int height, int borderSize)
    {
        // Nine-slice drawing: the four borderSize squares are cut from the corners of the source
        // and drawn at the corners of the target, the top and bottom edges and the centre repeat
        // the source's inner strip across the target width, and the left and right edges repeat it
        // down the height. uO and vO offset every source cut.
        String textureLocation = texture.GetLocation();
        int doubledBorderSize = borderSize * 2;
        int innerTextureWidth = width - doubledBorderSize;
        int textureWidth = texture.GetWidth();
        // Inner sizes are the target and source dimensions minus both borders. Example: a 16x16
        // texture with borderSize 4 drawn 30 wide gives innerTextureWidth 22 and
        // innerOriginalWidth 8. The source must be more than two borders wide and tall, since
        // these values divide the tile counts below.
        int innerOriginalWidth = textureWidth - doubledBorderSize;
        int innerTextureHeight = height - doubledBorderSize;
        int textureHeight = texture.GetHeight();
        int innerOriginalHeight = textureHeight - doubledBorderSize;
        int innerWidthCount;
        int innerHeightCount;

        //corners
        _instance.InstanceRenderTexture(guiGraphics, textureLocation,x0, y0, uO, vO, borderSize, borderSize, textureWidth, textureHeight);
        _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + width - borderSize, y0, uO + textureWidth - borderSize, vO, borderSize, borderSize, textureWidth, textureHeight);
        _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0, y0 + height - borderSize, uO, vO + textureHeight - borderSize, borderSize, borderSize, textureWidth, textureHeight);
        _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + width - borderSize, y0 + height - borderSize, uO + textureWidth - borderSize, vO + textureHeight - borderSize, borderSize, borderSize, textureWidth, textureHeight);
        //corners end

        //sides horizontal
        innerWidthCount = (int) Math.ceil((double) innerTextureWidth / innerOriginalWidth);
        // Tile count is the ceiling of inner target over inner source, and each tile shifts right
        // by one source width; Math.min trims the last tile. With 22 over 8: three tiles at
        // offsets 0, 8, 16 with widths 8, 8, 6. If width is at most 2*borderSize the count is zero
        // or negative and no edge or centre tiles are drawn.
        for (int inner = 0; inner < innerWidthCount; ++inner)
        {
            int x0Offset = inner * innerOriginalWidth;
            _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + borderSize + x0Offset, y0, uO + borderSize, vO, Math.min(innerOriginalWidth, innerTextureWidth - x0Offset),
                    borderSize, textureWidth, textureHeight);
            _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + borderSize + x0Offset, y0 + height - borderSize, uO + borderSize, vO + textureHeight - borderSize,
                    Math.min(innerOriginalWidth, innerTextureWidth - x0Offset), borderSize, textureWidth, textureHeight);

            //middle fill
            innerHeightCount = (int) Math.ceil((double) innerTextureHeight / innerOriginalHeight);
            // The centre is filled column by column inside the edge loop: for each horizontal
            // tile, rows are stacked down the inner height, the last row trimmed the same way as
            // the last column.
            for (int middle = 0; middle < innerHeightCount; ++middle)
            {
                int y0Offset = middle * innerOriginalHeight;
                _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + borderSize + x0Offset, y0 + borderSize + y0Offset, uO + borderSize, vO + borderSize,
                        Math.min(innerOriginalWidth, innerTextureWidth - x0Offset), Math.min(innerOriginalHeight, innerTextureHeight - y0Offset), textureWidth, textureHeight);
            }
        }
        //sides horizontal end

        //sides vertical
        innerHeightCount = (int) Math.ceil((double) innerTextureHeight / innerOriginalHeight);
        // Side edges use the same row count and offsets as the centre fill, drawn borderSize wide
        // at x0 and at the right edge.
        for (int inner = 0; inner < innerHeightCount; ++inner)
        {
            int y0Offset = inner * innerOriginalHeight;
            _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0, y0 + borderSize + y0Offset, uO, vO + borderSize, borderSize, Math.min(innerOriginalHeight, innerTextureHeight - y0Offset),
                    textureWidth, textureHeight);
            _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + width - borderSize, y0 + borderSize + y0Offset, uO + textureWidth - borderSize, vO + borderSize, borderSize,
                    Math.min(innerOriginalHeight, innerTextureHeight - y0Offset), textureWidth, textureHeight);
        }
        //sides vertical end
    }
    /**
     * Three-slice drawing along x only: left and right caps borderSize wide come from the source's
     * outer columns, and the span between repeats the inner source columns, trimming the last
     * copy. Height is not tiled; every piece is drawn with the full target height.
     */
    public static void RenderTextureWithHorizontalBorder(Object guiGraphics, ModTexture texture, int x0, int y0, int uO, int vO, int width, int height, int borderSize)
    {
        String textureLocation = texture.GetLocation();
        int doubledBorderSize = borderSize * 2;
        int innerTextureWidth = width - doubledBorderSize;
        int textureWidth = texture.GetWidth();
        int innerOriginalWidth = textureWidth - doubledBorderSize;
        int textureHeight = texture.GetHeight();
        int innerWidthCount;

        //edges
        _instance.InstanceRenderTexture(guiGraphics, textureLocation,x0, y0, uO, vO, borderSize, height, textureWidth, textureHeight);
        _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + width - borderSize, y0, uO + textureWidth - borderSize, vO, borderSize, height,
                textureWidth, textureHeight);
        //edges end

        //sides
        innerWidthCount = (int) Math.ceil((double) innerTextureWidth / innerOriginalWidth);
        for (int inner = 0; inner < innerWidthCount; ++inner)
        {
            int x0Offset = inner * innerOriginalWidth;
            _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0 + borderSize + x0Offset, y0, uO + borderSize, vO, Math.min(innerOriginalWidth, innerTextureWidth - x0Offset),
                    height, textureWidth, textureHeight);
        }
        //sides end
    }
    /**
     * Same scheme turned vertical: top and bottom caps are borderSize tall at full target width,
     * and the inner source rows repeat down the height between them, the last copy trimmed with
     * Math.min.
     */
    public static void RenderTextureWithVerticalBorder(Object guiGraphics, ModTexture texture, int x0, int y0, int uO, int vO, int width, int height, int borderSize)
    {
        String textureLocation = texture.GetLocation();
        int doubledBorderSize = borderSize * 2;
        int textureWidth = texture.GetWidth();
        int innerTextureHeight = height - doubledBorderSize;
        int textureHeight = texture.GetHeight();
        int innerOriginalHeight = textureHeight - doubledBorderSize;
        int innerHeightCount;

        //edges
        _instance.InstanceRenderTexture(guiGraphics, textureLocation,x0, y0, uO, vO, width, borderSize, textureWidth, textureHeight);
        _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0, y0 + height - borderSize, uO, vO + textureHeight - borderSize, width, borderSize,
                textureWidth, textureHeight);
        //edges end

        //sides
        innerHeightCount = (int) Math.ceil((double) innerTextureHeight / innerOriginalHeight);
        for (int inner = 0; inner < innerHeightCount; ++inner)
        {
            int y0Offset = inner * innerOriginalHeight;
            _instance.InstanceRenderTexture(guiGraphics, textureLocation, x0, y0 + borderSize + y0Offset, uO, vO + borderSize, width, Math.min(innerOriginalHeight, innerTextureHeight - y0Offset),
                    textureWidth, textureHeight);
        }
        //sides end
    }

    public static void RenderRect(Object guiGraphics, int x0, int y0, int x1, int y1, int color)
    {
        _instance.InstanceRenderRect(guiGraphics, x0, y0, x1, y1, color);
    }
    protected abstract void InstanceRenderRect(Object guiGraphics, int x0, int y0, int x1, int y1, int color);

    public static void RenderHighlightRect(Object guiGraphics, int x0, int y0, int x1, int y1, int color)
    {
        _instance.InstanceRenderHighlightRect(guiGraphics, x0, y0, x1, y1, color);
    }
    protected abstract void InstanceRenderHighlightRect(Object guiGraphics, int x0, int y0, int x1, int y1, int color);

    /**
     * Draws text in the x0..x1 band at y0; when it fits it starts at x0, and when it is wider than
     * the band it slides back and forth so every part is shown over time.
     */
    public static void RenderLeftScrollingText(Object guiGraphics, String text, int x0, int x1, int y0, float scaling, int color, boolean shadow, boolean outline)
    {
        Object pose = GetPoseFromGraphics(guiGraphics);
        // Scaled width in screen pixels, rounded up and never below zero; without a shadow one
        // scaled pixel is taken off. Example: raw width 51 at scaling 0.5 gives ceil(25.5 - 0.5) =
        // 25 unshadowed and ceil(25.5) = 26 shadowed.
        int textWidth = (int) Math.max(Math.ceil(scaling * AbstractModLogic.GetTextWidth(text) - (shadow ? 0 : scaling)), 0);
        int maxWidth = x1 - x0;

        EnableScissor(guiGraphics, x0, 0, x1, GetGuiHeight(guiGraphics));
        // The scissor clips to x0..x1 over the full GUI height, and the pose is scaled by scaling
        // in x and y, so screen positions are divided by scaling before drawing to land where
        // intended after the scale.
        PushPose(pose, 0.0, 0.0, 0.0, false, 0.0f, 0.0f, 0.0f, scaling, scaling, 1.0f);

        //text is bigger than box
        if (textWidth > maxWidth)
        {
            int pendingDifference = textWidth - maxWidth;
            double millis = AbstractModLogic.GetMillis();
            double phase = millis / 800.0;
            // (sin + 1) / 2 sweeps 0..1 with a period of 1600*pi ms, about five seconds, so the
            // offset runs from 0 to the overflow. Example: textWidth 120 in a 100-wide band gives
            // overflow 20; the left edge moves between x0 and x0 - 20, where the right end of the
            // text meets x1.
            double offset = Math.round(pendingDifference / 2.0 * (Math.sin(phase) + 1.0));

            RenderGUIText(guiGraphics, text, Math.round((1.0f / scaling) * Math.round(x0 - offset)),
                    Math.round((1.0f / scaling) * y0), color, shadow, outline);
        }
        //text is smaller than box
        else
            RenderGUIText(guiGraphics, text, Math.round((1.0f / scaling) * x0),
                    Math.round((1.0f / scaling) * y0), color, shadow, outline);

        // Undone in reverse order so the scale does not carry into later draws and later drawing
        // is no longer clipped to this band.
        PopPose(pose);
        DisableScissor(guiGraphics);
    }
    /**
     * Same as the left variant when the text is too wide; when it fits it is right-aligned,
     * starting at x1 - textWidth.
     */
    public static void RenderRightScrollingText(Object guiGraphics, String text, int x0, int x1, int y0, float scaling, int color, boolean shadow, boolean outline)
    {
        Object pose = GetPoseFromGraphics(guiGraphics);
        int textWidth = (int) Math.max(Math.ceil(scaling * AbstractModLogic.GetTextWidth(text) - (shadow ? 0 : scaling)), 0);
        int maxWidth = x1 - x0;

        EnableScissor(guiGraphics, x0, 0, x1, GetGuiHeight(guiGraphics));
        PushPose(pose, 0.0, 0.0, 0.0, false, 0.0f, 0.0f, 0.0f, scaling, scaling, 1.0f);

        //text is bigger than box
        if (textWidth > maxWidth)
        {
            int pendingDifference = textWidth - maxWidth;
            double millis = AbstractModLogic.GetMillis();
            double phase = millis / 800.0;
            double offset = Math.round(pendingDifference / 2.0 * (Math.sin(phase) + 1.0));

            RenderGUIText(guiGraphics, text, Math.round((1.0f / scaling) * Math.round(x0 - offset)),
                    Math.round((1.0f / scaling) * y0), color, shadow, outline);
        }
        //text is smaller than box
        else
            RenderGUIText(guiGraphics, text, Math.round((1.0f / scaling) * Math.round(x1 - textWidth)),
                    Math.round((1.0f / scaling) * y0), color, shadow, outline);

        PopPose(pose);
        DisableScissor(guiGraphics);
    }
    /**
     * Centres text that fits at x0 + maxWidth/2 - textWidth/2; wider text swings around that
     * centred position instead of starting from x0.
     */
    public static void RenderCenterScrollingText(Object guiGraphics, String text, int x0, int x1, int y0, float scaling, int color, boolean shadow, boolean outline)
    {
        Object pose = GetPoseFromGraphics(guiGraphics);
        int textWidth = (int) Math.max(Math.ceil(scaling * AbstractModLogic.GetTextWidth(text) - (shadow ? 0 : scaling)), 0);
        int maxWidth = x1 - x0;

        EnableScissor(guiGraphics, x0, 0, x1, GetGuiHeight(guiGraphics));
        PushPose(pose, 0.0, 0.0, 0.0, false, 0.0f, 0.0f, 0.0f, scaling, scaling, 1.0f);

        //text is bigger than box
        if (textWidth > maxWidth)
        {
            int pendingDifference = textWidth - maxWidth;
            double millis = AbstractModLogic.GetMillis();
            double phase = millis / 800.0;
            // Offset is half the overflow times sin plus half the text width. Example: textWidth
            // 120, band 100, overflow 20: x = x0 + 50 - 60 -/+ 10, so the left edge swings between
            // x0 - 20 and x0, resting at x0 - 10 when sin is zero.
            double offset = Math.round(pendingDifference / 2.0 * Math.sin(phase)) + (textWidth / 2.0);

            RenderGUIText(guiGraphics, text, Math.round((1.0f / scaling) * Math.round(x0 + (maxWidth / 2.0) - offset)),
                    (int) ((1.0f / scaling) * y0), color, shadow, outline);
        }
        //text is smaller than box
        else
            RenderGUIText(guiGraphics, text, Math.round((1.0f / scaling) * Math.round(x0 + (maxWidth / 2.0) - (textWidth / 2.0f))),
                    (int) ((1.0f / scaling) * y0), color, shadow, outline);

        PopPose(pose);
        DisableScissor(guiGraphics);
    }

    /**
     * PushBuffer and PushMatrix with the graphics' pose are issued before every forwarded text
     * draw; RenderText does the same with a caller-supplied matrix stack.
     */
    public static void RenderGUIText(Object guiGraphics, String text, int x0, int y0, int color, boolean shadow, boolean outline)
    {
        PushBuffer();
        PushMatrix(_instance.InstanceGetPoseFromGraphics(guiGraphics));
        _instance.InstanceRenderGUIText(guiGraphics, text, x0, y0, color, shadow, outline);
    }
    protected abstract void InstanceRenderGUIText(Object guiGraphics, String text, int x0, int y0, int color, boolean shadow, boolean outline);

    public static void RenderText(Object matrix4fStack, String text, int x0, int y0, int color, boolean shadow, boolean outline)
    {
        PushBuffer();
        PushMatrix(matrix4fStack);
        _instance.InstanceRenderText(matrix4fStack, text, x0, y0, color, shadow, outline);
    }

    protected abstract void InstanceRenderText(Object matrix4fStack, String text, int x0, int y0, int color, boolean shadow, boolean outline);

    public static void ProcessBlurEffect(float partialTick)
    {
        _instance.InstanceProcessBlurEffect(partialTick);
    }
    protected abstract void InstanceProcessBlurEffect(float partialTick);
}
