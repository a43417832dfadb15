package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModMath;
import com.ixlefen.ModTexture;

import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Static helpers and data holders for the config screen widgets; each widget's state lives in a
 * data object that the static methods read and change.
 */
public interface ISoundVisualizerConfigScreen
{
    class ConfigScreenWidgetData extends ConfigScreenChildData
    {
        public AbstractConfig.ConfigVariable Config = null;
        public Supplier<String> TooltipText = null;

        public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
        {
            super(screen, instance, visibilityCategory);
        }
    }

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
     * Edit box state. DisplayPosition, CursorPosition and HighlightPosition are char indices into
     * Value; the text between cursor and highlight is the selection.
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
        public int MaxLength = 16;
        public int DisplayPosition = 0;
        public int CursorPosition = 0;
        public int HighlightPosition = 0;
        public long FocusTime = 0;
        /**
         * The lambda reads Config and Screen when it runs, not when the object is built, so
         * assigning Config after construction still takes effect.
         */
        public Consumer<String> Responder = value -> ISoundVisualizerConfigScreen.SetButtonsValue(Config, value, Screen.GetData());
        /**
         * SetValue, InsertText and DeleteChars drop the whole change when this returns false,
         * leaving Value untouched.
         */
        public Predicate<String> Filter = value -> true;

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory)
        {
            super(screen, instance, visibilityCategory);
        }
    }

    interface IConfigEditBox extends IConfigScreenWidget
    {
        static boolean UpdateVisibility(ConfigEditBoxData data)
        {
            return IConfigScreenChild.UpdateVisibility(data);
        }
        static void UpdateVisibility(boolean visible, ConfigEditBoxData data)
        {
            IConfigScreenChild.UpdateVisibility(data);
        }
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
            // Negative when the cursor lies left of the scrolled-in text.
            int cursorDisplayPos = data.CursorPosition - data.DisplayPosition;
            String displayText = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), innerWidth);
            boolean cursorBetweenDisplayText = cursorDisplayPos >= 0 && cursorDisplayPos <= displayText.length();
            // True when the cursor is inside the text or the box is full; a thin bar is drawn
            // then, otherwise an underscore after the last char.
            boolean cursorBetweenText = data.CursorPosition < data.Value.length() || data.Value.length() >= data.MaxLength;
            // Blinks with a 600 ms period, lit for the first half, e.g. 750 ms after focus gives
            // 150 (lit) and 950 ms gives 350 (dark).
            boolean cursorVisible = data.Focused && cursorBetweenDisplayText && (AbstractModLogic.GetMillis() - data.FocusTime) % 600L < 300L;
            int textX = data.X + 4;
            // Centres an 8 pixel line, e.g. height 20 puts the text 6 pixels below Y.
            int textY = data.Y + (data.Height - 8) / 2;
            int cursorX = textX;
            int cursorY = textY;
            int cursorEndY = textY + AbstractModLogic.GetTextHeight() + 1;
            int highlightDisplayPos = data.HighlightPosition - data.DisplayPosition;

            AbstractModRender.RenderRect(guiGraphics, data.X, data.Y, (data.X + data.Width), data.Y + data.Height, data.Focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            AbstractModRender.RenderRect(guiGraphics, data.X + 1, data.Y + 1, (data.X + data.Width - 1), (data.Y + data.Height - 1), 0xFF000000);

            if (!displayText.isEmpty())
            {
                AbstractModRender.RenderGUIText(guiGraphics, displayText, textX, textY, data.TextColor, true, false);
                // Cursor index is clamped into the visible text before measuring, so a negative
                // cursorDisplayPos measures an empty prefix.
                cursorX = cursorX + AbstractModLogic.GetTextWidth(displayText.substring(0, Math.min(displayText.length(), Math.max(cursorDisplayPos, 0)))) + 1;
            }

            // The hint shows only while the box is empty and unfocused.
            if (data.HintTextKey != null && displayText.isEmpty() && !data.Focused)
            {
                AbstractModRender.RenderLeftScrollingText(guiGraphics, AbstractModLogic.GetTextTranslate(data.HintTextKey), textX, (textX + innerWidth), textY, 1.0f, data.HintTextColor, true, false);
            }

            if (!cursorBetweenDisplayText)
            {
                // Cursor scrolled out of view is pinned to the right edge when past the text, else
                // to the left edge.
                cursorX = cursorDisplayPos > 0 ? textX + data.Width : textX;
            }
            else if (cursorBetweenText)
            {
                // The bar form sits one pixel left of and above the underscore position.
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

            // Only drawn when the selection is not empty.
            if (highlightDisplayPos != cursorDisplayPos)
            {
                int highlightDisplayEndPos = textX + AbstractModLogic.GetTextWidth(displayText.substring(0, highlightDisplayPos));
                RenderHighlight(guiGraphics, cursorX, textY - 1, highlightDisplayEndPos - 1, cursorEndY - 1, data);
            }

            // Restores the options set above so later widgets are not affected.
            AbstractModRender.SetDefaultRenderOptions();
        }
        static void MouseMoved(double mouseX, double mouseY, ConfigEditBoxData data)
        {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            HoverWidget(data.Instance, screenData);
            screenData.CursorTypeRequest = "ibeam";
        }
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigEditBoxData data)
        {
            if (data.Instance != null && data.Visible)
            {
                // left mouse button
                if (button == 0)
                {
                    // Bounds are inclusive on all four edges.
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
         * A focused box passes every key on; an unfocused, hovered box handles only config copy
         * and paste.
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

                        // One copied value is kept per config; a second copy replaces the first.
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

                        // Paste does nothing and returns false until a value was copied for this
                        // same config.
                        if (screenData.DSIBuffer.containsKey(config))
                        {
                            SetValue(screenData.DSIBuffer.get(config), data);
                            return true;
                        }
                    }
                    else if (data.Config.IsSubtitleConfig())
                    {
                        AbstractConfig.SubtitleConfig config = data.Config.GetSubtitleConfig();

                        if (screenData.SubtitleBuffer.containsKey(config))
                        {
                            SetValue(screenData.SubtitleBuffer.get(config), data);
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
         * A null text counts as empty. The filter sees the full text; trimming to MaxLength
         * happens only after it passes.
         */
        static void SetValue(String text, ConfigEditBoxData data)
        {
            if (text == null) text = "";

            if (data.Filter.test(text))
            {
                if (text.length() > data.MaxLength) data.Value = text.substring(0, data.MaxLength);
                else data.Value = text;

                // MoveCursorToEnd keeps the selection while shift is held, so the highlight is
                // collapsed onto the cursor explicitly afterwards.
                MoveCursorToEnd(false, data);
                SetHighlightPos(data.CursorPosition, data);
                OnValueChange(text, data);
            }
        }
        static String GetHighlighted(ConfigEditBoxData data)
        {
            int start = Math.min(data.CursorPosition, data.HighlightPosition);
            int end = Math.max(data.CursorPosition, data.HighlightPosition);
            return data.Value.substring(start, end);
        }
        static void InsertText(String text, ConfigEditBoxData data)
        {
            if (text == null) text = "";

            int start = Math.min(data.CursorPosition, data.HighlightPosition);
            int end = Math.max(data.CursorPosition, data.HighlightPosition);
            // Free space plus the selected length, since start - end is zero or negative, e.g.
            // MaxLength 16, Value of 10 chars and 3 selected gives 6 + 3 = 9.
            final int emptyLength = (data.MaxLength - data.Value.length()) - (start - end);
            String filteredText = AbstractModLogic.GetFilteredText(text);
            int filteredTextLength = filteredText.length();

            // The text is cut after filtering so the result never exceeds MaxLength.
            if (emptyLength < filteredTextLength)
            {
                filteredText = filteredText.substring(0, emptyLength);
                filteredTextLength = emptyLength;
            }

            // Replaces the selection; with no selection this is a plain insert at the cursor.
            String insertedText = new StringBuilder(data.Value).replace(start, end, filteredText).toString();

            if (data.Filter.test(insertedText))
            {
                data.Value = insertedText;
                // The cursor lands right after the inserted text and the selection collapses
                // there.
                SetCursorPosition(start + filteredTextLength, data);
                SetHighlightPos(data.CursorPosition, data);
                OnValueChange(data.Value, data);
            }
        }
        /**
         * word is a signed word count; the sign picks the direction. A non-empty selection is
         * deleted instead of any words.
         */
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
        /**
         * position is a signed code point offset from the cursor. A non-empty selection is deleted
         * instead.
         */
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
                            // The cursor moves to the start of the removed range whichever
                            // direction was deleted.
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

            // Holding shift keeps the highlight where it was, growing or shrinking the selection.
            if (!data.Screen.GetData().HasShiftDown)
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
            // Keeps the cursor in 0..Value.length(), so out-of-range moves stop at either end.
            data.CursorPosition = Math.clamp(position, 0, data.Value.length());
        }
        static void MoveCursorToEnd(boolean ignoreHighlight, ConfigEditBoxData data)
        {
            MoveCursorTo(data.Value.length(), ignoreHighlight, data);
        }
        static void OnClick(double mouseX, double mouseY, ConfigEditBoxData data)
        {
            String text = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), GetInnerWidth(data));
            // The new cursor index is the count of visible chars that fit between the text start
            // (X + 4) and the mouse, plus the scroll offset.
            MoveCursorTo(AbstractModLogic.GetPlainTextByWidth(text, (int)mouseX - data.X - 4).length() + data.DisplayPosition, data.Screen.GetData().HasShiftDown, data);
        }
        static void SetHighlightPos(int position, ConfigEditBoxData data)
        {
            data.HighlightPosition = Math.clamp(position, 0, data.Value.length());
            // Scrolls so the highlight end stays visible.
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
            // Clamped first so the substring below cannot start past the end after Value shrank.
            data.DisplayPosition = Math.min(data.DisplayPosition, data.Value.length());
            int innerWidth = GetInnerWidth(data);
            String visibleText = AbstractModLogic.GetPlainTextByWidth(data.Value.substring(data.DisplayPosition), innerWidth);
            int visiblePosition = visibleText.length() + data.DisplayPosition;

            // When the position sits on the left edge, scroll back by one box width of text,
            // measured from the start of Value, to reveal earlier chars; the final clamp stops it
            // below zero.
            if (position == data.DisplayPosition)
            {
                data.DisplayPosition = data.DisplayPosition - AbstractModLogic.GetPlainTextByWidth(data.Value, innerWidth).length();
            }

            // Past the last visible char: shift right just enough to bring the position to the
            // right edge.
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
        /**
         * position is a signed word count, negative moving left. Forward jumps to the next space
         * (32) and, when allWords is set, past the run of spaces, or to the end if none is left;
         * backward skips spaces then the word before them. E.g. in "ab cd", +1 from 0 gives 3 and
         * -1 from 5 gives 3.
         */
        static int GetWordPosition(int position, int index, boolean allWords, ConfigEditBoxData data)
        {
            boolean flag = position < 0;
            position = Math.abs(position);

            for (int i = 0; i < position; i++)
            {
                if (!flag)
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
            // Steps by code points so a surrogate pair moves as one.
            return AbstractModLogic.OffsetByCodepoints(data.Value, data.CursorPosition, delta);
        }
        /**
         * When maxLength exceeds the text length the left edge of the box is returned.
         */
        static int GetScreenX(int maxLength, ConfigEditBoxData data)
        {
            return maxLength > data.Value.length() ? data.X : data.X + AbstractModLogic.GetTextWidth(data.Value.substring(0, maxLength));
        }
        /**
         * The corners are swapped so the first pair holds the larger coordinates, then both x
         * values are kept one pixel inside the right border.
         */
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
            // Leaves a 6 pixel margin and never goes negative.
            return Math.max(data.Width - 6, 0);
        }
        /**
         * The stored value is cast to String; the box is scrolled to the start with the cursor and
         * highlight at the end, so no selection remains.
         */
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

        /**
         * Field initializers run after the superclass constructor, so this takes the Width it set.
         */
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

            // The lambdas read Config and TexturesDirectoryPath when they run, so later
            // assignments take effect.
            TextureSearchBox = CreateConfigEditBox(screen, visibilityCategory, "", Config, 160, searchText -> {
                // The stored value is the directory path with the search text appended.
                SetButtonsValue(Config, TexturesDirectoryPath + searchText, Screen.GetData());
                IModTextureSelectingWindow.Filter(searchText, this);
            }, searchText -> searchText.matches("^[a-z0-9/._-]*$"));
            TexturesDirectoryButton = CreateConfigButton(screen, visibilityCategory, "", Config, 0, button -> {
                AbstractModLogic.OpenModConfigDirectory(TexturesDirectoryPath);
            }, (button, guiGraphics) -> {
                AbstractModRender.SetRenderOptions(false, false, false, false, false);
                ConfigButtonData buttonData = (ConfigButtonData)button.GetData();
                ModTexture texture = ModTexture.DirectoryButtonIcon;
                // Centres the icon in the button.
                AbstractModRender.RenderTexture(guiGraphics, texture, (buttonData.X + ((buttonData.Width - texture.GetWidth()) / 2)), buttonData.Y + ((buttonData.Height - texture.GetHeight()) / 2), 0, 0, texture.GetWidth(), texture.GetHeight());
                AbstractModRender.SetDefaultRenderOptions(); });

            // Built each time the tooltip is shown, so it always holds the current directory path.
            IConfigScreenWidget.SetTooltipText(() -> {
                return String.format(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.config_screens_texture_selecting_window_textures_directory_button_tooltip"), "sound_visualizer", TexturesDirectoryPath); }, TexturesDirectoryButton.GetData());
        }
    }

}
