package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModMath;
import com.ixlefen.ModTexture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface ISoundVisualizerConfigScreen
{

	int					BACKGROUND_COLOR			= 0x40000000;

	public interface IConfigScreenChild
	{
		public static boolean		UpdateVisibility(ISoundVisualizerConfigScreen.ConfigScreenChildData data)
		{
			// Eternal children are always visible. Any other child is visible only while its
			// category is in the screen's CurrentVisibleCategories. The result is stored and also
			// returned.
			data.Visible = false;
			if (data.Category == VisibilityCategory.Eternal)
			{
				data.Visible = true;
			}
			else if (data.Screen.GetData().CurrentVisibleCategories.contains(data.Category))
			{
				data.Visible = true;
			}
			return data.Visible;
		}

		public boolean				UpdateVisibility();

		public static void			UpdateVisibility(boolean isVisible, ISoundVisualizerConfigScreen.ConfigScreenChildData data)
		{
			// Sets visibility directly, bypassing the category rules.
			data.Visible = isVisible;
		}

		public void					UpdateVisibility(boolean isVisible);

		public ISoundVisualizerConfigScreen.IConfigScreenChild	SetBase(int x, int y, int width, int height);

		public static void			Unfocus(ISoundVisualizerConfigScreen.ConfigScreenChildData data)
		{
			data.Focused = false;
		}

		public void					Unfocus();

		public void					SetHover(boolean isHovered);

		public ConfigScreenChildData	GetData();

		public void					Render(Object guiGraphics, int mouseX, int mouseY, float partialTick);

		public void 				MouseMoved(double mouseX, double mouseY);

		/**
		 * Called when {@code button} is clicked on the mouse.
		 * 
		 * @param mouseX The mouse X position when clicked
		 * @param mouseY The mouse Y position when clicked
		 * @param button The ID of the button that was clicked
		 * @return {@code true} if the event was consumed, otherwise {@code false}
		 */
		public boolean 				MouseClicked(double mouseX, double mouseY, int button);

		/**
		 * Called when a mouse button is dragged across the GUI.
		 * 
		 * @param mouseX The mouse X position while dragging
		 * @param mouseY The mouse Y position while dragging
		 * @param button The ID of the mouse button that is held
		 * @param dragX  The X distance of the drag
		 * @param dragY  The Y distance of the drag
		 * @return {@code true} if the event was consumed, otherwise {@code false}
		 */
		public boolean 				MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY);

		/**
		 * Called when {@code button} is released on the mouse.
		 * 
		 * @param mouseX The mouse X position when released
		 * @param mouseY The mouse Y position when released
		 * @param button The ID of the button that was released
		 * @return {@code true} if the event was consumed, otherwise {@code false}
		 */
		public boolean 				MouseReleased(double mouseX, double mouseY, int button);

		/**
		 * Called when the mouse wheel is scrolled.
		 * 
		 * @param mouseX  The mouse X position when scrolled
		 * @param mouseY  The mouse Y position when scrolled
		 * @param scrollX The X direction the mouse wheel is scrolling
		 * @param scrollY The Y direction the mouse wheel is scrolling
		 * @return {@code true} if scrolling was consumed, otherwise {@code false}
		 */
		public boolean 				MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY);

		public boolean 				KeyPressed(int keyCode, int scanCode, int modifiers);

		public boolean 				IsMouseOver(double mouseX, double mouseY);

		public void 				SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick);

		public boolean 				SuperMouseClicked(double mouseX, double mouseY, int button);

		public boolean 				SuperMouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY);

		public boolean 				SuperMouseReleased(double mouseX, double mouseY, int button);

		public boolean 				SuperMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY);

		public boolean 				SuperKeyPressed(int keyCode, int scanCode, int modifiers);
	}

	/**
	 * Shared per-child state. Bounds stay 0 until SetBase, and Visible stays false until a
	 * visibility update.
	 */
	public static class ConfigScreenChildData
	{
		public final ISoundVisualizerConfigScreen		Screen;
		public final IConfigScreenChild		Instance;
		public final VisibilityCategory	Category;
		public int							X				= 0;
		public int							Y				= 0;
		public int							Width			= 0;
		public int							Height			= 0;
		public boolean						Visible			= false;
		public boolean						Focused			= false;

		public ConfigScreenChildData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			this.Screen = screen;
			this.Instance = instance;
			this.Category = category;
		}
	}

	// region //**---------------Widgets/----------------**//
	public interface IConfigScreenWidget extends IConfigScreenChild
	{
		public static boolean	RenderTooltip(Object guiGraphics, int mouseX, int mouseY, ConfigScreenChildData data)
		{
			// No tooltip is shown while the mouse drags. Only widget data carries tooltip text,
			// and its supplier is evaluated on every call. Text is split on "\n", so "a\nb" gives
			// two lines. Null, empty or newline-only text returns false.
			if (!data.Screen.GetData().IsMouseDragging)
			{
				if ((data instanceof ConfigScreenWidgetData widgetData) && widgetData.TooltipText != null)
				{
					String text = widgetData.TooltipText.get();
					if ((text != null) && !text.isEmpty())
					{
						List<String> textLines = Arrays.stream(text.split("\n")).toList();
						if ((textLines != null) && !textLines.isEmpty())
						{
							data.Screen.SetTooltipForNextFrame(guiGraphics, textLines, mouseX, mouseY);
							return true;
						}
					}
				}
			}
			return false;
		}

		public static void	SetTooltipText(String textKey, ConfigScreenChildData data)
		{
			if (data instanceof ConfigScreenWidgetData widgetData)
				widgetData.TooltipText = () -> AbstractModLogic.GetTextTranslate(textKey);
		}

		public static void	SetTooltipText(Supplier<String> text, ConfigScreenChildData data)
		{
			if (data instanceof ConfigScreenWidgetData widgetData)
				widgetData.TooltipText = text;
		}

		public static void	SynchValue(ConfigScreenWidgetData data)
		{

		}

		public void			SynchValue();
	}

	public static class ConfigScreenWidgetData extends ConfigScreenChildData
	{
		public AbstractConfig.ConfigVariable	Config		= null;
		public Supplier<String>					TooltipText	= null;

		public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
	// endregion //**-------------Widgets\----------------**//

	// region //**---------------Lists/------------------**//
	public interface IConfigScreenListEntry extends IConfigScreenWidget
	{
		public static void		SynchValue(ConfigScreenListEntryData data)
		{
			IConfigScreenWidget.SynchValue(data);
		}
	}

	public interface IConfigScreenList extends IConfigScreenWidget
	{

		public static boolean		UpdateVisibility(ConfigScreenListData data)
		{
			// Order matters here. The list's own visibility is set first, pushed to every entry in
			// AllEntries, including hidden ones, and then offsets are rebuilt. A hidden list has
			// its scroll reset in both the data and the instance.
			IConfigScreenChild.UpdateVisibility(data);
			data.AllEntries.forEach((entry) -> entry.UpdateVisibility(data.Visible));
			IConfigScreenList.UpdateEntriesOffset(data);
			if (!data.Visible)
			{
				data.ScrollAmount = 0;
				((IConfigScreenList) data.Instance).SetScroll(0);
			}
			return data.Visible;
		}

		public static void			UpdateVisibility(boolean isVisible, ConfigScreenListData data)
		{
			// Same steps as the category-based overload, but with visibility forced by the caller.
			IConfigScreenChild.UpdateVisibility(isVisible, data);
			data.AllEntries.forEach((entry) -> entry.UpdateVisibility(data.Visible));
			IConfigScreenList.UpdateEntriesOffset(data);
			if (!data.Visible)
			{
				data.ScrollAmount = 0;
				((IConfigScreenList) data.Instance).SetScroll(0);
			}
		}

		public static void			Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigScreenListData data)
		{
			// Lists without an instance, or hidden lists, draw nothing.
			if ((data.Instance == null) || !data.Visible)
				return;

			// Save variables
			final int top = IConfigScreenList.GetTop(data);
			final int bottom = IConfigScreenList.GetBottom(data);
			final int rowLeft = IConfigScreenList.GetRowLeft(data);
			final int rowWidth = IConfigScreenList.GetRowWidth(data);

			// Calculate visible entries
			final int firstRowIndex = (Math.max(data.IsItemsHeightLocked ? IConfigScreenList.GetEntryIndexAtPosition(rowLeft + 1, top, data) : 0, 0));
			// With locked heights only the rows between top and bottom are walked, clamped to 0
			// and to the last index. Otherwise every visible entry is rendered and the scissor
			// clips it. An empty list gives lastRowIndex -1, so no row is drawn.
			final int lastRowIndex = (Math.min(data.IsItemsHeightLocked ? IConfigScreenList.GetEntryIndexAtPosition(rowLeft + 1, bottom, data) : data.VisibleEntries.size() - 1, data.VisibleEntries.size() - 1));

			// Start scissor
			IConfigScreenList.EnableScissor(guiGraphics, data);

			int i, entryTop;
			IConfigScreenListEntry entry;

			// Render entries
			if (data.IsItemsHeightLocked)
			{
				for (i = firstRowIndex; i <= lastRowIndex; i++)
				{
					entry = data.VisibleEntries.get(i);
					// Row top is list top plus offset minus truncated scroll. With top 30, offset
					// 46 and scroll 10.7, that gives 66.
					entryTop = top + IConfigScreenList.GetEntryOffset(i, data) - (int) data.ScrollAmount;

					// Locked rows are sized with ItemHeight. The unlocked branch uses each entry's
					// own Height.
					entry.SetBase(rowLeft, entryTop, rowWidth, data.ItemHeight);
					entry.Render(guiGraphics, mouseX, mouseY, partialTick);
				}
			}
			else
			{
				for (i = firstRowIndex; i <= lastRowIndex; i++)
				{
					entry = data.VisibleEntries.get(i);
					entryTop = top + IConfigScreenList.GetEntryOffset(i, data) - (int) data.ScrollAmount;

					entry.SetBase(rowLeft, entryTop, rowWidth, entry.GetData().Height);
					entry.Render(guiGraphics, mouseX, mouseY, partialTick);
				}
			}

			// Only the entries are clipped. The scissor ends before the scrollbar is drawn.
			AbstractModRender.DisableScissor(guiGraphics);

			// Scrollbar
			if (data.ScrollbarVisible && ((IConfigScreenList.GetMaxScroll(data) > 0) || !data.HideFullScrollbar))
			{
				int scrollbarX = IConfigScreenList.GetScrollbarX(data);

				// Background
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.ListScrollbar, scrollbarX, top, 0, 0, data.ScrollbarWidth, bottom - top, 2);
				// Scroller
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.ListScroller, scrollbarX, IConfigScreenList.GetScrollbarY(data), 0, 0, data.ScrollbarWidth, IConfigScreenList.GetScrollerHeight(data), 2);
			}

			// Restores default render state after the textured scrollbar.
			AbstractModRender.SetDefaultRenderOptions();
		}

		public static void			MouseMoved(double mouseX, double mouseY, ConfigScreenListData data)
		{
			if ((data.Instance == null) || !data.Visible)
				return;

			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			IConfigScreenListEntry entry;
			// Entries only within the row area, so the scrollbar is handled apart
			if ((mouseX >= IConfigScreenList.GetRowLeft(data)) && (mouseX <= IConfigScreenList.GetRowRight(data)) && (mouseY >= IConfigScreenList.GetTop(data)) && (mouseY <= IConfigScreenList.GetBottom(data)))
			{
				// An entry is returned only for a valid index whose entry reports IsMouseOver.
				// Otherwise hover is cleared and the cursor returns to arrow.
				entry = IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);
				if (entry != null)
				{
					entry.MouseMoved(mouseX, mouseY);
				}
				else
				{
					ISoundVisualizerConfigScreen.HoverWidget(null, screenData);
					screenData.CursorTypeRequest = "arrow";
				}
			}
			else if (IConfigScreenList.IsMouseOverScrollbar(mouseX, mouseY, data))
			{
				// Over the scroller, the list itself becomes the hovered widget.
				ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
				screenData.CursorTypeRequest = "pointing_hand";
			}
			else
			{
				ISoundVisualizerConfigScreen.HoverWidget(null, screenData);
				screenData.CursorTypeRequest = "arrow";
			}
		}

		public static void			EnableScissor(Object guiGraphics, ConfigScreenListData data)
		{
			AbstractModRender.EnableScissor(guiGraphics, IConfigScreenList.GetLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRight(data), IConfigScreenList.GetBottom(data));
		}

		public static int			GetLeft(ConfigScreenListData data)
		{
			return data.X;
		}

		public static int			GetTop(ConfigScreenListData data)
		{
			// Rows start below the header, so HeaderHeight is excluded from scrolling.
			return data.Y + data.HeaderHeight;
		}

		public static int			GetRight(ConfigScreenListData data)
		{
			return data.X + data.Width;
		}

		public static int			GetBottom(ConfigScreenListData data)
		{
			return data.Y + data.Height;
		}

		public static int			GetRowWidth(ConfigScreenListData data)
		{
			// Full width when nothing scrolls and the full scrollbar is hidden
			if ((IConfigScreenList.GetMaxScroll(data) == 0) && data.HideFullScrollbar)
			{
				return data.Width;
			}
			// Space for the scrollbar and its split is reserved. A width of 200 with the defaults
			// leaves 191.
			return data.Width - data.ScrollbarWidth - data.ScrollbarSplitWidth;
		}

		public static int			GetRowLeft(ConfigScreenListData data)
		{
			return IConfigScreenList.GetLeft(data);
		}

		public static int			GetRowRight(ConfigScreenListData data)
		{
			return IConfigScreenList.GetRowLeft(data) + IConfigScreenList.GetRowWidth(data);
		}

		public static int			GetRowTop(int entryIndex, ConfigScreenListData data)
		{
			// An out-of-range index yields 0 instead of throwing, as GetEntryOffset does.
			if ((entryIndex >= 0) && (entryIndex < data.EntriesOffset.size()))
				return (int) data.EntriesOffset.get(entryIndex).Y;
			return 0;
		}

		public static int			GetRowBottom(int entryIndex, ConfigScreenListData data)
		{
			// entryIndex must be a valid VisibleEntries index. Unlike GetRowTop, this call has no
			// range guard.
			return IConfigScreenList.GetRowTop(entryIndex, data) + data.VisibleEntries.get(entryIndex).GetData().Height;
		}

		public static int			GetScrollbarPosition(ConfigScreenListData data)
		{
			return data.X + data.Width - data.ScrollbarWidth;
		}

		public static int			GetScrollbarX(ConfigScreenListData data)
		{
			return IConfigScreenList.GetScrollbarPosition(data);
		}

		public static int			GetScrollbarY(ConfigScreenListData data)
		{
			int top = IConfigScreenList.GetTop(data);
			int maxScroll = IConfigScreenList.GetMaxScroll(data);
			if (maxScroll > 0)
			{
				// Maps scroll onto the track left after the scroller. The int cast binds to
				// ScrollAmount alone and the multiply runs before the divide. With top 20, bottom
				// 120, scroller 40, max scroll 150 and ScrollAmount 75, the result is 20 + 75 * 60
				// / 150 = 50.
				return Math.max(top + (int) data.ScrollAmount * (IConfigScreenList.GetBottom(data) - top - IConfigScreenList.GetScrollerHeight(data)) / maxScroll, top);
			}
			else
			{
				return top;
			}
		}

		public static int			GetScrollerHeight(ConfigScreenListData data)
		{
			int height = IConfigScreenList.GetBottom(data) - IConfigScreenList.GetTop(data);
			int maxPosition = IConfigScreenList.GetMaxPosition(data);
			if (maxPosition > 0)
			{
				// Scroller height is viewport squared over content height, clamped between
				// min(height, 32) and height. With a viewport of 100 and content of 250 the result
				// is 40. With content of 1000 the raw 10 is raised to 32.
				return Math.clamp((int) (Math.pow(height, 2.0) / maxPosition), Math.min(height, 32), height);
			}
			else
			{
				return height;
			}
		}

		public static double		GetScrollRate(ConfigScreenListData data)
		{
			return 10.0;
		}

		public static int			GetMaxScroll(ConfigScreenListData data)
		{
			// Scroll range is content height minus viewport height, and it never goes negative.
			return Math.max(0, IConfigScreenList.GetMaxPosition(data) - (IConfigScreenList.GetBottom(data) - IConfigScreenList.GetTop(data)));
		}

		public static int			GetMaxPosition(ConfigScreenListData data)
		{
			if (data.VisibleEntries.isEmpty() || data.EntriesOffset.isEmpty())
			{
				return 0;
			}
			// Content height is the last offset plus the last entry's height, with no trailing
			// split. It is 0 when either list is empty.
			return (int) data.EntriesOffset.get(data.EntriesOffset.size() - 1).Y + data.VisibleEntries.get(data.VisibleEntries.size() - 1).GetData().Height;
		}

		public static boolean		IsMouseOverScrollbar(double mouseX, double mouseY, ConfigScreenListData data)
		{
			int scrollbarY = IConfigScreenList.GetScrollbarY(data);
			// Only the scroller's vertical span counts, not the whole track. x is bounded only on
			// the left.
			return data.ScrollbarVisible && (mouseX >= IConfigScreenList.GetScrollbarX(data)) && (mouseY >= scrollbarY) && (mouseY <= (scrollbarY + IConfigScreenList.GetScrollerHeight(data)));
		}

		public static int			GetEntryIndexAtPosition(double x, double y, ConfigScreenListData data)
		{
			if (data.IsItemsHeightLocked)
			{
				// Fixed stride of ItemHeight + ItemSplitHeight, 23 with the defaults. A relative y
				// of 50 gives index 2. A y in a split gap maps to the entry above it. The cast
				// truncates toward zero, so up to one stride above top still yields 0.
				// GetEntryAtPosition's IsMouseOver check filters both cases.
				return (int) (y - IConfigScreenList.GetTop(data) + data.ScrollAmount) / (data.ItemHeight + data.ItemSplitHeight);
			}
			else
			{
				for (int i = 0; i < data.VisibleEntries.size(); i++)
				{
					// Linear scan with inclusive bounds. A y on a shared edge goes to the earlier
					// entry, and a y inside a split gap gives -1.
					int entryTop = IConfigScreenList.GetEntryOffset(i, data) + IConfigScreenList.GetTop(data) - (int) data.ScrollAmount;
					if ((y >= entryTop) && (y <= (entryTop + data.VisibleEntries.get(i).GetData().Height)))
					{
						return i;
					}
				}
				return -1;
			}
		}

		public static IConfigScreenListEntry	GetEntryAtPosition(double x, double y, ConfigScreenListData data)
		{
			int entryIndex = IConfigScreenList.GetEntryIndexAtPosition(x, y, data);
			if ((entryIndex >= 0) && (entryIndex < data.VisibleEntries.size()))
			{
				IConfigScreenListEntry entry = data.VisibleEntries.get(entryIndex);
				if (entry.IsMouseOver(x, y))
				{
					return entry;
				}
			}
			return null;
		}

		public static java.util.Optional<Object>	GetChildAt(double x, double y, ConfigScreenListData data)
		{
			Object child = IConfigScreenList.GetEntryAtPosition(x, y, data);
			if (child != null)
			{
				return java.util.Optional.of(child);
			}
			return java.util.Optional.empty();
		}

		public static IConfigScreenListEntry	GetFocused(ConfigScreenListData data)
		{
			// A focused entry counts only while it is in VisibleEntries, so hidden entries yield
			// null.
			if (data.Screen.GetData().Focused instanceof IConfigScreenListEntry entry && data.VisibleEntries.contains(entry))
				return entry;
			return null;
		}

		public static IConfigScreenListEntry	GetHovered(ConfigScreenListData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			// Hovered must be one of the visible entries for the cast to be reached.
			if (data.VisibleEntries.contains(screenData.Hovered))
				return (IConfigScreenListEntry) screenData.Hovered;
			return null;
		}

		public static void			UpdateEntriesOffset(ConfigScreenListData data)
		{
			// EntriesOffset is rebuilt from VisibleEntries and runs parallel to it by index. Call
			// this after VisibleEntries changes. GetMaxPosition, GetRowTop and rendering all read
			// these offsets.
			data.EntriesOffset.clear();
			int currentTop = 0;
			if (data.IsItemsHeightLocked)
			{
				for (int i = 0; i < data.VisibleEntries.size(); i++)
				{
					// Locked heights place row i at i times the stride and ignore each entry's own
					// Height.
					data.EntriesOffset.add(new ModMath.Vec2(0, i * (data.ItemHeight + data.ItemSplitHeight)));
				}
			}
			else
			{
				for (IConfigScreenListEntry entry : data.VisibleEntries)
				{
					data.EntriesOffset.add(new ModMath.Vec2(0, currentTop));
					// Offsets accumulate each entry's Height plus one split. Heights 20 and 30
					// with split 3 give offsets 0 and 23, and the next row starts at 56.
					currentTop += entry.GetData().Height + data.ItemSplitHeight;
				}
			}
		}

		public static int			GetEntryOffset(int entryIndex, ConfigScreenListData data)
		{
			try
			{
				// Missing offsets read as 0, so callers get the list top instead of an exception.
				return (int) data.EntriesOffset.get(entryIndex).Y;
			}
			catch (IndexOutOfBoundsException e)
			{
				return 0;
			}
		}

		public static void			SynchValue(ConfigScreenListData data)
		{
			// Every entry is synced, including hidden ones.
			for (IConfigScreenListEntry entry : data.AllEntries)
			{
				entry.SynchValue();
			}
		}

		public double				GetScroll();

		public void					SetScroll(double scroll);

		public void					UpdateScrollingState(double mouseX, double mouseY, int button);

		public List<IConfigScreenListEntry>	AddEntry(IConfigScreenListEntry entry);
	}

	/**
	 * ItemHeight applies only when IsItemsHeightLocked is set. EntriesOffset is kept parallel to
	 * VisibleEntries.
	 */
	public static class ConfigScreenListData extends ConfigScreenWidgetData
	{
		public int							HeaderHeight		= 0;
		public int							ItemHeight			= 20;
		public boolean						IsItemsHeightLocked	= false;
		public int							ItemSplitHeight		= 3;
		public int							ScrollbarWidth		= 6;
		public int							ScrollbarSplitWidth	= 3;
		public double						ScrollAmount		= 0;
		public boolean						ScrollbarVisible	= true;
		public boolean						HideFullScrollbar	= true;
		public ArrayList<IConfigScreenListEntry>		AllEntries			= new ArrayList<>();
		public ArrayList<IConfigScreenListEntry>		VisibleEntries		= new ArrayList<>();
		public ArrayList<ModMath.Vec2>		EntriesOffset		= new ArrayList<>();

		public ConfigScreenListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
	// endregion //**--------------Lists\-------------------**//

	// region //** ---------- general ---------- **//
	public enum VisibilityCategory
	{
		/**
		 * Conflicts are written as GetName strings. Eternal and SoundsList ignore tab switching
		 * and have no conflicts.
		 */
		Eternal("Eternal", List.of(VisibilityCategoryExtraTypes.IgnoreTabSwitching), List.of()),

		DirectionalSoundIndicatorConfigs("DSIConfigs", List.of(VisibilityCategoryExtraTypes.DirectionalSoundIndicator), List.of("SubtitleConfigs")),
		DirectionalSoundIndicatorGlobalConfigs("DSIGlobalConfigs", List.of(VisibilityCategoryExtraTypes.DirectionalSoundIndicator, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIExtraConfigs", "SubtitleGlobalConfigs", "SubtitleExtraConfigs")),
		DirectionalSoundIndicatorExtraConfigs("DSIExtraConfigs", List.of(VisibilityCategoryExtraTypes.DirectionalSoundIndicator, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIGlobalConfigs", "SubtitleGlobalConfigs", "SubtitleExtraConfigs")),
		SubtitleConfigs("SubtitleConfigs", List.of(VisibilityCategoryExtraTypes.Subtitle), List.of("DSIConfigs")),
		SubtitleGlobalConfigs("SubtitleGlobalConfigs", List.of(VisibilityCategoryExtraTypes.Subtitle, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIGlobalConfigs", "DSIExtraConfigs", "SubtitleExtraConfigs")),
		SubtitleExtraConfigs("SubtitleExtraConfigs", List.of(VisibilityCategoryExtraTypes.Subtitle, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIGlobalConfigs", "DSIExtraConfigs", "SubtitleGlobalConfigs")),

		SoundsList("SoundsList", List.of(VisibilityCategoryExtraTypes.IgnoreTabSwitching, VisibilityCategoryExtraTypes.RightSideList), List.of());

		private final String						_name;
		private final List<VisibilityCategoryExtraTypes>	_extraTypes;
		private final List<String>					_conflicts;

		private VisibilityCategory(String name, List<VisibilityCategoryExtraTypes> extraTypes, List<String> conflicts)
		{
			this._name = name;
			this._extraTypes = extraTypes;
			this._conflicts = conflicts;
		}

		public String		GetName()
		{
			return this._name;
		}

		public boolean	IsIgnoreTabSwitching()
		{
			return this._extraTypes.contains(VisibilityCategoryExtraTypes.IgnoreTabSwitching);
		}

		public boolean	IsDSI()
		{
			return this._extraTypes.contains(VisibilityCategoryExtraTypes.DirectionalSoundIndicator);
		}

		public boolean	IsSubtitle()
		{
			return this._extraTypes.contains(VisibilityCategoryExtraTypes.Subtitle);
		}

		public boolean	IsLeftSideList()
		{
			return this._extraTypes.contains(VisibilityCategoryExtraTypes.LeftSideList);
		}

		public boolean	IsRightSideList()
		{
			return this._extraTypes.contains(VisibilityCategoryExtraTypes.RightSideList);
		}

		/**
		 * Conflicts are matched by GetName, not by the constant's name. "DSIConfigs" resolves to
		 * DirectionalSoundIndicatorConfigs, and unmatched names are dropped. The result follows
		 * declaration order and cannot be modified.
		 */
		public List<VisibilityCategory>	GetConflicts()
		{
			ArrayList<VisibilityCategory> conflicts = new ArrayList<>();
			for (ISoundVisualizerConfigScreen.VisibilityCategory category : ISoundVisualizerConfigScreen.VisibilityCategory.values())
			{
				if (this._conflicts.contains(category.GetName()))
				{
					conflicts.add(category);
				}
			}
			return List.copyOf(conflicts);
		}
	}

	enum VisibilityCategoryExtraTypes
	{
		Deprecated,
		IgnoreTabSwitching,
		DirectionalSoundIndicator,
		Subtitle,
		LeftSideList,
		RightSideList
	}

	public enum Warning
	{
		DirectionalSoundIndicatorsDisabled(List.of(VisibilityCategory.DirectionalSoundIndicatorConfigs), 100, "screen.sound_visualizer.config_screens_directional_sound_indicators_disabled_warning", (data) -> {
			return !AbstractModLogic.ShowDSIs();
		}),
		SubtitlesDisabled(List.of(VisibilityCategory.SubtitleConfigs), 100, "screen.sound_visualizer.config_screens_subtitles_disabled_warning", (data) -> {
			return !AbstractModLogic.ShowSubtitles();
		}),
		ImprovedTransparencyEnabled(List.of(VisibilityCategory.SubtitleConfigs), 90, "screen.sound_visualizer.config_screens_improved_transparency_enabled_warning", (data) -> {
			// Uses the first selected sound, or an empty location when nothing is selected.
			// data.Source must be a valid index into GetSources(). The warning holds only when
			// ShowInWorld is at least 1 and transparency is improved.
			SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();

			String source = AbstractConfig.GetSources()[data.Source];
			String soundLocation = "";

			if (!soundsListData.Selected.isEmpty())
				soundLocation = ((SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData()).Sound;

			if (AbstractConfig.GetSubtitleConfigValue(source, soundLocation, AbstractConfig.SubtitleConfig.ShowInWorld) < 1)
				return false;

			if (!AbstractModLogic.IsTransparencyImproved())
				return false;

			return true;
		});

		private final List<VisibilityCategory>			_categories;
		private final int								_priority;
		private final String							_textKey;
		private final Function<SoundVisualizerConfigScreenData, Boolean>	_condition;

		private Warning(List<VisibilityCategory> categories, int priority, String textKey, Function<SoundVisualizerConfigScreenData, Boolean> condition)
		{
			this._categories = categories;
			this._priority = priority;
			this._textKey = textKey;
			this._condition = condition;
		}

		public List<VisibilityCategory>	GetCategories()
		{
			return this._categories;
		}

		public int							GetPriority()
		{
			return this._priority;
		}

		public String							GetTextKey()
		{
			return this._textKey;
		}

		/*
		 * Return true if the warning's condition holds for the screen data
		 */
		public boolean						CheckCondition(SoundVisualizerConfigScreenData data)
		{
			// The Boolean result is unboxed, so a condition returning null throws.
			return this._condition.apply(data);
		}
	}
	// endregion //** ---------- general ---------- **//

	public static class SoundsSelectableListEntryData extends ConfigScreenListEntryData
	{
		public String	SubtitleText		= "";
		public String	Sound				= "";
		public boolean	IsSoundIgnorable	= false;
		public boolean	Favorite			= false;
		public boolean	Configured			= false;

		public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, list, instance, category);
		}
	}
}
