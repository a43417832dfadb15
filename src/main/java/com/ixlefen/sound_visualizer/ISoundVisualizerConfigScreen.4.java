/*
 * Holds the per-widget state and shared static behaviour for a sound visualizer config screen:
 * each widget kind has a data class with its geometry and flags, and a nested interface whose
 * static methods take that data object instead of using instance fields. Every data object points
 * back to the screen and to the widget instance, so the static handlers can reach screen-wide
 * state such as the cursor request, focus and hover. The rect helper draws a translucent panel
 * with a two-pixel separator on one side, opened in front of a selected tab, and can leave a hole
 * for a list window. The sound list entry helper draws selection and hover highlights, a label and
 * favorite/configured icons. It turns clicks into favorite toggles, clearing the configured state,
 * or single, range and toggle selection, and then asks the screen to synchronise its widgets.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface ISoundVisualizerConfigScreen {
    /**
     * Base state shared by every screen child. Screen and Instance link the data back to its owner
     * and widget, and Category is kept for visibility grouping. Geometry starts at zero and
     * Visible starts false, so render methods that check Visible draw nothing until something lays
     * the child out and shows it.
     */
    class ConfigScreenChildData {
        public final ISoundVisualizerConfigScreen Screen;
        public final IConfigScreenChild Instance;
        public final VisibilityCategory Category;

        public int X = 0;
        public int Y = 0;
        public int Width = 0;
        public int Height = 0;
        public boolean Visible = false;

        public ConfigScreenChildData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            this.Screen = screen;
            this.Instance = instance;
            this.Category = category;
        }
    }
    /**
     * Tab state used by the rect renderer: the Selected flag decides where the rect's separator is
     * drawn opened. The text fields start empty, the colour defaults to opaque white, and
     * UpdateTextData starts true.
     */
    class TabData extends ConfigScreenChildData {
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        public boolean UpdateTextData = true;
        public int TextColor = 0xFFFFFFFF;
        public boolean Selected = false;

        public TabData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
    interface IRect extends IConfigScreenChild {
        /**
         * Visibility is worked out entirely by the general child helper; the rect adds no rule of
         * its own.
         */
        static boolean UpdateVisibility(RectData data) {
            return IConfigScreenChild.UpdateVisibility(data);
        }

        static void UpdateVisibility(boolean isVisible, RectData data) {
            IConfigScreenChild.UpdateVisibility(data);
        }

        /**
         * Draws the panel background and its separator strip. For Direction 0 with x=10, y=20,
         * width=100, height=50, the separator covers x 10..110, y 20..22 and the background covers
         * x 10..110, y 22..70, so the two never overlap.
         */
        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, RectData data) {
            if ((data.Instance == null) ||
                    !data.Visible)
                return;

            AbstractModRender.SetRenderOptions(true, true, true, false, false);
            int x = GetX(data);
            int y = GetY(data);
            int width = GetWidth(data);
            int height = GetHeight(data);
            int backGroundX0 = x;
            int backGroundY0 = y + 2;
            int backGroundX1 = x + width;
            int backGroundY1 = y + height;
            int separatorX0 = x;
            int separatorY0 = y;
            int separatorX1 = x + width;
            int separatorY1 = y + 2;
            // Directions 1 and 3 put the separator on the right or left edge, so it runs
            // vertically and the selected tab's opening is cut along Y rather than X.
            boolean isDirectionVertical = (data.Direction == 1) || (data.Direction == 3);
            ModTexture separatorTexture = ModTexture.RectUpSeparator;
            ModTexture openedSeparatorTexture = ModTexture.RectUpOpenedSeparator;

            // The separator sits on the side given by Direction: 1 right, 2 down, 3 left, otherwise up
            switch (data.Direction) {
                // Right-hand separator: with x=10 and width=100 the background ends at 108 and the
                // separator fills 108..110 across the full height.
                case 1:
                    backGroundX0 = x;
                    backGroundY0 = y;
                    backGroundX1 = x + width - 2;
                    backGroundY1 = y + height;
                    separatorX0 = x + width - 2;
                    separatorY0 = y;
                    separatorX1 = x + width;
                    separatorY1 = y + height;
                    separatorTexture = ModTexture.RectRightSeparator;
                    openedSeparatorTexture = ModTexture.RectRightOpenedSeparator;
                    break;
                case 2:
                    backGroundX0 = x;
                    backGroundY0 = y;
                    backGroundX1 = x + width;
                    backGroundY1 = y + height - 2;
                    separatorX0 = x;
                    separatorY0 = y + height - 2;
                    separatorX1 = x + width;
                    separatorY1 = y + height;
                    separatorTexture = ModTexture.RectDownSeparator;
                    openedSeparatorTexture = ModTexture.RectDownOpenedSeparator;
                    break;
                case 3:
                    backGroundX0 = x + 2;
                    backGroundY0 = y;
                    backGroundX1 = x + width;
                    backGroundY1 = y + height;
                    separatorX0 = x;
                    separatorY0 = y;
                    separatorX1 = x + 2;
                    separatorY1 = y + height;
                    separatorTexture = ModTexture.RectLeftSeparator;
                    openedSeparatorTexture = ModTexture.RectLeftOpenedSeparator;
                    break;
                default:
                    break;
            }

            // ListWindowCorners is read as {x0, y0, x1, y1}, and the window texture is drawn with
            // a 4-pixel border before the dimming rectangles that surround it.
            if (data.ListWindow) {
                ModTexture texture = ModTexture.ListWindow;
                int listWindowX0 = data.ListWindowCorners[0];
                int listWindowY0 = data.ListWindowCorners[1];
                int listWindowX1 = data.ListWindowCorners[2];
                int listWindowY1 = data.ListWindowCorners[3];
                AbstractModRender.RenderTextureWithBorder(guiGraphics, texture, listWindowX0, listWindowY0, 0, 0, listWindowX1 - listWindowX0, listWindowY1 - listWindowY0, 4);
                // Darken the background around the list window, leaving the window itself uncovered
                AbstractModRender.RenderRect(guiGraphics, backGroundX0, backGroundY0, backGroundX1, listWindowY0, 0x40000000);
                AbstractModRender.RenderRect(guiGraphics, backGroundX0, listWindowY0, listWindowX0, listWindowY1, 0x40000000);
                AbstractModRender.RenderRect(guiGraphics, listWindowX1, listWindowY0, backGroundX1, listWindowY1, 0x40000000);
                AbstractModRender.RenderRect(guiGraphics, backGroundX0, listWindowY1, backGroundX1, backGroundY1, 0x40000000);
            } else {
                AbstractModRender.RenderRect(guiGraphics, backGroundX0, backGroundY0, backGroundX1, backGroundY1, 0x40000000);
            }

            AbstractModRender.SetRenderOptions(true, true, true, false, false);
            // Works on a copy so that removeIf leaves StreamlinedTabs untouched. Every tab's data
            // must be a TabData, otherwise the cast throws.
            List<ITab> selectedTabs = new ArrayList<>(data.StreamlinedTabs);
            selectedTabs.removeIf(tab -> !((TabData) tab.GetData()).Selected);

            if (selectedTabs.isEmpty()) {
                if (isDirectionVertical) {
                    AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX0, separatorY0, 0, 0, separatorX1 - separatorX0, separatorY1 - separatorY0, 2);
                } else {
                    AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, separatorX0, separatorY0, 0, 0, separatorX1 - separatorX0, separatorY1 - separatorY0, 2);
                }
            } else {
                // The separator is opened in front of the selected tab and drawn closed on both sides of it
                int selectedTabIndex = data.StreamlinedTabs.indexOf(selectedTabs.get(0));
                int selectedTabX0 = data.StreamlinedTabsCorners.get(selectedTabIndex)[0];
                int selectedTabY0 = data.StreamlinedTabsCorners.get(selectedTabIndex)[1];
                int selectedTabX1 = data.StreamlinedTabsCorners.get(selectedTabIndex)[2];
                int selectedTabY1 = data.StreamlinedTabsCorners.get(selectedTabIndex)[3];

                if (isDirectionVertical) {
                    int separatorX = separatorX0;
                    int separatorWidth = separatorX1 - separatorX0;
                    // Three vertical pieces, for example with a separator spanning y 20..70 and a
                    // tab spanning 30..45: opened 30..45 (height 15), closed 20..30 (height 10)
                    // and closed 45..70 (height 25).
                    AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, openedSeparatorTexture, separatorX, selectedTabY0, 0, 0, separatorWidth, selectedTabY1 - selectedTabY0, 2);
                    AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX, separatorY0, 0, 0, separatorWidth, selectedTabY0 - separatorY0, 2);
                    AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX, selectedTabY1, 0, 0, separatorWidth, separatorY1 - selectedTabY1, 2);
                } else {
                    int separatorY = separatorY0;
                    int separatorHeight = separatorY1 - separatorY0;
                    // Same three-piece split along X: the opened texture spans the tab's width and
                    // the closed pieces fill from the separator's left edge to the tab and from
                    // the tab to the right edge.
                    AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, openedSeparatorTexture, selectedTabX0, separatorY, 0, 0, selectedTabX1 - selectedTabX0, separatorHeight, 2);
                    AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, separatorX0, separatorY, 0, 0, selectedTabX0 - separatorX0, separatorHeight, 2);
                    AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, selectedTabX1, separatorY, 0, 0, separatorX1 - selectedTabX1, separatorHeight, 2);
                }
            }

            // Differs from the setup calls only in the first flag, which is switched off once
            // drawing is finished.
            AbstractModRender.SetRenderOptions(false, true, true, false, false);
        }

        static void MouseMoved(double mouseX, double mouseY, RectData data) {
            // Any mouse movement over the rect asks the screen for the normal arrow cursor.
            data.Screen.GetData().CursorTypeRequest = "arrow";
        }

        /**
         * The rect never consumes mouse or key input, so events fall through to other children.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, RectData data) {
            return false;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, RectData data) {
            return false;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, RectData data) {
            return false;
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, RectData data) {
            return false;
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, RectData data) {
            return false;
        }

        /**
         * Always reports not hovered, so the rect never counts as the widget under the cursor for
         * hover purposes.
         */
        static boolean IsMouseOver(double mouseX, double mouseY, RectData data) {
            return false;
        }

        /**
         * The getters return the stored layout values unchanged; Render reads its bounds through
         * them.
         */
        static int GetX(RectData data) {
            return data.X;
        }

        static int GetY(RectData data) {
            return data.Y;
        }

        static int GetWidth(RectData data) {
            return data.Width;
        }

        static int GetHeight(RectData data) {
            return data.Height;
        }
    }
    /**
     * Direction picks the separator side (1 right, 2 down, 3 left, anything else up). The two tab
     * lists are parallel, and ListWindow switches on the cut-out drawn from ListWindowCorners.
     */
    class RectData extends ConfigScreenChildData {
        public int Direction = 0;
        public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
        public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();
        public boolean ListWindow = false;
        public int[] ListWindowCorners = new int[]{0, 0, 0, 0};

        public RectData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
    interface IConfigScreenListEntry extends IConfigScreenChild {
    }
    interface ISoundsSelectableListEntry extends IConfigScreenListEntry {
        /**
         * For list entries, visibility is just the stored flag, which the list sets through the
         * two-argument overload.
         */
        static boolean UpdateVisibility(SoundsSelectableListEntryData data) {
            return data.Visible;
        }

        static void UpdateVisibility(boolean isVisible, SoundsSelectableListEntryData data) {
            data.Visible = isVisible;
        }

        /**
         * Draws a row only when it has an instance and is visible: a background depending on
         * selection or hover, then a scaled label centred between the icon areas.
         */
        static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, SoundsSelectableListEntryData data) {
            if ((data.Instance == null) ||
                    !data.Visible)
                return;

            // Selection takes precedence: a selected row gets the opaque black fill even while
            // hovered, and hover only adds a faint tint to unselected rows.
            if (ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry) data.Instance, (SoundsSelectableListData) data.List.GetData())) {
                AbstractModRender.RenderRect(
                        guiGraphics,
                        data.X,
                        data.Y,
                        data.X + data.Width,
                        data.Y + data.Height,
                        0xFF000000);
            } else if (IsMouseOver(mouseX, mouseY, data)) {
                AbstractModRender.RenderRect(
                        guiGraphics,
                        data.X,
                        data.Y,
                        data.X + data.Width,
                        data.Y + data.Height,
                        0x28101010);
            }

            String text;
            // The subtitle is shown only when the list has subtitles enabled and this entry has a
            // non-null, non-empty subtitle; otherwise the sound's own id is shown.
            if (((SoundsSelectableListData) data.List.GetData()).ShowSubtitlesText &&
                    (data.SubtitleText != null) &&
                    !data.SubtitleText.isEmpty()) {
                text = data.SubtitleText;
            } else {
                text = data.Sound;
            }
            // The text is kept 13 pixels from each side to leave room for the icons. At scale 0.5
            // a quarter of the text height centres it: Y=100, Height=20 and text height 9 give 100
            // + 10 - 2 = 108.
            AbstractModRender.RenderCenterScrollingText(
                    guiGraphics,
                    text,
                    data.X + 13,
                    data.X + data.Width - 13,
                    data.Y + data.Height / 2 - AbstractModLogic.GetTextHeight() / 4,
                    0.5F,
                    data.IsSoundIgnorable ? 0xFFCCCCCC : 0xFFFFFFFF,
                    true,
                    data.IsSoundIgnorable
            );
        }

        /**
         * Marks this entry as the hovered widget on the screen and asks for the pointing-hand
         * cursor.
         */
        static void MouseMoved(double mouseX, double mouseY, SoundsSelectableListEntryData data) {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            ISoundVisualizerConfigScreen.HoverWidget(data.Instance, screenData);
            screenData.CursorTypeRequest = "pointing_hand";
        }

        /**
         * Handles any click on the row. It always returns true, consuming the click whichever
         * branch ran.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button, SoundsSelectableListEntryData data) {
            // Clearing focus first means a click on a row takes focus away from, for example, the
            // search box.
            ISoundVisualizerConfigScreen.FocusWidget(null, data.Screen.GetData());

            // The edge zones are checked before the modifier keys. With a row left of 50, a click
            // at x 62 or less toggles the favorite; within 12 pixels of the row's right edge it
            // clears the configured state only if the entry is configured, and otherwise falls
            // through to selection.
            if (mouseX <= IConfigScreenList.GetRowLeft((SoundsSelectableListData) data.List.GetData()) + 12) {
                ISoundsSelectableListEntry.SwitchFavorite(data);
                ((ISoundsSelectableListEntry) data.Instance).PlayClickSound();
            } else if (mouseX >= IConfigScreenList.GetRowRight((ConfigScreenListData) data.List.GetData()) - 12 &&
                    data.Configured) {
                ISoundsSelectableListEntry.SetConfigured(false, data);
                ((ISoundsSelectableListEntry) data.Instance).PlayClickSound();
            } else if (data.Screen.GetData().HasShiftDown) {
                // Shift extends the selection as a range, Control toggles just this entry, and a
                // plain click selects this entry alone.
                ISoundsSelectableList.SelectInRange((ISoundsSelectableListEntry) data.Instance, (SoundsSelectableListData) data.List.GetData());
            } else if (data.Screen.GetData().HasControlDown) {
                if (ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry) data.Instance, (SoundsSelectableListData) data.List.GetData())) {
                    ISoundsSelectableList.RemoveSelected((ISoundsSelectableListEntry) data.Instance, (SoundsSelectableListData) data.List.GetData());
                } else {
                    ISoundsSelectableList.AddSelected((ISoundsSelectableListEntry) data.Instance, (SoundsSelectableListData) data.List.GetData());
                }
            } else {
                ISoundsSelectableList.Select((ISoundsSelectableListEntry) data.Instance, (SoundsSelectableListData) data.List.GetData());
            }

            // Runs after every branch, so the other widgets reflect the new selection, favorite or
            // configured state.
            ISoundVisualizerConfigScreen.SynchWidgets(data.Screen.GetData());
            return true;
        }

        /**
         * Drag, release and scroll are passed to the instance's base handling only while the entry
         * exists and is visible; otherwise they are not consumed.
         */
        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, SoundsSelectableListEntryData data) {
            if ((data.Instance != null) &&
                    data.Visible) {
                return data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
            }
            return false;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, SoundsSelectableListEntryData data) {
            if ((data.Instance != null) &&
                    data.Visible) {
                return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
            }
            return false;
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, SoundsSelectableListEntryData data) {
            if ((data.Instance != null) &&
                    data.Visible) {
                return data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY);
            }
            return false;
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers, SoundsSelectableListEntryData data) {
            return false;
        }

        /**
         * The bounds are half-open: with X=10 and Width=100, x=10 counts as inside and x=110 does
         * not.
         */
        static boolean IsMouseOver(double mouseX, double mouseY, SoundsSelectableListEntryData data) {
            return (mouseX >= data.X) &&
                    (mouseX < (data.X + data.Width)) &&
                    (mouseY >= data.Y) &&
                    (mouseY < (data.Y + data.Height));
        }

        /**
         * Draws the favorite icon at the row's left edge and the configured icon at its right
         * edge, each with a highlight when the cursor is over that side.
         */
        static void RenderIcons(Object graphics, int mouseX, int mouseY, float partialTick, SoundsSelectableListEntryData data) {
            if ((data.Instance == null) ||
                    !data.Visible)
                return;
            SoundsSelectableListData listData = (SoundsSelectableListData) data.List.GetData();
            // An entry that is not among the visible entries has no row index, so its icons are
            // skipped.
            if (!listData.VisibleEntries.contains(data.Instance))
                return;
            int entryIndex = listData.VisibleEntries.indexOf(data.Instance);
            // Only count as hovered while the row is inside the list's visible area
            boolean hovered = IsMouseOver(mouseX, mouseY, data) &&
                    (IConfigScreenList.GetRowTop(entryIndex, listData) < IConfigScreenList.GetBottom(listData)) &&
                    (IConfigScreenList.GetRowBottom(entryIndex, listData) > IConfigScreenList.GetTop(listData));
            int favX = data.X;
            int favY = data.Y;
            // The configured icon is right-aligned by subtracting its texture width from the row's
            // right edge.
            int configX = data.X + data.Width - ModTexture.ConfiguredSoundButton.GetWidth();
            int configY = data.Y;

            // A favorite shows the filled star at all times, while the empty star appears only on
            // hover, as a hint that the row can be marked.
            if (data.Favorite) {
                ModTexture texture = ModTexture.FavoriteSoundButton;
                AbstractModRender.RenderTexture(graphics, texture, favX, favY, 0, 0, texture.GetWidth(), texture.GetHeight());
            } else if (hovered) {
                ModTexture texture = ModTexture.NotFavoriteSoundButton;
                AbstractModRender.RenderTexture(graphics, texture, favX, favY, 0, 0, texture.GetWidth(), texture.GetHeight());
            }

            // The highlight covers the favorite icon when the cursor is within its texture width
            // from the row's left edge.
            if (hovered &&
                    (mouseX <= (favX + ModTexture.FavoriteSoundButton.GetWidth()))) {
                ModTexture texture = ModTexture.FavoriteSoundButtonsHighlight;
                AbstractModRender.RenderTexture(graphics, texture, favX, favY, 0, 0, texture.GetWidth(), texture.GetHeight());
            }

            if (data.Configured) {
                ModTexture texture = ModTexture.ConfiguredSoundButton;
                AbstractModRender.RenderTexture(graphics, texture, configX, configY, 0, 0, texture.GetWidth(), texture.GetHeight());

                // The configured highlight appears only when the entry is configured and the
                // cursor is at or right of the icon's left edge.
                if (hovered &&
                        (mouseX >= configX)) {
                    texture = ModTexture.ConfiguredSoundButtonHighlight;
                    AbstractModRender.RenderTexture(graphics, texture, configX, configY, 0, 0, texture.GetWidth(), texture.GetHeight());
                }
            }
        }

        /**
         * Toggles the sound in the stored favorites list and mirrors the result in the Favorite
         * flag, using the config's current membership rather than the flag to choose the
         * direction.
         */
        static void SwitchFavorite(SoundsSelectableListEntryData data) {
            if (AbstractConfig.ContainsInFavoriteSounds(data.Sound)) {
                AbstractConfig.RemoveFromFavoriteSounds(data.Sound);
                data.Favorite = false;
            } else {
                AbstractConfig.AddInFavoriteSounds(data.Sound);
                data.Favorite = true;
            }

            // Re-runs the list filter with the search box's current text, so the visible entries
            // are rebuilt after the favorite change. The list's SearchBox data must be a
            // ConfigEditBoxData.
            ISoundsSelectableList.Filter(((ConfigEditBoxData) ((SoundsSelectableListData) data.List.GetData()).SearchBox.GetData()).Value, ((SoundsSelectableListData) data.List.GetData()));
        }

        /**
         * Only false has a stored effect, removing the sound's individual configuration; passing
         * true just sets the flag.
         */
        static void SetConfigured(boolean isConfigured, SoundsSelectableListEntryData data) {
            if (!isConfigured) {
                AbstractConfig.RemoveIndividuallyConfiguredSound(data.Sound);
            }
            data.Configured = isConfigured;
        }

        /**
         * The one instance method, implemented by each entry widget and called after a favorite or
         * configured click succeeds.
         */
        void PlayClickSound();
    }

    /**
     * Layout and scroll state for a list widget: rows are 20 pixels high with a 3-pixel gap and a
     * 6-pixel scrollbar by default. AllEntries holds every entry, and VisibleEntries holds the
     * ones that row positions are computed for.
     */
    class ConfigScreenListData extends ConfigScreenChildData {
        public int HeaderHeight = 0;
        public int ItemHeight = 20;
        public int ItemSplitHeight = 3;
        public int ScrollbarWidth = 6;
        public int ScrollbarSplitWidth = 3;
        public double ScrollAmount = 0.0d;
        public boolean ScrollbarVisible = true;
        public boolean HideFullScrollbar = true;

        public ArrayList<IConfigScreenListEntry> AllEntries = new ArrayList<>();
        public ArrayList<IConfigScreenListEntry> VisibleEntries = new ArrayList<>();

        public ConfigScreenListData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
    /**
     * Per-row state of the sound list. Sound is the id used for the favorites and configuration
     * lookups, and Favorite and Configured are cached flags that SwitchFavorite and SetConfigured
     * keep in step with the config.
     */
    class SoundsSelectableListEntryData extends ConfigScreenListEntryData {
        public String SubtitleText = "";
        public String Sound = "";
        public boolean IsSoundIgnorable = false;

        public boolean Favorite = false;
        public boolean Configured = false;

        public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, list, instance, category);
        }
    }
    /**
     * Text box state: hint text, current Value, a 16-character default limit, and the positions of
     * the view, cursor and highlight.
     */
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
         * The lambda reads Category, ConfigID and Screen when it is called, not when it is built,
         * and forwards each new value to the screen's button values.
         */
        public Consumer<String> Responder = (value) -> ISoundVisualizerConfigScreen.SetButtonsValue(Category, ConfigID, value, Screen.GetData());
        /**
         * The default filter accepts every value.
         */
        public Predicate<String> Filter = (value) -> true;

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);
        }
    }
}
