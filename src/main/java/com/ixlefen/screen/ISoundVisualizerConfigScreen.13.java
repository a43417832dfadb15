package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractModLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The static Create methods get an empty child from the screen data's Instance through the
 * matching InstanceCreate method, then fill in its data. The casts in them assume each instance
 * returns data of the matching Data class.
 */
public interface ISoundVisualizerConfigScreen {

    public class ConfigScreenWidgetData extends ConfigScreenChildData {
        public AbstractConfig.ConfigVariable Config = null;
        public Supplier<String> TooltipText = null;

        public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    public class ConfigsListData extends ConfigScreenListData {
        public String HeadlineTextKey = "";
        public String HeadlineText = "";
        public int HeadlineTextWidth = 0;
        public boolean UpdateHeadlineTextData = true;
        public int TextColor = 0xFFFFFFFF;

        public ConfigsListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    public class ConfigsListEntryData extends ConfigScreenListEntryData {
        public boolean IsCategorySplitter = false;
        public String CategorySplitterTextKey = "";
        public String CategorySplitterText = "";
        public boolean UpdateCategorySplitterTextData = true;
        public int TextColor = 0xFFFFFFFF;
        public IConfigScreenWidget Widget = null;

        public ConfigsListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, list, instance, category);
        }
    }

    public class SoundsSelectableListEntryData extends ConfigScreenListEntryData {
        public String SubtitleText = "";
        public String Sound = "";
        public boolean IsSoundIgnorable = false;
        public boolean Favorite = false;
        public boolean Configured = false;

