// Stand-in for the game's list of option rows: a big row holds one wide button, a small row one
// or two half-width buttons. Clicking a row's button changes its option.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;

public class OptionsList extends AbstractSelectionList<OptionsList.Entry> {
    public OptionsList(Minecraft minecraft, int width, int height, int y) {
        super(minecraft, width, height, y, 25);
    }

    @Override
    public int getRowWidth() {
        return 310;
    }

    public void addBig(OptionInstance<?> option) {
        addEntry(new Entry(List.of(option.createButton(0, 0, 310))));
    }

    public void addSmall(OptionInstance<?> left, OptionInstance<?> right) {
        List<AbstractWidget> widgets = new ArrayList<>();
        widgets.add(left.createButton(0, 0, 150));
        if (right != null)
            widgets.add(right.createButton(0, 0, 150));
        addEntry(new Entry(widgets));
    }

    public static class Entry extends AbstractSelectionList.Entry<Entry> {
        private final List<AbstractWidget> widgets;

        Entry(List<AbstractWidget> widgets) {
            this.widgets = widgets;
        }

        public List<AbstractWidget> widgets() {
            return widgets;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovering, float partialTick) {
            layOut();
            for (AbstractWidget widget : widgets)
                widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

        private void layOut() {
            for (int i = 0; i < widgets.size(); i++)
                widgets.get(i).setPosition(getX() + i * 160, getY());
        }

        /**
         * Only clicks reach the row's buttons here; unlike the game's container rows, drags,
         * releases and keys are not passed on to them.
         */
        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            layOut();
            for (AbstractWidget widget : widgets)
                if (widget.mouseClicked(event, doubleClick))
                    return true;
            return false;
        }
    }
}
