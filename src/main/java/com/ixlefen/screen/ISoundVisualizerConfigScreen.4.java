package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModMath;
import com.ixlefen.ModTexture;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Widget state lives in the *Data classes. Behavior is written as static methods that take that
 * data.
 */
public interface ISoundVisualizerConfigScreen
{
    /**
     * Shared state for every child: the widget it belongs to, its category, and its bounds in
     * screen pixels.
     */
    class ConfigScreenChildData
    {
        public final ISoundVisualizerConfigScreen Screen;
        public final IConfigScreenChild Instance;
        public final VisibilityCategory Category;
        public int X = 0;
        public int Y = 0;
        public int Width = 0;
        public int Height = 0;
        public boolean Visible = false;
        public boolean Focused = false;

        public ConfigScreenChildData(ISoundVisualizerConfigScreen screen,IConfigScreenChild instance,VisibilityCategory category)
        {
            Screen = screen;
            Instance = instance;
            Category = category;
        }
    }

    class ConfigScreenListData extends ConfigScreenWidgetData
    {
        public int HeaderHeight = 0;
        public int ItemHeight = 20;
        public boolean IsItemsHeightLocked = false;
        public int ItemSplitHeight = 3;
        public int ScrollbarWidth = 6;
        public int ScrollbarSplitWidth = 3;
        public double ScrollAmount = 0;
        public boolean ScrollbarVisible = true;
        public boolean HideFullScrollbar = true;


        /**
         * VisibleEntries is the subset of AllEntries currently shown; icons render only for
         * entries in it.
         */
        public ArrayList<IConfigScreenListEntry> AllEntries = new ArrayList<>();
        public ArrayList<IConfigScreenListEntry> VisibleEntries = new ArrayList<>();
        public ArrayList<ModMath.Vec2> EntriesOffset = new ArrayList<>();

        public ConfigScreenListData(ISoundVisualizerConfigScreen screen,IConfigScreenChild instance,VisibilityCategory category)
        {
            super(screen,instance,category);
        }
    }

    interface IConfigScreenListEntry extends IConfigScreenWidget
    {
        static void SynchValue(ConfigScreenListEntryData data)
        {
            IConfigScreenWidget.SynchValue(data);
        }
    }

    class SoundsSelectableListEntryData extends ConfigScreenListEntryData
    {
        public String SubtitleText = "";
        public String Sound = "";
        public boolean IsSoundIgnorable = false;
        public boolean Favorite = false;
        public boolean Configured = false;

        public SoundsSelectableListEntryData(ISoundVisualizerConfigScreen screen,IConfigScreenList list,IConfigScreenChild instance,VisibilityCategory category)
        {
            super(screen,list,instance,category);
        }
    }

    class ConfigEditBoxData extends ConfigScreenWidgetData
    {
        public String HintTextKey = "";
        public String HintText = "";
        public int HintTextWidth = 0;
        public boolean UpdateHintTextData = true;
        /**
         * Colors are ARGB ints. -1 below equals 0xFFFFFFFF, opaque white, and this value equals
         * 0xFFA0A0A0.
         */
        public int HintTextColor = -6250336;
        public String Value = "";
        public int TextColor = -1;
        public int MaxLength = 16;
        public int DisplayPosition = 0;
        public int CursorPosition = 0;
        public int HighlightPosition = 0;
        public long FocusTime = 0;
        /**
         * The default responder reads Config and Screen each time it is called, so it sees values
         * assigned after construction.
         */
        public Consumer<String> Responder = (value) -> {SetButtonsValue(Config,value,Screen.GetData());};
        public Predicate<String> Filter = (value) -> {return true;};

        public ConfigEditBoxData(ISoundVisualizerConfigScreen screen,IConfigScreenChild instance,VisibilityCategory category)
        {
            super(screen,instance,category);
        }
    }

    interface ISoundsSelectableListEntry extends IConfigScreenListEntry
    {
        /**
         * Entry visibility is just the stored flag. Nothing here checks the category.
         */
        static boolean UpdateVisibility(SoundsSelectableListEntryData data)
        {
            return data.Visible;
        }

        static void UpdateVisibility(boolean isVisible,SoundsSelectableListEntryData data)
        {
            data.Visible = isVisible;
        }


        static IConfigScreenChild SetBase(int x,int y,int newWidth,int newHeight,SoundsSelectableListEntryData data)
        {
            return data.Instance;
        }