        public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, list, instance, category);
        }
    }

    public class RectData extends ConfigScreenChildData {
        public int Direction = 0;
        public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
        public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();
        public boolean ListWindow = false;
        public int[] ListWindowCorners = {0, 0, 0, 0};

        public RectData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    public class TabData extends ConfigScreenChildData {
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        public boolean UpdateTextData = true;
        public int TextColor = 0xFFFFFFFF;
        public boolean Selected = false;

        public TabData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    public class ConfigButtonData extends ConfigScreenWidgetData {
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        public boolean UpdateTextData = true;
        public String ValueText = "";
        public int ValueTextWidth = 0;
        public boolean UpdateValueTextData = true;
        public int TextColor = 0xFFFFFFFF;
        public int Values = 0;
        public int Value = 0;
        public IConfigButton.IOnPress OnPress = null;
        public IConfigButton.IOnRender OnRender = null;

        public ConfigButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    public class ConfigSliderButtonData extends ConfigScreenWidgetData {
        public String TextKey = "";
        public String Text = "";
        public boolean UpdateTextData = true;
        public int TextWidth = 0;
        public String ValueText = "";
        public int ValueTextWidth = 0;
        public boolean UpdateValueTextData = true;
        public int TextColor = 0xFFFFFFFF;
        public float TextValueMultiplier = 1.0F;
        public double Value = 0.0D;
        public int MinValue = 0;
        public int MaxValue = 1;

        public ConfigSliderButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    public class ConfigEditBoxData extends ConfigScreenWidgetData {
        public String HintTextKey = "";
        public String HintText = "";
        public int HintTextWidth = 0;
        public boolean UpdateHintTextData = true;
        public int HintTextColor = 0xFFA0A0A0;
        public String Value = "";
        public int TextColor = 0xFFFFFFFF;
        public int MaxLength = 16;
        public int DisplayPosition = 0;
        public int CursorPosition = 0;
        public int HighlightPosition = 0;
        public long FocusTime = 0;
        /**
         * The lambda reads Config and Screen only when it runs, not when the field is set, so the
         * Config assigned later by CreateConfigEditBox is the one written to.
         */
        public Consumer<String> Responder = value -> SetButtonsValue(Config, value, this.Screen.GetData());
        public Predicate<String> Filter = value -> true;

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    static void CopyConfigsValues(boolean colors, SoundVisualizerConfigScreenData data) {
        // data.Source must be a valid index into GetSources(), or this throws.
        String source = AbstractConfig.GetSources()[data.Source];
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String sound = null;
        // Only the first selected sound is copied from. With no selection the sound stays null, so
        // the values come from the source level.
        if (soundsListData.Selected.size() > 0)
            sound = ((SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData()).Sound;
        boolean copyDSIConfigs = false;
        boolean copySubtitleConfigs = false;
        // Only the panels whose categories are currently visible are copied. A category counts as
        // DSI or subtitle, never both.
        for (VisibilityCategory category : data.CurrentVisibleCategories) {
            if (category.IsDSI())
                copyDSIConfigs = true;
            else if (category.IsSubtitle())
                copySubtitleConfigs = true;
        }
        if (copyDSIConfigs)
            for (AbstractConfig.DirectionalSoundIndicatorConfig config : AbstractConfig.DirectionalSoundIndicatorConfig.values()) {
                // This is true only when IsColor() equals colors. A color copy and a non-color
                // copy therefore fill separate keys of the same buffer without clearing each
                // other. Global configs are never buffered.
                if (!config.IsGlobal() && !(colors ^ config.IsColor())) {
                    if (config.IsText())
                        data.DSIBuffer.put(config, AbstractConfig.GetDirectionalSoundIndicatorTextConfigValue(source, sound, config));
                    else
                        data.DSIBuffer.put(config, AbstractConfig.GetDirectionalSoundIndicatorConfigValue(source, sound, config));
                }
            }
        if (copySubtitleConfigs)
            for (AbstractConfig.SubtitleConfig config : AbstractConfig.SubtitleConfig.values()) {
                if (!config.IsGlobal() && !(colors ^ config.IsColor())) {
                    if (config.IsText())
                        data.SubtitleBuffer.put(config, AbstractConfig.GetSubtitleTextConfigValue(source, sound, config));
                    else
                        data.SubtitleBuffer.put(config, AbstractConfig.GetSubtitleConfigValue(source, sound, config));
                }
            }
    }

    static void PasteConfigsValues(boolean colors, SoundVisualizerConfigScreenData data) {
        String source = AbstractConfig.GetSources()[data.Source];
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String sound = null;
        boolean copyDSIConfigs = false;
        boolean copySubtitleConfigs = false;
        for (VisibilityCategory category : data.CurrentVisibleCategories) {
            if (category.IsDSI())
                copyDSIConfigs = true;
            else if (category.IsSubtitle())
                copySubtitleConfigs = true;
        }
        if (copyDSIConfigs)
            for (AbstractConfig.DirectionalSoundIndicatorConfig config : data.DSIBuffer.keySet()) {
                // Only global-free entries whose color flag equals the colors argument are pasted,
                // so pasting colors never touches non-color values and the reverse.
                if (!(config.IsGlobal() || colors ^ config.IsColor() || !data.DSIBuffer.containsKey(config))) {
                    // With sounds selected, each buffered value goes to every selected sound. With
                    // none selected, it goes to the source itself through a null sound.
                    if (soundsListData.Selected.size() > 0) {
                        for (ISoundsSelectableListEntry entry : soundsListData.Selected) {
                            sound = ((SoundsSelectableListEntryData) entry.GetData()).Sound;
                            if (config.IsText())
                                AbstractConfig.SetDirectionalSoundIndicatorTextConfigValue(source, sound, config, (String) data.DSIBuffer.get(config));
                            else
                                AbstractConfig.SetDirectionalSoundIndicatorConfigValue(source, sound, config, (Integer) data.DSIBuffer.get(config));
                        }
                    } else if (config.IsText())
                        AbstractConfig.SetDirectionalSoundIndicatorTextConfigValue(source, null, config, (String) data.DSIBuffer.get(config));
                    else
                        AbstractConfig.SetDirectionalSoundIndicatorConfigValue(source, null, config, (Integer) data.DSIBuffer.get(config));
                }
            }
        if (copySubtitleConfigs)
            for (AbstractConfig.SubtitleConfig config : data.SubtitleBuffer.keySet()) {
                if (!(config.IsGlobal() || colors ^ config.IsColor() || !data.SubtitleBuffer.containsKey(config))) {
                    if (soundsListData.Selected.size() > 0) {
                        for (ISoundsSelectableListEntry entry : soundsListData.Selected) {
                            sound = ((SoundsSelectableListEntryData) entry.GetData()).Sound;
                            if (config.IsText())
                                AbstractConfig.SetSubtitleTextConfigValue(source, sound, config, (String) data.SubtitleBuffer.get(config));
                            else
                                AbstractConfig.SetSubtitleConfigValue(source, sound, config, (Integer) data.SubtitleBuffer.get(config));
                        }
                    } else if (config.IsText())
                        AbstractConfig.SetSubtitleTextConfigValue(source, null, config, (String) data.SubtitleBuffer.get(config));
                    else
                        AbstractConfig.SetSubtitleConfigValue(source, null, config, (Integer) data.SubtitleBuffer.get(config));
                }
            }
        // Runs after all writes, so the widgets show the pasted values instead of their old ones.
        SynchWidgets(data);
    }

    static void FocusWidget(IConfigScreenChild child, SoundVisualizerConfigScreenData data) {
        // The previous child is unfocused first, so at most one child is focused. A null child
        // only clears the focus.
        if (data.Focused != null)
            data.Focused.Unfocus();
        // Only widgets carry a Focused flag, but any child is recorded as data.Focused.
        if (child != null && child instanceof IConfigScreenWidget widget)
            ((ConfigScreenWidgetData) widget.GetData()).Focused = true;
        data.Focused = child;
    }

    static void HoverWidget(IConfigScreenChild child, SoundVisualizerConfigScreenData data) {
        // The previous hover is cleared before the new one is set, so at most one child is
        // hovered. A null child only clears the hover.
        if (data.Hovered != null)
            data.Hovered.SetHover(false);
        if (child != null)
            child.SetHover(true);
        data.Hovered = child;
    }

    static void CheckWarnings(SoundVisualizerConfigScreenData data) {
        // The list is cleared and refilled under its own lock, so a reader holding the same lock
        // never sees it half rebuilt. Warnings keep their Warning.values() order.
        synchronized (data.CurrentWarnings) {
            data.CurrentWarnings.clear();
            for (Warning warning : Warning.values()) {
                if (warning.CheckCondition(data))
                    data.CurrentWarnings.add(warning);
            }
        }
    }

    static int GetRectsWidth(SoundVisualizerConfigScreenData data) {
        // With Width 854 this gives (854 - 4) / 4 = 212.
        return (int) Math.floor((data.Width - 4) / 4);
    }

    static int GetMainButtonsWidth(SoundVisualizerConfigScreenData data) {
        // The result is at least 112 and always even. With Width 854, 838 / 5 gives 167, which is
        // odd and drops to 166. With Width 400 the floor of 112 applies.
        int mainButtonsWidth = Math.max((int) Math.floor((data.Width - 16) / 5), 112);
        if (mainButtonsWidth % 2 == 1)
            mainButtonsWidth--;
        return mainButtonsWidth;
    }

    static int GetTabsWidth(SoundVisualizerConfigScreenData data) {
        // This is half the width left between the two rects. With Width 854 the rects take 212 * 2
        // + 4 = 428, leaving (854 - 428) / 2 = 213.
        return (data.Width - (int) Math.floor(GetRectsWidth(data) * 2 + 4)) / 2;
    }

    static void AddLeftSideWidget(IConfigScreenWidget widget, VisibilityCategory category, SoundVisualizerConfigScreenData data) {
        // Each category's list is created on first use. The order of the add calls decides each
        // widget's row in UpdateSideWidgetsBase.
        if (!data.LeftSideWidgets.containsKey(category))
            data.LeftSideWidgets.put(category, new ArrayList<>());
        data.LeftSideWidgets.get(category).add(widget);
    }

    static void AddRightSideWidget(IConfigScreenWidget widget, VisibilityCategory category, SoundVisualizerConfigScreenData data) {
        if (!data.RightSideWidgets.containsKey(category))
            data.RightSideWidgets.put(category, new ArrayList<>());
        data.RightSideWidgets.get(category).add(widget);
    }

    static void UpdateSideWidgetsBase(SoundVisualizerConfigScreenData data) {
        // While a side list is open, the side widgets move past it: rect width plus a 3 pixel gap.
        // Otherwise they sit 3 pixels from the screen edge. With Width 854 the left x is 215 when
        // open and 3 when closed.
        int forOpenedLeftSideListX = GetRectsWidth(data) + 3;
        int forNotOpenedLeftSideListX = 3;
        // The right side is measured from the right edge, and each widget's own width is
        // subtracted below so its right edge lines up. With Width 854 that edge is 639 when open
        // and 851 when closed.
        int forOpenedRightSideListX = data.Width - GetRectsWidth(data) - 3;
        int forNotOpenedRightSideListX = data.Width - 3;
        boolean isAnyLeftSideListOpen = false;
        boolean isAnyRightSideListOpen = false;
        for (VisibilityCategory category : data.CurrentVisibleCategories) {
            if (category.IsLeftSideList())
                isAnyLeftSideListOpen = true;
            else if (category.IsRightSideList())
                isAnyRightSideListOpen = true;
        }
        int index;
        IConfigScreenWidget widget;
        ConfigScreenWidgetData widgetData;
        for (VisibilityCategory category : data.LeftSideWidgets.keySet()) {
            List<IConfigScreenWidget> widgets = data.LeftSideWidgets.get(category);
            // Rows are 23 pixels apart, starting at 3, so index 2 lands at y = 49. Numbering
            // restarts at 0 for every category, so widgets of different categories share the same
            // rows.
            for (index = 0; index < widgets.size(); index++) {
                widget = widgets.get(index);
                widgetData = (ConfigScreenWidgetData) widget.GetData();
                widget.SetBase(isAnyLeftSideListOpen ? forOpenedLeftSideListX : forNotOpenedLeftSideListX, index * 23 + 3, widgetData.Width, widgetData.Height);
            }
        }
        for (VisibilityCategory category : data.RightSideWidgets.keySet()) {
            List<IConfigScreenWidget> widgets = data.RightSideWidgets.get(category);
            for (index = 0; index < widgets.size(); index++) {
                widget = widgets.get(index);
                widgetData = (ConfigScreenWidgetData) widget.GetData();
                widget.SetBase((isAnyRightSideListOpen ? forOpenedRightSideListX : forNotOpenedRightSideListX) - widgetData.Width, index * 23 + 3, widgetData.Width, widgetData.Height);
            }
        }
    }

    static IConfigsList CreateConfigsList(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String headlineTextKey) {
        IConfigsList instance = screen.GetData().Instance.InstanceCreateConfigsList(screen, category);
        ConfigsListData instanceData = (ConfigsListData) instance.GetData();
        // The header is three pixels taller than the configs list's text line plus two, following
        // the current font height.
        instanceData.HeaderHeight = AbstractModLogic.GetTextHeight() + 5;
        instanceData.HideFullScrollbar = true;
        instanceData.ItemHeight = 20;
        instanceData.ItemSplitHeight = 3;
        instanceData.ScrollbarSplitWidth = 3;
        instanceData.ScrollbarVisible = true;
        instanceData.ScrollbarWidth = 6;
        // Only the key is stored. UpdateHeadlineTextData starts true, so the text and width fields
        // are filled in later.
        instanceData.HeadlineTextKey = headlineTextKey;
        return instance;
    }

    IConfigsList InstanceCreateConfigsList(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    /**
     * A splitter entry has no widget. It only shows the text resolved from textKey.
     */
    static IConfigsListEntry CreateConfigsListEntryAsCategorySplitter(ISoundVisualizerConfigScreen screen, IConfigsList list, String textKey) {
        IConfigsListEntry instance = screen.GetData().Instance.InstanceCreateConfigsListEntry(screen, list);
        ConfigsListEntryData instanceData = (ConfigsListEntryData) instance.GetData();
        instanceData.IsCategorySplitter = true;
        instanceData.CategorySplitterTextKey = textKey;
        return instance;
    }

    /**
     * IsCategorySplitter is cleared explicitly, so the entry is drawn as its widget.
     */
    static IConfigsListEntry CreateConfigsListEntryAsWidget(ISoundVisualizerConfigScreen screen, IConfigsList list, IConfigScreenWidget widget) {
        IConfigsListEntry instance = screen.GetData().Instance.InstanceCreateConfigsListEntry(screen, list);
        ConfigsListEntryData instanceData = (ConfigsListEntryData) instance.GetData();
        instanceData.IsCategorySplitter = false;
        instanceData.Widget = widget;
        return instance;
    }

    IConfigsListEntry InstanceCreateConfigsListEntry(ISoundVisualizerConfigScreen screen, IConfigsList list);

    static ISoundsSelectableList CreateSoundsSelectableList(ISoundVisualizerConfigScreen screen, VisibilityCategory category) {
        ISoundsSelectableList instance = screen.GetData().Instance.InstanceCreateSoundsSelectableList(screen, category);
        SoundsSelectableListData instanceData = (SoundsSelectableListData) instance.GetData();
        instanceData.HeaderHeight = 25;
        instanceData.HideFullScrollbar = false;
        instanceData.ItemHeight = 12;
        // Items are locked to 12 pixels with no gap between them, unlike the configs list's 20
        // pixel items with 3 pixel gaps.
        instanceData.IsItemsHeightLocked = true;
        instanceData.ItemSplitHeight = 0;
        instanceData.ScrollbarSplitWidth = 3;
        instanceData.ScrollbarVisible = true;
        instanceData.ScrollbarWidth = 6;
        return instance;
    }

    ISoundsSelectableList InstanceCreateSoundsSelectableList(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    static ISoundsSelectableListEntry CreateSoundsSelectableListEntry(ISoundVisualizerConfigScreen screen, ISoundsSelectableList list,
                                                                      String sound, String subtitleText, boolean isSoundIgnorable,
                                                                      boolean favorite, boolean configured) {
        ISoundsSelectableListEntry instance = screen.GetData().Instance.InstanceCreateSoundsSelectableListEntry(screen, list);
        SoundsSelectableListEntryData instanceData = (SoundsSelectableListEntryData) instance.GetData();
        instanceData.Sound = sound;
        instanceData.SubtitleText = subtitleText;
        instanceData.IsSoundIgnorable = isSoundIgnorable;
        instanceData.Favorite = favorite;
        instanceData.Configured = configured;
        return instance;
    }

    ISoundsSelectableListEntry InstanceCreateSoundsSelectableListEntry(ISoundVisualizerConfigScreen screen, ISoundsSelectableList list);

    static IRect CreateRect(ISoundVisualizerConfigScreen screen, VisibilityCategory category, int direction) {
        IRect instance = screen.GetData().Instance.InstanceCreateRect(screen, category);
        RectData instanceData = (RectData) instance.GetData();
        instanceData.Direction = direction;
        return instance;
    }

    IRect InstanceCreateRect(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    static ITab CreateTab(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String textKey) {
        ITab instance = screen.GetData().Instance.InstanceCreateTab(screen, category);
        TabData instanceData = (TabData) instance.GetData();
        // Tabs start visible. Other created children keep whatever visibility their data defaults
        // to.
        instanceData.Visible = true;
        instanceData.TextKey = textKey;
        return instance;
    }

    ITab InstanceCreateTab(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    static IConfigButton CreateConfigButton(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String textKey, AbstractConfig.ConfigVariable config, int values, IConfigButton.IOnPress onPress, IConfigButton.IOnRender onRender) {
        IConfigButton instance = screen.GetData().Instance.InstanceCreateConfigButton(screen, category);
        ConfigButtonData instanceData = (ConfigButtonData) instance.GetData();
        instanceData.Config = config;
        instanceData.TextKey = textKey;
        instanceData.Values = values;
        instanceData.OnPress = onPress;
        instanceData.OnRender = onRender;
        // Must run after Config, Values and the callbacks are set, because it fills the value from
        // them.
        instance.SynchValue();
        return instance;
    }

    IConfigButton InstanceCreateConfigButton(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    static IConfigSliderButton CreateConfigSliderButton(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String textKey, AbstractConfig.ConfigVariable config, int color, float textValueMultiplier, int minValue, int maxValue) {
        IConfigSliderButton instance = screen.GetData().Instance.InstanceCreateConfigSliderButton(screen, category);
        ConfigSliderButtonData instanceData = (ConfigSliderButtonData) instance.GetData();
        instanceData.Config = config;
        instanceData.TextKey = textKey;
        instanceData.TextColor = color;
        instanceData.TextValueMultiplier = textValueMultiplier;
        instanceData.MinValue = minValue;
        instanceData.MaxValue = maxValue;
        // Must run after Config and the value range are set, so the value is read within MinValue
        // and MaxValue.
        instance.SynchValue();
        return instance;
    }

    IConfigSliderButton InstanceCreateConfigSliderButton(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    static IConfigEditBox CreateConfigEditBox(ISoundVisualizerConfigScreen screen, VisibilityCategory category, String hintTextKey, AbstractConfig.ConfigVariable config, int maxLength, Consumer<String> responder, Predicate<String> filter) {
        IConfigEditBox instance = screen.GetData().Instance.InstanceCreateConfigEditBox(screen, category);
        ConfigEditBoxData instanceData = (ConfigEditBoxData) instance.GetData();
        instanceData.Config = config;
        instanceData.HintTextKey = hintTextKey;
        instanceData.MaxLength = maxLength;
        // A null responder or filter keeps the default: the default responder writes the text to
        // Config, and the default filter accepts every string.
        if (responder != null)
            instanceData.Responder = responder;
        if (filter != null)
            instanceData.Filter = filter;
        // Must run after Config is set, so the box starts with the stored value.
        instance.SynchValue();
        return instance;
    }

    IConfigEditBox InstanceCreateConfigEditBox(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

}
