/*
 * Holds the state objects and shared static event handlers behind the sound visualizer's
 * scrollable config lists. Each widget or list keeps its layout, cached text and values in a data
 * object. The static methods in IConfigsList and IConfigsListEntry take that object and route
 * render, mouse and key events from a list to its entries, and from each entry to the widget it
 * wraps. The list's cached ScrollAmount is refreshed from the list widget after drag and scroll
 * handling. The sounds list data builds a search box and two toggle buttons whose callbacks
 * refilter the list with the current search text.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface ISoundVisualizerConfigScreen {
    /**
     * Layout and scroll state shared by every list; only VisibleEntries is walked by the drag,
     * release and key handlers below.
     */
    class ConfigScreenListData extends ConfigScreenChildData {
        public int HeaderHeight = 0;
        public int ItemHeight = 20;
        public int ItemSplitHeight = 3;
        public int ScrollbarWidth = 6;
        public int ScrollbarSplitWidth = 3;
        /**
         * Mirrors the list widget's own scroll, since MouseDragged and MouseScrolled copy
         * GetScroll() into it after each call.
         */
        public double ScrollAmount = 0.0D;

        public boolean ScrollbarVisible = true;
        public boolean HideFullScrollbar = true;

        public ArrayList<IConfigScreenListEntry> AllEntries = new ArrayList<>();
        /**
         * With no visible entries, the drag, release and key loops do nothing; the drag handler
         * can still report the list's own drag.
         */
        public ArrayList<IConfigScreenListEntry> VisibleEntries = new ArrayList<>();

        public ConfigScreenListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
    class ConfigScreenListEntryData extends ConfigScreenChildData {
        /**
         * The list that owns this entry, fixed at construction.
         */
        public final IConfigScreenList List;

        public ConfigScreenListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);

            this.List = list;
        }
    }
    interface IConfigScreenListEntry extends IConfigScreenChild {
    }
    interface IConfigsList extends  IConfigScreenList {
        static void BaseSetup(ConfigsListData data) {
            // Reserves the height of one text line plus 5 pixels above the entries for the
            // headline.
            data.HeaderHeight = AbstractModLogic.GetTextHeight() + 5;
            data.HideFullScrollbar = true;
            data.ItemHeight = 20;
            data.ItemSplitHeight = 3;
            data.ScrollbarSplitWidth = 3;
            data.ScrollbarVisible = true;
        }
        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigsListData data) {
            // A hidden list, or one with no instance, draws nothing.
            if (data.Instance == null || !data.Visible) {
                return;
            }

            // A null key becomes empty, so the isEmpty checks below cannot throw.
            if (data.HeadlineTextKey == null) {
                data.HeadlineTextKey = "";
            }

            // Translation and width are computed only when the flag is set, then the flag is
            // cleared; an empty key resets the text to "" and the width to 0.
            if (data.UpdateHeadlineTextData) {
                if (!data.HeadlineTextKey.isEmpty()) {
                    data.HeadlineText = AbstractModLogic.GetTextTranslate(data.HeadlineTextKey);
                    data.HeadlineTextWidth = AbstractModLogic.GetTextWidth(data.HeadlineText);
                }
                else {
                    data.HeadlineText = "";
                    data.HeadlineTextWidth = 0;
                }
                data.UpdateHeadlineTextData = false;
            }

            // The headline is drawn centred across X to X + Width at the list's Y, and only when a
            // key exists; the shared list renderer then draws the entries.
            if (!data.HeadlineTextKey.isEmpty()) {
                AbstractModRender.RenderCenterScrollingText(guiGraphics, data.HeadlineText, data.X, data.X + data.Width, data.Y, 1.0F, data.TextColor, true, false);
            }

            IConfigScreenList.Render(guiGraphics, mouseX, mouseY, partialTick, data);
        }
        static void MouseMoved(double mouseX, double mouseY, ConfigsListData data) {
            IConfigScreenList.MouseMoved(mouseX, mouseY, data);
        }
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigsListData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            // Clicks are handled only between the list's top and bottom bounds, so presses on the
            // header fall through with false.
            if (mouseY >= IConfigScreenList.GetTop(data) && mouseY <= IConfigScreenList.GetBottom(data)) {
                if (data.Instance instanceof IConfigScreenList list) {
                    // Scroll state is updated before the hit test so that a press on the scrollbar
                    // is registered even when no entry is hit.
                    list.UpdateScrollingState(mouseX, mouseY, button);
                }

                // Entries of this list are expected to implement IConfigsListEntry; the cast fails
                // otherwise.
                IConfigsListEntry entry = (IConfigsListEntry)IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);

                if (entry != null) {
                    // An entry under the cursor takes the click, and the scrollbar check is
                    // skipped.
                    return entry.MouseClicked(mouseX, mouseY, button);
                }

                // A press on the scrollbar starts a drag on the screen data, asks for a vertical
                // resize cursor and gives this list the focus.
                if (IConfigScreenList.IsMouseOverScrollbar(mouseX, mouseY, data)) {
                    SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
                    screenData.IsMouseDragging = true;
                    screenData.CursorTypeRequest = "resize_ns";
                    ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);
                    return true;
                }
            }

            return false;
        }
        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigScreenListData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            // The list's own drag handling, such as the scrollbar, goes first; if it reports a
            // drag, no entry receives the event.
            boolean isSomethingDragged = data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);

            // The loop stops at the first visible entry that reports a drag, so later entries
            // never see this event.
            for (IConfigScreenListEntry entry : data.VisibleEntries) {
                if (isSomethingDragged) {
                    break;
                }
                isSomethingDragged = IConfigsListEntry.MouseDragged(mouseX, mouseY, button, dragX, dragY, (ConfigsListEntryData)entry.GetData());
            }

            // Updated on every call, even when nothing was dragged; this assumes the instance is
            // an IConfigScreenList.
            data.ScrollAmount = ((IConfigScreenList)data.Instance).GetScroll();
            return isSomethingDragged;
        }
        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigScreenListData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            boolean isSomethingReleased = false;

            // Only the first visible entry that accepts the release consumes it; an empty list
            // returns false.
            for (IConfigScreenListEntry entry : data.VisibleEntries) {
                if (isSomethingReleased) {
                    break;
                }
                isSomethingReleased = IConfigsListEntry.MouseReleased(mouseX, mouseY, button, (ConfigsListEntryData)entry.GetData());
            }

            return isSomethingReleased;
        }
        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigScreenListData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            // Without control held, the hovered entry gets the scroll first
            if (!data.Screen.GetData().HasControlDown) {
                IConfigScreenListEntry entry = IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);

                // If the hovered entry does not use the scroll, it falls through to the list's own
                // scrolling.
                if (entry != null && IConfigsListEntry.MouseScrolled(mouseX, mouseY, scrollX, scrollY, (ConfigsListEntryData)entry.GetData())) {
                    return true;
                }
            }

            // Shift multiplies both deltas by ten, so a wheel step of scrollY 1.0 scrolls the list
            // as 10.0.
            if (data.Screen.GetData().HasShiftDown) {
                scrollX *= 10.0D;
                scrollY *= 10.0D;
            }

            boolean isScrolled = data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY);
            // The cached amount is refreshed even when the scroll was not accepted.
            data.ScrollAmount = ((IConfigScreenList)data.Instance).GetScroll();
            return isScrolled;
        }
        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, ConfigScreenListData data) {
            if (data.Instance == null || !data.Visible) {
                return false;
            }

            boolean isSomethingPressed = false;

            for (IConfigScreenListEntry entry : data.VisibleEntries) {
                // Because || short-circuits, entries after the first one that returns true are not
                // asked, although the loop still runs to the end.
                isSomethingPressed = isSomethingPressed || entry.KeyPressed(keyCode, scanCode, modifiers);
            }

            return isSomethingPressed;
        }
        static boolean IsMouseOver(double mouseX, double mouseY, ConfigsListData data) {
            // Bounds are inclusive on every edge: with X 10 and Width 100, mouseX 10 and 110 both
            // count as over.
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }
        /**
         * Implementations add a widget to this list; how it is wrapped in an entry is up to them.
         */
        void AddWidget(IConfigScreenWidget widget);
    }
    class ConfigsListData extends ConfigScreenListData {
        public String HeadlineTextKey = "";
        public String HeadlineText = "";
        public int HeadlineTextWidth = 0;
        /**
         * Setting this back to true makes the next Render translate and measure HeadlineTextKey
         * again.
         */
        public boolean UpdateHeadlineTextData = true;
        public int TextColor = -1;

        public ConfigsListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
    class ConfigsListEntryData extends ConfigScreenListEntryData {
        /**
         * Every static handler in IConfigsListEntry dereferences this, so it must be set before
         * any event reaches the entry.
         */
        public IConfigScreenWidget Widget = null;

        public ConfigsListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, list, instance, category);
        }
    }
    interface IConfigsListEntry extends IConfigScreenListEntry {
        /**
         * Pure delegation: this overload asks the widget to recompute its visibility and returns
         * its answer, and the next overload forces a given state.
         */
        static boolean UpdateVisibility(ConfigsListEntryData data) {
            return data.Widget.UpdateVisibility();
        }
        static void UpdateVisibility(boolean isVisible, ConfigsListEntryData data) {
            data.Widget.UpdateVisibility(isVisible);
        }
        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, ConfigsListEntryData data) {
            data.Widget.Render(guiGraphics, mouseX, mouseY, partialTick);
        }
        static void MouseMoved(double mouseX, double mouseY, ConfigsListEntryData data) {
            data.Widget.MouseMoved(mouseX, mouseY);
        }
        static boolean MouseClicked(double mouseX, double mouseY, int button, ConfigsListEntryData data) {
            return data.Widget.MouseClicked(mouseX, mouseY, button);
        }
        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, ConfigsListEntryData data) {
            return data.Widget.MouseDragged(mouseX, mouseY, button, dragX, dragY);
        }
        static boolean MouseReleased(double mouseX, double mouseY, int button, ConfigsListEntryData data) {
            return data.Widget.MouseReleased(mouseX, mouseY, button);
        }
        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, ConfigsListEntryData data) {
            return data.Widget.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        static boolean KeyPressed(int keyCode, int scanCode, int modifier, ConfigsListEntryData data) {
            return data.Widget.KeyPressed(keyCode, scanCode, modifier);
        }
        static boolean IsMouseOver(double mouseX, double mouseY, ConfigsListEntryData data) {
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }
        static void SynchValue(ConfigsListEntryData data) {
            // Dispatches on the widget's type and casts its data to the matching data class; any
            // other widget type is left unchanged.
            if (data.Widget instanceof IConfigButton) {
                IConfigButton.SynchValue(((ConfigButtonData)data.Widget.GetData()));
            }
            else if (data.Widget instanceof IConfigSliderButton) {
                IConfigSliderButton.SynchValue(((ConfigSliderButtonData)data.Widget.GetData()));
            }
            else if (data.Widget instanceof IConfigEditBox) {
                IConfigEditBox.SynchValue(((ConfigEditBoxData)data.Widget.GetData()));
            }
        }
    }
    class ConfigButtonData extends ConfigScreenWidgetData {
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        /**
         * Marks the label text as needing translation and measuring again.
         */
        public boolean UpdateTextData = true;

        public String ValueText = "";
        public int ValueTextWidth = 0;
        public boolean UpdateValueTextData = true;

        public int TextColor = -1;

        public int Values = 0;
        public int Value = 0;

        /**
         * Callbacks supplied when the button is created; the sounds list passes lambdas for both
         * its toggle buttons.
         */
        public IConfigButton.IOnPress OnPress = null;
        public IConfigButton.IOnRender OnRender = null;

        public ConfigButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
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

        public int TextColor = -1;
        /**
         * Factor for the value shown as text; the stored Value keeps its own scale.
         */
        public float TextValueMultiplier = 1.0F;

        public double Value = 0.0D;
        public int MinValue = 0;
        public int MaxValue = 1;

        public ConfigSliderButtonData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
    class ConfigEditBoxData extends ConfigScreenWidgetData {
        public String HintTextKey = "";
        public String HintText = "";
        public int HintTextWidth = 0;
        public boolean UpdateHintTextData = true;
        public int HintTextColor = -6250336;

        public String Value = "";
        public int TextColor = -1;

        public int MaxLength = 16;

        public int DisplayPosition = 0;
        public int CursorPosition = 0;
        public int HighlightPosition = 0;

        public long FocusTime = 0L;

        /**
         * The default responder forwards each edited value with this box's Category and ConfigID
         * to SetButtonsValue; the lambda reads those inherited fields when it runs, not when the
         * object is built.
         */
        public Consumer<String> Responder = (editBoxValue) -> ISoundVisualizerConfigScreen.SetButtonsValue(Category, ConfigID, editBoxValue, Screen.GetData());
        /**
         * By default every string is accepted.
         */
        public Predicate<String> Filter = (editBoxValue) -> true;

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
    class SoundsSelectableListData extends ConfigScreenListData {
        public final IConfigEditBox SearchBox;
        public final IConfigButton FilterTypeSwitch;
        public final IConfigButton ShowSubtitlesTextSwitch;

        public int FilterType = 0;//0 is all, 1 is Subtitles, 2 is notSubtilteSounds
        public boolean ShowSubtitlesText = false;
        /**
         * Selection state of the list's entries; the constructor leaves it empty and unset.
         */
        public ArrayList<ISoundsSelectableListEntry> Selected = new ArrayList<>();
        public ISoundsSelectableListEntry LastSelected = null;

        public SoundsSelectableListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);

            // Every change to the search text refilters the list through
            // ISoundsSelectableList.Filter, passing this data.
            SearchBox = screen.CreateConfigEditBox(screen, category, "screen.sound_visualizer.config_screens_sounds_list_search_box_hint", -1, 64, (text) -> ISoundsSelectableList.Filter(text, this), null);
            // A press moves FilterType through 0, 1, 2 and back to 0; with control held it moves
            // backward, so 0 wraps to 2.
            FilterTypeSwitch = screen.CreateConfigButton(screen, category, "", -1, 0, (button) -> {
                if (screen.GetData().HasControlDown) {
                    --FilterType;
                    if (FilterType < 0) {
                        FilterType = 2;
                    }
                }
                else {
                    // The increment happens before the modulo, so 2 becomes 3 and then 0.
                    FilterType = ++FilterType % 3;
                }
                // Refilters at once with the search box's current text, so the new filter type
                // applies without further typing; SearchBox is already set when this lambda runs.
                ISoundsSelectableList.Filter(((ConfigEditBoxData)SearchBox.GetData()).Value, this);
            },  (button, guiGraphics) -> {
                // Render options are switched for the icon draw and set to a fixed state
                // afterwards.
                AbstractModRender.SetRenderOptions(false, false, false, false, false);
                ConfigButtonData filterTypeSwitchData = ((ConfigButtonData)button.GetData());
                ModTexture texture;

                // Any value other than 1 or 2 shows the all-sounds icon.
                if (FilterType == 1) {
                    texture = ModTexture.SubtitleSoundsFilterTypeButtonIcon;
                }
                else if (FilterType == 2) {
                    texture = ModTexture.NotSubtitleSoundsFilterTypeButtonIcon;
                }
                else {
                    texture = ModTexture.AllSoundsFilterTypeButtonIcon;
                }

                // The icon is centred in the button: a 20-pixel-wide button with a 16-pixel icon
                // places it 2 pixels in from X; integer division rounds odd gaps down.
                AbstractModRender.RenderTexture(guiGraphics, texture, filterTypeSwitchData.X + ((filterTypeSwitchData.Width - texture.GetWidth()) / 2), filterTypeSwitchData.Y + ((filterTypeSwitchData.Height - texture.GetHeight()) / 2), 0, 0, texture.GetWidth(), texture.GetHeight());
                AbstractModRender.SetRenderOptions(false, true, true, false, false);
            });
            // Tooltip text is set by translation key on the button's data.
            IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_sounds_list_filter_type_switch_button_tooltip", FilterTypeSwitch.GetData());
            ShowSubtitlesTextSwitch = screen.CreateConfigButton(screen, category, "", -1, 0, (button) -> {
                // Flips whether subtitle text is shown, then refilters with the current search
                // text so the list picks up the change at once.
                ShowSubtitlesText = !ShowSubtitlesText;
                ISoundsSelectableList.Filter(((ConfigEditBoxData)SearchBox.GetData()).Value, this);
            }, (button, guiGraphics) -> {
                AbstractModRender.SetRenderOptions(false, false, false, false, false);
                ConfigButtonData showSubtitlesTextSwitchData = ((ConfigButtonData)button.GetData());
                ModTexture texture;

                // The icon reflects the current toggle state, drawn centred the same way as the
                // filter button.
                if (ShowSubtitlesText) {
                    texture = ModTexture.ShowSubtitleTextButtonIcon;
                }
                else {
                    texture = ModTexture.NotShowSubtitleTextButtonIcon;
                }


                AbstractModRender.RenderTexture(guiGraphics, texture, showSubtitlesTextSwitchData.X + ((showSubtitlesTextSwitchData.Width - texture.GetWidth()) / 2), showSubtitlesTextSwitchData.Y + ((showSubtitlesTextSwitchData.Height - texture.GetHeight()) / 2), 0, 0, texture.GetWidth(), texture.GetHeight());
                AbstractModRender.SetRenderOptions(false, true, true, false, false);
            });
            IConfigScreenWidget.SetTooltipText("screen.sound_visualizer.config_screens_sounds_list_show_subtitles_text_switch_tooltip", ShowSubtitlesTextSwitch.GetData());
        }
    }
}
