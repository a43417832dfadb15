/*
 * Builds the configuration screen's layout and defines the data objects its children carry. The
 * nested classes hold per-child state such as label text and width, update flags, text color,
 * selection, and the geometry of framing rectangles. Init reads data.Width and data.Height and
 * derives row and column positions from them. It then creates rectangles, tabs, settings lists,
 * buttons, sliders and edit boxes through data.Instance, tags each with a VisibilityCategory and
 * registers it with AddRenderableChild. Settings widgets are bound to AbstractConfig's directional
 * sound indicator and subtitle entries through GetNum, GetMinValue and GetMaxValue, and button
 * callbacks call back into helpers such as OnClose, SwitchSource, SwitchIgnorability and the copy
 * and paste routines with the same data object.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;

/**
 * <p>Common interface for the configuration screens.</p>
 */
public interface ISoundVisualizerConfigScreen {

    /**
     * <p>Данные элемента списка выбора звуков <code>SoundsList</code>.</p>
     */
    static class SoundsSelectableListEntryData extends ConfigScreenListEntryData {

        /**
         * <p><code>public String</code> текст субтитров звука, издаваемого источником.</p>
         */
        public String SubtitleText = "";
        /**
         * <p><code>public String</code> идентификатор звука источника.</p>
         */
        public String Sound = "";
        /**
         * <p><code>public boolean</code> является ли данный звук игнорируемым.</p>
         */
        public boolean IsSoundIgnorable = false;
        /**
         * <p><code>public boolean</code> является ли данный звук избранным.</p>
         */
        public boolean Favorite = false;
        /**
         * <p><code>public boolean</code> настроен ли данный звук.</p>
         */
        public boolean Configured = false;


