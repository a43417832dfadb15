/*
 * Holds per-child state records for the sound visualizer config screen, plus the static handlers
 * that draw tabs and config buttons and react to their input. Each data class extends
 * ConfigScreenChildData, and the handlers in ITab and IConfigButton read and mutate that record.
 * They share screen-wide state through data.Screen.GetData(): hovered and focused child, cursor
 * request, ctrl state and copy buffers. Render rebuilds translated text and widths lazily when an
 * Update flag is set, then draws. Input handlers check Instance, Visible and usually bounds before
 * delegating to the instance's Super methods and updating the screen.
 */
package com.ixlefen.sound_visualizer;
import java.util.Objects;
import java.util.function.Supplier;

public interface ISoundVisualizerConfigScreen {

    // WIDGETS

    class ConfigScreenWidgetData extends ConfigScreenChildData {
        /**
         * Button click cycling and SynchValue use this ID only when it is zero or positive, so a
         * negative ID leaves the value out of the screen's config store.
         */
        public int ConfigID = 0;
        public boolean Focused = false;
        public Supplier<String> TooltipText = null;

        public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance,
                VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    // TABS

    class TabData extends ConfigScreenChildData {
        /**
         * A translation key; empty means the tab draws no label. Render turns null into empty
         * before any use, so later code can call isEmpty safely.
         */
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        /**
         * Set this to true after changing TextKey; the next Render re-translates and re-measures
         * the text, then clears the flag so the lookup isn't repeated every frame.
         */
        public boolean UpdateTextData = true;
        public int TextColor = -1;
        /**
         * A selected tab is drawn 4 px taller, extending upward, with the selected textures and an
         * underline under its text. It also ignores further clicks.
         */
        public boolean Selected = false;

        public TabData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    interface ITab extends IConfigScreenChild {
        /**
         * Returns the stored flag as is, without recomputing it; IConfigButton's version delegates
         * to IConfigScreenChild instead.
         */
        static boolean UpdateVisibility(TabData data) {
            return data.Visible;
        }

        static void UpdateVisibility(boolean isVisible, TabData data) {
            data.Visible = isVisible;
        }


        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, TabData data) {
            if (data.Instance == null || !data.Visible) {
                return;
            }

            if (data.TextKey == null) {
                data.TextKey = "";
            }

            // Lazy text refresh, done before layout because TextWidth feeds the underline bounds
            // below.
            if (data.UpdateTextData) {
                if (!data.TextKey.isEmpty()) {
                    data.Text = AbstractModLogic.GetTextTranslate(data.TextKey);
                    data.TextWidth = AbstractModLogic.GetTextWidth(data.Text);
                } else {
                    data.Text = "";
                    data.TextWidth = 0;
                }
                data.UpdateTextData = false;
            }

            // The render options are switched at the start and restored with a false first
            // argument at the end; both calls must stay paired.
            AbstractModRender.SetRenderOptions(true, true, true, false, false);

            final int x = GetX(data);
            final int y = GetY(data);
            final int width = GetWidth(data);
            final int height = GetHeight(data);

            // The underline is centered under the text but clamped 3 px inside the tab. For x=10,
            // width=60, TextWidth=20 it runs 30..50; with TextWidth=80 it is clamped to 13..67.
            final int fontUnderlineX0 = Math.max(x + width / 2 - data.TextWidth / 2, x + 3);
            // GetY and GetHeight already include the selected offset, so y + height is always the
            // tab's bottom edge, data.Y + data.Height.
            final int fontUnderlineY0 = y + height;
            final int fontUnderlineX1 = Math.min(fontUnderlineX0 + data.TextWidth, x + width - 3);
            final int fontUnderlineY1 = fontUnderlineY0 + 1;

            //  main

            ModTexture texture = (data.Selected) ? ModTexture.SelectedTab : ModTexture.Tab;
            AbstractModRender.RenderTextureWithBorder(guiGraphics, texture, x, y, 0, 0, width, height, 4);

            // hover

            if (IsMouseOver(mouseX, mouseY, data)) {
                texture = (data.Selected) ? ModTexture.SelectedTabHighlight : ModTexture.TabHighlight;
                // The hover overlay is one pixel taller than the base texture.
                AbstractModRender.RenderTextureWithBorder(guiGraphics, texture, x, y, 0, 0, width, height + 1, 4);
            }

            // mark

            if (data.Selected) {
                AbstractModRender.RenderRect(guiGraphics, fontUnderlineX0, fontUnderlineY0, fontUnderlineX1, fontUnderlineY1, -1);
            }

            // text

            if (!data.TextKey.isEmpty()) {
                // Text is vertically centered, rounding up and then moving one pixel down. For
                // height 20 and a text height of 9 this gives ceil(5.5)+1, so the baseline row is
                // y + 7.
                AbstractModRender.RenderCenterScrollingText(guiGraphics, data.Text, x + 3, x + width - 3, y + (int) Math.ceil((height - AbstractModLogic.GetTextHeight()) * 0.5) + 1, 1.0f, data.TextColor, true, false);
            }

            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }

