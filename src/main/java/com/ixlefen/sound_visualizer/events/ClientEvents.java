/*
 * Binds the abstract event logic to the game's widget classes. Listener adapts any screen listener
 * to IListener, returning zero position and a 20 by 20 size for non-widgets, while
 * ConfigScreenButton is a vanilla Button whose drawing and clicking go through the shared
 * IConfigScreenButton helpers. InstanceAddConfigScreenButton creates that button for the screen
 * being initialized and adds it to the init event's listeners.
 */
package com.ixlefen.sound_visualizer.events;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.ScreenEvent;

@OnlyIn(Dist.CLIENT)
public class ClientEvents extends AbstractClientEvents {
    protected static class Listener implements IListener {
        /**
         * Any screen listener; each method checks its actual type before use.
         */
        private final Object _listener;

        public Listener(Object listener) {
            _listener = listener;
        }

        @Override
        public int GetX() {
            if (_listener instanceof AbstractWidget widget) return widget.getX();
            return 0;
        }

        @Override
        public int GetY() {
            if (_listener instanceof AbstractWidget widget) return widget.getY();
            return 0;
        }

        @Override
        public int GetWidth() {
            if (_listener instanceof AbstractWidget widget) return widget.getWidth();
            return 20;
        }

        @Override
        public int GetHeight() {
            if (_listener instanceof AbstractWidget widget) return widget.getHeight();
            return 20;
        }

        @Override
        public boolean IsButton() {
            return _listener instanceof Button;
        }

        @Override
        public String GetMessage() {
            // Starts empty so a non-widget yields the empty component's text, and a null widget
            // message yields an empty string.
            Component message = Component.empty();

            if (_listener instanceof AbstractWidget widget)
                message = widget.getMessage();

            return message != null ? message.getString() : "";
        }

        @Override
        public boolean IsList() {
            return _listener instanceof OptionsList;
        }

        @Override
        public void AddSmall(Object optionInstance) {
            // Does nothing unless the target is an options list and the argument is an option
            // instance.
            if (_listener instanceof OptionsList list && optionInstance instanceof OptionInstance optionInstanceIdentified)
                list.addSmall(optionInstanceIdentified);
        }

        @Override
        public void AddBig(Object optionInstance) {
            if (_listener instanceof OptionsList list && optionInstance instanceof OptionInstance optionInstanceIdentified)
                list.addBig(optionInstanceIdentified);
        }
    }


    protected static class ConfigScreenButton extends Button implements IConfigScreenButton {
        /**
         * The screen this button was created on, passed as parent when the config screen opens.
         */
        private final Object _lastScreen;


        public ConfigScreenButton(Object lastScreen) {
            // The press action is empty because opening the config screen happens in mouseClicked.
            super(new Button.Builder(Component.empty(), button -> {
            }));
            _lastScreen = lastScreen;
        }


        @Override
        public void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            IConfigScreenButton.Render(guiGraphics, this, getX(), getY(), getWidth(), getHeight(), mouseX, mouseY, partialTick);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Passes this widget's current bounds, so the hit test follows any SetBase update.
            return IConfigScreenButton.MouseClicked(this, getX(), getY(), getWidth(), getHeight(), _lastScreen, event.x(), event.y(), event.button());
        }


        @Override
        public IConfigScreenButton SetBase(int x, int y, int newWidth, int newHeight) {
            // Returns this so the caller can create, place and store the button in one expression.
            setPosition(x, y);
            setWidth(newWidth);
            setHeight(newHeight);
            return this;
        }

        @Override
        public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Draws only the vanilla button background; the config icon is drawn after it by
            // IConfigScreenButton.Render.
            renderDefaultSprite((GuiGraphics) guiGraphics);
        }

        @Override
        public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
            // Rebuilds a click event with zero modifiers and no double click, since the shared
            // helper only carries coordinates and button.
            return super.mouseClicked(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)), false);
        }
    }


    @Override
    protected IConfigScreenButton InstanceAddConfigScreenButton(Object event, Object screen) {
        // The cast requires the event to be a ScreenEvent.Init.Post; any other type throws
        // ClassCastException.
        final ConfigScreenButton configScreenButton = new ConfigScreenButton(screen);
        ((ScreenEvent.Init.Post) event).addListener(configScreenButton);
        return configScreenButton;
    }
}
