package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModTexture;
import java.util.Objects;
import java.util.function.Supplier;

public interface ISoundVisualizerConfigScreen
{
	/**
	 * This adds the bound config and a tooltip supplier to the shared child data.
	 */
	public static class ConfigScreenWidgetData extends ConfigScreenChildData
	{
		public AbstractConfig.ConfigVariable Config = null;
		public Supplier<String> TooltipText = null;
		
		public ConfigScreenWidgetData(ISoundVisualizerConfigScreen Screen, IConfigScreenChild Instance, VisibilityCategory Category)
		{
			super(Screen, Instance, Category);
		}
	}
	
	/**
	 * This holds the per-tab layout, label cache and selection state read by the static ITab
	 * handlers.
	 */
	public static class TabData extends ConfigScreenChildData
	{
		public String TextKey = "";
		public String Text = "";
		public int TextWidth = 0;
		public boolean UpdateTextData = true;
		public int TextColor = 0xFFFFFFFF;
		public boolean Selected = false;
		
		public TabData(ISoundVisualizerConfigScreen Screen, IConfigScreenChild Instance, VisibilityCategory Category)
		{
			super(Screen, Instance, Category);
		}
	}
	
	public static interface ITab extends IConfigScreenChild
	{
		public static boolean UpdateVisibility(TabData Data)
		{
			return Data.Visible;
		}
		
		public static void UpdateVisibility(boolean Visible, TabData Data)
		{
			Data.Visible = Visible;
		}
		
		public static void Render(Object guiGraphics, int MouseX, int MouseY, float PartialTicks, TabData Data)
		{
			if(Data.Instance != null && Data.Visible)
			{
				if(Data.TextKey == null) Data.TextKey = "";
				// The translated label and its width are cached. Set UpdateTextData to true to
				// re-translate them after TextKey changes.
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
				// The underline is centred under the label but kept 3 px inside each edge. For
				// X=10, Width=60 and TextWidth=30 it runs from 25 to 55.
				int FontUnderlineX0 = Math.max(X + (Width / 2) - (Data.TextWidth / 2), X + 3);
				int FontUnderlineY0 = Y + Height;
				int FontUnderlineX1 = Math.min(FontUnderlineX0 + Data.TextWidth, X + Width - 3);
				int FontUnderlineY1 = FontUnderlineY0 + 1;
				ModTexture Texture = (Data.Selected ? ModTexture.SelectedTab : ModTexture.Tab);
				
				AbstractModRender.RenderTextureWithBorder(guiGraphics, Texture, X, Y, 0, 0, Width, Height, 4);
				
				if(IsMouseOver(MouseX, MouseY, Data))
				{
					Texture = (Data.Selected ? ModTexture.SelectedTabHighlight : ModTexture.TabHighlight);
					// The highlight is drawn 1 px taller than the base texture.
					AbstractModRender.RenderTextureWithBorder(guiGraphics, Texture, X, Y, 0, 0, Width, Height + 1, 4);
				}
				
				if(Data.Selected) AbstractModRender.RenderRect(guiGraphics, FontUnderlineX0, FontUnderlineY0, FontUnderlineX1, FontUnderlineY1, 0xFFFFFFFF);
				// The label is centred vertically and moved 1 px down. For Height=24 and a text
				// height of 9, ceil(7.5)+1 puts it 9 px below the top.
				if(!Data.TextKey.isEmpty()) AbstractModRender.RenderCenterScrollingText(guiGraphics, Data.Text, X + 3, X + Width - 3, Y + (int) Math.ceil((Height - AbstractModLogic.GetTextHeight()) / 2.0D) + 1, 1, Data.TextColor, true, false);
				
				AbstractModRender.SetDefaultRenderOptions();
			}
		}
		
		public static void MouseMoved(double MouseX, double MouseY, TabData Data)
		{
			SoundVisualizerConfigScreenData ScreenData = Data.Screen.GetData();
			
			ISoundVisualizerConfigScreen.HoverWidget(Data.Instance, ScreenData);
			
			// The selected tab shows an arrow cursor because clicking it does nothing.
			if(Data.Selected) ScreenData.CursorTypeRequest = "arrow";
			else ScreenData.CursorTypeRequest = "pointing_hand";
		}
		
