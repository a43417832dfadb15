package com.ixlefen.screen;
import com.ixlefen.AbstractBetterSubtitleManager;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractDirectionalSoundIndicatorManager;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.BetterSubtitleSetupProperties;
import com.ixlefen.DirectionalSoundIndicatorSetupProperties;
import com.ixlefen.ModMath;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface ISoundVisualizerConfigScreen {

    /**
     * Per-row state of the sounds list. IsSoundIgnorable and Configured mirror config and are set
     * by SwitchIgnorability and SetButtonsValue.
     */
    class SoundsSelectableListEntryData extends ConfigScreenListEntryData{

        public String SubtitleText = "";
        public String Sound = "";

        public boolean IsSoundIgnorable = false;
        public boolean Favorite = false;
        public boolean Configured = false;

        public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, list, instance, category);
        }

    }

    /**
     * Layout state for a rect child. ListWindowCorners holds four ints.
     */
    class RectData extends ConfigScreenChildData{
        public int Direction = 0;
        public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
        public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();

        public boolean ListWindow = false;
        public int[] ListWindowCorners = {0, 0, 0, 0};

        public RectData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category){
            super(screen, instance, category);
        }
    }

    /**
     * Layout and text state for a tab. Selected is kept exclusive by SwitchTab.
     */
    class TabData extends ConfigScreenChildData{
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        public boolean UpdateTextData = true;
        public int TextColor = -1;
        public boolean Selected = false;

        public TabData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category){
            super(screen, instance, category);
        }
    }

    public static void RenderBackground(Object graphics, int mouseX, int mouseY, float partialTicks, SoundVisualizerConfigScreenData data){

    }

    /**
     * Returns the first visible child under the mouse in Children order, so earlier children win
     * where they overlap.
     */
    public static Optional<IConfigScreenChild> GetChildAt(double mouseX, double mouseY, SoundVisualizerConfigScreenData data){
        for(IConfigScreenChild child : data.Children){
            if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible) return Optional.of(child);
        }
        return Optional.empty();
    }

    public static IConfigScreenChild GetFocused(SoundVisualizerConfigScreenData data){
        return data.Focused;
    }

    public static void SetFocused(IConfigScreenChild focused, SoundVisualizerConfigScreenData data){

    }

    /**
     * True whenever any child holds focus.
     */
    public static boolean IsFocused(SoundVisualizerConfigScreenData data){
        return data.Focused != null;
    }

    public static boolean ShouldCloseOnEsc(SoundVisualizerConfigScreenData data){
        return true;
    }

    /**
     * Drops the example renderables from both managers and saves the config before going back to
     * the previous screen.
     */
    public static void OnClose(SoundVisualizerConfigScreenData data){
        AbstractDirectionalSoundIndicatorManager.ClearRenderables();
        AbstractDirectionalSoundIndicatorManager.RemoveConstantlyRenderable(data.ExampleDSIID);
        AbstractBetterSubtitleManager.ClearRenderables();
        AbstractBetterSubtitleManager.RemoveConstantlyRenderable(data.ExampleSubtitleID);
        AbstractBetterSubtitleManager.RemoveConstantlyWorldRenderable(data.ExampleInWorldSubtitleID);
        AbstractConfig.SaveConfig();
        // Hides the GUI unless ShowGUIOnClose is set.
        AbstractModLogic.HideGUI(!data.ShowGUIOnClose);
        data.Instance.SetScreen(data.LastScreen);
    }

    /**
     * Only the first selected sound decides whether the example indicator is shown. With no
     * selection, the current source decides.
     */
    public static boolean CanRenderDirectionalSoundIndicator(SoundVisualizerConfigScreenData data){
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String source = AbstractConfig.GetSources()[data.Source];
        if(!AbstractModLogic.ShowDSIs()) return false;
        if(!soundsListData.Selected.isEmpty()){
            SoundsSelectableListEntryData firstEntryData = (SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData();
            if(AbstractConfig.ContainsInIgnorableSounds(firstEntryData.Sound)) return false;
        }else if(AbstractConfig.ContainsInIgnorableSources(source)) return false;
        return true;
    }

    /**
     * Decides whether the example screen subtitle is drawn. Only the first selected entry is
     * consulted, even when several are selected. With no selection, the ignorable state of the
     * whole source decides instead.
     */
    public static boolean CanRenderSubtitle(SoundVisualizerConfigScreenData data){
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String source = AbstractConfig.GetSources()[data.Source];
        String soundLocation = "";
        if(!AbstractModLogic.ShowSubtitles()) return false;
        if(!soundsListData.Selected.isEmpty()){
            SoundsSelectableListEntryData firstEntryData = (SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData();
            soundLocation = firstEntryData.Sound;
            if(AbstractConfig.ContainsInIgnorableSounds(soundLocation)) return false;
            // A sound with no subtitle text is shown only when AlwaysVisible is non-zero. A null
            // SubtitleText counts the same as an empty one.
            if(AbstractConfig.GetSubtitleConfigValue(source, soundLocation, AbstractConfig.SubtitleConfig.AlwaysVisible) == 0 && (firstEntryData.SubtitleText == null || firstEntryData.SubtitleText.isEmpty())) return false;
        }else if(AbstractConfig.ContainsInIgnorableSources(source)) return false;
        // Values 0 and 1 of ShowInWorld go to the screen subtitle and values above 1 go to the
        // in-world one, so this check and the one in CanRenderInWorldSubtitle never both pass. The
        // check also runs when nothing is selected.
        if(AbstractConfig.GetSubtitleConfigValue(source, soundLocation, AbstractConfig.SubtitleConfig.ShowInWorld) > 1) return false;
        return true;
    }

    /**
     * Mirrors CanRenderSubtitle with the ShowInWorld test inverted. Improved transparency also
     * turns it off.
     */
    public static boolean CanRenderInWorldSubtitle(SoundVisualizerConfigScreenData data){
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String source = AbstractConfig.GetSources()[data.Source];
        String soundLocation = "";
        if(!AbstractModLogic.ShowSubtitles() || AbstractModLogic.IsTransparencyImproved()) return false;
        if(!soundsListData.Selected.isEmpty()){
            SoundsSelectableListEntryData firstEntryData = (SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData();
            soundLocation = firstEntryData.Sound;
            if(AbstractConfig.ContainsInIgnorableSounds(soundLocation)) return false;
            if(AbstractConfig.GetSubtitleConfigValue(source, soundLocation, AbstractConfig.SubtitleConfig.AlwaysVisible) == 0 && (firstEntryData.SubtitleText == null || firstEntryData.SubtitleText.isEmpty())) return false;
        }else if(AbstractConfig.ContainsInIgnorableSources(source)) return false;
        if(AbstractConfig.GetSubtitleConfigValue(source, soundLocation, AbstractConfig.SubtitleConfig.ShowInWorld) < 2) return false;
        return true;
    }

    /**
     * Example indicator for the first selected sound, or for the random sound when nothing is
     * selected. Distance weight is locked to 1 or 0 by MaxDistanceStateForExampleDSI.
     */
    public static void UpdateExampleDirectionalSoundIndicator(SoundVisualizerConfigScreenData data){
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String soundLocation;
        if(!soundsListData.Selected.isEmpty()) soundLocation = ((SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData()).Sound;
        else soundLocation = data.RandomSoundLocation;
        var properties = new DirectionalSoundIndicatorSetupProperties(soundLocation, AbstractConfig.GetSources()[data.Source],
                ModMath.Vec3.ZERO, false, 1.0f, 1.0f
        );
        properties.LockRotation(data.RotationForExampleDSI);
        if(data.FinalStateForExamples) properties.LockLifeTimeWeight(1.0f);
        properties.LockDistanceWeight(data.MaxDistanceStateForExampleDSI ? 1.0f : 0.0f);

        AbstractDirectionalSoundIndicatorManager.UpdateConstantlyRenderable(data.ExampleDSIID, properties);
    }

    /**
     * Example subtitle placed 5 units along the camera's rotated -Z axis from the camera position.
     * It uses the first selected sound and its text, or the random sound when nothing is selected.
     */
    public static void UpdateExampleSubtitle(SoundVisualizerConfigScreenData data){
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String soundLocation;
        String subtitleText;
        if(!soundsListData.Selected.isEmpty()){
            SoundsSelectableListEntryData firstEntryData = (SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData();
            soundLocation = firstEntryData.Sound;
            subtitleText = firstEntryData.SubtitleText;
        }else{
            soundLocation = data.RandomSoundLocation;
            subtitleText = data.RandomSoundSubtitleText;
        }
        ModMath.Vec3 cameraRotations = AbstractModLogic.GetCameraRotations();
        var properties = new BetterSubtitleSetupProperties(soundLocation, AbstractConfig.GetSources()[data.Source],
                new ModMath.Vec3(AbstractModLogic.GetCameraPosX(), AbstractModLogic.GetCameraPosY(), AbstractModLogic.GetCameraPosZ())
                        .Add(AbstractModLogic.GetRotatedVector(new ModMath.Vec3(0.0, 0.0, -5.0), (float)cameraRotations.X, (float)cameraRotations.Y, (float)cameraRotations.Z)),
                false, 1.0f, 1.0f, subtitleText
        );
        properties.LockDirection(2);
        if(data.FinalStateForExamples) properties.LockLifeTimeWeight(1.0f);

        // Both the screen and the in-world renderable receive the same properties.
        AbstractBetterSubtitleManager.UpdateConstantlyRenderable(data.ExampleSubtitleID, properties);
        AbstractBetterSubtitleManager.UpdateConstantlyWorldRenderable(data.ExampleInWorldSubtitleID, properties);
    }

    /**
     * Rebuilds BlurAreas from scratch, holding only children for which UpdateVisibility returns
     * true. Areas are {left, top, right, bottom}: a rect at 10,20 sized 100x30 gives {10, 20, 110,
     * 50}. Visible children that are neither rects nor tabs add no area.
     */
    public static void UpdateWidgetsVisibility(SoundVisualizerConfigScreenData data){
        data.BlurAreas.clear();
        for (IConfigScreenChild child: data.Children){
            if(child.UpdateVisibility()){
                if(child instanceof IRect rect){
                    RectData rectData = (RectData) rect.GetData();
                    int x = IRect.GetX(rectData);
                    int y = IRect.GetY(rectData);
                    data.BlurAreas.add(new int[]{x, y, x + IRect.GetWidth(rectData), y + IRect.GetHeight(rectData)});
                }else if(child instanceof ITab tab){
                    TabData tabData = (TabData) tab.GetData();
                    int x = ITab.GetX(tabData);
                    int y = ITab.GetY(tabData);
                    data.BlurAreas.add(new int[]{x, y, x + ITab.GetWidth(tabData), y + ITab.GetHeight(tabData)});
                }
            }
        }
    }

    /**
     * Pulls every widget's value from config again, then clears the example display flags so the
     * previews return to their default state.
     */
    public static void SynchWidgets(SoundVisualizerConfigScreenData data){
        for (IConfigScreenChild child: data.Children){
            if(child instanceof IConfigScreenWidget widget) widget.SynchValue();
        }
        data.MaxDistanceStateForExampleDSI = false;
        data.FinalStateForExamples = false;
        data.AnimateLifeForExamples = false;
        UpdateExampleDirectionalSoundIndicator(data);
        UpdateExampleSubtitle(data);
    }
    /**
     * Reads the value a button shows: the global value, or the value for the first selected sound
     * in the current source. A config that is neither DSI nor subtitle yields Integer 0.
     */
    public static Object GetButtonsValue(AbstractConfig.ConfigVariable config, SoundVisualizerConfigScreenData data) {
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        Object value = 0;
        String source = AbstractConfig.GetSources()[data.Source];
        String soundLocation = "";
        if(!soundsListData.Selected.isEmpty()) soundLocation = ((SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData()).Sound;

        if(config.IsDSIConfig()){
            AbstractConfig.DirectionalSoundIndicatorConfig dsiConfig = config.GetDSIConfig();
            if(dsiConfig.IsGlobal()){
                if(dsiConfig.IsText()){
                    value = AbstractConfig.GetDirectionalSoundIndicatorGlobalTextConfigValue(dsiConfig);
                }else {
                    value = AbstractConfig.GetDirectionalSoundIndicatorGlobalConfigValue(dsiConfig);
                }
            }else{
                if(dsiConfig.IsText()){
                    value = AbstractConfig.GetDirectionalSoundIndicatorTextConfigValue(source, soundLocation, dsiConfig);
                }else {
                    value = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(source, soundLocation, dsiConfig);
                }
            }
        }else if(config.IsSubtitleConfig()){
            AbstractConfig.SubtitleConfig subtitleConfig = config.GetSubtitleConfig();
            if(subtitleConfig.IsGlobal()){
                if(subtitleConfig.IsText()){
                    value = AbstractConfig.GetSubtitleGlobalTextConfigValue(subtitleConfig);
                }else {
                    value = AbstractConfig.GetSubtitleGlobalConfigValue(subtitleConfig);
                }
            }else{
                if(subtitleConfig.IsText()){
                    value = AbstractConfig.GetSubtitleTextConfigValue(source, soundLocation, subtitleConfig);
                }else {
                    value = AbstractConfig.GetSubtitleConfigValue(source, soundLocation, subtitleConfig);
                }
            }
        }
        return value;
    }

    /**
     * Writes a value for the current source. Global configs ignore the selection. Otherwise every
     * selected sound is marked configured, registered as individually configured if not yet
     * listed, and then written. With no selection, the value is written with a null sound. A value
     * that is neither String nor Integer writes nothing, but the example and warnings below are
     * still refreshed.
     */
    public static void SetButtonsValue(AbstractConfig.ConfigVariable config, Object newValue, SoundVisualizerConfigScreenData data) {
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String source = AbstractConfig.GetSources()[data.Source];
        // Fetched once before any loop adds to it.
        List<String> icSounds = AbstractConfig.GetIndividuallyConfiguredSounds();

        if(config.IsDSIConfig()){
            AbstractConfig.DirectionalSoundIndicatorConfig dsiConfig = config.GetDSIConfig();
            if(dsiConfig.IsGlobal()){
                if(dsiConfig.IsText() && newValue instanceof String newStringValue){
                    AbstractConfig.SetDirectionalSoundIndicatorGlobalTextConfigValue(dsiConfig, newStringValue);
                }else if(newValue instanceof Integer newIntegerValue){
                    AbstractConfig.SetDirectionalSoundIndicatorGlobalConfigValue(dsiConfig, newIntegerValue);
                }
            }else if(dsiConfig.IsText() && newValue instanceof String newStringValue){
                if(soundsListData.Selected.size() > 0){
                    for(ISoundsSelectableListEntry entry: soundsListData.Selected){
                        SoundsSelectableListEntryData soundsListEntryData = (SoundsSelectableListEntryData) entry.GetData();
                        ISoundsSelectableListEntry.SetConfigured(true, soundsListEntryData);
                        if(!icSounds.contains(soundsListEntryData.Sound)) AbstractConfig.AddIndividuallyConfiguredSound(source, soundsListEntryData.Sound);
                        AbstractConfig.SetDirectionalSoundIndicatorTextConfigValue(source, soundsListEntryData.Sound, dsiConfig, newStringValue);
                    }
                }else{
                    AbstractConfig.SetDirectionalSoundIndicatorTextConfigValue(source, null, dsiConfig, newStringValue);
                }
            }else if(newValue instanceof Integer newIntegerValue){
                if(soundsListData.Selected.size() > 0){
                    for(ISoundsSelectableListEntry entry: soundsListData.Selected){
                        SoundsSelectableListEntryData soundsListEntryData = (SoundsSelectableListEntryData) entry.GetData();
                        ISoundsSelectableListEntry.SetConfigured(true, soundsListEntryData);
                        if(!icSounds.contains(soundsListEntryData.Sound)) AbstractConfig.AddIndividuallyConfiguredSound(source, soundsListEntryData.Sound);
                        AbstractConfig.SetDirectionalSoundIndicatorConfigValue(source, soundsListEntryData.Sound, dsiConfig, newIntegerValue);
                    }
                }else{
                    AbstractConfig.SetDirectionalSoundIndicatorConfigValue(source, null, dsiConfig, newIntegerValue);
                }
            }
            // Sets the example's display state from the config just edited, so the preview shows
            // the aspect that changed (maximum distance, final state or lifetime).
            data.MaxDistanceStateForExampleDSI = dsiConfig.IsMaxDistancePercent();
            data.FinalStateForExamples = dsiConfig.IsFinal();
            data.AnimateLifeForExamples = dsiConfig.IsLifeTime();
            UpdateExampleDirectionalSoundIndicator(data);
        }else if(config.IsSubtitleConfig()){
            AbstractConfig.SubtitleConfig subtitleConfig = config.GetSubtitleConfig();
            if(subtitleConfig.IsGlobal()){
                if(subtitleConfig.IsText() && newValue instanceof String newStringValue){
                    AbstractConfig.SetSubtitleGlobalTextConfigValue(subtitleConfig, newStringValue);
                }else if(newValue instanceof Integer newIntegerValue){
                    AbstractConfig.SetSubtitleGlobalConfigValue(subtitleConfig, newIntegerValue);
                }
            }else if(subtitleConfig.IsText() && newValue instanceof String newStringValue){
                if(soundsListData.Selected.size() > 0){
                    for(ISoundsSelectableListEntry entry: soundsListData.Selected){
                        SoundsSelectableListEntryData soundsListEntryData = (SoundsSelectableListEntryData) entry.GetData();
                        ISoundsSelectableListEntry.SetConfigured(true, soundsListEntryData);
                        if(!icSounds.contains(soundsListEntryData.Sound)) AbstractConfig.AddIndividuallyConfiguredSound(source, soundsListEntryData.Sound);
                        AbstractConfig.SetSubtitleTextConfigValue(source, soundsListEntryData.Sound, subtitleConfig, newStringValue);
                    }
                }else{
                    AbstractConfig.SetSubtitleTextConfigValue(source, null, subtitleConfig, newStringValue);
                }
            }else if(newValue instanceof Integer newIntegerValue){
                if(soundsListData.Selected.size() > 0){
                    for(ISoundsSelectableListEntry entry: soundsListData.Selected){
                        SoundsSelectableListEntryData soundsListEntryData = (SoundsSelectableListEntryData) entry.GetData();
                        ISoundsSelectableListEntry.SetConfigured(true, soundsListEntryData);
                        if(!icSounds.contains(soundsListEntryData.Sound)) AbstractConfig.AddIndividuallyConfiguredSound(source, soundsListEntryData.Sound);
                        AbstractConfig.SetSubtitleConfigValue(source, soundsListEntryData.Sound, subtitleConfig, newIntegerValue);
                    }
                }else{
                    AbstractConfig.SetSubtitleConfigValue(source, null, subtitleConfig, newIntegerValue);
                }
            }
            data.FinalStateForExamples = subtitleConfig.IsFinal();
            data.AnimateLifeForExamples = subtitleConfig.IsLifeTime();
            UpdateExampleSubtitle(data);
        }
        CheckWarnings(data);
    }

    /**
     * Toggles a category after first hiding every visible category that conflicts with it.
     */
    public static void SwitchVisibilityCategory(VisibilityCategory category, SoundVisualizerConfigScreenData data){
        ArrayList<VisibilityCategory> categoriesToRemove = new ArrayList<>();
        for (VisibilityCategory checkableCategory: data.CurrentVisibleCategories){
            if(category.GetConflicts().contains(checkableCategory)) categoriesToRemove.add(checkableCategory);
        }
        data.CurrentVisibleCategories.removeAll(categoriesToRemove);

        if(data.CurrentVisibleCategories.contains(category)) data.CurrentVisibleCategories.remove(category);
        else data.CurrentVisibleCategories.add(category);
    }

    /**
     * Marks only the tab of `category` as selected. It drops every visible category except those
     * flagged to ignore tab switching, then shows `category`. Visibility and blur areas are
     * recomputed before the side widgets.
     */
    public static void SwitchTab(VisibilityCategory category, SoundVisualizerConfigScreenData data){
        for (IConfigScreenChild child: data.Children){
            if(child instanceof ITab tab){
                TabData tabData = (TabData) tab.GetData();
                if(tabData.Category == category) tabData.Selected = true;
                else tabData.Selected = false;
            }
        }

        ArrayList<VisibilityCategory> removeableCategories = new ArrayList<>();
        for (VisibilityCategory checkableCategory: data.CurrentVisibleCategories){
            if(!checkableCategory.IsIgnoreTabSwitching()) removeableCategories.add(checkableCategory);
        }
        data.CurrentVisibleCategories.removeAll(removeableCategories);
        data.CurrentVisibleCategories.add(category);
        UpdateWidgetsVisibility(data);
        UpdateSideWidgetsBase(data);
    }
    /**
     * Picks the source index `steps` away from the current one, wrapping in both directions. The
     * selection is cleared first so that per-sound settings of the old source are not shown or
     * edited under the new one. Java's % keeps the sign of the dividend, so the loop lifts
     * negative results into range: with 5 sources, Source 0 and steps -1, (0 - 1) % 5 = -1, then
     * -1 + 5 = 4. An empty sources array makes the % throw ArithmeticException.
     */
    public static void SwitchSource(int steps, SoundVisualizerConfigScreenData data){
        ISoundsSelectableList.Select(null, (SoundsSelectableListData) data.SoundsList.GetData());
        int sourcesAmount = AbstractConfig.GetSources().length;
        int source = (data.Source + steps) % sourcesAmount;
        while (source < 0) source += sourcesAmount;
        data.Source = source;
        SynchWidgets(data);
    }

    /**
     * Toggles ignorability. With a selection, the first entry's state sets the direction for every
     * selected entry, so a mixed selection ends up all ignorable or all not. Without a selection,
     * the current source is toggled instead.
     */
    public static void SwitchIgnorability(SoundVisualizerConfigScreenData data){
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();

        if(soundsListData.Selected.size() > 0){
            boolean removeInstead = AbstractConfig.ContainsInIgnorableSounds(((SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData()).Sound);
            for(ISoundsSelectableListEntry entry: soundsListData.Selected){
                SoundsSelectableListEntryData entryData = (SoundsSelectableListEntryData) entry.GetData();
                entryData.IsSoundIgnorable = !removeInstead;
                String sound = entryData.Sound;
                if(removeInstead) AbstractConfig.RemoveFromIgnorableSounds(sound);
                else AbstractConfig.AddInIgnorableSounds(sound);
            }
        }else{
            String source = AbstractConfig.GetSources()[data.Source];
            if(AbstractConfig.ContainsInIgnorableSources(source)) AbstractConfig.RemoveFromIgnorableSources(source);
            else AbstractConfig.AddInIgnorableSources(source);
        }
    }
}
