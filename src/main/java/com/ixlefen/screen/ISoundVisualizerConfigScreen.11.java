package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModTexture;

import java.util.ArrayList;

public interface ISoundVisualizerConfigScreen
{
	/**
	 * Per-list state for a configs list. HeadlineText and HeadlineTextWidth start empty and 0, and
	 * UpdateHeadlineTextData starts true, which marks them as not yet derived from
	 * HeadlineTextKey.
	 */
	class ConfigsListData extends ConfigScreenListData
	{
		public String HeadlineTextKey = "";
		public String HeadlineText = "";
		public int HeadlineTextWidth = 0;
		public boolean UpdateHeadlineTextData = true;
		/**
		 * Opaque white as ARGB, the same value Init uses for defaultTextColor.
		 */
		public int TextColor = 0xFFFFFFFF;

		public ConfigsListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, instance, visibilityCategory);
		}
	}

	/**
	 * Per-row state for the sounds list. Sound is the id that the ignorability button checks with
	 * AbstractConfig.ContainsInIgnorableSounds.
	 */
	class SoundsSelectableListEntryData extends ConfigScreenListEntryData
	{
		public String SubtitleText = "";
		public String Sound = "";
		public boolean IsSoundIgnorable = false;
		public boolean Favorite = false;
		public boolean Configured = false;

		public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList base, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, base, instance, visibilityCategory);
		}
	}

	/**
	 * State for a background rectangle. Init fills StreamlinedTabs, StreamlinedTabsCorners and
	 * ListWindowCorners only after the related widgets have their bounds set.
	 */
	class RectData extends ConfigScreenChildData
	{
		public int Direction = 0;

		/**
		 * Parallel to StreamlinedTabsCorners: entry i of that list holds the bounds of tab i here.
		 * Keep both lists the same length and add to them in the same order.
		 */
		public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
		/**
		 * Each entry is { left, top, right, bottom }, copied from the tab's data at the moment it
		 * is added. It does not follow the tab if the tab is moved later.
		 */
		public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();

		public boolean ListWindow = false;
		/**
		 * Same { left, top, right, bottom } layout as the tab corners. Init always sets it
		 * together with ListWindow = true.
		 */
		public int[] ListWindowCorners = { 0, 0, 0, 0 };

		public RectData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, instance, visibilityCategory);
		}
	}

	/**
	 * Per-tab state. Text and TextWidth are derived from TextKey and flagged stale through
	 * UpdateTextData, which starts true.
	 */
	class TabData extends ConfigScreenChildData
	{
		public String TextKey = "";
		public String Text = "";
		public int TextWidth = 0;
		public boolean UpdateTextData = true;
		public int TextColor = 0xFFFFFFFF;
		public boolean Selected = false;

		public TabData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, instance, visibilityCategory);
		}
	}

	/**
	 * State shared by cycling config buttons and icon buttons. Init always supplies OnPress and
	 * OnRender, even as empty lambdas, so the null defaults only last until construction finishes.
	 */
	class ConfigButtonData extends ConfigScreenWidgetData
	{
		public String TextKey = "";
		public String Text = "";
		public int TextWidth = 0;
		public boolean UpdateTextData = true;
		public String ValueText = "";
		public int ValueTextWidth = 0;
		public boolean UpdateValueTextData = true;
		public int TextColor = 0xFFFFFFFF;
		/**
		 * Number of states. Init passes GetMaxValue() + 1 for config-backed buttons and 0 for
		 * plain action buttons.
		 */
		public int Values = 0;
		public int Value = 0;
		public IConfigButton.IOnPress OnPress = null;
		public IConfigButton.IOnRender OnRender = null;

		public ConfigButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, instance, visibilityCategory);
		}
	}

	/**
	 * Builds every widget of the config screen for the current Width and Height. The layout has a
	 * left area from 0 to rectsWidth for the config lists and a right area of the same width for
	 * the sounds list. A 101 px bottom panel holds rows of 20 px controls with 5 px outer margins
	 * and 3 px gaps. The screen is closed instead when it is smaller than the minimum size.
	 */
	static void Init(SoundVisualizerConfigScreenData data)
	{
		// The layout needs at least this much room; otherwise the screen is closed
		if (data.Height < 136 || data.Width < 276)
		{
			OnClose(data);

			return;
		}

		// Side widgets are appended by AddLeftSideWidget and AddRightSideWidget below. Clearing
		// them first means a repeated Init registers each side button only once.
		data.LeftSideWidgets.clear();
		data.RightSideWidgets.clear();

		// These widths are read once per Init, and every offset below is derived from them. A size
		// change only takes effect when Init runs again.
		int mainButtonsWidth = GetMainButtonsWidth(data);
		int rectsWidth = GetRectsWidth(data);
		int tabsWidth = GetTabsWidth(data);

		// The 16 is two 5 px margins plus two 3 px gaps. The expression is already integer
		// division, so it rounds down before Math.floor sees it. For Width 300: 284 / 3 = 94.
		int threeButtonsWidth = (int)Math.floor((data.Width - 16) / 3);
		// The centre column takes whatever the integer division left over, so the row always ends
		// exactly at Width - 5. For Width 300: 300 - 188 - 16 = 96.
		int centerButtonsWidth = data.Width - threeButtonsWidth * 2 - 16;

		// The 19 is two 5 px margins plus three 3 px gaps. For Width 300: 281 / 4 = 70.
		int fourButtonsWidth = (int)Math.floor((data.Width - 19) / 4);

		// The colour row is laid out as: a mainButtonsWidth slider, three colour sliders, then the
		// tool buttons over the Done column. The 22 is two 5 px margins plus four 3 px gaps. With
		// Width 300 and mainButtonsWidth 60: 158 / 3 = 52.
		int colorButtonsWidth = (int)Math.floor((data.Width - mainButtonsWidth * 2 - 22) / 3);
		// The middle colour slider absorbs the rounding remainder. In the same example it is 158 -
		// 104 = 54.
		int colorCenterButtonWidth = data.Width - mainButtonsWidth * 2 - colorButtonsWidth * 2 - 22;

		// The 12 is the four 3 px gaps between five tool buttons. Any remainder is left unused at
		// the right end rather than spread out. With mainButtonsWidth 60: 48 / 5 = 9, and the row
		// ends 3 px short of the Done button's right edge.
		int toolButtonsWidth = (int)Math.floor((mainButtonsWidth - 12) / 5);
		// This matches the Done button's left edge, so the tool row sits directly above Done and
		// has the same span.
		int toolButtonsRowFirstOffset = data.Width - mainButtonsWidth - 5;

		// Each column starts 3 px after the previous one ends. For Width 300 the starts are 5, 102
		// and 201, and the last column ends at 295, which is Width - 5.
		int[] threeButtonsRowOffset = { 5, threeButtonsWidth + 8, threeButtonsWidth + centerButtonsWidth + 11 };
		// The two right columns are measured from the right edge, so the rounding remainder ends
		// up in the middle gap rather than in a width. For Width 300 the starts are 5, 78, 152 and
		// 225, and the gaps are 3, 4 and 3.
		int[] fourButtonsRowOffset = { 5, fourButtonsWidth + 8, data.Width - fourButtonsWidth * 2 - 8, data.Width - fourButtonsWidth - 5 };
		// With Width 300 and mainButtonsWidth 60 the starts are 5, 68, 123 and 180. The last
		// slider ends at 232, which is Width - mainButtonsWidth - 8, 3 px before the tool row.
		int[] colorButtonsRowOffset = { 5, mainButtonsWidth + 8, mainButtonsWidth + colorButtonsWidth + 11, mainButtonsWidth + colorButtonsWidth + colorCenterButtonWidth + 14 };
		// Each button starts toolButtonsWidth + 3 after the previous one. With the example above
		// the starts are 235, 247, 259, 271 and 283.
		int[] toolButtonsRowOffset = { toolButtonsRowFirstOffset, toolButtonsRowFirstOffset + toolButtonsWidth + 3, toolButtonsRowFirstOffset + toolButtonsWidth * 2 + 6, toolButtonsRowFirstOffset + toolButtonsWidth * 3 + 9, toolButtonsRowFirstOffset + toolButtonsWidth * 4 + 12 };
		// These are Y positions, not X. The first panel row starts 5 px below the panel top at
		// Height - 101, and rows are 20 px tall with 3 px gaps. The last pair is 25 px apart.
		// Index 4 (Height - 5) is the bottom edge of the last row and is used only as a corner
		// value, never as a widget position.
		int[] columnsOffset = { data.Height - 96, data.Height - 73, data.Height - 50, data.Height - 25, data.Height - 5 };

		// Opaque white ARGB. It is replaced by red, green and blue tinted values only on the
		// colour sliders.
		int defaultTextColor = 0xFFFFFFFF;

		//-----------------------------------------Eternal-----------------------------------------
		VisibilityCategory visibilityCategory = VisibilityCategory.Eternal;

		// The bottom panel spans the full width and its top edge is at Height - 101. All Eternal
		// buttons and both tab groups of sliders sit inside it.
		IRect newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 0).SetBase(0, data.Height - 101, data.Width, 101);
		data.Instance.AddRenderableChild(newRect);
		RectData newRectData = (RectData)newRect.GetData();

		// The list window is the bottom row between Cancel and Done. The two 20 px source switch
		// buttons fill its ends.
		newRectData.ListWindow = true;
		// Cancel ends at mainButtonsWidth + 5 and Done starts at Width - mainButtonsWidth - 5, so
		// both horizontal corners leave a 3 px gap. The vertical span is the last row, from Height
		// - 25 to Height - 5.
		newRectData.ListWindowCorners = new int[] { mainButtonsWidth + 8, columnsOffset[3], data.Width - mainButtonsWidth - 8, columnsOffset[4] };

		// The tab is 18 px tall at Height - 119, so its bottom edge lands exactly on the panel top
		// at Height - 101. X = rectsWidth + 1 puts it 1 px right of the left area.
		ITab newTab = (ITab)CreateTab(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_directional_sound_indicator_configs_tab").SetBase(rectsWidth + 1, data.Height - 119, tabsWidth, 18);
		data.Instance.AddRenderableChild(newTab);
		TabData newTabData = (TabData)newTab.GetData();

		// Tabs are registered with the panel after SetBase, because their corners are read from
		// the tab data. Reordering these steps would store the pre-SetBase bounds.
		newRectData.StreamlinedTabs.add(newTab);
		newRectData.StreamlinedTabsCorners.add(new int[] { newTabData.X, newTabData.Y, newTabData.X + newTabData.Width, newTabData.Y + newTabData.Height });

		// Mirror of the first tab: it ends 1 px left of the sounds list area, which starts at
		// Width - rectsWidth.
		newTab = (ITab)CreateTab(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_subtitle_configs_tab").SetBase(data.Width - rectsWidth - tabsWidth - 1, data.Height - 119, tabsWidth, 18);
		data.Instance.AddRenderableChild(newTab);
		newTabData = (TabData)newTab.GetData();

		newRectData.StreamlinedTabs.add(newTab);
		newRectData.StreamlinedTabsCorners.add(new int[] { newTabData.X, newTabData.Y, newTabData.X + newTabData.Width, newTabData.Y + newTabData.Height });

		visibilityCategory = VisibilityCategory.Eternal;
		// Cancel rolls the config values back before closing. Done below closes without a
		// rollback, so its edits are kept.
		IConfigButton newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "gui.cancel", null, 0, button ->
		{
			AbstractConfig.RollbackValues();
			OnClose(data);
		}, (button, guiGraphics) ->
		{ }).SetBase(5, columnsOffset[3], mainButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_cancel_tooltip", newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "gui.done", null, 0, button ->
		{
			OnClose(data);
		}, (button, guiGraphics) ->
		{ }).SetBase(data.Width - mainButtonsWidth - 5, columnsOffset[3], mainButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_done_tooltip", newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		// Holding Shift moves by 3 sources instead of 1. The right switch does the same with
		// positive steps.
		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_left_source_switch_message", null, 0, button ->
		{
			if (data.HasShiftDown)
			{
				SwitchSource(-3, data);
			}
			else
			{
				SwitchSource(-1, data);
			}
		}, (button, guiGraphics) ->
		{ }).SetBase(mainButtonsWidth + 8, columnsOffset[3], 20, 20);
		// The tooltip is given as a lambda, so the translation and the bound key name are looked
		// up when it is requested, not fixed at Init. A rebound key therefore shows its current
		// name.
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_left_source_switch_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.LeftSourceSwitch));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_right_source_switch_message", null, 0, button ->
		{
			if (data.HasShiftDown)
			{
				SwitchSource(3, data);
			}
			else
			{
				SwitchSource(1, data);
			}
		}, (button, guiGraphics) ->
		{ }).SetBase(data.Width - mainButtonsWidth - 28, columnsOffset[3], 20, 20);
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_right_source_switch_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.RightSourceSwitch));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		visibilityCategory = VisibilityCategory.Eternal;
		// The first of five tool buttons on row 2 above Done. All of them have an empty message
		// key and draw only a centred icon.
		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "", null, 0, button ->
		{
			SwitchIgnorability(data);
		}, (button, guiGraphics) ->
		{
			// The render options changed here are put back by SetDefaultRenderOptions at the end
			// of this lambda. Keep each call paired with the reset so later widgets draw with the
			// defaults.
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();
			// If any sound is selected, the icon reflects the first selected sound only, even when
			// several are selected. Otherwise it reflects the current source. data.Source must be
			// a valid index into GetSources().
			ModTexture texture = soundsListData.Selected.size() > 0 ? (AbstractConfig.ContainsInIgnorableSounds(((SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).Sound) ? ModTexture.IgnorabilitySwitchButtonIgnoreIcon : ModTexture.IgnorabilitySwitchButtonNotIgnoreIcon) : (AbstractConfig.ContainsInIgnorableSources(AbstractConfig.GetSources()[data.Source]) ? ModTexture.IgnorabilitySwitchButtonIgnoreIcon : ModTexture.IgnorabilitySwitchButtonNotIgnoreIcon);
			// The icon is centred with integer division. A 20 px button and a 16 px texture give
			// an offset of 2. A texture wider than the button gives a negative offset, and the
			// icon overhangs both edges.
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());

			AbstractModRender.SetDefaultRenderOptions();
		}).SetBase(toolButtonsRowOffset[0], columnsOffset[2], toolButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_ignorability_switch_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.SourceIgnorabilitySwitch));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		// false copies every config value. The colour variant below passes true, matching the
		// AllConfigsCopy and AllColorConfigsCopy key mappings.
		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "", null, 0, button ->
		{
			CopyConfigsValues(false, data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.CopyButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());

			AbstractModRender.SetDefaultRenderOptions();
		}).SetBase(toolButtonsRowOffset[1], columnsOffset[2], toolButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_copy_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllConfigsCopy));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "", null, 0, button ->
		{
			CopyConfigsValues(true, data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.CopyColorButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());

			AbstractModRender.SetDefaultRenderOptions();
		}).SetBase(toolButtonsRowOffset[2], columnsOffset[2], toolButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_color_copy_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllColorConfigsCopy));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		// Paste uses the same flag meaning as copy: false for all configs, true for colour configs
		// only.
		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "", null, 0, button ->
		{
			PasteConfigsValues(false, data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.PasteButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());

			AbstractModRender.SetDefaultRenderOptions();
		}).SetBase(toolButtonsRowOffset[3], columnsOffset[2], toolButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_paste_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllConfigsPaste));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "", null, 0, button ->
		{
			PasteConfigsValues(true, data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.PasteColorButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());

			AbstractModRender.SetDefaultRenderOptions();
		}).SetBase(toolButtonsRowOffset[4], columnsOffset[2], toolButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_color_paste_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.AllColorConfigsPaste));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

		//-----------------------------------------SoundsList-----------------------------------------
		visibilityCategory = VisibilityCategory.SoundsList;
		// The sounds list area is the right column, above the bottom panel.
		newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 3).SetBase(data.Width - rectsWidth, 0, rectsWidth, data.Height - 101);
		data.Instance.AddRenderableChild(newRect);

		// The list is inset 5 px on every side of its rectangle. Height - 111 is the rectangle
		// height Height - 101 minus the two 10 px of inset.
		data.SoundsList.SetBase(data.Width - rectsWidth + 5, 5, rectsWidth - 10, data.Height - 111);
		data.Instance.AddRenderableChild(data.SoundsList);

		newRectData = (RectData)newRect.GetData();
		SoundsSelectableListData newSoundsSelectableListData = (SoundsSelectableListData)data.SoundsList.GetData();

		newRectData.ListWindow = true;
		// The corners are read from the list after SetBase, so this must stay after line 314. They
		// extend 2 px above and below the list, and the same pattern repeats for every configs
		// list.
		newRectData.ListWindowCorners = new int[] { IConfigScreenList.GetLeft(newSoundsSelectableListData), IConfigScreenList.GetTop(newSoundsSelectableListData) - 2, IConfigScreenList.GetRight(newSoundsSelectableListData), IConfigScreenList.GetBottom(newSoundsSelectableListData) + 2 };

		//-----------------------------------------ConfigListsSides-----------------------------------------
		IConfigButton newButton = (IConfigButton)CreateConfigButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "", null, 0, button ->
		{
			SoundVisualizerConfigScreenData screenData = button.GetData().Screen.GetData();

			// The flag is set on the screen data before the switch changes which widgets are
			// visible under the cursor.
			screenData.InterruptMouseClick = true;

			VisibilityCategory currentVisibilityCategory = VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs;

			// Order matters: first the category changes, then visibility is recomputed from it,
			// then the side widgets are repositioned for the new set.
			SwitchVisibilityCategory(currentVisibilityCategory, screenData);
			UpdateWidgetsVisibility(data);
			UpdateSideWidgetsBase(data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.GlobalConfigsListButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		}).SetBase(0, 0, 20, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_dsi_global_configs_list_tooltip", newButton.GetData());
		data.Instance.AddRenderableChild(newButton);

		AddLeftSideWidget(newButton, VisibilityCategory.DirectionalSoundIndicatorConfigs, data);

		newButton = (IConfigButton)CreateConfigButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "", null, 0, button ->
		{
			SoundVisualizerConfigScreenData screenData = button.GetData().Screen.GetData();

			screenData.InterruptMouseClick = true;

			VisibilityCategory currentVisibilityCategory = VisibilityCategory.DirectionalSoundIndicatorExtraConfigs;

			SwitchVisibilityCategory(currentVisibilityCategory, screenData);
			UpdateWidgetsVisibility(data);
			UpdateSideWidgetsBase(data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.ExtraConfigsListButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		}).SetBase(0, 0, 20, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_dsi_extra_configs_list_tooltip", newButton.GetData());
		data.Instance.AddRenderableChild(newButton);

		AddLeftSideWidget(newButton, VisibilityCategory.DirectionalSoundIndicatorConfigs, data);

		newButton = (IConfigButton)CreateConfigButton(data.Instance, VisibilityCategory.SubtitleConfigs, "", null, 0, button ->
		{
			SoundVisualizerConfigScreenData screenData = button.GetData().Screen.GetData();

			screenData.InterruptMouseClick = true;

			VisibilityCategory currentVisibilityCategory = VisibilityCategory.SubtitleGlobalConfigs;

			SwitchVisibilityCategory(currentVisibilityCategory, screenData);
			UpdateWidgetsVisibility(data);
			UpdateSideWidgetsBase(data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.GlobalConfigsListButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		}).SetBase(0, 0, 20, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_global_configs_list_tooltip", newButton.GetData());
		data.Instance.AddRenderableChild(newButton);

		AddLeftSideWidget(newButton, VisibilityCategory.SubtitleConfigs, data);

		newButton = (IConfigButton)CreateConfigButton(data.Instance, VisibilityCategory.SubtitleConfigs, "", null, 0, button ->
		{
			SoundVisualizerConfigScreenData screenData = button.GetData().Screen.GetData();

			screenData.InterruptMouseClick = true;

			VisibilityCategory currentVisibilityCategory = VisibilityCategory.SubtitleExtraConfigs;

			SwitchVisibilityCategory(currentVisibilityCategory, screenData);
			UpdateWidgetsVisibility(data);
			UpdateSideWidgetsBase(data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.ExtraConfigsListButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		}).SetBase(0, 0, 20, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_extra_configs_list_tooltip", newButton.GetData());
		data.Instance.AddRenderableChild(newButton);

		AddLeftSideWidget(newButton, VisibilityCategory.SubtitleConfigs, data);

		// This button is Eternal and registered on the right side under SoundsList, unlike the
		// four list buttons above, which belong to one tab each.
		newButton = (IConfigButton)CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", null, 0, button ->
		{
			SoundVisualizerConfigScreenData screenData = button.GetData().Screen.GetData();

			screenData.InterruptMouseClick = true;

			// The sounds list selection is reset with a null entry before the list category is
			// shown.
			ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());

			VisibilityCategory currentVisibilityCategory = VisibilityCategory.SoundsList;

			SwitchVisibilityCategory(currentVisibilityCategory, screenData);
			UpdateWidgetsVisibility(data);
			UpdateSideWidgetsBase(data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			ModTexture texture = ModTexture.SoundsListButtonIcon;
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		}).SetBase(0, 0, 20, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_sounds_list_tooltip", newButton.GetData());
		data.Instance.AddRenderableChild(newButton);

		AddRightSideWidget(newButton, VisibilityCategory.SoundsList, data);

		//-----------------------------------------DirectionalSoundIndicatorGlobalConfigs-----------------------------------------
		visibilityCategory = VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs;
		// All four config lists share this left rectangle and bounds. Only their visibility
		// category tells them apart.
		newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
		data.Instance.AddRenderableChild(newRect);

		// The 5 px inset and Height - 111 height match the sounds list, so both columns line up.
		IConfigsList newConfigsList = (IConfigsList)CreateConfigsList(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_list_dsi_global_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
		data.Instance.AddRenderableChild(newConfigsList);

		newRectData = (RectData)newRect.GetData();
		ConfigsListData newConfigsListData = (ConfigsListData)newConfigsList.GetData();

		newRectData.ListWindow = true;
		newRectData.ListWindowCorners = new int[] { IConfigScreenList.GetLeft(newConfigsListData), IConfigScreenList.GetTop(newConfigsListData) - 2, IConfigScreenList.GetRight(newConfigsListData), IConfigScreenList.GetBottom(newConfigsListData) + 2 };

		// Splitters and widgets are added in call order, so this sequence is the order the list
		// holds them.
		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_dsi_global_configs_location_category_splitter", newConfigsListData);

		AbstractConfig.DirectionalSoundIndicatorConfig dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.HorizontalLocationPercent;
		// The float argument varies by setting: 0.1F for the location and offset percents, 0.05F
		// for times and distances, and 1.0F everywhere else.
		IConfigSliderButton newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_horizontal_location_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 0.1F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_horizontal_location_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.VerticalLocationPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_vertical_location_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 0.1F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_vertical_location_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_dsi_global_configs_rotation_category_splitter", newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.DynamicRotation;
		// The number of states is GetMaxValue() + 1, so the value cycles through 0 to
		// GetMaxValue() inclusive. A maximum of 1 gives two states.
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_dsi_dynamic_rotation_message", new AbstractConfig.ConfigVariable(dsiConfig), dsiConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer_config_screens_button_dsi_dynamic_rotation_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		//-----------------------------------------DirectionalSoundIndicatorExtraConfigs-----------------------------------------
		visibilityCategory = VisibilityCategory.DirectionalSoundIndicatorExtraConfigs;
		newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
		data.Instance.AddRenderableChild(newRect);

		newConfigsList = (IConfigsList)CreateConfigsList(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_list_dsi_extra_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
		data.Instance.AddRenderableChild(newConfigsList);

		newRectData = (RectData)newRect.GetData();
		newConfigsListData = (ConfigsListData)newConfigsList.GetData();

		newRectData.ListWindow = true;
		newRectData.ListWindowCorners = new int[] { IConfigScreenList.GetLeft(newConfigsListData), IConfigScreenList.GetTop(newConfigsListData) - 2, IConfigScreenList.GetRight(newConfigsListData), IConfigScreenList.GetBottom(newConfigsListData) + 2 };

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_dsi_extra_configs_fading_category_splitter", newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.RadialFading;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_radial_fading_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_radial_fading_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ConicFading;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_conic_fading_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_conic_fading_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_dsi_extra_configs_edge_category_splitter", newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.EdgeDirection;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_dsi_edge_direction_message", new AbstractConfig.ConfigVariable(dsiConfig), dsiConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_dsi_edge_direction_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.EdgeThinkness;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_edge_thickness_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_edge_thickness_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.EdgeOpacity;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_edge_opacity_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_edge_opacity_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_dsi_extra_configs_icon_category_splitter", newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.IconOffsetAlongRadius;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_icon_offset_along_radius_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_icon_offset_along_radius_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.IconRotating;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_dsi_icon_rotating_message", new AbstractConfig.ConfigVariable(dsiConfig), dsiConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer_config_screens_button_dsi_icon_rotating_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.IconScale;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_icon_scale_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_icon_scale_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.IconTintPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_icon_tint_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_icon_tint_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.IconOpacity;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_icon_opacity_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_icon_opacity_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.IconFinalOpacity;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_icon_final_opacity_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_icon_final_opacity_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.IconTexturePath;
		// The folder "dsi_icons/" is passed here and again into the tooltip text. Keep the two
		// strings identical so the hint names the folder actually searched.
		IModTextureSelectingWindow newTextureSelectingWindow = CreateModTextureSelectingWindow(data.Instance, visibilityCategory, "dsi_icons/", "screen.sound_visualizer.config_screens_texture_selecting_window_icon_texture_path_search_box_hint", () ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_texture_selecting_window_icon_texture_path_search_box_tooltip"), "sound_visualizer", "dsi_icons/");
		}, dsiConfig.GetMaxValue(), new AbstractConfig.ConfigVariable(dsiConfig));
		IConfigsList.AddWidget(newTextureSelectingWindow, newConfigsListData);

		//-----------------------------------------SubtitleGlobalConfigs-----------------------------------------
		visibilityCategory = VisibilityCategory.SubtitleGlobalConfigs;
		newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
		data.Instance.AddRenderableChild(newRect);

		newConfigsList = (IConfigsList)CreateConfigsList(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_list_subtitle_global_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
		data.Instance.AddRenderableChild(newConfigsList);

		newRectData = (RectData)newRect.GetData();
		newConfigsListData = (ConfigsListData)newConfigsList.GetData();

		newRectData.ListWindow = true;
		newRectData.ListWindowCorners = new int[] { IConfigScreenList.GetLeft(newConfigsListData), IConfigScreenList.GetTop(newConfigsListData) - 2, IConfigScreenList.GetRight(newConfigsListData), IConfigScreenList.GetBottom(newConfigsListData) + 2 };

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_global_configs_location_category_splitter", newConfigsListData);

		AbstractConfig.SubtitleConfig subtitleConfig = AbstractConfig.SubtitleConfig.HorizontalAnchor;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_horizontal_anchor_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_horizontal_anchor_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.VerticalAnchor;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_vertical_anchor_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_vertical_anchor_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.HorizontalOffsetPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_horizontal_offset_percent_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 0.1F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_horizontal_offset_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.VerticalOffsetPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_vertical_offset_percent_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 0.1F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_vertical_offset_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_global_configs_other_category_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.PriorityOrder;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_priority_order_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_priority_order_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.Scale;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_scale_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		//-----------------------------------------SubtitleExtraConfigs-----------------------------------------
		visibilityCategory = VisibilityCategory.SubtitleExtraConfigs;
		newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
		data.Instance.AddRenderableChild(newRect);

		newConfigsList = (IConfigsList)CreateConfigsList(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_list_subtitle_extra_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
		data.Instance.AddRenderableChild(newConfigsList);

		newRectData = (RectData)newRect.GetData();
		newConfigsListData = (ConfigsListData)newConfigsList.GetData();

		newRectData.ListWindow = true;
		newRectData.ListWindowCorners = new int[] { IConfigScreenList.GetLeft(newConfigsListData), IConfigScreenList.GetTop(newConfigsListData) - 2, IConfigScreenList.GetRight(newConfigsListData), IConfigScreenList.GetBottom(newConfigsListData) + 2 };

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_extra_configs_details_category_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.ShowDirectionArrows;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_show_direction_arrows_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_show_direction_arrows_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.ShowTextShadow;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_show_text_shadow_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_show_text_shadow_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_extra_configs_padding_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.LeftPadding;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_left_padding_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_left_padding_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.RightPadding;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_right_padding_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_right_padding_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.TopPadding;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_top_padding_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_top_padding_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.BottomPadding;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_bottom_padding_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_bottom_padding_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_extra_configs_text_category_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.TextReplace;
		IConfigEditBox newEditBox = CreateConfigEditBox(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_edit_box_subtitle_text_replace_hint", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue(), null, null);
		IConfigsList.AddWidget(newEditBox, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.Prefix;
		newEditBox = CreateConfigEditBox(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_edit_box_subtitle_prefix_hint", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue(), null, null);
		IConfigsList.AddWidget(newEditBox, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.Suffix;
		newEditBox = CreateConfigEditBox(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_edit_box_subtitle_suffix_hint", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue(), null, null);
		IConfigsList.AddWidget(newEditBox, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.AffixesSaturationPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_saturation_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_saturation_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.AffixesBrightnessPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_brightness_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_affixes_brightness_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_extra_configs_id_category_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.ReplaceTextWithID;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_replace_text_with_id_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_replace_text_with_id_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.AlwaysVisible;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_always_visible_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_always_visible_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_extra_configs_volume_category_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.ShowVolume;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_show_volume_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_show_volume_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.VolumeAnchor;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_volume_anchor_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_volume_anchor_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.VolumePrefix;
		newEditBox = CreateConfigEditBox(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_edit_box_subtitle_volume_prefix_hint", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue(), null, null);
		IConfigsList.AddWidget(newEditBox, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.VolumeSaturationPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_volume_saturation_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_volume_saturation_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.VolumeBrightnessPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_volume_brightness_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_volume_brightness_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_extra_configs_pitch_category_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.ShowPitch;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_show_pitch_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_show_pitch_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.PitchAnchor;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_pitch_anchor_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_pitch_anchor_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.PitchPrefix;
		newEditBox = CreateConfigEditBox(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_edit_box_subtitle_pitch_prefix_hint", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue(), null, null);
		IConfigsList.AddWidget(newEditBox, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.PitchSaturationPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_pitch_saturation_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_pitch_saturation_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.PitchBrightnessPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_pitch_brightness_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_pitch_brightness_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_subtitle_extra_configs_in_world_category_splitter", newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.ShowInWorld;
		newButton = CreateConfigButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_button_subtitle_show_in_world_message", new AbstractConfig.ConfigVariable(subtitleConfig), subtitleConfig.GetMaxValue() + 1, button -> {}, (button, graphics) -> {});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_show_in_world_tooltip", newButton.GetData());
		IConfigsList.AddWidget(newButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.InWorldScale;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_scale_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_scale_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOffsetY;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_offset_y_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_offset_y_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOpacityFadeMinDistance;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_min_distance_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_min_distance_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOpacityFadeMaxDistance;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_max_distance_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_max_distance_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.InWorldOpacityFadePercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_percent_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_opacity_fade_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		subtitleConfig = AbstractConfig.SubtitleConfig.InWorldRefreshDistance;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_refresh_distance_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_in_world_refresh_distance_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		//-----------------------------------------DirectionalSoundIndicatorConfigs-----------------------------------------
		visibilityCategory = VisibilityCategory.DirectionalSoundIndicatorConfigs;

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Radius;
		// The DirectionalSoundIndicatorConfigs sliders are placed directly in the bottom panel
		// with explicit bounds and are not added to a list. Rows 0 and 1 hold four sliders each,
		// and row 2 holds opacity followed by the colour channels.
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_radius_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[0], columnsOffset[0], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_radius_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Thickness;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_thickness_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[1], columnsOffset[0], fourButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Width;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_width_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[2], columnsOffset[0], fourButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.LifeTime;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_life_time_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 0.05F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[3], columnsOffset[0], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_life_time_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.FinalOpacity;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_final_opacity_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[0], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_final_opacity_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.OpacityMaxDistancePercent;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_opacity_max_distance_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[1], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_opacity_max_distance_percent_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.WidthMaxDistancePercent;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_width_max_distance_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[2], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_width_max_distance_percent_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.LifeTimeMaxDistancePercent;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_life_time_max_distance_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[3], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_life_time_max_distance_percent_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.Opacity;
		// The first slider of row 2 is mainButtonsWidth wide at X 5, directly above Cancel. The
		// colour sliders fill the space up to the tool buttons.
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_opacity_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[0], columnsOffset[2], mainButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ColorR;
		// The red, green and blue channel sliders get red, green and blue tinted label colours in
		// place of defaultTextColor.
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_color_r_message", new AbstractConfig.ConfigVariable(dsiConfig), 0xFFFF5555, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[1], columnsOffset[2], colorButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ColorG;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_color_g_message", new AbstractConfig.ConfigVariable(dsiConfig), 0xFF55FF55, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[2], columnsOffset[2], colorCenterButtonWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ColorB;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_color_b_message", new AbstractConfig.ConfigVariable(dsiConfig), 0xFF5555FF, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[3], columnsOffset[2], colorButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		//-----------------------------------------SubtitleConfigs-----------------------------------------
		visibilityCategory = VisibilityCategory.SubtitleConfigs;

		subtitleConfig = AbstractConfig.SubtitleConfig.BackgroundOpacity;
		// The subtitle sliders occupy the same rows, and partly the same cells, as the directional
		// sound indicator sliders. They are told apart only by visibility category. Row 0 here
		// uses the three-column layout instead of four.
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_background_opacity_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[0], columnsOffset[0], threeButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.TextOpacity;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_text_opacity_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[1], columnsOffset[0], centerButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.LifeTime;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_life_time_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 0.05F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(threeButtonsRowOffset[2], columnsOffset[0], threeButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_life_time_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.FinalBackgroundOpacity;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_background_opacity_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[0], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_background_opacity_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.FinalTextOpacity;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_opacity_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[1], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_opacity_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.FinalTextSaturationPercent;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_saturation_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[2], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_saturation_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.FinalTextBrightnessPercent;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_brightness_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(fourButtonsRowOffset[3], columnsOffset[1], fourButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_final_text_brightness_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.Priority;
		// Priority takes the same cell as the directional sound indicator Opacity slider, above
		// Cancel.
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_priority_message", new AbstractConfig.ConfigVariable(subtitleConfig), defaultTextColor, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[0], columnsOffset[2], mainButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_subtitle_priority_tooltip", newSliderButton.GetData());
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.TextColorR;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_text_color_r_message", new AbstractConfig.ConfigVariable(subtitleConfig), 0xFFFF5555, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[1], columnsOffset[2], colorButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.TextColorG;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_text_color_g_message", new AbstractConfig.ConfigVariable(subtitleConfig), 0xFF55FF55, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[2], columnsOffset[2], colorCenterButtonWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		subtitleConfig = AbstractConfig.SubtitleConfig.TextColorB;
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_subtitle_text_color_b_message", new AbstractConfig.ConfigVariable(subtitleConfig), 0xFF5555FF, 1.0F, subtitleConfig.GetMinValue(), subtitleConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[3], columnsOffset[2], colorButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		// All widgets exist at this point. Init always ends with the
		// DirectionalSoundIndicatorConfigs tab selected, whatever tab was active before.
		SwitchTab(VisibilityCategory.DirectionalSoundIndicatorConfigs, data);

		// This runs last, after the initial tab is chosen and every widget has been created.
		SynchWidgets(data);
	}

}
