/*
 * Routes client screen, tick and lifecycle events into shared static state that tracks the options
 * screen's sound button and a config-screen button placed beside it. OnScreenInit finds the sound
 * button, asks the installed subclass to add the config button, and stores both. OnScreenRender
 * then keeps the config button aligned with the sound button on each frame, and OnScreenClose
 * removes and forgets it. SetupInstance must run before the options screen opens, because adding
 * and removing the button dispatch through _instance. Other handlers add an option entry to list
 * widgets on the accessibility and sound screens, open the config screen from a key press, and
 * load or save data at startup and shutdown.
 */
package com.ixlefen.events;

import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModData;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModTexture;
import com.ixlefen.screen.ISoundVisualizerConfigScreen;

import java.util.List;
import java.util.Objects;

public abstract class AbstractClientEvents {
    /**
     * Wraps a platform widget so this code can read its bounds and message and add entries to it;
     * IsButton and IsList decide which of those calls apply to a given widget.
     */
    protected interface IListener
    {
        int GetX();
        int GetY();
        int GetWidth();
        int GetHeight();

        boolean IsButton();
        String GetMessage();
        boolean IsList();

        void AddSmall(Object entry);
        void AddBig(Object entry);
    }

    protected interface IConfigScreenButton {
        /**
         * Draws the base widget first, then centres the texture in the given rectangle; for
         * example, a 20x20 button with a 16x16 texture puts the texture at x+2, y+2, and integer
         * division rounds odd differences down.
         */
        static void Render(Object guiGraphics, IConfigScreenButton instance, int x, int y, int width, int height, int mouseX, int mouseY, float partialTick) {
            instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);

            AbstractModRender.SetRenderOptions(false, true, true, false, false);
            final ModTexture texture = ModTexture.ConfigScreenButton;
            AbstractModRender.RenderTexture(guiGraphics, texture,
                    x + (width - texture.GetWidth()) / 2, y + (height - texture.GetHeight()) / 2,
                    0, 0, texture.GetWidth(), texture.GetHeight());
        }

        /**
         * The hit test is half-open (x is inside, x+width is not) and accepts only button 0; a
         * click outside the button returns false without reaching the base handler, while a click
         * inside opens the config screen before the base handler runs.
         */
        static boolean MouseClicked(IConfigScreenButton instance, int x, int y, int width, int height, Object screen, double mouseX, double mouseY, int button) {
            if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height || button != 0)
                return false;

            ISoundVisualizerConfigScreen.Open(screen, AbstractModData.GetConfigScreen().GetData());

