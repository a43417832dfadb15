// Stand-in for the game's screen: children that take input, renderables drawn in order, focus and
// dragging as the game's screens handle them. init fills the screen and fires Fabric's after-init
// event; Escape closes it.
package net.minecraft.client.gui.screens;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    /** Fabric's live view of the screen's widgets: adding or removing one changes the screen. */
    private final List<AbstractWidget> buttons = new AbstractList<>() {
        public AbstractWidget get(int index) {
            return widgets.get(index);
        }

        public int size() {
            return widgets.size();
        }

        public void add(int index, AbstractWidget widget) {
            widgets.add(index, widget);
            children.add(widget);
            renderables.add(widget);
        }

        public AbstractWidget remove(int index) {
            AbstractWidget widget = widgets.remove(index);
            children.remove(widget);
            renderables.remove(widget);
            return widget;
        }
    };

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        renderables.clear();
        widgets.clear();
        focused = null;
        ScreenEvents.clear(this);
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void init() {
    }

    public void removed() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    public List<AbstractWidget> buttons() {
        return buttons;
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        if (widget instanceof AbstractWidget abstractWidget)
            buttons.add(abstractWidget);
        else {
            children.add(widget);
            renderables.add(widget);
        }
        return widget;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (Renderable renderable : List.copyOf(renderables))
            renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Fills a fixed translucent dark color, while the game's screen blurs the world behind it or
     * draws the menu background instead.
     */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        for (GuiEventListener child : children())
            if (child.isMouseOver(mouseX, mouseY))
                return Optional.of(child);
        return Optional.empty();
    }

    public GuiEventListener getFocused() {
        return focused;
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null)
            focused.setFocused(false);
        focused = listener;
        if (listener != null)
            listener.setFocused(true);
    }

    @Override
    public void setFocused(boolean focused) {
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        Optional<GuiEventListener> child = getChildAt(event.x(), event.y());
        if (child.isEmpty())
            return false;
        if (child.get().mouseClicked(event, doubleClick)) {
            setFocused(child.get());
            if (event.button() == 0)
                setDragging(true);
        }
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0 && isDragging()) {
            setDragging(false);
            if (getFocused() != null)
                return getFocused().mouseReleased(event);
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return getFocused() != null && isDragging() && event.button() == 0 && getFocused().mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return getChildAt(mouseX, mouseY).filter(child -> child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)).isPresent();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here and no key moves focus, unlike the game, which first asks
        // shouldCloseOnEsc and moves focus with Tab and the arrow keys.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return getFocused() != null && getFocused().keyPressed(event);
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        return getFocused() != null && getFocused().keyReleased(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        return getFocused() != null && getFocused().charTyped(event);
    }
}
