package com.ixlefen;

import com.ixlefen.ModMath.Vec2;
import com.ixlefen.ModMath.Vec3;
import com.ixlefen.screen.ISoundVisualizerConfigScreen;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public abstract class AbstractModLogic
{
    /**
     * The key is the raw version text, so equal versions written differently have separate cache
     * entries.
     */
    private static Map<String, Float> _versionIDs = new HashMap<>();
    private static AbstractModLogic _instance = null;

    /// Setup static instance.
    public static AbstractModLogic SetupInstance(AbstractModLogic instance)
    {
        // Most static methods forward to this instance; some check for null and return a default,
        // while others (version, GUI, keys, partial tick, config path) assume it was set.
        _instance = instance;
        return _instance;
    }

    /// Returns sound distance volume weight (0 - the closest, 1 - the farthest). Returns 0 if the sound is absolute.
    public static float GetSoundDistanceWeight(Object sound)
    {
        if(IsSoundVolumeAbsolute(sound))
            return 0;

        // The audible range is 16 blocks for volume 1 or less and grows 16 per volume unit, e.g.
        // volume 2.5 gives 40.
        Vec3 soundPos = new Vec3(GetSoundPosX(sound), GetSoundPosY(sound), GetSoundPosZ(sound));
        float soundVolume = GetSoundVolume(sound);
        float soundRange = Math.max(soundVolume * 16, 16);

        // Distance over range is clamped, so a sound at 20 blocks with range 16 gives 1, and one
        // at 8 gives 0.5.
        return Math.clamp((float)soundPos.DistanceTo(GetListenerTransformPosition()) / soundRange, 0, 1);
    }

    /// Returns sound distance volume weight (0 - the closest, 1 - the farthest). Returns 0 if the sound is absolute.
    public static float GetSoundDistanceWeight(Vec3 soundPos, boolean isSoundVolumeAbsolute, float soundVolume)
    {
        if(isSoundVolumeAbsolute)
            return 0;

        float soundRange = Math.max(soundVolume * 16, 16);

        return Math.clamp((float)soundPos.DistanceTo(GetListenerTransformPosition()) / soundRange, 0, 1);
    }

    /// Returns true if artificial listener can hear sound.
    public static boolean IsSoundInRange(Object sound)
    {
        if(IsSoundVolumeAbsolute(sound))
            return true;

        Vec3 soundPos = new Vec3(GetSoundPosX(sound), GetSoundPosY(sound), GetSoundPosZ(sound));
        float volume = GetSoundVolume(sound);
        float soundRange = Math.max(volume * 16, 16);

        // Uses the same range as GetSoundDistanceWeight, so a sound at exactly the range counts as
        // heard with weight 1.
        return (float)soundPos.DistanceTo(GetListenerTransformPosition()) <=  soundRange;
    }

    /// Returns camera rotation Euler angles in radians.
    public static Vec3 GetCameraRotations()
    {
        float partialTick = GetPartialTick();
        //                    Yaw                                       Pitch                        Rotation
        return new Vec3(-Math.toRadians(GetPlayerRotY(partialTick)) + Math.PI, -Math.toRadians(GetPlayerRotX(partialTick)), 0);
    }

    /// Returns true if hand rendering should be skipped (mod config screen is open).
    public static boolean SkipHandRender()
    {
        return GetScreen() instanceof ISoundVisualizerConfigScreen;
    }

    /// Returns color with applied HSB addition on input RGB color.
    public static Vec3 ChangeColor(Vec3 color, double hueAddition, double saturationPercent, double brightnessPercent)
    {
        // Input components are expected in 0 to 255; they are scaled to 0 to 1 for the HSL style
        // math below.
        Vec3 normalizedColor = color.Divide(255);

        // Calculate RGB type parameters.
        double maxColor = Math.max(Math.max(normalizedColor.X, normalizedColor.Y), normalizedColor.Z);
        double minColor = Math.min(Math.min(normalizedColor.X, normalizedColor.Y), normalizedColor.Z);
        double colorDifference = maxColor - minColor;

        // Calculate HSB type parameters.
        double hue = 0;
        double saturation = 0;
        // This is lightness, the midpoint of max and min, not HSV brightness.
        double brightness = (maxColor + minColor) / 2;

        // Calculate hue and saturation.
        if(colorDifference != 0)
        {
            if(maxColor == normalizedColor.X)
                hue = (((normalizedColor.Y - normalizedColor.Z) / colorDifference) % 6) * 60;
            else if(maxColor == normalizedColor.Y)
                hue = (((normalizedColor.Z - normalizedColor.X) / colorDifference) + 2) * 60;
            else if(maxColor == normalizedColor.Z)
                hue = (((normalizedColor.X - normalizedColor.Y) / colorDifference) + 4) * 60;

            // Only computed when the color is not grey, because a grey color would divide by zero
            // here.
            saturation = colorDifference / (1 - Math.abs(2 * brightness - 1));
        }

        // Apply HSB addition.
        hue += hueAddition;
        // Saturation and brightness are scaled, not added, so a factor of 1 keeps them and 0 gives
        // grey or black.
        saturation *= saturationPercent;
        brightness *= brightnessPercent;

        // Calculate HSB to RGB type parameters.
        double chroma = (1 - Math.abs(2 * brightness - 1)) * saturation;
        // The loop makes hue non negative before the remainder, because Java's % keeps the sign,
        // e.g. -30 becomes 330.
        while(hue < 0)
            hue += 360;
        // Hue becomes a sector index in [0, 6) that selects the RGB order below.
        hue = (hue % 360) / 60;
        double chromaIntermediate = chroma * (1 - Math.abs((hue % 2) - 1));
        double brightnessMatch = brightness - (chroma / 2);

        // Calculate RGB color.
        Vec3 finalColor;
        if(0 <= hue && hue < 1)
            finalColor = new Vec3(chroma, chromaIntermediate, 0);
        else if(1 <= hue && hue < 2)
            finalColor = new Vec3(chromaIntermediate, chroma, 0);
        else if(2 <= hue && hue < 3)
            finalColor = new Vec3(0, chroma, chromaIntermediate);
        else if(3 <= hue && hue < 4)
            finalColor = new Vec3(0, chromaIntermediate, chroma);
        else if(4 <= hue && hue < 5)
            finalColor = new Vec3(chromaIntermediate, 0, chroma);
        else
            finalColor = new Vec3(chroma, 0, chromaIntermediate);

        // Each channel is floored and clamped to 0 to 255, so brightness scaled past 1 cannot
        // overflow, e.g. white with factor 1 stays 255.
        return new Vec3((int)Math.clamp(Math.floor((finalColor.X + brightnessMatch) * 255), 0, 255),
                        (int)Math.clamp(Math.floor((finalColor.Y + brightnessMatch) * 255), 0, 255),
                        (int)Math.clamp(Math.floor((finalColor.Z + brightnessMatch) * 255), 0, 255));
    }

    /// Returns game version as text.
    public static String GetGameVersion()
    {
        // Throws if called before SetupInstance, and the version comparisons below rely on it.
        return _instance.InstanceGetGameVersion();
    }
    protected abstract String InstanceGetGameVersion();

    /// Returns game version ID.
    public static float UpdateGameVersionID(String version)
    {
        // Each dot separated part adds value times a multiplier that shrinks by 1000: "1.21.9"
        // gives 1000000 + 21000 + 9 = 1021009. Parts of 1000 or more overlap the next position.
        float id = 0;
        float versionNumberMultiplier = 1000000;

        for(String versionNumberText : version.split("\\."))
        {
            try
            {
                // A part that does not parse is skipped without using up a multiplier, so "1.x.5"
                // gives the same ID as "1.5".
                float versionNumber = Float.parseFloat(versionNumberText);

                // The sum is a float, whose 24 bit mantissa keeps it exact only up to 16777216; a
                // larger ID can round, so close versions may compare equal.
                id += versionNumberMultiplier * versionNumber;
                versionNumberMultiplier /= 1000;
            }
            catch(Exception ignored) { }
        }

        // The result is cached per version text; GetGameVersionID reads this cache before parsing
        // again.
        _versionIDs.put(version, id);

        return id;
    }

    /// Returns game version ID.
    public static float GetGameVersionID(String version)
    {
        // The cache is a plain HashMap with no synchronization.
        if(_versionIDs.containsKey(version))
            return _versionIDs.get(version);

        return UpdateGameVersionID(version);
    }

    /// Returns true if current game version is earlier than specified version.
    public static boolean IsGameVersionEarlier(String version)
    {
        // An empty or null version makes every comparison return false, so neither "earlier" nor
        // "later or equal" holds.
        if(version == null || version.isEmpty())
            return false;

        // Both sides use the numeric ID, so "1.21" and "1.21.0" compare equal.
        return GetGameVersionID(GetGameVersion()) < GetGameVersionID(version);
    }

    /// Returns true if current game version is earlier than specified version or equal to them.
    public static boolean IsGameVersionEarlierOrEqual(String version)
    {
        if(version == null || version.isEmpty())
            return false;

        return GetGameVersionID(GetGameVersion()) <= GetGameVersionID(version);
    }

    /// Returns true if current game version is later than specified version.
    public static boolean IsGameVersionLater(String version)
    {
        if(version == null || version.isEmpty())
            return false;

        return GetGameVersionID(GetGameVersion()) > GetGameVersionID(version);
    }

    /// Returns true if current game version is later than specified version or equal to them.
    public static boolean IsGameVersionLaterOrEqual(String version)
    {
        if(version == null || version.isEmpty())
            return false;

        return GetGameVersionID(GetGameVersion()) >= GetGameVersionID(version);
    }

    /// Returns game locale language.
    public static String GetGameLocaleLanguage()
    {
        return _instance.InstanceGetGameLocaleLanguage();
    }
    protected abstract String InstanceGetGameLocaleLanguage();

    /// Logs in game developer logs.
    public static void LogByDebug(String text)
    {
        // Logging is skipped quietly before setup or when debug is off, so logging calls are safe
        // during early startup.
        if(_instance == null || !AbstractModData.IsDebugEnabled())
            return;

        _instance.InstanceLogByDebug(text);
    }
    protected abstract void InstanceLogByDebug(String text);

    /// Logs in game developer logs.
    public static void LogByRenderDebug(String text)
    {
        if(_instance == null || !AbstractModData.IsRenderDebugEnabled())
            return;

        // Uses the render debug flag but writes through the same debug log method.
        _instance.InstanceLogByDebug(text);
    }

    /// Returns mod version ID.
    public static float GetModVersionID(String version)
    {
        // Uses the same scheme as UpdateGameVersionID but does not cache: "2.3.1" gives 2000000 +
        // 3000 + 1 = 2003001.
        float id = 0;
        float versionNumberMultiplier = 1000000;

        for(String versionNumberText : version.split("\\."))
        {
            try
            {
                float versionNumber = Float.parseFloat(versionNumberText);

                id += versionNumberMultiplier * versionNumber;
                versionNumberMultiplier /= 1000;
            }
            catch(Exception ignored) { }
        }

        return id;
    }

    /// Returns true if game level exists.
    public static boolean IsLevelExist()
    {
        if(_instance == null)
            return false;

        return _instance.InstanceIsLevelExist();
    }
    protected abstract boolean InstanceIsLevelExist();

    /// Returns true if player (entity) exists.
    public static boolean IsPlayerExist()
    {
        if(_instance == null)
            return false;

        return _instance.InstanceIsPlayerExist();
    }
    protected abstract boolean InstanceIsPlayerExist();

    /// Returns true if camera (entity) exists.
    public static boolean IsCameraExist()
    {
        if(_instance == null)
            return false;

        return _instance.InstanceIsCameraExist();
    }
    protected abstract boolean InstanceIsCameraExist();

    /// Returns true if DSIs rendering is enabled.
    public static boolean ShowDSIs()
    {
        if(_instance == null)
            return false;

        return _instance.InstanceShowDSIs();
    }
    protected abstract boolean InstanceShowDSIs();

    /// Returns true if subtitles rendering is enabled.
    public static boolean ShowSubtitles()
    {
        if(_instance == null)
            return false;

        return _instance.InstanceShowSubtitles();
    }
    protected abstract boolean InstanceShowSubtitles();

    /// Returns true if transparency is improved.
    public static boolean IsTransparencyImproved()
    {
        if(_instance == null)
            return false;

        return _instance.InstanceIsTransparencyImproved();
    }
    protected abstract boolean InstanceIsTransparencyImproved();

    /// Returns true if current game level GUI is hided.
    public static boolean IsGUIHided()
    {
        return _instance.InstanceIsGUIHided();
    }
    protected abstract boolean InstanceIsGUIHided();

    /// Hides or not game level GUI.
    public static void HideGUI(boolean hide)
    {
        _instance.InstanceHideGUI(hide);
    }
    protected abstract void InstanceHideGUI(boolean hide);

    /// Returns current player X position.
    public static double GetPlayerPosX(float partialTick)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetPlayerPosX(partialTick);
    }
    protected abstract double InstanceGetPlayerPosX(float partialTick);

    /// Returns current player Y position.
    public static double GetPlayerPosY(float partialTick)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetPlayerPosY(partialTick);
    }
    protected abstract double InstanceGetPlayerPosY(float partialTick);

    /// Returns current player Z position.
    public static double GetPlayerPosZ(float partialTick)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetPlayerPosZ(partialTick);
    }
    protected abstract double InstanceGetPlayerPosZ(float partialTick);

    /// Returns player Y view degrees.
    public static float GetPlayerRotY(float partialTick)
    {
        if(_instance == null)
            return 0;

        float rotation = _instance.InstanceGetPlayerRotY(partialTick);

        // Calculate camera Y rotation for a camera mirrored by Y axis (OY).
        if(IsCameraMirrored())
        {
            // Mirroring adds 180 degrees and wraps back into (-180, 180]: e.g. 90 becomes -90.
            rotation += 180;

            if(rotation > 180)
                rotation -= 360;
        }

        return rotation;
    }
    protected abstract float InstanceGetPlayerRotY(float partialTick);

    /// Returns player X view degrees.
    public static float GetPlayerRotX(float partialTick)
    {
        if(_instance == null)
            return 0;

        float rotation = _instance.InstanceGetPlayerRotX(partialTick);

        // Calculate camera X rotation.
        if(IsCameraMirrored())
            rotation = -rotation;

        return rotation;
    }
    protected abstract float InstanceGetPlayerRotX(float partialTick);

    /// Returns listener position for sound processing.
    public static Vec3 GetListenerTransformPosition()
    {
        if(_instance == null)
            return Vec3.ZERO;

        return _instance.InstanceGetListenerTransformPosition();
    }
    protected abstract Vec3 InstanceGetListenerTransformPosition();

    /// Returns listener right vector for sound processing.
    public static Vec3 GetListenerTransformRight()
    {
        if(_instance == null)
            return Vec3.ZERO;

        return _instance.InstanceGetListenerTransformRight();
    }
    protected abstract Vec3 InstanceGetListenerTransformRight();

    /// Returns listener forward vector for sound processing.
    public static Vec3 GetListenerTransformForward()
    {
        if(_instance == null)
            return Vec3.ZERO;

        return _instance.InstanceGetListenerTransformForward();
    }
    protected abstract Vec3 InstanceGetListenerTransformForward();

    /// Returns current screen.
    public static Object GetScreen()
    {
        if(_instance == null)
            return null;

        return _instance.InstanceGetScreen();
    }
    protected abstract Object InstanceGetScreen();

    /// Returns true if screen is options screen.
    public static boolean ScreenIsOptionsScreen(Object screen)
    {
        if(_instance == null)
            return false;

        return _instance.InstanceScreenIsOptionsScreen(screen);
    }
    protected abstract boolean InstanceScreenIsOptionsScreen(Object screen);

    /// Returns true if screen is accessibility options screen.
    public static boolean ScreenIsAccessibilityOptionsScreen(Object screen)
    {
        if(_instance == null)
            return false;

        return _instance.InstanceScreenIsAccessibilityOptionsScreen(screen);
    }
    protected abstract boolean InstanceScreenIsAccessibilityOptionsScreen(Object screen);

    /// Returns true if screen is sound options screen.
    public static boolean ScreenIsSoundOptionsScreen(Object screen)
    {
        if(_instance == null)
            return false;

        return _instance.InstanceScreenIsSoundOptionsScreen(screen);
    }
    protected abstract boolean InstanceScreenIsSoundOptionsScreen(Object screen);

    /// Returns crosshair layer location as text.
    public static String GetCrosshairLayerName()
    {
        return _instance.InstanceGetCrosshairLayerName();
    }
    protected abstract String InstanceGetCrosshairLayerName();

    /// Returns subtitles layer location as text.
    public static String GetSubtitlesLayerName()
    {
        return _instance.InstanceGetSubtitlesLayerName();
    }
    protected abstract String InstanceGetSubtitlesLayerName();

    /// Returns current camera X position.
    public static double GetCameraPosX()
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetCameraPosX();
    }
    protected abstract double InstanceGetCameraPosX();

    /// Returns current camera Y position.
    public static double GetCameraPosY()
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetCameraPosY();
    }
    protected abstract double InstanceGetCameraPosY();

    /// Returns current camera Z position.
    public static double GetCameraPosZ()
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetCameraPosZ();
    }
    protected abstract double InstanceGetCameraPosZ();

    /// Return true if camera is mirrored by Y axis (OY).
    public static boolean IsCameraMirrored()
    {
        if(_instance == null)
            return false;

        return _instance.InstanceIsCameraMirrored();
    }
    protected abstract boolean InstanceIsCameraMirrored();

    /// Returns rotated vector.
    public static Vec3 GetRotatedVector(Vec3 vector, float rotY, float rotX, float rotZ)
    {
        if(_instance == null)
            return Vec3.ZERO;

        return _instance.InstanceGetRotatedVector(vector, rotY, rotX, rotZ);
    }
    protected abstract Vec3 InstanceGetRotatedVector(Vec3 vector, float rotY, float rotX, float rotZ);

    /// Returns sound manager.
    public static Object GetSoundManager()
    {
        return _instance.InstanceGetSoundManager();
    }
    protected abstract Object InstanceGetSoundManager();

    /// Returns sound source name as text.
    public static String GetSoundSourceName(Object sound)
    {
        if(_instance == null)
            return "";

        return _instance.InstanceGetSoundSourceName(sound);
    }
    protected abstract String InstanceGetSoundSourceName(Object sound);

    /// Returns sound location as text.
    public static String GetSoundLocation(Object sound)
    {
        if(_instance == null)
            return "";

        return _instance.InstanceGetSoundLocation(sound);
    }
    protected abstract String InstanceGetSoundLocation(Object sound);

    /// Returns sound subtitle text as text.
    public static String GetSoundSubtitleText(Object sound)
    {
        if(_instance == null)
            return "";

        return _instance.InstanceGetSoundSubtitleText(sound);
    }
    protected abstract String InstanceGetSoundSubtitleText(Object sound);

    /// Returns sound X position.
    public static double GetSoundPosX(Object sound)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetSoundPosX(sound);
    }
    protected abstract double InstanceGetSoundPosX(Object sound);

    /// Returns sound Y position.
    public static double GetSoundPosY(Object sound)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetSoundPosY(sound);
    }
    protected abstract double InstanceGetSoundPosY(Object sound);

    /// Returns sound Z position.
    public static double GetSoundPosZ(Object sound)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetSoundPosZ(sound);
    }
    protected abstract double InstanceGetSoundPosZ(Object sound);

    /// Returns sound volume.
    public static float GetSoundVolume(Object sound)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetSoundVolume(sound);
    }
    protected abstract float InstanceGetSoundVolume(Object sound);

    /// Returns sound pitch.
    public static float GetSoundPitch(Object sound)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetSoundPitch(sound);
    }
    protected abstract float InstanceGetSoundPitch(Object sound);

    /// Returns sound volume absolute boolean.
    public static boolean IsSoundVolumeAbsolute(Object sound)
    {
        if(_instance == null)
            return false;

        return _instance.InstanceIsSoundVolumeAbsolute(sound);
    }
    protected abstract boolean InstanceIsSoundVolumeAbsolute(Object sound);

    /// Returns sound location text list.
    public static List<String> GetSoundsLocation(Object soundManager)
    {
        return _instance.InstanceGetSoundsLocation(soundManager);
    }
    protected abstract List<String> InstanceGetSoundsLocation(Object soundManager);

    /// Returns sound subtitle text list.
    public static List<String> GetSoundsSubtitleText(Object soundManager)
    {
        return _instance.InstanceGetSoundsSubtitleText(soundManager);
    }
    protected abstract List<String> InstanceGetSoundsSubtitleText(Object soundManager);

    /// Returns partial tick.
    public static float GetPartialTick()
    {
        // No null check, so GetCameraRotations also requires the instance to be set.
        return _instance.InstanceGetPartialTick();
    }
    protected abstract float InstanceGetPartialTick();

    /// Returns system milliseconds.
    public static long GetMillis()
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetMillis();
    }
    protected abstract long InstanceGetMillis();

    /// Returns true if shift key is pressed down.
    public static boolean HasShiftDown()
    {
        return _instance.InstanceHasShiftDown();
    }
    protected abstract boolean InstanceHasShiftDown();

    /// Returns true if alt key is pressed down.
    public static boolean HasAltDown()
    {
        return _instance.InstanceHasAltDown();
    }
    protected abstract boolean InstanceHasAltDown();

    /// Returns true if ctrl key is pressed down.
    public static boolean HasControlDown()
    {
        return _instance.InstanceHasControlDown();
    }
    protected abstract boolean InstanceHasControlDown();

    /// Returns text width in pixels.
    public static int GetTextWidth(String text)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetTextWidth(text);
    }
    protected abstract int InstanceGetTextWidth(String text);

    /// Returns text height in pixels.
    public static int GetTextHeight()
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceGetTextHeight();
    }
    protected abstract int InstanceGetTextHeight();

    /// Returns translated text depending on text key.
    public static String GetTextTranslate(String textKey)
    {
        if(_instance == null)
            return "";

        return _instance.InstanceGetTextTranslate(textKey);
    }
    protected abstract String InstanceGetTextTranslate(String textKey);

    /// Returns filtered text.
    public static String GetFilteredText(String text)
    {
        if(_instance == null)
            return "";

        return _instance.InstanceGetFilteredText(text);
    }
    protected abstract String InstanceGetFilteredText(String text);

    /// Returns plain text limited by specified width.
    public static String GetPlainTextByWidth(String text, int maxWidth)
    {
        if(_instance == null)
            return "";

        return _instance.InstanceGetPlainTextByWidth(text, maxWidth);
    }
    protected abstract String InstanceGetPlainTextByWidth(String text, int maxWidth);

    /// Returns text symbol offset by cursor position and direction.
    public static int OffsetByCodepoints(String text, int cursorPos, int direction)
    {
        if(_instance == null)
            return 0;

        return _instance.InstanceOffsetByCodepoints(text, cursorPos, direction);
    }
    protected abstract int InstanceOffsetByCodepoints(String text, int cursorPos, int direction);

    /// Returns true if game window active.
    public static boolean IsGameWindowActive()
    {
        return _instance.InstanceIsGameWindowActive();
    }
    protected abstract boolean InstanceIsGameWindowActive();

    /// Returns mod config directory path.
    public static Path GetModConfigDirectoryPath()
    {
        return _instance.InstanceGetModConfigDirectoryPath();
    }
    protected abstract Path InstanceGetModConfigDirectoryPath();

    /// Opens config directory.
    public static void OpenModConfigDirectory(String directoryPath)
    {
        // The directory is resolved against the config path before it is created, so the opened
        // folder may hold freshly copied textures.
        String fullDirectoryPath = GetModConfigDirectoryPath().resolve(directoryPath).toString();

        // Create directory if its not exist.
        CreateTexturesDirectory(directoryPath);

        try
        {
            // The file browser command is chosen by OS name; launch failures are ignored and
            // nothing is reported.
            String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);

            if(os.contains("win"))
                new ProcessBuilder("explorer.exe", fullDirectoryPath).start();
            else if(os.contains("mac"))
                new ProcessBuilder("open", fullDirectoryPath).start();
            else
                new ProcessBuilder("xdg-open", fullDirectoryPath).start();
        }
        catch(Exception ignored) {}
    }

    /// Converts config directory class engine texture dependent path to simple text.
    public static String TexturePathToText(Path texturePath)
    {
        // Backslashes are replaced so the text uses '/' on every platform, e.g. "textures\a\b.png"
        // becomes "textures/a/b.png".
        String text = GetModConfigDirectoryPath().relativize(texturePath).toString();
        text = text.replaceAll("\\\\", "/");

        return text;
    }

    /// Returns true if texture path is a permitted image file (png/jpg/jpeg with lowercase letters, digits, '/', '.', '_', '-').
    public static boolean FilterTexturePath(Path texturePath)
    {
        // The config directory prefix is removed as literal text and backslashes become '/', so
        // Windows paths are checked in the same form as JAR paths.
        String text = texturePath.toString()
                .replaceFirst(Pattern.quote(GetModConfigDirectoryPath().toString()), Matcher.quoteReplacement(""))
                .replaceAll("\\\\", "/");

        // The extension check is case sensitive: "A.PNG" is rejected here, and uppercase letters
        // also fail the character pattern below.
        if(text.endsWith(".png") || text.endsWith(".jpg") || text.endsWith(".jpeg"))
        {
            // An empty remainder or one containing spaces, uppercase letters or other characters
            // fails the pattern.
            if(text.matches("^[a-z0-9/._-]*$"))
                return true;
        }

        return false;
    }

    /// Copies all textures from directory inside JAR to specified directory.
    public static void CreateTexturesDirectory(String directoryPathText)
    {
        Path configDirectoryPath = GetModConfigDirectoryPath();
        Path fullDirectoryPath = configDirectoryPath.resolve(directoryPathText);

        try
        {
            // Textures are copied only when the target directory does not exist yet, so files a
            // user edited or deleted in an existing directory are never restored or overwritten.
            if(!Files.exists(fullDirectoryPath))
            {
                // Create directory.
                Files.createDirectories(fullDirectoryPath);

                // Copy all permitted files into the directory.
                String directoryPathTextInJAR = "assets/sound_visualizer/textures/" + directoryPathText;
                Path directoryPathInJAR;

                // Get path inside JAR depending on game version.
                if(IsGameVersionLaterOrEqual("1.21.9"))
                {
                    // On 1.21.9 and later the mod JAR is opened as a zip file system from the code
                    // source location; the trailing "!/" addresses the archive root.
                    URI jarURI = new URI("jar:" + _instance.getClass().getProtectionDomain().getCodeSource().getLocation().toString() + "!/");
                    FileSystem fileSystem;

                    // Create new file system if the current file system doesn't exist.
                    try
                    {
                        // A zip file system can be opened only once per URI, so an already open
                        // one is reused and a new one is created only when none exists; it is
                        // never closed here, so later calls find it again.
                        fileSystem = FileSystems.getFileSystem(jarURI);
                    }
                    catch(FileSystemNotFoundException ex)
                    {
                        fileSystem = FileSystems.newFileSystem(jarURI, Map.of());
                    }

                    // Any leading slash is stripped and one is added back, so the path is always
                    // absolute from the archive root.
                    directoryPathInJAR = fileSystem.getPath("/" + directoryPathTextInJAR.replaceFirst("^/", ""));
                }
                else
                {
                    // Before 1.21.9 the directory is looked up as a class loader resource; a
                    // missing resource gives null and fails in toURI, which the outer catch logs.
                    URL jarURL = _instance.getClass().getClassLoader().getResource(directoryPathTextInJAR);
                    directoryPathInJAR = Paths.get(jarURL.toURI());
                }

                try(Stream<Path> stream = Files.walk(directoryPathInJAR))
                {
                    stream.forEach(path ->
                    {
                        try
                        {
                            // The relative part is converted to text before resolving, because a
                            // path from the zip file system cannot be resolved directly against a
                            // default file system path.
                            Path directoryPath = fullDirectoryPath.resolve(directoryPathInJAR.relativize(path).toString());

                            if(Files.isDirectory(path))
                                Files.createDirectories(directoryPath);
                            else if(Files.isRegularFile(path))
                            {
                                // Only files that pass FilterTexturePath are copied; directories
                                // are still created, so filtered out content can leave empty
                                // directories.
                                if(FilterTexturePath(path))
                                    Files.copy(path, directoryPath, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                        catch(Exception ex)
                        {
                            // A failure on one entry is logged and the walk continues with the
                            // remaining entries.
                            LogByDebug(String.format("%s: Failed to copy directory content from: \"%s\" to directory: \"%s\" - %s", AbstractModLogic.class.getSimpleName(), directoryPathTextInJAR, directoryPathText, ex.getMessage()));
                        }
                    });
                }
            }
        }
        catch(Exception ex)
        {
            // Any failure, including a missing JAR directory, is only logged when debug is
            // enabled; the created directory stays, so later calls skip copying.
            LogByDebug(String.format("%s: Failed to create directory: \"%s\" - %s", AbstractModLogic.class.getSimpleName(), directoryPathText, ex.getMessage()));
        }
    }

    /// Load all textures from directory.
    public static Map<String, Vec2> LoadTexturesFromDirectory(String directoryPath)
    {
        // Create directory if its not exist.
        CreateTexturesDirectory(directoryPath);

        try
        {
            // Textures are loaded after the directory is ensured; an IO failure is logged and
            // gives an empty immutable map.
            Map<String, Vec2> loadedTextures = _instance.InstanceLoadTexturesFromDirectory(directoryPath);
            LogByDebug(String.format("%s: Loaded %s textures from directory: \"%s\"", AbstractModLogic.class.getSimpleName(), loadedTextures.size(), directoryPath));

            return loadedTextures;
        }
        catch(IOException ex)
        {
            LogByDebug(String.format("%s: Failed to load textures from directory: \"%s\"", AbstractModLogic.class.getSimpleName(), directoryPath));
            return Map.of();
        }
    }
    protected abstract Map<String, Vec2> InstanceLoadTexturesFromDirectory(String directoryPath) throws IOException;

    /// Return loaded texture size.
    public static Vec2 GetLoadedTextureSize(String directoryPath, String textureLocation)
    {
        return _instance.InstanceGetLoadedTextureSize(directoryPath, textureLocation);
    }
    protected abstract Vec2 InstanceGetLoadedTextureSize(String directoryPath, String textureLocation);
}
