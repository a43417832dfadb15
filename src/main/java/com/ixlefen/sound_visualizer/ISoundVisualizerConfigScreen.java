/*
 * Shared building blocks for the mod's config screens: visibility categories, screen warnings,
 * per-child data holders and child interfaces. The interfaces pair abstract instance methods with
 * static helpers of the same name that take the child's data object, so the shared logic lives in
 * one place. A child is shown when its category is Eternal or is among the screen's current
 * visible categories. A list propagates its own visibility to every entry. It lays out its visible
 * entries as fixed-height rows separated by a gap, offset by a scroll amount, and derives its
 * scrollbar size and position from those rows.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public interface ISoundVisualizerConfigScreen
{
	int BACKGROUND_COLOR = 0x40000000;
	int LIGHT_SEPARATOR_COLOR = 0x33FFFFFF;
	int DARK_SEPARATOR_COLOR = 0xBF000000;

	/**
	 * Each constant carries a comma-separated tag string that the Is* queries test with substring
	 * matching. For example, "DSI,Extra" answers true to both IsDSI and IsExtra. Eternal and
	 * SoundsList share the tag that makes them tab-switch ignorable.
	 */
	enum VisibilityCategory
	{
		Eternal("TabSwitchIgnore"),
		DirectionalSoundIndicatorConfigs("DSI"),
		DirectionalSoundIndicatorExtraConfigs("DSI,Extra"),
		DirectionalSoundIndicatorGlobalConfigs("DSI,Global"),
		SubtitleConfigs("Subtitle"),
		SubtitleExtraConfigs("Subtitle,Extra"),
		SubtitleGlobalConfigs("Subtitle,Global"),
		SoundsList("TabSwitchIgnore");

		private final String _types;

		VisibilityCategory(String types)
		{
			_types = types;
		}

		public boolean IsDSI() { return _types.contains("DSI"); }
		public boolean IsSubtitle() { return _types.contains("Subtitle"); }
		public boolean IsGlobal() { return _types.contains("Global"); }
		public boolean IsExtra() { return _types.contains("Extra"); }
		public boolean IsTabSwitchIgnorable() { return _types.contains("TabSwitchIgnore"); }
	}

	/**
	 * Screen warnings, each tied to the categories whose tab shows it and ranked by priority (100
	 * for the two disabled warnings, 90 for the transparency one). The condition is a supplier, so
	 * it is re-evaluated on every CheckCondition call rather than fixed when the enum loads.
	 */
	enum Warning
	{
		DirectionalSoundIndicatorsDisabled(List.of(VisibilityCategory.DirectionalSoundIndicatorConfigs), 100, "screen.sound_visualizer.config_screens_directional_sound_indicators_disabled_warning", () -> !AbstractModLogic.ShowDSIs()),
		SubtitlesDisabled(List.of(VisibilityCategory.SubtitleConfigs), 100, "screen.sound_visualizer.config_screens_subtitles_disabled_warning", () -> !AbstractModLogic.ShowSubtitles()),
		/**
		 * Fires only when the global in-world subtitle setting is above zero and transparency is
		 * reported as improved.
		 */
		ImprovedTransparencyEnabled(List.of(VisibilityCategory.SubtitleConfigs), 90, "screen.sound_visualizer.config_screens_improved_transparency_enabled_warning", ()-> AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.ShowInWorld) > 0 && AbstractModLogic.IsTransparencyImproved());

		private final List<VisibilityCategory> _categories;
		private final int _priority;
		private final String _textKey;
		private final Supplier<Boolean> _condition;

		Warning(List<VisibilityCategory> categories, int priority, String textKey, Supplier<Boolean> condition)
		{
			_categories = categories;
			_priority = priority;
			_textKey = textKey;
			_condition = condition;
		}

		public List<VisibilityCategory> GetCategories() { return _categories; }
		public int GetPriority() { return _priority; }
		public String GetTextKey() { return _textKey; }
		public boolean CheckCondition() { return _condition.get(); }
	}

	/**
	 * Holds a child's owning screen, its instance and its category, plus the mutable bounds and
	 * visibility flag the helpers below read and write.
	 */
	static class ConfigScreenChildData
	{
		public final ISoundVisualizerConfigScreen Screen;
		public final IConfigScreenChild Instance;
		public final VisibilityCategory Category;
		public int X = 0;
		public int Y = 0;
		public int Width = 0;
		public int Height = 0;
		/**
		 * Starts false, so a child counts as hidden until a visibility update runs.
		 */
		public boolean Visible = false;

		public ConfigScreenChildData(final ISoundVisualizerConfigScreen screen, final IConfigScreenChild instance, final VisibilityCategory category)
		{
			Screen = screen;
			Instance = instance;
			Category = category;
		}
	}

	interface IConfigScreenChild
	{
		/**
		 * Makes Eternal children visible regardless of the screen state. Any other category is
		 * visible only while the screen lists it in CurrentVisibleCategories. The result is stored
		 * in the data and also returned.
		 */
		static boolean UpdateVisibility(final ConfigScreenChildData data)
		{
			data.Visible = data.Category == VisibilityCategory.Eternal || data.Screen.GetData().CurrentVisibleCategories.contains(data.Category);
			return data.Visible;
		}

		boolean UpdateVisibility();

		/**
		 * Forces the flag without consulting categories, which is how a list pushes its own state
		 * onto its entries.
		 */
		static void UpdateVisibility(final boolean isVisible, final ConfigScreenChildData data)
		{
			data.Visible = isVisible;
		}

		void UpdateVisibility(boolean isVisible);
		Object SetBase(int x, int y, int width, int height);

		void Unfocus();
		void SetHover(boolean hover);
		ConfigScreenChildData GetData();

		void Render(Object guiGraphics, int mouseX, int mouseY, float deltaTicks);
		void MouseMoved(double mouseX, double mouseY);
		boolean MouseClicked(double mouseX, double mouseY, int button);
		boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY);
		boolean MouseReleased(double mouseX, double mouseY, int button);
		boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY);
		boolean KeyPressed(int keyCode, int scanCode, int modifiers);
		boolean IsMouseOver(double mouseX, double mouseY);

		void SuperRender(Object guiGraphics, int mouseX, int mouseY, float deltaTicks);
		boolean SuperMouseClicked(double mouseX, double mouseY, int button);
		boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY);
		boolean SuperMouseReleased(double mouseX, double mouseY, int button);
		boolean SuperMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY);
		boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers);
	}

	/**
	 * Adds a config identifier, a focus flag and a lazily evaluated tooltip to the basic child
	 * data.
	 */
	static class ConfigScreenWidgetData extends ConfigScreenChildData
	{
		public int ConfigID = 0;
		public boolean Focused = false;
		public Supplier<String> TooltipText = null;

		public ConfigScreenWidgetData(final ISoundVisualizerConfigScreen screen, final IConfigScreenChild instance, final VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}

	interface IConfigScreenWidget extends IConfigScreenChild
	{
		/**
		 * No tooltip appears while the screen reports a mouse drag in progress, or for data that
		 * is not widget data, or when no tooltip supplier is set. The supplier's text is split on
		 * newlines into separate tooltip lines. Returns true only when a tooltip was queued for
		 * the next frame.
		 */
		static boolean RenderTooltip(final Object guiGraphics, final int mouseX, final int mouseY, final ConfigScreenChildData data)
		{
			if (!data.Screen.GetData().IsMouseDragging &&  data instanceof final ConfigScreenWidgetData widgetData && widgetData.TooltipText != null)
			{
				final String text = widgetData.TooltipText.get();
				if (text != null && !text.isEmpty())
				{
					final List<String> textLines = Arrays.stream(text.split("\n")).toList();
					// Text made only of newlines splits into no lines at all, so this emptiness
					// check stops an empty tooltip from being queued.
					if (textLines != null && !textLines.isEmpty())
					{
						data.Screen.SetTooltipForNextFrame(guiGraphics, textLines, mouseX, mouseY);
						return true;
					}
				}
			}

			return false;
		}

		/**
		 * Stores a supplier rather than the translated string, so the translation is looked up
		 * again each time the tooltip is shown. Non-widget data is silently ignored.
		 */
		static void SetTooltipText(final String textKey, final ConfigScreenChildData data)
		{
			if (data instanceof final ConfigScreenWidgetData widgetData)
				widgetData.TooltipText = () -> AbstractModLogic.GetTextTranslate(textKey);
		}

		static void SetTooltipText(final Supplier<String> text, final ConfigScreenChildData data)
		{
			if (data instanceof final ConfigScreenWidgetData widgetData)
				widgetData.TooltipText = text;
		}
	}

	/**
	 * Layout state for a scrolling list. Rows are ItemHeight tall with ItemSplitHeight between
	 * them, and HeaderHeight pixels at the top are excluded from the row area. AllEntries holds
	 * every entry, while VisibleEntries holds the ones used for layout, hit tests and scrolling.
	 */
	static class ConfigScreenListData extends ConfigScreenChildData
	{
		public int HeaderHeight = 0;
		public int ItemHeight = 20;
		public int ItemSplitHeight = 3;
		public int ScrollbarWidth = 6;
		public int ScrollbarSplitWidth = 3;
		public double ScrollAmount = 0;
		public boolean ScrollbarVisible = true;
		public boolean HideFullScrollbar = true;
		public ArrayList<IConfigScreenListEntry> AllEntries = new ArrayList<>();
		public ArrayList<IConfigScreenListEntry> VisibleEntries = new ArrayList<>();

		public ConfigScreenListData(final ISoundVisualizerConfigScreen screen, final IConfigScreenChild instance, final VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}

	interface IConfigScreenList extends IConfigScreenChild
	{
		/**
		 * Updates the list's own visibility first, then applies that same flag to every entry in
		 * AllEntries, not just the visible ones.
		 */
		static boolean UpdateVisibility(final ConfigScreenListData data)
		{
			IConfigScreenChild.UpdateVisibility(data);
			data.AllEntries.forEach(entry -> entry.UpdateVisibility(data.Visible));
			return data.Visible;
		}

		static void UpdateVisibility(final boolean isVisible, final ConfigScreenListData data)
		{
			IConfigScreenChild.UpdateVisibility(isVisible, data);
			data.AllEntries.forEach(entry -> entry.UpdateVisibility(data.Visible));
		}

		double GetScroll();
		void SetScroll(double scroll);
		void UpdateScrollingState(double mouseX, double mouseY, int button);

		/**
		 * Draws only the rows that overlap the area below the header, clipped to the list bounds.
		 * With ItemHeight 20 and ItemSplitHeight 3 the stride is 23; at ScrollAmount 30 the row
		 * area's top maps to index 30/23 = 1. An empty list gives an end index of -1, so the loop
		 * is skipped.
		 */
		static void Render(final Object guiGraphics, final int mouseX, final int mouseY, final float deltaTicks, final ConfigScreenListData data)
		{
			if (data.Instance == null || !data.Visible)
				return;

			EnableScissor(guiGraphics, data);

			final int top = GetTop(data);
			final int bottom = GetBottom(data);
			final int rowLeft = GetRowLeft(data);
			final int rowWidth = GetRowWidth(data);

			final int startIndex = Math.max(GetEntryIndexAtPosition(rowLeft + 1, top, data), 0);
			final int endIndex = Math.min(GetEntryIndexAtPosition(rowLeft + 1, bottom, data), data.VisibleEntries.size() - 1);

			for (int i = startIndex; i <= endIndex; ++i)
			{
				final int rowTop = GetRowTop(i, data);
				final int rowBottom = GetRowBottom(i, data);

				final IConfigScreenListEntry entry = data.VisibleEntries.get(i);
				if (rowBottom >= top && rowTop <= bottom)
				{
					// Each entry is re-based to its scrolled row position before rendering, so its
					// stored bounds always match what was last drawn.
					entry.SetBase(rowLeft, rowTop, rowWidth, data.ItemHeight);
					entry.Render(guiGraphics, mouseX, mouseY, deltaTicks);
				}
			}

			// The scissor is released before the scrollbar is drawn. The scrollbar appears when
			// there is something to scroll, or always if HideFullScrollbar is false.
			AbstractModRender.DisableScissor(guiGraphics);
			if (data.ScrollbarVisible && (GetMaxScroll(data) > 0 || !data.HideFullScrollbar))
			{
				final int scrollbarX = GetScrollbarX(data);
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.ListScrollbar, scrollbarX, top, 0, 0, data.ScrollbarWidth, bottom - top, 2);
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.ListScroller, scrollbarX, GetScrollbarY(data), 0, 0, data.ScrollbarWidth, GetScrollbarHeight(data), 2);
			}

			AbstractModRender.SetRenderOptions(false, true, true, true, false);
		}

		/**
		 * Routes the mouse to the entry under the cursor when it is inside the row area. Over the
		 * scrollbar thumb the list itself is hovered and a pointing-hand cursor is requested.
		 * Everywhere else, including the gaps between rows, null goes to HoverWidget and an arrow
		 * cursor is requested.
		 */
		static void MouseMoved(final double mouseX, final double mouseY, final ConfigScreenListData data)
		{
			if (data.Instance == null || !data.Visible)
				return;

			final SoundVisualizerConfigScreenData screenData = data.Screen.GetData();

			if (mouseX >= GetRowLeft(data) && mouseX <= GetRowRight(data) && mouseY >= GetTop(data) && mouseY <= GetBottom(data))
			{
				final IConfigScreenListEntry entry = GetEntryAtPosition(mouseX, mouseY, data);
				if (entry != null)
				{
					entry.MouseMoved(mouseX, mouseY);
				}
				else
				{
					HoverWidget(null, screenData);
					screenData.CursorTypeRequest = "arrow";
				}
			}
			else if (IsMouseOverScrollbar(mouseX, mouseY, data))
			{
				HoverWidget(data.Instance, screenData);
				screenData.CursorTypeRequest = "pointing_hand";
			}
			else
			{
				HoverWidget(null, screenData);
				screenData.CursorTypeRequest = "arrow";
			}
		}

		static void EnableScissor(final Object guiGraphics, final ConfigScreenListData data)
		{
			AbstractModRender.EnableScissor(guiGraphics, GetLeft(data), GetTop(data), GetRight(data), GetBottom(data));
		}

		static int GetLeft(final ConfigScreenListData data)
		{
			return data.X;
		}

		static int GetTop(final ConfigScreenListData data)
		{
			return data.Y + data.HeaderHeight;
		}

		static int GetRight(final ConfigScreenListData data)
		{
			return data.X + data.Width;
		}

		static int GetBottom(final ConfigScreenListData data)
		{
			return data.Y + data.Height;
		}

		/**
		 * Rows take the full width when nothing scrolls and the full scrollbar is hidden.
		 * Otherwise they leave room for the bar and its gap; for example, 200 - 6 - 3 = 191.
		 */
		static int GetRowWidth(final ConfigScreenListData data)
		{
			if (GetMaxScroll(data) == 0 && data.HideFullScrollbar)
				return data.Width;

			return data.Width - data.ScrollbarWidth - data.ScrollbarSplitWidth;
		}

		static int GetRowLeft(final ConfigScreenListData data)
		{
			return GetLeft(data);
		}

		static int GetRowRight(final ConfigScreenListData data)
		{
			return GetRowLeft(data) + GetRowWidth(data);
		}

		/**
		 * Row i starts i strides below the header, shifted up by the truncated scroll amount; for
		 * example, with top 50 and scroll 30, row 1 starts at 50 - 30 + 23 = 43.
		 */
		static int GetRowTop(final int entryIndex, final ConfigScreenListData data)
		{
			return GetTop(data) - (int)data.ScrollAmount + entryIndex * (data.ItemHeight + data.ItemSplitHeight);
		}

		static int GetRowBottom(final int entryIndex, final ConfigScreenListData data)
		{
			return GetRowTop(entryIndex, data) + data.ItemHeight;
		}

		static int GetScrollbarPosition(final ConfigScreenListData data)
		{
			return data.X + data.Width - data.ScrollbarWidth;
		}

		static int GetScrollbarX(final ConfigScreenListData data)
		{
			return GetScrollbarPosition(data);
		}

		/**
		 * Moves the thumb in proportion to the scroll through the track space it does not cover.
		 * For example, with a track of 150, a thumb of 99, scroll 30 and max scroll 77, it sits at
		 * top + 30*51/77 = top + 19.
		 */
		static int GetScrollbarY(final ConfigScreenListData data)
		{
			final int top = GetTop(data);
			final int bottom = GetBottom(data);
			final int maxScroll = GetMaxScroll(data);
			
			if (maxScroll > 0)
				return Math.max(top + (int)(data.ScrollAmount) * (bottom - top - GetScrollbarHeight(data)) / maxScroll, top);
			else
				return top;
		}

		/**
		 * The thumb height is track squared over content height, clamped between min(32, track)
		 * and the full track. For example, 150*150/227 = 99.
		 */
		static int GetScrollbarHeight(final ConfigScreenListData data)
		{
			final int top = GetTop(data);
			final int bottom = GetBottom(data);
			final int maxPosition = GetMaxPosition(data);
			if (maxPosition > 0)
				return Math.clamp((int)(Math.pow(bottom - top, 2) / (double)maxPosition), Math.min(32, bottom - top), bottom - top);
			else
				return bottom - top;
		}

		/**
		 * One scroll step is half a row stride; for example, 23 / 2 = 11.5 pixels.
		 */
		static double GetScrollRate(final ConfigScreenListData data)
		{
			return (data.ItemHeight + data.ItemSplitHeight) / 2.0;
		}

		/**
		 * How far content extends past the track, never negative. For example, a content height of
		 * 227 with a track of 150 gives 77.
		 */
		static int GetMaxScroll(final ConfigScreenListData data)
		{
			if (data.VisibleEntries.size() == 0)
				return 0;
			
			return Math.max(0, GetMaxPosition(data) - (GetBottom(data) - GetTop(data)));
		}

		/**
		 * Total content height: n rows plus n-1 gaps. For example, 10 rows give 200 + 27 = 227.
		 */
		static int GetMaxPosition(final ConfigScreenListData data)
		{
			final int visibleItemsSize = data.VisibleEntries.size();
			if (visibleItemsSize == 0)
				return 0;
			
			return visibleItemsSize * data.ItemHeight + (visibleItemsSize - 1) * data.ItemSplitHeight;
		}

		/**
		 * Tests only the thumb's vertical span and a lower x bound, so any x at or right of the
		 * bar's left edge counts.
		 */
		static boolean IsMouseOverScrollbar(final double mouseX, final double mouseY, final ConfigScreenListData data)
		{
			final int scrollbarY = GetScrollbarY(data);
			return data.ScrollbarVisible && mouseX >= GetScrollbarX(data) && mouseY >= scrollbarY && mouseY <= scrollbarY + GetScrollbarHeight(data);
		}

		/**
		 * The offset is truncated toward zero before dividing, so points slightly above the top
		 * still yield index 0, which is why callers clamp or bounds-check the result.
		 */
		static int GetEntryIndexAtPosition(final double mouseX, final double mouseY, final ConfigScreenListData data)
		{
			return (int)(mouseY - GetTop(data) + data.ScrollAmount) / (data.ItemHeight + data.ItemSplitHeight);
		}

		/**
		 * The index alone would also match the gap below a row; rechecking the row's own bounds
		 * makes the gap return null.
		 */
		static IConfigScreenListEntry GetEntryAtPosition(final double mouseX, final double mouseY, final ConfigScreenListData data)
		{
			final int entryIndex = GetEntryIndexAtPosition(mouseX, mouseY, data);
			if (entryIndex >= 0 && data.VisibleEntries.size() > entryIndex)
			{
				if (mouseX >= GetRowLeft(data) && mouseX <= GetRowRight(data) && mouseY >= GetRowTop(entryIndex, data) && mouseY <= GetRowBottom(entryIndex, data))
					return data.VisibleEntries.get(entryIndex);
			}

			return null;
		}

		static Optional<Object> GetChildAt(final double mouseX, final double mouseY, final ConfigScreenListData data)
		{
			final Object child = GetEntryAtPosition(mouseX, mouseY, data);
			if (child != null)
				return Optional.of(child);
			else
				return Optional.empty();
		}

		/**
		 * Returns the screen's focused element only when it is one of this list's visible entries.
		 */
		static IConfigScreenListEntry GetFocused(final ConfigScreenListData data)
		{
			if (data.Screen.GetData().Focused instanceof final IConfigScreenListEntry entry && data.VisibleEntries.contains(entry))
				return entry;

			return null;
		}

		static IConfigScreenListEntry GetHovered(final ConfigScreenListData data)
		{
			final SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			if (data.VisibleEntries.contains(screenData.Hovered))
				return (IConfigScreenListEntry) screenData.Hovered;

			return null;
		}
	}

	/**
	 * Entry data that also records the list the entry belongs to.
	 */
	static class ConfigScreenListEntryData extends ConfigScreenChildData
	{
		public final IConfigScreenList List;

		public ConfigScreenListEntryData(final ISoundVisualizerConfigScreen screen, final IConfigScreenList list, final IConfigScreenChild instance, final VisibilityCategory category)
		{
			super(screen, instance, category);
			List = list;
		}
	}

	interface IConfigScreenListEntry extends IConfigScreenChild
	{
	}

	/**
	 * List data with headline text state. UpdateHeadlineTextData starts true, so the headline data
	 * is marked for update from the outset.
	 */
	class ConfigsListData extends ConfigScreenListData
	{
		public String HeadlineTextKey = "";
		public String HeadlineText = "";
		public int HeadlineTextWidth = 0;
		public boolean UpdateHeadlineTextData = true;
		public int TextColor = 0xFFFFFFFF;

		public ConfigsListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
}
