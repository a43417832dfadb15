// Stand-in for the game's scrolling list of rows: rows of itemHeight from the top, a scroll amount
// kept in range, a scroll bar that can be dragged, and clicks, drags and keys handed to the row
// under the mouse or in focus.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Lays rows out from the top with no header and keeps no selected row or selection outline, while
 * the game's list tracks a selected entry and draws its highlight.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private boolean scrolling;
    private E focused;
    private E hovered;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        entry.list = this;
        return children.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + getWidth() / 2 - getRowWidth() / 2 + 2;
    }

    public int getRowRight() {
        return getRowLeft() + getRowWidth();
    }

    public int getRowTop(int index) {
        return getY() + 4 - (int) scrollAmount() + index * itemHeight;
    }

    public int getRowBottom(int index) {
        return getRowTop(index) + itemHeight;
    }

    protected int contentHeight() {
        return children.size() * itemHeight + 4;
    }

    public int maxScrollAmount() {
        return Math.max(0, contentHeight() - getHeight() + 4);
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.clamp(amount, 0, Math.max(0, maxScrollAmount()));
    }

    protected double scrollRate() {
        return itemHeight / 2.0;
    }

    protected int scrollBarX() {
        return getRight() - 6;
    }

    protected int scrollerHeight() {
        return Math.clamp((int) ((float) getHeight() * getHeight() / Math.max(contentHeight(), 1)), 32, Math.max(32, getHeight() - 8));
    }

    public int scrollBarY() {
        int max = maxScrollAmount();
        return max == 0 ? getY() : Math.max(getY(), (int) scrollAmount() * (getHeight() - scrollerHeight()) / max + getY());
    }

    /** Starts dragging the scroll bar when the left button goes down on it. */
    protected boolean updateScrolling(MouseButtonEvent event) {
        scrolling = event.button() == 0 && maxScrollAmount() > 0 && event.x() >= scrollBarX() && event.x() < scrollBarX() + 6
                && event.y() >= getY() && event.y() < getBottom();
        return scrolling;
    }

    protected E getEntryAtPosition(double x, double y) {
        if (x < getRowLeft() || x >= getRowRight())
            return null;
        for (int i = 0; i < children.size(); i++)
            if (y >= getRowTop(i) && y < getRowBottom(i) && y >= getY() && y < getBottom())
                return children.get(i);
        return null;
    }

    public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        return Optional.ofNullable(getEntryAtPosition(mouseX, mouseY));
    }

    public E getFocused() {
        return focused;
    }

    protected E getHovered() {
        return hovered;
    }

    protected void enableScissor(GuiGraphicsExtractor graphics) {
        graphics.enableScissor(getX(), getY(), getRight(), getBottom());
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        enableScissor(graphics);
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            if (top + itemHeight < getY() || top > getBottom())
                continue;
            E entry = children.get(i);
            entry.setBounds(getRowLeft(), top, getRowWidth(), itemHeight);
            entry.extractContent(graphics, mouseX, mouseY, entry == getHovered(), partialTick);
        }
        graphics.disableScissor();
        if (maxScrollAmount() > 0) {
            // The scroll bar here is two filled rectangles, while the game's list draws it from
            // textures.
            graphics.fill(scrollBarX(), getY(), scrollBarX() + 6, getBottom(), 0xFF000000);
            graphics.fill(scrollBarX(), scrollBarY(), scrollBarX() + 6, scrollBarY() + scrollerHeight(), 0xFF808080);
        }
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= getX() && mouseY >= getY() && mouseX < getRight() && mouseY < getBottom();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!isMouseOver(event.x(), event.y()))
            return false;
        if (updateScrolling(event))
            return true;
        E entry = getEntryAtPosition(event.x(), event.y());
        if (entry == null)
            return false;
        entry.setBounds(getRowLeft(), getRowTop(children.indexOf(entry)), getRowWidth(), itemHeight);
        if (!entry.mouseClicked(event, doubleClick))
            return false;
        if (focused != null)
            focused.setFocused(false);
        focused = entry;
        entry.setFocused(true);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (scrolling) {
            int track = Math.max(1, getHeight() - scrollerHeight());
            setScrollAmount(scrollAmount() + dragY * Math.max(1, maxScrollAmount()) / track);
            return true;
        }
        return getFocused() != null && getFocused().mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        scrolling = false;
        return getFocused() != null && getFocused().mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount() - scrollY * scrollRate());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        return getFocused() != null && getFocused().keyPressed(event);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        AbstractSelectionList<E> list;
        private int x;
        private int y;
        private int width;
        private int height;
        private boolean focused;

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovering, float partialTick);

        void setBounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            return list != null && list.getEntryAtPosition(mouseX, mouseY) == this;
        }

        @Override
        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        @Override
        public boolean isFocused() {
            return focused;
        }
    }
}
