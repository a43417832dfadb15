package com.ixlefen.screen;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModRender;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public interface ISoundVisualizerConfigScreen {

    /**
     * Widget data that also keeps the list the entry belongs to.
     */
    class ConfigScreenListEntryData extends ConfigScreenWidgetData {

        public final IConfigScreenList List;

        public ConfigScreenListEntryData(final ISoundVisualizerConfigScreen screen, final IConfigScreenList list, final IConfigScreenChild instance, final VisibilityCategory category) {
            super(screen, instance, category);

            this.List = list;
        }
    }

    /**
     * An empty SubtitleText is treated by Filter as having no subtitle.
     */
    class SoundsSelectableListEntryData extends ConfigScreenListEntryData {

        public String SubtitleText = "";
        public String Sound = "";
        public boolean IsSoundIgnorable = false;
        public boolean Favorite = false;
        public boolean Configured = false;

        public SoundsSelectableListEntryData(final ISoundVisualizerConfigScreen screen, final IConfigScreenList list, final IConfigScreenChild instance, final VisibilityCategory category) {
            super(screen, list, instance, category);

        }
    }

    /**
     * A selectable sound list with a search box and two switches above it. Selection is the set
     * Selected plus the anchor LastSelected.
     */
    interface ISoundsSelectableList extends IConfigScreenList {

        /**
         * The base list updates data.Visible first, and the header widgets then copy that result;
         * reordering would give them the stale value.
         */
        static boolean UpdateVisibility(final SoundsSelectableListData data) {
            IConfigScreenList.UpdateVisibility(data);

            data.SearchBox.UpdateVisibility(data.Visible);
            data.FilterTypeSwitch.UpdateVisibility(data.Visible);
            data.ShowSubtitlesTextSwitch.UpdateVisibility(data.Visible);

            return data.Visible;
        }

        static void UpdateVisibility(final boolean isVisible, final SoundsSelectableListData data) {
            IConfigScreenList.UpdateVisibility(isVisible, data);
            data.SearchBox.UpdateVisibility(data.Visible);
            data.FilterTypeSwitch.UpdateVisibility(data.Visible);
            data.ShowSubtitlesTextSwitch.UpdateVisibility(data.Visible);
        }

        /**
         * Header widgets are unfocused along with the list so none keeps keyboard input.
         */
        static void Unfocus(final SoundsSelectableListData data) {
            IConfigScreenChild.Unfocus(data);

            data.SearchBox.Unfocus();
            data.FilterTypeSwitch.Unfocus();
            data.ShowSubtitlesTextSwitch.Unfocus();
        }

        static void Render(final Object guiGraphics, int mouseX, int mouseY, float partialTick, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return;

            // Header layout, for example with Width 200: the search box spans 0 to 154, the filter
            // switch 157 to 177 and the subtitles switch 180 to 200, leaving 3-pixel gaps.
            data.SearchBox.SetBase(data.X, data.Y, data.Width - 46, 20);
            data.SearchBox.Render(guiGraphics, mouseX, mouseY, partialTick);

            data.FilterTypeSwitch.SetBase(data.X + data.Width - 43, data.Y, 20, 20);
            data.FilterTypeSwitch.Render(guiGraphics, mouseX, mouseY, partialTick);

            data.ShowSubtitlesTextSwitch.SetBase(data.X + data.Width - 20, data.Y, 20, 20);
            data.ShowSubtitlesTextSwitch.Render(guiGraphics, mouseX, mouseY, partialTick);

            IConfigScreenList.Render(guiGraphics, mouseX, mouseY, partialTick, data);

            int top = IConfigScreenList.GetTop(data);
            int bottom = IConfigScreenList.GetBottom(data);

            int rowLeft = IConfigScreenList.GetRowLeft(data);
            int rowRight = IConfigScreenList.GetRowRight(data);

            // With a locked item height, only rows near the viewport are walked, probed slightly
            // above top and below bottom. Otherwise every visible entry is walked. The max/min
            // keep both ends inside VisibleEntries.
            int minIndex = Math.max(data.IsItemsHeightLocked ? IConfigScreenList.GetEntryIndexAtPosition(rowLeft + 1, top - 3, data) : 0, 0);
            int maxIndex = Math.min(data.IsItemsHeightLocked ? IConfigScreenList.GetEntryIndexAtPosition(rowLeft + 1, bottom + 23, data) : data.VisibleEntries.size() - 1, data.VisibleEntries.size() - 1);

            // Starts false so the first drawn row of a selected run gets its top edge.
            boolean lastSelected = false;

            // The clip keeps rows scrolled partly past top or bottom from drawing over the header
            // or below the list.
            AbstractModRender.EnableScissor(guiGraphics, IConfigScreenList.GetLeft(data), top, IConfigScreenList.GetRight(data), bottom);
            for(int i = minIndex; i < maxIndex; i++) {
                ISoundsSelectableListEntry entry = (ISoundsSelectableListEntry)data.VisibleEntries.get(i);

                int rowTop = top + IConfigScreenList.GetEntryOffset(i, data) - (int)data.ScrollAmount;
                int rowBottom = rowTop + (data.IsItemsHeightLocked ? data.ItemHeight : entry.GetData().Height);

                // Selected rows draw side edges on every row, but a top edge only when the
                // previous drawn row was unselected and a bottom edge only when the next entry is
                // unselected. A run of adjacent selections therefore gets one outline.
                if(ISoundsSelectableList.IsSelected(entry, data)) {
                    if(!lastSelected)
                        AbstractModRender.RenderRect(guiGraphics, rowLeft, rowTop, rowRight, rowTop + 1, 0xFF808080);

                    AbstractModRender.RenderRect(guiGraphics, rowLeft, rowTop, rowLeft + 1, rowBottom, 0xFF808080);
                    AbstractModRender.RenderRect(guiGraphics, rowRight - 1, rowTop, rowRight, rowBottom, 0xFF808080);

                    if(data.VisibleEntries.size() <= i + 1 || !ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry)data.VisibleEntries.get(i + 1), data))
                        AbstractModRender.RenderRect(guiGraphics, rowLeft, rowBottom - 1, rowRight, rowBottom, 0xFF808080);
                }

                ISoundsSelectableListEntry.RenderIcons(guiGraphics, rowLeft, rowTop, rowRight, rowBottom, mouseX, mouseY, partialTick, (SoundsSelectableListEntryData)entry.GetData());

                lastSelected = ISoundsSelectableList.IsSelected(entry, data);
            }

            AbstractModRender.DisableScissor(guiGraphics);
        }

        /**
         * Dispatches to the first header widget under the cursor, and to the list only when none
         * is.
         */
        static void MouseMoved(double mouseX, double mouseY, final SoundsSelectableListData data) {
            if(data.SearchBox.IsMouseOver(mouseX, mouseY))
                data.SearchBox.MouseMoved(mouseX, mouseY);
            else if(data.FilterTypeSwitch.IsMouseOver(mouseX, mouseY))
                data.FilterTypeSwitch.MouseMoved(mouseX, mouseY);
            else if(data.ShowSubtitlesTextSwitch.IsMouseOver(mouseX, mouseY))
                data.ShowSubtitlesTextSwitch.MouseMoved(mouseX, mouseY);
            else
                IConfigScreenList.MouseMoved(mouseX, mouseY, data);
        }

        static boolean MouseClicked(double mouseX, double mouseY, int button, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            // Header widgets get the click first. Outside the list's vertical bounds, nothing else
            // is handled.
            if(data.SearchBox.MouseClicked(mouseX, mouseY, button))
                return true;
            if(data.FilterTypeSwitch.MouseClicked(mouseX, mouseY, button))
                return true;
            if(data.ShowSubtitlesTextSwitch.MouseClicked(mouseX, mouseY, button))
                return true;

            if(mouseY < IConfigScreenList.GetTop(data) || mouseY > IConfigScreenList.GetBottom(data))
                return false;

            ((IConfigScreenList)data.Instance).UpdateScrollingState(mouseX, mouseY, button);

            ISoundsSelectableListEntry entry = (ISoundsSelectableListEntry)IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);
            if(entry != null)
                return ISoundsSelectableListEntry.MouseClicked(mouseX, mouseY, button, (SoundsSelectableListEntryData)entry.GetData());

            // A left click on the scrollbar starts a drag with a vertical-resize cursor and
            // focuses this list, so later drag events reach it.
            if(button == 0 && IConfigScreenList.IsMouseOverScrollbar(mouseX, mouseY, data)) {
                final SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
                screenData.IsMouseDragging = true;
                screenData.CursorTypeRequest = "resize_ns";

                ISoundVisualizerConfigScreen.FocusWidget(data.Instance, screenData);

                return true;
            }

            return false;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            boolean isMouseDragged = data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);
            // Copies the widget's scroll back so Render's row positions follow the drag.
            data.ScrollAmount = ((IConfigScreenList)data.Instance).GetScroll();

            return isMouseDragged;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
        }

        static boolean MouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount, final SoundsSelectableListData data) {
            if(data.Instance == null || !data.Visible)
                return false;

            if(data.SearchBox.IsMouseOver(mouseX, mouseY))
                return data.SearchBox.MouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);

            if(data.FilterTypeSwitch.IsMouseOver(mouseX, mouseY))
                return data.FilterTypeSwitch.MouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);

            if(data.ShowSubtitlesTextSwitch.IsMouseOver(mouseX, mouseY))
                return data.ShowSubtitlesTextSwitch.MouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);

            boolean isMouseScrolled = data.Instance.SuperMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
            // Same sync as in MouseDragged; header widgets under the cursor consume the scroll
            // instead.
            data.ScrollAmount = ((IConfigScreenList)data.Instance).GetScroll();

            return isMouseScrolled;
        }

        static boolean KeyPressed(int key, int scanCode, int modifiers, final SoundsSelectableListData data) {
            final SoundVisualizerConfigScreenData screenData = data.Screen.GetData();

            if(data.Instance == null || !data.Visible)
                return false;

            // Header widgets see keys first, so keys the search box consumes never reach the bulk
            // actions below.
            if(data.SearchBox.KeyPressed(key, scanCode, modifiers))
                return true;
            if(data.FilterTypeSwitch.KeyPressed(key, scanCode, modifiers))
                return true;
            if(data.ShowSubtitlesTextSwitch.KeyPressed(key, scanCode, modifiers))
                return true;

            boolean bypass = false;
            // Bulk actions apply to every selected entry. The screen widgets are then synchronized
            // once, and only when an action ran.
            if(!data.Selected.isEmpty()) {
                if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.FavoriteSwitch, key, scanCode, modifiers)) {
                    for (ISoundsSelectableListEntry entry : data.Selected)
                        ISoundsSelectableListEntry.SwitchFavorite((SoundsSelectableListEntryData) entry.GetData());
                    bypass = true;
                }
                else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.DeleteICSConfigs, key, scanCode, modifiers)) {
                    for(ISoundsSelectableListEntry entry : data.Selected)
                        ISoundsSelectableListEntry.SetConfigured(false, (SoundsSelectableListEntryData)entry.GetData());
                    bypass = true;
                }
            }

            if(bypass) {
                ISoundVisualizerConfigScreen.SynchWidgets(screenData);
                return true;
            }

            return false;
        }

        static boolean IsMouseOver(double mouseX, double mouseY, final SoundsSelectableListData data) {
            // Both edges are inclusive.
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        static boolean IsSelected(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            return data.Selected.contains(entry);
        }

        /**
         * Replaces the selection with this entry alone, if it is visible. The anchor is set even
         * for null or hidden entries, which affects the next SelectInRange.
         */
        static void Select(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            data.Selected.clear();

            if(entry != null && data.VisibleEntries.contains(entry))
                data.Selected.add(entry);

            data.LastSelected = entry;
        }

        /**
         * Shift-style range select from the anchor (LastSelected, or row 0 if none) to the clicked
         * entry, inclusive, in either direction. If the clicked entry is already selected, the
         * whole range is deselected; otherwise it is selected. For example, anchor 2 and an
         * unselected entry 5 select rows 2 to 5. If either end is not visible, nothing changes,
         * but the anchor still moves.
         */
        static void SelectInRange(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            int indexA = 0;
            if(data.LastSelected != null)
                indexA = data.VisibleEntries.indexOf(data.LastSelected);

            int indexB = data.VisibleEntries.indexOf(entry);

            boolean unselect = data.Selected.contains(entry);

            if(indexA > -1 && indexB > -1) {
                if(indexA < indexB) {
                    for(int i = indexA; i <= indexB; i++) {
                        ISoundsSelectableListEntry entryB = (ISoundsSelectableListEntry)data.VisibleEntries.get(i);

                        if(data.Selected.contains(entryB)) {
                            if(unselect)
                                data.Selected.remove(entryB);
                        }
                        else if(!unselect)
                            data.Selected.add(entryB);
                    }
                }
                else {
                    for(int i = indexA; i >= indexB; i--) {
                        ISoundsSelectableListEntry entryB = (ISoundsSelectableListEntry)data.VisibleEntries.get(i);

                        if(data.Selected.contains(entryB)) {
                            if(unselect)
                                data.Selected.remove(entryB);
                        }
                        else if(!unselect)
                            data.Selected.add(entryB);
                    }
                }
            }

            data.LastSelected = entry;
        }

        static void AddSelected(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            if(ISoundsSelectableList.IsSelected(entry, data))
                return;

            data.Selected.add(entry);
            data.LastSelected = entry;
        }

        static void RemoveSelected(final ISoundsSelectableListEntry entry, final SoundsSelectableListData data) {
            if(!ISoundsSelectableList.IsSelected(entry, data))
                return;

            data.Selected.remove(entry);

            // Clears the anchor when its entry is deselected, so SelectInRange falls back to row 0
            // instead of using a row that is no longer selected.
            if(Objects.equals(data.LastSelected, entry))
                data.LastSelected = null;
        }

        /**
         * Rebuilds VisibleEntries from AllEntries. With search text, order is favorite prefix
         * matches, favorite substring matches, other prefix matches, then other substring matches.
         * Without text, it is favorites then the rest, each in AllEntries order. Null text counts
         * as empty.
         */
        static void Filter(String text, final SoundsSelectableListData data) {
            if(text != null && !text.isEmpty()) {
                text = text.toLowerCase();

                ArrayList<ISoundsSelectableListEntry> invalidSelected = new ArrayList<>();

                ArrayList<ISoundsSelectableListEntry> matchesFavorite = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> containsFavorite = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> matches = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> contains = new ArrayList<>();

                for(ISoundsSelectableListEntry entry : data.AllEntries.stream().map(e -> (ISoundsSelectableListEntry)e).collect(Collectors.toList())) {
                    SoundsSelectableListEntryData entryData = (SoundsSelectableListEntryData)entry.GetData();

                    final String entryText;

                    // FilterType 1 keeps only entries with subtitle text, which is matched when
                    // ShowSubtitlesText is on and the sound id otherwise. Type 2 keeps only
                    // entries without it and always matches the sound id. Any other value keeps
                    // all entries.
                    if(data.FilterType == 1) { // Only subtitled sound events
                        if (entryData.SubtitleText == null || entryData.SubtitleText.isEmpty()) {
                            invalidSelected.add(entry);
                            continue;
                        }
                        entryText = data.ShowSubtitlesText ? entryData.SubtitleText : entryData.Sound;
                    }
                    else if(data.FilterType == 2) { // Only sound events without subtitle text
                        if (entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty()) {
                            invalidSelected.add(entry);
                            continue;
                        }
                        entryText = entryData.Sound;
                    }
                    else {
                        // Falls back to the sound id when subtitles are hidden or this entry has
                        // no subtitle text, so an empty subtitle never blocks a match.
                        entryText = data.ShowSubtitlesText && entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty() ? entryData.SubtitleText : entryData.Sound;
                    }

                    if (entryText.toLowerCase().startsWith(text)) {
                        if(entryData.Favorite)
                            matchesFavorite.add(entry);
                        else
                            matches.add(entry);
                    }
                    else if (entryText.toLowerCase().contains(text)) {
                        if(entryData.Favorite)
                            containsFavorite.add(entry);
                        else
                            contains.add(entry);
                    }
                    else {
                        invalidSelected.add(entry);
                    }
                }

                data.VisibleEntries.clear();
                data.VisibleEntries.addAll(matchesFavorite);
                data.VisibleEntries.addAll(containsFavorite);
                data.VisibleEntries.addAll(matches);
                data.VisibleEntries.addAll(contains);

                // Anything dropped by the filter also leaves the selection, and the range anchor
                // is cleared if it was dropped, so hidden rows are never acted on.
                if(invalidSelected.contains(data.LastSelected))
                    data.LastSelected = null;
                data.Selected.removeAll(invalidSelected);
            }
            else {
                ArrayList<ISoundsSelectableListEntry> favorites = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> entries = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> invalidSelected = new ArrayList<>();

                for(ISoundsSelectableListEntry entry : data.AllEntries.stream().map(e -> (ISoundsSelectableListEntry)e).collect(Collectors.toList())) {
                    SoundsSelectableListEntryData entryData = (SoundsSelectableListEntryData)entry.GetData();
                    if(data.FilterType == 1) { // Only subtitled sound events
                        if(entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty()) {
                            if(entryData.Favorite)
                                favorites.add(entry);
                            else
                                entries.add(entry);
                        }
                        else
                            invalidSelected.add(entry);
                    }
                    else if(data.FilterType == 2) { // Only sound events without subtitle text
                        if (entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty()) {
                            invalidSelected.add(entry);
                        }
                        else {
                            if(entryData.Favorite)
                                favorites.add(entry);
                            else
                                entries.add(entry);
                        }
                    }
                    else {
                        if(entryData.Favorite)
                            favorites.add(entry);
                        else
                            entries.add(entry);
                    }
                }

                data.VisibleEntries.clear();
                data.VisibleEntries.addAll(favorites);
                data.VisibleEntries.addAll(entries);

                if(invalidSelected.contains(data.LastSelected))
                    data.LastSelected = null;
                data.Selected.removeAll(invalidSelected);
            }

            // Offsets must be recomputed before the clamp, because the maximum scroll depends on
            // the new rows; a shorter list would otherwise stay scrolled past its end.
            IConfigScreenList.UpdateEntriesOffset(data);
            data.ScrollAmount = Math.clamp(data.ScrollAmount, 0.0, IConfigScreenList.GetMaxScroll(data));
            ((IConfigScreenList)data.Instance).SetScroll(data.ScrollAmount);
        }

        /**
         * AllEntries is the source Filter rebuilds VisibleEntries from, so the entry must be added
         * there as well as to the widget.
         */
        static void AddSound(final String sound, final String subtitleText, final boolean validSound, final boolean favorite, final boolean configured, final SoundsSelectableListData data) {
            ISoundsSelectableListEntry entry = ISoundVisualizerConfigScreen.CreateSoundsSelectableListEntry(data.Screen, (ISoundsSelectableList)data.Instance, sound, subtitleText, validSound, favorite, configured);
            entry.SetBase(IConfigScreenList.GetRowLeft(data), IConfigScreenList.GetTop(data), IConfigScreenList.GetRowWidth(data), data.ItemHeight);

            ((ISoundsSelectableList)data.Instance).AddEntry(entry);
            data.AllEntries.add(entry);
        }

    }

}
