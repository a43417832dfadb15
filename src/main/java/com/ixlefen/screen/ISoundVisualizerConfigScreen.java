package com.ixlefen.screen;
import com.ixlefen.AbstractBetterSubtitle;
import com.ixlefen.AbstractBetterSubtitleManager;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractDirectionalSoundIndicator;
import com.ixlefen.AbstractDirectionalSoundIndicatorManager;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.BetterSubtitleSetupProperties;
import com.ixlefen.DirectionalSoundIndicatorSetupProperties;
import com.ixlefen.ModMath;
import com.ixlefen.ModTexture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

//Do not import net.minecraft.* nor com.mojang.* here! (if possible)
public interface ISoundVisualizerConfigScreen
{

	int					BACKGROUND_COLOR			= 0x40000000;

	/**
	 * Common contract of every element placed on the screen. Each element owns a
	 * ConfigScreenChildData, or a subclass of it, returned by GetData, and the static helpers here
	 * and in the sub-interfaces take that record as their last argument, so one copy of the logic
	 * serves every implementation. The Super* methods give the helpers access to the
	 * implementation's own default handling, for example a slider's drag or an edit box's typing,
	 * and the helpers decide when to call them.
	 */
	public interface IConfigScreenChild
	{
		/**
		 * Recomputes Visible from the category alone: an Eternal child is shown whatever the
		 * screen state, any other child only while its category is in the screen's
		 * CurrentVisibleCategories. Visible is reset to false first, so a child whose category was
		 * just closed cannot keep a stale true. The new flag is returned so callers such as
		 * UpdateWidgetsVisibility can act on it in the same pass.
		 */
		public static boolean		UpdateVisibility(ISoundVisualizerConfigScreen.ConfigScreenChildData data)
		{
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

		/**
		 * Instance form of the category-based recompute; UpdateWidgetsVisibility calls it on every
		 * child and uses the returned flag to collect blur areas for visible rects and tabs.
		 */
		public boolean				UpdateVisibility();

		/**
		 * Forces the flag and ignores the category entirely; containers use this form to push
		 * their own visibility down to their entries and header widgets.
		 */
		public static void			UpdateVisibility(boolean isVisible, ISoundVisualizerConfigScreen.ConfigScreenChildData data)
		{
			data.Visible = isVisible;
		}

		/**
		 * Forced visibility on the instance; list helpers call it on every entry with the list's
		 * own flag, hidden entries included.
		 */
		public void					UpdateVisibility(boolean isVisible);

		/**
		 * Places the child and returns it, which lets Init create, place and cast a widget in one
		 * expression. The static SetBase helpers of sound rows and splitters store nothing, and
		 * the texture window's only records a width change, so callers should read bounds back
		 * through GetData.
		 */
		public ISoundVisualizerConfigScreen.IConfigScreenChild	SetBase(int x, int y, int width, int height);

		/**
		 * Only clears the flag; FocusWidget calls the instance Unfocus on the previous focus
		 * holder, and composite widgets extend it to clear their parts as well.
		 */
		public static void			Unfocus(ISoundVisualizerConfigScreen.ConfigScreenChildData data)
		{
			data.Focused = false;
		}

		/**
		 * Called by FocusWidget on the old focus holder before the new one is stored.
		 */
		public void					Unfocus();

		/**
		 * Hover is switched in pairs by HoverWidget: the previously hovered child receives false
		 * and the newly hovered one true.
		 */
		public void					SetHover(boolean isHovered);

		/**
		 * Returns the mutable state record; helpers downcast it to the concrete data class, so an
		 * implementation must return the subclass that matches its interface.
		 */
		public ConfigScreenChildData	GetData();

		/**
		 * The graphics context is passed as Object so this interface names no platform type;
		 * AbstractModRender receives it unchanged.
		 */
		public void					Render(Object guiGraphics, int mouseX, int mouseY, float partialTick);

		/**
		 * Screen-level MouseMoved calls this on every visible child under the pointer; the helpers
		 * set the hovered child and the cursor name requested for the frame.
		 */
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

		/**
		 * The screen offers key events to its children in turn until one returns true; most
		 * widgets here react only while they are hovered or focused.
		 */
		public boolean 				KeyPressed(int keyCode, int scanCode, int modifiers);

		/**
		 * Hit test the screen runs before routing mouse events; a child that answers false
		 * everywhere, like a rect, never receives them.
		 */
		public boolean 				IsMouseOver(double mouseX, double mouseY);

		/**
		 * Draws the implementation's own default look; the button, slider and edit-box helpers
		 * call it first and then draw their labels on top.
		 */
		public void 				SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick);

		/**
		 * The remaining Super* hooks reach the implementation's default click, drag, release,
		 * scroll and key handling; the static helpers only call them after their own checks, such
		 * as visibility or focus.
		 */
		public boolean 				SuperMouseClicked(double mouseX, double mouseY, int button);

		public boolean 				SuperMouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY);

		public boolean 				SuperMouseReleased(double mouseX, double mouseY, int button);

