/*
 * Passes Minecraft client screen and lifecycle callbacks to the inherited handlers of
 * AbstractClientEvents. When a screen initializes, its buttons and children are wrapped in
 * Listener adapters, and the handlers read positions, labels and option lists through those
 * adapters. Options screens also get render and close hooks. ConfigScreenButton hands drawing and
 * clicks to static IConfigScreenButton helpers, which can fall back to the stock Button behaviour
 * through SuperRender and SuperMouseClicked. Adding or removing that button changes the screen's
 * button list while holding that list's lock.
 */
package com.ixlefen.events;

import com.ixlefen.ClientSoundListener;
import com.ixlefen.ModLogic;
import com.ixlefen.screen.SoundVisualizerConfigScreen;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class ClientEvents extends AbstractClientEvents
{
    /**
     * Adapts any screen element to IListener. An element that is not a widget reports position
     * 0,0, size 20x20 and an empty message.
     */
    @Environment(EnvType.CLIENT)
    protected static class Listener implements IListener
    {
        /**
         * Holds any child of the screen, not only AbstractWidget instances, so each getter checks
         * the type first.
         */
        private final Object _listener;

        public Listener(Object listener)
        {
            _listener = listener;
        }

        @Override
        public int GetX() { return _listener instanceof AbstractWidget widget ? widget.getX() : 0; }

        @Override
        public int GetY() { return _listener instanceof AbstractWidget widget ? widget.getY() : 0; }

        @Override
        public int GetWidth() { return _listener instanceof AbstractWidget widget ? widget.getWidth() : 20; }

        @Override
        public int GetHeight() { return _listener instanceof AbstractWidget widget ? widget.getHeight() : 20; }

        @Override
        public boolean IsButton()
        {
            return _listener instanceof Button;
        }

        @Override
        public String GetMessage()
        {
            Component message = Component.empty();
            if (_listener instanceof AbstractWidget widget)
                message = widget.getMessage();
            // A widget may return a null message, so this falls back to an empty string instead of
            // throwing.
            return message != null ? message.getString() : "";
        }

        @Override
        public boolean IsList()
        {
            return _listener instanceof OptionsList;
        }

        @Override
        public void AddSmall(Object optionInstance)
        {
            // Does nothing unless this wraps an OptionsList and the argument is an OptionInstance.
            // A null is passed as the second option, so the option is added alone.
            if(_listener instanceof OptionsList list && optionInstance instanceof OptionInstance identifiedOptionInstance)
                list.addSmall(identifiedOptionInstance, null);
        }

        @Override
        public void AddBig(Object optionInstance)
        {
            if(_listener instanceof OptionsList list && optionInstance instanceof OptionInstance identifiedOptionInstance)
                list.addBig(identifiedOptionInstance);
        }
    }


    /**
     * The press handler given to the superclass is empty, so all click behaviour comes from the
     * overridden mouseClicked.
     */
    @Environment(EnvType.CLIENT)
    protected static class ConfigScreenButton extends Button implements IConfigScreenButton {
        private final Object _lastScreen;

        public ConfigScreenButton(Object lastScreen)
        {
            // Starts with placeholder bounds of 20x20 at the origin until SetBase sets the real
            // placement.
            super(0, 0, 20, 20, Component.empty(), button -> {}, Button.DEFAULT_NARRATION);

            _lastScreen = lastScreen;
        }

        @Override
        public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
        {
            IConfigScreenButton.Render(graphics, this, getX(), getY(), getWidth(), getHeight(), mouseX, mouseY, partialTick);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick)
        {
            return IConfigScreenButton.MouseClicked(this, getX(), getY(), getWidth(), getHeight(), _lastScreen, mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
        }

        @Override
        public IConfigScreenButton SetBase(int x, int y, int width, int height)
        {
            setPosition(x, y);
            setWidth(width);
            // The height field is assigned directly, while position and width go through setters.
            this.height = height;
            return this;
        }

        @Override
        public void SuperRender(Object graphics, int mouseX, int mouseY, float partialTick)
        {
            super.extractContents((GuiGraphicsExtractor) graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean SuperMouseClicked(double mouseX, double mouseY, int button)
        {
            // Rebuilds a MouseButtonEvent from the raw coordinates and button with modifiers 0 and
            // doubleClick false, so the stock handler sees a plain single click.
            return super.mouseClicked(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)), false);
        }
    }


    public static void OnScreenInitEvent(Minecraft mc, Screen screen, int scaledWidth, int scaledHeight)
    {
        // Only options screens get render and close hooks, but the init handler below runs for
        // every screen.
        if (ModLogic.ScreenIsOptionsScreen(screen))
        {
            ScreenEvents.beforeRender(screen).register(ClientEvents::OnScreenRenderEvent);

            ScreenEvents.remove(screen).register(ClientEvents::OnScreenCloseEvent);
        }

        List<AbstractWidget> screenWidgets = Screens.getButtons(screen);
        synchronized (screenWidgets)
        {
            // Buttons are wrapped first, so they come before the other children in the list the
            // handler receives.
            List<IListener> listenersList = screenWidgets.stream().map(listener -> new Listener(listener)).collect(Collectors.toList());
            // Screen children are appended after the buttons; a widget already in the button list
            // is not wrapped twice.
            listenersList.addAll(screen.children().stream().filter(listener -> !screenWidgets.contains(listener)).map(listener -> new Listener(listener)).collect(Collectors.toList()));

            OnScreenInit(screen, listenersList.stream().filter(widget -> widget != null).collect(Collectors.toList()));
        }
    }

    public static void OnScreenRenderEvent(Screen screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick)
    {
        // Holds the monitor of the screen's children list while the inherited render handler runs.
        synchronized (screen.children())
        {
            OnScreenRender(screen, guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    public static void OnScreenCloseEvent(Screen screen)
    {
        synchronized (screen.children())
        {
            OnScreenClose(screen);
        }
    }

    public static void OnClientTickEvent(Minecraft mc)
    {
        OnClientTick();
    }

    public static void OnGameStartingUpEvent(Minecraft mc)
    {
        // The sound listener is registered with the sound manager before the shared startup
        // handler receives the config screen.
        mc.getSoundManager().addListener(new ClientSoundListener());

        OnGameStartingUp(new SoundVisualizerConfigScreen());
    }

    public static void OnGameShuttingDownEvent(Minecraft mc)
    {
        OnGameShuttingDown();
    }


    @Override
    protected IConfigScreenButton InstanceAddConfigScreenButton(Object screen)
    {
        List<AbstractWidget> screenWidgets = Screens.getButtons((Screen) screen);
        synchronized (screenWidgets)
        {
            // The host screen is stored in the button and later passed to
            // IConfigScreenButton.MouseClicked as its last screen.
            ConfigScreenButton configScreenButton = new ConfigScreenButton(screen);
            screenWidgets.add(configScreenButton);

            return configScreenButton;
        }
    }

    @Override
    protected void InstanceRemoveConfigScreenButton(Object screen)
    {
        List<AbstractWidget> screenWidgets = Screens.getButtons((Screen) screen);
        synchronized (screenWidgets)
        {
            // Removes whatever the inherited _configScreenbutton field holds. The cast fails
            // unless that field holds a ConfigScreenButton.
            screenWidgets.remove((ConfigScreenButton)_configScreenbutton);
        }
    }
}
