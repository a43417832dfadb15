/*
 * Backs a sound-picking list in the config screen. A search box and two switches sit in a header
 * row above a scrolling list of sound rows. All state lives in a SoundsSelectableListData passed
 * to each static method: the full entry list, the filtered VisibleEntries, the Selected set, the
 * LastSelected anchor and a mirrored ScrollAmount. Input handlers offer each event to the three
 * header widgets first and only then to the shared IConfigScreenList behaviour. Filter rebuilds
 * VisibleEntries and drops hidden entries from the selection, and Render draws selection outlines
 * and icons over the rows that the base list has drawn.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public interface ISoundVisualizerConfigScreen {

    /**
     * Entry data that also keeps a reference to the list that owns the row, on top of the screen,
     * instance and category stored by the parent.
     */
    static class ConfigScreenListEntryData extends ConfigScreenChildData {
        public final IConfigScreenList List;

        public ConfigScreenListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, instance, category);

            List = list;
        }
    }

    static interface ISoundsSelectableList extends IConfigScreenList {
        /**
         * Fixed layout defaults for this list: rows 12 pixels high with no gap between them, and
         * an always-visible scrollbar set 3 pixels apart.
         */
        public static void BaseSetup(SoundsSelectableListData data) {
            data.HeaderHeight = 25;
            data.HideFullScrollbar = false;
            data.ItemHeight = 12;
            data.ItemSplitHeight = 0;
            data.ScrollbarSplitWidth = 3;
            data.ScrollbarVisible = true;
        }

        /**
         * The base list decides data.Visible first, and the header widgets then copy that result
         * so they hide and show together with the list.
         */
        public static boolean UpdateVisibility(SoundsSelectableListData data) {
            IConfigScreenList.UpdateVisibility(data);

            data.SearchBox.UpdateVisibility(data.Visible);
            data.FilterTypeSwitch.UpdateVisibility(data.Visible);
            data.ShowSubtitlesTextSwitch.UpdateVisibility(data.Visible);
            return data.Visible;
        }

        /**
         * Same propagation as the overload above, but visibility is pushed in by the caller
         * instead of being worked out by the base list.
         */
        public static void UpdateVisibility(boolean isVisible, SoundsSelectableListData data) {
            IConfigScreenList.UpdateVisibility(isVisible, data);

            data.SearchBox.UpdateVisibility(data.Visible);
            data.FilterTypeSwitch.UpdateVisibility(data.Visible);
            data.ShowSubtitlesTextSwitch.UpdateVisibility(data.Visible);
        }

        /**
         * Nothing is drawn while the list has no widget instance or is hidden, and every later
         * step relies on data.Instance.
         */
        public static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, SoundsSelectableListData data) {
            if (data.Instance == null || !data.Visible)
                return;

            // Header layout is recomputed every frame from the current bounds. With X 10 and Width
            // 200, the search box spans 10 to 164, the filter switch 167 to 187 and the subtitles
            // switch 190 to 210, leaving 3-pixel gaps.
            data.SearchBox.SetBase(data.X, data.Y, data.Width - 46, 20);
            data.SearchBox.Render(guiGraphics, mouseX, mouseY, partialTick);

            data.FilterTypeSwitch.SetBase(data.X + data.Width - 43, data.Y, 20, 20);
            data.FilterTypeSwitch.Render(guiGraphics, mouseX, mouseY, partialTick);

            data.ShowSubtitlesTextSwitch.SetBase(data.X + data.Width - 20, data.Y, 20, 20);
            data.ShowSubtitlesTextSwitch.Render(guiGraphics, mouseX, mouseY, partialTick);

            // The base rows are drawn before the overlay below, so the selection outlines and
            // icons end up on top of them.
            IConfigScreenList.Render(guiGraphics, mouseX, mouseY, partialTick, data);

            int entryTop = IConfigScreenList.GetTop(data);
            int entryBottom = IConfigScreenList.GetBottom(data);
            int entryLeft = IConfigScreenList.GetRowLeft(data);
            int entryRight = IConfigScreenList.GetRowRight(data);

            boolean selectedBefore = false;

            // Clipping to the list's own area keeps outlines and icons of partly scrolled rows
            // from bleeding into the header or below the list.
            AbstractModRender.EnableScissor(guiGraphics, IConfigScreenList.GetLeft(data), entryTop, IConfigScreenList.GetRight(data), entryBottom);

            // Walks from one row above the row at the top edge to one row below the row at the
            // bottom edge, clamped to 0 and size minus 1. With no visible entries the upper bound
            // is -1, so the loop does not run.
            for (int index = Math.max(IConfigScreenList.GetEntryIndexAtPosition(entryLeft + 1, entryTop, data) - 1, 0); index <= Math.min(IConfigScreenList.GetEntryIndexAtPosition(entryLeft + 1, entryBottom, data) + 1, data.VisibleEntries.size() - 1); index++) {
                ISoundsSelectableListEntry entry = (ISoundsSelectableListEntry) data.VisibleEntries.get(index);

                int rowTop = IConfigScreenList.GetRowTop(index, data);
                int rowBottom = IConfigScreenList.GetRowBottom(index, data);

                // Rows more than one pixel outside the visible band are skipped for drawing, but
                // they still update selectedBefore below.
                if (rowBottom >= entryTop - 1 && rowTop <= entryBottom + 1) {
                    // Outline consecutive selected rows as one block
                    if (IsSelected(entry, data)) {
                        // The top edge is drawn only where a selected run starts and the bottom
                        // edge only where it ends, while the side edges are drawn for every row.
                        // Three adjacent selected rows therefore get one rectangle, not three
                        // boxes.
                        if (!selectedBefore)
                            AbstractModRender.RenderRect(guiGraphics, entryLeft, rowTop, entryRight, rowTop + 1, -8355712);

                        AbstractModRender.RenderRect(guiGraphics, entryLeft, rowTop, entryLeft + 1, rowBottom, -8355712);
                        AbstractModRender.RenderRect(guiGraphics, entryRight - 1, rowTop, entryRight, rowBottom, -8355712);

                        // The last visible entry counts as the end of a run, so a selected final
                        // row is always closed at the bottom.
                        if (data.VisibleEntries.size() <= index + 1 || !IsSelected((ISoundsSelectableListEntry) data.VisibleEntries.get(index + 1), data)) {
                            AbstractModRender.RenderRect(guiGraphics, entryLeft, rowBottom - 1, entryRight, rowBottom, -8355712);
                        }
                    }

                    // Icons are drawn for every row in the band, whether it is selected or not.
                    ISoundsSelectableListEntry.RenderIcons(guiGraphics, mouseX, mouseY, partialTick, (SoundsSelectableListEntryData)entry.GetData());
                }

                // This is updated even for rows skipped by the band test. A selected run that
                // begins above the view therefore gets no top edge at the first visible row.
                selectedBefore = IsSelected(entry, data);
            }

            AbstractModRender.DisableScissor(guiGraphics);
        }

        /**
         * Hover goes only to the first header widget under the pointer, checked in the order
         * search box, filter switch, subtitles switch. Otherwise the list handles it.
         */
        public static void MouseMoved(double mouseX, double mouseY, SoundsSelectableListData data) {
            if (data.SearchBox.IsMouseOver(mouseX, mouseY))
                data.SearchBox.MouseMoved(mouseX, mouseY);
            else if (data.FilterTypeSwitch.IsMouseOver(mouseX, mouseY))
                data.FilterTypeSwitch.MouseMoved(mouseX, mouseY);
            else if (data.ShowSubtitlesTextSwitch.IsMouseOver(mouseX, mouseY))
                data.ShowSubtitlesTextSwitch.MouseMoved(mouseX, mouseY);
            else
                IConfigScreenList.MouseMoved(mouseX, mouseY, data);
        }

        public static boolean MouseClicked(double mouseX, double mouseY, int button, SoundsSelectableListData data) {
            if (data.Instance == null || !data.Visible)
                return false;

            // Each header widget may consume the click, and the first one that does wins, so the
            // list itself never sees it.
            if (data.SearchBox.MouseClicked(mouseX, mouseY, button))
                return true;
            if (data.FilterTypeSwitch.MouseClicked(mouseX, mouseY, button))
                return true;
            if (data.ShowSubtitlesTextSwitch.MouseClicked(mouseX, mouseY, button))
                return true;

            // Clicks above or below the row area are ignored. Only clicks inside it update the
            // scrolling state and hit-test the rows.
            if (mouseY < IConfigScreenList.GetTop(data) || mouseY > IConfigScreenList.GetBottom(data))
                return false;

            ((IConfigScreenList) data.Instance).UpdateScrollingState(mouseX, mouseY, button);

            ISoundsSelectableListEntry entry = (ISoundsSelectableListEntry) IConfigScreenList.GetEntryAtPosition(mouseX, mouseY, data);

            // A click on a row goes to the entry. A click on the scrollbar starts a drag: it marks
            // the screen as dragging, asks for the vertical resize cursor and focuses this list.
            if (entry != null) {
                return ISoundsSelectableListEntry.MouseClicked(mouseX, mouseY, button, (SoundsSelectableListEntryData)entry.GetData());
            } else {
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

        /**
         * Dragging is handled by the base widget. Its scroll position is then copied back into
         * data, because Filter later clamps from ScrollAmount.
         */
        public static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, SoundsSelectableListData data) {
            if (data.Instance == null || !data.Visible)
                return false;

            boolean isDragged = data.Instance.SuperMouseDragged(mouseX, mouseY, button, dragX, dragY);

            data.ScrollAmount = ((IConfigScreenList) data.Instance).GetScroll();
            return isDragged;
        }

        public static boolean MouseReleased(double mouseX, double mouseY, int button, SoundsSelectableListData data) {
            if (data.Instance == null || !data.Visible)
                return false;

            // A release goes to the widget under the pointer now, not to the widget that received
            // the matching press.
            if (data.SearchBox.IsMouseOver(mouseX, mouseY))
                return data.SearchBox.MouseReleased(mouseX, mouseY, button);
            if (data.FilterTypeSwitch.IsMouseOver(mouseX, mouseY))
                return data.FilterTypeSwitch.MouseReleased(mouseX, mouseY, button);
            if (data.ShowSubtitlesTextSwitch.IsMouseOver(mouseX, mouseY))
                return data.ShowSubtitlesTextSwitch.MouseReleased(mouseX, mouseY, button);

            return data.Instance.SuperMouseReleased(mouseX, mouseY, button);
        }

        /**
         * Wheel events over a header widget go to that widget. Otherwise the list scrolls and the
         * new offset is mirrored into ScrollAmount.
         */
        public static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, SoundsSelectableListData data) {
            if (data.Instance == null || !data.Visible)
                return false;

            if (data.SearchBox.IsMouseOver(mouseX, mouseY))
                return data.SearchBox.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
            if (data.FilterTypeSwitch.IsMouseOver(mouseX, mouseY))
                return data.FilterTypeSwitch.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
            if (data.ShowSubtitlesTextSwitch.IsMouseOver(mouseX, mouseY))
                return data.ShowSubtitlesTextSwitch.MouseScrolled(mouseX, mouseY, scrollX, scrollY);

            boolean isScrolled = data.Instance.SuperMouseScrolled(mouseX, mouseY, scrollX, scrollY);
            data.ScrollAmount = ((IConfigScreenList) data.Instance).GetScroll();
            return isScrolled;
        }

        public static boolean KeyPressed(int keyCode, int scanCode, int modifiers, SoundsSelectableListData data) {
            // This runs before the visibility guard, so data.Screen must be set even while the
            // list is hidden.
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();

            if (data.Instance == null || !data.Visible)
                return false;

            if (data.SearchBox.KeyPressed(keyCode, scanCode, modifiers))
                return true;
            if (data.FilterTypeSwitch.KeyPressed(keyCode, scanCode, modifiers))
                return true;
            if (data.ShowSubtitlesTextSwitch.KeyPressed(keyCode, scanCode, modifiers))
                return true;

            boolean isSomethingPressed = false;

            // The mapped keys act on every selected entry at once. With an empty selection no key
            // does anything and the method returns false.
            if (!data.Selected.isEmpty()) {
                if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.FavoriteSwitch, keyCode, scanCode, modifiers)) {
                    for (ISoundsSelectableListEntry entry : data.Selected)
                        ISoundsSelectableListEntry.SwitchFavorite((SoundsSelectableListEntryData)entry.GetData());

                    isSomethingPressed = true;
                } else if (AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.DeleteICSConfigs, keyCode, scanCode, modifiers)) {
                    for (ISoundsSelectableListEntry entry : data.Selected)
                        ISoundsSelectableListEntry.SetConfigured(false, (SoundsSelectableListEntryData)entry.GetData());

                    isSomethingPressed = true;
                }
            }

            // Widgets are resynchronized only after a favourite or configured flag actually
            // changed.
            if (isSomethingPressed)
                ISoundVisualizerConfigScreen.SynchWidgets(screenData);

            return isSomethingPressed;
        }

        public static boolean IsMouseOver(double mouseX, double mouseY, SoundsSelectableListData data) {
            // Bounds are inclusive and cover the header row too. With X 10 and Width 200, both x
            // 10 and x 210 count as over.
            return mouseX >= data.X && mouseX <= data.X + data.Width && mouseY >= data.Y && mouseY <= data.Y + data.Height;
        }

        public static boolean IsSelected(ISoundsSelectableListEntry entry, SoundsSelectableListData data) {
            return data.Selected.contains(entry);
        }

        /**
         * Replaces the selection with a single entry, added only if it is currently visible, while
         * null just clears it. The anchor moves to the entry either way.
         */
        public static void Select(ISoundsSelectableListEntry entry, SoundsSelectableListData data) {
            data.Selected.clear();

            if (entry != null && data.VisibleEntries.contains(entry))
                data.Selected.add(entry);

            data.LastSelected = entry;
        }

        /**
         * Range selection starts from the anchor's visible index, or from index 0 when there is no
         * anchor. If the clicked entry is already selected, the whole range is deselected instead
         * of selected.
         */
        public static void SelectInRange(ISoundsSelectableListEntry toEntry, SoundsSelectableListData data) {
            int fromEntryIndex = 0;

            if (data.LastSelected != null)
                fromEntryIndex = data.VisibleEntries.indexOf(data.LastSelected);

            int toEntryIndex = data.VisibleEntries.indexOf(toEntry);
            boolean removeInstead = data.Selected.contains(toEntry);

            // An anchor or target that has been filtered out gives index -1 and changes nothing,
            // but the anchor still moves to toEntry. For example, with rows A to E, anchor B and
            // an unselected D, rows B, C and D are added. If D was already selected, B to D are
            // removed.
            if (fromEntryIndex > -1 && toEntryIndex > -1) {
                if (fromEntryIndex < toEntryIndex) {
                    for (int i = fromEntryIndex; i <= toEntryIndex; i++) {
                        ISoundsSelectableListEntry sortedEntry = (ISoundsSelectableListEntry) data.VisibleEntries.get(i);

                        if (data.Selected.contains(sortedEntry)) {
                            if (removeInstead)
                                data.Selected.remove(sortedEntry);
                        } else {
                            if (!removeInstead)
                                data.Selected.add(sortedEntry);
                        }
                    }
                } else {
                    // The anchor lies below the target here, so the walk runs upward. Both ends
                    // are included, just as in the loop above.
                    for (int i = fromEntryIndex; i >= toEntryIndex; i--) {
                        ISoundsSelectableListEntry sortedEntry = (ISoundsSelectableListEntry) data.VisibleEntries.get(i);

                        if (data.Selected.contains(sortedEntry)) {
                            if (removeInstead)
                                data.Selected.remove(sortedEntry);
                        } else {
                            if (!removeInstead)
                                data.Selected.add(sortedEntry);
                        }
                    }
                }
            }

            data.LastSelected = toEntry;
        }

        public static void AddSelected(ISoundsSelectableListEntry entry, SoundsSelectableListData data) {
            // The entry is added only when absent, so Selected gains no duplicates, and the anchor
            // moves only on an actual add.
            if (!IsSelected(entry, data)) {
                data.Selected.add(entry);
                data.LastSelected = entry;
            }
        }

        public static void RemoveSelected(ISoundsSelectableListEntry entry, SoundsSelectableListData data) {
            if (IsSelected(entry, data)) {
                data.Selected.remove(entry);

                // Removing the anchor clears it, so the next range selection starts from index 0.
                if (Objects.equals(data.LastSelected, entry))
                    data.LastSelected = null;
            }
        }

        /**
         * Both the search text and each row's text are lowercased, so matching ignores case.
         * FilterType 1 keeps only rows with a subtitle, 2 keeps only rows without one, and any
         * other value keeps all rows.
         */
        public static void Filter(String searchText, SoundsSelectableListData data) {
            if (searchText != null && !searchText.isEmpty()) {
                searchText = searchText.toLowerCase();

                // Prefix matches come before substring matches, favorites first within each
                ArrayList<ISoundsSelectableListEntry> mostFavoritePriority = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> defaultFavoritePriority = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> mostPriority = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> defaultPriority = new ArrayList<>();

                // Rows left out by the type filter or the search are collected here so they can be
                // dropped from the selection and the anchor afterwards.
                ArrayList<ISoundsSelectableListEntry> removableSelected = new ArrayList<>();

                for (ISoundsSelectableListEntry entry : data.AllEntries.stream().map(streamEntry -> (ISoundsSelectableListEntry) streamEntry).collect(Collectors.toList())) {
                    SoundsSelectableListEntryData entryData = (SoundsSelectableListEntryData)entry.GetData();
                    String text;

                    // Under type 1 the text matched is the subtitle or the sound depending on
                    // ShowSubtitlesText. Under type 2 it is always the sound, and otherwise the
                    // subtitle is used only when shown and non-empty.
                    if (data.FilterType == 1) {
                        if (entryData.SubtitleText == null || entryData.SubtitleText.isEmpty()) {
                            removableSelected.add(entry);
                            continue;
                        } else
                            text = data.ShowSubtitlesText ? entryData.SubtitleText : entryData.Sound;
                    } else if (data.FilterType == 2) {
                        if (entryData.SubtitleText == null || entryData.SubtitleText.isEmpty())
                            text = entryData.Sound;
                        else {
                            removableSelected.add(entry);
                            continue;
                        }
                    } else {
                        if (data.ShowSubtitlesText && entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty())
                            text = entryData.SubtitleText;
                        else
                            text = entryData.Sound;
                    }

                    // For example, with search "step", the text "step.wood" is a prefix match and
                    // "block.step" a substring match. Each group keeps the order of AllEntries.
                    if (text.toLowerCase().startsWith(searchText)) {
                        if (entryData.Favorite)
                            mostFavoritePriority.add(entry);
                        else
                            mostPriority.add(entry);
                    } else if (text.toLowerCase().contains(searchText)) {
                        if (entryData.Favorite)
                            defaultFavoritePriority.add(entry);
                        else
                            defaultPriority.add(entry);
                    } else
                        removableSelected.add(entry);
                }

                // VisibleEntries drives rendering, hit-testing and range selection, so its order
                // becomes the row order on screen.
                data.VisibleEntries.clear();
                data.VisibleEntries.addAll(mostFavoritePriority);
                data.VisibleEntries.addAll(defaultFavoritePriority);
                data.VisibleEntries.addAll(mostPriority);
                data.VisibleEntries.addAll(defaultPriority);

                // The anchor is cleared when its row was filtered out, so range selection cannot
                // start from a row that is gone.
                if (removableSelected.contains(data.LastSelected))
                    data.LastSelected = null;

                data.Selected.removeAll(removableSelected);
            } else {
                // Without search text, only the type filter applies and rows are ordered
                // favourites first, each group keeping the order of AllEntries.
                ArrayList<ISoundsSelectableListEntry> favorites = new ArrayList<>();
                ArrayList<ISoundsSelectableListEntry> noFavorites = new ArrayList<>();

                ArrayList<ISoundsSelectableListEntry> removableSelected = new ArrayList<>();

                for (ISoundsSelectableListEntry entry : data.AllEntries.stream().map(streamEntry -> (ISoundsSelectableListEntry) streamEntry).collect(Collectors.toList())) {
                    SoundsSelectableListEntryData entryData = (SoundsSelectableListEntryData)entry.GetData();

                    if (data.FilterType == 1) {
                        if (entryData.SubtitleText != null && !entryData.SubtitleText.isEmpty()) {
                            if (entryData.Favorite)
                                favorites.add(entry);
                            else
                                noFavorites.add(entry);
                        } else
                            removableSelected.add(entry);
                    } else if (data.FilterType == 2) {
                        if (entryData.SubtitleText == null || entryData.SubtitleText.isEmpty()) {
                            if (entryData.Favorite)
                                favorites.add(entry);
                            else
                                noFavorites.add(entry);
                        } else
                            removableSelected.add(entry);
                    } else {
                        if (entryData.Favorite)
                            favorites.add(entry);
                        else
                            noFavorites.add(entry);
                    }
                }

                data.VisibleEntries.clear();
                data.VisibleEntries.addAll(favorites);
                data.VisibleEntries.addAll(noFavorites);

                if (removableSelected.contains(data.LastSelected))
                    data.LastSelected = null;

                data.Selected.removeAll(removableSelected);
            }

            // Filtering can shrink the list below the old offset, so the scroll is clamped to the
            // new maximum and pushed back to the widget.
            data.ScrollAmount = Math.clamp(data.ScrollAmount, 0.0, IConfigScreenList.GetMaxScroll(data));
            ((IConfigScreenList) data.Instance).SetScroll(data.ScrollAmount);
        }

        /**
         * Implementations add one sound row with its subtitle, ignorable, favourite and configured
         * flags.
         */
        void AddSound(String sound, String subtitleText, boolean isSoundIgnorable, boolean favorite, boolean configured);
    }

    /**
     * Per-row values read by Filter and the key actions: Sound and SubtitleText are the texts that
     * get matched, Favorite sets the sort group, and Configured is cleared by the delete key
     * mapping.
     */
    static class SoundsSelectableListEntryData extends ConfigScreenListEntryData {
        /**
         * Defaults to empty, which Filter treats the same as no subtitle.
         */
        public String SubtitleText = "";
        public String Sound = "";
        public boolean IsSoundIgnorable = false;
        public boolean Favorite = false;
        public boolean Configured = false;

        public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen, IConfigScreenList list, IConfigScreenChild instance, VisibilityCategory category) {
            super(screen, list, instance, category);
        }
    }
}
