/*
 * Defines the contract for the sound visualizer configuration screen, plus static helpers that act
 * on the screen's shared SoundVisualizerConfigScreenData. The helpers read the current source
 * index and the sounds list selection from that data. They then toggle ignorability, copy
 * per-sound or per-source config values into the DSI and subtitle buffers, or paste those values
 * back into AbstractConfig. Other helpers track the focused and hovered child, rebuild the warning
 * list, and compute widths and button positions from the screen width. Creating and registering
 * widgets is left to implementing screens, through the abstract factory and AddRenderableChild
 * methods.
 */
package com.ixlefen.sound_visualizer;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface ISoundVisualizerConfigScreen {

    /**
     * Per-widget state on top of the shared child data: FocusWidget sets Focused to true, while
     * ConfigID starts at 0 and TooltipText at null until assigned.
     */
    class ConfigScreenWidgetData extends ISoundVisualizerConfigScreen.ConfigScreenChildData {
        public int ConfigID = 0;
        public boolean Focused = false;
        public Supplier<String> TooltipText = null;

        public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    /**
     * Per-row state for the sounds list: SwitchIgnorability keeps IsSoundIgnorable in step with
     * AbstractConfig for selected rows, and the copy and paste helpers use Sound to address
     * per-sound config.
     */
    class SoundsSelectableListEntryData extends ISoundVisualizerConfigScreen.ConfigScreenListEntryData {
        public String SubtitleText = "";
        public String Sound = "";
        public boolean IsSoundIgnorable = false;
        public boolean Favorite = false;
        public boolean Configured = false;

        public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, list, instance, category);
        }
    }

    static void SwitchIgnorability(SoundVisualizerConfigScreenData data) {
        SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();
        if (soundsListData.Selected.size() > 0) {
            // The first selected entry decides the direction for the whole selection. If its sound
            // is already ignorable, every selected sound is removed; otherwise every one is added,
            // so a mixed selection ends up uniform instead of each entry flipping.
            boolean removeInstead = AbstractConfig.ContainsInIgnorableSounds(((ISoundVisualizerConfigScreen.SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).Sound);

            for (ISoundsSelectableListEntry entry : soundsListData.Selected) {
                ISoundVisualizerConfigScreen.SoundsSelectableListEntryData entryData = (ISoundVisualizerConfigScreen.SoundsSelectableListEntryData)entry.GetData();
                // The row flag is set to match the add or remove call made just below for the same
                // sound.
                entryData.IsSoundIgnorable = !removeInstead;

                String sound = entryData.Sound;
                if (removeInstead) {
                    AbstractConfig.RemoveFromIgnorableSounds(sound);
                } else {
                    AbstractConfig.AddInIgnorableSounds(sound);
                }
            }
        } else {
            // With nothing selected, the toggle applies to the whole current source, picked by
            // data.Source as an index into GetSources().
            String source = AbstractConfig.GetSources()[data.Source];
            if (AbstractConfig.ContainsInIgnorableSources(source)) {
                AbstractConfig.RemoveFromIgnorableSources(source);
            } else {
                AbstractConfig.AddInIgnorableSources(source);
            }
        }
    }

    static void CopyConfigsValues(boolean colors, SoundVisualizerConfigScreenData data) {
        String source = AbstractConfig.GetSources()[data.Source];
        SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();
        String sound = null;
        // Only the first selected sound is read; with no selection, sound stays null and values
        // are read with a null sound for the current source.
        if (soundsListData.Selected.size() > 0) {
            sound = ((ISoundVisualizerConfigScreen.SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).Sound;
        }

        for (AbstractConfig.DirectionalSoundIndicatorConfig config : AbstractConfig.DirectionalSoundIndicatorConfig.values()) {
            // !(colors ^ IsColor()) holds only when both are equal, so colors=true copies only
            // color settings and colors=false only the others; global settings are never copied.
            // put replaces an earlier buffered value for the same key, and keys of the other kind
            // stay in the buffer.
            if (!config.IsGlobal() && !(colors ^ config.IsColor())) {
                data.DSIBuffer.put(config, AbstractConfig.GetDirectionalSoundIndicatorConfigValue(sound, source, config));
            }
        }
        for (AbstractConfig.SubtitleConfig config : AbstractConfig.SubtitleConfig.values()) {
            if (!config.IsGlobal() && !(colors ^ config.IsColor())) {
                data.SubtitleBuffer.put(config, AbstractConfig.GetSubtitleConfigValue(sound, source, config));
            }
        }
    }

    static void PasteConfigsValues(boolean colors, SoundVisualizerConfigScreenData data) {
        String source = AbstractConfig.GetSources()[data.Source];
        SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();
        String sound = null;

        // Only buffered keys of the requested kind are written, so pasting colors leaves buffered
        // non-color settings untouched.
        for (AbstractConfig.DirectionalSoundIndicatorConfig config : data.DSIBuffer.keySet()) {
            if (!(config.IsGlobal()) && !(colors ^ config.IsColor()) && data.DSIBuffer.containsKey(config)) {
                // Every selected sound receives the same buffered value; with no selection, the
                // value is written with a null sound for the current source.
                if (soundsListData.Selected.size() > 0) {
                    for (ISoundsSelectableListEntry entry : soundsListData.Selected) {
                        sound = ((ISoundVisualizerConfigScreen.SoundsSelectableListEntryData)entry.GetData()).Sound;

                        AbstractConfig.SetDirectionalSoundIndicatorConfigNewValue(sound, source, config, data.DSIBuffer.get(config));
                    }
                } else {
                    AbstractConfig.SetDirectionalSoundIndicatorConfigNewValue(null, source, config, data.DSIBuffer.get(config));
                }
            }
        }

        // Same filtering and targeting as the DSI loop above, applied to subtitle settings.
        for (AbstractConfig.SubtitleConfig config : data.SubtitleBuffer.keySet()) {
            if (!(config.IsGlobal()) && !(colors ^ config.IsColor()) && data.SubtitleBuffer.containsKey(config)) {
                if (soundsListData.Selected.size() > 0) {
                    for (ISoundsSelectableListEntry entry : soundsListData.Selected) {
                        sound = ((ISoundVisualizerConfigScreen.SoundsSelectableListEntryData)entry.GetData()).Sound;

                        AbstractConfig.SetSubtitleConfigNewValue(sound, source, config, data.SubtitleBuffer.get(config));
                    }
                } else {
                    AbstractConfig.SetSubtitleConfigNewValue(null, source, config, data.SubtitleBuffer.get(config));
                }
            }
        }

        // Called once, after both loops have written all pasted values.
        SynchWidgets(data);
    }

    static void FocusWidget(IConfigScreenChild child, SoundVisualizerConfigScreenData data) {
        // The previously focused child is unfocused before the new one is recorded.
        if (data.Focused != null) {
            data.Focused.Unfocus();
        }

        // Only IConfigScreenWidget children carry the Focused flag. Other children are still
        // stored in data.Focused below, and passing null just clears focus.
        if (child != null && (child instanceof ISoundVisualizerConfigScreen.IConfigScreenWidget widget)) {
            ((ISoundVisualizerConfigScreen.ConfigScreenWidgetData)widget.GetData()).Focused = true;
        }

        data.Focused = child;
    }

    static void HoverWidget(IConfigScreenChild child, SoundVisualizerConfigScreenData data) {
        // Works like FocusWidget, but every child supports SetHover, so no type check is needed;
        // null clears the hover.
        if (data.Hovered != null) {
            data.Hovered.SetHover(false);
        }

        if (child != null) {
            child.SetHover(true);
        }

        data.Hovered = child;
    }

    // Checks all possible warnings
    static void CheckWarnings(SoundVisualizerConfigScreenData data) {
        // Locking the list makes clear-and-refill one step for any code that also synchronizes on
        // it, so such readers never see a half-built list. Warnings are added in enum declaration
        // order.
        synchronized (data.CurrentWarnings) {
            data.CurrentWarnings.clear();

            for (ISoundVisualizerConfigScreen.Warning warning : ISoundVisualizerConfigScreen.Warning.values()) {
                if (warning.CheckCondition()) {
                    data.CurrentWarnings.add(warning);
                }
            }
        }
    }

    static int GetRectsWidth(SoundVisualizerConfigScreenData data) {
        // Width of one side rect is a quarter of the width less a 4-pixel margin; int division
        // already truncates, e.g. Width 400 gives 396 / 4 = 99.
        return (int)java.lang.Math.floor((data.Width - 4) / 4);
    }

    // Rounded down to an even width, at least 112
    static int GetMainButtonsWidth(SoundVisualizerConfigScreenData data) {
        // Example: Width 611 gives 595 / 5 = 119, which is odd and becomes 118; Width 300 gives
        // 56, which is raised to 112.
        int mainButtonsWidth = java.lang.Math.max((int)java.lang.Math.floor((data.Width - 16) / 5), 112);
        if ((mainButtonsWidth % 2) == 1) {
            mainButtonsWidth--;
        }

        return mainButtonsWidth;
    }

    static int GetTabsWidth(SoundVisualizerConfigScreenData data) {
        // Splits what remains after two rect widths and a 4-pixel gap into two tab widths, e.g.
        // Width 400 gives (400 - 202) / 2 = 99.
        return (data.Width - ((int)java.lang.Math.floor(GetRectsWidth(data) * 2 + 4))) / 2;
    }

    static void UpdateListButtonsState(SoundVisualizerConfigScreenData data) {
        boolean isListOpen = false;
        // Any visible global or extra category shifts the toggle buttons right by one rect width,
        // e.g. x = 3 + 99 = 102 at Width 400.
        for (VisibilityCategory category : data.CurrentVisibleCategories) {
            if (category.IsGlobal() || category.IsExtra()) {
                isListOpen = true;
                break;
            }
        }

        int x = 3;
        int buttonsWidth = 20;
        int buttonsHeight = 20;
        if (isListOpen) {
            x += GetRectsWidth(data);
        }

        // A button may be null, so each one is positioned only when present. Both global-list
        // buttons share the spot at y 3, and the extra-list button sits below at y 26.
        if (data.DSIGlobalConfigsListButton != null) {
            data.DSIGlobalConfigsListButton.SetBase(x, 3, buttonsWidth, buttonsHeight);
        }
        if (data.SubtitleGlobalConfigsListButton != null) {
            data.SubtitleGlobalConfigsListButton.SetBase(x, 3, buttonsWidth, buttonsHeight);
        }
        if (data.SubtitleExtraConfigsListButton != null) {
            data.SubtitleExtraConfigsListButton.SetBase(x, 26, buttonsWidth, buttonsHeight);
        }
    }

    static void UpdateSoundsListButtonState(SoundVisualizerConfigScreenData data) {
        boolean isListOpen = data.CurrentVisibleCategories.contains(VisibilityCategory.SoundsList);
        // A 20-pixel button with a 3-pixel right margin; an open sounds list pushes it left by one
        // rect width, e.g. Width 400 gives x 377, or 278 when open.
        int x = data.Width - 23;
        if (isListOpen) {
            x -= GetRectsWidth(data);
        }

        if (data.SoundsListButton != null) {
            data.SoundsListButton.SetBase(x, 3, 20, 20);
        }
    }

    /**
     * Factory methods receive the owning screen and a VisibilityCategory, the same pair the child
     * data constructors above take; building the concrete widget is up to the implementing screen.
     */
    ISoundVisualizerConfigScreen.IConfigsList CreateConfigsList(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String title);

    ISoundsSelectableList CreateSoundsSelectableList(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    ISoundVisualizerConfigScreen.IRect CreateRect(ISoundVisualizerConfigScreen screen, VisibilityCategory category, int index);

    ISoundVisualizerConfigScreen.ITab CreateTab(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String title);

    ISoundVisualizerConfigScreen.IConfigButton CreateConfigButton(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String title, int index, int extra, ISoundVisualizerConfigScreen.IConfigButton.IOnPress onPress, ISoundVisualizerConfigScreen.IConfigButton.IOnRender onRender);

    ISoundVisualizerConfigScreen.IConfigSliderButton CreateConfigSliderButton(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String text, int minValue, int maxValue, float convertedValue, int step, int stepMod);

    ISoundVisualizerConfigScreen.IConfigEditBox CreateConfigEditBox(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String text, int minValue, int maxValue, Consumer<String> onChanged, Predicate<String> test);

    /**
     * Creates indicator and subtitle objects from sound, volume and placement values given by the
     * caller.
     */
    AbstractDirectionalSoundIndicator CreateDSI(String sound, float volume);

    AbstractBetterSubtitle CreateBetterSubtitle(String text, String sound, double distance, double angle, double size);

    /**
     * Overloads register each kind of created child with the implementing screen.
     */
    void AddRenderableChild(ISoundVisualizerConfigScreen.IConfigsList child);

    void AddRenderableChild(ISoundsSelectableList child);

    void AddRenderableChild(ISoundVisualizerConfigScreen.IRect child);

    void AddRenderableChild(ISoundVisualizerConfigScreen.ITab child);

    void AddRenderableChild(ISoundVisualizerConfigScreen.IConfigButton child);

    void AddRenderableChild(ISoundVisualizerConfigScreen.IConfigSliderButton child);

    void AddRenderableChild(ISoundVisualizerConfigScreen.IConfigEditBox child);

    /**
     * These parameters are typed as Object, so the interface names no rendering-library types.
     */
    void SetScreen(Object screen);

    void RequestCursor(Object context, String uid);

    void SetTooltipForNextFrame(Object context, List<String> text, int x, int y);

    /**
     * Returns the shared state object that every static helper in this interface reads and
     * updates.
     */
    SoundVisualizerConfigScreenData GetData();

    void SuperRender(Object graphics, int mouseX, int mouseY, float partialTick);
}
