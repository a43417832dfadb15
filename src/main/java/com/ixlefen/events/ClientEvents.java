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
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_353;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7172;

/**
 * Client-only adapter that connects Fabric screen, widget and sound events to the shared logic in
 * AbstractClientEvents.
 */
@Environment(EnvType.CLIENT)
public class ClientEvents extends AbstractClientEvents
{
    /**
     * Wraps any screen child so the shared logic can query it without knowing Minecraft types;
     * non-widget children report position 0,0 and a 20x20 size.
     */
    @Environment(EnvType.CLIENT)
    protected static class Listener implements IListener
    {
        private final Object _listener;

        public Listener(Object listener)
        {
            _listener = listener;
        }

        @Override
        public int GetX() { return _listener instanceof class_339 widget ? widget.method_46426() : 0; }

        @Override
        public int GetY() { return _listener instanceof class_339 widget ? widget.method_46427() : 0; }

        @Override
        public int GetWidth() { return _listener instanceof class_339 widget ? widget.method_25368() : 20; }

        @Override
        public int GetHeight() { return _listener instanceof class_339 widget ? widget.method_25364() : 20; }

        @Override
        public boolean IsButton()
        {
            return _listener instanceof class_4185;
        }

        @Override
        public String GetMessage()
        {
            // Starts from the empty text component so a child that is not a widget, or a widget
            // whose message is null, yields "" rather than failing.
            class_2561 message = class_2561.method_43473();
            if (_listener instanceof class_339 widget)
                message = widget.method_25369();
            return message != null ? message.getString() : "";
        }

        @Override
        public boolean IsList()
        {
            return _listener instanceof class_353;
        }

        @Override
        public void AddSmall(Object optionInstance)
        {
            // Does nothing unless both the wrapped child and the argument have the expected types,
            // so a mismatched pair is silently ignored.
            if(_listener instanceof class_353 list && optionInstance instanceof class_7172 identifiedOptionInstance)
                list.method_20407(identifiedOptionInstance, null);
        }

        @Override
        public void AddBig(Object optionInstance)
        {
            if(_listener instanceof class_353 list && optionInstance instanceof class_7172 identifiedOptionInstance)
                list.method_20406(identifiedOptionInstance);
        }
    }


    @Environment(EnvType.CLIENT)
    protected static class ConfigScreenButton extends class_4185 implements IConfigScreenButton {
        private final Object _lastScreen;

        public ConfigScreenButton(Object lastScreen)
        {
            // The empty label and no-op press action leave drawing and clicking to
            // IConfigScreenButton through the overrides below.
            super(0, 0, 20, 20, class_2561.method_43473(), button -> {}, class_4185.field_40754);

            _lastScreen = lastScreen;
        }

        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick)
        {
            IConfigScreenButton.Render(graphics, this, method_46426(), method_46427(), method_25368(), method_25364(), mouseX, mouseY, partialTick);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button)
        {
            return IConfigScreenButton.MouseClicked(this, method_46426(), method_46427(), method_25368(), method_25364(), _lastScreen, mouseX, mouseY, button);
        }

        /**
         * Position and width go through their setters, while height is written to the field
         * directly; returns this so calls can be chained.
         */
        @Override
        public IConfigScreenButton SetBase(int x, int y, int width, int height)
        {
            method_48229(x, y);
            method_25358(width);
            field_22759 = height;
            return this;
        }

        /**
         * Lets the shared Render and MouseClicked code fall back to the stock button behaviour
         * without recursing into these overrides.
         */
        @Override
        public void SuperRender(Object graphics, int mouseX, int mouseY, float partialTick)
        {
            super.method_48579((class_332) graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean SuperMouseClicked(double mouseX, double mouseY, int button)
        {
            return super.method_25402(mouseX, mouseY, button);
        }
    }


    public static void OnScreenInitEvent(class_310 mc, class_437 screen, int scaledWidth, int scaledHeight)
    {
        // Render and remove hooks are registered only for the options screen, so the render and
        // close handlers never run for other screens.
        if (ModLogic.ScreenIsOptionsScreen(screen))
        {
            ScreenEvents.beforeRender(screen).register(ClientEvents::OnScreenRenderEvent);

            ScreenEvents.remove(screen).register(ClientEvents::OnScreenCloseEvent);
        }

        // The shared widget list is locked while it is read, so the snapshot is consistent with
        // any add or remove made under the same lock.
        List<class_339> screenWidgets = Screens.getButtons(screen);
        synchronized (screenWidgets)
        {
            List<IListener> listenersList = screenWidgets.stream().map(listener -> new Listener(listener)).collect(Collectors.toList());
            // Screen children are appended after the buttons, so a widget present in both lists is
            // wrapped twice.
            listenersList.addAll(screen.method_25396().stream().map(listener -> new Listener(listener)).collect(Collectors.toList()));

            // Listener instances are never null, so this filter keeps every element.
            OnScreenInit(screen, listenersList.stream().filter(widget -> widget != null).collect(Collectors.toList()));
        }
    }

    public static void OnScreenRenderEvent(class_437 screen, class_332 guiGraphics, int mouseX, int mouseY, float partialTick)
    {
        // Render and close lock the children list, while screen init and button add/remove lock
        // the buttons list.
        synchronized (screen.method_25396())
        {
            OnScreenRender(screen, guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    public static void OnScreenCloseEvent(class_437 screen)
    {
        synchronized (screen.method_25396())
        {
            OnScreenClose(screen);
        }
    }

    public static void OnClientTickEvent(class_310 mc)
    {
        OnClientTick();
    }

    public static void OnGameStartingUpEvent(class_310 mc)
    {
        // The sound listener is registered before the config screen is handed to the shared
        // start-up logic.
        mc.method_1483().method_4878(new ClientSoundListener());

        OnGameStartingUp(new SoundVisualizerConfigScreen());
    }

    public static void OnGameShuttingDownEvent(class_310 mc)
    {
        OnGameShuttingDown();
    }


    @Override
    protected IConfigScreenButton InstanceAddConfigScreenButton(Object screen)
    {
        List<class_339> screenWidgets = Screens.getButtons((class_437) screen);
        synchronized (screenWidgets)
        {
            ConfigScreenButton configScreenButton = new ConfigScreenButton(screen);
            screenWidgets.add(configScreenButton);

            return configScreenButton;
        }
    }

    @Override
    protected void InstanceRemoveConfigScreenButton(Object screen)
    {
        List<class_339> screenWidgets = Screens.getButtons((class_437) screen);
        synchronized (screenWidgets)
        {
            // Removes the button stored by the base class; the cast fails if a different button
            // type was stored there.
            screenWidgets.remove((ConfigScreenButton)_configScreenbutton);
        }
    }
}