		public boolean 				SuperMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY);

		public boolean 				SuperKeyPressed(int keyCode, int scanCode, int modifiers);
	}

	/**
	 * State shared by every child. Helpers read and write these public fields directly, so bounds
	 * and flags live here rather than in the implementation.
	 */
	public static class ConfigScreenChildData
	{
		/**
		 * Owning screen, through which helpers reach the shared SoundVisualizerConfigScreenData.
		 */
		public final ISoundVisualizerConfigScreen		Screen;
		/**
		 * Back-reference to the child this record belongs to; helpers compare it with the screen's
		 * Focused and Hovered and cast it to call instance methods.
		 */
		public final IConfigScreenChild		Instance;
		/**
		 * Fixed at construction; decides visibility through IConfigScreenChild.UpdateVisibility.
		 */
		public final VisibilityCategory	Category;
		/**
		 * Bounds in screen pixels, written by SetBase and read by hit tests and rendering; all
		 * four start at zero until the first placement.
		 */
		public int							X				= 0;
		public int							Y				= 0;
		public int							Width			= 0;
		public int							Height			= 0;
		/**
		 * Starts false, so a child stays hidden until a visibility update or a factory such as
		 * CreateTab sets it.
		 */
		public boolean						Visible			= false;
		/**
		 * Set by FocusWidget for widgets and cleared by Unfocus; sliders need it to keep receiving
		 * drags.
		 */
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
		/**
		 * Queues a tooltip for the hovered widget unless a drag is in progress, so dragging a
		 * slider or a scrollbar never shows one. Only ConfigScreenWidgetData with a supplier can
		 * carry a tooltip; the supplier is called every frame, so translated or formatted text
		 * stays current. Returns true only when a tooltip was queued.
		 */
		public static boolean	RenderTooltip(Object guiGraphics, int mouseX, int mouseY, ConfigScreenChildData data)
		{
			if (!data.Screen.GetData().IsMouseDragging)
			{
				if ((data instanceof ConfigScreenWidgetData widgetData) && widgetData.TooltipText != null)
				{
					String text = widgetData.TooltipText.get();
					if ((text != null) && !text.isEmpty())
					{
						// Each newline starts a tooltip line; String.split drops trailing empty
						// strings, so a text of A, newline, B, newline yields two lines and the
						// final separator adds none.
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

		/**
		 * The key is captured and translated each time the tooltip shows, so a language change
		 * takes effect without rebuilding the widget. Data that is not widget data is left
		 * untouched.
		 */
		public static void	SetTooltipText(String textKey, ConfigScreenChildData data)
		{
			if (data instanceof ConfigScreenWidgetData widgetData)
				widgetData.TooltipText = () -> AbstractModLogic.GetTextTranslate(textKey);
		}

		/**
		 * Supplier form used when the tooltip needs formatting, such as inserting a key binding
		 * name or a directory; non-widget data is ignored.
		 */
		public static void	SetTooltipText(Supplier<String> text, ConfigScreenChildData data)
		{
			if (data instanceof ConfigScreenWidgetData widgetData)
				widgetData.TooltipText = text;
		}

		/**
		 * Base sync step with nothing to copy for a plain widget; the interfaces of config-bound
		 * widgets provide their own SynchValue.
		 */
		public static void	SynchValue(ConfigScreenWidgetData data)
		{

		}

		/**
		 * Pulls the current config value into the widget; SynchWidgets calls it on every widget
		 * child after a selection, source or paste change.
		 */
		public void			SynchValue();
	}

	/**
	 * Widget state: a child that may be bound to one config variable and may show a tooltip.
	 */
	public static class ConfigScreenWidgetData extends ConfigScreenChildData
	{
		/**
		 * Null means the widget is bound to no config; the sync and write helpers test for null
		 * and then skip the config step.
		 */
		public AbstractConfig.ConfigVariable	Config		= null;
		/**
		 * Called lazily while hovering; null disables the tooltip.
		 */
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
		/**
		 * List entries add nothing to syncing and defer to the widget base step.
		 */
		public static void		SynchValue(ConfigScreenListEntryData data)
		{
			IConfigScreenWidget.SynchValue(data);
		}
	}

	/**
	 * Scrolling vertical list model shared by the configs lists and the sounds list. Rows start at
	 * GetTop, HeaderHeight below Y, and visible entry i sits at GetTop + EntriesOffset[i] -
	 * ScrollAmount. AllEntries keeps every entry; VisibleEntries is the displayed subset in
	 * display order, and EntriesOffset must be rebuilt with UpdateEntriesOffset whenever
	 * VisibleEntries changes so the two stay the same length.
	 */
	public interface IConfigScreenList extends IConfigScreenWidget
	{

		/**
		 * Recomputes the list's own visibility, then pushes it to every entry in AllEntries,
		 * filtered-out ones included, so hidden entries follow the list when it reopens.
		 */
		public static boolean		UpdateVisibility(ConfigScreenListData data)
		{
			IConfigScreenChild.UpdateVisibility(data);
			data.AllEntries.forEach((entry) -> entry.UpdateVisibility(data.Visible));
			// Rebuilding offsets here keeps EntriesOffset aligned with VisibleEntries after
			// AddWidget or AddCategorySplitter appended rows, since those do not rebuild it
			// themselves.
			IConfigScreenList.UpdateEntriesOffset(data);
			if (!data.Visible)
			{
				// A hidden list forgets its scroll, both the cached ScrollAmount and the
				// implementation's value, so it reopens at the top.
				data.ScrollAmount = 0;
				((IConfigScreenList) data.Instance).SetScroll(0);
			}
			return data.Visible;
		}

		/**
		 * Forced variant with the same entry push, offset rebuild and scroll reset.
		 */
		public static void			UpdateVisibility(boolean isVisible, ConfigScreenListData data)
		{
			IConfigScreenChild.UpdateVisibility(isVisible, data);
			data.AllEntries.forEach((entry) -> entry.UpdateVisibility(data.Visible));
			IConfigScreenList.UpdateEntriesOffset(data);
			if (!data.Visible)
			{
				data.ScrollAmount = 0;
				((IConfigScreenList) data.Instance).SetScroll(0);
			}
		}

		/**
		 * Draws the visible slice of rows inside a scissor, then the scrollbar. A hidden list, or
		 * one without an instance, draws nothing.
		 */
		public static void			Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigScreenListData data)
		{
			if ((data.Instance == null) || !data.Visible)
				return;

			// Save variables
			final int top = IConfigScreenList.GetTop(data);
			final int bottom = IConfigScreenList.GetBottom(data);
			final int rowLeft = IConfigScreenList.GetRowLeft(data);
			final int rowWidth = IConfigScreenList.GetRowWidth(data);

			// Calculate visible entries
			final int firstRowIndex = (Math.max(data.IsItemsHeightLocked ? IConfigScreenList.GetEntryIndexAtPosition(rowLeft + 1, top, data) : 0, 0));
			// Clamped to the last entry, because the arithmetic can run past the list; with no
			// entries the bound is -1 and neither loop below runs.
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
					// Screen y of the row: viewport top plus its cached offset minus the scroll.
					// Example: top 20, offset 46 and ScrollAmount 10 give 56.
					entryTop = top + IConfigScreenList.GetEntryOffset(i, data) - (int) data.ScrollAmount;

					// Bounds are reassigned every frame so entry hit tests follow the scroll;
					// between frames they hold the position last drawn.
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

					// Variable-height rows keep their own stored height instead of ItemHeight.
					entry.SetBase(rowLeft, entryTop, rowWidth, entry.GetData().Height);
					entry.Render(guiGraphics, mouseX, mouseY, partialTick);
				}
			}

			// The scissor ends before the scrollbar is drawn, so the track and thumb are not
			// clipped by the rows area.
			AbstractModRender.DisableScissor(guiGraphics);

			// Scrollbar
			if (data.ScrollbarVisible && ((IConfigScreenList.GetMaxScroll(data) > 0) || !data.HideFullScrollbar))
			{
				// The track is drawn when enabled and either the content overflows or
				// HideFullScrollbar is false; the sounds list clears that flag so its track always
				// shows, while configs lists show it only when they can scroll. It sits on the
				// list's right edge.
				int scrollbarX = IConfigScreenList.GetScrollbarX(data);

				// Background
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.ListScrollbar, scrollbarX, top, 0, 0, data.ScrollbarWidth, bottom - top, 2);
				// Scroller
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.ListScroller, scrollbarX, IConfigScreenList.GetScrollbarY(data), 0, 0, data.ScrollbarWidth, IConfigScreenList.GetScrollerHeight(data), 2);
			}

			// Restores the shared render state that the textured scrollbar may have changed.
			AbstractModRender.SetDefaultRenderOptions();
		}

		/**
		 * Pointer-move routing: inside the rows area the entry under the pointer handles it; over
		 * the scrollbar thumb the list itself becomes hovered with a hand cursor; anywhere else
		 * hover clears. The rows area and the scrollbar are tested apart because GetRowRight stops
		 * short of the scrollbar whenever space is reserved for it.
		 */
		public static void			MouseMoved(double mouseX, double mouseY, ConfigScreenListData data)
		{
			if ((data.Instance == null) || !data.Visible)
				return;

			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			IConfigScreenListEntry entry;
			// Entries only within the row area, so the scrollbar is handled apart
			if ((mouseX >= IConfigScreenList.GetRowLeft(data)) && (mouseX <= IConfigScreenList.GetRowRight(data)) && (mouseY >= IConfigScreenList.GetTop(data)) && (mouseY <= IConfigScreenList.GetBottom(data)))
			{
				entry = IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);
				if (entry != null)
				{
					entry.MouseMoved(mouseX, mouseY);
				}
				else
				{
					// A gap between rows, or a row whose last drawn bounds no longer contain the
					// pointer, clears hover and resets the cursor.
					ISoundVisualizerConfigScreen.HoverWidget(null, screenData);
					screenData.CursorTypeRequest = "arrow";
				}
			}
			else if (IConfigScreenList.IsMouseOverScrollbar(mouseX, mouseY, data))
			{
				// Hovering the thumb registers the list as hovered, which routes tooltips and
				// hover-only key handling to the list.
				ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
				screenData.CursorTypeRequest = "pointing_hand";
			}
			else
			{
				ISoundVisualizerConfigScreen.HoverWidget(null, screenData);
				screenData.CursorTypeRequest = "arrow";
			}
		}

		/**
		 * Clips to the rows area only, from GetTop to GetBottom, so rows scrolled into the header
		 * band are hidden.
		 */
		public static void			EnableScissor(Object guiGraphics, ConfigScreenListData data)
		{
			AbstractModRender.EnableScissor(guiGraphics, IConfigScreenList.GetLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRight(data), IConfigScreenList.GetBottom(data));
		}

		public static int			GetLeft(ConfigScreenListData data)
		{
			return data.X;
		}

		/**
		 * Rows start below the header band; in the sounds list this band holds the search row.
		 */
		public static int			GetTop(ConfigScreenListData data)
		{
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

		/**
		 * Example: Width 100 with ScrollbarWidth 6 and ScrollbarSplitWidth 3 gives rows 91 wide.
		 * GetRowRight, entry widths and the pointer routing all derive from this value, so it
		 * changes as soon as the content starts or stops overflowing.
		 */
		public static int			GetRowWidth(ConfigScreenListData data)
		{
			// Full width when nothing scrolls and the full scrollbar is hidden
			if ((IConfigScreenList.GetMaxScroll(data) == 0) && data.HideFullScrollbar)
			{
				return data.Width;
			}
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

		/**
		 * Offset of a row relative to the top of the content, not a screen coordinate; an index
		 * outside EntriesOffset yields 0.
		 */
		public static int			GetRowTop(int entryIndex, ConfigScreenListData data)
		{
			if ((entryIndex >= 0) && (entryIndex < data.EntriesOffset.size()))
				return (int) data.EntriesOffset.get(entryIndex).Y;
			return 0;
		}

		/**
		 * The index must be valid in VisibleEntries, since the height is read from it directly.
		 */
		public static int			GetRowBottom(int entryIndex, ConfigScreenListData data)
		{
			return IConfigScreenList.GetRowTop(entryIndex, data) + data.VisibleEntries.get(entryIndex).GetData().Height;
		}

		/**
		 * The scrollbar occupies the rightmost ScrollbarWidth pixels of the list.
		 */
		public static int			GetScrollbarPosition(ConfigScreenListData data)
		{
			return data.X + data.Width - data.ScrollbarWidth;
		}

		public static int			GetScrollbarX(ConfigScreenListData data)
		{
			return IConfigScreenList.GetScrollbarPosition(data);
		}

		/**
		 * Maps the scroll range 0..GetMaxScroll onto the thumb's travel, from top to bottom minus
		 * the thumb height. The product is formed before the integer division to keep precision.
		 * Example: top 20, bottom 220, thumb 50, maxScroll 300 and ScrollAmount 150 give 20 + 150
		 * * 150 / 300 = 95.
		 */
		public static int			GetScrollbarY(ConfigScreenListData data)
		{
			int top = IConfigScreenList.GetTop(data);
			int maxScroll = IConfigScreenList.GetMaxScroll(data);
			if (maxScroll > 0)
			{
				return Math.max(top + (int) data.ScrollAmount * (IConfigScreenList.GetBottom(data) - top - IConfigScreenList.GetScrollerHeight(data)) / maxScroll, top);
			}
			else
			{
				return top;
			}
		}

		/**
		 * Thumb height is the viewport squared over the content height, kept between min(viewport,
		 * 32) and the viewport. Example: a 200-pixel viewport over 800 pixels of content gives 50;
		 * over 2000 the raw 20 is raised to 32. Without content the thumb fills the track.
		 */
		public static int			GetScrollerHeight(ConfigScreenListData data)
		{
			int height = IConfigScreenList.GetBottom(data) - IConfigScreenList.GetTop(data);
			int maxPosition = IConfigScreenList.GetMaxPosition(data);
			if (maxPosition > 0)
			{
				return Math.clamp((int) (Math.pow(height, 2.0) / maxPosition), Math.min(height, 32), height);
			}
			else
			{
				return height;
			}
		}

		/**
		 * Fixed scroll step, independent of the list's state.
		 */
		public static double		GetScrollRate(ConfigScreenListData data)
		{
			return 10.0;
		}

		/**
		 * Content height minus viewport, never negative. Example: 800 pixels of rows in a
		 * 200-pixel viewport allow scrolling by 600.
		 */
		public static int			GetMaxScroll(ConfigScreenListData data)
		{
			return Math.max(0, IConfigScreenList.GetMaxPosition(data) - (IConfigScreenList.GetBottom(data) - IConfigScreenList.GetTop(data)));
		}

		/**
		 * Content height is the last row's offset plus its height; the gap after it is not
		 * counted. Example: 50 fixed rows of 12 with no gap give 49 * 12 + 12 = 600. If either
		 * list is empty the result is 0, so nothing scrolls.
		 */
		public static int			GetMaxPosition(ConfigScreenListData data)
		{
			if (data.VisibleEntries.isEmpty() || data.EntriesOffset.isEmpty())
			{
				return 0;
			}
			return (int) data.EntriesOffset.get(data.EntriesOffset.size() - 1).Y + data.VisibleEntries.get(data.VisibleEntries.size() - 1).GetData().Height;
		}

		/**
		 * Only the thumb's vertical span counts, not the whole track, and there is no right bound,
		 * so any x from the scrollbar's left edge onward passes within that span.
		 */
		public static boolean		IsMouseOverScrollbar(double mouseX, double mouseY, ConfigScreenListData data)
		{
			int scrollbarY = IConfigScreenList.GetScrollbarY(data);
			return data.ScrollbarVisible && (mouseX >= IConfigScreenList.GetScrollbarX(data)) && (mouseY >= scrollbarY) && (mouseY <= (scrollbarY + IConfigScreenList.GetScrollerHeight(data)));
		}

		/**
		 * Fixed heights use arithmetic, which may exceed the list; the cast truncates toward zero,
		 * so points slightly above the top still give 0. Variable heights use a linear scan with
		 * inclusive bounds and return -1 when nothing matches. x is ignored in both. Example: y =
		 * top + 25, no scroll, rows of 20 with gap 3 give 25 / 23 = 1.
		 */
		public static int			GetEntryIndexAtPosition(double x, double y, ConfigScreenListData data)
		{
			if (data.IsItemsHeightLocked)
			{
				return (int) (y - IConfigScreenList.GetTop(data) + data.ScrollAmount) / (data.ItemHeight + data.ItemSplitHeight);
			}
			else
			{
				for (int i = 0; i < data.VisibleEntries.size(); i++)
				{
					int entryTop = IConfigScreenList.GetEntryOffset(i, data) + IConfigScreenList.GetTop(data) - (int) data.ScrollAmount;
					if ((y >= entryTop) && (y <= (entryTop + data.VisibleEntries.get(i).GetData().Height)))
					{
						return i;
					}
				}
				return -1;
			}
		}

		/**
		 * Resolves the index, then asks the entry itself, so an arithmetic hit that lands in a gap
		 * or outside the entry's last drawn bounds still returns null.
		 */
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

		/**
		 * Zero or one element, the list-shaped answer the platform's child query expects.
		 */
		public static List<IConfigScreenChild>	GetChildAt(double x, double y, ConfigScreenListData data)
		{
			IConfigScreenChild child = IConfigScreenList.GetEntryAtPosition(x, y, data);
			if (child != null)
			{
				return List.of(child);
			}
			return List.of();
		}

		/**
		 * The screen's focused child counts only when it is one of this list's currently visible
		 * entries.
		 */
		public static IConfigScreenListEntry	GetFocused(ConfigScreenListData data)
		{
			if (data.Screen.GetData().Focused instanceof IConfigScreenListEntry entry && data.VisibleEntries.contains(entry))
				return entry;
			return null;
		}

		/**
		 * The cast is safe because only this list's entries pass the contains check; with nothing
		 * hovered the result is null.
		 */
		public static IConfigScreenListEntry	GetHovered(ConfigScreenListData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			if (data.VisibleEntries.contains(screenData.Hovered))
				return (IConfigScreenListEntry) screenData.Hovered;
			return null;
		}

		/**
		 * Rebuilds EntriesOffset from VisibleEntries, y relative to the content top and x fixed at
		 * 0. Fixed rows use i * (ItemHeight + ItemSplitHeight); variable rows use a running sum of
		 * heights plus gaps, so heights 20, 30, 20 with gap 3 give 0, 23, 56. The result stays
		 * valid only until VisibleEntries or an entry height changes again.
		 */
		public static void			UpdateEntriesOffset(ConfigScreenListData data)
		{
			data.EntriesOffset.clear();
			int currentTop = 0;
			if (data.IsItemsHeightLocked)
			{
				for (int i = 0; i < data.VisibleEntries.size(); i++)
				{
					data.EntriesOffset.add(new ModMath.Vec2(0, i * (data.ItemHeight + data.ItemSplitHeight)));
				}
			}
			else
			{
				for (IConfigScreenListEntry entry : data.VisibleEntries)
				{
					data.EntriesOffset.add(new ModMath.Vec2(0, currentTop));
					currentTop += entry.GetData().Height + data.ItemSplitHeight;
				}
			}
		}

		/**
		 * An index the offsets do not cover yields 0 instead of an exception, so a row drawn
		 * before the offsets are rebuilt lands at the top rather than aborting the frame.
		 */
		public static int			GetEntryOffset(int entryIndex, ConfigScreenListData data)
		{
			try
			{
				return (int) data.EntriesOffset.get(entryIndex).Y;
			}
			catch (IndexOutOfBoundsException e)
			{
				return 0;
			}
		}

		/**
		 * Syncs every entry, hidden and filtered-out ones included, so their values are current
		 * when they reappear.
		 */
		public static void			SynchValue(ConfigScreenListData data)
		{
			for (IConfigScreenListEntry entry : data.AllEntries)
			{
				entry.SynchValue();
			}
		}

		/**
		 * The implementation's own scroll position; helpers copy it into ScrollAmount after drags
		 * and wheel events.
		 */
		public double				GetScroll();

		/**
		 * Pushes a scroll position to the implementation; used when visibility or filtering resets
		 * or clamps ScrollAmount.
		 */
		public void					SetScroll(double scroll);

		/**
		 * Lets the implementation start its scrollbar handling on a click; the click helpers call
		 * it before routing to entries.
		 */
		public void					UpdateScrollingState(double mouseX, double mouseY, int button);

		/**
		 * Registers an entry with the implementation; the helpers add it to AllEntries, and where
		 * needed to VisibleEntries, themselves.
		 */
		public List<IConfigScreenListEntry>	AddEntry(IConfigScreenListEntry entry);
	}

	public static class ConfigScreenListData extends ConfigScreenWidgetData
	{
		/**
		 * Pixels reserved above the rows for a headline or header widgets.
		 */
		public int							HeaderHeight		= 0;
		/**
		 * Row height for fixed-height lists and the first height given to newly added entries.
		 */
		public int							ItemHeight			= 20;
		/**
		 * True selects arithmetic row lookup and culling; false scans the entries and relies on
		 * each one's stored Height.
		 */
		public boolean						IsItemsHeightLocked	= false;
		public int							ItemSplitHeight		= 3;
		public int							ScrollbarWidth		= 6;
		public int							ScrollbarSplitWidth	= 3;
		/**
		 * Cached scroll in pixels, copied from GetScroll after each drag or scroll and written
		 * back with SetScroll.
		 */
		public double						ScrollAmount		= 0;
		public boolean						ScrollbarVisible	= true;
		/**
		 * When true the scrollbar is neither drawn nor given space while nothing can scroll.
		 */
		public boolean						HideFullScrollbar	= true;
		/**
		 * Every entry ever added, in insertion order; filtering only changes VisibleEntries.
		 */
		public ArrayList<IConfigScreenListEntry>		AllEntries			= new ArrayList<>();
		/**
		 * Displayed entries in display order; every row index used by the helpers is an index into
		 * this list.
		 */
		public ArrayList<IConfigScreenListEntry>		VisibleEntries		= new ArrayList<>();
		/**
		 * Per-row y offsets parallel to VisibleEntries; only Y is used.
		 */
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
		 * Eternal is treated specially by IConfigScreenChild.UpdateVisibility and stays visible
		 * whatever CurrentVisibleCategories holds; its IgnoreTabSwitching flag would also keep it
		 * through SwitchTab.
		 */
		Eternal("Eternal", List.of(VisibilityCategoryExtraTypes.IgnoreTabSwitching), List.of()),

		/**
		 * The two tab categories name each other as conflicts, so opening one through
		 * SwitchVisibilityCategory closes the other; SwitchTab clears both anyway.
		 */
		DirectionalSoundIndicatorConfigs("DSIConfigs", List.of(VisibilityCategoryExtraTypes.DirectionalSoundIndicator), List.of("SubtitleConfigs")),
		/**
		 * Each of the four left-side list categories conflicts with the other three, so at most
		 * one left-side list is open at a time.
		 */
		DirectionalSoundIndicatorGlobalConfigs("DSIGlobalConfigs", List.of(VisibilityCategoryExtraTypes.DirectionalSoundIndicator, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIExtraConfigs", "SubtitleGlobalConfigs", "SubtitleExtraConfigs")),
		DirectionalSoundIndicatorExtraConfigs("DSIExtraConfigs", List.of(VisibilityCategoryExtraTypes.DirectionalSoundIndicator, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIGlobalConfigs", "SubtitleGlobalConfigs", "SubtitleExtraConfigs")),
		SubtitleConfigs("SubtitleConfigs", List.of(VisibilityCategoryExtraTypes.Subtitle), List.of("DSIConfigs")),
		SubtitleGlobalConfigs("SubtitleGlobalConfigs", List.of(VisibilityCategoryExtraTypes.Subtitle, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIGlobalConfigs", "DSIExtraConfigs", "SubtitleExtraConfigs")),
		SubtitleExtraConfigs("SubtitleExtraConfigs", List.of(VisibilityCategoryExtraTypes.Subtitle, VisibilityCategoryExtraTypes.LeftSideList), List.of("DSIGlobalConfigs", "DSIExtraConfigs", "SubtitleGlobalConfigs")),

		/**
		 * IgnoreTabSwitching keeps the sounds list open across tab changes, and with no conflicts
		 * it can be open next to a left-side list.
		 */
		SoundsList("SoundsList", List.of(VisibilityCategoryExtraTypes.IgnoreTabSwitching, VisibilityCategoryExtraTypes.RightSideList), List.of());

		/**
		 * Short name matched against the conflict lists of the other constants.
		 */
		private final String						_name;
		private final List<VisibilityCategoryExtraTypes>	_extraTypes;
		/**
		 * Conflicts are held as names and resolved by GetConflicts, which lets a constant list
		 * constants declared after it.
		 */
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

		/**
		 * These queries read the flags given at construction; CopyConfigsValues,
		 * PasteConfigsValues, UpdateSideWidgetsBase, SwitchTab and the preview predicates use them
		 * to group categories.
		 */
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
		 * Resolves the conflict names by scanning every constant in declaration order and returns
		 * an immutable list; a name matching no constant is dropped. Example: the DSI global list
		 * resolves to the DSI extra list and both subtitle side lists. Each call allocates, and
		 * SwitchVisibilityCategory calls it once per open category.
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

	/**
	 * Flags attached to categories and tested by the Is* queries of VisibilityCategory.
	 */
	enum VisibilityCategoryExtraTypes
	{
		Deprecated,
		IgnoreTabSwitching,
		DirectionalSoundIndicator,
		Subtitle,
		LeftSideList,
		RightSideList
	}

	/**
	 * Warnings drawn at the top of the screen. Each carries the categories in which it may appear,
	 * a priority, a translation key and a condition on the screen data. CheckWarnings evaluates
	 * every condition on Open and after each config write; Render shows only the highest-priority
	 * warning with an open category.
	 */
	public enum Warning
	{
		/**
		 * Shown on the DSI tab while indicators are switched off globally.
		 */
		DirectionalSoundIndicatorsDisabled(List.of(VisibilityCategory.DirectionalSoundIndicatorConfigs), 100, "screen.sound_visualizer.config_screens_directional_sound_indicators_disabled_warning", (data) -> {
			return !AbstractModLogic.ShowDSIs();
		}),
		/**
		 * Shown on the subtitle tab while subtitles are switched off globally.
		 */
		SubtitlesDisabled(List.of(VisibilityCategory.SubtitleConfigs), 100, "screen.sound_visualizer.config_screens_subtitles_disabled_warning", (data) -> {
			return !AbstractModLogic.ShowSubtitles();
		}),
		/**
		 * Both must hold: the ShowInWorld value for the current source and first selected sound is
		 * at least 1, and improved transparency is on. Priority 90 ranks it below the
		 * subtitles-disabled warning on the same tab.
		 */
		ImprovedTransparencyEnabled(List.of(VisibilityCategory.SubtitleConfigs), 90, "screen.sound_visualizer.config_screens_improved_transparency_enabled_warning", (data) -> {
			SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();

			// Source indexes the array returned by AbstractConfig.GetSources.
			String source = AbstractConfig.GetSources()[data.Source];
			// An empty location reads the source-level value when nothing is selected.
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
			return this._condition.apply(data);
		}
	}
	// endregion //** ---------- general ---------- **//

	public static class SoundsSelectableListEntryData extends ConfigScreenListEntryData
	{
		/**
		 * Row fields: the sound location; its subtitle text, empty when it has none, which filter
		 * types 1 and 2 test; whether it is ignorable, drawn dimmed; whether it is a favorite,
		 * sorted first; and whether it has individual settings, shown by the icon on the right.
		 */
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

	/**
	 * Button state: an optional translated label and an optional cycle through config states. Text
	 * and ValueText are cached along with their pixel widths and rebuilt only when the Update*Data
	 * flags are set.
	 */
	class ConfigButtonData extends ConfigScreenWidgetData
	{
		public String TextKey = "";
		public String Text = "";
		public int TextWidth = 0;
		/**
		 * Set to rebuild Text and TextWidth on the next render; cleared once rebuilt.
		 */
		public boolean UpdateTextData = true;
		public String ValueText = "";
		public int ValueTextWidth = 0;
		public boolean UpdateValueTextData = true;
		public int TextColor = 0xFFFFFFFF;
		/**
		 * Number of states to cycle through; 0 makes a plain action button. Init passes
		 * GetMaxValue() + 1 for config buttons, giving states 0 up to the maximum.
		 */
		public int Values = 0;
		/**
		 * Current state, which is also the value written to the config.
		 */
		public int Value = 0;
		/**
		 * Optional callback run on a left click before the state cycles.
		 */
		public IConfigButton.IOnPress OnPress = null;
		/**
		 * Optional callback run after the label is drawn, used for icon buttons.
		 */
		public IConfigButton.IOnRender OnRender = null;

		public ConfigButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, instance, visibilityCategory);
		}
	}

    /**
     * Edit box state: the text, the scrolled view, caret and selection positions, and the
     * callbacks that validate and publish changes.
     */
    class ConfigEditBoxData extends ConfigScreenWidgetData
    {
        public String HintTextKey = "";
        public String HintText = "";
        public int HintTextWidth = 0;
        public boolean UpdateHintTextData = true;
        public int HintTextColor = 0xFFA0A0A0;
        public String Value = "";
        public int TextColor = 0xFFFFFFFF;
        /**
         * Default length cap; the factories overwrite it.
         */
        public int MaxLength = 16;
        /**
         * Index of the first character shown; text before it is scrolled out to the left.
         */
        public int DisplayPosition = 0;
        /**
         * Caret index in characters, kept within 0..Value.length() by SetCursorPosition.
         */
        public int CursorPosition = 0;
        /**
         * Other end of the selection; equal to CursorPosition when nothing is selected.
         */
        public int HighlightPosition = 0;
        /**
         * Start time of the caret blink cycle.
         */
        public long FocusTime = 0;
        /**
         * Default responder writes every change to the bound config. The lambda reads Config and
         * Screen when it runs, not when it is created, so a Config assigned after construction is
         * the one used.
         */
        public Consumer<String> Responder = value -> ISoundVisualizerConfigScreen.SetButtonsValue(Config, value, Screen.GetData());
        /**
         * Accepts every text unless a factory supplies a filter.
         */
        public Predicate<String> Filter = value -> true;

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
        {
            super(screen, instance, visibilityCategory);
        }
    }

	/**
	 * Configs list state: a translated headline drawn in the header band.
	 */
	class ConfigsListData extends ConfigScreenListData
	{
		public String HeadlineTextKey = "";
		public String HeadlineText = "";
		public int HeadlineTextWidth = 0;
		/**
		 * Set to translate the headline again on the next render.
		 */
		public boolean UpdateHeadlineTextData = true;
		public int TextColor = 0xFFFFFFFF;

		public ConfigsListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, instance, visibilityCategory);
		}
	}

    /**
     * Scrolling list of config widgets separated by category splitters; every entry is an
     * IConfigsListEntry that wraps either a splitter label or one widget.
     */
    interface IConfigsList extends IConfigScreenList {

        /**
         * Clears the list's own focus flag and that of every visible entry.
         */
        static void Unfocus(ConfigsListData data) {
            IConfigScreenChild.Unfocus(data);
            for (IConfigScreenListEntry entry : data.VisibleEntries) entry.Unfocus();
        }

        /**
         * Translates the headline once, draws it centered across the full width at Y, inside the
         * header band, then draws rows and scrollbar through the shared list render.
         */
        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigsListData data) {
            if (data.Instance != null && data.Visible) {
                // A null key is normalised to empty so the isEmpty checks below are safe.
                if (data.HeadlineTextKey == null) {
                    data.HeadlineTextKey = "";
                }
                if (data.UpdateHeadlineTextData) {
                    if (!data.HeadlineTextKey.isEmpty()) {
                        data.HeadlineText = AbstractModLogic.GetTextTranslate(data.HeadlineTextKey);
                        data.HeadlineTextWidth = AbstractModLogic.GetTextWidth(data.HeadlineText);
                    } else {
                        data.HeadlineText = "";
                        data.HeadlineTextWidth = 0;
                    }
                    data.UpdateHeadlineTextData = false;
                }
                if (!data.HeadlineTextKey.isEmpty()) {
                    AbstractModRender.RenderCenterScrollingText(guiGraphics, data.HeadlineText, data.X, data.X + data.Width, data.Y, 1.0F, data.TextColor, true, false);
                }
                IConfigScreenList.Render(guiGraphics, mouseX, mouseY, partialTick, data);
            }
        }

        static void MouseMoved(double mouseX, double mouseY, ConfigsListData data) {
            IConfigScreenList.MouseMoved(mouseX, mouseY, data);
        }

        /**
         * Clicks count only within the rows band, so the headline is inert. The implementation
         * learns of the click first, then the entry under the pointer gets it; failing that, a
         * left click on the thumb starts a drag, sets the vertical-resize cursor and focuses the
         * list so screen-level drags go to it.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigsListData data) {
            if (data.Instance != null && data.Visible) {
                if (mouseY >= IConfigScreenList.GetTop(data) && mouseY <= IConfigScreenList.GetBottom(data)) {
                    if (data.Instance instanceof IConfigScreenList list) {
                        list.UpdateScrollingState(mouseX, mouseY, button);
                    }
                    // The cast holds because AddWidget and AddCategorySplitter only add
                    // IConfigsListEntry instances.
                    IConfigsListEntry entry = (IConfigsListEntry) IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);
                    if (entry != null) {
                        return entry.MouseClicked(mouseX, mouseY, button);
                    } else if (button == 0 && IConfigScreenList.IsMouseOverScrollbar(mouseX, mouseY, data)) {
                        SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
                        screenData.IsMouseDragging = true;
                        screenData.CursorTypeRequest = "resize_ns";
                        ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);
                        return true;
                    }
                }
                return false;
            }
            return false;
        }

        /**
         * The implementation's drag, the scrollbar, gets the first chance, then entries in order
         * until one consumes it. Entries are tried whether or not the pointer is over them, so a
         * focused slider keeps following the pointer outside its row. The cached scroll is
         * refreshed afterwards.
         */
        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                boolean isSomethingDragged = data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
                for (IConfigScreenListEntry entry : data.VisibleEntries) {
                    if (isSomethingDragged) {
                        break;
                    }
                    isSomethingDragged = IConfigsListEntry.MouseDragged(mouseX, mouseY, button, dragX, dragY, (ConfigsListEntryData) entry.GetData());
                }
                data.ScrollAmount = ((IConfigScreenList) data.Instance).GetScroll();
                return isSomethingDragged;
            }
            return false;
        }

        /**
         * A release goes to entries in order and stops at the first that consumes it.
         */
        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                boolean isSomethingReleased = false;
                for (IConfigScreenListEntry entry : data.VisibleEntries) {
                    if (isSomethingReleased) {
                        break;
                    }
                    isSomethingReleased = IConfigsListEntry.MouseReleased(mouseX, mouseY, button, (ConfigsListEntryData) entry.GetData());
                }
                return isSomethingReleased;
            }
            return false;
        }

        /**
         * Holding control skips the entry under the pointer so the wheel scrolls the list even
         * over a slider; otherwise that entry, such as a slider stepping its value, gets the first
         * chance. The cached scroll is refreshed after the implementation scrolls.
         */
        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                if (!data.Screen.GetData().HasControlDown) {
                    IConfigScreenListEntry entry = IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);
                    if (entry != null && IConfigsListEntry.MouseScrolled(mouseX, mouseY, scrollX, scrollY, (ConfigsListEntryData) entry.GetData())) {
                        return true;
                    }
                }
                boolean isScrolled = data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY);
                data.ScrollAmount = ((IConfigScreenList) data.Instance).GetScroll();
                return isScrolled;
            }
            return false;
        }

        /**
         * The || short-circuits, so once an entry consumes the key no later entry is called.
         */
        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                boolean isSomethingPressed = false;
                for (IConfigScreenListEntry entry : data.VisibleEntries) isSomethingPressed = isSomethingPressed || entry.KeyPressed(keyCode, scanCode, modifiers);
                return isSomethingPressed;
            }
            return false;
        }

        /**
         * Inclusive bounds that cover the header band as well as the rows.
         */
        static boolean IsMouseOver(double mouseX, double mouseY, ConfigsListData data) {
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        /**
         * Creates a splitter row with a first base at the rows top and ItemHeight, registers it
         * with the implementation and appends it to both entry lists. Offsets are not rebuilt
         * here; the next visibility update rebuilds them.
         */
        static void AddCategorySplitter(String textKey, ConfigsListData data) {
            IConfigsListEntry entry = ISoundVisualizerConfigScreen.CreateConfigsListEntryAsCategorySplitter(data.Screen, (IConfigsList) data.Instance, textKey);
            entry.SetBase(IConfigScreenList.GetRowLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRowWidth(data), data.ItemHeight);
            ((IConfigsList) data.Instance).AddEntry(entry);
            data.AllEntries.add(entry);
            data.VisibleEntries.add(entry);
        }

        /**
         * Wraps a widget in a new entry and appends it like a splitter. The widget's own category
         * still decides its visibility through the entry's UpdateVisibility.
         */
        static void AddWidget(IConfigScreenWidget widget, ConfigsListData data) {
            IConfigsListEntry entry = ISoundVisualizerConfigScreen.CreateConfigsListEntryAsWidget(data.Screen, (IConfigsList) data.Instance, widget);
            entry.SetBase(IConfigScreenList.GetRowLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRowWidth(data), data.ItemHeight);
            ((IConfigsList) data.Instance).AddEntry(entry);
            data.AllEntries.add(entry);
            data.VisibleEntries.add(entry);
        }

    }

    /**
     * Entry of a configs list: splitter rows handle their own label, widget rows forward nearly
     * every call to the wrapped widget.
     */
    interface IConfigsListEntry extends IConfigScreenListEntry {

        /**
         * A splitter keeps its stored flag; a widget row recomputes from the widget's own
         * category.
         */
        static boolean UpdateVisibility(ConfigsListEntryData data) {
            return data.IsCategorySplitter ? data.Visible : data.Widget.UpdateVisibility();
        }

        /**
         * Forced visibility goes to the splitter flag or to the wrapped widget.
         */
        static void UpdateVisibility(boolean isVisible, ConfigsListEntryData data) {
            if (data.IsCategorySplitter) {
                data.Visible = isVisible;
            } else {
                data.Widget.UpdateVisibility(isVisible);
            }
        }

        /**
         * For a widget row the bounds go to the widget and the widget is returned; for a splitter
         * nothing is stored here and the entry itself is returned.
         */
        static IConfigScreenChild SetBase(int x, int y, int newWidth, int newHeight, ConfigsListEntryData data) {
            return data.IsCategorySplitter ? data.Instance : data.Widget.SetBase(x, y, newWidth, newHeight);
        }

        /**
         * Clears the entry flag and, for widget rows, the widget's focus as well.
         */
        static void Unfocus(ConfigsListEntryData data) {
            IConfigScreenChild.Unfocus(data);
            if(!data.IsCategorySplitter) {
                data.Widget.Unfocus();
            }
        }

        /**
         * Splitter rows draw a translated label; widget rows draw the widget and then copy its
         * current height into the entry's bounds, so a widget that grows, such as the texture
         * window, changes the stored Height that variable-height offsets are built from.
         */
        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigsListEntryData data) {
            if (data.IsCategorySplitter) {
                if (data.CategorySplitterTextKey == null) {
                    data.CategorySplitterTextKey = "";
                }
                if (data.UpdateCategorySplitterTextData) {
                    if (!data.CategorySplitterTextKey.isEmpty()) {
                        data.CategorySplitterText = AbstractModLogic.GetTextTranslate(data.CategorySplitterTextKey);
                    } else {
                        data.CategorySplitterText = "";
                    }
                    data.UpdateCategorySplitterTextData = false;
                }
                if (!data.CategorySplitterTextKey.isEmpty()) {
                    // The label sits on the bottom of the row, one pixel above the lower edge and
                    // 3 pixels in from each side.
                    AbstractModRender.RenderLeftScrollingText(guiGraphics, data.CategorySplitterText, data.X + 3, data.X + data.Width - 3, data.Y + data.Height - AbstractModLogic.GetTextHeight() - 1, 1.0F, data.TextColor, true, false);
                }
            } else {
                ConfigScreenWidgetData widgetData = (ConfigScreenWidgetData) data.Widget.GetData();
                data.Widget.Render(guiGraphics, mouseX, mouseY, partialTick);
                data.Instance.SetBase(data.X, data.Y, data.Width, widgetData.Height);
            }
        }

        /**
         * Splitters have no hover effect: hover clears and the cursor becomes an arrow.
         */
        static void MouseMoved(double mouseX, double mouseY, ConfigsListEntryData data) {
            if (data.IsCategorySplitter) {
                SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
                ISoundVisualizerConfigScreen.HoverWidget(null, screenData);
                screenData.CursorTypeRequest = "arrow";
            } else {
                data.Widget.MouseMoved(mouseX, mouseY);
            }
        }

        /**
         * Splitters never consume input; widget rows return whatever the widget returns. The
         * following input forwards follow the same rule.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigsListEntryData data) {
            return data.IsCategorySplitter ? false : data.Widget.MouseClicked(mouseX, mouseY, button);
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigsListEntryData data) {
            return data.IsCategorySplitter ? false : data.Widget.MouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigsListEntryData data) {
            return data.IsCategorySplitter ? false : data.Widget.MouseReleased(mouseX, mouseY, button);
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigsListEntryData data) {
            return data.IsCategorySplitter ? false : data.Widget.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigsListEntryData data) {
            return data.IsCategorySplitter ? false : data.Widget.KeyPressed(keyCode, scanCode, modifiers);
        }

        static boolean IsMouseOver(double mouseX, double mouseY, ConfigsListEntryData data) {
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        /**
         * Splitters hold no value; widget rows resync the wrapped widget.
         */
        static void SynchValue(ConfigsListEntryData data) {
            IConfigScreenListEntry.SynchValue(data);
            if (data.IsCategorySplitter) return;
            data.Widget.SynchValue();
        }

    }

    /**
     * Entry state adds the owning list, through which entries reach the list's data such as its
     * selection.
     */
    class ConfigScreenListEntryData extends ConfigScreenWidgetData {

        public final IConfigScreenList List;

        public ConfigScreenListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
            List = list;
        }

    }

    class ConfigsListEntryData extends ConfigScreenListEntryData {

        /**
         * Splitter label fields and the wrapped widget; Widget stays null for splitters and
         * IsCategorySplitter decides which half is used.
         */
        public boolean IsCategorySplitter = false;
        public String CategorySplitterTextKey = "";
        public String CategorySplitterText = "";
        public boolean UpdateCategorySplitterTextData = true;
        public int TextColor = 0xFFFFFFFF;
        public IConfigScreenWidget Widget = null;

        public ConfigsListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, list, instance, visibilityCategory);
        }

    }

    /**
     * Sounds list state. The constructor builds the three header widgets, whose callbacks capture
     * this record and re-run Filter with the current search text when the filter type or the text
     * display changes.
     */
    class SoundsSelectableListData extends ConfigScreenListData {

        public final IConfigEditBox SearchBox;
        public final IConfigButton FilterTypeSwitch;
        public final IConfigButton ShowSubtitlesTextSwitch;
        /**
         * 0 shows every sound, 1 only those with subtitle text, 2 only those without.
         */
        public int FilterType = 0;
        /**
         * When true, rows show and match subtitle text instead of the location for sounds that
         * have subtitle text.
         */
        public boolean ShowSubtitlesText = false;
        /**
         * Selected rows in selection order; the first one decides which sound's values the config
         * widgets read.
         */
        public ArrayList<ISoundsSelectableListEntry> Selected = new ArrayList<>();
        /**
         * Anchor for shift-click ranges; cleared when its row is deselected or filtered out.
         */
        public ISoundsSelectableListEntry LastSelected = null;

        public SoundsSelectableListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
            // Search box bound to no config: every text change re-filters the list. A null filter
            // keeps the default that accepts any text; the cap is 64 characters.
            SearchBox = ISoundVisualizerConfigScreen.CreateConfigEditBox(screen, visibilityCategory, "screen.sound_visualizer.config_screens_sounds_list_search_box_hint", null, 64, searchText -> ISoundsSelectableList.Filter(searchText, this), null);
            // Icon button whose press cycles FilterType and re-filters; its render callback draws
            // the icon for the current type.
            FilterTypeSwitch = ISoundVisualizerConfigScreen.CreateConfigButton(screen, visibilityCategory, "", null, 0, button -> {
                // Cycles through the three filter types; holding control cycles backwards
                if (screen.GetData().HasControlDown) {
                    // The backwards step wraps below zero: from 0 with control held, FilterType
                    // becomes -1 and then 2.
                    if (--FilterType < 0) FilterType = 2;
                } else {
                    // The forwards step wraps above two: from 2 the increment gives 3 and the
                    // modulo returns 0.
                    FilterType = ++FilterType % 3;
                }
                // Filtering again with the current search text makes the new type take effect at
                // once.
                ISoundsSelectableList.Filter(((ConfigEditBoxData) SearchBox.GetData()).Value, this);
            }, (button, guiGraphics) -> {
                // Render options are switched for the icon and restored afterwards, so the
                // callback leaves the shared state as it found it.
                AbstractModRender.SetRenderOptions(false, false, false, false, false);
                ConfigButtonData filterTypeSwitchData = (ConfigButtonData) button.GetData();
                ModTexture texture;
                if (FilterType == 1) {
                    texture = ModTexture.SubtitleSoundsFilterTypeButtonIcon;
                } else if (FilterType == 2) {
                    texture = ModTexture.NotSubtitleSoundsFilterTypeButtonIcon;
                } else {
                    texture = ModTexture.AllSoundsFilterTypeButtonIcon;
                }
                // The icon is centered in the button: x = X + (Width - icon width) / 2, and
                // likewise for y.
                AbstractModRender.RenderTexture(guiGraphics, texture, filterTypeSwitchData.X + (filterTypeSwitchData.Width - texture.GetWidth()) / 2, filterTypeSwitchData.Y + (filterTypeSwitchData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
                AbstractModRender.SetDefaultRenderOptions();
            });
            IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_sounds_list_filter_type_switch_button_tooltip", FilterTypeSwitch.GetData());
            // Toggles between showing sound locations and subtitle texts; re-filtering is needed
            // because matching uses the displayed text.
            ShowSubtitlesTextSwitch = ISoundVisualizerConfigScreen.CreateConfigButton(screen, visibilityCategory, "", null, 0, button -> {
                ShowSubtitlesText = !ShowSubtitlesText;
                ISoundsSelectableList.Filter(((ConfigEditBoxData) SearchBox.GetData()).Value, this);
            }, (button, guiGraphics) -> {
                AbstractModRender.SetRenderOptions(false, false, false, false, false);
                ConfigButtonData showSubtitlesTextSwitchData = (ConfigButtonData) button.GetData();
                ModTexture texture;
                if (ShowSubtitlesText) {
                    texture = ModTexture.ShowSubtitleTextButtonIcon;
                } else {
                    texture = ModTexture.NotShowSubtitleTextButtonIcon;
                }
                AbstractModRender.RenderTexture(guiGraphics, texture, showSubtitlesTextSwitchData.X + (showSubtitlesTextSwitchData.Width - texture.GetWidth()) / 2, showSubtitlesTextSwitchData.Y + (showSubtitlesTextSwitchData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
                AbstractModRender.SetDefaultRenderOptions();
            });
            IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_sounds_list_show_subtitles_text_switch_button_tooltip", ShowSubtitlesTextSwitch.GetData());
        }

    }

    /**
     * Selectable list of every sound known to the sound manager, with a search box and two toggle
     * buttons in its header band, multi-selection, and per-row favorite and configured icons.
     */
    interface ISoundsSelectableList extends IConfigScreenList {

        /**
         * The header widgets follow the list's computed visibility.
         */
        static boolean UpdateVisibility(final SoundsSelectableListData data) {
            IConfigScreenList.UpdateVisibility(data);

            data.SearchBox.UpdateVisibility(data.Visible);
            data.FilterTypeSwitch.UpdateVisibility(data.Visible);
            data.ShowSubtitlesTextSwitch.UpdateVisibility(data.Visible);

            return data.Visible;
        }

        static void UpdateVisibility(final boolean isVisible, final SoundsSelectableListData data) {
            IConfigScreenList.UpdateVisibility(isVisible, data);
            data.SearchBox.UpdateVisibility(data.Visible);
            data.FilterTypeSwitch.UpdateVisibility(data.Visible);
            data.ShowSubtitlesTextSwitch.UpdateVisibility(data.Visible);
        }

        /**
         * Unfocusing the list unfocuses its header widgets too.
         */
        static void Unfocus(final SoundsSelectableListData data) {
            IConfigScreenChild.Unfocus(data);

            data.SearchBox.Unfocus();
            data.FilterTypeSwitch.Unfocus();
            data.ShowSubtitlesTextSwitch.Unfocus();
        }

        /**
         * Lays out the header row, draws the rows through the shared list render and then overlays
         * selection outlines and row icons in a second scissored pass.
         */
        static void Render(final Object guiGraphics, int mouseX, int mouseY, float partialTick, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return;

            // The search box ends at Width - 46, 3 pixels before the filter button at Width - 43,
            // which ends 3 pixels before the text switch at Width - 20.
            data.SearchBox.SetBase(data.X, data.Y, data.Width - 46, 20);
            data.SearchBox.Render(guiGraphics, mouseX, mouseY, partialTick);

            data.FilterTypeSwitch.SetBase(data.X + data.Width - 43, data.Y, 20, 20);
            data.FilterTypeSwitch.Render(guiGraphics, mouseX, mouseY, partialTick);

            data.ShowSubtitlesTextSwitch.SetBase(data.X + data.Width - 20, data.Y, 20, 20);
            data.ShowSubtitlesTextSwitch.Render(guiGraphics, mouseX, mouseY, partialTick);

            // Rows and scrollbar first, so the outlines and icons below are drawn over them.
            IConfigScreenList.Render(guiGraphics, mouseX, mouseY, partialTick, data);

            int top = IConfigScreenList.GetTop(data);
            int bottom = IConfigScreenList.GetBottom(data);

            int rowLeft = IConfigScreenList.GetRowLeft(data);
            int rowRight = IConfigScreenList.GetRowRight(data);

            // This pass widens the row range a little beyond the viewport compared with the shared
            // render; the extra rows are clipped by the scissor.
            int minIndex = Math.max(data.IsItemsHeightLocked ? IConfigScreenList.GetEntryIndexAtPosition(rowLeft + 1, top - 3, data) : 0, 0);
            int maxIndex = Math.min(data.IsItemsHeightLocked ? IConfigScreenList.GetEntryIndexAtPosition(rowLeft + 1, bottom + 23, data) : data.VisibleEntries.size() - 1, data.VisibleEntries.size() - 1);

            // Tracks whether the previous row was selected, so a run of adjacent selected rows
            // gets one outline: a top edge only on its first row and a bottom edge only on its
            // last.
            boolean lastSelected = false;

            AbstractModRender.EnableScissor(guiGraphics, IConfigScreenList.GetLeft(data), top, IConfigScreenList.GetRight(data), bottom);
            for(int i = minIndex; i <= maxIndex; i++) {
                ISoundsSelectableListEntry entry = (ISoundsSelectableListEntry)data.VisibleEntries.get(i);

                // Same row position formula as the shared render, so outlines line up with the
                // rows.
                int rowTop = top + IConfigScreenList.GetEntryOffset(i, data) - (int)data.ScrollAmount;
                int rowBottom = rowTop + (data.IsItemsHeightLocked ? data.ItemHeight : entry.GetData().Height);

                if(ISoundsSelectableList.IsSelected(entry, data)) {
                    if(!lastSelected)
                        AbstractModRender.RenderRect(guiGraphics, rowLeft, rowTop, rowRight, rowTop + 1, 0xFF808080);

                    // Side edges are drawn on every selected row, joining the run into one box.
                    AbstractModRender.RenderRect(guiGraphics, rowLeft, rowTop, rowLeft + 1, rowBottom, 0xFF808080);
                    AbstractModRender.RenderRect(guiGraphics, rowRight - 1, rowTop, rowRight, rowBottom, 0xFF808080);

                    // Bottom edge when this is the last visible row or the next row is not
                    // selected.
                    if(data.VisibleEntries.size() <= i + 1 || !ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry)data.VisibleEntries.get(i + 1), data))
                        AbstractModRender.RenderRect(guiGraphics, rowLeft, rowBottom - 1, rowRight, rowBottom, 0xFF808080);
                }

                // Icons are drawn for every row in range, selected or not.
                ISoundsSelectableListEntry.RenderIcons(guiGraphics, rowLeft, rowTop, rowRight, rowBottom, mouseX, mouseY, partialTick, (SoundsSelectableListEntryData)entry.GetData());

                lastSelected = ISoundsSelectableList.IsSelected(entry, data);
            }

            AbstractModRender.DisableScissor(guiGraphics);
        }

        /**
         * Header widgets take the pointer first; the list logic handles everything else.
         */
        static void MouseMoved(double mouseX, double mouseY, final SoundsSelectableListData data) {
            if(data.SearchBox.IsMouseOver(mouseX, mouseY))
                data.SearchBox.MouseMoved(mouseX, mouseY);
            else if(data.FilterTypeSwitch.IsMouseOver(mouseX, mouseY))
                data.FilterTypeSwitch.MouseMoved(mouseX, mouseY);
            else if(data.ShowSubtitlesTextSwitch.IsMouseOver(mouseX, mouseY))
                data.ShowSubtitlesTextSwitch.MouseMoved(mouseX, mouseY);
            else
                IConfigScreenList.MouseMoved(mouseX, mouseY, data);
        }

        /**
         * Header widgets get the click first. Below the header the implementation learns of the
         * click, then a row handles it through its entry helper, or a left click on the thumb
         * starts a scrollbar drag and focuses the list.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            if(data.SearchBox.MouseClicked(mouseX, mouseY, button))
                return true;
            if(data.FilterTypeSwitch.MouseClicked(mouseX, mouseY, button))
                return true;
            if(data.ShowSubtitlesTextSwitch.MouseClicked(mouseX, mouseY, button))
                return true;

            // Clicks in the header band that no header widget took are not consumed.
            if(mouseY < IConfigScreenList.GetTop(data) || mouseY > IConfigScreenList.GetBottom(data))
                return false;

            ((IConfigScreenList)data.Instance).UpdateScrollingState(mouseX, mouseY, button);

            ISoundsSelectableListEntry entry = (ISoundsSelectableListEntry)IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);
            if(entry != null)
                return ISoundsSelectableListEntry.MouseClicked(mouseX, mouseY, button, (SoundsSelectableListEntryData)entry.GetData());

            if(button == 0 && IConfigScreenList.IsMouseOverScrollbar(mouseX, mouseY, data)) {
                final SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
                screenData.IsMouseDragging = true;
                screenData.CursorTypeRequest = "resize_ns";

                ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);

                return true;
            }

            return false;
        }

        /**
         * Only the implementation's drag, the scrollbar, is handled; rows do not react to drags.
         */
        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            boolean isMouseDragged = data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
            data.ScrollAmount = ((IConfigScreenList)data.Instance).GetScroll();

            return isMouseDragged;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
        }

        /**
         * The wheel over a header widget goes to that widget; elsewhere the list scrolls and the
         * cached scroll is refreshed.
         */
        static boolean MouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            if(data.SearchBox.IsMouseOver(mouseX, mouseY))
                return data.SearchBox.MouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);

            if(data.FilterTypeSwitch.IsMouseOver(mouseX, mouseY))
                return data.FilterTypeSwitch.MouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);

            if(data.ShowSubtitlesTextSwitch.IsMouseOver(mouseX, mouseY))
                return data.ShowSubtitlesTextSwitch.MouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);

            boolean isMouseScrolled = data.Instance.SuperMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
            data.ScrollAmount = ((IConfigScreenList)data.Instance).GetScroll();

            return isMouseScrolled;
        }

        /**
         * Header widgets get keys first. With a selection, the favorite key toggles each selected
         * sound and the delete key drops each one's individual settings; either then resyncs every
         * widget, which show source-level values once the sounds are unconfigured.
         */
        static boolean KeyPressed(int key, int scanCode, int modifiers, final SoundsSelectableListData data) {
            final SoundVisualizerConfigScreenData screenData = data.Screen.GetData();

            if(data.Instance == null || !data.Visible)
                return false;

            if(data.SearchBox.KeyPressed(key, scanCode, modifiers))
                return true;
            if(data.FilterTypeSwitch.KeyPressed(key, scanCode, modifiers))
                return true;
            if(data.ShowSubtitlesTextSwitch.KeyPressed(key, scanCode, modifiers))
                return true;

            boolean bypass = false;
            if(!data.Selected.isEmpty()) {
                if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.FavoriteSwitch, key, scanCode, modifiers)) {
                    for (ISoundsSelectableListEntry entry : data.Selected)
                        ISoundsSelectableListEntry.SwitchFavorite((SoundsSelectableListEntryData) entry.GetData());
                    bypass = true;
                }
                else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.DeleteICSConfigs, key, scanCode, modifiers)) {
                    for(ISoundsSelectableListEntry entry : data.Selected)
                        ISoundsSelectableListEntry.SetConfigured(false, (SoundsSelectableListEntryData)entry.GetData());
                    bypass = true;
                }
            }

            if(bypass) {
                // Widgets reread their values after the bulk change.
                ISoundVisualizerConfigScreen.SynchWidgets(screenData);
                return true;
            }

            return false;
        }

        static boolean IsMouseOver(double mouseX, double mouseY, final SoundsSelectableListData data) {
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        /**
         * Membership test by list lookup.
         */
        static boolean IsSelected(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            return data.Selected.contains(entry);
        }

        /**
         * Replaces the selection with a single row. Null, or a row not currently displayed, leaves
         * the selection empty; the anchor is set to the argument in every case.
         */
        static void Select(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            data.Selected.clear();

            if(entry != null && data.VisibleEntries.contains(entry))
                data.Selected.add(entry);

            data.LastSelected = entry;
        }

        /**
         * Shift-click walks from the anchor, or row 0 without one, to the clicked row, inclusive,
         * in either direction. If the clicked row was already selected the whole range is
         * deselected, otherwise it is added. Example: anchor 2 and a click on unselected row 5
         * select rows 2 to 5. When either row is not displayed nothing changes, but the clicked
         * row still becomes the anchor.
         */
        static void SelectInRange(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            int indexA = 0;
            if(data.LastSelected != null)
                indexA = data.VisibleEntries.indexOf(data.LastSelected);

            int indexB = data.VisibleEntries.indexOf(entry);

            boolean unselect = data.Selected.contains(entry);

            if(indexA > -1 && indexB > -1) {
                if(indexA < indexB) {
                    for(int i = indexA; i <= indexB; i++) {
                        ISoundsSelectableListEntry entryB = (ISoundsSelectableListEntry)data.VisibleEntries.get(i);

                        if(data.Selected.contains(entryB)) {
                            if(unselect)
                                data.Selected.remove(entryB);
                        }
                        else if(!unselect)
                            data.Selected.add(entryB);
                    }
                }
                else {
                    for(int i = indexA; i >= indexB; i--) {
                        ISoundsSelectableListEntry entryB = (ISoundsSelectableListEntry)data.VisibleEntries.get(i);

                        if(data.Selected.contains(entryB)) {
                            if(unselect)
                                data.Selected.remove(entryB);
                        }
                        else if(!unselect)
                            data.Selected.add(entryB);
                    }
                }
            }

            data.LastSelected = entry;
        }

        /**
         * Control-click addition; a row already selected is refused, so Selected holds each row at
         * most once.
         */
        static void AddSelected(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            if(ISoundsSelectableList.IsSelected(entry, data))
                return;

            data.Selected.add(entry);
            data.LastSelected = entry;
        }

        /**
         * Control-click removal; the anchor is cleared when it is the removed row.
         */
        static void RemoveSelected(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            if(!ISoundsSelectableList.IsSelected(entry, data))
                return;

            data.Selected.remove(entry);

            if(Objects.equals(data.LastSelected, entry))
                data.LastSelected = null;
        }

        /**
         * Rebuilds VisibleEntries from AllEntries. With search text, rows whose shown text starts
         * with it come before rows that only contain it, favorites first in each group, giving
         * favorite prefix, favorite contains, prefix, contains; the rest are hidden. Without text,
         * favorites then the others, each in AllEntries order. Rows hidden by the filter type or
         * the search are also deselected.
         */
        static void Filter(String text, final SoundsSelectableListData data) {
            if(text != null && !text.isEmpty()) {
                // Matching is case-insensitive: the search is lowercased once and each entry text
                // at every comparison.
                text = text.toLowerCase();

                ArrayList<ISoundsSelectableListEntry> invalidSelected = new ArrayList<>();

                ArrayList<ISoundsSelectableListEntry> matchesFavorite = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> containsFavorite = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> matches = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> contains = new ArrayList<>();

                // Iterates over a copied list of AllEntries cast to the sound row type.
                for(ISoundsSelectableListEntry entry : data.AllEntries.stream().map(e -> (ISoundsSelectableListEntry)e).collect(Collectors.toList())) {
                    SoundsSelectableListEntryData entryData = (SoundsSelectableListEntryData)entry.GetData();

                    final String entryText;

                    if(data.FilterType == 1) { // Only subtitled sound events
                        if (entryData.SubtitleText == null || entryData.SubtitleText.isEmpty()) {
                            // Type 1 hides rows without subtitle text and marks them for
                            // deselection.
                            invalidSelected.add(entry);
                            continue;
                        }
                        // Type 1 matches against subtitle text when texts are shown, otherwise
                        // against the location.
                        entryText = data.ShowSubtitlesText ? entryData.SubtitleText : entryData.Sound;
                    }
                    else if(data.FilterType == 2) { // Only sound events without subtitle text
                        // Type 2 hides rows that have subtitle text.
                        if (entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty()) {
                            invalidSelected.add(entry);
                            continue;
                        }
                        entryText = entryData.Sound;
                    }
                    else {
                        // Type 0 uses subtitle text only when texts are shown and the sound has
                        // some.
                        entryText = data.ShowSubtitlesText && entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty() ? entryData.SubtitleText : entryData.Sound;
                    }

                    // Example: searching for step puts a location that begins with step before one
                    // where step appears later in the text.
                    if (entryText.toLowerCase().startsWith(text)) {
                        if(entryData.Favorite)
                            matchesFavorite.add(entry);
                        else
                            matches.add(entry);
                    }
                    else if (entryText.toLowerCase().contains(text)) {
                        if(entryData.Favorite)
                            containsFavorite.add(entry);
                        else
                            contains.add(entry);
                    }
                    else {
                        invalidSelected.add(entry);
                    }
                }

                // The same list object is cleared and refilled in bucket order.
                data.VisibleEntries.clear();
                data.VisibleEntries.addAll(matchesFavorite);
                data.VisibleEntries.addAll(containsFavorite);
                data.VisibleEntries.addAll(matches);
                data.VisibleEntries.addAll(contains);

                // A hidden anchor is dropped, so a later shift-click cannot range from a row that
                // is not displayed.
                if(invalidSelected.contains(data.LastSelected))
                    data.LastSelected = null;
                data.Selected.removeAll(invalidSelected);
            }
            else {
                ArrayList<ISoundsSelectableListEntry> favorites = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> entries = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> invalidSelected = new ArrayList<>();

                // Same copied iteration as the search branch, but only the filter type decides
                // which rows stay.
                for(ISoundsSelectableListEntry entry : data.AllEntries.stream().map(e -> (ISoundsSelectableListEntry)e).collect(Collectors.toList())) {
                    SoundsSelectableListEntryData entryData = (SoundsSelectableListEntryData)entry.GetData();
                    if(data.FilterType == 1) { // Only subtitled sound events
                        if(entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty()) {
                            if(entryData.Favorite)
                                favorites.add(entry);
                            else
                                entries.add(entry);
                        }
                        else
                            invalidSelected.add(entry);
                    }
                    else if(data.FilterType == 2) { // Only sound events without subtitle text
                        if (entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty()) {
                            invalidSelected.add(entry);
                        }
                        else {
                            if(entryData.Favorite)
                                favorites.add(entry);
                            else
                                entries.add(entry);
                        }
                    }
                    else {
                        if(entryData.Favorite)
                            favorites.add(entry);
                        else
                            entries.add(entry);
                    }
                }

                data.VisibleEntries.clear();
                data.VisibleEntries.addAll(favorites);
                data.VisibleEntries.addAll(entries);

                if(invalidSelected.contains(data.LastSelected))
                    data.LastSelected = null;
                data.Selected.removeAll(invalidSelected);
            }

            // Offsets follow the new order; the scroll is clamped because a shorter list lowers
            // the maximum. Example: a maximum falling from 600 to 120 moves a scroll of 400 to
            // 120, and the implementation receives the same value.
            IConfigScreenList.UpdateEntriesOffset(data);
            data.ScrollAmount = Math.clamp(data.ScrollAmount, 0.0, IConfigScreenList.GetMaxScroll(data));
            ((IConfigScreenList)data.Instance).SetScroll(data.ScrollAmount);
        }

        /**
         * Creates a row, places it at the rows top and registers it in AllEntries only; it is not
         * displayed until Filter next rebuilds VisibleEntries, which Open triggers by resetting
         * the search text. The validSound argument is stored as IsSoundIgnorable.
         */
        static void AddSound(final String sound, final String subtitleText, final boolean validSound, final boolean favorite, final boolean configured, final SoundsSelectableListData data) {
            ISoundsSelectableListEntry entry = ISoundVisualizerConfigScreen.CreateSoundsSelectableListEntry(data.Screen, (ISoundsSelectableList)data.Instance, sound, subtitleText, validSound, favorite, configured);
            entry.SetBase(IConfigScreenList.GetRowLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRowWidth(data), data.ItemHeight);

            ((ISoundsSelectableList)data.Instance).AddEntry(entry);
            data.AllEntries.add(entry);
        }

    }

    /**
     * Row of the sounds list. Rows wrap no widget; their clicks drive selection, favorites and the
     * configured state.
     */
    interface ISoundsSelectableListEntry extends IConfigScreenListEntry
    {
        /**
         * Rows keep their forced visibility and have no category check of their own.
         */
        static boolean UpdateVisibility(SoundsSelectableListEntryData data)
        {
            return data.Visible;
        }

        static void UpdateVisibility(boolean isVisible,SoundsSelectableListEntryData data)
        {
            data.Visible = isVisible;
        }


        /**
         * Bounds are not stored by this helper; the entry is returned for chaining.
         */
        static IConfigScreenChild SetBase(int x,int y,int newWidth,int newHeight,SoundsSelectableListEntryData data)
        {
            return data.Instance;
        }

        /**
         * Losing focus also removes the row from its list's selection.
         */
        static void Unfocus(SoundsSelectableListEntryData data)
        {
            IConfigScreenChild.Unfocus(data);
            ISoundsSelectableList.RemoveSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
        }


        /**
         * Selected rows get a filled background and hovered ones a lighter fill; the label is
         * drawn at half scale between 13-pixel insets that leave room for the favorite and
         * configured icons.
         */
        static void Render(Object guiGraphics,int mouseX, int mouseY, float partialTick,SoundsSelectableListEntryData data)
        {
            if(ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData()))
                AbstractModRender.RenderRect(guiGraphics, data.X, data.Y, data.X + data.Width, data.Y + data.Height, 0xFF000000);
            else if(IsMouseOver(mouseX,mouseY,data))
                AbstractModRender.RenderRect(guiGraphics, data.X, data.Y, data.X + data.Width, data.Y + data.Height, 0x28101010);

            String text;
            if(((SoundsSelectableListData)data.List.GetData()).ShowSubtitlesText && data.SubtitleText != null && !data.SubtitleText.isEmpty())
                text = data.SubtitleText;
            else text = data.Sound;
            // At half scale the text is half as tall, so centering subtracts a quarter of the text
            // height. Example: row Y 100, height 12 and text height 9 give y = 100 + 6 - 2 = 104.
            // Ignorable sounds use the alternate color and pass true as the last render flag.
            AbstractModRender.RenderCenterScrollingText(guiGraphics,text,data.X + 13,data.X + data.Width - 13,data.Y + data.Height / 2 - AbstractModLogic.GetTextHeight() / 4,.5f,data.IsSoundIgnorable ? 0xFFCCCCCC : 0xFFFFFFFF,true, data.IsSoundIgnorable);
        }

        /**
         * Rows are always clickable, so hovering one sets the hand cursor.
         */
        static void MouseMoved(double mouseX, double mouseY,SoundsSelectableListEntryData data)
        {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            HoverWidget(data.Instance,screenData);
            screenData.CursorTypeRequest = "pointing_hand";
        }

        /**
         * Left clicks only. Focus is cleared, then the click zone decides: the leftmost 12 pixels
         * of the row area toggle the favorite; the rightmost 12 clear individual settings when the
         * sound has any; otherwise shift extends a range, control toggles the row and a plain
         * click selects only it. A click sound plays and every widget resyncs to show the new
         * selection's values.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button,SoundsSelectableListEntryData data)
        {
            if(button != 0) return false;

            FocusWidget(null,data.Screen.GetData());

            // Zones are measured from the list's row edges rather than the entry's own bounds.
            if(mouseX <= IConfigScreenList.GetRowLeft((SoundsSelectableListData)data.List.GetData()) + 12)
                SwitchFavorite(data); // favorite
            else if(mouseX >= IConfigScreenList.GetRowRight((ConfigScreenListData)data.List.GetData()) - 12 && data.Configured)
                SetConfigured(false,data); // configured
            else if(data.Screen.GetData().HasShiftDown)
                ISoundsSelectableList.SelectInRange((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
            else if(data.Screen.GetData().HasControlDown)
            {
                if(ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData()))
                    ISoundsSelectableList.RemoveSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
                else
                    ISoundsSelectableList.AddSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
            }
            else ISoundsSelectableList.Select((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());

            data.Screen.PlayClickSound(1f);
            SynchWidgets(data.Screen.GetData());
            return true;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button,double dragX,double dragY,SoundsSelectableListEntryData data)
        {
            if(data.Instance != null && data.Visible)
            {
                return data.Instance.SuperMouseDragged(mouseX,mouseY,button,dragX,dragY);
            }
            return false;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button,SoundsSelectableListEntryData data)
        {
            if(data.Instance != null && data.Visible)
            {
                return data.Instance.SuperMouseReleased(mouseX,mouseY,button);
            }
            return false;
        }

        /**
         * Wheel events pass to the implementation without a visibility check.
         */
        static boolean MouseScrolled(double mouseX, double mouseY,double scrollX,double scrollY,SoundsSelectableListEntryData data)
        {
            return data.Instance.SuperMouseScrolled(mouseX,mouseY,scrollX,scrollY);
        }

        /**
         * Rows ignore keys; list-wide keys are handled by ISoundsSelectableList.KeyPressed.
         */
        static boolean KeyPressed(int keyCode, int scanCode, int modifiers,SoundsSelectableListEntryData data)
        {
            return false;
        }


        /**
         * Half-open bounds, unlike the inclusive tests elsewhere, so with no gap between rows a
         * point on a shared edge belongs to exactly one row.
         */
        static boolean IsMouseOver(double mouseX, double mouseY,SoundsSelectableListEntryData data) {return mouseX >= data.X && mouseX < data.X + data.Width && mouseY >= data.Y && mouseY < data.Y + data.Height;}

        /**
         * Draws the favorite icon, filled for favorites or as an outline on hover, with a
         * highlight when the pointer is over it, and the configured icon with its highlight at the
         * right edge. Hover effects need the row to overlap the viewport, so rows scrolled out of
         * view do not light up under the pointer.
         */
        static void RenderIcons(Object graphics, int rowLeft, int rowTop, int rowRight, int rowBottom,int mouseX, int mouseY, float partialTick,SoundsSelectableListEntryData data)
        {
            SoundsSelectableListData listData = (SoundsSelectableListData)data.List.GetData();
            if(!listData.VisibleEntries.contains(data.Instance))
                return;

            ModTexture texture;
            boolean isHighlighted = IsMouseOver(mouseX,mouseY,data) && rowTop < IConfigScreenList.GetBottom(listData) && rowBottom > IConfigScreenList.GetTop(listData);
            int favoriteTexturesX = data.X;
            int favoriteTexturesY = data.Y;
            // Right-aligned: the configured icon's left edge is its own width in from the row's
            // right edge.
            int configuredTexturesX = data.X + data.Width - ModTexture.ConfiguredSoundButton.GetWidth();
            int configuredTexturesY = data.Y;

            if(data.Favorite)
            {
                texture = ModTexture.FavoriteSoundButton;
                AbstractModRender.RenderTexture(graphics,texture,favoriteTexturesX,favoriteTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
            }
            else if(isHighlighted)
            {
                texture = ModTexture.NotFavoriteSoundButton;
                AbstractModRender.RenderTexture(graphics,texture,favoriteTexturesX,favoriteTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
            }

            // The favorite highlight covers the icon's width from the row's left edge, matching
            // the click zone only approximately since the zone is fixed at 12 pixels.
            if(isHighlighted && mouseX <= favoriteTexturesX + ModTexture.FavoriteSoundButton.GetWidth())
            {
                texture = ModTexture.FavoriteSoundButtonsHighlight;
                AbstractModRender.RenderTexture(graphics,texture,favoriteTexturesX,favoriteTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
            }

            if(data.Configured)
            {
                texture = ModTexture.ConfiguredSoundButton;
                AbstractModRender.RenderTexture(graphics,texture,configuredTexturesX,configuredTexturesY,0,0,texture.GetWidth(),texture.GetHeight());

                if(isHighlighted && mouseX >= configuredTexturesX)
                {
                    texture = ModTexture.ConfiguredSoundButtonHighlight;
                    AbstractModRender.RenderTexture(graphics,texture,configuredTexturesX,configuredTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
                }
            }
        }


        /**
         * The config's favorite set decides the direction, not the row flag, so the flag is
         * brought in line with the config either way. The list is then re-filtered with the
         * current search so the row moves into or out of the favorites group.
         */
        static void SwitchFavorite(SoundsSelectableListEntryData data)
        {
            if(AbstractConfig.ContainsInFavoriteSounds(data.Sound))
            {
                AbstractConfig.RemoveFromFavoriteSounds(data.Sound);
                data.Favorite = false;
            }
            else
            {
                AbstractConfig.AddInFavoriteSounds(data.Sound);
                data.Favorite = true;
            }
            ISoundsSelectableList.Filter(((ConfigEditBoxData)((SoundsSelectableListData)data.List.GetData()).SearchBox.GetData()).Value,(SoundsSelectableListData)data.List.GetData());
        }

        /**
         * Setting true only flags the row, while SetButtonsValue registers the sound in the
         * config; setting false also deletes the sound's individual settings.
         */
        static void SetConfigured(boolean isConfigured,SoundsSelectableListEntryData data)
        {
            if(!isConfigured) AbstractConfig.RemoveIndividuallyConfiguredSound(data.Sound);
            data.Configured = isConfigured;
        }

        /**
         * Rows hold no config value, so only the base step runs.
         */
        static void SynchValue(SoundsSelectableListEntryData data)
        {
            IConfigScreenListEntry.SynchValue(data);
        }
    }

	/**
	 * Panel state. Direction chooses the side carrying the 2-pixel separator, as placed by
	 * IRect.Render: 0 top, 1 right, 2 bottom, 3 left. The tabs joined to the separator and their
	 * corners are stored in parallel lists, and ListWindow marks a rectangle the background leaves
	 * uncovered.
	 */
	class RectData extends ConfigScreenChildData
	{
		public int Direction = 0;

		public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
		/**
		 * Corners x0, y0, x1, y1 recorded when each tab was placed, matched to StreamlinedTabs by
		 * index.
		 */
		public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();

		public boolean ListWindow = false;
		/**
		 * Window corners x0, y0, x1, y1 in screen pixels.
		 */
		public int[] ListWindowCorners = { 0, 0, 0, 0 };

		public RectData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
		{
			super(screen, instance, visibilityCategory);
		}
	}

    /**
     * Decorative panel behind groups of widgets; it draws a translucent background, a separator
     * along one edge that opens under the selected tab, and an optional framed window.
     */
    interface IRect extends IConfigScreenChild
    {
        static boolean UpdateVisibility(RectData data)
        {
            return IConfigScreenChild.UpdateVisibility(data);
        }

        static void UpdateVisibility(boolean isVisible,RectData data)
        {
            IConfigScreenChild.UpdateVisibility(isVisible, data);
        }


        /**
         * Direction 0, the default, puts the separator strip along the top and the background
         * below it; the switch moves both for the other three sides.
         */
        static void Render(Object guiGraphics,int mouseX, int mouseY, float partialTick,RectData data)
        {
            if(data.Instance != null && data.Visible)
            {
                AbstractModRender.SetRenderOptions(true, true, true, false, false);

                final int x = GetX(data),y = GetY(data),width = GetWidth(data),height = GetHeight(data);
                int backGroundX0 = x,backGroundY0 = y + 2;
                int backGroundX1 = x + width,backGroundY1 = y + height;
                int separatorX0 = x,separatorY0 = y;
                int separatorX1 = x + width,separatorY1 = y + 2;
                // Left and right separators run vertically and are drawn with vertical borders.
                boolean isDirectionVertical = (data.Direction == 1 || data.Direction == 3);
                ModTexture separatorTexture = ModTexture.RectUpSeparator;
                ModTexture openedSeparatorTexture = ModTexture.RectUpOpenedSeparator;

                switch(data.Direction)
                {
                    case 1:
                    {
                        backGroundX0 = x; backGroundY0 = y;
                        backGroundX1 = x + width - 2; backGroundY1 = y + height;
                        separatorX0 = x + width - 2; separatorY0 = y;
                        separatorX1 = x + width; separatorY1 = y + height;
                        separatorTexture = ModTexture.RectRightSeparator;
                        openedSeparatorTexture = ModTexture.RectRightOpenedSeparator;
                        break;
                    }
                    case 2:
                    {
                        backGroundX0 = x; backGroundY0 = y;
                        backGroundX1 = x + width; backGroundY1 = y + height - 2;
                        separatorX0 = x; separatorY0 = y + height - 2;
                        separatorX1 = x + width; separatorY1 = y + height;
                        separatorTexture = ModTexture.RectDownSeparator;
                        openedSeparatorTexture = ModTexture.RectDownOpenedSeparator;
                        break;
                    }
                    case 3:
                    {
                        backGroundX0 = x + 2; backGroundY0 = y;
                        backGroundX1 = x + width; backGroundY1 = y + height;
                        separatorX0 = x; separatorY0 = y;
                        separatorX1 = x + 2; separatorY1 = y + height;
                        separatorTexture = ModTexture.RectLeftSeparator;
                        openedSeparatorTexture = ModTexture.RectLeftOpenedSeparator;
                        break;
                    }
                }

                // The window frame is drawn, then the background as four rectangles around it, a
                // top band, strips left and right of the window's height and a bottom band, so the
                // window area is not darkened.
                if(data.ListWindow)
                {
                    ModTexture texture = ModTexture.ListWindow;
                    int listWindowX0 = data.ListWindowCorners[0],listWindowY0 = data.ListWindowCorners[1];
                    int listWindowX1 = data.ListWindowCorners[2],listWindowY1 = data.ListWindowCorners[3];
                    AbstractModRender.RenderTextureWithBorder(guiGraphics,texture,listWindowX0,listWindowY0,0,0,listWindowX1 - listWindowX0,listWindowY1 - listWindowY0,4);
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,backGroundY0,backGroundX1,listWindowY0,0x40000000);
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,listWindowY0,listWindowX0,listWindowY1,0x40000000);
                    AbstractModRender.RenderRect(guiGraphics,listWindowX1,listWindowY0,backGroundX1,listWindowY1,0x40000000);
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,listWindowY1,backGroundX1,backGroundY1,0x40000000);
                }
                else
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,backGroundY0,backGroundX1,backGroundY1,0x40000000);

                AbstractModRender.SetRenderOptions(true, true, true, false, false);

                List<ITab> selectedTabs = new ArrayList<>(data.StreamlinedTabs);
                // Keeps only joined tabs that are selected; a copy is filtered so the stored list
                // stays intact.
                selectedTabs.removeIf(tab -> !((TabData)tab.GetData()).Selected);

                // With no selected tab the separator is drawn closed along its full length.
                if(selectedTabs.isEmpty())
                {
                    if(isDirectionVertical) AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX0, separatorY0, 0, 0, separatorX1 - separatorX0, separatorY1 - separatorY0, 2);
                    else AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, separatorX0, separatorY0, 0, 0, separatorX1 - separatorX0, separatorY1 - separatorY0, 2);
                }
                else
                {
                    // The first selected tab splits the separator into three parts: an opened
                    // segment across the tab's stored span and closed segments on each side.
                    // Example, a horizontal separator from 0 to 400 and a tab from 100 to 200:
                    // closed 0..100, opened 100..200, closed 200..400.
                    int selectedTabIndex = data.StreamlinedTabs.indexOf(selectedTabs.get(0));
                    int selectedTabX0 = data.StreamlinedTabsCorners.get(selectedTabIndex)[0],selectedTabY0 = data.StreamlinedTabsCorners.get(selectedTabIndex)[1];
                    int selectedTabX1 = data.StreamlinedTabsCorners.get(selectedTabIndex)[2],selectedTabY1 = data.StreamlinedTabsCorners.get(selectedTabIndex)[3];
                    if(isDirectionVertical)
                    {
                        int separatorX = separatorX0,separatorWidth = separatorX1 - separatorX0;
                        AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, openedSeparatorTexture, separatorX, selectedTabY0, 0, 0, separatorWidth, selectedTabY1 - selectedTabY0, 2);
                        AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX, separatorY0, 0, 0, separatorWidth, selectedTabY0 - separatorY0, 2);
                        AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX, selectedTabY1, 0, 0, separatorWidth, separatorY1 - selectedTabY1, 2);
                    }
                    else
                    {
                        int separatorY = separatorY0,separatorHeight = separatorY1 - separatorY0;
                        AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, openedSeparatorTexture, selectedTabX0, separatorY, 0, 0, selectedTabX1 - selectedTabX0, separatorHeight, 2);
                        AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, separatorX0, separatorY, 0, 0, selectedTabX0 - separatorX0, separatorHeight, 2);
                        AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, selectedTabX1, separatorY, 0, 0, separatorX1 - selectedTabX1, separatorHeight, 2);
                    }
                }

                AbstractModRender.SetDefaultRenderOptions();
            }
        }

        /**
         * Rects would only set an arrow cursor; the screen's hit test keeps pointer events from
         * reaching them.
         */
        static void MouseMoved(double mouseX, double mouseY,RectData data)
        {
            data.Screen.GetData().CursorTypeRequest = "arrow";
        }

        static boolean MouseClicked(double mouseX, double mouseY, int button,RectData data)
        {
            return false;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button,double dragX,double dragY,RectData data)
        {
            return false;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button,RectData data)
        {
            return false;
        }

        static boolean MouseScrolled(double mouseX, double mouseY,double scrollX,double scrollY,RectData data)
        {
            return false;
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers,RectData data)
        {
            return false;
        }

        /**
         * Always false, so screen-level routing never sends mouse events to rects and they cannot
         * capture clicks meant for widgets over them.
         */
        static boolean IsMouseOver(double mouseX, double mouseY,RectData data) {return false;}

        /**
         * Getters used for blur areas; a rect's drawn bounds equal its stored ones.
         */
        static int GetX(RectData data) {return data.X;}
        static int GetY(RectData data) {return data.Y;}

        static int GetWidth(RectData data)
        {
            return data.Width;
        }

        static int GetHeight(RectData data) {return data.Height;}
    }

	/**
	 * Tab state: the cached translated label and the selected flag.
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
	 * Tab that switches the main category; the selected tab is drawn 4 pixels taller, rising above
	 * its stored Y, and sits over the opened part of the bottom panel's separator.
	 */
	public static interface ITab extends IConfigScreenChild
	{
		/**
		 * Tabs do not follow categories: the stored flag, set true by CreateTab, is returned.
		 */
		public static boolean UpdateVisibility(TabData Data)
		{
			return Data.Visible;
		}
		
		public static void UpdateVisibility(boolean Visible, TabData Data)
		{
			Data.Visible = Visible;
		}
		
		/**
		 * Draws the tab texture over its drawn bounds, a highlight when hovered, an underline
		 * under the label when selected, and the centered label.
		 */
		public static void Render(Object guiGraphics, int MouseX, int MouseY, float PartialTicks, TabData Data)
		{
			if(Data.Instance != null && Data.Visible)
			{
				if(Data.TextKey == null) Data.TextKey = "";
				if(Data.UpdateTextData)
				{
					if(!Data.TextKey.isEmpty())
					{
						Data.Text = AbstractModLogic.GetTextTranslate(Data.TextKey);
						Data.TextWidth = AbstractModLogic.GetTextWidth(Data.Text);
					}
					else
					{
						Data.Text = "";
						Data.TextWidth = 0;
					}
					Data.UpdateTextData = false;
				}
				
				AbstractModRender.SetRenderOptions(true, true, true, false, false);
				
				int X = GetX(Data);
				int Y = GetY(Data);
				int Width = GetWidth(Data);
				int Height = GetHeight(Data);
				// The underline matches the label width, centered, and stays 3 pixels inside each
				// side. Example: X 100, Width 80 and TextWidth 40 give x0 = max(120, 103) = 120
				// and x1 = min(160, 177) = 160.
				int FontUnderlineX0 = Math.max(X + (Width / 2) - (Data.TextWidth / 2), X + 3);
				// Built from the drawn bounds, so for a selected tab, drawn at Y - 4 with Height +
				// 4, the line sits at the stored bottom edge.
				int FontUnderlineY0 = Y + Height;
				int FontUnderlineX1 = Math.min(FontUnderlineX0 + Data.TextWidth, X + Width - 3);
				int FontUnderlineY1 = FontUnderlineY0 + 1;
				ModTexture Texture = (Data.Selected ? ModTexture.SelectedTab : ModTexture.Tab);
				
				AbstractModRender.RenderTextureWithBorder(guiGraphics, Texture, X, Y, 0, 0, Width, Height, 4);
				
				if(IsMouseOver(MouseX, MouseY, Data))
				{
					Texture = (Data.Selected ? ModTexture.SelectedTabHighlight : ModTexture.TabHighlight);
					// The highlight reaches one pixel below the tab.
					AbstractModRender.RenderTextureWithBorder(guiGraphics, Texture, X, Y, 0, 0, Width, Height + 1, 4);
				}
				
				if(Data.Selected) AbstractModRender.RenderRect(guiGraphics, FontUnderlineX0, FontUnderlineY0, FontUnderlineX1, FontUnderlineY1, 0xFFFFFFFF);
				// Vertical centering rounds up and adds one. Example: drawn height 22 and text
				// height 9 give ceil(6.5) + 1 = 8 pixels below the top.
				if(!Data.TextKey.isEmpty()) AbstractModRender.RenderCenterScrollingText(guiGraphics, Data.Text, X + 3, X + Width - 3, Y + (int) Math.ceil((Height - AbstractModLogic.GetTextHeight()) / 2.0D) + 1, 1, Data.TextColor, true, false);
				
				AbstractModRender.SetDefaultRenderOptions();
			}
		}
		
		/**
		 * The selected tab shows an arrow because clicking it does nothing; the others show a
		 * hand.
		 */
		public static void MouseMoved(double MouseX, double MouseY, TabData Data)
		{
			SoundVisualizerConfigScreenData ScreenData = Data.Screen.GetData();
			
			ISoundVisualizerConfigScreen.HoverWidget(Data.Instance, ScreenData);
			
			if(Data.Selected) ScreenData.CursorTypeRequest = "arrow";
			else ScreenData.CursorTypeRequest = "pointing_hand";
		}
		
		/**
		 * A left click on an unselected tab runs the implementation's click, switches to the tab's
		 * category and focuses the tab; a click on the selected tab is consumed without effect.
		 */
		public static boolean MouseClicked(double MouseX, double MouseY, int Button, TabData Data)
		{
			if(Data.Instance != null && Data.Visible && Button == 0)
			{
				if(IsMouseOver(MouseX, MouseY, Data))
				{
					if(Data.Selected) return true;
					else
					{
						Data.Instance.SuperMouseClicked(MouseX, MouseY, Button);
						SoundVisualizerConfigScreenData ScreenData = Data.Screen.GetData();
						ScreenData.CursorTypeRequest = "arrow";
						ISoundVisualizerConfigScreen.SwitchTab(Data.Category, ScreenData);
						ISoundVisualizerConfigScreen.FocusWidget(Data.Instance, ScreenData);
						return true;
					}
				}
			}
			return false;
		}
		
		public static boolean MouseDragged(double MouseX, double MouseY, int Button, double DragX, double DragY, TabData Data)
		{
			if(Data.Instance != null && Data.Visible) return Data.Instance.SuperMouseDragged(MouseX, MouseY, Button, DragX, DragY);
			return false;
		}
		
		public static boolean MouseReleased(double MouseX, double MouseY, int Button, TabData Data)
		{
			if(Data.Instance != null && Data.Visible) return Data.Instance.SuperMouseReleased(MouseX, MouseY, Button);
			return false;
		}
		
		public static boolean MouseScrolled(double MouseX, double MouseY, double ScrollX, double ScrollY, TabData Data)
		{
			if(Data.Instance != null && Data.Visible) return Data.Instance.SuperMouseScrolled(MouseX, MouseY, ScrollX, ScrollY);
			return false;
		}
		
		public static boolean KeyPressed(int Key, int ScanCode, int Modifiers, TabData Data)
		{
			// Keys reach the implementation only while the tab is hovered.
			if(Data.Instance != null && Data.Visible && Objects.equals(Data.Screen.GetData().Hovered, Data.Instance)) return Data.Instance.SuperKeyPressed(Key, ScanCode, Modifiers);
			return false;
		}
		
		/**
		 * A selected tab's hit area grows by 4 pixels above, matching its raised drawing, and by 4
		 * below as well.
		 */
		public static boolean IsMouseOver(double MouseX, double MouseY, TabData Data)
		{
			boolean MouseHorizontal = (MouseX >= Data.X && MouseX <= Data.X + Data.Width);
			if(Data.Selected) return (MouseHorizontal && MouseY >= Data.Y - 4 && MouseY <= Data.Y + Data.Height + 4);
			else return (MouseHorizontal && MouseY >= Data.Y && MouseY <= Data.Y + Data.Height);
		}
		
		public static int GetX(TabData Data)
		{
			return Data.X;
		}
		
		/**
		 * Raising Y by 4 while adding 4 to the height keeps the bottom edge at the stored Y +
		 * Height.
		 */
		public static int GetY(TabData Data)
		{
			if(Data.Selected) return Data.Y - 4;
			return Data.Y;
		}
		
		public static int GetWidth(TabData Data)
		{
			return Data.Width;
		}
		
		public static int GetHeight(TabData Data)
		{
			if(Data.Selected) return Data.Height + 4;
			return Data.Height;
		}
	}
	
	/**
	 * Clickable button that can cycle through config states, show a translated label with the
	 * current state's name, and copy and paste its value.
	 */
	public static interface IConfigButton extends IConfigScreenWidget
	{
		public static boolean UpdateVisibility(ConfigButtonData Data)
		{
			return IConfigScreenChild.UpdateVisibility(Data);
		}
		
		public static void UpdateVisibility(boolean Visible, ConfigButtonData Data)
		{
			IConfigScreenChild.UpdateVisibility(Visible, Data);
		}
		
		/**
		 * Rebuilds the cached texts when flagged, draws the implementation's button, then the
		 * label, then the optional icon callback.
		 */
		public static void Render(Object guiGraphics, int MouseX, int MouseY, float PartialTicks, ConfigButtonData Data)
		{
			if(Data.Instance != null && Data.Visible)
			{
				if(Data.TextKey == null) Data.TextKey = "";
				if(Data.UpdateTextData)
				{
					if(!Data.TextKey.isEmpty())
					{
						Data.Text = AbstractModLogic.GetTextTranslate(Data.TextKey);
						Data.TextWidth = AbstractModLogic.GetTextWidth(Data.Text);
					}
					else
					{
						Data.Text = "";
						Data.TextWidth = 0;
					}
					Data.UpdateTextData = false;
				}
				if(Data.UpdateValueTextData)
				{
					if(Data.Values > 0 && !Data.TextKey.isEmpty())
					{
						// The state's name comes from the key plus an underscore and the value:
						// key x with Value 2 translates x_2. The two-character prefix is what
						// substring(2) removes below.
						Data.ValueText = ": " + AbstractModLogic.GetTextTranslate(Data.TextKey + "_" + Data.Value);
						Data.ValueTextWidth = AbstractModLogic.GetTextWidth(Data.ValueText);
					}
					else
					{
						Data.ValueText = "";
						Data.ValueTextWidth = 0;
					}
					Data.UpdateValueTextData = false;
				}
				
				AbstractModRender.SetRenderOptions(true, false, false, false, false);
				
				int TextX = Data.X + (Data.Width / 2);
				int TextY = Data.Y + (Data.Height / 2) - (AbstractModLogic.GetTextHeight() / 2);
				
				Data.Instance.SuperRender(guiGraphics, MouseX, MouseY, PartialTicks);
				if(!Data.TextKey.isEmpty())
				{
					// The label falls back in three steps: the whole text centered when it fits in
					// Width - 6; otherwise the label scrolls in the space left of the value,
					// provided at least 9 pixels remain; otherwise the value alone, without its
					// prefix, scrolls centered; below that nothing is drawn.
					int TotalTextWidth = Data.TextWidth + Data.ValueTextWidth;
					if(TotalTextWidth <= Data.Width - 6) AbstractModRender.RenderGUIText(guiGraphics, Data.Text + Data.ValueText, TextX - (TotalTextWidth / 2), TextY, Data.TextColor, true, false);
					else if(Data.Width - 7 - Data.ValueTextWidth >= 9)
					{
						AbstractModRender.RenderRightScrollingText(guiGraphics, Data.Text, Data.X + 3, Data.X + Data.Width - 4 - Data.ValueTextWidth, TextY, 1, Data.TextColor, true, false);
						AbstractModRender.RenderGUIText(guiGraphics, Data.ValueText, Data.X + Data.Width - 3 - Data.ValueTextWidth, TextY, Data.TextColor, true, false);
					}
					else if(Data.Width - 6 >= 9) AbstractModRender.RenderCenterScrollingText(guiGraphics, Data.ValueText.substring(2), Data.X + 3, Data.X + Data.Width - 3, TextY, 1, Data.TextColor, true, false);
				}
				// The callback runs after the label so icons are drawn on top.
				if(Data.OnRender != null) Data.OnRender.OnRender((IConfigButton) Data.Instance, guiGraphics);
				
				AbstractModRender.SetDefaultRenderOptions();
			}
		}
		
		public static void MouseMoved(double MouseX, double MouseY, ConfigButtonData Data)
		{
			SoundVisualizerConfigScreenData ScreenData = Data.Screen.GetData();
			
			ISoundVisualizerConfigScreen.HoverWidget(Data.Instance, ScreenData);
			
			ScreenData.CursorTypeRequest = "pointing_hand";
		}
		
		/**
		 * A left click inside the bounds runs the implementation's click, then OnPress; for config
		 * buttons the state then steps forward, or back with control held, and wraps. Example with
		 * 3 states: 2 steps to 0, and 0 with control steps to 2. The new state is written through
		 * SetButtonsValue and the button takes focus.
		 */
		public static boolean MouseClicked(double MouseX, double MouseY, int Button, ConfigButtonData Data)
		{
			if(Data.Instance != null && Data.Visible && Button == 0)
			{
				if(IsMouseOver(MouseX, MouseY, Data))
				{
					Data.Instance.SuperMouseClicked(MouseX, MouseY, Button);
					if(Data.OnPress != null) Data.OnPress.OnPress((IConfigButton) Data.Instance);
					
					// Buttons without states or without a config stop after OnPress, which is how
					// the icon buttons in Init behave.
					if(Data.Values > 0 && Data.Config != null)
					{
						Data.Value += (Data.Screen.GetData().HasControlDown ? -1 : 1);
						if(Data.Value < 0) Data.Value = Data.Values - 1;
						else Data.Value %= Data.Values;
						// The state's name is translated again on the next render.
						Data.UpdateValueTextData = true;
						ISoundVisualizerConfigScreen.SetButtonsValue(Data.Config, Data.Value, Data.Screen.GetData());
					}
					
					ISoundVisualizerConfigScreen.FocusWidget(Data.Instance, Data.Screen.GetData());
					
					return true;
				}
			}
			return false;
		}
		
		public static boolean MouseDragged(double MouseX, double MouseY, int Button, double DragX, double DragY, ConfigButtonData Data)
		{
			if(Data.Instance != null && Data.Visible) return Data.Instance.SuperMouseDragged(MouseX, MouseY, Button, DragX, DragY);
			return false;
		}
		
		public static boolean MouseReleased(double MouseX, double MouseY, int Button, ConfigButtonData Data)
		{
			if(Data.Instance != null && Data.Visible) return Data.Instance.SuperMouseReleased(MouseX, MouseY, Button);
			return false;
		}
		
		public static boolean MouseScrolled(double MouseX, double MouseY, double ScrollX, double ScrollY, ConfigButtonData Data)
		{
			if(Data.Instance != null && Data.Visible) return Data.Instance.SuperMouseScrolled(MouseX, MouseY, ScrollX, ScrollY);
			return false;
		}
		
		/**
		 * Only the hovered button reacts. Copy stores Value in the screen buffer for this config,
		 * DSI or subtitle; paste reads a stored value back. When either applies, the button takes
		 * focus, the value is written to the config and every widget resyncs.
		 */
		public static boolean KeyPressed(int Key, int ScanCode, int Modifiers, ConfigButtonData Data)
		{
			SoundVisualizerConfigScreenData ScreenData = Data.Screen.GetData();
			if(Data.Instance != null && Data.Visible && Objects.equals(ScreenData.Hovered, Data.Instance))
			{
				boolean KeyPressed = false;
				// Without a config neither key applies and the key is not consumed.
				if(Data.Config != null)
				{
					if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigCopy, Key, ScanCode, Modifiers))
					{
						if(Data.Config.IsDSIConfig())
						{
							// Copying overwrites any value buffered earlier for the same config.
							ScreenData.DSIBuffer.put(Data.Config.GetDSIConfig(), Data.Value);
							KeyPressed = true;
						}
						else if(Data.Config.IsSubtitleConfig())
						{
							ScreenData.SubtitleBuffer.put(Data.Config.GetSubtitleConfig(), Data.Value);
							KeyPressed = true;
						}
					}
					else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigPaste, Key, ScanCode, Modifiers))
					{
						if(Data.Config.IsDSIConfig())
						{
							AbstractConfig.DirectionalSoundIndicatorConfig Config = Data.Config.GetDSIConfig();
							if(ScreenData.DSIBuffer.containsKey(Config))
							{
								Data.Value = (Integer) ScreenData.DSIBuffer.get(Config);
								KeyPressed = true;
							}
						}
						else if(Data.Config.IsSubtitleConfig())
						{
							AbstractConfig.SubtitleConfig Config = Data.Config.GetSubtitleConfig();
							if(ScreenData.SubtitleBuffer.containsKey(Config))
							{
								Data.Value = (Integer) ScreenData.SubtitleBuffer.get(Config);
								KeyPressed = true;
							}
						}
					}
				}
				if(KeyPressed)
				{
					ISoundVisualizerConfigScreen.FocusWidget(Data.Instance, ScreenData);
					if(Data.Config != null) ISoundVisualizerConfigScreen.SetButtonsValue(Data.Config, Data.Value, ScreenData);
					// The resync makes every widget, including those sharing this config
					// elsewhere, show the written value.
					ISoundVisualizerConfigScreen.SynchWidgets(ScreenData);
					return true;
				}
				return false;
			}
			return false;
		}
		
		public static boolean IsMouseOver(double MouseX, double MouseY, ConfigButtonData Data)
		{
			return (MouseX >= Data.X && MouseX <= Data.X + Data.Width && MouseY >= Data.Y && MouseY <= Data.Y + Data.Height);
		}
		
		/**
		 * Reads the value for the current source and first selected sound; the state name is
		 * translated again on the next render.
		 */
		public static void SynchValue(ConfigButtonData Data)
		{
			if(Data.Config != null)
			{
				Object NewValue = ISoundVisualizerConfigScreen.GetButtonsValue(Data.Config, Data.Screen.GetData());
				Data.Value = (Integer) NewValue;
				Data.UpdateValueTextData = true;
			}
		}
		
		/**
		 * Callback type for OnPress.
		 */
		public static interface IOnPress
		{
			public void OnPress(IConfigButton Button);
		}
		
		/**
		 * Callback type for OnRender, given the button and the graphics context.
		 */
		public static interface IOnRender
		{
			public void OnRender(IConfigButton Button, Object guiGraphics);
		}
	}

    /**
     * Slider state: Value is normalized to 0..1 and maps linearly onto the integer config range
     * MinValue..MaxValue; TextValueMultiplier scales the displayed number.
     */
    class ConfigSliderButtonData extends ConfigScreenWidgetData {

        public String TextKey = "";

        public String Text = "";

        public boolean UpdateTextData = true;

        public int TextWidth = 0;

        public String ValueText = "";

        public int ValueTextWidth = 0;

        public boolean UpdateValueTextData = true;

        public int TextColor = 0xFFFFFFFF;

        /**
         * Display scale: with 0.1 a stored 25 is shown as 2.5.
         */
        public float TextValueMultiplier = 1.0f;

        public double Value = 0.0;

        public int MinValue = 0;

        public int MaxValue = 1;

        public ConfigSliderButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    /**
     * Slider bound to an integer config. The implementation performs the dragging itself, while
     * these helpers handle the label, focus, wheel steps, minimum and maximum keys, copy and
     * paste, and writes to the config.
     */
    interface IConfigSliderButton extends IConfigScreenWidget {

        static boolean UpdateVisibility(ConfigSliderButtonData data) {
            return IConfigScreenChild.UpdateVisibility(data);
        }

        static void UpdateVisibility(boolean value, ConfigSliderButtonData data) {
            IConfigScreenChild.UpdateVisibility(value, data);
        }

        /**
         * Same cached-text handling and three-step label layout as config buttons, with the value
         * text built from the slider value.
         */
        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigSliderButtonData data) {
            if(data.Instance == null || !data.Visible)
                return;
            if(data.TextKey == null)
                data.TextKey = "";
            if(data.UpdateTextData) {
                if(!data.TextKey.isEmpty()) {
                    data.Text = AbstractModLogic.GetTextTranslate(data.TextKey);
                    data.TextWidth = AbstractModLogic.GetTextWidth(data.Text);
                }
                else {
                    data.Text = "";
                    data.TextWidth = 0;
                }
                data.UpdateTextData = false;
            }
            if(data.UpdateValueTextData) {
                if(!data.TextKey.isEmpty()) {
                    // The value text is the scaled number followed by the translation of the key
                    // plus _suffix.
                    data.ValueText = ": " + IConfigSliderButton.TransformToText(data.Value, data) + AbstractModLogic.GetTextTranslate(data.TextKey + "_suffix");
                    data.ValueTextWidth = AbstractModLogic.GetTextWidth(data.ValueText);
                }
                else {
                    data.ValueText = "";
                    data.ValueTextWidth = 0;
                }
                data.UpdateValueTextData = false;
            }
            AbstractModRender.SetRenderOptions(true, false, false, false, false);
            var halfWidthX = data.X + data.Width / 2;
            var textY = data.Y + data.Height / 2 - AbstractModLogic.GetTextHeight() / 2;
            data.Instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);
            if(!data.TextKey.isEmpty()) {
                var fullTextWidth = data.TextWidth + data.ValueTextWidth;
                if(fullTextWidth <= data.Width - 6)
                    AbstractModRender.RenderGUIText(guiGraphics, data.Text + data.ValueText, halfWidthX - fullTextWidth / 2, textY, data.TextColor, true, false);
                else if(data.Width - 7 - data.ValueTextWidth >= 9) {
                    AbstractModRender.RenderRightScrollingText(guiGraphics, data.Text, data.X + 3, data.X + data.Width - 4 - data.ValueTextWidth, textY, 1.0f, data.TextColor, true, false);
                    AbstractModRender.RenderGUIText(guiGraphics, data.ValueText, data.X + data.Width - 3 - data.ValueTextWidth, textY, data.TextColor, true, false);
                }
                else if(data.Width - 6 >= 9)
                    AbstractModRender.RenderCenterScrollingText(guiGraphics, data.ValueText.substring(2), data.X + 3, data.X + data.Width - 3, textY, 1.0f, data.TextColor, true, false);
            }
            AbstractModRender.SetDefaultRenderOptions();
        }

        static void MouseMoved(double mouseX, double mouseY, ConfigSliderButtonData data) {
            var screenData = data.Screen.GetData();
            ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
            screenData.CursorTypeRequest = "pointing_hand";
        }

        /**
         * A left click inside starts a drag: the screen marks dragging, the cursor turns to
         * horizontal resize and the slider takes focus before the implementation handles the
         * click.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigSliderButtonData data) {
            if(data.Instance == null || !data.Visible || button != 0 || !IsMouseOver(mouseX, mouseY, data))
                return false;
            var screenData = data.Screen.GetData();
            screenData.IsMouseDragging = true;
            screenData.CursorTypeRequest = "resize_ew";
            ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);
            return data.Instance.SuperMouseClicked(mouseX, mouseY, button);
        }

        /**
         * Drags are honoured only while focused, so after a click the slider keeps tracking even
         * once the pointer leaves it.
         */
        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigSliderButtonData data) {
            if(data.Instance == null || !data.Visible || button != 0 || !data.Focused)
                return false;
            data.Screen.GetData().IsMouseDragging = true;
            return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigSliderButtonData data) {
            if(data.Instance == null || !data.Visible) return false;
            return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
        }

        /**
         * Each wheel event moves the integer value by the truncated scroll amount, then converts
         * back. Example: range 0..100 at 0.5 becomes 50 + 1 = 51, that is 0.51; with shift held
         * the screen multiplies the scroll by 10. Amounts below 1 truncate to 0 and leave the
         * value unchanged.
         */
        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigSliderButtonData data) {
            if(data.Instance == null || !data.Visible || !IsMouseOver(mouseX, mouseY, data))
                return false;
            ISoundVisualizerConfigScreen.FocusWidget(data.Instance, data.Screen.GetData());
            data.Value = IConfigSliderButton.TransformToValue(IConfigSliderButton.TransformToValidValue(data.Value, data) + (int)scrollY, data);
            // Stepping past either end is held at the range limits.
            data.Value = Math.clamp(data.Value, 0.0, 1.0);
            ((IConfigSliderButton)data.Instance).SetValue(data.Value);
            IConfigSliderButton.ApplyValue(data.Value, data);
            return true;
        }

        /**
         * Hovered only. The minimum and maximum keys jump to either end without needing a config;
         * copy stores the rounded integer, paste converts a stored integer back to 0..1. Any
         * action clears focus, updates the implementation, writes the config and resyncs every
         * widget.
         */
        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigSliderButtonData data) {
            var screenData = data.Screen.GetData();
            if(data.Instance == null || !data.Visible || !Objects.equals(screenData.Hovered, data.Instance))
                return false;
            var isPressed = false;
            if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigMinValue, keyCode, scanCode, modifiers)) {
                data.Value = 0.0;
                isPressed = true;
            }
            else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigMaxValue, keyCode, scanCode, modifiers)) {
                data.Value = 1.0;
                isPressed = true;
            }
            else if(data.Config != null) {
                if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigCopy, keyCode, scanCode, modifiers)) {
                    if(data.Config.IsDSIConfig()) {
                        screenData.DSIBuffer.put(data.Config.GetDSIConfig(), IConfigSliderButton.TransformToValidValue(data.Value, data));
                        isPressed = true;
                    }
                    else if(data.Config.IsSubtitleConfig()) {
                        screenData.SubtitleBuffer.put(data.Config.GetSubtitleConfig(), IConfigSliderButton.TransformToValidValue(data.Value, data));
                        isPressed = true;
                    }
                }
                else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigPaste, keyCode, scanCode, modifiers)) {
                    if(data.Config.IsDSIConfig()) {
                        var config = data.Config.GetDSIConfig();
                        if(screenData.DSIBuffer.containsKey(config)) {
                            data.Value = IConfigSliderButton.TransformToValue((Integer) screenData.DSIBuffer.get(config), data);
                            isPressed = true;
                        }
                    }
                    else if(data.Config.IsSubtitleConfig()) {
                        var config = data.Config.GetSubtitleConfig();
                        if(screenData.SubtitleBuffer.containsKey(config)) {
                            data.Value = IConfigSliderButton.TransformToValue((Integer) screenData.SubtitleBuffer.get(config), data);
                            isPressed = true;
                        }
                    }
                }
            }

            if(isPressed) {
                // Focus is cleared rather than taken, unlike buttons, so a later drag must start
                // with a new click.
                ISoundVisualizerConfigScreen.FocusWidget(null, screenData);
                ((IConfigSliderButton)data.Instance).SetValue(data.Value);
                IConfigSliderButton.ApplyValue(data.Value, data);
                ISoundVisualizerConfigScreen.SynchWidgets(screenData);
                return true;
            }
            return false;
        }

        static boolean IsMouseOver(double mouseX, double mouseY, ConfigSliderButtonData data) {
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        /**
         * Stores the value, marks the label for rebuilding and writes the rounded integer to the
         * bound config.
         */
        static void ApplyValue(double value, ConfigSliderButtonData data) {
            data.Value = value;
            data.UpdateValueTextData = true;
            if(data.Config != null)
                ISoundVisualizerConfigScreen.SetButtonsValue(data.Config, IConfigSliderButton.TransformToValidValue(data.Value, data), data.Screen.GetData());
        }

        /**
         * Integer to normalized value. Example: range 10..30 and value 15 give 5 / 20 = 0.25. With
         * MinValue equal to MaxValue the double division has a zero divisor and yields NaN or an
         * infinity.
         */
        static double TransformToValue(int value, ConfigSliderButtonData data) {
            return ((double)value - data.MinValue) / (data.MaxValue - data.MinValue);
        }

        /**
         * Normalized to integer with rounding. Example: 0.25 over 10..30 gives round(5 + 10) = 15.
         */
        static int TransformToValidValue(double value, ConfigSliderButtonData data) {
            return (int)Math.round(value * (data.MaxValue - data.MinValue) + data.MinValue);
        }

        // Scales the value by the multiplier; fractional multipliers get a fixed number of decimals
        static String TransformToText(double value, ConfigSliderButtonData data) {
            // A fractional multiplier formats with three decimals when its fractional part is
            // under 0.01, two when under 0.1 and one otherwise, cutting longer output and padding
            // with zeros. Example: multiplier 0.05 and value 4 give 0.2, padded to 0.20.
            if(data.TextValueMultiplier != (int)data.TextValueMultiplier) {
                var newValue = IConfigSliderButton.TransformToValidValue(value, data) * data.TextValueMultiplier;
                var textValue = "" + newValue;
                if(data.TextValueMultiplier % 1.0f < 0.01f) {
                    // Keeps at most three digits after the point, then pads until three are
                    // present.
                    textValue = textValue.substring(0, Math.min(4 + textValue.indexOf('.'), textValue.length()));
                    while(textValue.substring(textValue.indexOf('.'), textValue.length()).length() <= 3)
                        textValue += "0";
                }
                else if(data.TextValueMultiplier % 1.0f < 0.1f) {
                    textValue = textValue.substring(0, Math.min(3 + textValue.indexOf('.'), textValue.length()));
                    while(textValue.substring(textValue.indexOf('.'), textValue.length()).length() <= 2)
                        textValue += "0";
                }
                else {
                    textValue = textValue.substring(0, Math.min(2 + textValue.indexOf('.'), textValue.length()));
                    while(textValue.substring(textValue.indexOf('.'), textValue.length()).length() <= 1)
                        textValue += "0";
                }
                return textValue;
            }
            // Whole multipliers use an integer product with no decimals. Example: value 7 with
            // multiplier 1 prints 7.
            return "" + (IConfigSliderButton.TransformToValidValue(value, data) * (int)data.TextValueMultiplier);
        }

        /**
         * Reads the config integer into the normalized value and then pushes the value to the
         * implementation, with or without a config.
         */
        static void SynchValue(ConfigSliderButtonData data) {
            if(data.Config != null) {
                var newValue = ISoundVisualizerConfigScreen.GetButtonsValue(data.Config, data.Screen.GetData());
                data.Value = IConfigSliderButton.TransformToValue((int)newValue, data);
                data.UpdateValueTextData = true;
            }
            ((IConfigSliderButton)data.Instance).SetValue(data.Value);
        }

        /**
         * The implementation's slider position, kept in step with Value through SetValue.
         */
        double GetValue();

        void SetValue(double value);
    }

    /**
     * Text field bound to a text config or used for searching. These helpers handle drawing, caret
     * movement, selection, insertion and deletion; typing itself goes through the implementation
     * while the box is focused.
     */
    interface IConfigEditBox extends IConfigScreenWidget
    {
        static boolean UpdateVisibility(ConfigEditBoxData data)
        {
            return IConfigScreenChild.UpdateVisibility(data);
        }
        static void UpdateVisibility(boolean visible, ConfigEditBoxData data)
        {
            IConfigScreenChild.UpdateVisibility(visible, data);
        }
        /**
         * Draws the frame, the visible slice of text from DisplayPosition that fits the inner
         * width, the hint when empty and unfocused, a blinking caret and the selection highlight.
         */
        static void Render(Object guiGraphics, int mouseX, int mouseY, float delta, ConfigEditBoxData data)
        {
            if (data.Instance == null || !data.Visible) return;
            if (data.HintTextKey == null) data.HintTextKey = "";

            if (data.UpdateHintTextData)
            {
                if (data.HintTextKey.isEmpty())
                {
                    data.HintText = "";
                    data.HintTextWidth = 0;
                }
                else
                {
                    data.HintText = AbstractModLogic.GetTextTranslate(data.HintTextKey);
                    data.HintTextWidth = AbstractModLogic.GetTextWidth(data.HintText);
                }

                data.UpdateHintTextData = false;
            }

            AbstractModRender.SetRenderOptions(true, false, false, false, false);

            int innerWidth = GetInnerWidth(data);
            int cursorDisplayPos = data.CursorPosition - data.DisplayPosition;
            // The displayed text is the part from DisplayPosition that fits within Width - 6
            // pixels.
            String displayText = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), innerWidth);
            boolean cursorBetweenDisplayText = cursorDisplayPos >= 0 && cursorDisplayPos <= displayText.length();
            // A bar caret is used inside the text or when the box is full; an underscore is drawn
            // after the end of a shorter text.
            boolean cursorBetweenText = data.CursorPosition < data.Value.length() || data.Value.length() >= data.MaxLength;
            // Blinks 300 on and 300 off in GetMillis milliseconds, counted from FocusTime.
            // Example: 750 after focus leaves 150, so the caret shows.
            boolean cursorVisible = data.Focused && cursorBetweenDisplayText && (AbstractModLogic.GetMillis() - data.FocusTime) % 600L < 300L;
            int textX = data.X + 4;
            // Text is centered vertically for an 8-pixel line.
            int textY = data.Y + (data.Height - 8) / 2;
            int cursorX = textX;
            int cursorY = textY;
            int cursorEndY = textY + AbstractModLogic.GetTextHeight() + 1;
            int highlightDisplayPos = data.HighlightPosition - data.DisplayPosition;

            // The outer frame's color depends on focus; the inner black fill leaves a one-pixel
            // border.
            AbstractModRender.RenderRect(guiGraphics, data.X, data.Y, (data.X + data.Width), data.Y + data.Height, data.Focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            AbstractModRender.RenderRect(guiGraphics, data.X + 1, data.Y + 1, (data.X + data.Width - 1), (data.Y + data.Height - 1), 0xFF000000);

            if (!displayText.isEmpty())
            {
                AbstractModRender.RenderGUIText(guiGraphics, displayText, textX, textY, data.TextColor, true, false);
                // The caret x is the pixel width of the displayed text before it, plus one.
                cursorX = cursorX + AbstractModLogic.GetTextWidth(displayText.substring(0, Math.min(displayText.length(), Math.max(cursorDisplayPos, 0)))) + 1;
            }

            if (data.HintTextKey != null && displayText.isEmpty() && !data.Focused)
            {
                // The hint is translated again here each frame rather than read from HintText.
                AbstractModRender.RenderLeftScrollingText(guiGraphics, AbstractModLogic.GetTextTranslate(data.HintTextKey), textX, (textX + innerWidth), textY, 1.0f, data.HintTextColor, true, false);
            }

            // A caret outside the displayed slice is parked past the right edge or at the text
            // start, depending on which side it lies.
            if (!cursorBetweenDisplayText)
            {
                cursorX = cursorDisplayPos > 0 ? textX + data.Width : textX;
            }
            else if (cursorBetweenText)
            {
                cursorX = cursorX - 1;
                cursorY = cursorY - 1;
            }

            if (cursorVisible)
            {
                if (cursorBetweenText)
                {
                    AbstractModRender.RenderRect(guiGraphics, cursorX, cursorY, (cursorX + 1), cursorEndY, data.TextColor);
                }
                else
                {
                    AbstractModRender.RenderGUIText(guiGraphics, "_", cursorX, cursorY, data.TextColor, true, false);
                }
            }

            // A highlight is drawn only when the two ends differ; it spans from the caret to the
            // pixel position of the highlight end.
            if (highlightDisplayPos != cursorDisplayPos)
            {
                int highlightDisplayEndPos = textX + AbstractModLogic.GetTextWidth(displayText.substring(0, highlightDisplayPos));
                RenderHighlight(guiGraphics, cursorX, textY - 1, highlightDisplayEndPos - 1, cursorEndY - 1, data);
            }

            AbstractModRender.SetDefaultRenderOptions();
        }
        /**
         * Text fields show the text cursor on hover.
         */
        static void MouseMoved(double mouseX, double mouseY, ConfigEditBoxData data)
        {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            HoverWidget(data.Instance, screenData);
            screenData.CursorTypeRequest = "ibeam";
        }
        /**
         * A left click inside focuses the box and lets the implementation place the caret.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigEditBoxData data)
        {
            if (data.Instance != null && data.Visible)
            {
                // left mouse button
                if (button == 0)
                {
                    if (IsMouseOver(mouseX, mouseY, data))
                    {
                        FocusWidget(data.Instance, data.Screen.GetData());
                        return data.Instance.SuperMouseClicked(mouseX, mouseY, button);
                    }
                }
            }

            return false;
        }
        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigEditBoxData data)
        {
            if (data.Instance != null && data.Visible)
            {
                return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
            }

            return false;
        }
        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigEditBoxData data)
        {
            if (data.Instance != null && data.Visible)
            {
                return data.Instance.SuperMouseReleased(mouseX, mouseY, button);

            }

            return false;
        }
        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigEditBoxData data)
        {
            if (data.Instance != null && data.Visible)
            {
                return data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY);
            }

            return false;
        }
        /**
         * While focused, every key goes to the implementation. Unfocused but hovered with a
         * config, copy stores the text in the screen buffer and paste replaces the value with a
         * stored string.
         */
        static boolean KeyPressed(int keyCode, int scanCode, int mods, ConfigEditBoxData data)
        {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();

            if (data.Instance == null || !data.Visible)
            {
                return false;
            }
            else if (data.Focused)
            {
                return data.Instance.SuperKeyPressed(keyCode, scanCode, mods);
            }

            boolean isPressed = false;

            if (Objects.equals(screenData.Hovered, data.Instance) &&
                data.Config != null)
            {
                if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigCopy, keyCode, scanCode, mods))
                {
                    if (data.Config.IsDSIConfig())
                    {
                        AbstractConfig.DirectionalSoundIndicatorConfig config = data.Config.GetDSIConfig();

                        if (screenData.DSIBuffer.containsKey(config)) screenData.DSIBuffer.replace(config, data.Value);
                        else screenData.DSIBuffer.put(config, data.Value);

                        return true;
                    }
                    else if (data.Config.IsSubtitleConfig())
                    {
                        AbstractConfig.SubtitleConfig config = data.Config.GetSubtitleConfig();

                        if (screenData.SubtitleBuffer.containsKey(config)) screenData.SubtitleBuffer.replace(config, data.Value);
                        else screenData.SubtitleBuffer.put(config, data.Value);

                        return true;
                    }
                }
                else if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigPaste, keyCode, scanCode, mods))
                {
                    if (data.Config.IsDSIConfig())
                    {
                        AbstractConfig.DirectionalSoundIndicatorConfig config = data.Config.GetDSIConfig();

                        if (screenData.DSIBuffer.containsKey(config))
                        {
                            SetValue((String) screenData.DSIBuffer.get(config), data);
                            return true;
                        }
                    }
                    else if (data.Config.IsSubtitleConfig())
                    {
                        AbstractConfig.SubtitleConfig config = data.Config.GetSubtitleConfig();

                        if (screenData.SubtitleBuffer.containsKey(config))
                        {
                            SetValue((String) screenData.SubtitleBuffer.get(config), data);
                            return true;
                        }
                    }
                }
            }

            if (isPressed)
            {
                FocusWidget(null, screenData);
                SynchWidgets(screenData);
                return true;
            }
               
            return false;
        }
        static boolean IsMouseOver(double mouseX, double mouseY, ConfigEditBoxData data)
        {
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }
        /**
         * Programmatic set: null becomes empty, a value rejected by Filter changes nothing, longer
         * text is cut to MaxLength, and the responder is notified.
         */
        static void SetValue(String text, ConfigEditBoxData data)
        {
            if (text == null) text = "";

            if (data.Filter.test(text))
            {
                if (text.length() > data.MaxLength) data.Value = text.substring(0, data.MaxLength);
                else data.Value = text;

                // The cursor moves to the end and the selection collapses onto it.
                MoveCursorToEnd(false, data);
                OnValueChange(text, data);
            }
        }
        /**
         * Text between the two ends, in whichever order they stand.
         */
        static String GetHighlighted(ConfigEditBoxData data)
        {
            int start = Math.min(data.CursorPosition, data.HighlightPosition);
            int end = Math.max(data.CursorPosition, data.HighlightPosition);
            return data.Value.substring(start, end);
        }
        /**
         * Replaces the selection with filtered text that fits the remaining capacity; the edit is
         * kept only if the result passes Filter, after which the caret sits after the inserted
         * text with no selection and the responder runs.
         */
        static void InsertText(String text, ConfigEditBoxData data)
        {
            if (text == null) text = "";

            int start = Math.min(data.CursorPosition, data.HighlightPosition);
            int end = Math.max(data.CursorPosition, data.HighlightPosition);
            final int emptyLength = (data.MaxLength - data.Value.length()) - (start - end);
            String filteredText = AbstractModLogic.GetFilteredText(text);
            int filteredTextLength = filteredText.length();

            if (emptyLength < filteredTextLength)
            {
                filteredText = filteredText.substring(0, emptyLength);
                filteredTextLength = emptyLength;
            }

            String insertedText = new StringBuilder(data.Value).replace(start, end, filteredText).toString();

            if (data.Filter.test(insertedText))
            {
                data.Value = insertedText;
                SetCursorPosition(start + filteredTextLength, data);
                SetHighlightPos(data.CursorPosition, data);
                OnValueChange(data.Value, data);
            }
        }
        static void DeleteWords(int word, ConfigEditBoxData data)
        {
            if (!data.Value.isEmpty())
            {
                if (data.HighlightPosition != data.CursorPosition)
                {
                    InsertText("", data);
                }
                else
                {
                    DeleteChars(GetWordPosition(word, data) - data.CursorPosition, data);
                }
            }
        }
        static void DeleteChars(int position, ConfigEditBoxData data)
        {
            if (!data.Value.isEmpty())
            {
                if (data.HighlightPosition != data.CursorPosition)
                {
                    InsertText("", data);
                }
                else
                {
                    int cursorPosititon = GetCursorPos(position, data);
                    int start = Math.min(cursorPosititon, data.CursorPosition);
                    int end = Math.max(cursorPosititon, data.CursorPosition);

                    if (start != end)
                    {
                        String undeletedText = new StringBuilder(data.Value).delete(start, end).toString();

                        if (data.Filter.test(undeletedText))
                        {
                            data.Value = undeletedText;
                            MoveCursorTo(start, false, data);
                            OnValueChange(data.Value, data);
                        }
                    }
                }
            }
        }
        static void MoveCursorTo(int position, boolean ignoreHighlight, ConfigEditBoxData data)
        {
            SetCursorPosition(position, data);

            // Holding shift keeps the highlight where it was, growing or shrinking the selection,
            // unless the caller asks for it to be reset.
            if (!ignoreHighlight || !data.Screen.GetData().HasShiftDown)
            {
                SetHighlightPos(data.CursorPosition, data);
            }
        }
        static void MoveCursor(int steps, boolean ignoreHighlight, ConfigEditBoxData data)
        {
            MoveCursorTo(GetCursorPos(steps, data), ignoreHighlight, data);
        }
        static void SetCursorPosition(int position, ConfigEditBoxData data)
        {
            data.CursorPosition = Math.clamp(position, 0, data.Value.length());
        }
        static void MoveCursorToEnd(boolean ignoreHighlight, ConfigEditBoxData data)
        {
            MoveCursorTo(data.Value.length(), ignoreHighlight, data);
        }
        static void OnClick(double mouseX, double mouseY, ConfigEditBoxData data)
        {
            String text = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), GetInnerWidth(data));
            MoveCursorTo(AbstractModLogic.GetPlainTextByWidth(text, (int)mouseX - data.X - 4).length() + data.DisplayPosition, data.Screen.GetData().HasShiftDown, data);
        }
        static void SetHighlightPos(int position, ConfigEditBoxData data)
        {
            data.HighlightPosition = Math.clamp(position, 0, data.Value.length());
            ScrollTo(data.HighlightPosition, data);
        }
        static int GetWordPosition(int position, ConfigEditBoxData data)
        {
            return GetWordPosition(position, GetCursorPosition(data), data);
        }
        static boolean CanConsumeInput(ConfigEditBoxData data)
        {
            return data.Visible && data.Focused;
        }
        static int GetCursorPosition(ConfigEditBoxData data)
        {
            return data.CursorPosition;
        }
        static void OnValueChange(String value, ConfigEditBoxData data)
        {
            if (data.Responder != null) data.Responder.accept(value);
        }
        static void ScrollTo(int position, ConfigEditBoxData data)
        {
            data.DisplayPosition = Math.min(data.DisplayPosition, data.Value.length());
            int innerWidth = GetInnerWidth(data);
            String visibleText = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), innerWidth);
            int visiblePosition = visibleText.length() + data.DisplayPosition;

            if (position == data.DisplayPosition)
            {
                data.DisplayPosition = data.DisplayPosition - AbstractModLogic.GetPlainTextByWidth(data.Value, innerWidth).length();
            }

            if (position > visiblePosition)
            {
                data.DisplayPosition = data.DisplayPosition + (position - visiblePosition);
            }
            else if (position <= data.DisplayPosition)
            {
                data.DisplayPosition = data.DisplayPosition - (data.DisplayPosition - position);
            }

            data.DisplayPosition = Math.clamp(data.DisplayPosition, 0, data.Value.length());
        }
        static int GetWordPosition(int position, int index, ConfigEditBoxData data)
        {
            return GetWordPosition(position, index, true, data);
        }
        static int GetWordPosition(int position, int index, boolean allWords, ConfigEditBoxData data)
        {
            boolean backwards = position < 0;
            position = Math.abs(position);

            for (int i = 0; i < position; i++)
            {
                if (!backwards)
                {
                    int valueLength = data.Value.length();
                    index = data.Value.indexOf(32, index);

                    if (index == -1) index = valueLength;
                    else
                    {
                        while (allWords && index < valueLength && data.Value.charAt(index) == ' ')
                        {
                            index++;
                        }
                    }
                }
                else
                {
                    while (allWords && index > 0 && data.Value.charAt(index - 1) == ' ')
                    {
                        index--;
                    }

                    while (index > 0 && data.Value.charAt(index - 1) != ' ')
                    {
                        index--;
                    }
                }
            }

            return index;
        }
        static int GetCursorPos(int delta, ConfigEditBoxData data)
        {
            return AbstractModLogic.OffsetByCodepoints(data.Value, data.CursorPosition, delta);
        }
        static int GetScreenX(int maxLength, ConfigEditBoxData data)
        {
            return maxLength > data.Value.length() ? data.X : data.X + AbstractModLogic.GetTextWidth(data.Value.substring(0, maxLength));
        }
        static void RenderHighlight(Object graphics, int minX, int minY, int maxX, int maxY, ConfigEditBoxData data)
        {
            if (minX < maxX)
            {
                int oldMin = minX;
                minX = maxX;
                maxX = oldMin;
            }

            if (minY < maxY)
            {
                int oldMin = minY;
                minY = maxY;
                maxY = oldMin;
            }

            if (maxX > data.X + data.Width - 1) maxX = data.X + data.Width - 1;
            if (minX > data.X + data.Width - 1) minX = data.X + data.Width - 1;

            AbstractModRender.RenderHighlightRect(graphics, minX, minY, maxX, maxY, 0xFF0000FF);
        }
        static int GetInnerWidth(ConfigEditBoxData data)
        {
            return Math.max(data.Width - 6, 0);
        }
        static void SynchValue(ConfigEditBoxData data)
        {
            if (data.Config != null)
            {
                Object newValue = GetButtonsValue(data.Config, data.Screen.GetData());
                data.Value = (String)newValue;
                data.DisplayPosition = 0;
                data.CursorPosition = data.Value.length();
                data.HighlightPosition = data.Value.length();
            }
        }
    }

    class ModTextureSelectingWindowData extends ConfigScreenWidgetData
    {
        public final IConfigButton TexturesDirectoryButton;
        public final IConfigEditBox TextureSearchBox;

        public int PreviousWidth = Width;
        public int EntryDefaultWidth = 80;
        public int EntryHeight = 90;
        public int FrameMinHeight = 5;
        public boolean IsFrameFocused = false;
        public String TexturesDirectoryPath = "";
        public ArrayList<IModTextureSelectingWindowEntry> AllEntries = new ArrayList<>();
        public ArrayList<IModTextureSelectingWindowEntry> VisibleEntries = new ArrayList<>();
        public ArrayList<ModMath.Vec4> EntriesBase = new ArrayList<>();
        public boolean UpdateEntriesBase = true;

        public ModTextureSelectingWindowData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
        {
            super(screen, instance, visibilityCategory);

            TextureSearchBox = CreateConfigEditBox(screen, visibilityCategory, "", Config, 160, searchText -> {
                SetButtonsValue(Config, TexturesDirectoryPath + searchText, Screen.GetData());
                IModTextureSelectingWindow.Filter(searchText, this);
            }, searchText -> searchText.matches("^[a-z0-9/._-]*$"));
            TexturesDirectoryButton = CreateConfigButton(screen, visibilityCategory, "", Config, 0, button -> {
                AbstractModLogic.OpenModConfigDirectory(TexturesDirectoryPath);
            }, (button, guiGraphics) -> {
                AbstractModRender.SetRenderOptions(false, false, false, false, false);
                ConfigButtonData buttonData = (ConfigButtonData)button.GetData();
                ModTexture texture = ModTexture.DirectoryButtonIcon;
                AbstractModRender.RenderTexture(guiGraphics, texture, (buttonData.X + ((buttonData.Width - texture.GetWidth()) / 2)), buttonData.Y + ((buttonData.Height - texture.GetHeight()) / 2), 0, 0, texture.GetWidth(), texture.GetHeight());
                AbstractModRender.SetDefaultRenderOptions(); });

            IConfigScreenWidget.SetTooltipText(() -> {
                return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_texture_selecting_window_textures_directory_button_tooltip"), "sound_visualizer", TexturesDirectoryPath); }, TexturesDirectoryButton.GetData());
        }
    }
	
	interface IModTextureSelectingWindow extends IConfigScreenWidget
	{
		static boolean UpdateVisibility(ModTextureSelectingWindowData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			IConfigScreenChild.UpdateVisibility(data);
			data.TextureSearchBox.UpdateVisibility(data.Visible);
			data.TexturesDirectoryButton.UpdateVisibility(data.Visible);
			if(data.Visible)
			{
				data.AllEntries.clear();
				Map<String, ModMath.Vec2> loadedTextures = AbstractModLogic.LoadTexturesFromDirectory(data.TexturesDirectoryPath);
				for(String texturePath : loadedTextures.keySet())
				{
					if(texturePath != null && !texturePath.isEmpty())
					{
						IModTextureSelectingWindowEntry entry = CreateModTextureSelectingWindowEntry(data.Screen, (IModTextureSelectingWindow) data.Instance, texturePath, loadedTextures.get(texturePath), data.Config);
						entry.UpdateVisibility(true);
						data.AllEntries.add(entry);
					}
				}
				Filter(((ConfigEditBoxData) data.TextureSearchBox.GetData()).Value, data);
				UpdateEntriesBase(data);
				UpdateExampleDirectionalSoundIndicator(screenData);
				UpdateExampleSubtitle(screenData);
			}
			return data.Visible;
		}
		
		static void UpdateVisibility(boolean isVisible, ModTextureSelectingWindowData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			IConfigScreenChild.UpdateVisibility(isVisible, data);
			data.TextureSearchBox.UpdateVisibility(data.Visible);
			data.TexturesDirectoryButton.UpdateVisibility(data.Visible);
			if(data.Visible)
			{
				data.AllEntries.clear();
				Map<String, ModMath.Vec2> loadedTextures = AbstractModLogic.LoadTexturesFromDirectory(data.TexturesDirectoryPath);
				for(String texturePath : loadedTextures.keySet())
				{
					if(texturePath != null && !texturePath.isEmpty())
					{
						IModTextureSelectingWindowEntry entry = CreateModTextureSelectingWindowEntry(data.Screen, (IModTextureSelectingWindow) data.Instance, texturePath, loadedTextures.get(texturePath), data.Config);
						entry.UpdateVisibility(true);
						data.AllEntries.add(entry);
					}
				}
				Filter(((ConfigEditBoxData) data.TextureSearchBox.GetData()).Value, data);
				UpdateEntriesBase(data);
				UpdateExampleDirectionalSoundIndicator(screenData);
				UpdateExampleSubtitle(screenData);
			}
		}
		
		static IConfigScreenChild SetBase(int x, int y, int newWidth, int newHeight, ModTextureSelectingWindowData data)
		{
			if(data.PreviousWidth != newWidth)
			{
				data.UpdateEntriesBase = true;
				data.PreviousWidth = newWidth;
			}
			return data.Instance;
		}
		
		static void Unfocus(ModTextureSelectingWindowData data)
		{
			IConfigScreenChild.Unfocus(data);
			data.VisibleEntries.forEach((entry) ->
			{
				entry.Unfocus();
			});
		}
		
		static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ModTextureSelectingWindowData data)
		{
			if(data.Instance == null || !data.Visible)
			{
				return;
			}
			
			if(data.UpdateEntriesBase)
			{
				UpdateEntriesBase(data);
				data.UpdateEntriesBase = false;
			}
			
			AbstractModRender.SetRenderOptions(true, false, false, false, false);
			
			data.TextureSearchBox.SetBase(data.X, data.Y, data.Width - 23, 20);
			data.TextureSearchBox.Render(guiGraphics, mouseX, mouseY, partialTick);
			data.TexturesDirectoryButton.SetBase(data.X + data.Width - 20, data.Y, 20, 20);
			data.TexturesDirectoryButton.Render(guiGraphics, mouseX, mouseY, partialTick);
			
			if(!data.VisibleEntries.isEmpty())
			{
				for(int i = 0; i < data.VisibleEntries.size(); i++)
				{
					IModTextureSelectingWindowEntry entry = data.VisibleEntries.get(i);
					ModMath.Vec4 entryBase = GetEntryBase(i, data).Add(new ModMath.Vec4(GetContentX(data), GetContentY(data), 0.0, 0.0));
					entry.SetBase((int) entryBase.X, (int) entryBase.Y, (int) entryBase.W, (int) entryBase.H);
					entry.Render(guiGraphics, mouseX, mouseY, partialTick);
				}
			}
			
			if(data.IsFrameFocused)
			{
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.TextureSelectingWindowFocusedFrame, data.X, data.Y + 20, 0, 0, data.Width, GetFrameHeight(data), 4);
			} else
			{
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.TextureSelectingWindowFrame, data.X, data.Y + 20, 0, 0, data.Width, GetFrameHeight(data), 4);
			}
			
			AbstractModRender.SetDefaultRenderOptions();
		}
		
		static void MouseMoved(double mouseX, double mouseY, ModTextureSelectingWindowData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			if(data.Instance == null || !data.Visible)
			{
				return;
			}
			
			if(data.TextureSearchBox.IsMouseOver(mouseX, mouseY))
			{
				data.TextureSearchBox.MouseMoved(mouseX, mouseY);
			} else if(data.TexturesDirectoryButton.IsMouseOver(mouseX, mouseY))
			{
				data.TexturesDirectoryButton.MouseMoved(mouseX, mouseY);
			} else
			{
				IModTextureSelectingWindowEntry entry = GetEntryAtPosition(mouseX, mouseY, data);
				if(entry != null)
				{
					entry.MouseMoved(mouseX, mouseY);
				} else
				{
					HoverWidget(null, screenData);
					screenData.CursorTypeRequest = "arrow";
				}
			}
		}
		
		static boolean MouseClicked(double mouseX, double mouseY, int button, ModTextureSelectingWindowData data)
		{
			if(data.Instance == null || !data.Visible || !IsMouseOver(mouseX, mouseY, data))
			{
				return false;
			}
			
			if(data.TextureSearchBox.MouseClicked(mouseX, mouseY, button))
			{
				IConfigEditBox.OnValueChange(((ConfigEditBoxData) data.TextureSearchBox.GetData()).Value, (ConfigEditBoxData) data.TextureSearchBox.GetData());
				
				return true;
			} else if(data.TexturesDirectoryButton.MouseClicked(mouseX, mouseY, button))
			{
				return true;
			} else
			{
				IModTextureSelectingWindowEntry entry = GetEntryAtPosition(mouseX, mouseY, data);
				if(entry != null)
				{
					return entry.MouseClicked(mouseX, mouseY, button);
				} else
				{
					return false;
				}
			}
		}
		
		static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ModTextureSelectingWindowData data)
		{
			if(data.Instance == null || !data.Visible)
			{
				return false;
			}
			
			if(data.TextureSearchBox.IsMouseOver(mouseX, mouseY))
			{
				return data.TextureSearchBox.MouseDragged(mouseX, mouseY, button, dragX, dragY);
			} else if(data.TexturesDirectoryButton.IsMouseOver(mouseX, mouseY))
			{
				return data.TexturesDirectoryButton.MouseDragged(mouseX, mouseY, button, dragX, dragY);
			} else
			{
				return false;
			}
		}
		
		static boolean MouseReleased(double mouseX, double mouseY, int button, ModTextureSelectingWindowData data)
		{
			return false;
		}
		
		static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ModTextureSelectingWindowData data)
		{
			if(data.Instance == null || !data.Visible)
			{
				return false;
			}
			
			if(data.TextureSearchBox.IsMouseOver(mouseX, mouseY))
			{
				return data.TextureSearchBox.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
			} else if(data.TexturesDirectoryButton.IsMouseOver(mouseX, mouseY))
			{
				return data.TexturesDirectoryButton.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
			} else
			{
				return false;
			}
		}
		
		static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ModTextureSelectingWindowData data)
		{
			if(data.Instance == null || !data.Visible)
			{
				return false;
			}
			
			if(data.TextureSearchBox.KeyPressed(keyCode, scanCode, modifiers))
			{
				return true;
			} else if(data.TexturesDirectoryButton.KeyPressed(keyCode, scanCode, modifiers))
			{
				return true;
			} else
			{
				return false;
			}
		}
		
		static boolean IsMouseOver(double mouseX, double mouseY, ModTextureSelectingWindowData data)
		{
			return 	mouseX >= data.X &&
					mouseX <= data.X + data.Width &&
					mouseY >= data.Y &&
					mouseY <= data.Y + data.Height;
		}
		
		static int GetContentX(ModTextureSelectingWindowData data)
		{
			return data.X + 3;
		}
		
		static int GetContentY(ModTextureSelectingWindowData data)
		{
			return data.Y + 22;
		}
		
		static int GetContentWidth(ModTextureSelectingWindowData data)
		{
			return data.Width - 3;
		}
		
		static int GetContentHeight(ModTextureSelectingWindowData data)
		{
			int rowSize = GetRowSize(data);
			if(rowSize == 0)
			{
				return 0;
			}
			return (int) Math.ceil((double) data.VisibleEntries.size() / rowSize) * (data.EntryHeight + 1) - 1;
		}
		
		static int GetRowSize(ModTextureSelectingWindowData data)
		{
			return Math.max(GetContentWidth(data) / data.EntryDefaultWidth, 1);
		}
		
		static IModTextureSelectingWindowEntry GetEntryAtPosition(double mouseX, double mouseY, ModTextureSelectingWindowData data)
		{
			if(data.VisibleEntries.isEmpty())
			{
				return null;
			}
			
			for(IModTextureSelectingWindowEntry entry : data.VisibleEntries)
			{
				if(entry.IsMouseOver(mouseX, mouseY))
				{
					return entry;
				}
			}
			return null;
		}
		
		static int GetFrameHeight(ModTextureSelectingWindowData data)
		{
			return Math.max(GetContentHeight(data) + 5, data.FrameMinHeight);
		}
		
		static void Filter(String searchText, ModTextureSelectingWindowData data)
		{
			if(searchText == null || searchText.isEmpty())
			{
				data.VisibleEntries.clear();
				data.VisibleEntries.addAll(data.AllEntries);
			} else
			{
				searchText = searchText.toLowerCase();
				ArrayList<IModTextureSelectingWindowEntry> mostPriority = new ArrayList<>();
				ArrayList<IModTextureSelectingWindowEntry> defaultPriority = new ArrayList<>();
				ArrayList<IModTextureSelectingWindowEntry> lowestPriority = new ArrayList<>();
				for(IModTextureSelectingWindowEntry entry : data.AllEntries.stream().map((streamEntry) -> streamEntry).collect(Collectors.toList()))
				{
					ModTextureSelectingWindowEntryData entryData = (ModTextureSelectingWindowEntryData) entry.GetData();
					String entryText = entryData.TexturePathText;
					if(entryText.toLowerCase().startsWith(searchText))
					{
						mostPriority.add(entry);
					} else if(entryText.toLowerCase().contains(searchText))
					{
						defaultPriority.add(entry);
					} else
					{
						lowestPriority.add(entry);
					}
				}
				data.VisibleEntries.clear();
				data.VisibleEntries.addAll(mostPriority);
				data.VisibleEntries.addAll(defaultPriority);
				data.VisibleEntries.addAll(lowestPriority);
			}
			data.UpdateEntriesBase = true;
		}
		
		static ModMath.Vec4 CalculateEntryBase(int entryIndex, ModTextureSelectingWindowData data)
		{
			int entryX;
			int entryY, entryWidth, entryHeight;
			int contentWidth = GetContentWidth(data), rowSize = GetRowSize(data), splitsWidth = rowSize - 1;
			entryWidth = Math.round((contentWidth - splitsWidth) / rowSize);
			entryHeight = data.EntryHeight;
			entryX = entryIndex % rowSize * (entryWidth + 1);
			entryY = entryIndex / rowSize * (data.EntryHeight + 1);
			if(rowSize > 1 && entryIndex % rowSize == rowSize - 1)
			{
				entryWidth = contentWidth - (entryWidth * (rowSize - 1)) - splitsWidth;
			}
			
			return new ModMath.Vec4(entryX, entryY, entryWidth, entryHeight);
			
		}
		
		static void UpdateEntriesBase(ModTextureSelectingWindowData data)
		{
			data.EntriesBase.clear();
			for(int i = 0; i < data.VisibleEntries.size(); i++)
			{
				data.EntriesBase.add(CalculateEntryBase(i, data));
			}
			data.Instance.SetBase(data.X, data.Y, data.Width, 20 + GetFrameHeight(data));
		}
		
		static ModMath.Vec4 GetEntryBase(int entryIndex, ModTextureSelectingWindowData data)
		{
			try
			{
				return data.EntriesBase.get(entryIndex);
			} catch(IndexOutOfBoundsException e)
			{}
			return ModMath.Vec4.ZERO;
		}
		
		static void SynchValue(ModTextureSelectingWindowData data)
		{
			data.TextureSearchBox.SynchValue();
			ConfigEditBoxData textureSearchBoxData = (ConfigEditBoxData) data.TextureSearchBox.GetData();
			textureSearchBoxData.Value = textureSearchBoxData.Value.replaceFirst(Pattern.quote(data.TexturesDirectoryPath), Matcher.quoteReplacement(""));
			textureSearchBoxData.DisplayPosition = 0;
			textureSearchBoxData.CursorPosition = textureSearchBoxData.Value.length();
			textureSearchBoxData.HighlightPosition = textureSearchBoxData.Value.length();
		}
	}
	
	class ModTextureSelectingWindowEntryData extends ConfigScreenWidgetData
	{
		public final IModTextureSelectingWindow Window;
		public String TexturePath = "";
		public String TexturePathText = "";
		public boolean UpdateTexturePathText = true;
		public int TexturePathTextColor = 0xFFFFFFFF;
		public ModMath.Vec2 TextureSize = new ModMath.Vec2(1.0, 1.0);
		
		public ModTextureSelectingWindowEntryData(ISoundVisualizerConfigScreen screen, IModTextureSelectingWindow window, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
			Window = window;
		}
	}
	
	interface IModTextureSelectingWindowEntry extends IConfigScreenWidget
	{
		static boolean UpdateVisibility(ModTextureSelectingWindowEntryData data)
		{
			return IConfigScreenChild.UpdateVisibility(data);
		}
		
		static void UpdateVisibility(boolean isVisible, ModTextureSelectingWindowEntryData data)
		{
			IConfigScreenChild.UpdateVisibility(isVisible, data);
		}
		
		static void Unfocus(ModTextureSelectingWindowEntryData data)
		{
			IConfigScreenChild.Unfocus(data);
			((ModTextureSelectingWindowData) data.Window.GetData()).IsFrameFocused = false;
		}
		
		static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ModTextureSelectingWindowEntryData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			if(data.Instance == null || !data.Visible)
			{
				return;
			}
			
			if(data.UpdateTexturePathText)
			{
				data.TexturePathText = data.TexturePath.replaceFirst(Pattern.quote(((ModTextureSelectingWindowData) data.Window.GetData()).TexturesDirectoryPath), Matcher.quoteReplacement(""));
				data.UpdateTexturePathText = false;
			}
			
			AbstractModRender.SetRenderOptions(true, false, false, false, false);
			
			AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.SelectableTextureWindow, data.X, data.Y, 0, 0, data.Width, data.Height, 16);
			AbstractModRender.RenderCenterScrollingText(guiGraphics, data.TexturePathText, data.X + 3, data.X + data.Width - 3, data.Y + data.Height - 11, 1.0f, data.TexturePathTextColor, true, false);
			
			if(data.Focused || Objects.equals(screenData.Hovered, data.Instance))
			{
				AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.SelectableTextureWindowHighlight, data.X, data.Y, 0, 0, data.Width, data.Height, 4);
			}
			
			Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);
			float textureScale = Math.min(Math.min((float) (data.Width - 6) / (float) data.TextureSize.X, (float) (data.Height - 16) / (float) data.TextureSize.Y), 1.0f);
			AbstractModRender.PushPose(pose, data.X + data.Width / 2, data.Y + (data.Height - 10) / 2, 0.0, false, 0.0f, 0.0f, 0.0f, textureScale, textureScale, 1.0f);
			AbstractModRender.RenderRawTexture(guiGraphics, data.TexturePath, -(int) data.TextureSize.X / 2, -(int) data.TextureSize.Y / 2, 0, 0, (int) data.TextureSize.X, (int) data.TextureSize.Y, (int) data.TextureSize.X, (int) data.TextureSize.Y);
			AbstractModRender.PopPose(pose);
			
			AbstractModRender.SetDefaultRenderOptions();
		}
		
		static void MouseMoved(double mouseX, double mouseY, ModTextureSelectingWindowEntryData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			HoverWidget(data.Instance, screenData);
			screenData.CursorTypeRequest = "pointing_hand";
		}
		
		static boolean MouseClicked(double mouseX, double mouseY, int button, ModTextureSelectingWindowEntryData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			ModTextureSelectingWindowData windowData = (ModTextureSelectingWindowData) data.Window.GetData();
			if(data.Instance == null || !data.Visible || button != 0 || !IsMouseOver(mouseX, mouseY, data))
			{
				return false;
			}
			
			data.Screen.PlayClickSound(1.0f);
			SetButtonsValue(data.Config, data.TexturePath, screenData);
			FocusWidget(data.Instance, screenData);
			windowData.IsFrameFocused = true;
			data.Window.SynchValue();
			
			return true;
		}
		
		static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ModTextureSelectingWindowEntryData data)
		{
			return false;
		}
		
		static boolean MouseReleased(double mouseX, double mouseY, int button, ModTextureSelectingWindowEntryData data)
		{
			return false;
		}
		
		static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ModTextureSelectingWindowEntryData data)
		{
			return false;
		}
		
		static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ModTextureSelectingWindowEntryData data)
		{
			return false;
		}
		
		static boolean IsMouseOver(double mouseX, double mouseY, ModTextureSelectingWindowEntryData data)
		{
			int x = data.X + 1,
				y = data.Y + 1,
				width = data.Width - 2,
				height = data.Height - 2;
			
			return	mouseX >= x &&
					mouseX <= x + width &&
					mouseY >= y &&
					mouseY <= y + height;
		}
		
		static void SynchValue(ModTextureSelectingWindowEntryData data)
		{
			
		}
	}

    class SoundVisualizerConfigScreenData {
        public final ISoundVisualizerConfigScreen Instance;
        public Object LastScreen = null;

        public boolean ShowGUIOnClose = true;

        public int ExampleDSIID = -1;
        public boolean MaxDistanceStateForExampleDSI = false;
        public float RotationForExampleDSI = (float)-Math.PI;

        public int ExampleSubtitleID = -1;
        public int ExampleInWorldSubtitleID = -1;
        public boolean FinalStateForExamples = false;
        public boolean AnimateLifeForExamples = false;

        public List<IConfigScreenChild> Children = List.of();

        public boolean HasShiftDown = false;
        public boolean HasControlDown = false;
        public boolean HasAltDown = false;

        public int Width = 0;
        public int Height = 0;

        public int OldMouseX = -16;
        public int OldMouseY = -16;

        public boolean InterruptMouseClick = false;
        public boolean IsMouseDragging = false;
        public String CursorTypeRequest = "arrow";

        public int Source = 0;
        public int ExtraSourceTextsWidth = 0;

        public Map<VisibilityCategory, ArrayList<IConfigScreenWidget>> LeftSideWidgets = new HashMap<>();
        public Map<VisibilityCategory, ArrayList<IConfigScreenWidget>> RightSideWidgets = new HashMap<>();

        public ISoundsSelectableList SoundsList = null;

        public ArrayList<VisibilityCategory> CurrentVisibleCategories = new ArrayList<>();

        public IConfigScreenChild Focused = null;
        public IConfigScreenChild Hovered = null;

        public ArrayList<Warning> CurrentWarnings = new ArrayList<>();

        public Map<AbstractConfig.DirectionalSoundIndicatorConfig, Object> DSIBuffer = new HashMap<>();
        public Map<AbstractConfig.SubtitleConfig, Object> SubtitleBuffer = new HashMap<>();

        public ArrayList<int[]> BlurAreas = new ArrayList<>();

        public String RandomSoundLocation = "";
        public String RandomSoundSubtitleText = "";

        public SoundVisualizerConfigScreenData(ISoundVisualizerConfigScreen instance) {
            Instance = instance;
        }
    }

    static void BaseSetup(SoundVisualizerConfigScreenData data) {
        data.SoundsList = CreateSoundsSelectableList(data.Instance, VisibilityCategory.SoundsList);
    }

    static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, SoundVisualizerConfigScreenData data) {
        if(data.Focused != null && !data.Focused.GetData().Visible) {
            data.Focused = null;
        }

        Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);

        SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();

        String[] sources = AbstractConfig.GetSources();
        int sourcesAmount = sources.length;
        String source = sources[data.Source];
        String selectedSound = !soundsListData.Selected.isEmpty() ? ((SoundsSelectableListEntryData)soundsListData.Selected.getFirst().GetData()).Sound : "";

        int mainButtonsWidth = GetMainButtonsWidth(data);
        int scissorX0 = mainButtonsWidth + 31;
        int scissorX1 = data.Width - mainButtonsWidth - 31;
        int textY = data.Height - 19;
        int extraTextY = data.Height * 2 - 31;

        if(!data.BlurAreas.isEmpty()) {
            for(int[] blurArea: data.BlurAreas) {
                AbstractModRender.EnableScissor(guiGraphics, blurArea[0], blurArea[1], blurArea[2], blurArea[3]);
                AbstractModRender.ProcessBlurEffect(partialTick);
                AbstractModRender.DisableScissor(guiGraphics);
            }
        }

        if(data.ExampleDSIID >= 0 && CanRenderDirectionalSoundIndicator(data) && AbstractModLogic.IsGUIHided()) {
            AbstractDirectionalSoundIndicatorManager.RenderAll(guiGraphics);
        }

        if(data.ExampleSubtitleID >= 0 && AbstractModLogic.IsGUIHided()) {
            AbstractBetterSubtitleManager.RenderAll(guiGraphics);
        }

        AbstractModRender.SetDefaultRenderOptions();

        if(mouseX != data.OldMouseX || mouseY != data.OldMouseY) {
            if(AbstractModLogic.IsGameVersionEarlier("1.21.9")) {
                MouseMoved(mouseX, mouseY, data);
            }
            data.OldMouseX = mouseX;
            data.OldMouseY = mouseY;
        }

        data.Instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);

        if(data.CursorTypeRequest != null && !data.CursorTypeRequest.isEmpty()) {
            data.Instance.RequestCursor(guiGraphics, data.CursorTypeRequest);
        }

        AbstractModRender.SetRenderOptions(true, true, true, false, false);

        synchronized(data.CurrentWarnings) {
            synchronized(data.CurrentVisibleCategories) {
                if(!data.CurrentWarnings.isEmpty()) {
                    Warning currentWarning = null;
                    int currentMostPriority = 0;

                    for(Warning warning: data.CurrentWarnings) {
                        for(VisibilityCategory warningCategory: warning.GetCategories()) {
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
                        int outOfScissor = (int)Math.floor((data.Width - 4) / 4) + 31;

                        List<String> textLines = Arrays.stream(AbstractModLogic.GetTextTranslate(currentWarning.GetTextKey()).split("\n")).toList();
                        int textLinesAmount = textLines.size();

                        if(!textLines.isEmpty()) {
                            int maxTextWidth = 0;

                            for(String textLine: textLines) {
                                maxTextWidth = Math.max(maxTextWidth, AbstractModLogic.GetTextWidth(textLine));
                            }

                            int textHeight = AbstractModLogic.GetTextHeight();

                            // Red text whose green channel pulses over time
                            int textColor = 0xFFFF0000 | ((Math.clamp(85 + (int)Math.round((Math.sin(AbstractModLogic.GetMillis() / 400.0F) + 1) * 42.5d), 0, 255) & 0xFF) << 8) | 0x00000055;

                            AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.WarningWindow, Math.max(outOfScissor, data.Width / 2 - maxTextWidth / 2) - 5, 3, 0, 0, (Math.min(maxTextWidth - 1, data.Width - outOfScissor * 2) + 10), 8 + textHeight * textLinesAmount, 4);

                            for(int i = 0; i < textLinesAmount; i++) {
                                AbstractModRender.RenderCenterScrollingText(guiGraphics, textLines.get(i), outOfScissor, data.Width - outOfScissor, 8 + textHeight * i, 1f, textColor, false, false);
                            }
                        }
                    }
                }
            }
        }

        AbstractModRender.SetDefaultRenderOptions();

        AbstractModRender.EnableScissor(guiGraphics, scissorX0, 0, scissorX1, data.Height);

        if(soundsListData.Selected.size() > 0) {
            String soundText = selectedSound;
            int soundTextWidth = AbstractModLogic.GetTextWidth(soundText) + 2;

            String extraSoundsAmountText = "+" + (soundsListData.Selected.size() - 1) + " more";
            int extraSoundsAmountTextWidth = (int)(AbstractModLogic.GetTextWidth(extraSoundsAmountText) / 2d + 5);

            boolean showExtraSoundsAmountText = soundsListData.Selected.size() > 1;

            int scissorWidth = scissorX1 - scissorX0;

            if(soundTextWidth / 2d + (showExtraSoundsAmountText ? extraSoundsAmountTextWidth : 0) > scissorWidth / 2d) {
                int fullTextWidth = showExtraSoundsAmountText ? soundTextWidth + extraSoundsAmountTextWidth : soundTextWidth;

                int widthDifference = fullTextWidth - scissorWidth;

                double time = AbstractModLogic.GetMillis() / 800d;

                // Text too wide for the area: swing it from side to side
                double offsetX = Math.floor(widthDifference / 2d * Math.sin(time)) + fullTextWidth / 2d;

                AbstractModRender.RenderGUIText(guiGraphics, soundText, (int)((double)(scissorX0 + (int)Math.ceil(scissorWidth / 2d)) - offsetX), textY, -1, true, false);

                if(showExtraSoundsAmountText) {
                    AbstractModRender.PushPose(pose, 0.0, 0.0, 0.0, false, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f);
                    AbstractModRender.RenderGUIText(guiGraphics, extraSoundsAmountText, (int)((double)(scissorX0 + (int)Math.ceil(scissorWidth / 2d)) - offsetX + soundTextWidth + 5) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.PopPose(pose);
                }
            } else {
                AbstractModRender.RenderGUIText(guiGraphics, soundText, (int)((double)(scissorX0 + (int)Math.ceil(scissorWidth / 2d)) - soundTextWidth / 2d), textY, -1, true, false);

                if(showExtraSoundsAmountText) {
                    AbstractModRender.PushPose(pose, 0.0, 0.0, 0.0, false, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f);
                    AbstractModRender.RenderGUIText(guiGraphics, extraSoundsAmountText, (int)((scissorX0 + Math.ceil(scissorWidth / 2d)) + soundTextWidth / 2d + 5) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.PopPose(pose);
                }
            }
        } else {
            String sourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + source);
            int sourceTextWidth = AbstractModLogic.GetTextWidth(sourceText);

            int scissorWidth = scissorX1 - scissorX0;

            if(data.ExtraSourceTextsWidth > scissorWidth) {
                int widthDifference = sourceTextWidth - scissorWidth;

                double time = AbstractModLogic.GetMillis() / 800d;

                double offsetX = Math.floor(widthDifference / 2d * Math.sin(time)) + sourceTextWidth / 2d;

                AbstractModRender.RenderGUIText(guiGraphics, sourceText, (int)((double)scissorX0 + Math.ceil(scissorWidth / 2d) - offsetX), textY, -1, true, false);
            } else {
                AbstractModRender.RenderGUIText(guiGraphics, sourceText, (int)((double)scissorX0 + Math.ceil(scissorWidth / 2d) - sourceTextWidth / 2), textY, -1, true, false);

                // Neighbouring sources, with the index wrapped around
                String extraLeftSourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + sources[(((data.Source - 1) % sourcesAmount) + sourcesAmount) % sourcesAmount]);
                int extraLeftSourceTextWidth = AbstractModLogic.GetTextWidth(extraLeftSourceText);

                String extraRightSourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + sources[(((data.Source + 1) % sourcesAmount) + sourcesAmount) % sourcesAmount]);
                int extraRightSourceTextWidth = AbstractModLogic.GetTextWidth(extraRightSourceText);

                int sourceX0 = (int)((double)scissorX0 + Math.ceil(scissorWidth / 2d) - data.ExtraSourceTextsWidth / 2);
                int sourceX1 = sourceX0 + data.ExtraSourceTextsWidth;

                if(scissorWidth >= data.ExtraSourceTextsWidth * 2 + 10) {
                    AbstractModRender.PushPose(pose, 0.0, 0.0, 0.0, false, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f);
                    AbstractModRender.RenderGUIText(guiGraphics, extraLeftSourceText, (int)((double)scissorX0 + ((double)(sourceX0 - scissorX0) / 2d - (double)extraLeftSourceTextWidth / 4d)) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.RenderGUIText(guiGraphics, extraRightSourceText, (int)((double)scissorX1 - ((double)(scissorX1 - sourceX1) / 2d + (double)extraRightSourceTextWidth / 4d)) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.PopPose(pose);
                }
            }
        }

        AbstractModRender.DisableScissor(guiGraphics);

        if(data.Hovered != null) {
            IConfigScreenWidget.RenderTooltip(guiGraphics, mouseX, mouseY, data.Hovered.GetData());
        }
    }

    static void MouseMoved(double mouseX, double mouseY, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            HoverWidget(null, data);
            data.CursorTypeRequest = "arrow";
            return;
        }

        if(data.IsMouseDragging) {
            HoverWidget(null, data);
            return;
        }

        boolean isSomethingHovered = false;

        for(IConfigScreenChild child: data.Children) {
            if(child.GetData().Visible && child.IsMouseOver(mouseX, mouseY)) {
                isSomethingHovered = true;
                child.MouseMoved(mouseX, mouseY);
            }
        }

        if(!isSomethingHovered) {
            HoverWidget(null, data);
            data.CursorTypeRequest = "arrow";
        }
    }

    static boolean MouseClicked(double mouseX, double mouseY, int button, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        boolean isSomethingClicked = false;

        for(IConfigScreenChild child: data.Children) {
            if(data.InterruptMouseClick) {
                data.InterruptMouseClick = false;
                break;
            }

            if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible) {
                isSomethingClicked = isSomethingClicked || child.MouseClicked(mouseX, mouseY, button);
            }
        }

        if(!isSomethingClicked) {
            ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());
            SynchWidgets(data);
            FocusWidget(null, data);
        }

        return isSomethingClicked;
    }

    static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        if(data.Focused != null) {
            data.Focused.MouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        return false;
    }

    static boolean MouseReleased(double mouseX, double mouseY, int button, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        boolean isSomethingReleased = false;

        if(data.IsMouseDragging && data.Focused != null) {
            isSomethingReleased = data.Focused.MouseReleased(mouseX, mouseY, button);
        }

        data.IsMouseDragging = false;

        MouseMoved(mouseX, mouseY, data);

        return isSomethingReleased;
    }

    static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        if(data.HasShiftDown) {
            scrollX *= 10d;
            scrollY *= 10d;
        }

        boolean isSomethingScrolled = false;

        for(IConfigScreenChild child: data.Children) {
            if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible) {
                isSomethingScrolled = isSomethingScrolled || child.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
            }
        }

        if(isSomethingScrolled) {
            MouseMoved(mouseX, mouseY, data);
        }

        return isSomethingScrolled;
    }

    static boolean KeyPressed(int keyCode, int scanCode, int modifiers, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        if(keyCode == 256 && ShouldCloseOnEsc(data)) {
            OnClose(data);
            return true;
        }

        if(keyCode == 257 || keyCode == 335) {
            if(IsFocused(data)) {
                FocusWidget(null, data);
                return true;
            } else if(((SoundsSelectableListData)data.SoundsList.GetData()).Selected.size() > 0) {
                ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());
                SynchWidgets(data);
                return true;
            }
        }

        if(data.Focused instanceof IConfigEditBox) {
            IConfigEditBox editbox = (IConfigEditBox)data.Focused;

            return editbox.KeyPressed(keyCode, scanCode, modifiers);
        }

        boolean globalKeyPressed = false;

        if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.LeftSourceSwitch, keyCode, scanCode, modifiers)) {
            SwitchSource(-1, data);
            globalKeyPressed = true;
        } else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.RightSourceSwitch, keyCode, scanCode, modifiers)) {
            SwitchSource(1, data);
            globalKeyPressed = true;
        } else if(data.HasAltDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllColorConfigsCopy, keyCode, scanCode, modifiers)) {
            CopyConfigsValues(true, data);
            globalKeyPressed = true;
        } else if(data.HasAltDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllColorConfigsPaste, keyCode, scanCode, modifiers)) {
            PasteConfigsValues(true, data);
            globalKeyPressed = true;
        } else if(data.HasShiftDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllConfigsCopy, keyCode, scanCode, modifiers)) {
            CopyConfigsValues(false, data);
            globalKeyPressed = true;
        } else if(data.HasShiftDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllConfigsPaste, keyCode, scanCode, modifiers)) {
            PasteConfigsValues(false, data);
            globalKeyPressed = true;
        } else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.SourceIgnorabilitySwitch, keyCode, scanCode, modifiers)) {
            SwitchIgnorability(data);
            globalKeyPressed = true;
        }

        if(globalKeyPressed) {
            FocusWidget(null, data);
            return true;
        }

        boolean isSomethingPressed = false;

        for(IConfigScreenChild child: data.Children) {
            isSomethingPressed = isSomethingPressed || child.KeyPressed(keyCode, scanCode, modifiers);
        }

        return isSomethingPressed;
    }

    static boolean CanScreenHandleEvents(SoundVisualizerConfigScreenData data) {
        if(!AbstractModLogic.IsGameWindowActive()) {
            return false;
        }

        return true;
    }

    public static void Open(Object lastScreen, SoundVisualizerConfigScreenData data) {
        final String[] SOURCES = AbstractConfig.GetSources();

        data.LastScreen = lastScreen;
        data.ShowGUIOnClose = !AbstractModLogic.IsGUIHided();
        data.OldMouseX = -16;
        data.OldMouseY = -16;
        data.IsMouseDragging = false;
        data.CursorTypeRequest = "arrow";
        data.CurrentVisibleCategories.clear();
        data.CurrentWarnings.clear();

        if (data.SoundsList == null) {
            BaseSetup(data);
        }

        final SoundsSelectableListData SOUNDS_LIST_DATA = (SoundsSelectableListData) data.SoundsList.GetData();

        AbstractConfig.SaveValuesForRollback();

        //Calculate text width for different source names
        for (final String SOURCE : SOURCES) {
            data.ExtraSourceTextsWidth = Math.max(data.ExtraSourceTextsWidth, AbstractModLogic.GetTextWidth(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + SOURCE)));
        }

        CheckWarnings(data);

        Object soundManager = AbstractModLogic.GetSoundManager();
        List<String> soundsLocation = new ArrayList<>(AbstractModLogic.GetSoundsLocation(soundManager));
        List<String> soundsSubtitleText = new ArrayList<>(AbstractModLogic.GetSoundsSubtitleText(soundManager));
        List<String> soundsThatConfigured = AbstractConfig.GetIndividuallyConfiguredSounds();
        ArrayList<String> validSoundsLocation = new ArrayList<>();
        ArrayList<String> validSoundsSubtitleText = new ArrayList<>();

        if (((SoundsSelectableListData)data.SoundsList.GetData()).AllEntries.isEmpty()) {
            for (int i = 0; i < soundsLocation.size(); i++) {
                String sound = soundsLocation.get(i);
                String soundSubtitleText = soundsSubtitleText.get(i);

                ISoundsSelectableList.AddSound(sound, soundSubtitleText, AbstractConfig.ContainsInIgnorableSounds(sound), AbstractConfig.ContainsInFavoriteSounds(sound), soundsThatConfigured.contains(sound), (SoundsSelectableListData)data.SoundsList.GetData());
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

        if (!validSoundsLocation.isEmpty()) {
            int randomSoundIndex = new Random().nextInt(validSoundsLocation.size());
            data.RandomSoundLocation = validSoundsLocation.get(randomSoundIndex);
            data.RandomSoundSubtitleText = validSoundsSubtitleText.get(randomSoundIndex);
        }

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
                    return new ModMath.Vec2(0.5, 0.5);
                },
                (guiGraphics) -> {
                    AbstractDirectionalSoundIndicator dsi = AbstractDirectionalSoundIndicatorManager.GetConstantlyRenderable(data.ExampleDSIID);

                    if (dsi != null) {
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

        IConfigEditBox.SetValue("", (ConfigEditBoxData) SOUNDS_LIST_DATA.SearchBox.GetData());
        SOUNDS_LIST_DATA.FilterType = 0;

        FocusWidget(null, data);
        HoverWidget(null, data);
        SwitchTab(VisibilityCategory.DirectionalSoundIndicatorConfigs, data);
        SwitchSource(-data.Source, data);
        SynchWidgets(data);

        AbstractModLogic.HideGUI(true);
        data.Instance.SetScreen(data.Instance);
    }

	static void Init(SoundVisualizerConfigScreenData data)
	{
		// The layout needs at least this much room; otherwise the screen is closed
		if (data.Height < 136 || data.Width < 276)
		{
			OnClose(data);

			return;
		}

		data.LeftSideWidgets.clear();
		data.RightSideWidgets.clear();

		int mainButtonsWidth = GetMainButtonsWidth(data);
		int rectsWidth = GetRectsWidth(data);
		int tabsWidth = GetTabsWidth(data);

		int threeButtonsWidth = (int)Math.floor((data.Width - 16) / 3);
		int centerButtonsWidth = data.Width - threeButtonsWidth * 2 - 16;

		int fourButtonsWidth = (int)Math.floor((data.Width - 19) / 4);

		int colorButtonsWidth = (int)Math.floor((data.Width - mainButtonsWidth * 2 - 22) / 3);
		int colorCenterButtonWidth = data.Width - mainButtonsWidth * 2 - colorButtonsWidth * 2 - 22;

		int toolButtonsWidth = (int)Math.floor((mainButtonsWidth - 12) / 5);
		int toolButtonsRowFirstOffset = data.Width - mainButtonsWidth - 5;

		int[] threeButtonsRowOffset = { 5, threeButtonsWidth + 8, threeButtonsWidth + centerButtonsWidth + 11 };
		int[] fourButtonsRowOffset = { 5, fourButtonsWidth + 8, data.Width - fourButtonsWidth * 2 - 8, data.Width - fourButtonsWidth - 5 };
		int[] colorButtonsRowOffset = { 5, mainButtonsWidth + 8, mainButtonsWidth + colorButtonsWidth + 11, mainButtonsWidth + colorButtonsWidth + colorCenterButtonWidth + 14 };
		int[] toolButtonsRowOffset = { toolButtonsRowFirstOffset, toolButtonsRowFirstOffset + toolButtonsWidth + 3, toolButtonsRowFirstOffset + toolButtonsWidth * 2 + 6, toolButtonsRowFirstOffset + toolButtonsWidth * 3 + 9, toolButtonsRowFirstOffset + toolButtonsWidth * 4 + 12 };
		int[] columnsOffset = { data.Height - 96, data.Height - 73, data.Height - 50, data.Height - 25, data.Height - 5 };

		int defaultTextColor = 0xFFFFFFFF;

		//-----------------------------------------Eternal-----------------------------------------
		VisibilityCategory visibilityCategory = VisibilityCategory.Eternal;

		IRect newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 0).SetBase(0, data.Height - 101, data.Width, 101);
		data.Instance.AddRenderableChild(newRect);
		RectData newRectData = (RectData)newRect.GetData();

		newRectData.ListWindow = true;
		newRectData.ListWindowCorners = new int[] { mainButtonsWidth + 8, columnsOffset[3], data.Width - mainButtonsWidth - 8, columnsOffset[4] };

		ITab newTab = (ITab)CreateTab(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "screen.sound_visualizer.config_screens_directional_sound_indicator_configs_tab").SetBase(rectsWidth + 1, data.Height - 119, tabsWidth, 18);
		data.Instance.AddRenderableChild(newTab);
		TabData newTabData = (TabData)newTab.GetData();

		newRectData.StreamlinedTabs.add(newTab);
		newRectData.StreamlinedTabsCorners.add(new int[] { newTabData.X, newTabData.Y, newTabData.X + newTabData.Width, newTabData.Y + newTabData.Height });

		newTab = (ITab)CreateTab(data.Instance, VisibilityCategory.SubtitleConfigs, "screen.sound_visualizer.config_screens_subtitle_configs_tab").SetBase(data.Width - rectsWidth - tabsWidth - 1, data.Height - 119, tabsWidth, 18);
		data.Instance.AddRenderableChild(newTab);
		newTabData = (TabData)newTab.GetData();

		newRectData.StreamlinedTabs.add(newTab);
		newRectData.StreamlinedTabsCorners.add(new int[] { newTabData.X, newTabData.Y, newTabData.X + newTabData.Width, newTabData.Y + newTabData.Height });

		visibilityCategory = VisibilityCategory.Eternal;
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
		newDefaultButton = (IConfigButton)CreateConfigButton(data.Instance, visibilityCategory, "", null, 0, button ->
		{
			SwitchIgnorability(data);
		}, (button, guiGraphics) ->
		{
			AbstractModRender.SetRenderOptions(false, false, false, false, false);

			ConfigButtonData buttonData = (ConfigButtonData)button.GetData();

			SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();
			ModTexture texture = soundsListData.Selected.size() > 0 ? (AbstractConfig.ContainsInIgnorableSounds(((SoundsSelectableListEntryData)soundsListData.Selected.get(0).GetData()).Sound) ? ModTexture.IgnorabilitySwitchButtonIgnoreIcon : ModTexture.IgnorabilitySwitchButtonNotIgnoreIcon) : (AbstractConfig.ContainsInIgnorableSources(AbstractConfig.GetSources()[data.Source]) ? ModTexture.IgnorabilitySwitchButtonIgnoreIcon : ModTexture.IgnorabilitySwitchButtonNotIgnoreIcon);
			AbstractModRender.RenderTexture(guiGraphics, texture, buttonData.X + (buttonData.Width - texture.GetWidth()) / 2, buttonData.Y + (buttonData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());

			AbstractModRender.SetDefaultRenderOptions();
		}).SetBase(toolButtonsRowOffset[0], columnsOffset[2], toolButtonsWidth, 20);
		IConfigScreenWidget.SetTooltipText(() ->
		{
			return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_button_ignorability_switch_tooltip"), AbstractKeyMappings.GetKeyName(AbstractKeyMappings.ModKeyMapping.SourceIgnorabilitySwitch));
		}, newDefaultButton.GetData());
		data.Instance.AddRenderableChild(newDefaultButton);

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
		newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 3).SetBase(data.Width - rectsWidth, 0, rectsWidth, data.Height - 101);
		data.Instance.AddRenderableChild(newRect);

		data.SoundsList.SetBase(data.Width - rectsWidth + 5, 5, rectsWidth - 10, data.Height - 111);
		data.Instance.AddRenderableChild(data.SoundsList);

		newRectData = (RectData)newRect.GetData();
		SoundsSelectableListData newSoundsSelectableListData = (SoundsSelectableListData)data.SoundsList.GetData();

		newRectData.ListWindow = true;
		newRectData.ListWindowCorners = new int[] { IConfigScreenList.GetLeft(newSoundsSelectableListData), IConfigScreenList.GetTop(newSoundsSelectableListData) - 2, IConfigScreenList.GetRight(newSoundsSelectableListData), IConfigScreenList.GetBottom(newSoundsSelectableListData) + 2 };

		//-----------------------------------------ConfigListsSides-----------------------------------------
		IConfigButton newButton = (IConfigButton)CreateConfigButton(data.Instance, VisibilityCategory.DirectionalSoundIndicatorConfigs, "", null, 0, button ->
		{
			SoundVisualizerConfigScreenData screenData = button.GetData().Screen.GetData();

			screenData.InterruptMouseClick = true;

			VisibilityCategory currentVisibilityCategory = VisibilityCategory.DirectionalSoundIndicatorGlobalConfigs;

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

		newButton = (IConfigButton)CreateConfigButton(data.Instance, VisibilityCategory.Eternal, "", null, 0, button ->
		{
			SoundVisualizerConfigScreenData screenData = button.GetData().Screen.GetData();

			screenData.InterruptMouseClick = true;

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
		newRect = (IRect)CreateRect(data.Instance, visibilityCategory, 1).SetBase(0, 0, rectsWidth, data.Height - 101);
		data.Instance.AddRenderableChild(newRect);

		IConfigsList newConfigsList = (IConfigsList)CreateConfigsList(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_list_dsi_global_configs_headline").SetBase(5, 5, rectsWidth - 10, data.Height - 111);
		data.Instance.AddRenderableChild(newConfigsList);

		newRectData = (RectData)newRect.GetData();
		ConfigsListData newConfigsListData = (ConfigsListData)newConfigsList.GetData();

		newRectData.ListWindow = true;
		newRectData.ListWindowCorners = new int[] { IConfigScreenList.GetLeft(newConfigsListData), IConfigScreenList.GetTop(newConfigsListData) - 2, IConfigScreenList.GetRight(newConfigsListData), IConfigScreenList.GetBottom(newConfigsListData) + 2 };

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_dsi_global_configs_location_category_splitter", newConfigsListData);

		AbstractConfig.DirectionalSoundIndicatorConfig dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.HorizontalLocationPercent;
		IConfigSliderButton newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_horizontal_location_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 0.1F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_horizontal_location_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.VerticalLocationPercent;
		newSliderButton = CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_vertical_location_percent_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 0.1F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue());
		IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_slider_button_dsi_vertical_location_percent_tooltip", newSliderButton.GetData());
		IConfigsList.AddWidget(newSliderButton, newConfigsListData);

		IConfigsList.AddCategorySplitter("screen.sound_visualizer.config_screens_list_dsi_global_configs_rotation_category_splitter", newConfigsListData);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.DynamicRotation;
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
		newSliderButton = (IConfigSliderButton)CreateConfigSliderButton(data.Instance, visibilityCategory, "screen.sound_visualizer.config_screens_slider_button_dsi_opacity_message", new AbstractConfig.ConfigVariable(dsiConfig), defaultTextColor, 1.0F, dsiConfig.GetMinValue(), dsiConfig.GetMaxValue()).SetBase(colorButtonsRowOffset[0], columnsOffset[2], mainButtonsWidth, 20);
		data.Instance.AddRenderableChild(newSliderButton);

		dsiConfig = AbstractConfig.DirectionalSoundIndicatorConfig.ColorR;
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

		SwitchTab(VisibilityCategory.DirectionalSoundIndicatorConfigs, data);

		SynchWidgets(data);
	}

    public static void RenderBackground(Object graphics, int mouseX, int mouseY, float partialTicks, SoundVisualizerConfigScreenData data){

    }

    public static List<IConfigScreenChild> GetChildAt(double mouseX, double mouseY, SoundVisualizerConfigScreenData data){
        for(IConfigScreenChild child : data.Children){
            if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible) return List.of(child);
        }
        return List.of();
    }

    public static IConfigScreenChild GetFocused(SoundVisualizerConfigScreenData data){
        return data.Focused;
    }

    public static void SetFocused(IConfigScreenChild focused, SoundVisualizerConfigScreenData data){

    }

    public static boolean IsFocused(SoundVisualizerConfigScreenData data){
        return data.Focused != null;
    }

    public static boolean ShouldCloseOnEsc(SoundVisualizerConfigScreenData data){
        return true;
    }

    public static void OnClose(SoundVisualizerConfigScreenData data){
        AbstractDirectionalSoundIndicatorManager.ClearRenderables();
        AbstractDirectionalSoundIndicatorManager.RemoveConstantlyRenderable(data.ExampleDSIID);
        AbstractBetterSubtitleManager.ClearRenderables();
        AbstractBetterSubtitleManager.RemoveConstantlyRenderable(data.ExampleSubtitleID);
        AbstractBetterSubtitleManager.RemoveConstantlyWorldRenderable(data.ExampleInWorldSubtitleID);
        AbstractConfig.SaveConfig();
        AbstractModLogic.HideGUI(!data.ShowGUIOnClose);
        data.Instance.SetScreen(data.LastScreen);
    }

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

    public static boolean CanRenderSubtitle(SoundVisualizerConfigScreenData data){
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String source = AbstractConfig.GetSources()[data.Source];
        String soundLocation = "";
        if(!AbstractModLogic.ShowSubtitles()) return false;
        if(!soundsListData.Selected.isEmpty()){
            SoundsSelectableListEntryData firstEntryData = (SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData();
            soundLocation = firstEntryData.Sound;
            if(AbstractConfig.ContainsInIgnorableSounds(soundLocation)) return false;
            if(AbstractConfig.GetSubtitleConfigValue(source, soundLocation, AbstractConfig.SubtitleConfig.AlwaysVisible) == 0 && (firstEntryData.SubtitleText == null || firstEntryData.SubtitleText.isEmpty())) return false;
        }else if(AbstractConfig.ContainsInIgnorableSources(source)) return false;
        if(AbstractConfig.GetSubtitleConfigValue(source, soundLocation, AbstractConfig.SubtitleConfig.ShowInWorld) > 1) return false;
        return true;
    }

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

        AbstractBetterSubtitleManager.UpdateConstantlyRenderable(data.ExampleSubtitleID, properties);
        AbstractBetterSubtitleManager.UpdateConstantlyWorldRenderable(data.ExampleInWorldSubtitleID, properties);
    }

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

    public static void SetButtonsValue(AbstractConfig.ConfigVariable config, Object newValue, SoundVisualizerConfigScreenData data) {
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String source = AbstractConfig.GetSources()[data.Source];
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

    public static void SwitchVisibilityCategory(VisibilityCategory category, SoundVisualizerConfigScreenData data){
        ArrayList<VisibilityCategory> categoriesToRemove = new ArrayList<>();
        for (VisibilityCategory checkableCategory: data.CurrentVisibleCategories){
            if(category.GetConflicts().contains(checkableCategory)) categoriesToRemove.add(checkableCategory);
        }
        data.CurrentVisibleCategories.removeAll(categoriesToRemove);

        if(data.CurrentVisibleCategories.contains(category)) data.CurrentVisibleCategories.remove(category);
        else data.CurrentVisibleCategories.add(category);
    }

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
    public static void SwitchSource(int steps, SoundVisualizerConfigScreenData data){
        ISoundsSelectableList.Select(null, (SoundsSelectableListData) data.SoundsList.GetData());
        int sourcesAmount = AbstractConfig.GetSources().length;
        int source = (data.Source + steps) % sourcesAmount;
        while (source < 0) source += sourcesAmount;
        data.Source = source;
        SynchWidgets(data);
    }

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

    static void CopyConfigsValues(boolean colors, SoundVisualizerConfigScreenData data) {
        String source = AbstractConfig.GetSources()[data.Source];
        SoundsSelectableListData soundsListData = (SoundsSelectableListData) data.SoundsList.GetData();
        String sound = null;
        if (soundsListData.Selected.size() > 0)
            sound = ((SoundsSelectableListEntryData) soundsListData.Selected.get(0).GetData()).Sound;
        boolean copyDSIConfigs = false;
        boolean copySubtitleConfigs = false;
        for (VisibilityCategory category : data.CurrentVisibleCategories) {
            if (category.IsDSI())
                copyDSIConfigs = true;
            else if (category.IsSubtitle())
                copySubtitleConfigs = true;
        }
        if (copyDSIConfigs)
            for (AbstractConfig.DirectionalSoundIndicatorConfig config : AbstractConfig.DirectionalSoundIndicatorConfig.values()) {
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
                if (!(config.IsGlobal() || colors ^ config.IsColor() || !data.DSIBuffer.containsKey(config))) {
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
        SynchWidgets(data);
    }

    static void FocusWidget(IConfigScreenChild child, SoundVisualizerConfigScreenData data) {
        if (data.Focused != null)
            data.Focused.Unfocus();
        if (child != null && child instanceof IConfigScreenWidget widget)
            ((ConfigScreenWidgetData) widget.GetData()).Focused = true;
        data.Focused = child;
    }

    static void HoverWidget(IConfigScreenChild child, SoundVisualizerConfigScreenData data) {
        if (data.Hovered != null)
            data.Hovered.SetHover(false);
        if (child != null)
            child.SetHover(true);
        data.Hovered = child;
    }

    static void CheckWarnings(SoundVisualizerConfigScreenData data) {
        synchronized (data.CurrentWarnings) {
            data.CurrentWarnings.clear();
            for (Warning warning : Warning.values()) {
                if (warning.CheckCondition(data))
                    data.CurrentWarnings.add(warning);
            }
        }
    }

    static int GetRectsWidth(SoundVisualizerConfigScreenData data) {
        return (int) Math.floor((data.Width - 4) / 4);
    }

    static int GetMainButtonsWidth(SoundVisualizerConfigScreenData data) {
        int mainButtonsWidth = Math.max((int) Math.floor((data.Width - 16) / 5), 112);
        if (mainButtonsWidth % 2 == 1)
            mainButtonsWidth--;
        return mainButtonsWidth;
    }

    static int GetTabsWidth(SoundVisualizerConfigScreenData data) {
        return (data.Width - (int) Math.floor(GetRectsWidth(data) * 2 + 4)) / 2;
    }

    static void AddLeftSideWidget(IConfigScreenWidget widget, VisibilityCategory category, SoundVisualizerConfigScreenData data) {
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
        int forOpenedLeftSideListX = GetRectsWidth(data) + 3;
        int forNotOpenedLeftSideListX = 3;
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
        instanceData.HeaderHeight = AbstractModLogic.GetTextHeight() + 5;
        instanceData.HideFullScrollbar = true;
        instanceData.ItemHeight = 20;
        instanceData.ItemSplitHeight = 3;
        instanceData.ScrollbarSplitWidth = 3;
        instanceData.ScrollbarVisible = true;
        instanceData.ScrollbarWidth = 6;
        instanceData.HeadlineTextKey = headlineTextKey;
        return instance;
    }

    IConfigsList InstanceCreateConfigsList(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

    static IConfigsListEntry CreateConfigsListEntryAsCategorySplitter(ISoundVisualizerConfigScreen screen, IConfigsList list, String textKey) {
        IConfigsListEntry instance = screen.GetData().Instance.InstanceCreateConfigsListEntry(screen, list);
        ConfigsListEntryData instanceData = (ConfigsListEntryData) instance.GetData();
        instanceData.IsCategorySplitter = true;
        instanceData.CategorySplitterTextKey = textKey;
        return instance;
    }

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
        if (responder != null)
            instanceData.Responder = responder;
        if (filter != null)
            instanceData.Filter = filter;
        instance.SynchValue();
        return instance;
    }

    IConfigEditBox InstanceCreateConfigEditBox(ISoundVisualizerConfigScreen screen, VisibilityCategory category);

public static IModTextureSelectingWindow CreateModTextureSelectingWindow(final ISoundVisualizerConfigScreen screen, final VisibilityCategory visibility, final String texturesDirectoryPath, final String textureSearchBoxHintTextKey, final Supplier<String> textureSearchBoxTooltipTextKey, final int textureSearchBoxMaxLength, final AbstractConfig.ConfigVariable config)
{
final IModTextureSelectingWindow instance = screen.GetData().Instance.InstanceCreateModTextureSelectingWindow(screen, visibility);
final ModTextureSelectingWindowData instanceData = (ModTextureSelectingWindowData) instance.GetData();
final ConfigEditBoxData textureSearchBoxData = (ConfigEditBoxData) instanceData.TextureSearchBox.GetData();
instanceData.Config = config;
instance.UpdateVisibility();
instanceData.TexturesDirectoryPath = texturesDirectoryPath;
textureSearchBoxData.Config = config;
textureSearchBoxData.HintTextKey = textureSearchBoxHintTextKey;
textureSearchBoxData.UpdateHintTextData = true;
textureSearchBoxData.MaxLength = textureSearchBoxMaxLength;
IConfigScreenWidget.SetTooltipText(textureSearchBoxTooltipTextKey, textureSearchBoxData);
instance.SynchValue();
return instance;
}
IModTextureSelectingWindow InstanceCreateModTextureSelectingWindow(final ISoundVisualizerConfigScreen screen, final VisibilityCategory visibility);

public static IModTextureSelectingWindowEntry CreateModTextureSelectingWindowEntry(final ISoundVisualizerConfigScreen screen, final IModTextureSelectingWindow window, final String texturePath, final ModMath.Vec2 textureSize, final AbstractConfig.ConfigVariable config)
{
final IModTextureSelectingWindowEntry instance = screen.GetData().Instance.InstanceCreateModTextureSelectingWindowEntry(screen, window);
final ModTextureSelectingWindowEntryData instanceData = (ModTextureSelectingWindowEntryData) instance.GetData();
instanceData.Config = config;
instanceData.TexturePath = texturePath;
instanceData.TextureSize = textureSize;
return instance;
}
IModTextureSelectingWindowEntry InstanceCreateModTextureSelectingWindowEntry(final ISoundVisualizerConfigScreen screen, final IModTextureSelectingWindow window);

public void AddRenderableChild(final IConfigsList list);
public void AddRenderableChild(final ISoundsSelectableList soundsSelectableList);
public void AddRenderableChild(final IRect rect);
public void AddRenderableChild(final ITab tab);
public void AddRenderableChild(final IConfigButton configButton);
public void AddRenderableChild(final IConfigSliderButton configSliderButton);
public void AddRenderableChild(final IConfigEditBox configEditBox);
public void SetScreen(final Object screen);
public void PlayClickSound(final float pitch);
public void RequestCursor(final Object graphics, final String cursor);
public void SetTooltipForNextFrame(final Object graphics, final List<String> tooltip, final int mouseX, final int mouseY);
public SoundVisualizerConfigScreenData GetData();
public void SuperRender(final Object graphics, final int mouseX, final int mouseY, final float partialTick);
}
