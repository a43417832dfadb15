package com.ixlefen.screen;
import com.ixlefen.AbstractConfig;
import com.ixlefen.ModMath;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

//Do not import net.minecraft.* nor com.mojang.* here! (if possible)
public interface ISoundVisualizerConfigScreen
{
public static class ConfigEditBoxData extends ConfigScreenWidgetData
{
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
public long FocusTime = 0;
/**
 * The lambda reads Config and Screen when it runs, not when it is built, so a Config assigned
 * after construction still reaches SetButtonsValue.
 */
public Consumer<String> Responder = (newValue) -> ISoundVisualizerConfigScreen.SetButtonsValue(Config, newValue, Screen.GetData());
/**
 * By default every edit is accepted.
 */
public Predicate<String> Filter = (newValue) -> true;
public ConfigEditBoxData(final ISoundVisualizerConfigScreen screen, final IConfigScreenChild instance, final VisibilityCategory visibility)
{
super(screen, instance, visibility);
}
}

public static class ModTextureSelectingWindowEntryData extends ConfigScreenWidgetData
{
public final IModTextureSelectingWindow Window;
public String TexturePath = "";
public String TexturePathText = "";
public boolean UpdateTexturePathText = true;
public int TexturePathTextColor = -1;
/**
 * Stays 1 by 1 until CreateModTextureSelectingWindowEntry assigns the real size.
 */
public ModMath.Vec2 TextureSize = new ModMath.Vec2(1.0d, 1.0d);
public ModTextureSelectingWindowEntryData(final ISoundVisualizerConfigScreen screen, final IModTextureSelectingWindow window, final IConfigScreenChild instance, final VisibilityCategory visibility)
{
super(screen, instance, visibility);
Window = window;
}
}

/**
 * Creation goes through the screen's Instance so this interface needs no platform classes. Config
 * is set before UpdateVisibility, and SynchValue runs last so it sees the finished directory path
 * and search box settings.
 */
public static IModTextureSelectingWindow CreateModTextureSelectingWindow(final ISoundVisualizerConfigScreen screen, final VisibilityCategory visibility, final String texturesDirectoryPath, final String textureSearchBoxHintTextKey, final Supplier<String> textureSearchBoxTooltipTextKey, final int textureSearchBoxMaxLength, final AbstractConfig.ConfigVariable config)
{
final IModTextureSelectingWindow instance = screen.GetData().Instance.InstanceCreateModTextureSelectingWindow(screen, visibility);
final ModTextureSelectingWindowData instanceData = instance.GetData();
final ConfigEditBoxData textureSearchBoxData = instanceData.TextureSearchBox.GetData();
instanceData.Config = config;
instance.UpdateVisibility();
instanceData.TexturesDirectoryPath = texturesDirectoryPath;
textureSearchBoxData.Config = config;
textureSearchBoxData.HintTextKey = textureSearchBoxHintTextKey;
// Raised again after the key changes so the derived HintText and HintTextWidth are rebuilt from
// the new key.
textureSearchBoxData.UpdateHintTextData = true;
textureSearchBoxData.MaxLength = textureSearchBoxMaxLength;
IConfigScreenWidget.SetTooltipText(textureSearchBoxTooltipTextKey, textureSearchBoxData);
instance.SynchValue();
return instance;
}
IModTextureSelectingWindow InstanceCreateModTextureSelectingWindow(final ISoundVisualizerConfigScreen screen, final VisibilityCategory visibility);

/**
 * Unlike the window factory, this neither updates visibility nor syncs a value; it only fills the
 * entry's data.
 */
public static IModTextureSelectingWindowEntry CreateModTextureSelectingWindowEntry(final ISoundVisualizerConfigScreen screen, final IModTextureSelectingWindow window, final String texturePath, final ModMath.Vec2 textureSize, final AbstractConfig.ConfigVariable config)
{
final IModTextureSelectingWindowEntry instance = screen.GetData().Instance.InstanceCreateModTextureSelectingWindowEntry(screen, window);
final ModTextureSelectingWindowEntryData instanceData = instance.GetData();
instanceData.Config = config;
instanceData.TexturePath = texturePath;
// The caller's Vec2 is stored as given, not copied, so later changes to it show here.
instanceData.TextureSize = textureSize;
return instance;
}
IModTextureSelectingWindowEntry InstanceCreateModTextureSelectingWindowEntry(final ISoundVisualizerConfigScreen screen, final IModTextureSelectingWindow window);

public void AddRenderableChild(final IConfigsList list);
public void AddRenderableChild(final ISoundsSelectableList soundsSelectableList);
public void AddRenderableChild(final IRect rect);
public void AddRenderableChild(final ITab tab);
public void AddRenderableChild(final IConfigButton configButton);
public void AddRenderableChild(final IConfigSliderButton configSliderButton);
public void AddRenderableChild(final IConfigEditBox configEditBox);
public void SetScreen(final Object screen);
public void PlayClickSound(final float pitch);
public void RequestCursor(final Object graphics, final String cursor);
public void SetTooltipForNextFrame(final Object graphics, final List<String> tooltip, final int mouseX, final int mouseY);
public SoundVisualizerConfigScreenData GetData();
public void SuperRender(final Object graphics, final int mouseX, final int mouseY, final float partialTick);
}
