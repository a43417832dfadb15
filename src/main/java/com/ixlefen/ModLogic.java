/*
 * Adapts the mod's abstract logic to the running Minecraft client under Fabric. Each Instance
 * override reads game, player, camera, screen, option or sound state from the client singleton and
 * turns the game's own types into ModMath vectors, strings and plain numbers. Sounds and screens
 * arrive as Object and are type-checked; values that are not sound instances get neutral fallbacks
 * (empty string, zero, or a factor of one). Textures are decoded from the mod's config directory
 * into native images and kept per directory in a static map. Their registration with the texture
 * manager and their release are both deferred through ModRender.RecordCall.
 */
package com.ixlefen;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.StringUtil;
import net.minecraft.util.Util;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.slf4j.Logger;

public class ModLogic extends AbstractModLogic
{
	@Override
	protected String InstanceGetGameVersion()
	{
		return Minecraft.getInstance().getLaunchedVersion();
	}

	@Override
	protected String InstanceGetGameLocaleLanguage()
	{
		return Minecraft.getInstance().getLanguageManager().getSelected();
	}

	@Override
	protected void InstanceLogByDebug(String text)
	{
		LOGGER.debug(text);
	}

	@Override
	protected boolean InstanceIsLevelExist()
	{
		return Minecraft.getInstance().level != null;
	}

	@Override
	protected boolean InstanceIsPlayerExist()
	{
		return Minecraft.getInstance().player != null;
	}

	@Override
	protected boolean InstanceIsCameraExist()
	{
		// The camera-position getters below dereference this camera without a null check, so this
		// test has to pass before they are called.
		return Minecraft.getInstance().getEntityRenderDispatcher().camera != null;
	}

	@Override
	protected boolean InstanceShowDSIs()
	{
		return ModData.SHOW_DIRECTIONAL_SOUND_INDICATORS.get();
	}

	@Override
	protected boolean InstanceShowSubtitles()
	{
		return Minecraft.getInstance().options.showSubtitles().get();
	}

	@Override
	protected boolean InstanceIsTransparencyImproved()
	{
		return Minecraft.getInstance().options.improvedTransparency().get();
	}

	@Override
	protected boolean InstanceIsGUIHided()
	{
		return Minecraft.getInstance().options.hideGui;
	}

	@Override
	protected void InstanceHideGUI(boolean hide)
	{
		Minecraft.getInstance().options.hideGui = hide;
	}

	@Override
	protected double InstanceGetPlayerPosX(float partialTick)
	{
		// getPosition(partialTick) interpolates between the previous and current tick positions.
		// It needs a non-null player, so InstanceIsPlayerExist must hold first.
		return Minecraft.getInstance().player.getPosition(partialTick).x;
	}

	@Override
	protected double InstanceGetPlayerPosY(float partialTick)
	{
		return Minecraft.getInstance().player.getPosition(partialTick).y;
	}

	@Override
	protected double InstanceGetPlayerPosZ(float partialTick)
	{
		return Minecraft.getInstance().player.getPosition(partialTick).z;
	}

	@Override
	protected float InstanceGetPlayerRotY(float partialTick)
	{
		// Rotation comes from the camera entity rather than the player, so while viewing through
		// another entity its yaw (Y) and pitch (X) are reported.
		return Minecraft.getInstance().getCameraEntity().getViewYRot(partialTick);
	}

	@Override
	protected float InstanceGetPlayerRotX(float partialTick)
	{
		return Minecraft.getInstance().getCameraEntity().getViewXRot(partialTick);
	}

	@Override
	protected ModMath.Vec3 InstanceGetListenerTransformPosition()
	{
		// The listener transform is the sound system's ear position and orientation; each
		// component is copied into a fresh ModMath.Vec3.
		var eyePos = Minecraft.getInstance().getSoundManager().getListenerTransform().position();

		return new ModMath.Vec3(eyePos.x, eyePos.y, eyePos.z);
	}

	@Override
	protected ModMath.Vec3 InstanceGetListenerTransformRight()
	{
		var eyePos = Minecraft.getInstance().getSoundManager().getListenerTransform().right();

		return new ModMath.Vec3(eyePos.x, eyePos.y, eyePos.z);
	}

	@Override
	protected ModMath.Vec3 InstanceGetListenerTransformForward()
	{
		var eyePos = Minecraft.getInstance().getSoundManager().getListenerTransform().forward();

		return new ModMath.Vec3(eyePos.x, eyePos.y, eyePos.z);
	}