        /**
         * Marks this tab as hovered. The arrow cursor on a selected tab signals that clicking it
         * does nothing; other tabs request the pointing hand.
         */
        static void MouseMoved(double mouseX, double mouseY, TabData data) {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
            if (data.Selected) {
                screenData.CursorTypeRequest = "arrow";
            } else {
                screenData.CursorTypeRequest = "pointing_hand";
            }
        }

        /**
         * Order matters: the instance's own click handling runs first, then the screen switches to
         * this tab's category and focuses the tab. A click on an already selected tab is consumed
         * without switching.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, TabData data) {
            if (data.Instance == null || !data.Visible ||
                    !IsMouseOver(mouseX, mouseY, data)) {
                return false;
            }

            if (data.Selected) {
                return true;
            }

            data.Instance.SuperMouseClicked(mouseX, mouseY, button);
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            screenData.CursorTypeRequest = "arrow";
            ISoundVisualizerConfigScreen.SwitchTab(data.Category, screenData);
            ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);
            return true;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, TabData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, TabData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, TabData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            return (data.Instance.SuperMouseScrolled(mouseX, mouseY,  scrollX, scrollY));
        }

        /**
         * Key input reaches the instance only while this tab is the screen's hovered child.
         */
        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, TabData data) {
            if (data.Instance == null || !data.Visible ||
                    !Objects.equals(data.Screen.GetData().Hovered, data.Instance)) {
                return false;
            }

            return (data.Instance.SuperKeyPressed(keyCode, scanCode, modifiers));
        }

        /**
         * Bounds are inclusive on all edges. For X=10 and Width=60, mouseX from 10 to 70 counts. A
         * selected tab's hit area extends 4 px above and 4 px below its stored bounds.
         */
        static boolean IsMouseOver(double mouseX, double mouseY, TabData data) {
            final boolean inHorizontal = mouseX >= data.X && mouseX <= (data.X + data.Width);
            if (data.Selected) {
                return inHorizontal && mouseY >= (data.Y - 4) && mouseY <= (data.Y + data.Height + 4);
            }
            return inHorizontal && mouseY >= data.Y && mouseY <= (data.Y + data.Height);
        }

        static int GetX(TabData data) {
            return data.X;
        }

        /**
         * A selected tab moves up 4 px and GetHeight adds 4, so its bottom edge stays where it
         * was.
         */
        static int GetY(TabData data) {
            return data.Selected ? data.Y - 4 : data.Y;
        }

        static int GetWidth(TabData data) {
            return data.Width;
        }

        static int GetHeight(TabData data) {
            return data.Selected ? data.Height + 4 : data.Height;
        }
    }

    // BUTTONS

    class ConfigButtonData extends ConfigScreenWidgetData {
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        public boolean UpdateTextData = true;

        /**
         * When Values > 0, this holds ": " plus the translation of TextKey + "_" + Value;
         * otherwise it is empty.
         */
        public String ValueText = "";
        public int ValueTextWidth = 0;
        public boolean UpdateValueTextData = true;

        public int TextColor = -1;
        /**
         * The number of choices the button cycles through; 0 makes it a plain button without a
         * value label or cycling. Value is kept in [0, Values) by MouseClicked.
         */
        public int Values = 0;
        public int Value = 0;
        /**
         * OnPress runs on each accepted click, before the value is cycled. OnRender runs after the
         * label is drawn, so it can paint over it.
         */
        public IConfigButton.IOnPress OnPress = null;
        public IConfigButton.IOnRender OnRender = null;

