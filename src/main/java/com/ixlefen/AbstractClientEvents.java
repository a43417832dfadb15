/*
 * Wires client game events to the mod's sound visualizer behaviour. On the options screen it finds
 * the button whose message equals the translated "options.sounds" text and places a 20x20 config
 * button 4 pixels to its right. Render keeps that button in place, and close drops it. Static
 * fields hold the found button, the added config button and a singleton subclass that does the
 * platform-specific adding and removing, so SetupInstance must run before an options screen can
 * get its button. Every client tick removes expired indicators and subtitles, and opens the config
 * screen when the key is pressed with Alt down while no screen is shown.
 */
package com.ixlefen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AbstractClientEvents {

    /**
     * Wraps a screen widget. Its position, size and message are used to find and follow the sound
     * options button, and IsList with AddBig appends an option entry to list widgets.
     */
    protected interface IListener {

        int GetX();
        int GetY();
        int GetWidth();
        int GetHeight();
        boolean IsButton();
        String GetMessage();

        boolean IsList();
        void AddSmall(Object element);
        void AddBig(Object element);
    }

    protected interface IConfigScreenButton {

        /**
         * Draws the base widget first, then the ConfigScreenButton texture centred in the box by
         * integer division. For example, a 20-wide box with a 16-wide texture draws at x + 2, and
         * an odd leftover rounds toward zero.
         */
        static void Render(
            Object guiGraphics,
            IConfigScreenButton instance,
            int x, int y,
            int width, int height,
            int mouseX, int mouseY,
            float partialTick
        ) {

            instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);

            AbstractModRender.SetRenderOptions(
                false,
                true,
                true,
                false,
                false
            );

            ModTexture texture = ModTexture.ConfigScreenButton;

            AbstractModRender.RenderTexture(
                guiGraphics,
                texture,
                x + (width - texture.GetWidth()) / 2,
                y + (height - texture.GetHeight()) / 2,
                0, 0,
                texture.GetWidth(),
                texture.GetHeight()
            );
        }

        /**
         * The four config checks are joined by &&, so checking stops at the first that fails. The
         * config screen opens only when all four pass. The base click handling runs in every case,
         * and its result is returned.
         */
        static boolean MouseClicked(
            IConfigScreenButton instance,
            Object screen,
            double mouseX,
            double mouseY,
            int button
        ) {

            if (
                AbstractConfig.CheckDirectionalSoundIndicatorConfigs() &&
                AbstractConfig.CheckDirectionalSoundIndicatorGlobalConfigs() &&
                AbstractConfig.CheckSubtitleConfigs() &&
                AbstractConfig.CheckSubtitleGlobalConfigs()
            ) {
                ISoundVisualizerConfigScreen.Open(screen, AbstractClientData.ConfigScreen.GetData());
            }

            return instance.SuperMouseClicked(mouseX, mouseY, button);
        }

        /**
         * Returns the button so it can be chained straight after creation, as OnScreenInit does.
         */
        IConfigScreenButton SetBase(int x, int y, int width, int height);
        void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick);
        boolean SuperMouseClicked(double mouseX, double mouseY, int button);
    }

    /**
     * Null until SetupInstance is called, and AddConfigScreenButton and RemoveConfigScreenButton
     * dereference it.
     */
    protected static AbstractClientEvents _instance = null;

    /**
     * Set in the same step as _configScreenbutton and cleared on close, so the two are non-null
     * together.
     */
    protected static IListener _soundOptionsScreenButton = null;

    protected static IConfigScreenButton _configScreenbutton = null;

    public static AbstractClientEvents SetupInstance(AbstractClientEvents instance) {

        _instance = instance;
        return _instance;
    }

    // -------------------------------------------------------- events --------------------------------------------------------

    protected static void OnScreenInit(Object screen, List<IListener> listenersList) {

        if (AbstractModLogic.IsLevelExist() && AbstractModLogic.ScreenIsOptionsScreen(screen)) {

            // Searches only when nothing is tracked yet; a repeat init of the same options screen
            // repositions the existing button instead. If no widget matches, both fields stay null
            // and the next init searches again.
            if (_soundOptionsScreenButton == null && _configScreenbutton == null) {

                for (IListener widget : listenersList) {

                    if (
                        widget.IsButton() &&
                        Objects.equals(widget.GetMessage(), AbstractModLogic.GetTextTranslate("options.sounds"))
                    ) {
                        _soundOptionsScreenButton = widget;
                        // For example, a sound button at x=100 with width 150 puts the config
                        // button at x=254 on the same row.
                        _configScreenbutton = AddConfigScreenButton(screen)
                            .SetBase(
                                widget.GetX() + widget.GetWidth() + 4,
                                widget.GetY(),
                                20, 20
                            );
                        // Stops at the first match, so at most one config button is added per
                        // screen.
                        break;
                    }
                }
            }
            else {

                _configScreenbutton.SetBase(
                    _soundOptionsScreenButton.GetX() + _soundOptionsScreenButton.GetWidth() + 4,
                    _soundOptionsScreenButton.GetY(),
                    20, 20
                );
            }
        }
        else if (AbstractModLogic.ScreenIsAccessibilityOptionsScreen(screen)) {

            // Unlike the options screen branch, these branches do not require a level to exist.
            // Every list widget on the screen gets the show-indicators option appended.
            for (IListener widget : listenersList) {

                if (widget.IsList()) {

                    widget.AddBig(AbstractClientData.GetShowDSIsOptionInstance());
                }
            }
        }
        else if (AbstractModLogic.ScreenIsSoundOptionsScreen(screen)) {

            for (IListener widget : listenersList) {

                if (widget.IsList()) {

                    widget.AddBig(AbstractClientData.GetShowDSIsOptionInstance());
                }
            }
        }
    }


    /**
     * Recomputes the same position on each render so the config button follows the sound button if
     * it moves after init.
     */
    protected static void OnScreenRender(Object screen, Object guiGraphics, int width, int height, float partialTick) {

        if (AbstractModLogic.ScreenIsOptionsScreen(screen)) {

            if (_soundOptionsScreenButton != null && _configScreenbutton != null) {

                _configScreenbutton.SetBase(
                    _soundOptionsScreenButton.GetX() + _soundOptionsScreenButton.GetWidth() + 4,
                    _soundOptionsScreenButton.GetY(),
                    20, 20
                );
            }
        }
    }

    /**
     * Clearing both fields makes the next options screen init search and add a fresh button.
     * Removal is requested only when a button was added.
     */
    protected static void OnScreenClose(Object screen) {

        if (AbstractModLogic.ScreenIsOptionsScreen(screen)) {

            _soundOptionsScreenButton = null;
            if (_configScreenbutton != null) {
                RemoveConfigScreenButton(screen);
                _configScreenbutton = null;
            }
        }
    }

    protected static void OnClientTick() {

        // Read once, so every expiry check in this tick compares against the same instant.
        long time = AbstractModLogic.GetMillis();
        if (AbstractModLogic.IsLevelExist()) {

            if (AbstractClientData.ConfigScreenDSI != null) {

                // When the animation flag is set and the preview weight is exactly 1.0, the
                // preview is resurrected and the flag is cleared, so this happens once for each
                // time the flag is set.
                if (AbstractClientData.AnimateConfigScreenDSILife) {

                    if (AbstractClientData.ConfigScreenDSI.GetWeight() == 1.0F) {

                        AbstractClientData.ConfigScreenDSI.Resurrect();
                        AbstractClientData.AnimateConfigScreenDSILife = false;
                    }
                }
            }

            if (AbstractClientData.ConfigScreenSubtitle != null) {

                if (AbstractClientData.AnimateConfigScreenSubtitleLife) {

                    if (AbstractClientData.ConfigScreenSubtitle.GetWeight() == 1.0F) {

                        AbstractClientData.ConfigScreenSubtitle.Resurrect();
                        AbstractClientData.AnimateConfigScreenSubtitleLife = false;
                    }
                }
            }
        }

        // Expired entries are gathered first and removed afterwards, because removing inside the
        // for-each would throw ConcurrentModificationException. An entry with time 1000 and
        // lifetime 3000 goes on the first tick where millis is 4000 or more. Indicators are killed
        // before removal, and null entries are skipped and stay in the list.
        synchronized (AbstractClientData.DirectionalSoundIndicators) {
            if (!AbstractClientData.DirectionalSoundIndicators.isEmpty()) {

                ArrayList<AbstractDirectionalSoundIndicator> dsisToRemove = new ArrayList<>();
                for (AbstractDirectionalSoundIndicator dsi : AbstractClientData.DirectionalSoundIndicators) {

                    if (dsi != null && dsi.GetTime() + dsi.GetLifeTime() <= time) {

                        dsi.Kill();
                        dsisToRemove.add(dsi);
                    }
                }
                if (!dsisToRemove.isEmpty()) {

                    AbstractClientData.DirectionalSoundIndicators.removeAll(dsisToRemove);
                }
            }
        }

        // Same expiry rule as the indicators, but subtitles are only removed, not killed.
        synchronized (AbstractClientData.Subtitles) {
            if (!AbstractClientData.Subtitles.isEmpty()) {

                ArrayList<AbstractBetterSubtitle> subtitlesToRemove = new ArrayList<>();
                for (AbstractBetterSubtitle subtitle : AbstractClientData.Subtitles) {

                    if (subtitle != null && subtitle.GetTime() + subtitle.GetLifeTime() <= time) {
                        subtitlesToRemove.add(subtitle);
                    }
                }
                if (!subtitlesToRemove.isEmpty()) {

                    AbstractClientData.Subtitles.removeAll(subtitlesToRemove);
                }
            }
        }

        // In-world subtitles expire by the same time plus lifetime rule.
        synchronized (AbstractClientData.InWorldSubtitles) {
            if (!AbstractClientData.InWorldSubtitles.isEmpty()) {

                ArrayList<AbstractBetterSubtitle> subtitlesToRemove = new ArrayList<>();
                for (AbstractBetterSubtitle subtitle : AbstractClientData.InWorldSubtitles) {

                    if (subtitle != null && subtitle.GetTime() + subtitle.GetLifeTime() <= time) {
                        subtitlesToRemove.add(subtitle);
                    }
                }
                if (!subtitlesToRemove.isEmpty()) {

                    AbstractClientData.InWorldSubtitles.removeAll(subtitlesToRemove);
                }
            }
        }

        Object screen = AbstractModLogic.GetScreen();
        if (screen == null) {

            // ConsumeClick is evaluated before the Alt check, so it is called on every tick with
            // no screen open, whether or not Alt is held.
            if (
                AbstractKeyMappings.ConsumeClick(AbstractKeyMappings.ModKeyMapping.OpenConfigScreen) &&
                AbstractModLogic.HasAltDown()
            ) {

                if (
                    AbstractConfig.CheckDirectionalSoundIndicatorConfigs() &&
                    AbstractConfig.CheckDirectionalSoundIndicatorGlobalConfigs() &&
                    AbstractConfig.CheckSubtitleConfigs() &&
                    AbstractConfig.CheckSubtitleGlobalConfigs()
                ) {
                    // screen is null here, since this branch runs only when no screen is shown.
                    ISoundVisualizerConfigScreen.Open(screen, AbstractClientData.ConfigScreen.GetData());
                }
            }
        }
    }

    protected static void OnGameStartingUp() {}

    /**
     * Writes the current config on shutdown.
     */
    protected static void OnGameShuttingDown() {

        AbstractConfig.SaveConfig();
    }

    // -------------------------------------------------------- other --------------------------------------------------------

    protected static IConfigScreenButton AddConfigScreenButton(Object screen) { return _instance.InstanceAddConfigScreenButton(screen); }
    /**
     * Implemented per platform to create the button and attach it to the screen. The caller then
     * positions it with SetBase.
     */
    protected abstract IConfigScreenButton InstanceAddConfigScreenButton(Object screen);

    protected static void RemoveConfigScreenButton(Object screen) { _instance.InstanceRemoveConfigScreenButton(screen); }
    protected abstract void InstanceRemoveConfigScreenButton(Object screen);
}
