package com.ixlefen.sound_visualizer;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 The Sound Visualizer's mod config screen interface.
 */
public interface ISoundVisualizerConfigScreen
{
	/**
	 `ConfigScreenChildData`-based class for widgets that can be focused, show a tooltip and be associated with a config value.
	 */
	class ConfigScreenWidgetData extends ConfigScreenChildData
	{
		/**
		 Determines which button storage slot this widget's value shall be associated to.<br>
		 Negative values mean the widget is not connected to the button storage.
		 */
		public int ConfigID = 0;
		/**
		 Whether the widget is currently focused by the user.
		 */
		public boolean Focused = false;
		/**
		 Supplier of the widget's tooltip text.<br>
		 `null` when the widget has no tooltip.
		 */
		public Supplier<String> TooltipText = null;

		public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
	/**
	 `ConfigScreenWidgetData`-based class that stores the data entries of a slider whose integer value lies between `MinValue` and `MaxValue`.
	 */
	class ConfigSliderButtonData extends ConfigScreenWidgetData
	{
		/**
		 String Key for the slider's text.<br>
		 Set `null` or empty to disable the slider text entirely.
		 */
		public String TextKey = "";
		/**
		 Slider's label text, translated from `TextKey`.
		 */
		public String Text = "";
		/**
		 Whether the slider does need to update it's internal text data based on it's text key or not.
		 */
		public boolean UpdateTextData = true;
		/**
		 Width of the `Text` used during rendering operations.<br>
		 Value is updated when rendering is allowed and `UpdateTextData` is `true`.
		 */
		public int TextWidth = 0;
		/**
		 Slider's value text, made of a `: ` prefix, the value and the translated suffix.
		 */
		public String ValueText = "";
		/**
		 Width of the `ValueText` used during rendering operations.<br>
		 Value is updated when rendering is allowed and `UpdateValueTextData` is `true`.
		 */
		public int ValueTextWidth = 0;
		/**
		 Whether the slider does need to update it's internal value text data based on it's current value or not.
		 */
		public boolean UpdateValueTextData = true;
		/**
		 Color the text uses when rendered.<br>
		 Uses `0xFFFFFFFF` format.<br>
		 Defaults to white.
		 */
		public int TextColor = 0xFFFFFFFF;
		/**
		 Multiplier for text values display to convert from integer index into values within controllable range.
		 */
		public float TextValueMultiplier = 1.0f;
		/**
		 Slider's current value, within [0, 1].
		 */
		public double Value = 0.0;
		/**
		 Minimum value of the slider, that can be integer index values only.
		 */
		public int MinValue = 0;
		/**
		 Maximum value of the slider, that can be integer index values only.
		 */
		public int MaxValue = 1;
		
		public ConfigSliderButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
	/**
	 Interface of all slider buttons that are controlled by mouse wheel + click inputs and renders it's current value on the slider button.
	 */
	interface IConfigSliderButton extends IConfigScreenWidget
	{
		/**
		 Gets the slider button's current value.
		 @return The current internal button value.
		 */
		double GetValue();
		/**
		 Sets the slider button's current value.
		 @param  newValue The new slider button value.
		 */
		void SetValue(double newValue);
		
		/**
		 Updates the visibility status of the sound visualizer's mod config screen's slider button.
		 @param  data The slider button's `ConfigSliderButtonData` class object.
		 @return The updated visibility status of the widget.
		 */
		static boolean UpdateVisibility(ConfigSliderButtonData data)
		{
			return IConfigScreenChild.UpdateVisibility(data);
		}
		/**
		 Updates the visibility status of the sound visualizer's mod config screen's slider button.<br>
		 `isVisible` is not used; the visibility is re-evaluated from `data`.
		 @param isVisible desired visibility value of the widget.
		 @param data      The slider button's `ConfigSliderButtonData` class object.
		 */
		static void UpdateVisibility(boolean isVisible, ConfigSliderButtonData data)
		{
			IConfigScreenChild.UpdateVisibility(data);
		}
		
