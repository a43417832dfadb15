// Stand-in for the game's text field: a value with a cursor and a selection, edited by typed
// characters and editing keys while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    /**
     * The length limit is fixed at 32 here, while the game's text field starts at 32 but can be
     * given another limit.
     */
    private final int maxLength = 32;
    private int cursorPos;
    private int highlightPos;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * No filter or change listener runs here, while the game's text field tests the text against
     * its filter and notifies its responder.
     */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd(false);
    }

    public String getValue() {
        return value;
    }

    public String getHighlighted() {
        return value.substring(Math.min(cursorPos, highlightPos), Math.max(cursorPos, highlightPos));
    }

    public void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        String inserted = StringUtil.filterText(text);
        inserted = inserted.substring(0, Math.min(inserted.length(), maxLength - value.length() + (end - start)));
        value = value.substring(0, start) + inserted + value.substring(end);
        setCursorPosition(start + inserted.length());
        setHighlightPos(getCursorPosition());
    }

    public void deleteWords(int num) {
        deleteChars(getWordPosition(num) - getCursorPosition());
    }

    public void deleteChars(int num) {
        if (cursorPos != highlightPos) {
            insertText("");
            return;
        }
        int other = Math.clamp(cursorPos + num, 0, value.length());
        int start = Math.min(cursorPos, other);
        value = value.substring(0, start) + value.substring(Math.max(cursorPos, other));
        setCursorPosition(start);
        setHighlightPos(start);
    }

    public void moveCursorTo(int pos, boolean extendSelection) {
        setCursorPosition(pos);
        if (!extendSelection)
            setHighlightPos(cursorPos);
    }

    public void moveCursor(int offset, boolean extendSelection) {
        moveCursorTo(getCursorPosition() + offset, extendSelection);
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.clamp(pos, 0, value.length());
    }

    public void moveCursorToEnd(boolean extendSelection) {
        moveCursorTo(getValue().length(), extendSelection);
    }

    public void setHighlightPos(int pos) {
        highlightPos = Math.clamp(pos, 0, value.length());
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public int getWordPosition(int direction) {
        String text = getValue();
        int pos = getCursorPosition();
        for (int step = 0; step < Math.abs(direction); step++)
            if (direction > 0) {
                while (pos < text.length() && text.charAt(pos) != ' ')
                    pos++;
                while (pos < text.length() && text.charAt(pos) == ' ')
                    pos++;
            } else {
                while (pos > 0 && text.charAt(pos - 1) == ' ')
                    pos--;
                while (pos > 0 && text.charAt(pos - 1) != ' ')
                    pos--;
            }
        return pos;
    }

    public boolean canConsumeInput() {
        return isVisible() && isFocused() && active;
    }

    private boolean isVisible() {
        return visible;
    }

    public int getScreenX(int charPos) {
        return getX() + 4 + font.width(getValue().substring(0, Math.clamp(charPos, 0, getValue().length())));
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        moveCursorTo(font.plainSubstrByWidth(getValue(), (int) event.x() - getX() - 4).length(), false);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!canConsumeInput() || !StringUtil.isAllowedChatCharacter(event.codepoint()))
            return false;
        insertText(event.codepointAsString());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!canConsumeInput())
            return false;
        boolean words = event.hasControlDown();
        switch (event.key()) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (words)
                    deleteWords(-1);
                else
                    deleteChars(-1);
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (words)
                    deleteWords(1);
                else
                    deleteChars(1);
            }
            case GLFW.GLFW_KEY_LEFT -> moveCursorTo(words ? getWordPosition(-1) : getCursorPosition() - 1, event.hasShiftDown());
            case GLFW.GLFW_KEY_RIGHT -> moveCursorTo(words ? getWordPosition(1) : getCursorPosition() + 1, event.hasShiftDown());
            case GLFW.GLFW_KEY_HOME -> moveCursorTo(0, event.hasShiftDown());
            case GLFW.GLFW_KEY_END -> moveCursorToEnd(event.hasShiftDown());
            default -> {
                // Ctrl+A is the only shortcut handled here, while the game's text field also
                // copies, cuts and pastes through the clipboard.
                if (words && event.key() == GLFW.GLFW_KEY_A) {
                    moveCursorToEnd(false);
                    setHighlightPos(0);
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getRight(), getBottom(), isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX() + 1, getY() + 1, getRight() - 1, getBottom() - 1, 0xFF000000);
        graphics.text(font, getValue(), getX() + 4, getY() + (getHeight() - 8) / 2, 0xFFE0E0E0, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
