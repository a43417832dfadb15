package com.ixlefen.screen;

import com.ixlefen.AbstractBetterSubtitle;
import com.ixlefen.AbstractBetterSubtitleManager;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractDirectionalSoundIndicator;
import com.ixlefen.AbstractDirectionalSoundIndicatorManager;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.BetterSubtitleSetupProperties;
import com.ixlefen.DirectionalSoundIndicatorSetupProperties;
import com.ixlefen.ModMath;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface ISoundVisualizerConfigScreen {
    /**
     * Edit-box state held per widget. By default every typed string is accepted and passed to
     * SetButtonsValue for this widget's Config.
     */
    public static class ConfigEditBoxData extends ConfigScreenWidgetData {

        public String                 HintTextKey          = "";
        public String                 HintText              = "";
        public int                  HintTextWidth      = 0;

        public boolean          UpdateHintTextData = true;
        public int                  HintTextColor      = 0xFFA0A0A0;
        public String                 Value                = "";

        public int                  TextColor          = 0xFFFFFFFF;
        public int                  MaxLength          = 16;

        public int                  DisplayPosition    = 0;
        public int                  CursorPosition     = 0;
        public int                  HighlightPosition  = 0;

        public long                 FocusTime             = 0;

        public Consumer<String>        Responder           = (p) -> {SetButtonsValue(Config, p, Screen.GetData());};
        public Predicate<String>    Filter                = (p) -> {return true;};

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    /**
     * Prepares the shared screen data and opens the config screen. The same data object is reused
     * across openings, so some state is rebuilt each time and some only once.
     */
    public static void Open(Object lastScreen, SoundVisualizerConfigScreenData data) {
        final String[] SOURCES = AbstractConfig.GetSources();

        data.LastScreen = lastScreen;
        // Must be read before HideGUI at the end of this method, or it would always see the GUI as
        // hidden.
        data.ShowGUIOnClose = !AbstractModLogic.IsGUIHided();
        data.OldMouseX = -16;
        data.OldMouseY = -16;
        data.IsMouseDragging = false;
        data.CursorTypeRequest = "arrow";
        data.CurrentVisibleCategories.clear();
        data.CurrentWarnings.clear();

        // Widgets are built only on the first opening; later openings reuse them.
        if (data.SoundsList == null) {
            BaseSetup(data);
        }

        final SoundsSelectableListData SOUNDS_LIST_DATA = (SoundsSelectableListData) data.SoundsList.GetData();

        // Snapshot taken before any setting can change, so a rollback restores the values from
        // when the screen opened.
        AbstractConfig.SaveValuesForRollback();

        //Calculate text width for different source names
        for (final String SOURCE : SOURCES) {
            // The width only grows, because it is never reset between openings: the widest
            // translated source label across all openings wins.
            data.ExtraSourceTextsWidth = Math.max(data.ExtraSourceTextsWidth, AbstractModLogic.GetTextWidth(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + SOURCE)));
        }

        CheckWarnings(data);

        Object soundManager = AbstractModLogic.GetSoundManager();
        List<String> soundsLocation = new ArrayList<>(AbstractModLogic.GetSoundsLocation(soundManager));
        List<String> soundsSubtitleText = new ArrayList<>(AbstractModLogic.GetSoundsSubtitleText(soundManager));
        List<String> soundsThatConfigured = AbstractConfig.GetIndividuallyConfiguredSounds();
        ArrayList<String> validSoundsLocation = new ArrayList<>();
        ArrayList<String> validSoundsSubtitleText = new ArrayList<>();

        // The sound list is filled only once. Later openings skip AddSound and only rebuild the
        // example candidates. Both source lists are read by the same index, so they must be the
        // same length and in the same order.
        if (((SoundsSelectableListData)data.SoundsList.GetData()).AllEntries.isEmpty()) {
            for (int i = 0; i < soundsLocation.size(); i++) {
                String sound = soundsLocation.get(i);
                String soundSubtitleText = soundsSubtitleText.get(i);

                ISoundsSelectableList.AddSound(sound, soundSubtitleText, AbstractConfig.ContainsInIgnorableSounds(sound), AbstractConfig.ContainsInFavoriteSounds(sound), soundsThatConfigured.contains(sound), (SoundsSelectableListData)data.SoundsList.GetData());
                // Only sounds with subtitle text can serve as the example, since the example
                // subtitles display that text.
                if (!soundSubtitleText.isEmpty()) {
                    validSoundsLocation.add(sound);
                    validSoundsSubtitleText.add(soundSubtitleText);
                }
            }
        } else {
            for (int i = 0; i < soundsLocation.size(); i++) {
                String sound = soundsLocation.get(i);
                String soundSubtitleText = soundsSubtitleText.get(i);
                if (!soundSubtitleText.isEmpty()) {
                    validSoundsLocation.add(sound);
                    validSoundsSubtitleText.add(soundSubtitleText);
                }
            }
        }

        // With no candidates, the random example keeps its value from the previous opening. The
        // guard also keeps nextInt from getting a zero bound.
        if (!validSoundsLocation.isEmpty()) {
            int randomSoundIndex = new Random().nextInt(validSoundsLocation.size());
            data.RandomSoundLocation = validSoundsLocation.get(randomSoundIndex);
            data.RandomSoundSubtitleText = validSoundsSubtitleText.get(randomSoundIndex);
        }

        // Each example is shown only while this screen is open and a matching category is visible.
        // The list is locked because render callbacks iterate it.
        data.ExampleDSIID = AbstractDirectionalSoundIndicatorManager.AddConstantlyRenderable
        (
                new DirectionalSoundIndicatorSetupProperties("", AbstractConfig.GetSources()[data.Source], ModMath.Vec3.ZERO, false, 1f, 1f),
                (guiGraphics) -> {
                    if (AbstractModLogic.GetScreen() instanceof ISoundVisualizerConfigScreen
                            && CanRenderDirectionalSoundIndicator(data)) {
                        synchronized (data.CurrentVisibleCategories) {
                            for (VisibilityCategory category : data.CurrentVisibleCategories) {
                                if (category.IsDSI()) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                },
                (guiGraphics) -> {
                    // The directional indicator example is centred on the screen.
                    return new ModMath.Vec2(0.5, 0.5);
                },
                (guiGraphics) -> {
                    AbstractDirectionalSoundIndicator dsi = AbstractDirectionalSoundIndicatorManager.GetConstantlyRenderable(data.ExampleDSIID);

                    if (dsi != null) {
                        // While animation is off, the example's time is refreshed every tick.
                        // While it is on, the example ages until it runs out. The flag is shared
                        // by all three examples, so the first to run out stops the animation for
                        // all of them.
                        if (!data.AnimateLifeForExamples) {
                            dsi.UpdateTime();
                        } else if (dsi.IsOutOfTime()) {
                            data.AnimateLifeForExamples = false;
                            dsi.UpdateTime();
                        }
                    }
                }
        );

        data.ExampleSubtitleID = AbstractBetterSubtitleManager.AddConstantlyRenderable
        (
                new BetterSubtitleSetupProperties("", AbstractConfig.GetSources()[data.Source], ModMath.Vec3.ZERO, false, 1f, 1f, data.RandomSoundSubtitleText),
                (guiGraphics) -> {
                    if (AbstractModLogic.GetScreen() instanceof ISoundVisualizerConfigScreen
                            && CanRenderSubtitle(data)) {
                        synchronized (data.CurrentVisibleCategories) {
                            for (VisibilityCategory category : data.CurrentVisibleCategories) {
                                if (category.IsSubtitle()) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                },
                (guiGraphics) -> {
                    int guiWidth = AbstractModRender.GetGuiWidth(guiGraphics);
                    int guiHeight = AbstractModRender.GetGuiHeight(guiGraphics);

                    // Returns screen fractions: width is always 0.5; height is 0.4 below 300 and
                    // 0.5 otherwise, so a 240-high GUI places the subtitle at 96.
                    return new ModMath.Vec2(guiWidth * 0.5D / guiWidth, guiHeight * (guiHeight < 300 ? 0.4 : 0.5) / guiHeight);
                },
                (guiGraphics) -> {
                    AbstractBetterSubtitle subtitle = AbstractBetterSubtitleManager.GetConstantlyRenderable(data.ExampleSubtitleID);

                    if (subtitle != null) {
                        if (!data.AnimateLifeForExamples) {
                            subtitle.UpdateTime();
                        } else if (subtitle.IsOutOfTime()) {
                            data.AnimateLifeForExamples = false;
                            subtitle.UpdateTime();
                        }
                    }
                }
        );

        data.ExampleInWorldSubtitleID = AbstractBetterSubtitleManager.AddConstantlyWorldRenderable
                (
                        new BetterSubtitleSetupProperties("", AbstractConfig.GetSources()[data.Source], ModMath.Vec3.ZERO, false, 1f, 1f, data.RandomSoundSubtitleText),
                        (guiGraphics) -> {
                            if (AbstractModLogic.GetScreen() instanceof ISoundVisualizerConfigScreen
                                    && CanRenderInWorldSubtitle(data)) {
                                synchronized (data.CurrentVisibleCategories) {
                                    for (VisibilityCategory category : data.CurrentVisibleCategories) {
                                        if (category.IsSubtitle()) {
                                            return true;
                                        }
                                    }
                                }
                            }
                            return false;
                        },
                        (guiGraphics) -> {
                            AbstractBetterSubtitle subtitle = AbstractBetterSubtitleManager.GetConstantlyWorldRenderable(data.ExampleInWorldSubtitleID);

                            if (subtitle != null) {
                                if (!data.AnimateLifeForExamples) {
                                    subtitle.UpdateTime();
                                } else if (subtitle.IsOutOfTime()) {
                                    data.AnimateLifeForExamples = false;
                                    subtitle.UpdateTime();
                                }
                            }
                        }
                );

        // The search text and filter are reset on every opening.
        IConfigEditBox.SetValue("", (ConfigEditBoxData) SOUNDS_LIST_DATA.SearchBox.GetData());
        SOUNDS_LIST_DATA.FilterType = 0;

        FocusWidget(null, data);
        HoverWidget(null, data);
        SwitchTab(VisibilityCategory.DirectionalSoundIndicatorConfigs, data);
        SwitchSource(-data.Source, data);
        SynchWidgets(data);

        // Hidden only after ShowGUIOnClose has recorded the earlier state.
        AbstractModLogic.HideGUI(true);
        data.Instance.SetScreen(data.Instance);
    }
}