        public ConfigButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance,
                VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    interface IConfigButton extends IConfigScreenWidget {
        interface IOnPress {
            void OnPress(IConfigButton button);
        }

        interface IOnRender {
            void OnRender(IConfigButton button, Object guiGraphics);
        }

        static boolean UpdateVisibility(ConfigButtonData data) {return IConfigScreenChild.UpdateVisibility(data);}
        static void UpdateVisibility(boolean isVisible, ConfigButtonData data) {data.Visible = isVisible;}

        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigButtonData data) {
            if (data.Instance == null || !data.Visible) {
                return;
            }

            if (data.TextKey == null) {
                data.TextKey = "";
            }

            if (data.UpdateTextData) {
                if (!data.TextKey.isEmpty()) {
                    data.Text = AbstractModLogic.GetTextTranslate(data.TextKey);
                    data.TextWidth = AbstractModLogic.GetTextWidth(data.Text);
                } else {
                    data.Text = "";
                    data.TextWidth = 0;
                }
                data.UpdateTextData = false;
            }

            // The value label is rebuilt separately from the name, so clicks and syncs only set
            // UpdateValueTextData. For key "k" and Value 2, the looked-up key is "k_2".
            if (data.UpdateValueTextData) {
                if (data.Values > 0 && !data.TextKey.isEmpty()) {
                    data.ValueText = ": " + AbstractModLogic.GetTextTranslate(data.TextKey + "_" + data.Value);
                    data.ValueTextWidth = AbstractModLogic.GetTextWidth(data.ValueText);
                } else {
                    data.ValueText = "";
                    data.ValueTextWidth = 0;
                }
                data.UpdateValueTextData = false;
            }

            AbstractModRender.SetRenderOptions(true, false, false, false, false);

            final int halfWidthX = data.X + data.Width / 2;
            final int textY = data.Y + data.Height / 2 - AbstractModLogic.GetTextHeight() / 2;

            // The base widget is drawn first so the label lands on top of it.
            data.Instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);

            if (!data.TextKey.isEmpty()) {
                // There are three layouts. Example with TextWidth 60 and ValueTextWidth 30: Width
                // 100 gives 90 <= 94, so the label is centered. Width 80 gives 80-7-30 = 43 >= 9,
                // so the name scrolls within X+3..X+46. Width 40 leaves 3, below 9, so only the
                // value is shown.
                final int fullTextWidth = data.TextWidth + data.ValueTextWidth;
                if (fullTextWidth <= (data.Width - 6)) {
                    // whole label fits: draw it centered
                    AbstractModRender.RenderGUIText(guiGraphics, data.Text + data.ValueText, halfWidthX - fullTextWidth / 2, textY, data.TextColor, true, false);
                } else if ((data.Width - 7 - data.ValueTextWidth) >= 9) {
                    // scroll the name, keep the value fixed at the right edge
                    AbstractModRender.RenderRightScrollingText(guiGraphics, data.Text, data.X + 3, data.X + data.Width - 4 - data.ValueTextWidth, textY, 1.0f, data.TextColor, true, false);
                    // The value is right-aligned 3 px from the edge, one pixel past where the
                    // scrolling name region ends.
                    AbstractModRender.RenderGUIText(guiGraphics, data.ValueText, data.X + data.Width - 3 - data.ValueTextWidth, textY, data.TextColor, true, false);
                } else if ((data.Width - 6) >= 9) {
                    // only the value, without the ": " prefix
                    AbstractModRender.RenderCenterScrollingText(guiGraphics, data.ValueText.substring(2), data.X + 3, data.X + data.Width - 3, textY, 1.0f, data.TextColor, true, false);
                }
            }

            if (data.OnRender != null) {
                data.OnRender.OnRender((IConfigButton)data.Instance, guiGraphics);
            }

            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }

        static void MouseMoved(double mouseX, double mouseY, ConfigButtonData data) {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
            screenData.CursorTypeRequest = "pointing_hand";
        }

