/*
 * Lists the mod's GUI textures, each pairing an image path under the textures folder with a stored
 * width and height that callers read through the getters. The values are fixed per constant and
 * set once by the constructor.
 */
package com.ixlefen.sound_visualizer;

public enum ModTexture
{
    /**
     * Entries sized 20 by 20 are the button icons, while windows and tabs use 640 as their long
     * side.
     */
    ConfigScreenButton("gui/config_screen_button_icon.png", 20, 20),
    WarningWindow("gui/warning_window.png", 640, 640),
    /**
     * Each edge separator is 2 thick across its edge: up and down are 640 wide by 2 high, left and
     * right are 2 wide by 640 high.
     */
    RectUpSeparator("gui/rect_up_separator.png", 640, 2),
    RectRightSeparator("gui/rect_right_separator.png", 2, 640),
    RectDownSeparator("gui/rect_down_separator.png", 640, 2),
    RectLeftSeparator("gui/rect_left_separator.png", 2, 640),
    RectUpOpenedSeparator("gui/rect_up_opened_separator.png", 640, 2),
    RectRightOpenedSeparator("gui/rect_right_opened_separator.png", 2, 640),
    RectDownOpenedSeparator("gui/rect_down_opened_separator.png", 640, 2),
    RectLeftOpenedSeparator("gui/rect_left_opened_separator.png", 2, 640),
    Tab("gui/tab.png", 640, 32),
    SelectedTab("gui/selected_tab.png", 640, 32),
    TabHighlight("gui/tab_highlight.png", 640, 32),
    SelectedTabHighlight("gui/selected_tab_highlight.png", 640, 32),
    ListWindow("gui/list_window.png", 640, 640),
    /**
     * The scrollbar and its scroller share the same 6 by 640 size.
     */
    ListScrollbar("gui/list_scrollbar.png", 6, 640),
    ListScroller("gui/list_scroller.png", 6, 640),
    TextureSelectingWindowFrame("gui/texture_selecting_window_frame.png", 640, 640),
    TextureSelectingWindowFocusedFrame("gui/texture_selecting_window_focused_frame.png", 640, 640),
    SelectableTextureWindow("gui/selectable_texture_window.png", 640, 640),
    SelectableTextureWindowHighlight("gui/selectable_texture_window_highlight.png", 640, 640),
    IgnorabilitySwitchButtonIgnoreIcon("gui/ignorability_switch_button_ignore_icon.png", 20, 20),
    IgnorabilitySwitchButtonNotIgnoreIcon("gui/ignorability_switch_button_not_ignore_icon.png", 20, 20),
    CopyColorButtonIcon("gui/copy_color_button_icon.png", 20, 20),
    PasteColorButtonIcon("gui/paste_color_button_icon.png", 20, 20),
    CopyButtonIcon("gui/copy_button_icon.png", 20, 20),
    PasteButtonIcon("gui/paste_button_icon.png", 20, 20),
    DirectoryButtonIcon("gui/directory_button_icon.png", 20, 20),
    GlobalConfigsListButtonIcon("gui/global_configs_list_button_icon.png", 20, 20),
    ExtraConfigsListButtonIcon("gui/extra_configs_list_button_icon.png", 20, 20),
    SoundsListButtonIcon("gui/sounds_list_button_icon.png", 20, 20),
    AllSoundsFilterTypeButtonIcon("gui/all_sounds_filter_type_button_icon.png", 20, 20),
    SubtitleSoundsFilterTypeButtonIcon("gui/subtitle_sounds_filter_type_button_icon.png", 20, 20),
    NotSubtitleSoundsFilterTypeButtonIcon("gui/not_subtitle_sounds_filter_type_button_icon.png", 20, 20),
    NotShowSubtitleTextButtonIcon("gui/not_show_subtitle_text_button_icon.png", 20, 20),
    ShowSubtitleTextButtonIcon("gui/show_subtitle_text_button_icon.png", 20, 20),
    /**
     * The favourite and configured markers are the only 12 by 12 entries.
     */
    NotFavoriteSoundButton("gui/not_favorite_sound_button.png", 12, 12),
    FavoriteSoundButton("gui/favorite_sound_button.png", 12, 12),
    FavoriteSoundButtonsHighlight("gui/favorite_sound_buttons_highlight.png", 12, 12),
    ConfiguredSoundButton("gui/configured_sound_button.png", 12, 12),
    ConfiguredSoundButtonHighlight("gui/configured_sound_button_highlight.png", 12, 12);

    private final String _location;
    private final int _width;
    private final int _height;

    /**
     * Paths are stored without the textures prefix, which GetLocation adds.
     */
    ModTexture(String location, int width, int height)
    {
        _location = location;
        _width = width;
        _height = height;
    }

    /**
     * Prefixes the stored path, so Tab gives textures/gui/tab.png.
     */
    public String GetLocation() { return "textures/" + _location; }
    public int GetWidth() { return _width; }
    public int GetHeight() { return _height; }
}
