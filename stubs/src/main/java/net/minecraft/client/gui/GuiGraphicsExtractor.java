// Stand-in for the game's GUI graphics: instead of building GPU draw lists it paints straight into
// an image of the GUI size, so a frame can be saved as a PNG. Fills, texture blits and text go
// through the current 2D pose and the scissor stack, with alpha blending.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.cursor.CursorType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private static final Map<Integer, BufferedImage> GLYPHS = new HashMap<>();

    private final BufferedImage image;
    private final Matrix3x2f pose = new Matrix3x2f();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<String> texts = new ArrayList<>();
    private List<Component> tooltip;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() {
        return image;
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public Matrix3x2f pose() {
        return pose;
    }

    /** Each text drawn so far: the text, its colour and where it starts on screen. */
    public List<String> texts() {
        return texts;
    }

    /** The stand-in window has no mouse cursor to change. */
    public void requestCursor(CursorType cursor) {
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        paint(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), (x, y) -> color);
    }

    /**
     * The pipeline argument is ignored: every fill is alpha-blended into the image, whereas the
     * game draws it with the given pipeline.
     */
    public void fill(RenderPipeline pipeline, int x0, int y0, int x1, int y1, int color) {
        fill(x0, y0, x1, y1, color);
    }

    /** Draws the region u, v, width, height of a texture of textureWidth by textureHeight, tinted by color. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        // The pipeline argument is ignored here as well, unlike the game, which draws the blit
        // through it.
        AbstractTexture found = Minecraft.getInstance().getTextureManager().getTexture(texture);
        if (found == null || width <= 0 || height <= 0)
            return;
        NativeImage pixels = found.getPixels();
        paint(x, y, x + width, y + height, (lx, ly) -> {
            int tx = (int) Math.floor((u + lx - x) * pixels.getWidth() / textureWidth);
            int ty = (int) Math.floor((v + ly - y) * pixels.getHeight() / textureHeight);
            if (tx < 0 || ty < 0 || tx >= pixels.getWidth() || ty >= pixels.getHeight())
                return 0;
            return multiply(pixels.getPixel(tx, ty), color);
        });
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (ARGB.alpha(color) == 0)
            return;
        // The font argument is unused: glyphs come from the machine's monospaced font at 6 pixels
        // each, while the game draws the given Font's own glyphs and widths.
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        if (!text.isEmpty())
            texts.add(String.format(Locale.ROOT, "\"%s\" #%08X at (%d, %d)", text, color, Math.round(at.x), Math.round(at.y)));
        if (shadow)
            glyphs(text, x + 1, y + 1, ARGB.color(ARGB.alpha(color), ARGB.red(color) / 4, ARGB.green(color) / 4, ARGB.blue(color) / 4));
        glyphs(text, x, y, color);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    /** The scissor box is given in the current pose's space and cuts any box already set. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        int[] box = {Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)), Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))};
        int[] outer = scissors.peek();
        if (outer != null)
            box = new int[] {Math.max(box[0], outer[0]), Math.max(box[1], outer[1]), Math.min(box[2], outer[2]), Math.min(box[3], outer[3])};
        scissors.push(box);
    }

    public void disableScissor() {
        scissors.pop();
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = lines;
        tooltipX = x;
        tooltipY = y;
    }

    /**
     * Draws what was deferred to the end of the frame: the tooltip, above everything else, kept
     * inside the GUI (left of the mouse where it would run past the right edge).
     */
    public void renderDeferredElements() {
        if (tooltip == null)
            return;
        Font font = Minecraft.getInstance().font;
        int width = tooltip.stream().mapToInt(font::width).max().orElse(0);
        int x = tooltipX + 12 + width + 3 > guiWidth() ? Math.max(3, tooltipX - 12 - width) : tooltipX + 12;
        int y = Math.clamp(tooltipY - 12, 3, Math.max(3, guiHeight() - tooltip.size() * 10 - 1));
        // A flat translucent box stands in for the game's sprite-drawn tooltip background and
        // frame.
        fill(x - 3, y - 3, x + width + 3, y + tooltip.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < tooltip.size(); i++)
            text(font, tooltip.get(i), x, y + i * 10, -1, true);
        tooltip = null;
    }

    private interface Sampler {
        int colorAt(float localX, float localY);
    }

    /** Paints every image pixel whose centre, taken back through the pose, falls in the local box. */
    private void paint(float x0, float y0, float x1, float y1, Sampler sampler) {
        Vector2f[] corners = {new Vector2f(x0, y0), new Vector2f(x1, y0), new Vector2f(x0, y1), new Vector2f(x1, y1)};
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Vector2f corner : corners) {
            pose.transformPosition(corner);
            minX = Math.min(minX, corner.x);
            minY = Math.min(minY, corner.y);
            maxX = Math.max(maxX, corner.x);
            maxY = Math.max(maxY, corner.y);
        }
        int[] clip = scissors.isEmpty() ? new int[] {0, 0, image.getWidth(), image.getHeight()} : scissors.peek();
        int fromX = Math.max((int) Math.floor(minX), Math.max(clip[0], 0));
        int fromY = Math.max((int) Math.floor(minY), Math.max(clip[1], 0));
        int toX = Math.min((int) Math.ceil(maxX), Math.min(clip[2], image.getWidth()));
        int toY = Math.min((int) Math.ceil(maxY), Math.min(clip[3], image.getHeight()));
        Matrix3x2f inverse = pose.invert(new Matrix3x2f());
        Vector2f local = new Vector2f();
        for (int py = fromY; py < toY; py++)
            for (int px = fromX; px < toX; px++) {
                inverse.transformPosition(px + 0.5f, py + 0.5f, local);
                if (local.x < x0 || local.y < y0 || local.x >= x1 || local.y >= y1)
                    continue;
                int color = sampler.colorAt(local.x, local.y);
                if (ARGB.alpha(color) != 0)
                    image.setRGB(px, py, blend(image.getRGB(px, py), color));
            }
    }

    private void glyphs(String text, int x, int y, int color) {
        int[] codePoints = text.codePoints().toArray();
        for (int i = 0; i < codePoints.length; i++) {
            BufferedImage glyph = glyph(codePoints[i]);
            int left = x + i * Font.CHAR_WIDTH;
            paint(left, y, left + Font.CHAR_WIDTH, y + 9, (lx, ly) -> {
                int gx = (int) (lx - left);
                int gy = (int) (ly - y);
                return gx < 0 || gy < 0 || gx >= Font.CHAR_WIDTH || gy >= 9 || ARGB.alpha(glyph.getRGB(gx, gy)) < 128 ? 0 : color;
            });
        }
    }

    /** One character as a 6 by 9 mask drawn with the machine's plain monospaced font. */
    private static BufferedImage glyph(int codePoint) {
        return GLYPHS.computeIfAbsent(codePoint, c -> {
            BufferedImage glyph = new BufferedImage(Font.CHAR_WIDTH, 9, BufferedImage.TYPE_INT_ARGB);
            try {
                Graphics2D graphics = glyph.createGraphics();
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
                graphics.setColor(java.awt.Color.WHITE);
                graphics.drawString(new String(Character.toChars(c)), 0, 8);
                graphics.dispose();
            } catch (Throwable noFonts) {
                // A machine without fonts shows text as blank space.
            }
            return glyph;
        });
    }

    private static int multiply(int color, int tint) {
        return ARGB.color(ARGB.alpha(color) * ARGB.alpha(tint) / 255, ARGB.red(color) * ARGB.red(tint) / 255,
                ARGB.green(color) * ARGB.green(tint) / 255, ARGB.blue(color) * ARGB.blue(tint) / 255);
    }

    private static int blend(int below, int above) {
        int alpha = ARGB.alpha(above);
        int belowAlpha = ARGB.alpha(below) * (255 - alpha) / 255;
        int outAlpha = alpha + belowAlpha;
        if (outAlpha == 0)
            return 0;
        return ARGB.color(outAlpha,
                (ARGB.red(above) * alpha + ARGB.red(below) * belowAlpha) / outAlpha,
                (ARGB.green(above) * alpha + ARGB.green(below) * belowAlpha) / outAlpha,
                (ARGB.blue(above) * alpha + ARGB.blue(below) * belowAlpha) / outAlpha);
    }
}