        /**
         * The click goes first to the instance, then to OnPress, then cycles the value, and
         * finally focuses the button.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigButtonData data) {
            if (data.Instance == null || !data.Visible ||
                    !IsMouseOver(mouseX, mouseY, data)) {
                return false;
            }

            data.Instance.SuperMouseClicked(mouseX, mouseY, button);

            if (data.OnPress != null) {
                data.OnPress.OnPress((IConfigButton)data.Instance);
            }

            // Ctrl steps backward. Both directions wrap: with Values=3, Value 2 goes to 0 going
            // forward, and Value 0 goes to 2 going back. The new value is written to the screen
            // store and the label is marked for rebuild.
            if (data.Values > 0 && data.ConfigID >= 0) {
                data.Value += (data.Screen.GetData().HasControlDown) ? -1 : 1;
                if (data.Value < 0) {data.Value = data.Values - 1;}
                else data.Value %= data.Values;
                data.UpdateValueTextData = true;
                ISoundVisualizerConfigScreen.SetButtonsValue(data.Category, data.ConfigID, data.Value, data.Screen.GetData());
            }

            ISoundVisualizerConfigScreen.FocusWidget(data.Instance, data.Screen.GetData());
            return true;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigButtonData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigButtonData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigButtonData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            return (data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY));
        }

        /**
         * Only the hovered button handles keys. Copy and paste work only for DSI and subtitle
         * categories, keyed by the config entry for ConfigID. Any other key, or category, returns
         * false.
         */
        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigButtonData data) {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            if (data.Instance == null || !data.Visible ||
                    !Objects.equals(screenData.Hovered, data.Instance)) {
                return false;
            }

            boolean isPressed = false;
            // Copy stores the current index in the category's buffer, replacing any earlier entry
            // for the same config.
            if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigCopy, keyCode, scanCode, modifiers)) {
                if (data.Category.IsDSI()) {
                    AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(data.ConfigID, false);
                    screenData.DSIBuffer.put(config, data.Value);
                    isPressed = true;
                } else
                if (data.Category.IsSubtitle()) {
                    AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(data.ConfigID, false);
                    screenData.SubtitleBuffer.put(config, data.Value);
                    isPressed = true;
                }
            } else if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigPaste, keyCode, scanCode, modifiers)) {
                if (data.Category.IsDSI()) {
                    AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(data.ConfigID, false);
                    // Paste applies only if the buffer holds an Integer for this entry; otherwise
                    // the key is left unhandled.
                    if (screenData.DSIBuffer.containsKey(config) && screenData.DSIBuffer.get(config) instanceof Integer newValue) {
                        data.Value = newValue;
                        ISoundVisualizerConfigScreen.SetButtonsValue(data.Category, data.ConfigID, data.Value, screenData);
                        isPressed = true;
                    }
                } else
                if (data.Category.IsSubtitle()) {
                    AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(data.ConfigID, false);
                    if (screenData.SubtitleBuffer.containsKey(config) && screenData.SubtitleBuffer.get(config) instanceof Integer newValue) {
                        data.Value = newValue;
                        ISoundVisualizerConfigScreen.SetButtonsValue(data.Category, data.ConfigID, data.Value, screenData);
                        isPressed = true;
                    }
                }
            }

            // After a copy or paste, the button is focused and every widget is re-synchronized.
            // This lets widgets sharing the config entry show the new value.
            if (isPressed) {
                ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);
                ISoundVisualizerConfigScreen.SynchWidgets(screenData);
                return true;
            }

            return false;
        }

        /**
         * Inclusive bounds with no offset, unlike a selected tab.
         */
        static boolean IsMouseOver(double mouseX, double mouseY, ConfigButtonData data) {
            return mouseX >= data.X && mouseX <= (data.X + data.Width)
                && mouseY >= data.Y && mouseY <= (data.Y + data.Height);
        }

        /**
         * Pulls the stored value for this category and ID back from the screen and marks the value
         * label for rebuild. The result is cast to Integer, so the store must hold an Integer
         * here.
         */
        static void SynchValue(ConfigButtonData data) {
            if (data.ConfigID >= 0) {
                Object newValue = ISoundVisualizerConfigScreen.GetButtonsValue(data.Category, data.ConfigID, data.Screen.GetData());
                data.Value = (Integer)newValue;
                data.UpdateValueTextData = true;
            }
        }
    }

    /**
     * Slider state that mirrors the button's lazy label fields, but keeps a double Value with int
     * MinValue/MaxValue bounds and a TextValueMultiplier that defaults to 1.0.
     */
    class ConfigSliderButtonData extends ConfigScreenWidgetData {
        public String TextKey = "";
        public String Text = "";
        public boolean UpdateTextData = true;
        public int TextWidth = 0;

        public String ValueText = "";
        public int ValueTextWidth = 0;
        public boolean UpdateValueTextData = true;

        public int TextColor = -1;

        public float TextValueMultiplier = 1.0f;
        public double Value = 0;
        public int MinValue = 0;
        public int MaxValue = 1;

        public ConfigSliderButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance,
                VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

}