            return instance.SuperMouseClicked(mouseX, mouseY, button);
        }

        IConfigScreenButton SetBase(int x, int y, int width, int height);

        void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick);
        boolean SuperMouseClicked(double mouseX, double mouseY, int button);
    }

    /**
     * All three fields are shared statics; the two button fields are non-null only while an
     * options screen is open and its sound button was found.
     */
    protected static AbstractClientEvents _instance = null;
    protected static IListener _soundOptionsScreenButton = null;
    protected static IConfigScreenButton _configScreenbutton = null;

    /**
     * Returns its argument so registration code can store and install the instance in one
     * expression.
     */
    public static AbstractClientEvents SetupInstance(AbstractClientEvents instance) {
        _instance = instance;
        return _instance;
    }

    protected static void OnScreenInit(Object screen, List<IListener> listenersList) {
        if (AbstractModLogic.IsLevelExist() && AbstractModLogic.ScreenIsOptionsScreen(screen)) {
            if (_soundOptionsScreenButton != null && _configScreenbutton != null)
            {
                // Reached once both the sound options button and the config button are stored, on
                // a later init of the options screen. The widgets were rebuilt, so the stored ones
                // are dropped and the config button is added again below.
                _soundOptionsScreenButton = null;
                _configScreenbutton = null;
            }

            // The first button whose message equals the translated "options.sounds" text wins; if
            // none matches, nothing is stored and no config button is added.
            IListener soundOptionsScreenButton = null;
            for (final IListener widget : listenersList)
            {
                if (widget.IsButton() && Objects.equals(widget.GetMessage(), AbstractModLogic.GetTextTranslate("options.sounds"))) {
                    soundOptionsScreenButton = widget;
                    break;
                }
            }
            if (soundOptionsScreenButton == null)
                return;

            _soundOptionsScreenButton = soundOptionsScreenButton;
            // Places a 20x20 button 4 pixels right of the sound button on the same row; for
            // example, a sound button at x=100 with width 150 puts it at x=254.
            _configScreenbutton = AddConfigScreenButton(screen).SetBase(soundOptionsScreenButton.GetX() + soundOptionsScreenButton.GetWidth() + 4, soundOptionsScreenButton.GetY(), 20, 20);
            return;
        }

        // The accessibility and sound screens both give the same option instance to every list
        // widget they contain.
        if (AbstractModLogic.ScreenIsAccessibilityOptionsScreen(screen))
        {
            for (final IListener widget : listenersList)
            {
                if (widget.IsList())
                    widget.AddBig(AbstractModData.GetShowDSIsOptionInstance());
            }
            return;
        }

        if (AbstractModLogic.ScreenIsSoundOptionsScreen(screen))
        {
            for (final IListener widget : listenersList)
            {
                if (widget.IsList())
                    widget.AddBig(AbstractModData.GetShowDSIsOptionInstance());
            }
            return;
        }
    }

    protected static void OnScreenRender(Object screen, Object guiGraphics, int width, int height, float partialTick) {
        if (!AbstractModLogic.ScreenIsOptionsScreen(screen) || _soundOptionsScreenButton == null || _configScreenbutton == null)
            return;

        // Re-applied on every frame, so the config button follows the sound button if that
        // button's position or width changes after init.
        _configScreenbutton.SetBase(_soundOptionsScreenButton.GetX() + _soundOptionsScreenButton.GetWidth() + 4, _soundOptionsScreenButton.GetY(), 20, 20);
    }

    protected static void OnScreenClose(Object screen) {
        if (!AbstractModLogic.ScreenIsOptionsScreen(screen))
            return;

        // The sound button reference is cleared even when no config button was added; removal
        // through the subclass happens only if one exists.
        _soundOptionsScreenButton = null;
        if (_configScreenbutton == null)
            return;

        RemoveConfigScreenButton(screen);
        _configScreenbutton = null;
    }

    protected static void OnClientTick() {
        final Object screen = AbstractModLogic.GetScreen();
        // The key only acts when no screen is open, so the config screen opens with a null parent
        // screen.
        if (screen != null)
            return;

        // The click is consumed before Alt is checked, so a press made without Alt is discarded
        // rather than left queued.
        if (!AbstractKeyMappings.ConsumeClick(AbstractKeyMappings.ModKeyMapping.OpenConfigScreen) || !AbstractModLogic.HasAltDown())
            return;

        ISoundVisualizerConfigScreen.Open(screen, AbstractModData.GetConfigScreen().GetData());
    }

    protected static void OnGameStartingUp(ISoundVisualizerConfigScreen configScreen) {
        // The config screen must be stored here before MouseClicked or OnClientTick call
        // GetConfigScreen.
        AbstractModData.SetConfigScreen(configScreen);
        AbstractModLogic.LoadTexturesFromDirectory("dsi_icons/");
    }

    protected static void OnGameShuttingDown() {
        AbstractConfig.SaveConfig();
    }

    protected static IConfigScreenButton AddConfigScreenButton(Object screen) {
        return _instance.InstanceAddConfigScreenButton(screen);
    }

    protected abstract IConfigScreenButton InstanceAddConfigScreenButton(Object screen);

    protected static void RemoveConfigScreenButton(Object screen) {
        _instance.InstanceRemoveConfigScreenButton(screen);
    }

    protected abstract void InstanceRemoveConfigScreenButton(Object screen);
}
