/*
 * Implements a single-line text edit box and the per-screen state it shares with other widgets.
 * All of the edit box's state lives in a ConfigEditBoxData object, and every static method in
 * IConfigEditBox reads and writes that object. Rendering, mouse and key handling, and editing all
 * work on the same four indexes: Value, CursorPosition, HighlightPosition (the selection anchor)
 * and DisplayPosition (the first character drawn). Each edit is checked against Filter before it
 * is committed, and OnValueChange then passes the text to Responder. Unless BaseSetup replaces
 * Responder, it writes the text back to the config entry. When the box is unfocused, the copy and
 * paste keys exchange the value through buffers kept on SoundVisualizerConfigScreenData.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface ISoundVisualizerConfigScreen
{
	/**
	 * CursorPosition, HighlightPosition and DisplayPosition are char indexes into Value, and the
	 * selection spans the range between cursor and anchor in either order. Keep all three within 0
	 * to Value.length(), because Render, ScrollTo and GetHighlighted call substring with them.
	 */
	public static class ConfigEditBoxData extends ConfigScreenWidgetData
	{
		public String HintTextKey = "";
		public String HintText = "";
		public int HintTextWidth = 0;
		/**
		 * When true, the next Render resolves HintText and HintTextWidth from HintTextKey and then
		 * clears the flag, so set it again after changing the key.
		 */
		public boolean UpdateHintTextData = true;
		public int HintTextColor = 0xFFA0A0A0;
		public String Value = "";
		public int TextColor = 0xFFFFFFFF;
		/**
		 * SetValue truncates to this length and InsertText inserts only as many characters as fit.
		 */
		public int MaxLength = 16;
		public int DisplayPosition = 0;
		public int CursorPosition = 0;
		public int HighlightPosition = 0;
		/**
		 * Render blinks the cursor on a 600 ms cycle counted from this time, showing it during the
		 * first 300 ms of each cycle.
		 */
		public long FocusTime = 0;
		/**
		 * The lambda reads Category, ConfigID and Screen each time it runs, so it uses whatever
		 * the superclass constructor stored there.
		 */
		public Consumer<String> Responder = (String value) -> SetButtonsValue(this.Category, this.ConfigID, value, this.Screen.GetData());
		/**
		 * Each edit path tests the whole resulting string, and a rejected edit leaves Value
		 * unchanged.
		 */
		public Predicate<String> Filter = (String value) -> true;

		public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}

	public static interface IConfigEditBox extends IConfigScreenWidget
	{
		/**
		 * A null argument keeps the default Responder or Filter.
		 */
		public static void BaseSetup(Consumer<String> responder, Predicate<String> filter, ConfigEditBoxData data)
		{
			if (responder != null)
			{
				data.Responder = responder;
			}

			if (filter != null)
			{
				data.Filter = filter;
			}
		}

		public static boolean UpdateVisibility(ConfigEditBoxData data)
		{
			return IConfigScreenChild.UpdateVisibility(data);
		}

		public static void UpdateVisibility(boolean isVisible, ConfigEditBoxData data)
		{
			IConfigScreenChild.UpdateVisibility(data);
		}

		/**
		 * Draws a border (white when focused, grey otherwise), a black inner area, the visible
		 * slice of text, the hint, a blinking cursor and the selection, and switches render
		 * options before drawing and again after.
		 */
		public static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigEditBoxData data)
		{
			if (data.Instance == null || !data.Visible)
				return;

			if (data.HintTextKey == null)
			{
				data.HintTextKey = "";
			}

			// Translating the hint and measuring its width happen once per flag set, not on every
			// frame.
			if (data.UpdateHintTextData)
			{
				if (!data.HintTextKey.isEmpty())
				{
					data.HintText = AbstractModLogic.GetTextTranslate(data.HintTextKey);
					data.HintTextWidth = AbstractModLogic.GetTextWidth(data.HintText);
				}
				else
				{
					data.HintText = "";
					data.HintTextWidth = 0;
				}

				data.UpdateHintTextData = false;
			}

			AbstractModRender.SetRenderOptions(true, false, false, false, false);

			int innerWidth = GetInnerWidth(data);
			// This is negative when the cursor lies left of the visible slice, and larger than the
			// slice length when it lies past its end.
			int cursorDisplayPos = data.CursorPosition - data.DisplayPosition;
			// Only the part of Value from DisplayPosition onward that GetPlainTextByWidth keeps
			// for the inner width is drawn.
			String displayText = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), innerWidth);
			boolean cursorBetweenDisplayText = cursorDisplayPos >= 0 && cursorDisplayPos <= displayText.length();
			// When true, a one-pixel bar cursor is drawn. Otherwise the cursor sits after the last
			// character of a box that is not full and is drawn as "_".
			boolean cursorBetweenText = data.CursorPosition < data.Value.length() || data.Value.length() >= data.MaxLength;
			// For example, 750 ms after focus gives 750 % 600 = 150, which is below 300, so the
			// cursor shows; at 1000 ms the result is 400 and it is hidden.
			boolean cursorVisible = data.Focused && cursorBetweenDisplayText && (AbstractModLogic.GetMillis() - data.FocusTime) % 600L < 300L;
			int textX = data.X + 4;
			// This centres 8-pixel text vertically: a Height of 20 gives textY = Y + 6.
			int textY = data.Y + (data.Height - 8) / 2;
			int cursorX = textX;
			int cursorY = textY;
			int cursorEndY = textY + AbstractModLogic.GetTextHeight() + 1;
			// Clamping keeps the anchor inside the visible slice so the substring at the highlight
			// step cannot throw.
			int highlightDisplayPos = Math.clamp(data.HighlightPosition - data.DisplayPosition, 0, displayText.length());

			AbstractModRender.RenderRect(guiGraphics, data.X, data.Y, data.X + data.Width, data.Y + data.Height, data.Focused ? 0xFFFFFFFF : 0xFFA0A0A0);
			AbstractModRender.RenderRect(guiGraphics, data.X + 1, data.Y + 1, data.X + data.Width - 1, data.Y + data.Height - 1, 0xFF000000);

			if (!displayText.isEmpty())
			{
				AbstractModRender.RenderGUIText(guiGraphics, displayText, textX, textY, data.TextColor, true, false);
				// Places the cursor one pixel past the width of the visible text that comes before
				// it.
				cursorX += AbstractModLogic.GetTextWidth(displayText.substring(0, Math.clamp(cursorDisplayPos, 0, displayText.length()))) + 1;
			}

			if (data.HintTextKey != null && displayText.isEmpty() && !data.Focused)
			{
				AbstractModRender.RenderLeftScrollingText(guiGraphics, AbstractModLogic.GetTextTranslate(data.HintTextKey), textX, textX + innerWidth, textY, 1.0F, data.HintTextColor, true, false);
			}

			// A cursor outside the visible slice is pinned to textX + Width when it is past the
			// slice, or to textX when it is before it.
			if (!cursorBetweenDisplayText)
			{
				cursorX = cursorDisplayPos > 0 ? textX + data.Width : textX;
			}
			else if (cursorBetweenText)
			{
				// The bar is drawn one pixel up and left so it sits in the gap between characters.
				cursorX--;
				cursorY--;
			}

			if (cursorVisible)
			{
				if (cursorBetweenText)
				{
					AbstractModRender.RenderRect(guiGraphics, cursorX, cursorY, cursorX + 1, cursorEndY, data.TextColor);
				}
				else
				{
					AbstractModRender.RenderGUIText(guiGraphics, "_", cursorX, cursorY, data.TextColor, true, false);
				}
			}

			// The selection runs from the cursor pixel to the anchor pixel, and RenderHighlight
			// reorders the two ends.
			if (highlightDisplayPos != cursorDisplayPos)
			{
				int highlightDisplayEndPos = textX + AbstractModLogic.GetTextWidth(displayText.substring(0, highlightDisplayPos));

				RenderHighlight(guiGraphics, cursorX, textY - 1, highlightDisplayEndPos - 1, cursorEndY - 1, data);
			}

			AbstractModRender.SetRenderOptions(false, true, true, false, false);
		}

		/**
		 * Does no bounds check, so the caller must only call it while the pointer is over the box;
		 * it marks the box as hovered and asks the screen for an I-beam cursor.
		 */
		public static void MouseMoved(double mouseX, double mouseY, ConfigEditBoxData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();

			ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
			screenData.CursorTypeRequest = "ibeam";
		}

		/**
		 * Only a click inside the bounds focuses the box, and the click is then passed on to the
		 * instance's own handler.
		 */
		public static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigEditBoxData data)
		{
			if (data.Instance == null || !data.Visible)
				return false;

			if (!IsMouseOver(mouseX, mouseY, data))
				return false;

			FocusWidget(data.Instance, data.Screen.GetData());

			return data.Instance.SuperMouseClicked(mouseX, mouseY, button);
		}

		public static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigEditBoxData data)
		{
			if (data.Instance == null || !data.Visible)
				return false;

			return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
		}

		public static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigEditBoxData data)
		{
			if (data.Instance == null || !data.Visible)
				return false;

			return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
		}

		public static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigEditBoxData data)
		{
			if (data.Instance == null || !data.Visible)
				return false;

			return data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY);
		}

		/**
		 * While focused, every key goes to the instance's handler. While unfocused, only the copy
		 * and paste mappings are handled, using the buffer for the DSI or subtitle category and
		 * keyed by the config looked up from ConfigID. data.Screen is read before the null check,
		 * so it must be set.
		 */
		public static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigEditBoxData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();

			if (data.Instance == null || !data.Visible)
				return false;

			if (data.Focused)
			{
				return data.Instance.SuperKeyPressed(keyCode, scanCode, modifiers);
			}
			else
			{
				if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigCopy, keyCode, scanCode, modifiers))
				{
					if (data.Category.IsDSI())
					{
						AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(data.ConfigID, false);

						// Both branches leave the buffer mapping this config to the current Value.
						if (screenData.DSIBuffer.containsKey(config))
						{
							screenData.DSIBuffer.replace(config, data.Value);
						}
						else
						{
							screenData.DSIBuffer.put(config, data.Value);
						}

						return true;
					}
					else if (data.Category.IsSubtitle())
					{
						AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(data.ConfigID, false);

						if (screenData.SubtitleBuffer.containsKey(config))
						{
							screenData.SubtitleBuffer.replace(config, data.Value);
						}
						else
						{
							screenData.SubtitleBuffer.put(config, data.Value);
						}

						return true;
					}
				}
				else if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigPaste, keyCode, scanCode, modifiers))
				{
					if (data.Category.IsDSI())
					{
						AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(data.ConfigID, false);

						// Buffers hold Object values, so an entry that is not a String is ignored
						// and the key returns false.
						if (screenData.DSIBuffer.containsKey(config) && screenData.DSIBuffer.get(config) instanceof String newValue)
						{
							data.Value = newValue;
							// Re-clamping keeps the cursor and anchor valid when the pasted text
							// is shorter than the old value.
							SetCursorPosition(data.CursorPosition, data);
							SetHighlightPos(data.HighlightPosition, data);

							return true;
						}
					}
					else if (data.Category.IsSubtitle())
					{
						AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(data.ConfigID, false);

						if (screenData.SubtitleBuffer.containsKey(config) && screenData.SubtitleBuffer.get(config) instanceof String newValue)
						{
							data.Value = newValue;
							SetCursorPosition(data.CursorPosition, data);
							SetHighlightPos(data.HighlightPosition, data);

							return true;
						}
					}
				}
			}

			return false;
		}

		public static boolean IsMouseOver(double mouseX, double mouseY, ConfigEditBoxData data)
		{
			// Edges count as inside.
			return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
		}

		/**
		 * A null value becomes empty. The filter sees the untruncated text, and Value then keeps
		 * at most MaxLength characters. The cursor and anchor both move to the end, and
		 * OnValueChange receives the text as it was passed in.
		 */
		public static void SetValue(String text, ConfigEditBoxData data)
		{
			if (text == null)
			{
				text = "";
			}

			if (data.Filter.test(text))
			{
				if (text.length() > data.MaxLength)
				{
					data.Value = text.substring(0, data.MaxLength);
				}
				else
				{
					data.Value = text;
				}

				MoveCursorToEnd(false, data);
				SetHighlightPos(data.CursorPosition, data);

				OnValueChange(text, data);
			}
		}

		public static String GetHighlighted(ConfigEditBoxData data)
		{
			// Returns the text between cursor and anchor, whichever of the two comes first.
			int start = Math.min(data.CursorPosition, data.HighlightPosition);
			int end = Math.max(data.CursorPosition, data.HighlightPosition);

			return data.Value.substring(start, end);
		}

		/**
		 * Replaces the selection, or inserts at the cursor when nothing is selected, with text
		 * that has passed AbstractModLogic.GetFilteredText, cut to the room left.
		 */
		public static void InsertText(String text, ConfigEditBoxData data)
		{
			if (text == null)
			{
				text = "";
			}

			int start = Math.min(data.CursorPosition, data.HighlightPosition);
			int end = Math.max(data.CursorPosition, data.HighlightPosition);
			// Because start - end is zero or negative, the selected length counts as free room.
			// For example, MaxLength 16, a 10-character value and a selection from 2 to 5 give 16
			// - 10 + 3 = 9.
			int emptyLength = Math.max(data.MaxLength - data.Value.length() - (start - end), 0);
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

				// The cursor lands just after the inserted text and the selection collapses onto
				// it.
				SetCursorPosition(start + filteredTextLength, data);
				SetHighlightPos(data.CursorPosition, data);
				OnValueChange(data.Value, data);
			}
		}

		/**
		 * Deletes the selection if there is one, or otherwise everything between the cursor and
		 * the boundary the given number of words away, where a negative count goes backwards.
		 */
		public static void DeleteWords(int word, ConfigEditBoxData data)
		{
			if (!data.Value.isEmpty())
			{
				if (data.HighlightPosition != data.CursorPosition)
				{
					InsertText("", data);
				}
				else
				{
					// DeleteChars takes an offset from the cursor, not an absolute index
					DeleteChars(GetWordPosition(word, data) - data.CursorPosition, data);
				}
			}
		}

		/**
		 * The position argument is an offset from the cursor, which GetCursorPos turns into an
		 * index. For example, if that index is 2 with the cursor at 3 in "abc", then "c" is
		 * removed and the cursor moves to 2. A selection is deleted instead, and an offset that
		 * resolves to the cursor itself does nothing.
		 */
		public static void DeleteChars(int position, ConfigEditBoxData data)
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

		/**
		 * Clamps the cursor and, unless the selection is being extended, moves the anchor onto it,
		 * which also scrolls the view there.
		 */
		public static void MoveCursorTo(int position, boolean ignoreHighlight, ConfigEditBoxData data)
		{
			SetCursorPosition(position, data);

			// While shift is held and ignoreHighlight is set the anchor stays put, extending the
			// selection.
			if (!ignoreHighlight || !data.Screen.GetData().HasShiftDown)
			{
				SetHighlightPos(data.CursorPosition, data);
			}
		}

		public static void MoveCursor(int steps, boolean ignoreHighlight, ConfigEditBoxData data)
		{
			MoveCursorTo(GetCursorPos(steps, data), ignoreHighlight, data);
		}

		public static void SetCursorPosition(int position, ConfigEditBoxData data)
		{
			data.CursorPosition = Math.clamp(position, 0, data.Value.length());
		}

		public static void MoveCursorToEnd(boolean ignoreHighlight, ConfigEditBoxData data)
		{
			MoveCursorTo(data.Value.length(), ignoreHighlight, data);
		}

		/**
		 * Takes the visible text, keeps the prefix that fits between the left padding and the
		 * mouse x, and uses its length plus DisplayPosition as the new index. Holding shift
		 * extends the selection.
		 */
		public static void OnClick(double mouseX, double mouseY, ConfigEditBoxData data)
		{
			String text = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), GetInnerWidth(data));
			MoveCursorTo(AbstractModLogic.GetPlainTextByWidth(text, (int)mouseX - data.X - 4).length() + data.DisplayPosition, data.Screen.GetData().HasShiftDown, data);
		}

		/**
		 * Scrolling follows the anchor, and because most cursor moves set the anchor to the
		 * cursor, this is what keeps the cursor in view.
		 */
		public static void SetHighlightPos(int position, ConfigEditBoxData data)
		{
			data.HighlightPosition = Math.clamp(position, 0, data.Value.length());
			ScrollTo(data.HighlightPosition, data);
		}

		public static int GetWordPosition(int position, ConfigEditBoxData data)
		{
			return GetWordPosition(position, GetCursorPosition(data), data);
		}

		public static boolean CanConsumeInput(ConfigEditBoxData data)
		{
			return data.Visible && data.Focused;
		}

		public static int GetCursorPosition(ConfigEditBoxData data)
		{
			return data.CursorPosition;
		}

		public static void OnValueChange(String text, ConfigEditBoxData data)
		{
			if (data.Responder != null)
			{
				data.Responder.accept(text);
			}
		}

		/**
		 * Shifts DisplayPosition so that the position falls inside the visible window. The first
		 * clamp keeps substring valid after Value has shrunk.
		 */
		public static void ScrollTo(int position, ConfigEditBoxData data)
		{
			data.DisplayPosition = Math.min(data.DisplayPosition, data.Value.length());

			int innerWidth = GetInnerWidth(data);
			String visibleText = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), innerWidth);
			// This is the index just past the last visible character.
			int visiblePosition = visibleText.length() + data.DisplayPosition;

			// When the position sits at the left edge, the view steps back by as many characters
			// as fit from the start of Value. For example, DisplayPosition 10 with 8 characters
			// fitting gives 2, which shows the text to the left.
			if (position == data.DisplayPosition)
			{
				data.DisplayPosition -= AbstractModLogic.GetPlainTextByWidth(data.Value, innerWidth).length();
			}

			// For example, DisplayPosition 10 with 8 visible characters gives visiblePosition 18,
			// so position 20 moves DisplayPosition to 12, and position 5 moves it to 5.
			if (position > visiblePosition)
			{
				data.DisplayPosition += position - visiblePosition;
			}
			else if (position <= data.DisplayPosition)
			{
				data.DisplayPosition -= data.DisplayPosition - position;
			}

			data.DisplayPosition = Math.clamp(data.DisplayPosition, 0, data.Value.length());
		}

		public static int GetWordPosition(int position, int index, ConfigEditBoxData data)
		{
			return GetWordPosition(position, index, true, data);
		}

		/**
		 * Moves index by the absolute value of position, one word per step. A forward step jumps
		 * to the next space (char 32) and, with allWords, past the run of spaces, or to the end if
		 * there is no space. A backward step skips the spaces and then the word before the index.
		 * For example, in "ab cd" a forward step from 0 gives 3, and a backward step from 5 gives
		 * 3.
		 */
		public static int GetWordPosition(int position, int index, boolean allWords, ConfigEditBoxData data)
		{
			boolean backwards = position < 0;
			position = Math.abs(position);

			for (int i = 0; i < position; ++i)
			{
				if (!backwards)
				{
					int valueLength = data.Value.length();
					index = data.Value.indexOf(32, index);

					if (index == -1)
					{
						index = valueLength;
					}
					else
					{
						while (allWords && index < valueLength && data.Value.charAt(index) == ' ')
						{
							++index;
						}
					}
				}
				else
				{
					while (allWords && index > 0 && data.Value.charAt(index - 1) == ' ')
					{
						--index;
					}

					while (index > 0 && data.Value.charAt(index - 1) != ' ')
					{
						--index;
					}
				}
			}

			return index;
		}

		public static int GetCursorPos(int delta, ConfigEditBoxData data)
		{
			return AbstractModLogic.OffsetByCodepoints(data.Value, data.CursorPosition, delta);
		}

		public static int GetScreenX(int maxLength, ConfigEditBoxData data)
		{
			// Returns the pixel x of the character at this index, or just X when the index lies
			// past the text.
			return maxLength > data.Value.length() ? data.X + 0 : data.X + AbstractModLogic.GetTextWidth(data.Value.substring(0, maxLength));
		}

		/**
		 * Orders each pair so the first coordinate holds the larger value, then clips both x
		 * values to one pixel inside the right edge.
		 */
		public static void RenderHighlight(Object graphics, int minX, int minY, int maxX, int maxY, ConfigEditBoxData data)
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

			if (maxX > data.X + data.Width - 1)
			{
				maxX = data.X + data.Width - 1;
			}

			if (minX > data.X + data.Width - 1)
			{
				minX = data.X + data.Width - 1;
			}

			AbstractModRender.RenderHighlightRect(graphics, minX, minY, maxX, maxY, 0xFF0000FF);
		}

		/**
		 * The result is Width less 6 pixels, and never negative.
		 */
		public static int GetInnerWidth(ConfigEditBoxData data)
		{
			return Math.max(data.Width - 6, 0);
		}

		/**
		 * Reloads the value from the config entry, resets scrolling and puts the cursor and anchor
		 * at the end without calling Filter or Responder. The stored value must be a String.
		 */
		public static void SynchValue(ConfigEditBoxData data)
		{
			if (data.ConfigID >= 0)
			{
				Object newValue = GetButtonsValue(data.Category, data.ConfigID, data.Screen.GetData());

				data.Value = (String)newValue;
				data.DisplayPosition = 0;
				data.CursorPosition = data.Value.length();
				data.HighlightPosition = data.Value.length();
			}
		}
	}

	/**
	 * Holds the mutable state of one screen shared by its widgets: modifier key flags read by the
	 * edit boxes, the focused and hovered child, the requested pointer type and the copy buffers.
	 */
	public static class SoundVisualizerConfigScreenData
	{
		public final ISoundVisualizerConfigScreen Instance;
		public Object LastScreen = null;
		public boolean ShowGUIOnClose = true;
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
		public IConfigButton DSIGlobalConfigsListButton = null;
		public IConfigButton SubtitleGlobalConfigsListButton = null;
		public IConfigButton SubtitleExtraConfigsListButton = null;
		public IConfigButton SoundsListButton = null;
		public ISoundsSelectableList SoundsList = null;
		public ArrayList<VisibilityCategory> CurrentVisibleCategories = new ArrayList<>();
		public IConfigScreenChild Focused = null;
		public IConfigScreenChild Hovered = null;
		public ArrayList<Warning> CurrentWarnings = new ArrayList<>();
		/**
		 * Keyed by config entry. Edit boxes store String values here, and their paste accepts only
		 * String entries.
		 */
		public Map<AbstractConfig.DirectionalSoundIndicatorConfig, Object> DSIBuffer = new HashMap<>();
		public Map<AbstractConfig.SubtitleConfig, Object> SubtitleBuffer = new HashMap<>();
		public ArrayList<int[]> BlurAreas = new ArrayList<>();
		public String RandomSoundLocation = "";
		public String RandomSoundSubtitleText = "";
		public float DSIRotation = -(float)Math.PI;

		public SoundVisualizerConfigScreenData(ISoundVisualizerConfigScreen instance)
		{
			this.Instance = instance;
		}
	}
}