		public static boolean MouseClicked(double MouseX, double MouseY, int Button, TabData Data)
		{
			if(Data.Instance != null && Data.Visible && Button == 0)
			{
				if(IsMouseOver(MouseX, MouseY, Data))
				{
					// Clicking the tab that is already selected consumes the click but does not
					// switch tabs again.
					if(Data.Selected) return true;
					else
					{
						// The base click handler runs first, then the cursor is reset, then the
						// tab switches, and only then is focus set.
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
			// Keys reach the tab only while it is the hovered widget.
			if(Data.Instance != null && Data.Visible && Objects.equals(Data.Screen.GetData().Hovered, Data.Instance)) return Data.Instance.SuperKeyPressed(Key, ScanCode, Modifiers);
			return false;
		}
		
		public static boolean IsMouseOver(double MouseX, double MouseY, TabData Data)
		{
			boolean MouseHorizontal = (MouseX >= Data.X && MouseX <= Data.X + Data.Width);
			// A selected tab's hit area spans Y-4 to Y+Height+4, so it is taller than the
			// unselected hit area on both sides.
			if(Data.Selected) return (MouseHorizontal && MouseY >= Data.Y - 4 && MouseY <= Data.Y + Data.Height + 4);
			else return (MouseHorizontal && MouseY >= Data.Y && MouseY <= Data.Y + Data.Height);
		}
		
		public static int GetX(TabData Data)
		{
			return Data.X;
		}
		
		public static int GetY(TabData Data)
		{
			// A selected tab is drawn 4 px taller, growing upward, so it stands out above the
			// unselected tabs in the row.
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
	 * Values is the number of choices the button cycles through. Value is the current index, from
	 * 0 to Values-1.
	 */
	public static class ConfigButtonData extends ConfigScreenWidgetData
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
		
		public ConfigButtonData(ISoundVisualizerConfigScreen Screen, IConfigScreenChild Instance, VisibilityCategory Category)
		{
			super(Screen, Instance, Category);
		}
	}
	
	public static interface IConfigButton extends IConfigScreenWidget
	{
		public static boolean UpdateVisibility(ConfigButtonData Data)
		{
			return IConfigScreenChild.UpdateVisibility(Data);
		}
		
		public static void UpdateVisibility(boolean Visible, ConfigButtonData Data)
		{
			IConfigScreenChild.UpdateVisibility(Data);
		}
		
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
						// Each value label is looked up as TextKey + "_" + Value, so key "x" with
						// Value 2 uses "x_2". It is shown after ": ".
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
				
				// The base widget is drawn first so that the text and the OnRender hook draw on
				// top of it.
				Data.Instance.SuperRender(guiGraphics, MouseX, MouseY, PartialTicks);
				if(!Data.TextKey.isEmpty())
				{
					int TotalTextWidth = Data.TextWidth + Data.ValueTextWidth;
					// The combined text is shown only if it fits inside 3 px of padding on each
					// side.
					if(TotalTextWidth <= Data.Width - 6) AbstractModRender.RenderGUIText(guiGraphics, Data.Text + Data.ValueText, TextX - (TotalTextWidth / 2), TextY, Data.TextColor, true, false);
					else if(Data.Width - 7 - Data.ValueTextWidth >= 9)
					{
						AbstractModRender.RenderRightScrollingText(guiGraphics, Data.Text, Data.X + 3, Data.X + Data.Width - 4 - Data.ValueTextWidth, TextY, 1, Data.TextColor, true, false);
						AbstractModRender.RenderGUIText(guiGraphics, Data.ValueText, Data.X + Data.Width - 3 - Data.ValueTextWidth, TextY, Data.TextColor, true, false);
					}
					else if(Data.Width - 6 >= 9) AbstractModRender.RenderCenterScrollingText(guiGraphics, Data.ValueText.substring(2), Data.X + 3, Data.X + Data.Width - 3, TextY, 1, Data.TextColor, true, false);
				}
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
		
		public static boolean MouseClicked(double MouseX, double MouseY, int Button, ConfigButtonData Data)
		{
			if(Data.Instance != null && Data.Visible && Button == 0)
			{
				if(IsMouseOver(MouseX, MouseY, Data))
				{
					Data.Instance.SuperMouseClicked(MouseX, MouseY, Button);
					if(Data.OnPress != null) Data.OnPress.OnPress((IConfigButton) Data.Instance);
					
					// Values are cycled only when there are values and a bound config; OnPress
					// runs before the change either way.
					if(Data.Values > 0 && Data.Config != null)
					{
						// Holding Control steps backward through the values. With Values=3, going
						// back from 0 gives -1, which wraps to 2; going forward from 2 gives 3,
						// and 3 % 3 wraps to 0.
						Data.Value += (Data.Screen.GetData().HasControlDown ? -1 : 1);
						if(Data.Value < 0) Data.Value = Data.Values - 1;
						else Data.Value %= Data.Values;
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
		
		public static boolean KeyPressed(int Key, int ScanCode, int Modifiers, ConfigButtonData Data)
		{
			SoundVisualizerConfigScreenData ScreenData = Data.Screen.GetData();
			if(Data.Instance != null && Data.Visible && Objects.equals(ScreenData.Hovered, Data.Instance))
			{
				boolean KeyPressed = false;
				if(Data.Config != null)
				{
					// Copy stores this button's value in a per-screen buffer keyed by its
					// directional sound indicator or subtitle config. Other config kinds are
					// ignored.
					if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.ConfigCopy, Key, ScanCode, Modifiers))
					{
						if(Data.Config.IsDSIConfig())
						{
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
							// Paste acts only when a value for the same config has already been
							// copied.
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
					// The new value is written through the config and then all widgets are
					// synched, so other widgets bound to the same config pick it up.
					if(Data.Config != null) ISoundVisualizerConfigScreen.SetButtonsValue(Data.Config, Data.Value, ScreenData);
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
		
		public static void SynchValue(ConfigButtonData Data)
		{
			if(Data.Config != null)
			{
				Object NewValue = ISoundVisualizerConfigScreen.GetButtonsValue(Data.Config, Data.Screen.GetData());
				// GetButtonsValue must return an Integer for any config bound to a button, or this
				// cast fails.
				Data.Value = (Integer) NewValue;
				Data.UpdateValueTextData = true;
			}
		}
		
		public static interface IOnPress
		{
			public void OnPress(IConfigButton Button);
		}
		
		public static interface IOnRender
		{
			public void OnRender(IConfigButton Button, Object guiGraphics);
		}
	}
	
	public static class ConfigSliderButtonData extends ConfigScreenWidgetData
	{
		public String TextKey = "";
		public String Text = "";
		public boolean UpdateTextData = true;
		public int TextWidth = 0;
		public String ValueText = "";
		public int ValueTextWidth = 0;
		public boolean UpdateValueTextData = true;
		public int TextColor = 0xFFFFFFFF;
		public float TextValueMultiplier = 1;
		public double Value = 0;
		public int MinValue = 0;
		public int MaxValue = 1;
		
		public ConfigSliderButtonData(ISoundVisualizerConfigScreen Screen, IConfigScreenChild Instance, VisibilityCategory Category)
		{
			super(Screen, Instance, Category);
		}
	}
}