		/**
		 This function is called by the sound visualizer's mod config screen when the screen renders the slider button's graphics and text.
		 @param guiGraphics  Current graphics object used for rendering the slider button to the screen.
		 @param mouseX      	Mouse cursor X position relative to the top-left corner of the GUI screen.
		 @param mouseY      	Mouse cursor Y position relative to the top-left corner of the GUI screen.
		 @param partialTick  Tick increment that indicates how much time has passed between a previous tick and the current tick call.
		 @param data         The slider button's `ConfigSliderButtonData` class object.
		 */
		static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigSliderButtonData data)
		{
			// Only render if the object exists and is visible.
			if (data.Instance == null || !data.Visible) return;
			
			// Update button text display data
			if (data.TextKey == null) data.TextKey = "";
			
			// The translation and its width are cached and only recomputed when UpdateTextData is
			// set, so the translated text and width are not looked up again each frame.
			if (data.UpdateTextData)
			{
				if (!data.TextKey.isEmpty())
				{
					data.Text = AbstractModLogic.GetTextTranslate(data.TextKey);
					data.TextWidth = AbstractModLogic.GetTextWidth(data.Text);
				}
				else
				{
					data.Text = "";
					data.TextWidth = 0;
				}

				data.UpdateTextData = false;
			}

			// The value text is rebuilt only after ApplyValue or SynchValue set
			// UpdateValueTextData, so the display follows the stored value rather than every
			// frame.
			if (data.UpdateValueTextData)
			{
				if (!data.TextKey.isEmpty())
				{
					// The suffix is looked up as the text key with "_suffix" appended, so each
					// slider key needs a matching suffix translation.
					data.ValueText = ": " + TransformToText(data.Value, data) + AbstractModLogic.GetTextTranslate(data.TextKey + "_suffix");
					data.ValueTextWidth = AbstractModLogic.GetTextWidth(data.ValueText);

				}
				else
				{
					data.ValueText = "";
					data.ValueTextWidth = 0;
				}

				data.UpdateValueTextData = false;
			}

			// Render options are switched for the text pass and set back at the end; an early
			// return above leaves them untouched.
			AbstractModRender.SetRenderOptions(true, false, false, false, false);

			int halfWidthX = data.X + (data.Width / 2);
			int textY = data.Y + (data.Height / 2) - (AbstractModLogic.GetTextHeight() / 2);

			// Render the slider button
			data.Instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);

			if (!data.TextKey.isEmpty())
			{
				int fullTextWidth = data.TextWidth + data.ValueTextWidth;

				// Render the button's text centered when there is enough space to render the text fully inside the box bounds.
				if (fullTextWidth <= data.Width - 6)
				{
					AbstractModRender.RenderGUIText(
							guiGraphics,
							data.Text + data.ValueText,
							halfWidthX - fullTextWidth / 2,
							textY,
							data.TextColor,
							true,
							false
					);
				}
				// Render the label scrolling and the value's text beside it when there isn't enough space to fully render the text.
				else if (data.Width - 7 - data.ValueTextWidth >= 9)
				{
					AbstractModRender.RenderRightScrollingText(
							guiGraphics,
							data.Text,
							data.X + 3,
							data.X + data.Width - 4 - data.ValueTextWidth,
							textY,
							1.0f,
							data.TextColor,
							true,
							false
					);

					AbstractModRender.RenderGUIText(
							guiGraphics,
							data.ValueText,
							data.X + data.Width - 3 - data.ValueTextWidth,
							textY,
							data.TextColor,
							true,
							false
					);
				}
				// Render only the value's text, without its `: ` prefix, scrolling when even the label doesn't fit.
				else if (data.Width - 6 >= 9)
				{
					AbstractModRender.RenderCenterScrollingText(
							guiGraphics,
							data.ValueText.substring(2),
							data.X + 3,
							data.X + data.Width - 3,
							textY,
							1.0f,
							data.TextColor,
							true,
							false
					);
				}
			}

			AbstractModRender.SetRenderOptions(false, true, true, false, false);
		}
		
		/**
		 This function is called by the sound visualizer's mod config screen when ever the mouse cursor moves.<br>
		 This function always updates the cursor type without checking if the cursor is over the widget.<br> 
		 Not meant to be called directly.
		 @param mouseX mouse cursor X position relative to the top-left corner of the GUI screen.
		 @param mouseY mouse cursor Y position relative to the top-left corner of the GUI screen.
		 @param data   the slider button's `ConfigSliderButtonData` class object.
		 */
		static void MouseMoved(double mouseX, double mouseY, ConfigSliderButtonData data)
		{
			var screenData = data.Screen.GetData();

			// Assign the hovered widget and update cursor type.
			ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
			screenData.CursorTypeRequest = "pointing_hand";
		}

