package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface ISoundVisualizerConfigScreen {

    class ConfigScreenWidgetData extends ConfigScreenChildData {

        public AbstractConfig.ConfigVariable Config = null;

        public Supplier<String> TooltipText = null;

        public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    class ConfigSliderButtonData extends ConfigScreenWidgetData {

        public String TextKey = "";

        public String Text = "";

        public boolean UpdateTextData = true;

        public int TextWidth = 0;

        public String ValueText = "";

        public int ValueTextWidth = 0;

        public boolean UpdateValueTextData = true;

        public int TextColor = 0xFFFFFFFF;

        public float TextValueMultiplier = 1.0f;

        /**
         * Value is the 0..1 slider position, while MinValue..MaxValue is the whole-number range it
         * represents.
         */
        public double Value = 0.0;

        public int MinValue = 0;

        public int MaxValue = 1;

        public ConfigSliderButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }

    interface IConfigSliderButton extends IConfigScreenWidget {

        static boolean UpdateVisibility(ConfigSliderButtonData data) {
            return IConfigScreenChild.UpdateVisibility(data);
        }

        static void UpdateVisibility(boolean value, ConfigSliderButtonData data) {
            IConfigScreenChild.UpdateVisibility(data);
        }

        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigSliderButtonData data) {
            if(data.Instance == null || !data.Visible)
                return;
            // A null key is normalized here so the isEmpty checks below never see null.
            if(data.TextKey == null)
                data.TextKey = "";
            // The translated text and its width are cached and recomputed only when the flag is
            // set.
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
                    // The ": " prefix must stay two characters, because the narrow-width branch
                    // strips exactly two.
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
            // The base widget is drawn before the text so the text appears on top.
            data.Instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);
            if(!data.TextKey.isEmpty()) {
                var fullTextWidth = data.TextWidth + data.ValueTextWidth;
                // The full label and value are drawn centered only when they fit inside 3 pixels
                // of padding on each side.
                if(fullTextWidth <= data.Width - 6)
                    AbstractModRender.RenderGUIText(guiGraphics, data.Text + data.ValueText, halfWidthX - fullTextWidth / 2, textY, data.TextColor, true, false);
                else if(data.Width - 7 - data.ValueTextWidth >= 9) {
                    // If they don't fit, the label scrolls in the space left of the value,
                    // provided at least 9 pixels remain. Otherwise only the value scrolls, using
                    // substring(2) to drop the ": " prefix that line 84 always adds.
                    AbstractModRender.RenderRightScrollingText(guiGraphics, data.Text, data.X + 3, data.X + data.Width - 4 - data.ValueTextWidth, textY, 1.0f, data.TextColor, true, false);
                    AbstractModRender.RenderGUIText(guiGraphics, data.ValueText, data.X + data.Width - 3 - data.ValueTextWidth, textY, data.TextColor, true, false);
                }
                else if(data.Width - 6 >= 9)
                    AbstractModRender.RenderCenterScrollingText(guiGraphics, data.ValueText.substring(2), data.X + 3, data.X + data.Width - 3, textY, 1.0f, data.TextColor, true, false);
            }
            // This restores the render options set at line 93 for later draws.
            AbstractModRender.SetDefaultRenderOptions();
        }

        static void MouseMoved(double mouseX, double mouseY, ConfigSliderButtonData data) {
            var data2 = data.Screen.GetData();
            ISoundVisualizerConfigScreen.HoverWidget(data.Instance, data2);
            data2.CursorTypeRequest = "pointing_hand";
        }

        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigSliderButtonData data) {
            // Only the left button (0) starts a drag, and only when the cursor is over the slider.
            if(data.Instance == null || !data.Visible || button != 0 || !IsMouseOver(mouseX, mouseY, data))
                return false;
            var data2 = data.Screen.GetData();
            data2.IsMouseDragging = true;
            data2.CursorTypeRequest = "resize_ew";
            ISoundVisualizerConfigScreen.FocusWidget(data.Instance, data2);
            return data.Instance.SuperMouseClicked(mouseX, mouseY, button);
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigSliderButtonData data) {
            // A drag moves the slider only while it is focused, so a drag that began elsewhere is
            // ignored.
            if(data.Instance == null || !data.Visible || button != 0 || !data.Focused)
                return false;
            data.Screen.GetData().IsMouseDragging = true;
            return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigSliderButtonData data) {
            // Release is passed on for any button, so a drag always ends.
            if(data.Instance == null || !data.Visible) return false;
            return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigSliderButtonData data) {
            if(data.Instance == null || !data.Visible || !IsMouseOver(mouseX, mouseY, data))
                return false;
            ISoundVisualizerConfigScreen.FocusWidget(data.Instance, data.Screen.GetData());
            // Scrolling moves one whole step in the MinValue..MaxValue range per unit of scrollY,
            // and (int) drops any fraction, so a scroll of 0.5 changes nothing. For example, with
            // range 0..10, Value 0.3 is step 3, and a scroll of +1 gives step 4, which is 0.4.
            data.Value = IConfigSliderButton.TransformToValue(IConfigSliderButton.TransformToValidValue(data.Value, data) + (int)scrollY, data);
            // Clamping keeps Value within 0..1 when scrolling past either end.
            data.Value = Math.clamp(data.Value, 0.0, 1.0);
            ((IConfigSliderButton)data.Instance).SetValue(data.Value);
            IConfigSliderButton.ApplyValue(data.Value, data);
            return true;
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigSliderButtonData data) {
            var data2 = data.Screen.GetData();
            // Keyboard shortcuts act on the hovered slider, not the focused one.
            if(data.Instance == null || !data.Visible || !Objects.equals(data2.Hovered, data.Instance))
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
                        // The buffer stores the whole value, not the 0..1 position, so pasting
                        // into a slider with a different range rescales it.
                        data2.DSIBuffer.put(data.Config.GetDSIConfig(), IConfigSliderButton.TransformToValidValue(data.Value, data));
                        isPressed = true;
                    }
                    else if(data.Config.IsSubtitleConfig()) {
                        data2.SubtitleBuffer.put(data.Config.GetSubtitleConfig(), IConfigSliderButton.TransformToValidValue(data.Value, data));
                        isPressed = true;
                    }
                }
                else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigPaste, keyCode, scanCode, modifiers)) {
                    if(data.Config.IsDSIConfig()) {
                        var config = data.Config.GetDSIConfig();
                        // Pasting with nothing copied for this config leaves Value unchanged and
                        // returns false.
                        if(data2.DSIBuffer.containsKey(config)) {
                            data.Value = IConfigSliderButton.TransformToValue(data2.DSIBuffer.get(config), data);
                            isPressed = true;
                        }
                    }
                    else if(data.Config.IsSubtitleConfig()) {
                        var config = data.Config.GetSubtitleConfig();
                        if(data2.SubtitleBuffer.containsKey(config)) {
                            data.Value = IConfigSliderButton.TransformToValue(data2.SubtitleBuffer.get(config), data);
                            isPressed = true;
                        }
                    }
                }
            }

            if(isPressed) {
                // Focus is cleared first, then the value is applied and pushed to every widget
                // sharing the config.
                ISoundVisualizerConfigScreen.FocusWidget(null, data2);
                ((IConfigSliderButton)data.Instance).SetValue(data.Value);
                IConfigSliderButton.ApplyValue(data.Value, data);
                ISoundVisualizerConfigScreen.SynchWidgets(data2);
                return true;
            }
            return false;
        }

        static boolean IsMouseOver(double mouseX, double mouseY, ConfigSliderButtonData data) {
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        /**
         * This marks the value text stale and pushes the whole value to all buttons bound to the
         * same config.
         */
        static void ApplyValue(double value, ConfigSliderButtonData data) {
            data.Value = value;
            data.UpdateValueTextData = true;
            if(data.Config != null)
                ISoundVisualizerConfigScreen.SetButtonsValue(data.Config, IConfigSliderButton.TransformToValidValue(data.Value, data), data.Screen.GetData());
        }

        static double TransformToValue(int value, ConfigSliderButtonData data) {
            // Maps a whole value in MinValue..MaxValue onto 0..1, so MaxValue must differ from
            // MinValue. For example, with range 2..12, 7 maps to 0.5.
            return ((double)value - data.MinValue) / (data.MaxValue - data.MinValue);
        }

        static int TransformToValidValue(double value, ConfigSliderButtonData data) {
            // This is the inverse of TransformToValue and rounds to the nearest whole step. For
            // example, with range 2..12, 0.5 maps to 7.
            return (int)Math.round(value * (data.MaxValue - data.MinValue) + data.MinValue);
        }

        // Scales the value by the multiplier; fractional multipliers get a fixed number of decimals
        static String TransformToText(double value, ConfigSliderButtonData data) {
            if(data.TextValueMultiplier != (int)data.TextValueMultiplier) {
                var newValue = IConfigSliderButton.TransformToValidValue(value, data) * data.TextValueMultiplier;
                var textValue = "" + newValue;
                // The fractional part of the multiplier picks the decimals: below 0.01 gives
                // three, below 0.1 gives two, and otherwise one. Extra digits are cut off, not
                // rounded, and missing ones are padded with zeros. For example, multiplier 0.5
                // with step 4 gives 2.0, shown as "2.0".
                if(data.TextValueMultiplier % 1.0f < 0.01f) {
                    textValue = textValue.substring(0, Math.min(4 + textValue.indexOf('.'), textValue.length()));
                    // The measured substring includes the dot, so the loop pads until there are
                    // exactly three digits after it.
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
            // A whole multiplier keeps integer arithmetic, so no decimal point is shown.
            return "" + (IConfigSliderButton.TransformToValidValue(value, data) * (int)data.TextValueMultiplier);
        }

        static void SynchValue(ConfigSliderButtonData data) {
            if(data.Config != null) {
                var newValue = ISoundVisualizerConfigScreen.GetButtonsValue(data.Config, data.Screen.GetData());
                // The shared value is read back as a whole step and rescaled to 0..1.
                data.Value = IConfigSliderButton.TransformToValue((int)newValue, data);
                data.UpdateValueTextData = true;
            }
            ((IConfigSliderButton)data.Instance).SetValue(data.Value);
        }

        double GetValue();

        void SetValue(double value);
    }

    class ConfigEditBoxData extends ConfigScreenWidgetData {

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

        public long FocusTime = 0L;

        /**
         * This reads Config and Screen when it runs, not when the object is built, so assigning
         * Config later still takes effect.
         */
        public Consumer<String> Responder = s -> ISoundVisualizerConfigScreen.SetButtonsValue(Config, s, Screen.GetData());

        /**
         * By default every input is accepted.
         */
        public Predicate<String> Filter = s -> true;

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
}