	@Override
	protected Object InstanceGetScreen()
	{
		return Minecraft.getInstance().screen;
	}

	@Override
	protected boolean InstanceScreenIsOptionsScreen(Object screen)
	{
		return screen instanceof OptionsScreen;
	}

	@Override
	protected boolean InstanceScreenIsAccessibilityOptionsScreen(Object screen)
	{
		return screen instanceof AccessibilityOptionsScreen;
	}

	@Override
	protected boolean InstanceScreenIsSoundOptionsScreen(Object screen)
	{
		return screen instanceof SoundOptionsScreen;
	}

	@Override
	protected String InstanceGetCrosshairLayerName()
	{
		// The layer name is the Fabric HUD element identifier rendered as text, so it can be
		// compared with layer ids seen elsewhere as plain strings.
		return VanillaHudElements.CROSSHAIR.toString();
	}

	@Override
	protected String InstanceGetSubtitlesLayerName()
	{
		return VanillaHudElements.SUBTITLES.toString();
	}

	@Override
	protected double InstanceGetCameraPosX()
	{
		return Minecraft.getInstance().getEntityRenderDispatcher().camera.position().x;
	}

	@Override
	protected double InstanceGetCameraPosY()
	{
		return Minecraft.getInstance().getEntityRenderDispatcher().camera.position().y;
	}

	@Override
	protected double InstanceGetCameraPosZ()
	{
		return Minecraft.getInstance().getEntityRenderDispatcher().camera.position().z;
	}

	@Override
	protected boolean InstanceIsCameraMirrored()
	{
		return Minecraft.getInstance().options.getCameraType().isMirrored();
	}

	@Override
	protected ModMath.Vec3 InstanceGetRotatedVector(ModMath.Vec3 vector, float rotY, float rotX, float rotZ)
	{
		// JOML post-multiplies, so the combined quaternion is Ry·Rx·Rz: the vector is rotated
		// about Z first, then X, then Y. Angles are radians, and the double components are
		// narrowed to float before the rotation.
		final var rotatedVector = new Quaternionf().rotateY(rotY).rotateX(rotX).rotateZ(rotZ).transform(new Vector3f((float)vector.X, (float)vector.Y, (float)vector.Z));

		return new ModMath.Vec3(rotatedVector.x, rotatedVector.y, rotatedVector.z);
	}

	@Override
	protected Object InstanceGetSoundManager()
	{
		return Minecraft.getInstance().getSoundManager();
	}

	@Override
	protected String InstanceGetSoundSourceName(Object sound)
	{
		// Input that is not a SoundInstance gives an empty string instead of throwing, and the
		// other sound getters follow the same pattern.
		if (sound instanceof SoundInstance identifiedSound)
			return identifiedSound.getSource().getName();

		return "";
	}

	@Override
	protected String InstanceGetSoundLocation(Object sound)
	{
		if (sound instanceof SoundInstance identifiedSound)
			return identifiedSound.getIdentifier().toString();

		return "";
	}

	@Override
	protected String InstanceGetSoundSubtitleText(Object sound)
	{
		if (sound instanceof SoundInstance identifiedSound)
		{
			// The subtitle is looked up through the sound event registered for the identifier. An
			// unregistered identifier (null event) and an event without a subtitle both yield "".
			final WeighedSoundEvents weighedSound = Minecraft.getInstance().getSoundManager().getSoundEvent(identifiedSound.getIdentifier());

			if (weighedSound != null)
			{
				final Component subtitleText = weighedSound.getSubtitle();

				return subtitleText != null ? subtitleText.getString() : "";
			}
		}

		return "";
	}

	@Override
	protected double InstanceGetSoundPosX(Object sound)
	{
		if (sound instanceof SoundInstance identifiedSound)
			return identifiedSound.getX();

		return 0d;
	}

	@Override
	protected double InstanceGetSoundPosY(Object sound)
	{
		if (sound instanceof SoundInstance identifiedSound)
			return identifiedSound.getY();

		return 0d;
	}

	@Override
	protected double InstanceGetSoundPosZ(Object sound)
	{
		if (sound instanceof SoundInstance identifiedSound)
			return identifiedSound.getZ();

		return 0d;
	}

	@Override
	protected float InstanceGetSoundVolume(Object sound)
	{
		// Volume and pitch are read only once the instance has a resolved sound (getSound()
		// non-null). Otherwise 1 is returned as a neutral factor.
		if (sound instanceof SoundInstance identifiedSound)
			if (identifiedSound.getSound() != null)
				return identifiedSound.getVolume();

		return 1f;
	}

