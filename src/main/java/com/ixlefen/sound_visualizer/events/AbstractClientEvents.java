/*
 * Hooks the game's screen, tick and shutdown events into the mod's own logic without naming game
 * types directly. On the main options screen, when a world is loaded, it finds the sound settings
 * button by its label and places a 20 by 20 config button to its right, and each render of that
 * screen re-applies that position. On the accessibility and sound options screens it appends the
 * option from GetShowDSIsOptionInstance to each option list. A subclass registered through
 * SetupInstance supplies the concrete button, and either that button or the hotkey opens the
 * config screen.
 */
package com.ixlefen.sound_visualizer.events;

import com.ixlefen.sound_visualizer.AbstractConfig;
import com.ixlefen.sound_visualizer.AbstractKeyMappings;
import com.ixlefen.sound_visualizer.AbstractModData;
import com.ixlefen.sound_visualizer.AbstractModLogic;
import com.ixlefen.sound_visualizer.AbstractModRender;
import com.ixlefen.sound_visualizer.ModTexture;
import com.ixlefen.sound_visualizer.screen.ISoundVisualizerConfigScreen;

import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractClientEvents {
    // Wraps a screen widget so this code can read its bounds and label and add options to it
    // without knowing the widget types.
    protected interface IListener {
        int GetX();

        int GetY();

        int GetWidth();

        int GetHeight();

        boolean IsButton();

        String GetMessage();

        boolean IsList();

        void AddSmall(Object optionInstance);

        void AddBig(Object optionInstance);
    }


    @SuppressWarnings("UnusedReturnValue")
    protected interface IConfigScreenButton {
        /**
         * Draws the base button first, then the config texture centred over it; for example a
         * 20-wide button with a 16-wide texture puts the texture at x + 2.
         */
        static void Render(Object guiGraphics, IConfigScreenButton instance, int x, int y, int width, int height, int mouseX, int mouseY, float partialTick) {
            instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);

            AbstractModRender.SetRenderOptions(false, true, true, false, false);
            final ModTexture texture = ModTexture.ConfigScreenButton;
            AbstractModRender.RenderTexture(guiGraphics, texture, x + (width - texture.GetWidth()) / 2, y + (height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
        }

        /**
         * Only a left click (button 0) inside the half-open box from x to x + width and y to y +
         * height is handled; anything else returns false without opening the screen. The config
         * screen opens with the given screen as its parent before the base click handling runs,
         * and the base handler's result is returned.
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


    // Set by SetupInstance; AddConfigScreenButton dereferences it, so it must be set before an
    // options screen initializes.
    protected static AbstractClientEvents _instance = null;
    // Kept after leaving the options screen; OnScreenRender checks the screen type before using
    // it.
    protected static IListener _soundOptionsScreenButton = null;
    protected static IConfigScreenButton _configScreenbutton = null;


    public static AbstractClientEvents SetupInstance(AbstractClientEvents instance) {
        _instance = instance;
        return _instance;
    }

    protected static void OnScreenInit(Object event, Object screen, List<IListener> listenersList) {
        if (AbstractModLogic.IsLevelExist() && AbstractModLogic.ScreenIsOptionsScreen(screen)) {
            IListener soundOptionsScreenButton = null;
            for (IListener widget : listenersList) {
                // Matches by label text against the translation of the sounds key and takes the
                // first matching button.
                if (widget.IsButton() && Objects.equals(widget.GetMessage(), AbstractModLogic.GetTextTranslate("options.sounds"))) {
                    soundOptionsScreenButton = widget;
                    break;
                }
            }
            if (soundOptionsScreenButton != null) {
                _soundOptionsScreenButton = soundOptionsScreenButton;
                // Placed 4 pixels right of the sound button at the same height; a sound button at
                // x 100 with width 150 puts this one at x 254.
                _configScreenbutton = AddConfigScreenButton(event, screen).SetBase(soundOptionsScreenButton.GetX() + soundOptionsScreenButton.GetWidth() + 4, soundOptionsScreenButton.GetY(), 20, 20);
            }
        } else if (AbstractModLogic.ScreenIsAccessibilityOptionsScreen(screen)) {
            for (IListener widget : listenersList)
                if (widget.IsList())
                    widget.AddBig(AbstractModData.GetShowDSIsOptionInstance());
        } else if (AbstractModLogic.ScreenIsSoundOptionsScreen(screen)) {
            for (IListener widget : listenersList)
                if (widget.IsList())
                    widget.AddBig(AbstractModData.GetShowDSIsOptionInstance());
        }
    }

    protected static void OnScreenRender(Object screen) {
        // Re-applying the position every frame lets the button follow the sound button if that
        // widget moves after init.
        if (AbstractModLogic.ScreenIsOptionsScreen(screen) && _soundOptionsScreenButton != null && _configScreenbutton != null)
            _configScreenbutton.SetBase(_soundOptionsScreenButton.GetX() + _soundOptionsScreenButton.GetWidth() + 4, _soundOptionsScreenButton.GetY(), 20, 20);
    }

    protected static void OnClientTick() {
        Object screen = AbstractModLogic.GetScreen();
        // The key press is consumed only while no screen is open, and the config screen then opens
        // with a null parent.
        if (screen == null && AbstractKeyMappings.ConsumeClick(AbstractKeyMappings.ModKeyMapping.OpenConfigScreen))
            ISoundVisualizerConfigScreen.Open(screen, AbstractModData.GetConfigScreen().GetData());
    }

    protected static void OnGameShuttingDown() {
        // Saving here persists config changes made during the session when the game closes.
        AbstractConfig.SaveConfig();
    }


    protected static IConfigScreenButton AddConfigScreenButton(Object event, Object screen) {
        return _instance.InstanceAddConfigScreenButton(event, screen);
    }

    protected abstract IConfigScreenButton InstanceAddConfigScreenButton(Object event, Object screen);
}
