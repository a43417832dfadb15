/*
 * Wires client hooks for the mod into shared static state. Screen init adds a config button beside
 * the sounds button on the options screen, and adds the show-indicator option to list widgets on
 * the accessibility and sound option screens. Screen render keeps that button aligned. Each client
 * tick expires indicators and subtitles by time and can open the config screen from a key.
 * Shutdown saves the config, and sound engine load rebuilds the config screen's sound list.
 * SetupInstance must run before an options-screen init, because the button is created through the
 * stored instance.
 */
package com.ixlefen.sound_visualizer;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The class containing some client events
 */
public abstract class AbstractClientEvents
{
	//region Event Functions
	/** Function for implementing */
	protected abstract IConfigScreenButton InstanceAddConfigScreenButton(@NotNull Object event, @NotNull Object screen);

	/** Adding a config screen button to the options menu and some additional options from this mod to the sound options menu and accessibility options menu */
	protected static void OnScreenInit(
		@NotNull Object event,
		@NotNull Object screen,
		@NotNull List<IListener> listenersList)
	{
		// The options-screen branch needs a loaded level; without one, the accessibility and sound
		// screen checks are tried instead.
		if (AbstractModLogic.IsLevelExist() && AbstractModLogic.ScreenIsOptionsScreen(screen))
		{
			for (IListener widget : listenersList)
			{
				// The sounds button is found by comparing its message with the translated
				// "options.sounds" text, and the break means only the first match gets a config
				// button.
				if (widget.IsButton() && Objects.equals(widget.GetMessage(), AbstractModLogic.GetTextTranslate("options.sounds")))
				{
					// Kept so OnScreenRender can re-align the config button on later frames.
					_soundOptionsScreenButton = widget;

					// Placed 4 pixels right of the sounds button at the same y, sized 20 by 20; a
					// sounds button at x 100 with width 150 puts the config button at x 254.
					_configScreenbutton = AddConfigScreenButton(event, screen)
						.SetBase(widget.GetX() + widget.GetWidth() + 4, widget.GetY(), 20, 20);

					break;
				}
			}
		}
		else if (AbstractModLogic.ScreenIsAccessibilityOptionsScreen(screen))
		{
			// Every list widget on this screen receives the option, so two lists would each get a
			// copy.
			for (var widget : listenersList)
				if (widget.IsList())
					widget.AddBig(AbstractClientData.GetShowDSIsOptionInstance());
		}
		else if (AbstractModLogic.ScreenIsSoundOptionsScreen(screen))
		{
			for (var widget : listenersList)
				if (widget.IsList())
					widget.AddBig(AbstractClientData.GetShowDSIsOptionInstance());
		}
	}

	/** Keeping the config screen button next to the sound options button on the options screen */
	protected static void OnScreenRender(@NotNull Object screen)
	{
		// Both references stay null until the first options-screen init and persist afterwards, so
		// the screen type check stops repositioning on other screens.
		if (AbstractModLogic.ScreenIsOptionsScreen(screen) && _soundOptionsScreenButton != null && _configScreenbutton != null)
			_configScreenbutton.SetBase(_soundOptionsScreenButton.GetX() + _soundOptionsScreenButton.GetWidth() + 4, _soundOptionsScreenButton.GetY(), 20, 20);
	}

