// Stand-in for the game's button base: it draws its sprite and contents and presses on click or
// on Enter/Space while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Draws its background as filled rectangles, where the game's button draws it from textures;
 * otherwise it presses on a click, or on Enter, Space or keypad Enter while focused.
 */
public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress(InputWithModifiers input);

    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    @Override
    protected final void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
    }

    /** The plain button background: a dark box with a lighter frame when hovered or focused. */
    protected void extractDefaultSprite(GuiGraphicsExtractor graphics) {
        int frame = !active ? 0xFF2A2A2A : isHovered() || isFocused() ? 0xFFFFFFFF : 0xFF000000;
        graphics.fill(getX(), getY(), getRight(), getBottom(), frame);
        graphics.fill(getX() + 1, getY() + 1, getRight() - 1, getBottom() - 1, active ? 0xFF6F6F6F : 0xFF3A3A3A);
    }

    protected void extractDefaultLabel(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        int textWidth = minecraft.font.width(getMessage());
        graphics.text(minecraft.font, getMessage(), getX() + (getWidth() - textWidth) / 2, getY() + (getHeight() - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        onPress(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isActive() || !isFocused())
            return false;
        if (event.key() != GLFW.GLFW_KEY_ENTER && event.key() != GLFW.GLFW_KEY_SPACE && event.key() != GLFW.GLFW_KEY_KP_ENTER)
            return false;
        playDownSound(Minecraft.getInstance().getSoundManager());
        onPress(event);
        return true;
    }
}
