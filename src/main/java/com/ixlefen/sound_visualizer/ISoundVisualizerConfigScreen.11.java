/*
 * Holds the mutable data behind each config-screen widget (rects, tabs, lists, buttons, sliders,
 * edit boxes, sound entries) plus static helpers that act on one shared
 * SoundVisualizerConfigScreenData. The sounds list's selection drives most helpers. If at least
 * one sound is selected, the first selected sound is read and every selected sound is written. If
 * none is selected, the current source index decides instead. Writing a value through
 * SetButtonsValue rebuilds the preview indicator or subtitle, SwitchTab recomputes visibility and
 * blur areas, and SwitchSource resyncs every widget. OnClose tears down the preview state and
 * saves the config before it returns to the previous screen.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public interface ISoundVisualizerConfigScreen
{

	/**
	 * Data for rectangular panels; UpdateWidgetsVisibility casts the data of every IRect child to
	 * this type, so an IRect must carry a RectData or that cast throws.
	 */
	public class RectData extends ConfigScreenChildData
	{
		public int Direction = 0;
		public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
		public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();


		public boolean ListWindow = false;
		public int[] ListWindowCorners = new int[] {0, 0, 0, 0};

		public RectData(ISoundVisualizerConfigScreen instance, IConfigScreenChild parent, VisibilityCategory category) { super(instance, parent, category); }

	}

	/**
	 * Data for a tab; SwitchTab sets Selected to true only on the tab whose Category matches the
	 * requested one, and UpdateWidgetsVisibility casts every ITab's data to this type.
	 */
	public class TabData extends ConfigScreenChildData
	{
		public String TextKey = "";
		public String Text = "";
		public int TextWidth = 0;
		public boolean UpdateTextData = true;
		/**
		 * Packed ARGB colour; the default is opaque white.
		 */
		public int TextColor = 0xFFFFFFFF;
		public boolean Selected = false;
		public TabData(ISoundVisualizerConfigScreen instance, IConfigScreenChild parent, VisibilityCategory category) { super(instance, parent,category); }

	}

	/**
	 * Marker type with no members of its own; SynchWidgets walks list entries through it before
	 * casting their data to ConfigsListEntryData.
	 */
	public abstract interface IConfigScreenListEntry extends IConfigScreenChild {}

	/**
	 * List data whose inherited AllEntries SynchWidgets iterates, so every entry of an
	 * IConfigsList must hold ConfigsListEntryData.
	 */
	public class ConfigsListData extends ConfigScreenListData
	{
		public String HeadlineTextKey = "";
		public String HeadlineText = "";
		public int HeadlineTextWidth = 0;
		public boolean UpdateHeadlineTextData = true;
		public int TextColor = 0xFFFFFFFF;

		public ConfigsListData(ISoundVisualizerConfigScreen instance, IConfigScreenChild parent, VisibilityCategory category) { super(instance, parent, category); }

	}

	public class ConfigsListEntryData extends ConfigScreenListEntryData
	{
		public IConfigScreenWidget Widget = null;
		public ConfigsListEntryData(ISoundVisualizerConfigScreen instance, IConfigScreenList list, IConfigScreenChild parent, VisibilityCategory category) { super(instance, list, parent, category);
		}
	}

	/**
	 * Data for a button that holds an int Value out of a count of Values; SynchWidgets passes it
	 * to IConfigButton.SynchValue.
	 */
	public class ConfigButtonData extends ConfigScreenWidgetData
	{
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

		public ConfigButtonData(ISoundVisualizerConfigScreen instance, IConfigScreenChild parent, VisibilityCategory category) { super(instance, parent, category); }

	}

	/**
	 * Slider data keeps a double Value with int bounds that default to the range 0 to 1, and a
	 * multiplier that defaults to 1.
	 */
	public class ConfigSliderButtonData extends ConfigScreenWidgetData
	{
		public String TextKey = "";
		public String Text = "";
		public boolean UpdateTextData = true;
		public int TextWidth = 0;
		public String ValueText = "";
		public int ValueTextWidth = 0;
		public boolean UpdateValueTextData = true;
		public int TextColor = 0xFFFFFFFF;
		public float TextValueMultiplier = 1;
		public double Value = 0;
		public int MinValue = 0;
		public int MaxValue = 1;

		public ConfigSliderButtonData(ISoundVisualizerConfigScreen instance, IConfigScreenChild parent, VisibilityCategory category) { super(instance, parent, category); }

	}

	/**
	 * Sound is the key that the config lookups and writes use, SubtitleText feeds the subtitle
	 * preview and checks, and Configured is set to true by SetButtonsValue once a per-sound value
	 * is written.
	 */
	public class SoundsSelectableListEntryData extends ConfigScreenListEntryData
	{
		public String SubtitleText = "";
		public String Sound = "";
		public boolean IsSoundIgnorable = false;
		public boolean Favorite = false;
		public boolean Configured = false;

		public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen instance, IConfigScreenList list, IConfigScreenChild parent, VisibilityCategory category) { super(instance, list, parent, category);
		}
	}

	public class ConfigEditBoxData extends ConfigScreenWidgetData
	{
		public String HintTextKey = "";
		public String HintText  = "";
		public int HintTextWidth  = 0;
		public boolean UpdateHintTextData = true;
		/**
		 * Opaque grey, dimmer than the white TextColor below.
		 */
		public int HintTextColor = 0xFFA0A0A0;
		public String Value = "";
		public int TextColor  = 0xFFFFFFFF;
		public int MaxLength = 16;
		public int DisplayPosition = 0;
		public int CursorPosition = 0;
		public int HighlightPosition = 0;
		public long FocusTime = 0;
		/**
		 * By default each edit writes the typed string through SetButtonsValue with this widget's
		 * Category and ConfigID. Because a String is never an Integer, even a global category
		 * falls through to the per-sound or per-source branch there.
		 */
		public Consumer<String> Responder = (value) -> { SetButtonsValue(Category, ConfigID, value, Screen.GetData()); };
		/**
		 * The default filter accepts any text.
		 */
		public Predicate<String> Filter = (w) -> true;

		public ConfigEditBoxData(ISoundVisualizerConfigScreen instance, IConfigScreenChild parent, VisibilityCategory category) { super(instance, parent,category); }

	}

	public static void RenderBackground(Object guiGraphics, int mouseX, int mouseY, float partialTick, SoundVisualizerConfigScreenData data)
	{
	}


	/**
	 * Checks children in list order and returns the first one that is both under the point and
	 * Visible, so earlier children win where areas overlap; the result is empty when nothing
	 * matches.
	 */
	public static Optional<IConfigScreenChild> GetChildAt(double mouseX, double mouseY, SoundVisualizerConfigScreenData data)
	{
		for (IConfigScreenChild child : data.Children) { if (child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible) { return Optional.of(child); } }
		return Optional.empty();
	}

	public static IConfigScreenChild GetFocused(SoundVisualizerConfigScreenData data) { return data.Focused; }
	public static void SetFocused(IConfigScreenChild child, SoundVisualizerConfigScreenData data)
	{

	}

	/**
	 * Focus means only that a Focused child is set.
	 */
	public static boolean IsFocused(SoundVisualizerConfigScreenData data) { return data.Focused != null; }

	public static boolean ShouldCloseOnEsc(SoundVisualizerConfigScreenData data) { return true; }

	/**
	 * Kills the indicators from a collected copy of the shared list, so the list is cleared only
	 * after every indicator has had Kill called. The config is saved before the GUI state changes
	 * and the last screen is restored.
	 */
	public static void OnClose(SoundVisualizerConfigScreenData data)
	{
		for (AbstractDirectionalSoundIndicator removeableDSI : AbstractClientData.DirectionalSoundIndicators.stream().map((dsi) -> (AbstractDirectionalSoundIndicator)dsi).collect(Collectors.toList()))
		{
			removeableDSI.Kill();
		}
		AbstractClientData.DirectionalSoundIndicators.clear();
		AbstractClientData.Subtitles.clear();
		AbstractClientData.InWorldSubtitles.clear();
		AbstractConfig.SaveConfig();
		// HideGUI gets the negation of ShowGUIOnClose, so a true ShowGUIOnClose passes false.
		AbstractModLogic.HideGUI(!data.ShowGUIOnClose);
		data.Instance.SetScreen(data.LastScreen);
	}

	/**
	 * The first selected sound decides when one exists, and the source is then not checked.
	 * Example: if the selected sound is in the ignorable sounds, the result is false even when its
	 * source is not ignorable.
	 */
	public static boolean CanRenderDirectionalSoundIndicator(SoundVisualizerConfigScreenData data)
	{
		SoundsSelectableListData soundsListData = (SoundsSelectableListData)(data.SoundsList.GetData());
		if (soundsListData.Selected.size() > 0)
		{
			if (AbstractConfig.ContainsInIgnorableSounds(((SoundsSelectableListEntryData)(soundsListData.Selected.get(0).GetData())).Sound))
			{
				return false;
			}
		}
		else
		{
			if (AbstractConfig.ContainsInIgnorableSources(AbstractConfig.GetSources()[data.Source])) { return false; }
		}

		return true;
	}

	/**
	 * Same rules as CanRenderDirectionalSoundIndicator, plus a selected sound with a null or empty
	 * subtitle is rejected while the global ShowAll value is 0.
	 */
	public static boolean CanRenderSubtitle(SoundVisualizerConfigScreenData data)
	{
		SoundsSelectableListData soundsListData = (SoundsSelectableListData)(data.SoundsList.GetData());
		if (soundsListData.Selected.size() > 0)
		{
			if (AbstractConfig.ContainsInIgnorableSounds(((SoundsSelectableListEntryData)(soundsListData.Selected.get(0).GetData())).Sound))
			{
				return false;
			}
			String subtitleText = ((SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).SubtitleText;
			if (AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.ShowAll) == 0 && (subtitleText == null || subtitleText.isEmpty())) { return false; }
		}
		else
		{
			if (AbstractConfig.ContainsInIgnorableSources(AbstractConfig.GetSources()[data.Source])) { return false; }
		}

		return true;
	}

	/**
	 * True only when a preview indicator exists and at least one currently visible category is a
	 * DSI category.
	 */
	public static boolean DoesRenderDirectionalSoundIndicator(SoundVisualizerConfigScreenData data)
	{
		if (AbstractClientData.ConfigScreenDSI != null)
		{
			for (VisibilityCategory category : data.CurrentVisibleCategories)
			{
				if (category.IsDSI())
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Mirrors DoesRenderDirectionalSoundIndicator for the subtitle preview and the subtitle
	 * categories.
	 */
	public static boolean DoesRenderSubtitle(SoundVisualizerConfigScreenData data)
	{
		if (AbstractClientData.ConfigScreenSubtitle != null)
		{
			for (VisibilityCategory category : data.CurrentVisibleCategories)
			{
				if (category.IsSubtitle())
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Replaces the preview indicator with a new one for the first selected sound, or for
	 * RandomSoundLocation when nothing is selected; isMaxDistance turns into 1f or 0f.
	 */
	public static void UpdateConfigScreenDSI(boolean animateLife, boolean isMaxDistance, SoundVisualizerConfigScreenData data)
	{

		String soundLocation = null;
		SoundsSelectableListData soundsListData = (SoundsSelectableListData)(data.SoundsList.GetData());
		if (soundsListData.Selected.size() > 0)
		{
			soundLocation = ((SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).Sound;
		}
		else
		{
			soundLocation = data.RandomSoundLocation;
		}
		AbstractClientData.ConfigScreenDSI = data.Instance.CreateDSI(soundLocation, isMaxDistance ? 1f : 0f);
		AbstractClientData.AnimateConfigScreenDSILife = animateLife;
	}

	/**
	 * Builds a fresh preview subtitle from the first selected entry's sound and text, or from the
	 * random sound's pair when nothing is selected, and stores the animation and death-frame flags
	 * beside it.
	 */
	public static void UpdateConfigScreenSubtitle(boolean animateLife, boolean deathFrame, SoundVisualizerConfigScreenData data)
	{
		String soundLocation = null;
		String text = null;
		SoundsSelectableListData soundsListData = (SoundsSelectableListData)(data.SoundsList.GetData());
		if (soundsListData.Selected.size() > 0)
		{
			SoundsSelectableListEntryData firstEntryData = (SoundsSelectableListEntryData)(soundsListData.Selected.get(0).GetData());
			soundLocation = firstEntryData.Sound;
			text = firstEntryData.SubtitleText;
		}
		else
		{
			soundLocation = data.RandomSoundLocation;
			text = data.RandomSoundSubtitleText;
		}

		// Place the preview subtitle 5 units in front of the camera, shifted by the configured vertical offset
		float[] cameraRotations = AbstractModLogic.GetCameraRotations();
		// The vertical offset config is divided by 20, so an InWorldOffsetY of 40 lifts the
		// subtitle by 2 units.
		ModMath.Vec3 subtitlePos = (new ModMath.Vec3(AbstractModLogic.GetCameraPosX(), AbstractModLogic.GetCameraPosY(), AbstractModLogic.GetCameraPosZ()))
			.Add(AbstractModLogic.GetRotatedVector(new ModMath.Vec3(0, 0, -5), cameraRotations[0], cameraRotations[1], cameraRotations[2]))
			.Add(new ModMath.Vec3(0, (((float)(AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.InWorldOffsetY)))) / 20, 0));
		AbstractClientData.ConfigScreenSubtitle = data.Instance.CreateBetterSubtitle(soundLocation, text, subtitlePos.X, subtitlePos.Y, subtitlePos.Z);
		AbstractClientData.AnimateConfigScreenSubtitleLife = animateLife;
		AbstractClientData.ConfigScreenSubtitleDeathFrame = deathFrame;
	}

	/**
	 * Rebuilds BlurAreas from scratch on every call. UpdateVisibility runs on every child, and
	 * only visible rects and tabs add an area stored as left, top, right, bottom. Example: x 10, y
	 * 20, width 100, height 50 gives {10, 20, 110, 70}.
	 */
	public static void UpdateWidgetsVisibility(SoundVisualizerConfigScreenData data)
	{
		data.BlurAreas.clear();
		for (IConfigScreenChild child : data.Children)
		{
			if (child.UpdateVisibility())
			{
				if (child instanceof IRect rect)
				{
					RectData rectData = (RectData)rect.GetData();
					int x = IRect.GetX(rectData);
					int y = IRect.GetY(rectData);
					data.BlurAreas.add(new int[] {x, y, x + IRect.GetWidth(rectData), y + IRect.GetHeight(rectData)});
				}
				else if (child instanceof ITab tab)
				{
					TabData tabData = (TabData)tab.GetData();
					int x = ITab.GetX(tabData);
					int y = ITab.GetY(tabData);
					data.BlurAreas.add(new int[] {x, y, x + ITab.GetWidth(tabData), y + ITab.GetHeight(tabData)});
				}
			}
		}
	}

	/**
	 * Pulls each widget's value back from the config by its type, syncing list entries one by one,
	 * and then rebuilds both previews with no life animation or death frame.
	 */
	public static void SynchWidgets(SoundVisualizerConfigScreenData data)
	{
		for (IConfigScreenChild child : data.Children)
		{
			if (child instanceof IConfigsList list)
			{
				ConfigsListData listData = (ConfigsListData)list.GetData();
				for (IConfigScreenListEntry listEntry : listData.AllEntries)
				{
					IConfigsListEntry.SynchValue((ConfigsListEntryData)listEntry.GetData());
				}
				continue;
			}
			else if (child instanceof IConfigButton)
			{
				IConfigButton.SynchValue((ConfigButtonData)child.GetData());
				continue;
			}
			else if (child instanceof IConfigSliderButton)
			{
				IConfigSliderButton.SynchValue((ConfigSliderButtonData)child.GetData());
				continue;
			}
			else if (child instanceof IConfigEditBox)
			{
				IConfigEditBox.SynchValue((ConfigEditBoxData)child.GetData());
			}
		}
		UpdateConfigScreenDSI(false, false, data);
		UpdateConfigScreenSubtitle(false, false, data);
	}

	/**
	 * Starts from Integer 0, which is returned unchanged when the category is neither DSI nor
	 * subtitle. Per-sound lookups use the first selected sound, or a null sound with the current
	 * source when nothing is selected.
	 */
	public static Object GetButtonsValue(VisibilityCategory category, int configID, SoundVisualizerConfigScreenData data)
	{
		Object value = Integer.valueOf(0);
		String source = AbstractConfig.GetSources()[data.Source];
		String soundLocation = null;
		SoundsSelectableListData soundsListData = (SoundsSelectableListData)(data.SoundsList.GetData());
		if (soundsListData.Selected.size() > 0)
		{
			soundLocation = ((SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).Sound;
		}

		if (category.IsDSI())
		{
			if (category.IsGlobal())
			{
				AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(configID, true);
				value = AbstractConfig.GetDirectionalSoundIndicatorGlobalConfigValue(config);
			}
			else
			{
				AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(configID, false);
				value = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(soundLocation, source, config);
			}
		}
		else if (category.IsSubtitle())
		{
			if (category.IsGlobal())
			{
				AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(configID, true);
				value = AbstractConfig.GetSubtitleGlobalConfigValue(config);
			}
			else
			{
				AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(configID, false);
				value = AbstractConfig.GetSubtitleConfigValue(soundLocation, source, config);
			}
		}

		return value;
	}

	/**
	 * The global path runs only for an Integer value; any other type is stored per sound or per
	 * source. Every selected entry is marked configured, registered once as individually
	 * configured, and written. After the write, the matching preview is rebuilt with flags taken
	 * from the config, and CheckWarnings runs last.
	 */
	public static void SetButtonsValue(VisibilityCategory category, int configID, Object newValue, SoundVisualizerConfigScreenData data)
	{
		String source = AbstractConfig.GetSources()[data.Source];
		SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();

		if (category.IsDSI())
		{
			AbstractConfig.DirectionalSoundIndicatorConfig config;
			if (category.IsGlobal() && newValue instanceof Integer newIntValue)
			{
				config = AbstractConfig.GetDirectionalSoundIndicatorConfig(configID, true);
				AbstractConfig.SetDirectionalSoundIndicatorGlobalConfigNewValue(config, newIntValue);
			}
			else
			{
				config = AbstractConfig.GetDirectionalSoundIndicatorConfig(configID, false);
				if (soundsListData.Selected.size() > 0)
				{
					for (ISoundsSelectableListEntry entry : soundsListData.Selected)
					{
						SoundsSelectableListEntryData soundsListEntryData = (SoundsSelectableListEntryData)entry.GetData();
						ISoundsSelectableListEntry.SetConfigured(true, soundsListEntryData);
						// The registry is checked by sound name alone, not by source, and the
						// array is rebuilt into a list for each selected entry.
						if (!Arrays.stream(AbstractConfig.GetIndividuallyConfiguredSounds()).map((sounds) -> (String)sounds).collect(Collectors.toList()).contains(soundsListEntryData.Sound))
						{
							AbstractConfig.AddIndividuallyConfiguredSound(source, soundsListEntryData.Sound);
						}
						AbstractConfig.SetDirectionalSoundIndicatorConfigNewValue(soundsListEntryData.Sound, source, config, newValue);
					}
				}
				else { AbstractConfig.SetDirectionalSoundIndicatorConfigNewValue(null, source, config, newValue); }
			}
			UpdateConfigScreenDSI(config.IsLifeTime(), config.IsMaxDistancePercent(), data);
		}
		else if (category.IsSubtitle())
		{
			AbstractConfig.SubtitleConfig config;
			if (category.IsGlobal() && newValue instanceof Integer newIntValue)
			{
				config = AbstractConfig.GetSubtitleConfig(configID, true);
				AbstractConfig.SetSubtitleGlobalConfigNewValue(config, newIntValue);
			}
			else
			{
				config = AbstractConfig.GetSubtitleConfig(configID, false);
				if (soundsListData.Selected.size() > 0)
				{
					for (ISoundsSelectableListEntry entry : soundsListData.Selected)
					{
						SoundsSelectableListEntryData soundsListEntryData = (SoundsSelectableListEntryData)entry.GetData();
						ISoundsSelectableListEntry.SetConfigured(true, soundsListEntryData);
						if (!Arrays.stream(AbstractConfig.GetIndividuallyConfiguredSounds()).map((sounds) -> (String)sounds).collect(Collectors.toList()).contains(soundsListEntryData.Sound))
						{
							AbstractConfig.AddIndividuallyConfiguredSound(source, soundsListEntryData.Sound);
						}
						AbstractConfig.SetSubtitleConfigNewValue(soundsListEntryData.Sound, source, config, newValue);
					}
				}
				else { AbstractConfig.SetSubtitleConfigNewValue(null, source, config, newValue); }
			}
			UpdateConfigScreenSubtitle(config.IsLifeTime(), config.IsFinal(), data);
		}
		CheckWarnings(data);
	}

	/**
	 * Selects only the tab whose category matches. Every visible category that is not
	 * tab-switch-ignorable is swapped out for the new one, and then visibility and the button
	 * states are refreshed in that order, so they see the new category set.
	 */
	public static void SwitchTab(VisibilityCategory category, SoundVisualizerConfigScreenData data)
	{
		for (IConfigScreenChild child : data.Children)
		{
			if (child instanceof ITab tab)
			{
				TabData tabData = (TabData)tab.GetData();
				if (tabData.Category == category)
				{
					tabData.Selected = true;
					continue;
				}
				tabData.Selected = false;
			}
		}
		ArrayList<VisibilityCategory> removeableCategories = new ArrayList<>();
		for (VisibilityCategory checkableCategory : data.CurrentVisibleCategories)
		{
			if (!checkableCategory.IsTabSwitchIgnorable()) { removeableCategories.add(checkableCategory); }
		}
		// Removal happens after the loop because removing inside the for-each over the same list
		// would throw a ConcurrentModificationException.
		data.CurrentVisibleCategories.removeAll(removeableCategories);
		data.CurrentVisibleCategories.add(category);
		UpdateWidgetsVisibility(data);
		UpdateListButtonsState(data);
		UpdateSoundsListButtonState(data);
	}

	/**
	 * Select is called with null before the index moves, and SynchWidgets then reloads every
	 * widget and preview for the new source.
	 */
	public static void SwitchSource(int steps, SoundVisualizerConfigScreenData data)
	{
		ISoundsSelectableList.Select(null, (SoundsSelectableListData)(data.SoundsList.GetData()));
		int sourcesAmount = AbstractConfig.GetSources().length;
		// Wrap the index around so it stays within the range of sources
		int source = (data.Source + steps) % sourcesAmount;
		// Java's % keeps the sign of the dividend, so a negative remainder is lifted here.
		// Example: with 5 sources, Source 0 and steps -1 give -1, which becomes 4; steps -12 give
		// -2, which becomes 3.
		while (source < 0) { source += sourcesAmount; }
		data.Source = source;
		SynchWidgets(data);
	}

}