	/** Logic of the life cycle of directional sound indicators and subtitles + logic of calling the config screen */
	protected static void OnClientTick()
	{
		// One timestamp is shared by every expiry check below, so all lists are judged against the
		// same instant.
		long time = AbstractModLogic.GetMillis();

		if (AbstractModLogic.IsLevelExist())
		{
			// Once the animation flag is set and the weight reaches 1F, the entry is resurrected
			// and the flag cleared, so this runs once per request.
			if (AbstractClientData.ConfigScreenDSI != null && AbstractClientData.AnimateConfigScreenDSILife && AbstractClientData.ConfigScreenDSI.GetWeight() == 1F)
			{
				AbstractClientData.ConfigScreenDSI.Resurrect();
				AbstractClientData.AnimateConfigScreenDSILife = false;
			}

			if (AbstractClientData.ConfigScreenSubtitle != null && AbstractClientData.AnimateConfigScreenSubtitleLife && AbstractClientData.ConfigScreenSubtitle.GetWeight() == 1F)
			{
				AbstractClientData.ConfigScreenSubtitle.Resurrect();
				AbstractClientData.AnimateConfigScreenSubtitleLife = false;
			}
		}

		// Expired entries are gathered first and removed after the loop, because removing during
		// the for-each would throw ConcurrentModificationException.
		synchronized (AbstractClientData.DirectionalSoundIndicators)
		{
			if (!AbstractClientData.DirectionalSoundIndicators.isEmpty())
			{
				ArrayList<AbstractDirectionalSoundIndicator> dsisToRemove = new ArrayList<>();

				for (AbstractDirectionalSoundIndicator dsi : AbstractClientData.DirectionalSoundIndicators)
				{
					if (dsi == null)
						continue;

					// An indicator expires when its start time plus lifetime is at or before now;
					// start 1000 with lifetime 3000 expires on the first tick at or after 4000.
					// Kill runs before it leaves the list.
					if ((dsi.GetTime() + dsi.GetLifeTime() <= time))
					{
						dsi.Kill();
						dsisToRemove.add(dsi);
					}
				}

				if (!dsisToRemove.isEmpty())
					AbstractClientData.DirectionalSoundIndicators.removeAll(dsisToRemove);
			}
		}

		synchronized (AbstractClientData.Subtitles)
		{
			if (!AbstractClientData.Subtitles.isEmpty())
			{
				ArrayList<AbstractBetterSubtitle> subtitlesToRemove = new ArrayList<>();

				for (AbstractBetterSubtitle subtitle : AbstractClientData.Subtitles)
				{
					if (subtitle == null)
						continue;

					// Subtitles use the same expiry rule but are dropped without a Kill call.
					if ((subtitle.GetTime() + subtitle.GetLifeTime() <= time))
						subtitlesToRemove.add(subtitle);
				}

				if (!subtitlesToRemove.isEmpty())
					AbstractClientData.Subtitles.removeAll(subtitlesToRemove);
			}
		}

		// In-world subtitles follow the same lock, collect and remove steps as the subtitle list
		// above.
		synchronized (AbstractClientData.InWorldSubtitles)
		{
			if (!AbstractClientData.InWorldSubtitles.isEmpty())
			{
				ArrayList<AbstractBetterSubtitle> subtitlesToRemove = new ArrayList<>();

				for (AbstractBetterSubtitle subtitle : AbstractClientData.InWorldSubtitles)
				{
					if (subtitle == null)
						continue;

					if ((subtitle.GetTime() + subtitle.GetLifeTime() <= time))
						subtitlesToRemove.add(subtitle);
				}

				if (!subtitlesToRemove.isEmpty())
					AbstractClientData.InWorldSubtitles.removeAll(subtitlesToRemove);
			}
		}

		Object screen = AbstractModLogic.GetScreen();

		// Short-circuit order matters: the key click is consumed only when no screen is open, and
		// it stays consumed even if a config check then fails.
		if (
			screen == null &&
			AbstractKeyMappings.ConsumeClick(AbstractKeyMappings.ModKeyMapping.OpenConfigScreen) &&
			AbstractConfig.CheckDirectionalSoundIndicatorConfigs() &&
			AbstractConfig.CheckDirectionalSoundIndicatorGlobalConfigs() &&
			AbstractConfig.CheckSubtitleConfigs() &&
			AbstractConfig.CheckSubtitleGlobalConfigs()
		)
			ISoundVisualizerConfigScreen.Open(screen, AbstractClientData.ConfigScreen.GetData());
	}

	/** Save config */
	protected static void OnGameShuttingDown()
	{
		// Persists the current config before the game exits.
		AbstractConfig.SaveConfig();
	}

