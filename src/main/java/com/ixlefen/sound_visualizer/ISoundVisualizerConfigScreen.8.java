/*
 * Builds the config screen's shared toggle buttons and sounds list, and draws each frame of that
 * screen. BaseSetup creates four icon buttons whose presses add or remove visibility categories in
 * data.CurrentVisibleCategories, set InterruptMouseClick on the owning screen's data, and then
 * refresh button states and widget visibility. It also creates the sounds list. Render then uses
 * that list every frame, so BaseSetup has to run on the same data first. Each frame it blurs
 * listed areas, draws the indicator and subtitle previews, runs SuperRender, overlays the
 * top-priority visible warning, draws a footer naming the selected sound or the current source,
 * and finally draws the hovered tooltip.
 */
package com.ixlefen.sound_visualizer;
import java.util.Arrays;

public interface ISoundVisualizerConfigScreen {
	/**
	 * Per-row state for the sounds list; Render reads Sound from the first selected entry to build
	 * the footer text.
	 */
	public static class SoundsSelectableListEntryData extends ConfigScreenListEntryData {
		public String SubtitleText = "";
		public String Sound = "";
		public boolean IsSoundIgnorable = false;
		public boolean Favorite = false;
		public boolean Configured = false;

		public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen configScreen, IConfigScreenList instance, IConfigScreenChild child, VisibilityCategory visibilityCategory) {
			super(configScreen, instance, child, visibilityCategory);
		}
	}

	/**
	 * Holds a config button's label, value text, cached widths and press and render callbacks; the
	 * icon render lambdas in BaseSetup cast button data to this type to read X, Y, Width and
	 * Height.
	 */
	public static class ConfigButtonData extends ConfigScreenWidgetData {
		public String TextKey = "";
		public String Text = "";
		public int TextWidth = 0;
		public boolean UpdateTextData = true;
		public String ValueText = "";
		public int ValueTextWidth = 0;
		public boolean UpdateValueTextData = true;
		public int TextColor = -1;
		public int Values = 0;
		public int Value = 0;
		public IConfigButton.IOnPress OnPress = null;
		public IConfigButton.IOnRender OnRender = null;

		public ConfigButtonData(ISoundVisualizerConfigScreen instance, IConfigScreenChild child, VisibilityCategory visibilityCategory) {
			super(instance, child, visibilityCategory);
		}
	}

	static void BaseSetup(SoundVisualizerConfigScreenData data) {
		// Toggles the DSI global configs category: adds it if absent, otherwise removes it.
		data.DSIGlobalConfigsListButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "", -1, 0, (button) -> {
			if(!data.CurrentVisibleCategories.contains(VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs)) {
				data.CurrentVisibleCategories.add(VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs);
			}
        	else {
				data.CurrentVisibleCategories.remove(VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs);
			}

			var screenData = button.GetData().Screen.GetData();
			screenData.InterruptMouseClick = true;

			UpdateListButtonsState(screenData);
			UpdateWidgetsVisibility(data);
		}, (button, guiGraphics) -> {
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			var buttonData = (ConfigButtonData)button.GetData();
			var texture = ModTexture.GlobalConfigsListButtonIcon;

			// Centres the icon in the button; for example, a 20-pixel button and a 16-pixel
			// texture give an offset of (20 - 16) / 2 = 2, and integer division drops the half
			// pixel on odd differences.
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_dsi_global_configs_list_tooltip", data.DSIGlobalConfigsListButton.GetData());
		data.SubtitleGlobalConfigsListButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleConfigs, "", -1, 0, (button) -> {
			if(!data.CurrentVisibleCategories.contains(VisibilityCategory.SubtitleGlobalConfigs)) {
				// The subtitle global and extra lists are mutually exclusive, so opening this one
				// first removes the extra configs category.
				data.CurrentVisibleCategories.remove(VisibilityCategory.SubtitleExtraConfigs);
				data.CurrentVisibleCategories.add(VisibilityCategory.SubtitleGlobalConfigs);
			}
        	else {
				data.CurrentVisibleCategories.remove(VisibilityCategory.SubtitleGlobalConfigs);
			}

			var screenData = button.GetData().Screen.GetData();
			screenData.InterruptMouseClick = true;

			UpdateListButtonsState(screenData);
			UpdateWidgetsVisibility(data);
		}, (button, guiGraphics) -> {
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			var buttonData = (ConfigButtonData)button.GetData();
			var texture = ModTexture.GlobalConfigsListButtonIcon;

			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_global_configs_list_tooltip", data.SubtitleGlobalConfigsListButton.GetData());
		data.SubtitleExtraConfigsListButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.SubtitleConfigs, "", -1, 0, (button) -> {
			if(!data.CurrentVisibleCategories.contains(VisibilityCategory.SubtitleExtraConfigs)) {
				// Mirror of the global button: opening the extra list first removes the global
				// configs category.
				data.CurrentVisibleCategories.remove(VisibilityCategory.SubtitleGlobalConfigs);
				data.CurrentVisibleCategories.add(VisibilityCategory.SubtitleExtraConfigs);
			}
        	else {
				data.CurrentVisibleCategories.remove(VisibilityCategory.SubtitleExtraConfigs);
			}

			var screenData = button.GetData().Screen.GetData();
			screenData.InterruptMouseClick = true;

			UpdateListButtonsState(screenData);
			UpdateWidgetsVisibility(data);
		}, (button, guiGraphics) -> {
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			var buttonData = (ConfigButtonData)button.GetData();
			var texture = ModTexture.ExtraConfigsListButtonIcon;

			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_subtitle_extra_configs_list_tooltip", data.SubtitleExtraConfigsListButton.GetData());
		data.SoundsListButton = data.Instance.CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", -1, 0, (button) -> {
			if(!data.CurrentVisibleCategories.contains(VisibilityCategory.SoundsList)) {
				data.CurrentVisibleCategories.add(VisibilityCategory.SoundsList);
			}
        	else {
				data.CurrentVisibleCategories.remove(VisibilityCategory.SoundsList);

				// Closing the list passes null to Select on its data; Render shows the sound
				// footer only while Selected is non-empty and otherwise falls back to source
				// names.
				ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());
			}

			var screenData = button.GetData().Screen.GetData();
			screenData.InterruptMouseClick = true;

			// Unlike the three list buttons, this one refreshes state through
			// UpdateSoundsListButtonState.
			UpdateSoundsListButtonState(screenData);
			UpdateWidgetsVisibility(data);
		}, (button, guiGraphics) -> {
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			var buttonData = (ConfigButtonData)button.GetData();
			var texture = ModTexture.SoundsListButtonIcon;

			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
		});
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_button_sounds_list_tooltip", data.SoundsListButton.GetData());
		// Created last and tied to the SoundsList category, which the button above toggles.
		data.SoundsList = data.Instance.CreateSoundsSelectableList(data.Instance, VisibilityCategory.SoundsList);
	}

	static void Render(Object guiGraphics, int mouseX, int mouseY, float deltaTracker, SoundVisualizerConfigScreenData data) {
		// Drops focus from a widget that has become hidden.
		if(data.Focused != null && !data.Focused.GetData().Visible) {
			data.Focused = null;
		}

		var pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);
		var sources = AbstractConfig.GetSources();
		int sourcesAmount = sources.length;
		int mainButtonsWidth = GetMainButtonsWidth(data);
		// The footer is clipped to the gap between the main buttons, with a 31-pixel margin on
		// each side; for example, width 400 and button width 60 give x from 91 to 309, a span of
		// 218.
		int scissorX0 = mainButtonsWidth + 31;
		int scissorX1 = data.Width - mainButtonsWidth - 31;
		int textY = data.Height - 19;
		// Used only under a 0.5 scale pose, so it is doubled; for example, height 240 gives textY
		// 221 and extraTextY 449, which lands at 224.5 on screen.
		int extraTextY = data.Height * 2 - 31;

		//Render areas blur
		if(!data.BlurAreas.isEmpty()) {
			// Each blur area is a four-int array passed to EnableScissor as its bounds, so the
			// blur is confined to that rectangle.
			for(var blurArea : data.BlurAreas) {
				AbstractModRender.EnableScissor(guiGraphics, blurArea[0], blurArea[1], blurArea[2], blurArea[3]);
				AbstractModRender.ProcessBlurEffect(deltaTracker);
				AbstractModRender.DisableScissor(guiGraphics);
			}
		}

		//Render Directional Sound Indicator
		if(DoesRenderDirectionalSoundIndicator(data) && CanRenderDirectionalSoundIndicator(data) && AbstractModLogic.ShowDSIs()) {
			AbstractModRender.SetRenderOptions(true, false, false, false, false);
			// With life animation off, the preview is drawn at weight 0.
			AbstractClientRenderEvents.RenderDirectionalSoundIndicator(AbstractClientData.ConfigScreenDSI, guiGraphics, data.DSIRotation, (AbstractClientData.AnimateConfigScreenDSILife ? AbstractClientData.ConfigScreenDSI.GetWeight() : 0.0F));
		}
		//Render Subtitle
		if(DoesRenderSubtitle(data) && CanRenderSubtitle(data) && AbstractModLogic.ShowSubtitles()) {
			int showInWorldSubtitles = AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.ShowInWorld);

			AbstractModRender.SetRenderOptions(true, false, false, false, true);

			// The subtitle preview is skipped when the ShowInWorld global value is 2 or more.
			if(showInWorldSubtitles < 2) {
				// Centred on the GUI by subtracting half the subtitle height from the middle y;
				// the death-frame flag forces weight 1.
				AbstractClientRenderEvents.RenderSubtitle(AbstractClientData.ConfigScreenSubtitle, guiGraphics, AbstractModRender.GetGuiWidth(guiGraphics) / 2, AbstractModRender.GetGuiHeight(guiGraphics) / 2 - AbstractClientData.ConfigScreenSubtitle.GetHeight() / 2, AbstractClientData.ConfigScreenSubtitle.GetWidth(), (AbstractClientData.ConfigScreenSubtitleDeathFrame ? 1.0F : (AbstractClientData.AnimateConfigScreenSubtitleLife ? AbstractClientData.ConfigScreenSubtitle.GetWeight() : 0.0F)), 0.0D, 4.0D);
			}
		}

		AbstractModRender.SetRenderOptions(false, true, true, false, false);

		//Render basic
		if(mouseX != data.OldMouseX || mouseY != data.OldMouseY) {
			if(AbstractModLogic.IsGameVersionEarlier("1.21.9")) {
				MouseMoved(mouseX, mouseY, data);
			}

			data.OldMouseX = mouseX;
			data.OldMouseY = mouseY;
		}

		data.Instance.SuperRender(guiGraphics, mouseX, mouseY, deltaTracker);

		if(data.CursorTypeRequest != null && !data.CursorTypeRequest.isEmpty()) {
			data.Instance.RequestCursor(guiGraphics, data.CursorTypeRequest);
		}

		//Render warnings
		AbstractModRender.SetRenderOptions(true, true, true, false, false);

		// Warnings are locked before categories; taking these two locks in the opposite order
		// elsewhere could deadlock.
		synchronized(data.CurrentWarnings) {
			synchronized(data.CurrentVisibleCategories) {
				if(!data.CurrentWarnings.isEmpty()) {
					Warning currentWarning = null;
					int currentMostPriority = 0;

					// A warning wins only if one of its categories is visible and its priority is
					// strictly above the best so far, so priorities of 0 or below never show and
					// ties keep the earlier warning.
					for(var warning : data.CurrentWarnings) {
						for(var warningCategory : warning.GetCategories()) {
							if(data.CurrentVisibleCategories.contains(warningCategory)) {
								int warningPriority = warning.GetPriority();

								if(warningPriority > currentMostPriority) {
									currentWarning = warning;
									currentMostPriority = warningPriority;

									break;
								}
							}
						}
					}

					if(currentWarning != null) {
						// Side margin for the warning text; for example, width 400 gives (396 / 4)
						// + 31 = 130, so text stays between x 130 and 270.
						int outOfScissor = (int)Math.floor((data.Width - 4) / 4) + 31;
						// Multi-line warnings come from newline characters in the translated text.
						var textLines = Arrays.stream(AbstractModLogic.GetTextTranslate(currentWarning.GetTextKey()).split("\n")).toList();
						int textLinesAmount = textLines.size();

						if(!textLines.isEmpty()) {
							int maxTextWidth = 0;

							for(var textLine : textLines) {
								maxTextWidth = Math.max(maxTextWidth, AbstractModLogic.GetTextWidth(textLine));
							}

							int textHeight = AbstractModLogic.GetTextHeight();
							int textColor = 0xFFFF0000;
							float tick = AbstractModLogic.GetMillis() / 400.0F;

							//Pulsing green channel
							textColor |= (Math.clamp(85 + (int)Math.round((Math.sin(tick) + 1.0D) * 85.0F / 2.0D), 0, 255) & 0xFF) << 8;
							textColor |= 0x55;

							// The window starts at the centred text's left edge, clamped to the
							// margin, minus 5 of padding. Its width is the smaller of maxTextWidth
							// - 1 and the space between margins, plus 10, and its height is 8 plus
							// one text height per line.
							AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.WarningWindow, Math.max(outOfScissor, data.Width / 2 - maxTextWidth / 2) - 5, 3, 0, 0, Math.min(maxTextWidth - 1, data.Width - outOfScissor * 2) + 10, 8 + textHeight * textLinesAmount, 4);

							for(int i = 0; i < textLinesAmount; i++) {
								// Each line sits one text height below the last, starting at y 8,
								// and scrolls when it is wider than the margins.
								AbstractModRender.RenderCenterScrollingText(guiGraphics, textLines.get(i), outOfScissor, data.Width - outOfScissor, 8 + textHeight * i, 1.0F, textColor, false, false);
							}
						}
					}
				}
			}
		}

		//Renders selected sounds' data
		AbstractModRender.SetRenderOptions(false, true, true, false, false);
		AbstractModRender.EnableScissor(guiGraphics, scissorX0, 0, scissorX1, data.Height);

		var soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();

		if(soundsListData.Selected.size() > 0) {
			String soundText = ((SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).Sound;
			int soundTextWidth = AbstractModLogic.GetTextWidth(soundText) + 2;

			// For example, three selected sounds give "+2 more".
			String extraSoundsAmountText = "+" + String.valueOf(soundsListData.Selected.size() - 1) + " more";
			// Half the width because this text is drawn at half scale, plus a 5-pixel gap.
			int extraSoundsAmountTextWidth = (int)((AbstractModLogic.GetTextWidth(extraSoundsAmountText) / 2.0D) + 5.0D);
			boolean showExtraSoundsAmountText = (soundsListData.Selected.size() > 1);

			int scissorWidth = (scissorX1 - scissorX0);

			// Scrolls when the centred sound text's right half plus the extra text would pass the
			// right half of the clip area.
			if((double)soundTextWidth / 2.0D + (showExtraSoundsAmountText ? (double)extraSoundsAmountTextWidth : 0.0D) > (double)scissorWidth / 2.0D) {
				int fullTextWidth = (showExtraSoundsAmountText ? soundTextWidth + extraSoundsAmountTextWidth : soundTextWidth);
				int widthDifference = fullTextWidth - scissorWidth;
				double time = AbstractModLogic.GetMillis() / 800.0D;
				// Swings the text by up to half the overflow around centre, with a period of about
				// 5 seconds; for example, full width 300 in a 218-pixel area gives an overflow of
				// 82 and an offset between 109 and 191.
				double offsetX = (fullTextWidth / 2.0D + Math.floor((widthDifference / 2.0D) * Math.sin(time)));

				AbstractModRender.RenderGUIText(guiGraphics, soundText, (int)(scissorX0 + (int)Math.ceil((double)scissorWidth / 2.0D) - offsetX), textY, -1, true, false);

				if(showExtraSoundsAmountText) {
					AbstractModRender.PushPose(pose, 0, 0, 0, false, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F);

					// The x position is doubled because the pose is scaled by 0.5; the extra text
					// follows the sound text after a 5-pixel gap.
					AbstractModRender.RenderGUIText(guiGraphics, extraSoundsAmountText, (int)(scissorX0 + (int)Math.ceil((double)scissorWidth / 2.0D) - offsetX + (double)soundTextWidth + 5.0D) * 2, extraTextY, -3355444, true, false);

					AbstractModRender.PopPose(pose);
				}
			}
			else {
				//Renders selected sound text
				AbstractModRender.RenderGUIText(guiGraphics, soundText, (int)(scissorX0 + (int)Math.ceil((double)scissorWidth / 2.0D) - (double)soundTextWidth / 2.0D), textY, -1, true, false);

				//Renders amount of extra sounds text
				if(showExtraSoundsAmountText) {
					AbstractModRender.PushPose(pose, 0, 0, 0, false, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F);

					AbstractModRender.RenderGUIText(guiGraphics, extraSoundsAmountText, (int)(scissorX0 + Math.ceil((double)scissorWidth / 2.0D) + (double)soundTextWidth / 2.0D + 5.0D) * 2, extraTextY, -3355444, true, false);

					AbstractModRender.PopPose(pose);
				}
			}
		}
		else {
			// With nothing selected, the footer names the current source through a translation key
			// built from its name.
			String sourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + sources[data.Source]);
			int sourceTextWidth = AbstractModLogic.GetTextWidth(sourceText);

			int scissorWidth = (scissorX1 - scissorX0);

			// When ExtraSourceTextsWidth exceeds the clip area, only the current source is drawn,
			// using the same sine swing as the sound text.
			if(data.ExtraSourceTextsWidth > scissorWidth) {
				int widthDifference = sourceTextWidth - scissorWidth;
				double time = AbstractModLogic.GetMillis() / 800.0D;
				double offsetX = (sourceTextWidth / 2.0D + Math.floor((widthDifference / 2.0D) * Math.sin(time)));

				AbstractModRender.RenderGUIText(guiGraphics, sourceText, (int)(scissorX0 + Math.ceil((double)scissorWidth / 2.0D) - offsetX), textY, -1, true, false);
			}
			else {
				//Renders selected source texts
				AbstractModRender.RenderGUIText(guiGraphics, sourceText, (int)(scissorX0 + Math.ceil((double)scissorWidth / 2) - sourceTextWidth / 2), textY, -1, true, false);

				// Wraps the index even for negative values; for example, Source 0 with 5 sources
				// gives ((-1 % 5) + 5) % 5 = 4.
				String extraLeftSourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + sources[((data.Source - 1) % sourcesAmount + sourcesAmount) % sourcesAmount]);
				int extraLeftSourceTextWidth = AbstractModLogic.GetTextWidth(extraLeftSourceText);

				String extraRightSourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + sources[((data.Source + 1) % sourcesAmount + sourcesAmount) % sourcesAmount]);
				int extraRightSourceTextWidth = AbstractModLogic.GetTextWidth(extraRightSourceText);

				// A span of ExtraSourceTextsWidth centred in the clip area; the neighbour names
				// are centred in the gaps on either side of it.
				int sourceX0 = (int)(scissorX0 + (Math.ceil((double)scissorWidth / 2.0D) - data.ExtraSourceTextsWidth / 2));
				int sourceX1 = (sourceX0 + data.ExtraSourceTextsWidth);

				// Neighbours are drawn only when the area is at least twice that span plus 10.
				if(scissorWidth >= data.ExtraSourceTextsWidth * 2 + 10) {
					//Renders extra source text left
					AbstractModRender.PushPose(pose, 0, 0, 0, false, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F);

					// Each neighbour is centred in its gap, using a quarter of its width because
					// it is drawn at half scale, and x is doubled for the 0.5 pose.
					AbstractModRender.RenderGUIText(guiGraphics, extraLeftSourceText, (int)(scissorX0 + ((sourceX0 - scissorX0) / 2.0D) - (extraLeftSourceTextWidth / 4.0D)) * 2, extraTextY, -3355444, true, false);

					//Renders extra source text right
					AbstractModRender.RenderGUIText(guiGraphics, extraRightSourceText, (int)(scissorX1 - ((scissorX1 - sourceX1) / 2.0D) - (extraRightSourceTextWidth / 4.0D)) * 2, extraTextY, -3355444, true, false);

					AbstractModRender.PopPose(pose);
				}
			}
		}

		// Clipping ends before the tooltip so the tooltip is not cut off at the footer bounds.
		AbstractModRender.DisableScissor(guiGraphics);

		//Render tooltip
		if(data.Hovered != null) {
			// Drawn last so the tooltip sits on top of everything else on the screen.
			IConfigScreenWidget.RenderTooltip(guiGraphics, mouseX, mouseY, data.Hovered.GetData());
		}
	}
}
