package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModMath;
import com.ixlefen.ModTexture;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The state lives in the Data classes, and the static helpers take that data explicitly rather
 * than holding it themselves.
 */
public interface ISoundVisualizerConfigScreen {

    class ConfigScreenWidgetData extends ConfigScreenChildData {

        /**
         * Config and TooltipText stay null until a caller assigns them.
         */
        public AbstractConfig.ConfigVariable Config = null;
        public Supplier<String> TooltipText = null;

        public ConfigScreenWidgetData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
        }

    }

    class ConfigScreenListData extends ConfigScreenWidgetData {

        public int HeaderHeight = 0;
        public int ItemHeight = 20;
        public boolean IsItemsHeightLocked = false;
        public int ItemSplitHeight = 3;
        public int ScrollbarWidth = 6;
        public int ScrollbarSplitWidth = 3;
        public double ScrollAmount = 0.0D;
        public boolean ScrollbarVisible = true;
        public boolean HideFullScrollbar = true;
        public ArrayList<IConfigScreenListEntry> AllEntries = new ArrayList<>();
        public ArrayList<IConfigScreenListEntry> VisibleEntries = new ArrayList<>();
        public ArrayList<ModMath.Vec2> EntriesOffset = new ArrayList<>();

        public ConfigScreenListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
        }

    }

    class ConfigButtonData extends ConfigScreenWidgetData {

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

        public ConfigButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
        }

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
         * The lambda reads Config and Screen when it runs, not when it is created, so a Config
         * assigned after construction is the one that gets updated.
         */
        public Consumer<String> Responder = value -> ISoundVisualizerConfigScreen.SetButtonsValue(Config, value, Screen.GetData());
        public Predicate<String> Filter = value -> true;

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
        }

    }

    class ConfigsListData extends ConfigScreenListData {

        public String HeadlineTextKey = "";
        public String HeadlineText = "";
        public int HeadlineTextWidth = 0;
        public boolean UpdateHeadlineTextData = true;
        public int TextColor = 0xFFFFFFFF;

        public ConfigsListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
        }

    }

    interface IConfigsList extends IConfigScreenList {

        static void Unfocus(ConfigsListData data) {
            IConfigScreenChild.Unfocus(data);
            // Only entries currently in VisibleEntries are unfocused.
            for (IConfigScreenListEntry entry : data.VisibleEntries) entry.Unfocus();
        }

        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigsListData data) {
            if (data.Instance != null && data.Visible) {
                // A null key is turned into "" so the isEmpty checks below cannot throw.
                if (data.HeadlineTextKey == null) {
                    data.HeadlineTextKey = "";
                }
                // The translation and its width are computed once and cached until
                // UpdateHeadlineTextData is set again.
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
                // The headline is drawn before the list contents.
                IConfigScreenList.Render(guiGraphics, mouseX, mouseY, partialTick, data);
            }
        }

        static void MouseMoved(double mouseX, double mouseY, ConfigsListData data) {
            IConfigScreenList.MouseMoved(mouseX, mouseY, data);
        }

        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigsListData data) {
            if (data.Instance != null && data.Visible) {
                // Clicks above the top or below the bottom of the list return false without
                // updating the scrolling state.
                if (mouseY >= IConfigScreenList.GetTop(data) && mouseY <= IConfigScreenList.GetBottom(data)) {
                    if (data.Instance instanceof IConfigScreenList list) {
                        // The scrolling state is updated before hit testing, so a click on an
                        // entry also passes through it.
                        list.UpdateScrollingState(mouseX, mouseY, button);
                    }
                    // Every entry in this list must be an IConfigsListEntry, or this cast throws.
                    // A null result (no entry at the point) casts without error.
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
                // A click inside the list that hits neither an entry nor the scrollbar is not
                // consumed.
                return false;
            }
            return false;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                boolean isSomethingDragged = data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
                for (IConfigScreenListEntry entry : data.VisibleEntries) {
                    // The list's own drag handling goes first. Entries are offered the drag only
                    // while nothing has taken it, and the loop stops at the first entry that does.
                    if (isSomethingDragged) {
                        break;
                    }
                    // Entries of this list are expected to carry ConfigsListEntryData, even though
                    // the parameter is typed as the more general list data.
                    isSomethingDragged = IConfigsListEntry.MouseDragged(mouseX, mouseY, button, dragX, dragY, (ConfigsListEntryData) entry.GetData());
                }
                // Dragging may move the scroll position, so the stored ScrollAmount is re-read
                // from the instance afterwards.
                data.ScrollAmount = ((IConfigScreenList) data.Instance).GetScroll();
                return isSomethingDragged;
            }
            return false;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                boolean isSomethingReleased = false;
                for (IConfigScreenListEntry entry : data.VisibleEntries) {
                    // Only entries up to and including the first one that handles the release
                    // receive it.
                    if (isSomethingReleased) {
                        break;
                    }
                    isSomethingReleased = IConfigsListEntry.MouseReleased(mouseX, mouseY, button, (ConfigsListEntryData) entry.GetData());
                }
                return isSomethingReleased;
            }
            return false;
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                // With control held, entries are skipped and the wheel always goes to the list
                // itself. Otherwise the entry under the pointer gets the first chance to use it.
                if (!data.Screen.GetData().HasControlDown) {
                    IConfigScreenListEntry entry = IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);
                    if (entry != null && IConfigsListEntry.MouseScrolled(mouseX, mouseY, scrollX, scrollY, (ConfigsListEntryData) entry.GetData())) {
                        return true;
                    }
                }
                boolean isScrolled = data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY);
                // Keeps ScrollAmount in step with the instance after any scroll, including one the
                // list ignored.
                data.ScrollAmount = ((IConfigScreenList) data.Instance).GetScroll();
                return isScrolled;
            }
            return false;
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigScreenListData data) {
            if (data.Instance != null && data.Visible) {
                boolean isSomethingPressed = false;
                // The short-circuit || stops calling KeyPressed on later entries once any entry
                // has handled the key.
                for (IConfigScreenListEntry entry : data.VisibleEntries) isSomethingPressed = isSomethingPressed || entry.KeyPressed(keyCode, scanCode, modifiers);
                return isSomethingPressed;
            }
            return false;
        }

        static boolean IsMouseOver(double mouseX, double mouseY, ConfigsListData data) {
            // Both edges are inclusive, so a point exactly on the right or bottom edge counts as
            // over.
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        static void AddCategorySplitter(String textKey, ConfigsListData data) {
            IConfigsListEntry entry = ISoundVisualizerConfigScreen.CreateConfigsListEntryAsCategorySplitter(data.Screen, (IConfigsList) data.Instance, textKey);
            // Each new entry is placed at the list top with the row's left edge, width and the
            // shared ItemHeight.
            entry.SetBase(IConfigScreenList.GetRowLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRowWidth(data), data.ItemHeight);
            ((IConfigsList) data.Instance).AddEntry(entry);
            // New entries are added to both AllEntries and VisibleEntries, so they start out
            // visible.
            data.AllEntries.add(entry);
            data.VisibleEntries.add(entry);
        }

        static void AddWidget(IConfigScreenWidget widget, ConfigsListData data) {
            IConfigsListEntry entry = ISoundVisualizerConfigScreen.CreateConfigsListEntryAsWidget(data.Screen, (IConfigsList) data.Instance, widget);
            entry.SetBase(IConfigScreenList.GetRowLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRowWidth(data), data.ItemHeight);
            ((IConfigsList) data.Instance).AddEntry(entry);
            data.AllEntries.add(entry);
            data.VisibleEntries.add(entry);
        }

    }

    interface IConfigsListEntry extends IConfigScreenListEntry {

        static boolean UpdateVisibility(ConfigsListEntryData data) {
            // A splitter keeps its visibility in its own data, while a widget entry defers to its
            // widget.
            return data.IsCategorySplitter ? data.Visible : data.Widget.UpdateVisibility();
        }

        static void UpdateVisibility(boolean isVisible, ConfigsListEntryData data) {
            if (data.IsCategorySplitter) {
                data.Visible = isVisible;
            } else {
                data.Widget.UpdateVisibility(isVisible);
            }
        }

        static IConfigScreenChild SetBase(int x, int y, int newWidth, int newHeight, ConfigsListEntryData data) {
            // Splitters take no geometry here; their instance is returned unchanged.
            return data.IsCategorySplitter ? data.Instance : data.Widget.SetBase(x, y, newWidth, newHeight);
        }

        static void Unfocus(ConfigsListEntryData data) {
            IConfigScreenChild.Unfocus(data);
            // A splitter has no widget, so only the base focus state is cleared.
            if(!data.IsCategorySplitter) {
                data.Widget.Unfocus();
            }
        }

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
                    // The text is inset 3 on each side and sits 1 above the bottom edge. For
                    // example, Y 100, Height 20 and text height 9 give y = 110.
                    AbstractModRender.RenderLeftScrollingText(guiGraphics, data.CategorySplitterText, data.X + 3, data.X + data.Width - 3, data.Y + data.Height - AbstractModLogic.GetTextHeight() - 1, 1.0F, data.TextColor, true, false);
                }
            } else {
                ConfigScreenWidgetData widgetData = (ConfigScreenWidgetData) data.Widget.GetData();
                data.Widget.Render(guiGraphics, mouseX, mouseY, partialTick);
                // Reads Height after Render on the same widget data object, so the entry's bounds
                // follow any height the widget set while rendering.
                data.Instance.SetBase(data.X, data.Y, data.Width, widgetData.Height);
            }
        }

        static void MouseMoved(double mouseX, double mouseY, ConfigsListEntryData data) {
            if (data.IsCategorySplitter) {
                // Hovering a splitter clears the hovered widget and resets the cursor to the
                // arrow.
                SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
                ISoundVisualizerConfigScreen.HoverWidget(null, screenData);
                screenData.CursorTypeRequest = "arrow";
            } else {
                data.Widget.MouseMoved(mouseX, mouseY);
            }
        }

        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigsListEntryData data) {
            // Splitters never consume input. Every handler below returns false for them.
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

        static void SynchValue(ConfigsListEntryData data) {
            IConfigScreenListEntry.SynchValue(data);
            // The base sync runs for every entry, and the widget sync only for non-splitters.
            if (data.IsCategorySplitter) return;
            data.Widget.SynchValue();
        }

    }

    class ConfigScreenListEntryData extends ConfigScreenWidgetData {

        /**
         * The owning list is fixed when the entry is constructed.
         */
        public final IConfigScreenList List;

        public ConfigScreenListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
            List = list;
        }

    }

    interface IConfigScreenListEntry extends IConfigScreenWidget {

        static void SynchValue(ConfigScreenListEntryData data) {
            IConfigScreenWidget.SynchValue(data);
        }

    }

    class ConfigsListEntryData extends ConfigScreenListEntryData {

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

    class SoundsSelectableListData extends ConfigScreenListData {

        /**
         * These three child widgets are created once in the constructor and share this list's
         * visibility category.
         */
        public final IConfigEditBox SearchBox;
        public final IConfigButton FilterTypeSwitch;
        public final IConfigButton ShowSubtitlesTextSwitch;
        /**
         * FilterType stays in 0..2 through the press handler of FilterTypeSwitch.
         */
        public int FilterType = 0;
        public boolean ShowSubtitlesText = false;
        public ArrayList<ISoundsSelectableListEntry> Selected = new ArrayList<>();
        public ISoundsSelectableListEntry LastSelected = null;

        public SoundsSelectableListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory visibilityCategory) {
            super(screen, instance, visibilityCategory);
            // Up to 64 characters. Every text change re-runs the filter with the new search text.
            SearchBox = ISoundVisualizerConfigScreen.CreateConfigEditBox(screen, visibilityCategory, "screen.sound_visualizer.config_screens_sounds_list_search_box_hint", null, 64, searchText -> ISoundsSelectableList.Filter(searchText, this), null);
            // The empty text key leaves the label blank; the OnRender callback draws the icon
            // instead.
            FilterTypeSwitch = ISoundVisualizerConfigScreen.CreateConfigButton(screen, visibilityCategory, "", null, 0, button -> {
                // Cycles through the three filter types; holding control cycles backwards
                if (screen.GetData().HasControlDown) {
                    // Going backwards wraps from 0 to 2, the last of the three types.
                    if (--FilterType < 0) FilterType = 2;
                } else {
                    // Pre-increment and then modulo keeps FilterType in 0..2, so 2 becomes 3 % 3 =
                    // 0 and wraps to the start.
                    FilterType = ++FilterType % 3;
                }
                // Re-filters with the current search text so the visible entries match the new
                // filter type.
                ISoundsSelectableList.Filter(((ConfigEditBoxData) SearchBox.GetData()).Value, this);
            }, (button, guiGraphics) -> {
                AbstractModRender.SetRenderOptions(false, false, false, false, false);
                ConfigButtonData filterTypeSwitchData = (ConfigButtonData) button.GetData();
                ModTexture texture;
                // Type 1 draws the subtitle icon, type 2 the not-subtitle icon, and any other
                // value the all-sounds icon.
                if (FilterType == 1) {
                    texture = ModTexture.SubtitleSoundsFilterTypeButtonIcon;
                } else if (FilterType == 2) {
                    texture = ModTexture.NotSubtitleSoundsFilterTypeButtonIcon;
                } else {
                    texture = ModTexture.AllSoundsFilterTypeButtonIcon;
                }
                // Centres the icon in the button using integer division. A width of 20 with a
                // 16-wide texture gives an offset of 2.
                AbstractModRender.RenderTexture(guiGraphics, texture, filterTypeSwitchData.X + (filterTypeSwitchData.Width - texture.GetWidth()) / 2, filterTypeSwitchData.Y + (filterTypeSwitchData.Height - texture.GetHeight()) / 2, 0, 0, texture.GetWidth(), texture.GetHeight());
                // Restores the default render options so drawing after this icon is not affected
                // by the options set above.
                AbstractModRender.SetDefaultRenderOptions();
            });
            IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_sounds_list_filter_type_switch_button_tooltip", FilterTypeSwitch.GetData());
            ShowSubtitlesTextSwitch = ISoundVisualizerConfigScreen.CreateConfigButton(screen, visibilityCategory, "", null, 0, button -> {
                ShowSubtitlesText = !ShowSubtitlesText;
                // Toggling re-applies the filter with the current search text.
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

}
