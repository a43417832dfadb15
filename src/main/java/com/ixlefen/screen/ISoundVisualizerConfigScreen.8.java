package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModMath;
import com.ixlefen.ModTexture;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public interface ISoundVisualizerConfigScreen
{
	class ConfigScreenWidgetData extends ConfigScreenChildData
	{
		public AbstractConfig.ConfigVariable Config = null;
		public Supplier<String> TooltipText = null;
		
		public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
	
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
		public long FocusTime = 0L;
		/**
		 * By default, every edit is written into Config through SetButtonsValue.
		 */
		public Consumer<String> Responder = (newString) ->
		{
			ISoundVisualizerConfigScreen.SetButtonsValue(Config, newString, Screen.GetData());
		};
		/**
		 * The default filter accepts any text.
		 */
		public Predicate<String> Filter = (newString) ->
		{
			return true;
		};
		
		public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}
	
	interface IModTextureSelectingWindow extends IConfigScreenWidget
	{
		/**
		 * Each time the window becomes visible, the entries are rebuilt from the directory. The
		 * current search text is reapplied so filtering survives reopening, and positions are
		 * computed at once instead of waiting for Render.
		 */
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
					// Null or empty paths from the loader get no entry.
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
		
		/**
		 * Mirrors the parameterless overload; keep the two in step.
		 */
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
			// Layout is recomputed only when the width changes; a change of x or y alone keeps the
			// cached bases.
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
			
			// The search box leaves 23 pixels on the right: a 3-pixel gap and the 20x20 directory
			// button.
			data.TextureSearchBox.SetBase(data.X, data.Y, data.Width - 23, 20);
			data.TextureSearchBox.Render(guiGraphics, mouseX, mouseY, partialTick);
			data.TexturesDirectoryButton.SetBase(data.X + data.Width - 20, data.Y, 20, 20);
			data.TexturesDirectoryButton.Render(guiGraphics, mouseX, mouseY, partialTick);
			
			if(!data.VisibleEntries.isEmpty())
			{
				for(int i = 0; i < data.VisibleEntries.size(); i++)
				{
					IModTextureSelectingWindowEntry entry = data.VisibleEntries.get(i);
					// Cached bases are relative to the content origin, which is offset 3 and 22
					// pixels from the window corner.
					ModMath.Vec4 entryBase = GetEntryBase(i, data).Add(new ModMath.Vec4(GetContentX(data), GetContentY(data), 0.0, 0.0));
					entry.SetBase((int) entryBase.X, (int) entryBase.Y, (int) entryBase.W, (int) entryBase.H);
					entry.Render(guiGraphics, mouseX, mouseY, partialTick);
				}
			}
			
			if(data.IsFrameFocused)
			{
				// The frame starts below the 20-pixel search row.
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
					// Over empty space inside the window, the hover is cleared and the cursor is
					// reset to an arrow.
					HoverWidget(null, screenData);
					screenData.CursorTypeRequest = "arrow";
				}
			}
		}
		
		static boolean MouseClicked(double mouseX, double mouseY, int button, ModTextureSelectingWindowData data)
		{
			// A click outside the window's bounds is not consumed, so other widgets can take it.
			if(data.Instance == null || !data.Visible || !IsMouseOver(mouseX, mouseY, data))
			{
				return false;
			}
			
			// A click on the search box re-runs the value-change handling with the current text.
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
			
			// Drag, scroll and key input go only to the search box and the directory button, never
			// to entries.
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
			// Bounds are inclusive on all four edges.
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
			// Each row is EntryHeight plus a 1-pixel gap, minus the gap after the last row. For
			// example, 7 entries, rowSize 3 and EntryHeight 50 give 3 * 51 - 1 = 152.
			return (int) Math.ceil((double) data.VisibleEntries.size() / rowSize) * (data.EntryHeight + 1) - 1;
		}
		
		static int GetRowSize(ModTextureSelectingWindowData data)
		{
			// There is at least one column even when the content is narrower than one
			// default-width entry.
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
			// Adds 5 pixels of padding below the content and never drops under FrameMinHeight, so
			// an empty list still draws a frame.
			return Math.max(GetContentHeight(data) + 5, data.FrameMinHeight);
		}
		
		/**
		 * No entry is ever hidden. Matches that start with the text come first, then matches that
		 * contain it, then everything else. Matching ignores case, and each group keeps the
		 * AllEntries order. Null or empty text shows all entries in load order.
		 */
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
			// Only flags the layout; positions are recomputed on the next Render.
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
			// Entries sit in a grid with a 1-pixel gap between columns and rows. For example, a
			// content width of 201 with EntryDefaultWidth 64 gives rowSize 3 and splits 2, so
			// entryWidth = 199 / 3 = 66 and columns start at x = 0, 67 and 134.
			entryY = entryIndex / rowSize * (data.EntryHeight + 1);
			// The last column takes the leftover pixels so the row fills the whole content width.
			// With the numbers above it is 201 - 132 - 2 = 67 wide instead of 66.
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
			// The window's height is the 20-pixel search row plus the frame, so IsMouseOver covers
			// the whole list.
			data.Instance.SetBase(data.X, data.Y, data.Width, 20 + GetFrameHeight(data));
		}
		
		/**
		 * An index with no cached base yields a zero-size base at the origin instead of throwing.
		 */
		static ModMath.Vec4 GetEntryBase(int entryIndex, ModTextureSelectingWindowData data)
		{
			try
			{
				return data.EntriesBase.get(entryIndex);
			} catch(IndexOutOfBoundsException e)
			{}
			return ModMath.Vec4.ZERO;
		}
		
		/**
		 * Strips the directory prefix so the search box shows the path relative to
		 * TexturesDirectoryPath. The path is quoted, so it matches literally and not as a regex,
		 * and only the first occurrence is removed.
		 */
		static void SynchValue(ModTextureSelectingWindowData data)
		{
			data.TextureSearchBox.SynchValue();
			ConfigEditBoxData textureSearchBoxData = (ConfigEditBoxData) data.TextureSearchBox.GetData();
			textureSearchBoxData.Value = textureSearchBoxData.Value.replaceFirst(Pattern.quote(data.TexturesDirectoryPath), Matcher.quoteReplacement(""));
			// Scrolls the text to its start and puts the cursor at the end with nothing
			// highlighted.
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
			IConfigScreenChild.UpdateVisibility(data);
		}
		
		static void Unfocus(ModTextureSelectingWindowEntryData data)
		{
			// Unfocusing any entry also clears the window's focused frame.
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
			
			// The relative label is computed once and cached until the flag is set again.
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
			// Scales the texture to fit in Width - 6 by Height - 16 and never enlarges it. For
			// example, a 64x60 entry showing a 128x64 texture gets min(58/128, 44/64, 1) ≈ 0.45.
			float textureScale = Math.min(Math.min((float) (data.Width - 6) / (float) data.TextureSize.X, (float) (data.Height - 16) / (float) data.TextureSize.Y), 1.0f);
			// The pivot is centred above the bottom 10 pixels, which are left for the label drawn
			// at Height - 11.
			AbstractModRender.PushPose(pose, data.X + data.Width / 2, data.Y + (data.Height - 10) / 2, 0.0, false, 0.0f, 0.0f, 0.0f, textureScale, textureScale, 1.0f);
			// Negative half-size offsets centre the texture on the pivot, so the scaling happens
			// around its middle.
			AbstractModRender.RenderRawTexture(guiGraphics, data.TexturePath, -(int) data.TextureSize.X / 2, -(int) data.TextureSize.Y / 2, 0, 0, (int) data.TextureSize.X, (int) data.TextureSize.Y, (int) data.TextureSize.X, (int) data.TextureSize.Y);
			AbstractModRender.PopPose(pose);
			
			AbstractModRender.SetDefaultRenderOptions();
		}
		
		static void MouseMoved(double mouseX, double mouseY, ModTextureSelectingWindowEntryData data)
		{
			SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
			// Hovering an entry marks it as the hovered widget, which Render uses to draw the
			// highlight, and asks for a pointing-hand cursor.
			HoverWidget(data.Instance, screenData);
			screenData.CursorTypeRequest = "pointing_hand";
		}
		
		/**
		 * Only the left button (0) selects an entry. The config is set first, then focus, then
		 * SynchValue, so the search box shows the relative path of the chosen texture.
		 */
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
			// The hit area is inset by one pixel on each side, so the edge pixels do not count as
			// a hit.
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
}