	@Override
	protected float InstanceGetSoundPitch(Object sound)
	{
		if (sound instanceof SoundInstance identifiedSound)
			if (identifiedSound.getSound() != null)
				return identifiedSound.getPitch();

		return 1f;
	}

	@Override
	protected boolean InstanceIsSoundVolumeAbsolute(Object sound)
	{
		// NONE attenuation means the loudness does not fall off with distance, which this method
		// reports as an absolute volume.
		if (sound instanceof SoundInstance identifiedSound)
			return identifiedSound.getAttenuation() == SoundInstance.Attenuation.NONE;

		return false;
	}

	@Override
	protected List<String> InstanceGetSoundsLocation(Object soundManager)
	{
		// The cast throws ClassCastException for anything but a SoundManager, so the argument
		// should be the value from InstanceGetSoundManager.
		final SoundManager identifiedSoundManager = (SoundManager)soundManager;

		return identifiedSoundManager.getAvailableSounds().stream().map(location -> location.toString()).toList();
	}

	@Override
	protected List<String> InstanceGetSoundsSubtitleText(Object soundManager)
	{
		final SoundManager identifiedSoundManager = (SoundManager)soundManager;

		// Each available sound is mapped with the same subtitle lookup as
		// InstanceGetSoundSubtitleText, giving "" when there is none. The lookup goes through the
		// client's own sound manager, not the argument.
		return identifiedSoundManager.getAvailableSounds().stream().map(location -> {
			final WeighedSoundEvents weighedSound = Minecraft.getInstance().getSoundManager().getSoundEvent(location);

			if (weighedSound != null)
			{
				final Component subtitleText = weighedSound.getSubtitle();

				return subtitleText != null ? subtitleText.getString() : "";
			}

			return "";
		}).toList();
	}

	@Override
	protected float InstanceGetPartialTick()
	{
		return Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
	}

	@Override
	protected long InstanceGetMillis()
	{
		return Util.getMillis();
	}

	@Override
	protected boolean InstanceHasShiftDown()
	{
		return Minecraft.getInstance().hasShiftDown();
	}

	@Override
	protected boolean InstanceHasAltDown()
	{
		return Minecraft.getInstance().hasAltDown();
	}

	@Override
	protected boolean InstanceHasControlDown()
	{
		return Minecraft.getInstance().hasControlDown();
	}

	@Override
	protected int InstanceGetTextWidth(String text)
	{
		return Minecraft.getInstance().font.width(text);
	}

	@Override
	protected int InstanceGetTextHeight()
	{
		return Minecraft.getInstance().font.lineHeight;
	}

	@Override
	protected String InstanceGetTextTranslate(String textKey)
	{
		return Component.translatable(textKey).getString();
	}

	@Override
	protected String InstanceGetFilteredText(String text)
	{
		// StringUtil.filterText drops characters the game does not accept in typed text.
		return StringUtil.filterText(text);
	}

	@Override
	protected String InstanceGetPlainTextByWidth(String text, int maxWidth)
	{
		// Returns the longest prefix of text whose rendered width fits within maxWidth pixels.
		return Minecraft.getInstance().font.plainSubstrByWidth(text, maxWidth);
	}

	@Override
	protected int InstanceOffsetByCodepoints(String text, int cursorPos, int direction)
	{
		// Moves cursorPos by direction whole code points, so a surrogate pair is never split. For
		// example, stepping -1 from just after an emoji moves back two chars.
		return Util.offsetByCodepoints(text, cursorPos, direction);
	}

	@Override
	protected boolean InstanceIsGameWindowActive()
	{
		return Minecraft.getInstance().isWindowActive();
	}