        /**
         * Losing focus also drops this entry from the list's selection.
         */
        static void Unfocus(SoundsSelectableListEntryData data)
        {
            IConfigScreenChild.Unfocus(data);
            ISoundsSelectableList.RemoveSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
        }


        /**
         * A selected row gets an opaque black background, which takes precedence over the faint
         * hover tint.
         */
        static void Render(Object guiGraphics,int mouseX, int mouseY, float partialTick,SoundsSelectableListEntryData data)
        {
            if(ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData()))
                AbstractModRender.RenderRect(guiGraphics, data.X, data.Y, data.X + data.Width, data.Y + data.Height, 0xFF000000);
            else if(IsMouseOver(mouseX,mouseY,data))
                AbstractModRender.RenderRect(guiGraphics, data.X, data.Y, data.X + data.Width, data.Y + data.Height, 0x28101010);

            String text;
            // The subtitle is shown only when the list enables subtitles and the subtitle is
            // non-empty; otherwise the sound name is shown. The 13 px insets keep the text clear
            // of the icons at both row edges. Ignorable sounds are drawn gray.
            if(((SoundsSelectableListData)data.List.GetData()).ShowSubtitlesText && data.SubtitleText != null && !data.SubtitleText.isEmpty())
                text = data.SubtitleText;
            else text = data.Sound;
            AbstractModRender.RenderCenterScrollingText(guiGraphics,text,data.X + 13,data.X + data.Width - 13,data.Y + data.Height / 2 - AbstractModLogic.GetTextHeight() / 4,.5f,data.IsSoundIgnorable ? 0xFFCCCCCC : 0xFFFFFFFF,true, data.IsSoundIgnorable);
        }

        static void MouseMoved(double mouseX, double mouseY,SoundsSelectableListEntryData data)
        {
            SoundVisualizerConfigScreenData screenData = data.Screen.GetData();
            HoverWidget(data.Instance,screenData);
            screenData.CursorTypeRequest = "pointing_hand";
        }