	/** Filling the config screen sound list with data of all sounds */
	protected static void OnSoundEngineLoad(
		@NotNull Object soundManager)
	{
		ISoundVisualizerConfigScreen.SoundVisualizerConfigScreenData screenData = AbstractClientData.ConfigScreen.GetData();
		ISoundVisualizerConfigScreen.SoundsSelectableListData soundsListData = (ISoundVisualizerConfigScreen.SoundsSelectableListData) screenData.SoundsList.GetData();
		// Clearing first keeps a repeated sound engine load from duplicating entries.
		soundsListData.AllEntries.clear();
		String[] configuredSounds = AbstractConfig.GetIndividuallyConfiguredSounds();
		List<String> soundsLocation = AbstractModLogic.GetSoundsLocation(soundManager);
		List<String> soundsSubtitleText = AbstractModLogic.GetSoundsSubtitleText(soundManager);

		// The subtitle list is read by the same index, so it must match the location list in order
		// and be at least as long, or get throws IndexOutOfBoundsException.
		for (int i = 0; i < soundsLocation.size(); i++)
		{
			screenData.SoundsList.AddSound(
				soundsLocation.get(i),
				soundsSubtitleText.get(i),
				!AbstractConfig.ContainsInIgnorableSounds(soundsLocation.get(i)),
				AbstractConfig.ContainsInFavoriteSounds(soundsLocation.get(i)),
				Arrays.stream(configuredSounds).collect(Collectors.toList()).contains(soundsLocation.get(i))
			);
		}
	}
	//endregion

	//region Interfaces
	protected interface IListener
	{
		int GetX();

		int GetY();

		int GetWidth();

		int GetHeight();

		boolean IsButton();

		boolean IsList();

		String GetMessage();

		void AddSmall(Object option);

		void AddBig(Object option);
	}

	protected interface IConfigScreenButton
	{
		/** Rendering the config screen button with its texture centered on it */
		static void Render(Object guiGraphics, IConfigScreenButton instance, int x, int y, int width, int height, int mouseX, int mouseY, float partialTick)
		{
			// The base render runs first so the texture is drawn on top; a 16-wide texture on a
			// 20-wide button is offset by 2.
			instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);
			AbstractModRender.SetRenderOptions(false, true, true, false, false);
			ModTexture texture = ModTexture.ConfigScreenButton;

			AbstractModRender.RenderTexture(
				guiGraphics,
				texture,
				x + ((width - texture.GetWidth()) / 2),
				y + ((height - texture.GetHeight()) / 2),
				0,
				0,
				texture.GetWidth(),
				texture.GetHeight()
			);
		}

		/** Opening the config screen when the button is clicked and all configs are valid */
		static boolean MouseClicked(IConfigScreenButton instance, Object screen, double mouseX, double mouseY, int button)
		{
			// The screen opens only when all four config checks pass.
			if
			(
				AbstractConfig.CheckDirectionalSoundIndicatorConfigs() &&
				AbstractConfig.CheckDirectionalSoundIndicatorGlobalConfigs() &&
				AbstractConfig.CheckSubtitleConfigs() &&
				AbstractConfig.CheckSubtitleGlobalConfigs()
			)
				ISoundVisualizerConfigScreen.Open(screen, AbstractClientData.ConfigScreen.GetData());

			// The base click handling runs and decides the result whether or not the screen
			// opened.
			return instance.SuperMouseClicked(mouseX, mouseY, button);
		}

		IConfigScreenButton SetBase(int x, int y, int width, int height);

		void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick);

		boolean SuperMouseClicked(double mouseX, double mouseY, int button);
	}
	//endregion

	//region SubClass Data
	protected static AbstractClientEvents _instance = null;
	protected static IListener _soundOptionsScreenButton = null;
	protected static IConfigScreenButton _configScreenbutton = null;
	//endregion

	/** Setup instance of AbstractClientEvents and return this instance */
	public static AbstractClientEvents SetupInstance(AbstractClientEvents instance)
	{
		_instance = instance;
		return _instance;
	}

	/**
	 * Dereferences _instance, so calling this before SetupInstance throws NullPointerException.
	 */
	protected static IConfigScreenButton AddConfigScreenButton(Object event, Object screen) { return _instance.InstanceAddConfigScreenButton(event, screen); }
}