	@Override
	protected Path InstanceGetModConfigDirectoryPath()
	{
		// Every texture path below is resolved against this sound_visualizer subfolder of Fabric's
		// config directory.
		return FabricLoader.getInstance().getConfigDir().resolve("sound_visualizer/");
	}
	@Override
	protected Map<String, ModMath.Vec2> InstanceLoadTexturesFromDirectory(String directoryPath) throws IOException
	{
		final Path configDirectoryPath = GetModConfigDirectoryPath();
		// directoryPath is relative to the config directory. Files.walk recurses through every
		// depth and throws IOException if the directory does not exist.
		final var fullDirectoryPath = configDirectoryPath.resolve(directoryPath);
		// Location and their image size
		final var textureLocations = new HashMap<String, ModMath.Vec2>();

		try (final var stream = Files.walk(fullDirectoryPath))
		{
			// Keys come from TexturePathToText and are later resolved against the config directory
			// itself, not the subdirectory. They therefore have to be relative to the config
			// directory.
			final var textures = new ArrayList<String>(stream.filter(path ->
			{
				return Files.isRegularFile(path) && FilterTexturePath(path);
			}).map(path -> TexturePathToText(path)).toList());

			// Previously loaded textures for this directory are closed and dropped first, so a
			// reload replaces the set instead of adding to it. Close only records a deferred
			// release.
			if (!LOADED_TEXTURES.containsKey(directoryPath))
				LOADED_TEXTURES.put(directoryPath, new ArrayList<>());

			final var loadedTextures = LOADED_TEXTURES.get(directoryPath);

			loadedTextures.forEach(loadedTexture -> loadedTexture.Close());
			loadedTextures.clear();

			for (final String texturePath : textures)
			{
				final var readableImage = ImageIO.read(configDirectoryPath.resolve(texturePath).toFile());

				// ImageIO.read returns null for formats it cannot decode. Such files are skipped
				// and left out of the returned map.
				if (readableImage == null)
					continue;

				final int width = readableImage.getWidth();
				final int height = readableImage.getHeight();
				final var image = new NativeImage(width, height, true);

				// getRGB yields packed ARGB, while NativeImage stores ABGR. For example,
				// 0xFF112233 (R=11, G=22, B=33) is stored as 0xFF332211.
				for (int y = 0; y < height; ++y)
					for (int x = 0; x < width; ++x)
						image.setPixelABGR(x, y, ARGB.toABGR(readableImage.getRGB(x, y)));

				final var loadedTexture = new LoadedTexture(texturePath, image);

				// The map value is the image size in pixels as (width, height).
				textureLocations.put(texturePath, new ModMath.Vec2(width, height));
				loadedTextures.add(loadedTexture);
			}
		}

		return textureLocations;
	}

	@Override
	protected ModMath.Vec2 InstanceGetLoadedTextureSize(String directoryPath, String textureLocation)
	{
		// Matching uses the Identifier path, which holds the same location string the texture was
		// loaded with. ZERO is returned if the directory was never loaded, if no texture matches,
		// or if the recorded registration has not run yet, because TextureLocation is still null
		// until then.
		if (LOADED_TEXTURES.containsKey(directoryPath))
			for (final LoadedTexture texture : LOADED_TEXTURES.get(directoryPath))
				if (texture.TextureLocation != null && texture.TextureLocation.getPath().equals(textureLocation))
					return new ModMath.Vec2(texture.Image.getWidth(), texture.Image.getHeight());

		return ModMath.Vec2.ZERO;
	}

	/**
	 * Holds one decoded image. Its DynamicTexture and Identifier exist only after the recorded
	 * call has executed; until then TextureLocation is null and IsLoaded returns false.
	 */
	protected static class LoadedTexture
	{
		public final NativeImage Image;
		public DynamicTexture DynamicTexture = null;
		public Identifier TextureLocation = null;

		private boolean _loaded;

		public LoadedTexture(String location, NativeImage image)
		{
			Image = image;

			ModRender.RecordCall(() ->
			{
				DynamicTexture = new DynamicTexture(() -> location, Image);
				// The texture is registered under the sound_visualizer namespace, with the
				// relative file path as its Identifier path.
				TextureLocation = Identifier.fromNamespaceAndPath("sound_visualizer", location);

				if (TextureLocation != null)
				{
					Minecraft.getInstance().getTextureManager().register(TextureLocation, DynamicTexture);

					_loaded = true;
				}
			});
		};

		public boolean IsLoaded()
		{
			return _loaded;
		}

		public void Close()
		{
			// Release is deferred like registration. If registration has not run by the time this
			// call executes, the null guard skips the release.
			ModRender.RecordCall(() ->
			{
				if (DynamicTexture != null && TextureLocation != null)
				{
					Minecraft.getInstance().getTextureManager().release(TextureLocation);
					DynamicTexture = null;
					TextureLocation = null;
				}
			});
		};
	}

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Keyed by the directoryPath string exactly as passed to InstanceLoadTexturesFromDirectory.
	 * Each list owns its textures until the next load of that directory closes them.
	 */
	private static final Map<String, ArrayList<LoadedTexture>> LOADED_TEXTURES = new HashMap<>();
}