        /**
         * Passes the screen, the owning sounds list, the widget instance and its visibility
         * category up to ConfigScreenListEntryData. The sound fields keep their defaults, empty
         * strings and false flags, until something assigns them. In Init, the ignorability
         * button's render callback reads Sound from the first selected entry of this type.
         */
        public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen configScreen, IConfigScreenList soundsList, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(configScreen, soundsList, instance, visibilityCategory);
        }
    }

    /**
     * Data for a scrolling settings list. Init casts the GetData() result of each settings list to
     * this type and passes it to IConfigScreenList.GetLeft, GetTop, GetRight and GetBottom to
     * build the framing rectangle's list window. Those calls come after SetBase has placed the
     * list, so the corners are taken from the final position.
     */
    static class ConfigsListData extends ConfigScreenListData {

        /**
         * Empty by default and kept beside the formatted HeadlineText and its measured width
         * below.
         */
        public String HeadlineTextKey = "";
        /**
         * <p><code>public String</code> определяющая оформленный текст заголовка данного виджета.</p>
         */
        public String HeadlineText = "";
        /**
         * <p><code>public int</code> определяющая ширину текста.</p>
         */
        public int HeadlineTextWidth = 0;
        /**
         * Starts true, like UpdateTextData in TabData and the two update flags in
         * ConfigButtonData.
         */
        public boolean UpdateHeadlineTextData = true;
        /**
         * Same value that Init uses as defaultTextColor for its sliders.
         */
        public int TextColor = 0xFFFFFFFF;


        public ConfigsListData(ISoundVisualizerConfigScreen configScreen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(configScreen, instance, visibilityCategory);
        }
    }

    /**
     * <p>Класс, предназначенный для хранения данных отображаемого прямоугольника.</p>
     */
    static class RectData extends ConfigScreenChildData {

        /**
         * <p><code>public int</code> определяющая ориентацию прямоугольника.</p>
         */
        public int Direction = 0;
        /**
         * <p>Список вкладок, слитых с данным прямоугольником.</p>
         */
        public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
        /**
         * <p>Список координат углов каждой слитой вкладки.</p>
         */
        public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();
        /**
         * <p><code>public boolean</code> определяющая, есть ли на данном прямоугольнике окно списка.</p>
         */
        public boolean ListWindow = false;
        /**
         * <p><code>public int[]</code> массив координат вершин прямоугольника списка.</p>
         */
        public int[] ListWindowCorners = {0, 0, 0, 0};


        /**
         * Hands the screen, instance and category to ConfigScreenChildData. Direction starts at 0
         * and both tab lists start empty, so a rectangle has no streamlined tabs and no list
         * window until Init sets them. Init appends to StreamlinedTabs and StreamlinedTabsCorners
         * together, one {left, top, right, bottom} array per tab, so index i of one list always
         * matches index i of the other.
         */
        public RectData(ISoundVisualizerConfigScreen configScreen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(configScreen, instance, visibilityCategory);
        }
    }

    /**
     * <p>Хранит данные вкладок.</p>
     */
    static class TabData extends ConfigScreenChildData {

        /**
         * Empty by default and kept next to the formatted Text and its width TextWidth.
         */
        public String TextKey = "";
        /**
         * <p><code>public String</code> определяющая оформленный текст данной вкладки.</p>
         */
        public String Text = "";
        /**
         * <p><code>public int</code> определяющая ширину текста.</p>
         */
        public int TextWidth = 0;
        /**
         * Starts true, as do the label and value update flags in ConfigButtonData.
         */
        public boolean UpdateTextData = true;
        /**
         * Same value as defaultTextColor in Init.
         */
        public int TextColor = 0xFFFFFFFF;
        /**
         * <p><code>public boolean</code> определяющая, выбрана ли данная вкладка.</p>
         */
        public boolean Selected = false;


        /**
         * Selected starts false. Init reads X, Y, Width and Height from the returned tab data
         * right after SetBase, to record the tab's corners in the bottom panel's RectData.
         */
        public TabData(ISoundVisualizerConfigScreen configScreen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(configScreen, instance, visibilityCategory);
        }
    }

    /**
     * Per-button data. Holds a label (TextKey, Text, TextWidth) and a separate value label
     * (ValueText, ValueTextWidth), each with its own update flag, plus the ints Values and Value
     * and the press and render callbacks. The tool buttons' render callbacks in Init cast
     * button.GetData() to this type and read X, Y, Width and Height to centre their icon.
     */
    static class ConfigButtonData extends ConfigScreenWidgetData {

        /**
         * Empty by default and kept beside the formatted Text and TextWidth below.
         */
        public String TextKey = "";
        /**
         * <p><code>public String</code> определяющая оформленный текст данной кнопки.</p>
         */
        public String Text = "";
        /**
         * <p><code>public int</code> определяющая ширину текста.</p>
         */
        public int TextWidth = 0;
        /**
         * The label has its own update flag, separate from UpdateValueTextData, so the label and
         * the value text each carry their own update state.
         */
        public boolean UpdateTextData = true;
        /**
         * Value text shown apart from the label, with its width held in ValueTextWidth below.
         */
        public String ValueText = "";
        /**
         * <p><code>public int</code> определяющая ширину текста значения.</p>
         */
        public int ValueTextWidth = 0;
        public boolean UpdateValueTextData = true;
        /**
         * Определяющая значение цвета текста.
         */
        public int TextColor = 0xFFFFFFFF;
        /**
         * Values and Value both start at 0.
         */
        public int Values = 0;
        public int Value = 0;

        /**
         * Null until set. Press lambdas in Init take only the button; the render lambdas take the
         * button and a graphics argument.
         */
        public IConfigButton.IOnPress OnPress = null;
        public IConfigButton.IOnRender OnRender = null;


        /**
         * Forwards the screen, instance and category to ConfigScreenWidgetData; every other field
         * keeps the default shown above.
         */
        public ConfigButtonData(ISoundVisualizerConfigScreen configScreen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(configScreen, instance, visibilityCategory);
        }
    }

    /**
     * Builds every child of the screen in one pass from data. It dereferences data.Instance,
     * data.SoundsList and the four list buttons held in data without checks, so all of them must
     * exist before it runs. data.Width and data.Height are read here only, so the positions
     * computed below are fixed for this call. Children are created, positioned and registered in
     * the order below. Eternal is used for the bottom panel, the main buttons and the tool
     * buttons, and every other child gets the category of its tab or list.
     */
    static void Init(SoundVisualizerConfigScreenData data) {
        // The main-button, side-rect and tab widths come from helpers that take data. Every
        // horizontal layout value below is built from these three widths and data.Width.
        int mainButtonsWidth = GetMainButtonsWidth(data);
        int rectsWidth = GetRectsWidth(data);
        int tabsWidth = GetTabsWidth(data);
        // Three slots, two 5 px outer margins and two 3 px gaps fill a row: 5 + 3 + 3 + 5 = 2 * 8.
        // data.Width is an integer here, because it is stored straight into int arrays below, so
        // the division already drops the remainder and Math.floor leaves the result unchanged.
        // Width 401 gives (401 - 16) / 3 = 128.
        int threeButtonsWidth = (int)Math.floor((data.Width - 2 * 8) / 3);//В одном ряду
        // The centre slot takes whatever is left, so the rounding remainder lands in the middle.
        // Width 401 gives 401 - 256 - 16 = 129, and 128 + 129 + 128 plus 16 px of margins fills
        // 401 exactly.
        int centerButtonsWidth = (data.Width - 2 * threeButtonsWidth) - 2 * 8;
        // 19 is two 5 px margins plus three 3 px gaps. Width 401 gives 382 / 4 = 95.
        int fourButtonsWidth = (int)Math.floor((data.Width - 19) / 4);
        // The colour row has a main-width slider on the left, three colour sliders, and a
        // main-width tool strip on the right. 22 is two 5 px margins plus four 3 px gaps. Width
        // 401 with mainButtonsWidth 100 gives 179 / 3 = 59.
        int colorButtonsWidth = (int)Math.floor((data.Width - 2 * mainButtonsWidth - 22) / 3);
        // The middle colour slider absorbs the remainder. With the same numbers, 401 - 200 - 118 -
        // 22 = 61.
        int colorCenterButtonWidth = data.Width - 2 * mainButtonsWidth - 2 * colorButtonsWidth - 22;
        // Five tool buttons share one main-button width with four 3 px gaps, 12 px in total.
        // mainButtonsWidth 100 gives 88 / 5 = 17, and the 3 px remainder is left as empty space at
        // the right end of the strip.
        int toolButtonsWidth = (int)Math.floor((mainButtonsWidth - 12/* Отступы 3 пикселя */) / 5);
        // The tool strip starts at the same x as the Done button, data.Width - mainButtonsWidth -
        // 5, so the strip lines up with Done.
        int toolButtonsRowFirstOffset = data.Width - mainButtonsWidth - 5;

        // Left edges of the three-slot row. With Width 401 they are 5, 136 and 268, and the last
        // slot ends at 396, leaving the 5 px right margin.
        int[] threeButtonsRowOffset = new int[]{5, threeButtonsWidth + 8, threeButtonsWidth + centerButtonsWidth + 11};
        // The first two slots are placed from the left edge and the last two from the right edge,
        // so any rounding remainder widens the gap between the second and third slots. With Width
        // 401 and slot width 95 the offsets are 5, 103, 203 and 301, the gaps are 3, 5 and 3 px,
        // and the last slot ends at 396.
        int[] fourButtonsRowOffset = new int[]{5, fourButtonsWidth + 8, data.Width - fourButtonsWidth * 2 - 8, data.Width - fourButtonsWidth - 5};
        // Each offset follows the previous width plus a 3 px gap. With Width 401 and
        // mainButtonsWidth 100 the offsets are 5, 108, 170 and 234, and the last colour slider
        // ends at 293, 3 px before the tool strip at 296.
        int[] colorButtonsRowOffset = new int[]{5, mainButtonsWidth + 8, mainButtonsWidth + colorButtonsWidth + 11, mainButtonsWidth + colorButtonsWidth + colorCenterButtonWidth + 14};
        // Each tool button starts 3 px after the previous one ends. With toolButtonsWidth 17 the
        // starts are the first offset plus 0, 20, 40, 60 and 80.
        int[] toolButtonsRowOffset = new int[]{
                toolButtonsRowFirstOffset,
                toolButtonsRowFirstOffset + toolButtonsWidth + 3,
                toolButtonsRowFirstOffset + toolButtonsWidth * 2 + 2 * 3,
                toolButtonsRowFirstOffset + toolButtonsWidth * 3 + 3 * 3,
                toolButtonsRowFirstOffset + toolButtonsWidth * 4 + 4 * 3
        };
        // Vertical positions counted up from the bottom edge. With 20 px high widgets the first
        // four rows are 3, 3 and 5 px apart (Height 240 gives 144, 167, 190 and 215). The fifth
        // value, Height - 5, is not a row but the bottom of the fourth row, used as the lower edge
        // of the bottom panel's list window.
        int[] columnsOffset = new int[]{data.Height - 96, data.Height - 73, data.Height - 50, data.Height - 25, data.Height - 5};

        IRect newRect;
        ITab newTab;
        IConfigsList newConfigsList;
        RectData newRectData;
        TabData newTabData;
        ConfigsListData newConfigsListData;
        SoundsSelectableListData newSoundsSelectableListData;
        IConfigButton newDefaultButton;
        IConfigSliderButton newSliderButton;
        IConfigEditBox newEditBox;
        IConfigButton newButton;
        // The red, green and blue sliders below pass their own colour values instead of this one.
        int defaultTextColor = 0xFFFFFFFF;

        //Нижняя панель с основными кнопками и вкладками
        newRect = (IRect)data.Instance.CreateRect(data.Instance, VisibilityCategory.Eternal, 0).SetBase(0, data.Height - 101, data.Width, 101);
        // The bottom panel spans the full width and the last 101 px of height. Its top edge,
        // Height - 101, is where both tabs end and where every side rectangle stops.
        data.Instance.AddRenderableChild(newRect);
        newRectData = (RectData)newRect.GetData();
        newRectData.ListWindow = true;
        // The list window covers the strip between Cancel and Done on the fourth row. It starts 3
        // px right of Cancel, which ends at mainButtonsWidth + 5, and ends 3 px left of Done, from
        // Height - 25 down to Height - 5. The two source-switch buttons are later placed at its
        // two ends.
        newRectData.ListWindowCorners = new int[]{mainButtonsWidth + 8, columnsOffset[3], data.Width - mainButtonsWidth - 8, columnsOffset[4]};

        // The tabs are 18 px high at Height - 119, so each ends exactly on the panel's top edge.
        // The first starts 1 px right of the left rectangles, and the second mirrors it 1 px left
        // of the sounds-list rectangle on the right.
        newTab = (ITab)data.Instance.CreateTab(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_directional_sound_indicator_configs_tab").SetBase(rectsWidth + 1, data.Height - 119, tabsWidth, 18);
        data.Instance.AddRenderableChild(newTab);
        newTabData = (TabData)newTab.GetData();
        // Each tab is recorded in the panel's data together with corners read back from the tab's
        // own data after SetBase. The tab and its corner array are added one after the other,
        // which keeps the two lists index-aligned.
        newRectData.StreamlinedTabs.add(newTab);
        newRectData.StreamlinedTabsCorners.add(new int[]{newTabData.X, newTabData.Y, newTabData.X + newTabData.Width, newTabData.Y + newTabData.Height});
        newTab = (ITab)data.Instance.CreateTab(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_subtitle_configs_tab").SetBase(data.Width - rectsWidth - tabsWidth - 1, data.Height - 119, tabsWidth, 18);
        data.Instance.AddRenderableChild(newTab);
        newTabData = (TabData)newTab.GetData();
        newRectData.StreamlinedTabs.add(newTab);
        newRectData.StreamlinedTabsCorners.add(new int[]{newTabData.X, newTabData.Y, newTabData.X + newTabData.Width, newTabData.Y + newTabData.Height});

        // The list buttons are held in data, not created here. Their state is updated first, and
        // then each one is registered as a child.
        UpdateListButtonsState(data);
        data.Instance.AddRenderableChild(data.DSIGlobalConfigsListButton);
        data.Instance.AddRenderableChild(data.SubtitleGlobalConfigsListButton);
        data.Instance.AddRenderableChild(data.SubtitleExtraConfigsListButton);
        // The sounds-list button follows the same update-then-register order as the three list
        // buttons above.
        UpdateSoundsListButtonState(data);
        data.Instance.AddRenderableChild(data.SoundsListButton);

        //Список глобальных настроек индикаторов направления звука
        newRect = (IRect)data.Instance.CreateRect(data.Instance, VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
        data.Instance.AddRenderableChild(newRect);
        // Each settings list sits 5 px inside its rectangle. Its width is rectsWidth - 10, and its
        // height Height - 111 ends it at Height - 106, 5 px above the rectangle's bottom at Height
        // - 101.
        newConfigsList = (IConfigsList)data.Instance.CreateConfigsList(data.Instance, VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs, "screen.sound_visualizer.config_screens_list_dsi_global_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
        data.Instance.AddRenderableChild(newConfigsList);
        newRectData = (RectData)newRect.GetData();
        newConfigsListData = (ConfigsListData)newConfigsList.GetData();
        // The rectangle's list window is the list's own bounds widened by 2 px above and below.
        newRectData.ListWindow = true;
        newRectData.ListWindowCorners = new int[]{
                IConfigScreenList.GetLeft(newConfigsListData),
                IConfigScreenList.GetTop(newConfigsListData) - 2,
                IConfigScreenList.GetRight(newConfigsListData),
                IConfigScreenList.GetBottom(newConfigsListData) + 2
        };
        // dsiConfig is reassigned before each widget, so GetNum, GetMinValue and GetMaxValue
        // always come from the config entry that widget edits.
        AbstractConfig.DirectionalSoundIndicatorConfig dsiConfig;
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.DynamicRotation;
        // Settings buttons pass the entry's number and then a small integer after the text key, 2
        // here. Sliders pass a text colour, a step-like value, and the entry's min and max
        // instead.
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs, "screen.sound_visualizer.config_screens_button_dsi_dynamic_rotation_message", dsiConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer_config_screens_button_dsi_dynamic_rotation_tooltip", newButton.GetData());
        // Widgets in the side lists get no SetBase call here and are handed to their list with
        // AddWidget instead of to the screen.
        newConfigsList.AddWidget(newButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ConicFade;
        // Slider bounds come from the config entry, so a range changed in AbstractConfig carries
        // over here without an edit.
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_conic_fade_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_conic_fade_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.RadialFade;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_radial_fade_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_radial_fade_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.DistinctEdge;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_distinct_edge_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_distinct_edge_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.RadialDirection;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs, "screen.sound_visualizer.config_screens_button_dsi_radial_direction_message", dsiConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_dsi_radial_direction_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);

        // The three left rectangles and their lists use identical bounds. Only their
        // VisibilityCategory and contents differ, so they occupy the same screen area.
        newRect = (IRect)data.Instance.CreateRect(data.Instance, VisibilityCategory.SubtitleExtraConfigs, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
        data.Instance.AddRenderableChild(newRect);
        newConfigsList = (IConfigsList)data.Instance.CreateConfigsList(data.Instance, VisibilityCategory.SubtitleExtraConfigs, "screen.sound_visualizer.config_screens_list_subtitle_extra_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
        data.Instance.AddRenderableChild(newConfigsList);
        newRectData = (RectData)newRect.GetData();
        newConfigsListData = (ConfigsListData)newConfigsList.GetData();
        newRectData.ListWindow = true;
        newRectData.ListWindowCorners = new int[]{
                IConfigScreenList.GetLeft(newConfigsListData),
                IConfigScreenList.GetTop(newConfigsListData) - 2,
                IConfigScreenList.GetRight(newConfigsListData),
                IConfigScreenList.GetBottom(newConfigsListData) + 2
        };
        AbstractConfig.SubtitleConfig subtitleConfig;
        subtitleConfig = AbstractConfig.SubtitleConfig.ReplacedText;
        // Edit boxes get the entry's max value and no min. Each passes null for the last two
        // arguments and gets no tooltip.
        newEditBox = data.Instance.CreateConfigEditBox(data.Instance, VisibilityCategory.SubtitleExtraConfigs, "screen.sound_visualizer.config_screens_edit_box_subtitle_replaced_text_hint", subtitleConfig.GetNum(), subtitleConfig.GetMaxValue(), null, null);

        newConfigsList.AddWidget(newEditBox);
        subtitleConfig = AbstractConfig.SubtitleConfig.Prefix;
        newEditBox = data.Instance.CreateConfigEditBox(data.Instance, VisibilityCategory.SubtitleExtraConfigs, "screen.sound_visualizer.config_screens_edit_box_subtitle_prefix_hint", subtitleConfig.GetNum(), subtitleConfig.GetMaxValue(), null, null);

        newConfigsList.AddWidget(newEditBox);
        subtitleConfig = AbstractConfig.SubtitleConfig.Suffix;
        newEditBox = data.Instance.CreateConfigEditBox(data.Instance, VisibilityCategory.SubtitleExtraConfigs, "screen.sound_visualizer.config_screens_edit_box_subtitle_suffix_hint", subtitleConfig.GetNum(), subtitleConfig.GetMaxValue(), null, null);

        newConfigsList.AddWidget(newEditBox);
        subtitleConfig = AbstractConfig.SubtitleConfig.AffixesSaturationPercent;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleExtraConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_saturation_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_saturation_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.AffixesBrightnessPercent;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleExtraConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_brightness_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_brightness_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);

        newRect = (IRect)data.Instance.CreateRect(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
        data.Instance.AddRenderableChild(newRect);
        newConfigsList = (IConfigsList)data.Instance.CreateConfigsList(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_list_subtitle_global_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
        data.Instance.AddRenderableChild(newConfigsList);
        newRectData = (RectData)newRect.GetData();
        newConfigsListData = (ConfigsListData)newConfigsList.GetData();
        newRectData.ListWindow = true;
        newRectData.ListWindowCorners = new int[]{
                IConfigScreenList.GetLeft(newConfigsListData),
                IConfigScreenList.GetTop(newConfigsListData) - 2,
                IConfigScreenList.GetRight(newConfigsListData),
                IConfigScreenList.GetBottom(newConfigsListData) + 2
        };
        subtitleConfig = AbstractConfig.SubtitleConfig.HorizontalLocation;
        // Most subtitle buttons pass 2 after the config number. CharacteristicsLocation passes 4
        // and ShowInWorld passes 3.
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_horizontal_location_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_horizontal_location_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.VerticalLocation;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_vertical_location_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_vertical_location_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.HorizontalOffset;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_horizontal_offset_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_horizontal_offset_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.VerticalOffset;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_vertical_offset_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_vertical_offset_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.Scale;
        // Scale is the one slider in this list without a SetTooltipText call.
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_scale_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.PriorityOrder;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_priority_order_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_priority_order_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.VolumeCharacteristic;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_volume_characteristic_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_volume_characteristic_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.PitchCharacteristic;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_pitch_characteristic_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_pitch_characteristic_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.CharacteristicsLocation;
        // Passes 4 here, where the surrounding buttons pass 2.
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_characteristics_location_message", subtitleConfig.GetNum(), 4, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_characteristics_location_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.CharacteristicsHint;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_characteristics_hint_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_characteristics_hint_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.CharacteristicsSaturationPercent;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_characteristics_saturation_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_characteristics_saturation_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.CharacteristicsBrightnessPercent;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_characteristics_brightness_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_characteristics_brightness_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.ReplaceNameWithLocation;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_replace_name_with_location_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_replace_name_with_location_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.ShowAll;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_show_all_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_show_all_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.DirectionArrows;
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_direction_arrows_message", subtitleConfig.GetNum(), 2, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_direction_arrows_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);

        subtitleConfig = AbstractConfig.SubtitleConfig.ShowInWorld;
        // Passes 3 here, where the surrounding buttons pass 2.
        newButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_button_subtitle_show_in_world_message", subtitleConfig.GetNum(), 3, (button) -> {}, (button, guiGraphics) -> {});
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_show_in_world_tooltip", newButton.GetData());
        newConfigsList.AddWidget(newButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.InWorldScale;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_scale_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_scale_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOffsetY;
        // The in-world offset, both fade distances and the refresh distance pass 0.05F where the
        // other sliders pass 1, and so do both LifeTime sliders on the tabs.
        // InWorldOpacityFadePercent and LifeTimeMDP keep 1.
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_offset_y_message", subtitleConfig.GetNum(), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_offset_y_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOpacityFadeMinDistance;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_min_distance_message", subtitleConfig.GetNum(), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_min_distance_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOpacityFadeMaxDistance;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_max_distance_message", subtitleConfig.GetNum(), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_max_distance_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOpacityFadePercent;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_percent_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_percent_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.InWorldRefreshDistance;
        newSliderButton = data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleGlobalConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_refresh_distance_message", subtitleConfig.GetNum(), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_refresh_distance_tooltip", newSliderButton.GetData());
        newConfigsList.AddWidget(newSliderButton);

        //Список звуков
        newRect = (IRect)data.Instance.CreateRect(data.Instance, VisibilityCategory.SoundsList, 3).SetBase(data.Width - rectsWidth, 0, rectsWidth, data.Height - 101);
        // The sounds-list rectangle mirrors the left rectangles on the right side, starting at
        // data.Width - rectsWidth.
        data.Instance.AddRenderableChild(newRect);
        // data.SoundsList already exists in data and is only positioned here, 5 px inside its
        // rectangle like the settings lists.
        data.SoundsList.SetBase(data.Width - rectsWidth + 5, 5, rectsWidth - 10, data.Height - 111);
        data.Instance.AddRenderableChild(data.SoundsList);
        newRectData = (RectData)newRect.GetData();
        newSoundsSelectableListData = (SoundsSelectableListData)data.SoundsList.GetData();
        // Same window rule as the settings lists: the list's bounds widened by 2 px above and
        // below.
        newRectData.ListWindow = true;
        newRectData.ListWindowCorners = new int[]{
                IConfigScreenList.GetLeft(newSoundsSelectableListData),
                IConfigScreenList.GetTop(newSoundsSelectableListData) - 2,
                IConfigScreenList.GetRight(newSoundsSelectableListData),
                IConfigScreenList.GetBottom(newSoundsSelectableListData) + 2
        };

        //Основные кнопки
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "gui.cancel", -1, 0, (button) -> {
            // Values are rolled back before OnClose runs, so the rollback is complete before the
            // closing logic starts. Done, below, calls OnClose without the rollback.
            AbstractConfig.RollbackValues();
            OnClose(data);
        }, (button, guiGraphics) -> {}).SetBase(5, columnsOffset[3], mainButtonsWidth, 20);
        // Cancel and Done share the fourth row (columnsOffset[3]) and are each mainButtonsWidth
        // wide, 5 px from their screen edge.
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_cancel_tooltip", newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "gui.done", -1, 0, (button) -> {
            OnClose(data);
        }, (button, guiGraphics) -> {}).SetBase(data.Width - mainButtonsWidth - 5, columnsOffset[3], mainButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_done_tooltip", newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "screen.sound_visualizer.config_screens_button_left_source_switch_message", -1, 0, (button) -> {
            // If Shift is held when the button is pressed, the source moves back by three instead
            // of one; the right button uses 3 and 1. data.HasShiftDown is read when the press
            // fires, not when the button is built.
            if (data.HasShiftDown) SwitchSource(-3, data); else SwitchSource(-1, data);
        }, (button, guiGraphics) -> {}).SetBase(mainButtonsWidth + 8, columnsOffset[3], 20, 20);
        // The tooltip is a supplier, so the translated text and the bound key name are formatted
        // every time it runs. A key rebound after Init is therefore shown with its new name.
        IConfigScreenWidget.SetTooltipText(() -> String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_left_source_switch_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.LeftSourceSwitch)), newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);
        // Placed at Width - mainButtonsWidth - 28, so its 20 px end at Width - mainButtonsWidth -
        // 8, the right end of the bottom panel's list window.
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "screen.sound_visualizer.config_screens_button_right_source_switch_message", -1, 0, (button) -> {
            if (data.HasShiftDown) SwitchSource(3, data); else SwitchSource(1, data);
        }, (button, guiGraphics) -> {}).SetBase(data.Width - mainButtonsWidth - 28, columnsOffset[3], 20, 20);
        IConfigScreenWidget.SetTooltipText(() -> String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_right_source_switch_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.RightSourceSwitch)), newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);

        //Вкладка настройки индикаторов направления звука
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Radius;
        // Tab widgets, unlike list widgets, are placed with SetBase and added to the screen
        // directly. This tab uses the four-slot row first, then the three-slot row, then the
        // colour row.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_radius_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[0], columnsOffset[0], fourButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_radius_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Width;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_width_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[1], columnsOffset[0], fourButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Thickness;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_thickness_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[2], columnsOffset[0], fourButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.LifeTime;
        // LifeTime passes 0.05F instead of 1.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_life_time_message", dsiConfig.GetNum(), defaultTextColor, 0.05F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[3], columnsOffset[0], fourButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_life_time_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        //Ползунки MDP
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.OpacityMDP;
        // The three MDP sliders use the three-slot row. The middle one gets centerButtonsWidth,
        // which holds the leftover pixels.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_opacity_mdp_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[0], columnsOffset[1], threeButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_opacity_mdp_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.WidthMDP;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_width_mdp_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[1], columnsOffset[1], centerButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_width_mdp_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.LifeTimeMDP;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_life_time_mdp_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[2], columnsOffset[1], threeButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_life_time_mdp_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);

        //Ползунки прозрачности и цветов
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Opacity;
        // Opacity takes the main-button width on the left of the colour row, in the same column as
        // Cancel below it.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_opacity_message", dsiConfig.GetNum(), defaultTextColor, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[0], columnsOffset[2], mainButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ColorR;
        // The red, green and blue sliders pass their own text colour in place of defaultTextColor;
        // widths follow the colour row, with the wider middle slot for green.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_color_r_message", dsiConfig.GetNum(), 0xFFFF5555, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[1], columnsOffset[2], colorButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ColorG;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_color_g_message", dsiConfig.GetNum(), 0xFF55FF55, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[2], columnsOffset[2], colorCenterButtonWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ColorB;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_slider_button_dsi_color_b_message", dsiConfig.GetNum(), 0xFF5555FF, 1, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[3], columnsOffset[2], colorButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);

        //Вкладка настройки субтитров
        subtitleConfig = AbstractConfig.SubtitleConfig.BackgroundOpacity;
        // The subtitle tab uses the same three rows in a different order: three-slot row first,
        // four-slot row second, colour row third. Its widgets share screen positions with the
        // directional tab's widgets and differ only in VisibilityCategory.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_background_opacity_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[0], columnsOffset[0], threeButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.TextOpacity;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_text_opacity_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[1], columnsOffset[0], centerButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.LifeTime;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_life_time_message", subtitleConfig.GetNum(), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[2], columnsOffset[0], threeButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_life_time_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);

        subtitleConfig = AbstractConfig.SubtitleConfig.FinalBackgroundOpacityPercent;
        // Four percent sliders fill the four-slot row on the second row; the uneven middle gap
        // from fourButtonsRowOffset appears here as well.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_background_opacity_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[0], columnsOffset[1], fourButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_background_opacity_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.FinalTextOpacityPercent;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_opacity_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[1], columnsOffset[1], fourButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_opacity_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.FinalTextSaturationPercent;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_saturation_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[2], columnsOffset[1], fourButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_saturation_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.FinalTextBrightnessPercent;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_brightness_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[3], columnsOffset[1], fourButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_brightness_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);

        subtitleConfig = AbstractConfig.SubtitleConfig.Priority;
        // Priority fills the slot that Opacity uses in the directional tab's colour row.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_priority_message", subtitleConfig.GetNum(), defaultTextColor, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[0], columnsOffset[2], mainButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_priority_tooltip", newSliderButton.GetData());
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.TextColorR;
        // Same colour values as the directional tab's red, green and blue sliders, in the same
        // slots.
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_color_r_message", subtitleConfig.GetNum(), 0xFFFF5555, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[1], columnsOffset[2], colorButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.TextColorG;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_color_g_message", subtitleConfig.GetNum(), 0xFF55FF55, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[2], columnsOffset[2], colorCenterButtonWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);
        subtitleConfig = AbstractConfig.SubtitleConfig.TextColorB;
        newSliderButton = (IConfigSliderButton)data.Instance.CreateConfigSliderButton(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_slider_button_subtitle_color_b_message", subtitleConfig.GetNum(), 0xFF5555FF, 1, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[3], columnsOffset[2], colorButtonsWidth, 20);
        data.Instance.AddRenderableChild(newSliderButton);

        //Кнопки инструментов
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", -1, 0, (button) -> {
            // The five tool buttons get an empty string in the text-key position and draw an icon
            // in their render callback instead. This one calls SwitchIgnorability.
            SwitchIgnorability(data);
        }, (button, guiGraphics) -> {
            // Render options are changed before the icon is drawn and set to a second combination
            // afterwards. All five tool buttons bracket their icon with the same two calls.
            AbstractModRender.SetRenderOptions(false, false, false, false, false);
            ConfigButtonData buttonData = (ConfigButtonData)button.GetData();
            // The icon is chosen from the current selection each time the callback runs, not from
            // state saved when the button was built.
            SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();
            ModTexture texture;
            // When at least one sound is selected, only the first selected entry decides the icon,
            // by checking its Sound id against the ignorable sounds. Otherwise the current source,
            // data.Source used as an index into GetSources(), is checked against the ignorable
            // sources.
            if (soundsListData.Selected.size() > 0) {
                SoundsSelectableListEntryData soundData = (SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData();
                texture = AbstractConfig.ContainsInIgnorableSounds(soundData.Sound) ? ModTexture.IgnorabilitySwitchButtonIgnoreIcon : ModTexture.IgnorabilitySwitchButtonNotIgnoreIcon;
            } else {
                texture = AbstractConfig.ContainsInIgnorableSources(AbstractConfig.GetSources()[data.Source]) ? ModTexture.IgnorabilitySwitchButtonIgnoreIcon : ModTexture.IgnorabilitySwitchButtonNotIgnoreIcon;
            }
            // Centres the icon in the button. For a 17 px wide button and an 11 px texture the
            // left offset is (17 - 11) / 2 = 3, and integer division rounds an odd leftover down.
            AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
            // Sets the second option combination after drawing, matching the call made before the
            // texture choice.
            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }).SetBase(toolButtonsRowOffset[0], columnsOffset[2], toolButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText(() -> String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_ignorability_switch_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.SourceIgnorabilitySwitch)), newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", -1, 0, (button) -> {
            // false picks the plain copy. The next button passes true and uses the colour-copy
            // icon and the colour-copy key name in its tooltip.
            CopyConfigsValues(false, data);
        }, (button, guiGraphics) -> {
            AbstractModRender.SetRenderOptions(false, false, false, false, false);
            ConfigButtonData buttonData = (ConfigButtonData)button.GetData();
            ModTexture texture = ModTexture.CopyButtonIcon;
            AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }).SetBase(toolButtonsRowOffset[1], columnsOffset[2], toolButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText(() -> String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_copy_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllConfigsCopy)), newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", -1, 0, (button) -> {
            // Same tool button shape as the copy button before it, with true and the colour-copy
            // icon.
            CopyConfigsValues(true, data);
        }, (button, guiGraphics) -> {
            AbstractModRender.SetRenderOptions(false, false, false, false, false);
            ConfigButtonData buttonData = (ConfigButtonData)button.GetData();
            ModTexture texture = ModTexture.CopyColorButtonIcon;
            AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }).SetBase(toolButtonsRowOffset[2], columnsOffset[2], toolButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText(() -> String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_color_copy_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllColorConfigsCopy)), newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", -1, 0, (button) -> {
            // The paste pair mirrors the copy pair: false for plain paste, true for colour paste,
            // each with its own icon and key name.
            PasteConfigsValues(false, data);
        }, (button, guiGraphics) -> {
            AbstractModRender.SetRenderOptions(false, false, false, false, false);
            ConfigButtonData buttonData = (ConfigButtonData)button.GetData();
            ModTexture texture = ModTexture.PasteButtonIcon;
            AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }).SetBase(toolButtonsRowOffset[3], columnsOffset[2], toolButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText(() -> String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_paste_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllConfigsPaste)), newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);
        newDefaultButton = (IConfigButton)data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", -1, 0, (button) -> {
            // Fifth tool button, at toolButtonsRowOffset[4], the rightmost slot of the strip.
            PasteConfigsValues(true, data);
        }, (button, guiGraphics) -> {
            AbstractModRender.SetRenderOptions(false, false, false, false, false);
            ConfigButtonData buttonData = (ConfigButtonData)button.GetData();
            ModTexture texture = ModTexture.PasteColorButtonIcon;
            AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }).SetBase(toolButtonsRowOffset[4], columnsOffset[2], toolButtonsWidth, 20);
        IConfigScreenWidget.SetTooltipText(() -> String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_color_paste_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllColorConfigsPaste)), newDefaultButton.GetData());
        data.Instance.AddRenderableChild(newDefaultButton);

        // Runs after every child above has been registered, and opens the directional sound
        // indicator tab first.
        SwitchTab(VisibilityCategory.DirectionalSoundIndicatorConfigs, data);
        // SynchWidgets comes after SwitchTab and is the last step of Init.
        SynchWidgets(data);
    }
}
