/*
 * Static handlers route mouse, keyboard and opening events for the sound visualizer config screen
 * through one shared SoundVisualizerConfigScreenData, which holds the child widgets, focus, hover,
 * drag state and the sounds list. Mouse events go to each visible child under the cursor, and a
 * click that lands on no child clears the sound selection, resyncs widgets and drops focus. Key
 * presses are checked in order: ESC and ENTER first, then a focused edit box, then the mod's
 * global key mappings, and the children last. Open resets per-session state, fills the sounds
 * list, snapshots configs for rollback and picks a random subtitled sound before showing the
 * screen.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface ISoundVisualizerConfigScreen
{
	/**
	 * Holds an edit box's state: hint text, value, colors, length cap, cursor and highlight
	 * positions and focus time. By default Responder writes each new value to the config named by
	 * the inherited Category and ConfigID, and Filter accepts every string.
	 */
	public static class ConfigEditBoxData extends ConfigScreenWidgetData
	{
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
		public long FocusTime = 0;

		public Consumer<String> Responder = value -> ISoundVisualizerConfigScreen.SetButtonsValue(Category, ConfigID, value, Screen.GetData());
		public Predicate<String> Filter = value -> true;

		public ConfigEditBoxData(ISoundVisualizerConfigScreen screen, IConfigScreenChild instance, VisibilityCategory category)
		{
			super(screen, instance, category);
		}
	}




	/**
	 * While a drag is in progress, hover is cleared so no child reacts to the move. Otherwise
	 * every visible child under the cursor gets the move. If none does, hover is cleared and the
	 * cursor goes back to an arrow.
	 */
	public static void MouseMoved(double mouseX, double mouseY, SoundVisualizerConfigScreenData data)
	{
		if(data.IsMouseDragging)
		{
			HoverWidget((IConfigScreenChild)null, data);
		}
		else
		{
			boolean isSomethingHovered = false;

			for(IConfigScreenChild child : data.Children)
			{
				if(!child.GetData().Visible || !child.IsMouseOver(mouseX, mouseY))
					continue;

				isSomethingHovered = true;
				child.MouseMoved(mouseX, mouseY);
			}

			if(!isSomethingHovered)
			{
				HoverWidget((IConfigScreenChild)null, data);
				data.CursorTypeRequest = "arrow";
			}
		}
	}

	public static boolean MouseClicked(double mouseX, double mouseY, int button, SoundVisualizerConfigScreenData data)
	{
		boolean isSomethingClicked = false;

		for(IConfigScreenChild child : data.Children)
		{
			// The flag is checked before each child, so a child that sets it stops the remaining
			// children from seeing the click. It is reset here, so it acts once.
			if(data.InterruptMouseClick)
			{
				data.InterruptMouseClick = false;
				break;
			}

			// Because || short-circuits, once one child returns true, later children's
			// MouseClicked is not called.
			if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible)
				isSomethingClicked = isSomethingClicked || child.MouseClicked(mouseX, mouseY, button);
		}


		if(!isSomethingClicked)
		{
			ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());
			SynchWidgets(data);
			FocusWidget((IConfigScreenChild)null, data);
		}

		return isSomethingClicked;
	}

	public static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, SoundVisualizerConfigScreenData data)
	{
		// Only the focused widget receives drags, and the result is always false.
		if(data.Focused != null)
			data.Focused.MouseDragged(mouseX, mouseY, button, dragX, dragY);

		return false;
	}

	public static boolean MouseReleased(double mouseX, double mouseY, int button, SoundVisualizerConfigScreenData data)
	{
		// Dragging is cleared before MouseMoved so that hover is recomputed from the cursor
		// instead of simply being cleared.
		data.IsMouseDragging = false;
		MouseMoved(mouseX, mouseY, data);

		boolean isSomethingReleased = false;

		for(IConfigScreenChild child : data.Children)
		{
			// As with clicks, the first child that returns true stops the calls to later children.
			if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible)
				isSomethingReleased = isSomethingReleased || child.MouseReleased(mouseX, mouseY, button);
		}

		return isSomethingReleased;
	}

	public static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, SoundVisualizerConfigScreenData data)
	{
		if(data.HasShiftDown)
		{
			// Holding Shift multiplies both axes by ten, so a scrollY of 1.0 becomes 10.0.
			scrollX *= 10.0d;
			scrollY *= 10.0d;
		}

		boolean isSomethingScrolled = false;

		for(IConfigScreenChild child : data.Children)
		{
			if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible)
				isSomethingScrolled = isSomethingScrolled || child.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
		}

		// Hover is recomputed only when some child consumed the scroll.
		if(isSomethingScrolled)
			MouseMoved(mouseX, mouseY, data);

		return isSomethingScrolled;
	}

	public static boolean KeyPressed(int key, int scanCode, int modifiers, SoundVisualizerConfigScreenData data)
	{
		//Close on ESC.
		if((key == 256) && ShouldCloseOnEsc(data))
		{
			OnClose(data);
			return true;
		}

		//UnFocus on ENTER or keypad ENTER.
		if(key == 257 || key == 335)
		{
			// The first ENTER unfocuses a widget. With nothing focused, it clears a non-empty
			// sound selection instead. With neither, the key falls through to the checks below.
			if(IsFocused(data))
			{
				FocusWidget((IConfigScreenChild)null, data);
				return true;
			}

			if(((SoundsSelectableListData)data.SoundsList.GetData()).Selected.size() > 0)
			{
				ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());
				SynchWidgets(data);
				return true;
			}
		}

		// A focused edit box takes every remaining key, so global mappings and the children never
		// see keys while the box has focus.
		if(data.Focused instanceof IConfigEditBox editBox)
			return editBox.KeyPressed(key, scanCode, modifiers);

		boolean globalKeyPressed = false;

		// Only the first matching mapping runs, and any match drops focus.
		if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.LeftSourceSwitch, key, scanCode, modifiers))
		{
			SwitchSource(-1, data);
			globalKeyPressed = true;
		}
		else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.RightSourceSwitch, key, scanCode, modifiers))
		{
			SwitchSource(1, data);
			globalKeyPressed = true;
		}
		else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllColorConfigsCopy, key, scanCode, modifiers))
		{
			CopyConfigsValues(true, data);
			globalKeyPressed = true;
		}
		else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllColorConfigsPaste, key, scanCode, modifiers))
		{
			PasteConfigsValues(true, data);
			globalKeyPressed = true;
		}
		else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllConfigsCopy, key, scanCode, modifiers))
		{
			CopyConfigsValues(false, data);
			globalKeyPressed = true;
		}
		else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllConfigsPaste, key, scanCode, modifiers))
		{
			PasteConfigsValues(false, data);
			globalKeyPressed = true;
		}
		else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.SourceIgnorabilitySwitch, key, scanCode, modifiers))
		{
			SwitchIgnorability(data);
			globalKeyPressed = true;
		}

		if(globalKeyPressed)
		{
			FocusWidget((IConfigScreenChild)null, data);
			return true;
		}

		boolean isSomethingPressed = false;

		// Each child gets the key until one returns true. Unlike mouse events, visibility is not
		// checked here.
		for(IConfigScreenChild child : data.Children)
			isSomethingPressed = isSomethingPressed || child.KeyPressed(key, scanCode, modifiers);

		return isSomethingPressed;
	}

	public static void Open(Object lastScreen, SoundVisualizerConfigScreenData data)
	{
		data.LastScreen = lastScreen;
		// Records whether the GUI was visible before HideGUI(true) is called at the end of this
		// method.
		data.ShowGUIOnClose = !AbstractModLogic.IsGUIHided();
		data.OldMouseX = -16;
		data.OldMouseY = -16;
		data.IsMouseDragging = false;
		data.CursorTypeRequest = "arrow";
		data.CurrentVisibleCategories.clear();
		data.CurrentWarnings.clear();




		// BaseSetup runs only when the sounds list has not been created yet.
		if(data.SoundsList == null)
			BaseSetup(data);

		AbstractConfig.SaveValuesForRollback();

		// The width is a running maximum with its earlier value, so it only grows across opens.
		for(String source : AbstractConfig.GetSources())
			data.ExtraSourceTextsWidth = Math.max(data.ExtraSourceTextsWidth, AbstractModLogic.GetTextWidth(AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + source)));

		CheckWarnings(data);

		Object soundManager = AbstractModLogic.GetSoundManager();
		// Both lists are read with the same index, so subtitle i belongs to location i and the
		// lists must be the same length.
		List<String> soundsLocation = new ArrayList<>(AbstractModLogic.GetSoundsLocation(soundManager));
		List<String> soundsSubtitleText = new ArrayList<>(AbstractModLogic.GetSoundsSubtitleText(soundManager));


		List<String> soundsThatConfigured = Arrays.stream(AbstractConfig.GetIndividuallyConfiguredSounds()).toList();
		ArrayList<String> validSoundsLocation = new ArrayList<>();
		ArrayList<String> validSoundsSubtitleText = new ArrayList<>();
		// Entries are added only while the list is empty, and their ignorable, favourite and
		// configured flags are fixed at that time. Later opens only gather candidates for the
		// random pick.
		if(((SoundsSelectableListData)data.SoundsList.GetData()).AllEntries.isEmpty())
		{
			for(int i = 0; i < soundsLocation.size(); i++)
			{
				var sound = soundsLocation.get(i);
				var soundSubtitleText = soundsSubtitleText.get(i);

				data.SoundsList.AddSound(sound, soundSubtitleText, AbstractConfig.ContainsInIgnorableSounds(sound), AbstractConfig.ContainsInFavoriteSounds(sound), soundsThatConfigured.contains(sound));
				// Sounds with an empty subtitle are still listed but cannot be picked at random.
				if(!soundSubtitleText.isEmpty())
				{
					validSoundsLocation.add(sound);
					validSoundsSubtitleText.add(soundSubtitleText);
				}
			}
		}
		else
		{
			for(int i = 0; i < soundsLocation.size(); i++)
			{
				var sound = soundsLocation.get(i);
				var soundSubtitleText = soundsSubtitleText.get(i);

				if(!soundSubtitleText.isEmpty())
				{
					validSoundsLocation.add(sound);
					validSoundsSubtitleText.add(soundSubtitleText);
				}
			}
		}

		// With no candidate, RandomSoundLocation and RandomSoundSubtitleText keep their earlier
		// values.
		if(!validSoundsLocation.isEmpty())
		{
			int randomSoundIndex = new Random().nextInt(validSoundsLocation.size());
			data.RandomSoundLocation = validSoundsLocation.get(randomSoundIndex);
			data.RandomSoundSubtitleText = validSoundsSubtitleText.get(randomSoundIndex);
		}


		var soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();
		// The search text and filter type are reset on each open.
		IConfigEditBox.SetValue("", (ConfigEditBoxData)soundsListData.SearchBox.GetData());
		soundsListData.FilterType = 0;


		FocusWidget((IConfigScreenChild)null, data);
		HoverWidget(null, data);
		SwitchTab(VisibilityCategory.DirectionalSoundIndicatorConfigs, data);
		// Stepping by minus the current index returns to index zero: for example, Source 2 steps
		// by -2.
		SwitchSource(-data.Source, data); //Back to the first source.

		SynchWidgets(data);

		// The GUI is hidden before the screen instance is set as the current screen.
		AbstractModLogic.HideGUI(true);
		data.Instance.SetScreen(data.Instance);
	}

}