		/**
		 This function is called by the GUI screen class when the mouse is clicked.<br>
		 When the mouse is over the slider, starts mouse dragging, focuses the slider and passes the click on to the base widget.<br> 
		 Not meant to be called directly.
		 @param mouseX mouse cursor X position relative to the top-left corner of the GUI screen.
		 @param mouseY mouse cursor Y position relative to the top-left corner of the GUI screen.
		 @param button the button used to click the slider.
		 @param data   the slider button's `ConfigSliderButtonData` class object.
		 @return Whether any reaction was taken to this click.
		 */
		static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigSliderButtonData data)
		{
			// Check that the widget object exists, is currently visible and is under the mouse.
			if (data.Instance == null || !data.Visible || !IsMouseOver(mouseX, mouseY, data)) return false;

			// Start dragging the slider.
			var screenData = data.Screen.GetData();
			// Dragging is flagged on click so that later drag events are treated as slider
			// movement.
			screenData.IsMouseDragging = true;

			// Update cursor type
			screenData.CursorTypeRequest = "resize_ew";

			// Also assign the focus variable application wide.
			ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);
			return data.Instance.SuperMouseClicked(mouseX, mouseY, button);
		}

		/**
		 This function is called by the GUI screen class when user drags their mouse across a slider that is being controlled by the mouse pointer.<br>
		 The screen's `IsMouseDragging` is set to `true`.<br>
		 Not meant to be called directly.
		 @param mouseX  mouse cursor X position relative to the top-left corner of the GUI screen.
		 @param mouseY  mouse cursor Y position relative to the top-left corner of the GUI screen.
		 @param button  the button used to drag the slider.
		 @param dragX X axis distance of the mouse between it's current X position and X position detected on the previous tick.
		 @param dragY Y axis distance of the mouse between it's current Y position and Y position detected on the previous tick.
		 @param data    the slider button's `ConfigSliderButtonData` class object.
		 @return Whether any reaction was taken to this drag.
		 */
		static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigSliderButtonData data)
		{
			if (data.Instance == null || !data.Visible) return false;
			
			data.Screen.GetData().IsMouseDragging = true;
			return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
		}

		/**
		 This function is called by the GUI screen class when the user releases the mouse button.<br>
		 Not meant to be called directly.
		 @param mouseX  mouse cursor X position relative to the top-left corner of the GUI screen.
		 @param mouseY  mouse cursor Y position relative to the top-left corner of the GUI screen.
		 @param button  the released mouse button.
		 @param data    the slider button's `ConfigSliderButtonData` class object.
		 @return Whether any reaction was taken to this release.
		 */
		static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigSliderButtonData data)
		{
			if (data.Instance == null || !data.Visible) return false;
			return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
		}

		/**
		 This function is called by the GUI screen class when the mouse wheel is scrolled.<br>
		 Moves the slider's value one step per scroll unit when the mouse is over the slider.<br>
		 Not meant to be called directly.
		 @param mouseX      mouse cursor X position relative to the top-left corner of the GUI screen.
		 @param mouseY      mouse cursor Y position relative to the top-left corner of the GUI screen.
		 @param scrollX The distance of the mouse's wheel scroll distance on the x axis.
		 @param scrollY The distance of the mouse's wheel scroll distance on the y axis.
		 @param data        the slider button's `ConfigSliderButtonData` class object.
		 @return Whether any reaction was taken to this scroll.
		 */
		static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigSliderButtonData data)
		{
			// Check that the widget object exists, is currently visible and is under the mouse.
			if (data.Instance == null || !data.Visible || !IsMouseOver(mouseX, mouseY, data)) return false;

			// Focus on this widget.
			ISoundVisualizerConfigScreen.FocusWidget(data.Instance, data.Screen.GetData());
			// Apply scroll to value.
			data.Value = TransformToValue(TransformToValidValue(data.Value, data) + (int)scrollY, data);
			// Clamping keeps a scroll past either end from pushing the value outside [0, 1], so
			// the stored integer never leaves [MinValue, MaxValue].
			data.Value = Math.clamp(data.Value, 0.0d, 1.0d);
			((IConfigSliderButton)data.Instance).SetValue(data.Value);
			ApplyValue(data.Value, data);

			return true;
		}

		/**
		 This function is called by the GUI screen class when the keyboard receives a key input.<br>
		 Reacts only while the slider is hovered; supported inputs are the min value, max value, copy and paste key mappings of `AbstractKeyMappings`.
		 @param keyCode   the key code of the pressed key.
		 @param scanCode  the numerical code that specifies the position of the physical key on the keyboard.
		 @param modifiers the modifier keys held during the key press.
		 @param data      the slider button's `ConfigSliderButtonData` class object.
		 @return Whether any reaction was taken to this keypress.
		 */
		static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigSliderButtonData data)
		{
			var screenData = data.Screen.GetData();
			
			// Check the following only if there's a visible widget and it currently is hovered.
			if (data.Instance == null || !data.Visible || !Objects.equals(screenData.Hovered, data.Instance)) return false;

			boolean isPressed = false;
			
			if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigMinValue, keyCode, scanCode, modifiers))
			{
				data.Value = 0.0d;
				isPressed = true;
			}
			else if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigMaxValue, keyCode, scanCode, modifiers))
			{
				data.Value = 1.0d;
				isPressed = true;
			}
			else if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigCopy, keyCode, scanCode, modifiers))
			{
				if (data.Category.IsDSI())
				{
					AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(data.ConfigID, false);
					// Copy stores the integer step, not the [0, 1] value, so pasting into a slider
					// with a different range keeps the same integer value.
					screenData.DSIBuffer.put(config, TransformToValidValue(data.Value, data));
					isPressed = true;
				}
				else if (data.Category.IsSubtitle())
				{
					AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(data.ConfigID, false);
					screenData.SubtitleBuffer.put(config, TransformToValidValue(data.Value, data));
					isPressed = true;
				}
			}
			else if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigPaste, keyCode, scanCode, modifiers))
			{
				if (data.Category.IsDSI())
				{
					AbstractConfig.DirectionalSoundIndicatorConfig config = AbstractConfig.GetDirectionalSoundIndicatorConfig(data.ConfigID, false);
					// Paste only acts when this config has a copied entry holding an Integer;
					// anything else leaves the value and focus unchanged. A pasted integer outside
					// this slider's range maps outside [0, 1], because it is not clamped here.
					if (screenData.DSIBuffer.containsKey(config) && screenData.DSIBuffer.get(config) instanceof Integer newValue)
					{
						data.Value = TransformToValue(newValue, data);

						isPressed = true;
					}
				}
				else if (data.Category.IsSubtitle())
				{
					AbstractConfig.SubtitleConfig config = AbstractConfig.GetSubtitleConfig(data.ConfigID, false);
					if (screenData.SubtitleBuffer.containsKey(config) && screenData.SubtitleBuffer.get(config) instanceof Integer newValue)
					{
						data.Value = TransformToValue(newValue, data);

						isPressed = true;
					}
				}
			}
			
			// Release Focus if input was executed.
			if (isPressed)
			{
				// Focus is cleared after a shortcut, then the value is pushed to the widget,
				// stored and all widgets resynchronised so linked widgets show the new value.
				ISoundVisualizerConfigScreen.FocusWidget(null, screenData);
				((IConfigSliderButton)data.Instance).SetValue(data.Value);
				ApplyValue(data.Value, data);
				ISoundVisualizerConfigScreen.SynchWidgets(screenData);
				return true;
			}

			return false;
		}
		
		/**
		 Used to determine whether the mouse cursor is over the widget's active range or not.
		 */
		static boolean IsMouseOver(double mouseX, double mouseY, ConfigSliderButtonData data)
		{
			// Bounds are inclusive on all four edges, so a cursor on the right or bottom edge
			// still counts as over the slider.
			return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
		}

		/**
		 Sets the slider button's value, marks its value text for update and stores the transformed value in the config buttons' storage.
		 @param newValue The value to set the slider button to.
		 */
		static void ApplyValue(double newValue, ConfigSliderButtonData data)
		{
			data.Value = newValue;
			data.UpdateValueTextData = true;
			// Storage always receives the rounded integer step, never the raw [0, 1] value.
			ISoundVisualizerConfigScreen.SetButtonsValue(data.Category, data.ConfigID, TransformToValidValue(data.Value, data), data.Screen.GetData());
		}
		
		/**
		 Transforms an integer value within [`MinValue`, `MaxValue`] into the slider's [0, 1] value.
	 	 @param tranformableValue The value that needs to be transformed.
	 	 @return The transformed value.
		 */
		static double TransformToValue(int tranformableValue, ConfigSliderButtonData data)
		{
			// Maps [MinValue, MaxValue] linearly onto [0, 1], e.g. MinValue 2, MaxValue 10, value
			// 6 gives (6 - 2) / 8 = 0.5. MaxValue must differ from MinValue, otherwise the integer
			// divisor is zero and the double result is NaN or infinite.
			return (((double)tranformableValue - data.MinValue) / (data.MaxValue - data.MinValue));
		}

		/**
		 Transforms the slider's [0, 1] value into the nearest integer value within [`MinValue`, `MaxValue`].
		 @param tranformableValue The value that needs to be transformed.
		 @return The transformed value.
		 */
		static int TransformToValidValue(double tranformableValue, ConfigSliderButtonData data)
		{
			// Inverse of TransformToValue, rounded to the nearest integer step, e.g. 0.5 with
			// range [2, 10] gives round(0.5 * 8 + 2) = 6. The round trip keeps the stored value on
			// whole steps of the range.
			return (int)Math.round((tranformableValue * (data.MaxValue - data.MinValue)) + data.MinValue);
		}

		/**
		 Transforms the slider's value into its display text, multiplied by `TextValueMultiplier`.<br>
		 Non-integer multipliers show the value with two decimals.
		 @param transformableValue The value that needs to be transformed.
		 @return The display text.
		 */
		static String TransformToText(double transformableValue, ConfigSliderButtonData data)
		{
			// A multiplier with a fractional part takes the decimal branch; whole multipliers like
			// 1.0 or 5.0 print as plain integers without a decimal point.
			if (data.TextValueMultiplier != (int)data.TextValueMultiplier)
			{
				String text = String.valueOf(TransformToValidValue(transformableValue, data) * data.TextValueMultiplier);
				// Cuts the text to at most two decimals after the point, e.g. 0.1 * 7 printed as
				// "0.7000001" becomes "0.70" after the padding below, and "1.25" stays "1.25".
				text = text.substring(0, Math.min(3 + text.indexOf('.'), text.length()));

				// Pads with zeros until two decimals follow the point, so "0.5" becomes "0.50" and
				// every value of a slider shows the same width. This relies on the float text
				// containing a '.', which String.valueOf gives for finite floats shown without an
				// exponent.
				while (text.substring(text.indexOf('.'), text.length()).length() <= 2)
				{
					text = text + "0";
				}

				return text;
			}
			else return String.valueOf(TransformToValidValue(transformableValue, data) * (int)data.TextValueMultiplier);
		}

		/**
		 Pulls the value from the config buttons' storage when `ConfigID` is not negative and applies it to the slider button.
		 */
		static void SynchValue(ConfigSliderButtonData data)
		{
			// A negative ConfigID means the slider has no storage slot, so only its current value
			// is pushed to the widget.
			if (data.ConfigID >= 0)
			{
				Object newValue = ISoundVisualizerConfigScreen.GetButtonsValue(data.Category, data.ConfigID, data.Screen.GetData());
				// The stored value must be an Integer for this slider; another type makes the cast
				// throw.
				data.Value = TransformToValue((int)newValue, data);
				data.UpdateValueTextData = true;
			}

			((IConfigSliderButton)data.Instance).SetValue(data.Value);
		}
	}
	/**
	 `ConfigScreenWidgetData`-based class that stores the data entries of a text input field for the user to write to.
	 */
	class ConfigEditBoxData extends ConfigScreenWidgetData
	{
		public String HintTextKey = "";
		public String HintText = "";
		public int HintTextWidth = 0;
		public boolean UpdateHintTextData = true;
		/**
		 * Uses the same 0xAARRGGBB format as TextColor and defaults to a grey.
		 */
		public int HintTextColor = 0xffa0a0a0;
		
		public String Value = "";
		public int TextColor = 0xFFFFFFFF;
		/**
		 * The default limit is 16 characters.
		 */
		public int MaxLength = 16;
		public int DisplayPosition = 0;
		public int CursorPosition = 0;
		public int HighlightPosition = 0;
		public long FocusTime = 0L;
		/**
		 * The responder writes every edit straight into the button storage slot for this box's
		 * ConfigID. It reads Category, ConfigID and Screen when it runs, not when it is created.
		 */
		public Consumer<String> Responder = (value) -> ISoundVisualizerConfigScreen.SetButtonsValue(Category, ConfigID, value, Screen.GetData());
		/**
		 * The default filter accepts every input.
		 */
		public Predicate<String> Filter = (input) -> { return true; };
		
		public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
	
}