        /**
         * Only the left button (0) is handled. The icon strips are tested before the modifier
         * keys, so a shift or control click on an icon still toggles that icon instead of changing
         * the selection.
         */
        static boolean MouseClicked(double mouseX, double mouseY, int button,SoundsSelectableListEntryData data)
        {
            if(button != 0) return false;

            // Passing null clears focus from every widget before the click is applied.
            FocusWidget(null,data.Screen.GetData());

            if(mouseX <= IConfigScreenList.GetRowLeft((SoundsSelectableListData)data.List.GetData()) + 12)
                SwitchFavorite(data); // favorite
            else if(mouseX >= IConfigScreenList.GetRowRight((ConfigScreenListData)data.List.GetData()) - 12 && data.Configured)
                SetConfigured(false,data); // configured
            else if(data.Screen.GetData().HasShiftDown)
                ISoundsSelectableList.SelectInRange((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
            else if(data.Screen.GetData().HasControlDown)
            {
                if(ISoundsSelectableList.IsSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData()))
                    ISoundsSelectableList.RemoveSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
                else
                    ISoundsSelectableList.AddSelected((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());
            }
            else ISoundsSelectableList.Select((ISoundsSelectableListEntry)data.Instance,(SoundsSelectableListData)data.List.GetData());

            // The sound and the widget sync run for every handled left click, icon clicks
            // included.
            data.Screen.PlayClickSound(1f);
            SynchWidgets(data.Screen.GetData());
            return true;
        }

        /**
         * Dragging and releasing are forwarded only while the entry is visible and has an
         * instance.
         */
        static boolean MouseDragged(double mouseX, double mouseY, int button,double dragX,double dragY,SoundsSelectableListEntryData data)
        {
            if(data.Instance != null && data.Visible)
            {
                return data.Instance.SuperMouseDragged(mouseX,mouseY,button,dragX,dragY);
            }
            return false;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button,SoundsSelectableListEntryData data)
        {
            if(data.Instance != null && data.Visible)
            {
                return data.Instance.SuperMouseReleased(mouseX,mouseY,button);
            }
            return false;
        }

        static boolean MouseScrolled(double mouseX, double mouseY,double scrollX,double scrollY,SoundsSelectableListEntryData data)
        {
            return data.Instance.SuperMouseScrolled(mouseX,mouseY,scrollX,scrollY);
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers,SoundsSelectableListEntryData data)
        {
            return false;
        }


        /**
         * The bounds are half-open. X = 10 with Width = 100 covers 10 through 109; the right and
         * bottom edges miss.
         */
        static boolean IsMouseOver(double mouseX, double mouseY,SoundsSelectableListEntryData data) {return mouseX >= data.X && mouseX < data.X + data.Width && mouseY >= data.Y && mouseY < data.Y + data.Height;}

        /**
         * Entries filtered out of VisibleEntries draw no icons.
         */
        static void RenderIcons(Object graphics, int rowLeft, int rowTop, int rowRight, int rowBottom,int mouseX, int mouseY, float partialTick,SoundsSelectableListEntryData data)
        {
            SoundsSelectableListData listData = (SoundsSelectableListData)data.List.GetData();
            if(!listData.VisibleEntries.contains(data.Instance))
                return;

            ModTexture texture;
            // Hover counts only while the row overlaps the list's visible vertical range, so rows
            // scrolled out of view never highlight.
            boolean isHighlighted = IsMouseOver(mouseX,mouseY,data) && rowTop < IConfigScreenList.GetBottom(listData) && rowBottom > IConfigScreenList.GetTop(listData);
            int favoriteTexturesX = data.X;
            int favoriteTexturesY = data.Y;
            // The configured icon is right-aligned, its width inset from the row's right edge.
            int configuredTexturesX = data.X + data.Width - ModTexture.ConfiguredSoundButton.GetWidth();
            int configuredTexturesY = data.Y;

            // A favorite always shows the filled icon. A non-favorite shows the outline icon only
            // while hovered.
            if(data.Favorite)
            {
                texture = ModTexture.FavoriteSoundButton;
                AbstractModRender.RenderTexture(graphics,texture,favoriteTexturesX,favoriteTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
            }
            else if(isHighlighted)
            {
                texture = ModTexture.NotFavoriteSoundButton;
                AbstractModRender.RenderTexture(graphics,texture,favoriteTexturesX,favoriteTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
            }

            if(isHighlighted && mouseX <= favoriteTexturesX + ModTexture.FavoriteSoundButton.GetWidth())
            {
                texture = ModTexture.FavoriteSoundButtonsHighlight;
                AbstractModRender.RenderTexture(graphics,texture,favoriteTexturesX,favoriteTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
            }

            if(data.Configured)
            {
                texture = ModTexture.ConfiguredSoundButton;
                AbstractModRender.RenderTexture(graphics,texture,configuredTexturesX,configuredTexturesY,0,0,texture.GetWidth(),texture.GetHeight());

                if(isHighlighted && mouseX >= configuredTexturesX)
                {
                    texture = ModTexture.ConfiguredSoundButtonHighlight;
                    AbstractModRender.RenderTexture(graphics,texture,configuredTexturesX,configuredTexturesY,0,0,texture.GetWidth(),texture.GetHeight());
                }
            }
        }


        /**
         * The favorite set in AbstractConfig decides the new state; Favorite mirrors it.
         */
        static void SwitchFavorite(SoundsSelectableListEntryData data)
        {
            if(AbstractConfig.ContainsInFavoriteSounds(data.Sound))
            {
                AbstractConfig.RemoveFromFavoriteSounds(data.Sound);
                data.Favorite = false;
            }
            else
            {
                AbstractConfig.AddInFavoriteSounds(data.Sound);
                data.Favorite = true;
            }
            // The filter is re-applied with the search box's current text so that the list
            // reflects the changed favorite.
            ISoundsSelectableList.Filter(((ConfigEditBoxData)((SoundsSelectableListData)data.List.GetData()).SearchBox.GetData()).Value,(SoundsSelectableListData)data.List.GetData());
        }

        /**
         * Passing true only sets the flag. Only false changes AbstractConfig, by removing the
         * sound's individual configuration.
         */
        static void SetConfigured(boolean isConfigured,SoundsSelectableListEntryData data)
        {
            if(!isConfigured) AbstractConfig.RemoveIndividuallyConfiguredSound(data.Sound);
            data.Configured = isConfigured;
        }

        static void SynchValue(SoundsSelectableListEntryData data)
        {
            IConfigScreenListEntry.SynchValue(data);
        }
    }

    /**
     * StreamlinedTabs and StreamlinedTabsCorners are parallel lists. Both corner arrays hold {x0,
     * y0, x1, y1}.
     */
    class RectData extends ConfigScreenChildData
    {
        public int Direction = 0;
        public ArrayList<ITab> StreamlinedTabs = new ArrayList<>();
        public ArrayList<int[]> StreamlinedTabsCorners = new ArrayList<>();
        public boolean ListWindow = false;
        public int[] ListWindowCorners = new int[]{0,0,0,0};

        public RectData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
        {
            super(screen,instance,category);
        }
    }

    interface IRect extends IConfigScreenChild
    {
        static boolean UpdateVisibility(RectData data)
        {
            return IConfigScreenChild.UpdateVisibility(data);
        }

        static void UpdateVisibility(boolean isVisible,RectData data)
        {
            IConfigScreenChild.UpdateVisibility(data);
        }


        /**
         * The rect is a 2 px separator strip on one side plus a background in 0x40000000 (black at
         * 0x40 of 0xFF alpha) over the rest. The fields below hold the top layout; the switch
         * moves the strip to another side.
         */
        static void Render(Object guiGraphics,int mouseX, int mouseY, float partialTick,RectData data)
        {
            if(data.Instance != null && data.Visible)
            {
                AbstractModRender.SetRenderOptions(true, true, true, false, false);

                final int x = GetX(data),y = GetY(data),width = GetWidth(data),height = GetHeight(data);
                int backGroundX0 = x,backGroundY0 = y + 2;
                int backGroundX1 = x + width,backGroundY1 = y + height;
                int separatorX0 = x,separatorY0 = y;
                int separatorX1 = x + width,separatorY1 = y + 2;
                boolean isDirectionVertical = (data.Direction == 1 || data.Direction == 3);
                ModTexture separatorTexture = ModTexture.RectUpSeparator;
                ModTexture openedSeparatorTexture = ModTexture.RectUpOpenedSeparator;

                // Direction 1 is right, 2 is down and 3 is left. Every other value, 0 included,
                // keeps the top layout set above.
                switch(data.Direction)
                {
                    case 1:
                    {
                        backGroundX0 = x; backGroundY0 = y;
                        backGroundX1 = x + width - 2; backGroundY1 = y + height;
                        separatorX0 = x + width - 2; separatorY0 = y;
                        separatorX1 = x + width; separatorY1 = y + height;
                        separatorTexture = ModTexture.RectRightSeparator;
                        openedSeparatorTexture = ModTexture.RectRightOpenedSeparator;
                        break;
                    }
                    case 2:
                    {
                        backGroundX0 = x; backGroundY0 = y;
                        backGroundX1 = x + width; backGroundY1 = y + height - 2;
                        separatorX0 = x; separatorY0 = y + height - 2;
                        separatorX1 = x + width; separatorY1 = y + height;
                        separatorTexture = ModTexture.RectDownSeparator;
                        openedSeparatorTexture = ModTexture.RectDownOpenedSeparator;
                        break;
                    }
                    case 3:
                    {
                        backGroundX0 = x + 2; backGroundY0 = y;
                        backGroundX1 = x + width; backGroundY1 = y + height;
                        separatorX0 = x; separatorY0 = y;
                        separatorX1 = x + 2; separatorY1 = y + height;
                        separatorTexture = ModTexture.RectLeftSeparator;
                        openedSeparatorTexture = ModTexture.RectLeftOpenedSeparator;
                        break;
                    }
                }

                // With a list window, the background is drawn as four bands around the window
                // instead of one rect, so the window area is not darkened. The top and bottom
                // bands span the full width; the side bands span only the window's height.
                if(data.ListWindow)
                {
                    ModTexture texture = ModTexture.ListWindow;
                    int listWindowX0 = data.ListWindowCorners[0],listWindowY0 = data.ListWindowCorners[1];
                    int listWindowX1 = data.ListWindowCorners[2],listWindowY1 = data.ListWindowCorners[3];
                    AbstractModRender.RenderTextureWithBorder(guiGraphics,texture,listWindowX0,listWindowY0,0,0,listWindowX1 - listWindowX0,listWindowY1 - listWindowY0,4);
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,backGroundY0,backGroundX1,listWindowY0,0x40000000);
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,listWindowY0,listWindowX0,listWindowY1,0x40000000);
                    AbstractModRender.RenderRect(guiGraphics,listWindowX1,listWindowY0,backGroundX1,listWindowY1,0x40000000);
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,listWindowY1,backGroundX1,backGroundY1,0x40000000);
                }
                else
                    AbstractModRender.RenderRect(guiGraphics,backGroundX0,backGroundY0,backGroundX1,backGroundY1,0x40000000);

                AbstractModRender.SetRenderOptions(true, true, true, false, false);

                // removeIf runs on a copy so that StreamlinedTabs keeps its order and contents.
                List<ITab> selectedTabs = new ArrayList<>(data.StreamlinedTabs);
                selectedTabs.removeIf(tab -> !((TabData)tab.GetData()).Selected);

                if(selectedTabs.isEmpty())
                {
                    if(isDirectionVertical) AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX0, separatorY0, 0, 0, separatorX1 - separatorX0, separatorY1 - separatorY0, 2);
                    else AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, separatorX0, separatorY0, 0, 0, separatorX1 - separatorX0, separatorY1 - separatorY0, 2);
                }
                else
                {
                    // Only the first selected tab opens the separator. Its index in
                    // StreamlinedTabs picks its corners, so StreamlinedTabsCorners must hold one
                    // {x0, y0, x1, y1} entry per tab, in the same order.
                    int selectedTabIndex = data.StreamlinedTabs.indexOf(selectedTabs.get(0));
                    int selectedTabX0 = data.StreamlinedTabsCorners.get(selectedTabIndex)[0],selectedTabY0 = data.StreamlinedTabsCorners.get(selectedTabIndex)[1];
                    int selectedTabX1 = data.StreamlinedTabsCorners.get(selectedTabIndex)[2],selectedTabY1 = data.StreamlinedTabsCorners.get(selectedTabIndex)[3];
                    // The separator is drawn in three pieces: the opened texture across the tab's
                    // span and the plain texture on either side. For example, a separator at y
                    // 0..100 with the tab at 30..50 gives plain 0..30, opened 30..50 and plain
                    // 50..100. A tab outside the separator's span gives negative lengths.
                    if(isDirectionVertical)
                    {
                        int separatorX = separatorX0,separatorWidth = separatorX1 - separatorX0;
                        AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, openedSeparatorTexture, separatorX, selectedTabY0, 0, 0, separatorWidth, selectedTabY1 - selectedTabY0, 2);
                        AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX, separatorY0, 0, 0, separatorWidth, selectedTabY0 - separatorY0, 2);
                        AbstractModRender.RenderTextureWithVerticalBorder(guiGraphics, separatorTexture, separatorX, selectedTabY1, 0, 0, separatorWidth, separatorY1 - selectedTabY1, 2);
                    }
                    else
                    {
                        int separatorY = separatorY0,separatorHeight = separatorY1 - separatorY0;
                        AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, openedSeparatorTexture, selectedTabX0, separatorY, 0, 0, selectedTabX1 - selectedTabX0, separatorHeight, 2);
                        AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, separatorX0, separatorY, 0, 0, selectedTabX0 - separatorX0, separatorHeight, 2);
                        AbstractModRender.RenderTextureWithHorizontalBorder(guiGraphics, separatorTexture, selectedTabX1, separatorY, 0, 0, separatorX1 - selectedTabX1, separatorHeight, 2);
                    }
                }

                // Render options go back to their defaults so that later draws are unaffected.
                AbstractModRender.SetDefaultRenderOptions();
            }
        }

        /**
         * Hovering the rect requests the plain arrow cursor.
         */
        static void MouseMoved(double mouseX, double mouseY,RectData data)
        {
            data.Screen.GetData().CursorTypeRequest = "arrow";
        }

        static boolean MouseClicked(double mouseX, double mouseY, int button,RectData data)
        {
            return false;
        }

        static boolean MouseDragged(double mouseX, double mouseY, int button,double dragX,double dragY,RectData data)
        {
            return false;
        }

        static boolean MouseReleased(double mouseX, double mouseY, int button,RectData data)
        {
            return false;
        }

        static boolean MouseScrolled(double mouseX, double mouseY,double scrollX,double scrollY,RectData data)
        {
            return false;
        }

        static boolean KeyPressed(int keyCode, int scanCode, int modifiers,RectData data)
        {
            return false;
        }

        /**
         * This always reports false, so hit tests never pick the rect.
         */
        static boolean IsMouseOver(double mouseX, double mouseY,RectData data) {return false;}

        static int GetX(RectData data) {return data.X;}
        static int GetY(RectData data) {return data.Y;}

        static int GetWidth(RectData data)
        {
            return data.Width;
        }

        static int GetHeight(RectData data) {return data.Height;}
    }

    class TabData extends ConfigScreenChildData
    {
        public String TextKey = "";
        public String Text = "";
        public int TextWidth = 0;
        public boolean UpdateTextData = true;
        public int TextColor = 0xFFFFFFFF;
        public boolean Selected = false;

        public TabData(ISoundVisualizerConfigScreen screen,IConfigScreenChild instance,VisibilityCategory category)
        {
            super(screen,instance,category);
        }
    }
}
