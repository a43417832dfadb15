package com.ixlefen.screen;
import com.ixlefen.AbstractBetterSubtitleManager;
import com.ixlefen.AbstractConfig;
import com.ixlefen.AbstractDirectionalSoundIndicatorManager;
import com.ixlefen.AbstractKeyMappings;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.ModTexture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for a config screen. The screen's state lives in a
 * SoundVisualizerConfigScreenData passed to each call, and Instance points back at the screen.
 */
public interface ISoundVisualizerConfigScreen {
    class SoundVisualizerConfigScreenData {
        public final ISoundVisualizerConfigScreen Instance;
        public Object LastScreen = null;

        public boolean ShowGUIOnClose = true;

        /**
         * A negative id means no example indicator exists. Render only draws indicators when this
         * is 0 or more.
         */
        public int ExampleDSIID = -1;
        public boolean MaxDistanceStateForExampleDSI = false;
        public float RotationForExampleDSI = (float)-Math.PI;

        public int ExampleSubtitleID = -1;
        public int ExampleInWorldSubtitleID = -1;
        public boolean FinalStateForExamples = false;
        public boolean AnimateLifeForExamples = false;

        public List<IConfigScreenChild> Children = List.of();

        public boolean HasShiftDown = false;
        public boolean HasControlDown = false;
        public boolean HasAltDown = false;

        public int Width = 0;
        public int Height = 0;

        /**
         * Starting outside the window means the first Render sees a changed position for any
         * on-screen mouse.
         */
        public int OldMouseX = -16;
        public int OldMouseY = -16;

        public boolean InterruptMouseClick = false;
        public boolean IsMouseDragging = false;
        public String CursorTypeRequest = "arrow";

        public int Source = 0;
        public int ExtraSourceTextsWidth = 0;

        public Map<VisibilityCategory, ArrayList<IConfigScreenWidget>> LeftSideWidgets = new HashMap<>();
        public Map<VisibilityCategory, ArrayList<IConfigScreenWidget>> RightSideWidgets = new HashMap<>();

        public ISoundsSelectableList SoundsList = null;

        public ArrayList<VisibilityCategory> CurrentVisibleCategories = new ArrayList<>();

        public IConfigScreenChild Focused = null;
        public IConfigScreenChild Hovered = null;

        public ArrayList<Warning> CurrentWarnings = new ArrayList<>();

        public Map<AbstractConfig.DirectionalSoundIndicatorConfig, Object> DSIBuffer = new HashMap<>();
        public Map<AbstractConfig.SubtitleConfig, Object> SubtitleBuffer = new HashMap<>();

        /**
         * Each entry is passed to EnableScissor in the same order as the main scissor call, which
         * is x0, y0, x1, y1.
         */
        public ArrayList<int[]> BlurAreas = new ArrayList<>();

        public String RandomSoundLocation = "";
        public String RandomSoundSubtitleText = "";

        public SoundVisualizerConfigScreenData(ISoundVisualizerConfigScreen instance) {
            Instance = instance;
        }
    }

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
     * Must run before Render or any click or key handler, since those read SoundsList without a
     * null check.
     */
    static void BaseSetup(SoundVisualizerConfigScreenData data) {
        data.SoundsList = CreateSoundsSelectableList(data.Instance, VisibilityCategory.SoundsList);
    }

    static void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick, SoundVisualizerConfigScreenData data) {
        // Drops focus from a widget that became hidden, so drags and keys stop reaching it.
        if(data.Focused != null && !data.Focused.GetData().Visible) {
            data.Focused = null;
        }

        Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);

        SoundsSelectableListData soundsListData = (SoundsSelectableListData)data.SoundsList.GetData();

        String[] sources = AbstractConfig.GetSources();
        int sourcesAmount = sources.length;
        // Source must stay within 0 to sources.length - 1, or this throws.
        String source = sources[data.Source];
        String selectedSound = !soundsListData.Selected.isEmpty() ? ((SoundsSelectableListEntryData)soundsListData.Selected.getFirst().GetData()).Sound : "";

        int mainButtonsWidth = GetMainButtonsWidth(data);
        int scissorX0 = mainButtonsWidth + 31;
        int scissorX1 = data.Width - mainButtonsWidth - 31;
        int textY = data.Height - 19;
        // This y is used under a 0.5 scale pose, so it lands near Height - 15.5. For Height 240 it
        // is 449, drawn at 224.5.
        int extraTextY = data.Height * 2 - 31;

        if(!data.BlurAreas.isEmpty()) {
            for(int[] blurArea: data.BlurAreas) {
                AbstractModRender.EnableScissor(guiGraphics, blurArea[0], blurArea[1], blurArea[2], blurArea[3]);
                AbstractModRender.ProcessBlurEffect(partialTick);
                AbstractModRender.DisableScissor(guiGraphics);
            }
        }

        if(data.ExampleDSIID >= 0 && CanRenderDirectionalSoundIndicator(data) && AbstractModLogic.IsGUIHided()) {
            AbstractDirectionalSoundIndicatorManager.RenderAll(guiGraphics);
        }

        if(data.ExampleSubtitleID >= 0 && AbstractModLogic.IsGUIHided()) {
            AbstractBetterSubtitleManager.RenderAll(guiGraphics);
        }

        AbstractModRender.SetDefaultRenderOptions();

        // The stored position is updated on every version. Only before 1.21.9 does a change here
        // also drive MouseMoved.
        if(mouseX != data.OldMouseX || mouseY != data.OldMouseY) {
            if(AbstractModLogic.IsGameVersionEarlier("1.21.9")) {
                MouseMoved(mouseX, mouseY, data);
            }
            data.OldMouseX = mouseX;
            data.OldMouseY = mouseY;
        }

        data.Instance.SuperRender(guiGraphics, mouseX, mouseY, partialTick);

        if(data.CursorTypeRequest != null && !data.CursorTypeRequest.isEmpty()) {
            data.Instance.RequestCursor(guiGraphics, data.CursorTypeRequest);
        }

        AbstractModRender.SetRenderOptions(true, true, true, false, false);

        // Locks warnings first, then categories. Other code taking both locks needs the same order
        // to avoid a deadlock.
        synchronized(data.CurrentWarnings) {
            synchronized(data.CurrentVisibleCategories) {
                if(!data.CurrentWarnings.isEmpty()) {
                    Warning currentWarning = null;
                    int currentMostPriority = 0;

                    // Picks the highest-priority warning that has at least one visible category.
                    // On a tie the earlier one wins, and priority must be above 0 to show at all.
                    for(Warning warning: data.CurrentWarnings) {
                        for(VisibilityCategory warningCategory: warning.GetCategories()) {
                            if(data.CurrentVisibleCategories.contains(warningCategory)) {
                                int warningPriority = warning.GetPriority();

                                if(warningPriority > currentMostPriority) {
                                    currentWarning = warning;
                                    currentMostPriority = warningPriority;
                                    break;
                                }
                            }
                        }
                    }

                    if(currentWarning != null) {
                        // The division is on ints, so floor does nothing. For Width 404 this is
                        // 100 + 31 = 131.
                        int outOfScissor = (int)Math.floor((data.Width - 4) / 4) + 31;

                        List<String> textLines = Arrays.stream(AbstractModLogic.GetTextTranslate(currentWarning.GetTextKey()).split("\n")).toList();
                        int textLinesAmount = textLines.size();

                        // A text made only of newlines splits into no lines and draws nothing.
                        if(!textLines.isEmpty()) {
                            int maxTextWidth = 0;

                            for(String textLine: textLines) {
                                maxTextWidth = Math.max(maxTextWidth, AbstractModLogic.GetTextWidth(textLine));
                            }

                            // In the pulse below, green stays between 85 and 170, because the sine
                            // term adds 0 to 85. A full cycle takes about 2.5 s, and the clamp
                            // never cuts.
                            int textHeight = AbstractModLogic.GetTextHeight();

                            // Red text whose green channel pulses over time
                            int textColor = 0xFFFF0000 | ((Math.clamp(85 + (int)Math.round((Math.sin(AbstractModLogic.GetMillis() / 400.0F) + 1) * 42.5d), 0, 255) & 0xFF) << 8) | 0x00000055;

                            // The frame is 10 px wider than the text, capped to the band between
                            // the outOfScissor margins. Its height is 8 + textHeight per line.
                            AbstractModRender.RenderTextureWithBorder(guiGraphics, ModTexture.WarningWindow, Math.max(outOfScissor, data.Width / 2 - maxTextWidth / 2) - 5, 3, 0, 0, (Math.min(maxTextWidth - 1, data.Width - outOfScissor * 2) + 10), 8 + textHeight * textLinesAmount, 4);

                            for(int i = 0; i < textLinesAmount; i++) {
                                AbstractModRender.RenderCenterScrollingText(guiGraphics, textLines.get(i), outOfScissor, data.Width - outOfScissor, 8 + textHeight * i, 1f, textColor, false, false);
                            }
                        }
                    }
                }
            }
        }

        AbstractModRender.SetDefaultRenderOptions();

        AbstractModRender.EnableScissor(guiGraphics, scissorX0, 0, scissorX1, data.Height);

        if(soundsListData.Selected.size() > 0) {
            String soundText = selectedSound;
            int soundTextWidth = AbstractModLogic.GetTextWidth(soundText) + 2;

            // Counts the selected entries besides the first. With 3 selected it reads "+2 more".
            String extraSoundsAmountText = "+" + (soundsListData.Selected.size() - 1) + " more";
            // Halved because this text is drawn at 0.5 scale, plus a 5 px gap.
            int extraSoundsAmountTextWidth = (int)(AbstractModLogic.GetTextWidth(extraSoundsAmountText) / 2d + 5);

            boolean showExtraSoundsAmountText = soundsListData.Selected.size() > 1;

            int scissorWidth = scissorX1 - scissorX0;

            // True when the centred sound text, plus the counter, would run past the right edge of
            // the band.
            if(soundTextWidth / 2d + (showExtraSoundsAmountText ? extraSoundsAmountTextWidth : 0) > scissorWidth / 2d) {
                int fullTextWidth = showExtraSoundsAmountText ? soundTextWidth + extraSoundsAmountTextWidth : soundTextWidth;

                int widthDifference = fullTextWidth - scissorWidth;

                // One swing takes about 5 s (2π × 800 ms). With a 200 px band and 260 px of text,
                // the difference is 60. The left edge then moves between x0 - 60 and x0, so every
                // part of the text shows at some point.
                double time = AbstractModLogic.GetMillis() / 800d;

                // Text too wide for the area: swing it from side to side
                double offsetX = Math.floor(widthDifference / 2d * Math.sin(time)) + fullTextWidth / 2d;

                AbstractModRender.RenderGUIText(guiGraphics, soundText, (int)((double)(scissorX0 + (int)Math.ceil(scissorWidth / 2d)) - offsetX), textY, -1, true, false);

                if(showExtraSoundsAmountText) {
                    AbstractModRender.PushPose(pose, 0.0, 0.0, 0.0, false, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f);
                    // The x is doubled because the pose halves everything drawn here.
                    AbstractModRender.RenderGUIText(guiGraphics, extraSoundsAmountText, (int)((double)(scissorX0 + (int)Math.ceil(scissorWidth / 2d)) - offsetX + soundTextWidth + 5) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.PopPose(pose);
                }
            } else {
                AbstractModRender.RenderGUIText(guiGraphics, soundText, (int)((double)(scissorX0 + (int)Math.ceil(scissorWidth / 2d)) - soundTextWidth / 2d), textY, -1, true, false);

                if(showExtraSoundsAmountText) {
                    AbstractModRender.PushPose(pose, 0.0, 0.0, 0.0, false, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f);
                    AbstractModRender.RenderGUIText(guiGraphics, extraSoundsAmountText, (int)((double)(scissorX0 + Math.ceil(scissorWidth / 2d)) + soundTextWidth / 2d + 5) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.PopPose(pose);
                }
            }
        } else {
            String sourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + source);
            int sourceTextWidth = AbstractModLogic.GetTextWidth(sourceText);

            int scissorWidth = scissorX1 - scissorX0;

            if(data.ExtraSourceTextsWidth > scissorWidth) {
                int widthDifference = sourceTextWidth - scissorWidth;

                double time = AbstractModLogic.GetMillis() / 800d;

                double offsetX = Math.floor(widthDifference / 2d * Math.sin(time)) + sourceTextWidth / 2d;

                AbstractModRender.RenderGUIText(guiGraphics, sourceText, (int)((double)scissorX0 + Math.ceil(scissorWidth / 2d) - offsetX), textY, -1, true, false);
            } else {
                AbstractModRender.RenderGUIText(guiGraphics, sourceText, (int)((double)scissorX0 + Math.ceil(scissorWidth / 2d) - sourceTextWidth / 2), textY, -1, true, false);

                // Neighbouring sources, with the index wrapped around
                String extraLeftSourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + sources[(((data.Source - 1) % sourcesAmount) + sourcesAmount) % sourcesAmount]);
                int extraLeftSourceTextWidth = AbstractModLogic.GetTextWidth(extraLeftSourceText);

                // The double modulo keeps the index non-negative. With 5 sources, Source 0 gives
                // left index 4, and Source 4 gives right index 0.
                String extraRightSourceText = AbstractModLogic.GetTextTranslate("screen.sound_visualizer.configs_rect_" + sources[(((data.Source + 1) % sourcesAmount) + sourcesAmount) % sourcesAmount]);
                int extraRightSourceTextWidth = AbstractModLogic.GetTextWidth(extraRightSourceText);

                int sourceX0 = (int)((double)scissorX0 + Math.ceil(scissorWidth / 2d) - data.ExtraSourceTextsWidth / 2);
                int sourceX1 = sourceX0 + data.ExtraSourceTextsWidth;

                // The neighbouring sources only appear when the band fits twice the reserved width
                // plus 10 px.
                if(scissorWidth >= data.ExtraSourceTextsWidth * 2 + 10) {
                    AbstractModRender.PushPose(pose, 0.0, 0.0, 0.0, false, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f);
                    // Centres the half-scale label in the gap between the band edge and the centre
                    // text. Its drawn width is a quarter of the full-scale width measured on each
                    // side.
                    AbstractModRender.RenderGUIText(guiGraphics, extraLeftSourceText, (int)((double)scissorX0 + ((double)(sourceX0 - scissorX0) / 2d - (double)extraLeftSourceTextWidth / 4d)) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.RenderGUIText(guiGraphics, extraRightSourceText, (int)((double)scissorX1 - ((double)(scissorX1 - sourceX1) / 2d + (double)extraRightSourceTextWidth / 4d)) * 2, extraTextY, 0xFFCCCCCC, true, false);
                    AbstractModRender.PopPose(pose);
                }
            }
        }

        // Closes the scissor opened before the bottom texts, so the tooltip below is not clipped.
        AbstractModRender.DisableScissor(guiGraphics);

        if(data.Hovered != null) {
            IConfigScreenWidget.RenderTooltip(guiGraphics, mouseX, mouseY, data.Hovered.GetData());
        }
    }

    /**
     * Hover is cleared while events are blocked or a drag is running. MouseReleased calls this
     * again once the drag ends.
     */
    static void MouseMoved(double mouseX, double mouseY, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            HoverWidget(null, data);
            data.CursorTypeRequest = "arrow";
            return;
        }

        if(data.IsMouseDragging) {
            HoverWidget(null, data);
            return;
        }

        boolean isSomethingHovered = false;

        // Every visible child under the mouse gets the move, not just the top one.
        for(IConfigScreenChild child: data.Children) {
            if(child.GetData().Visible && child.IsMouseOver(mouseX, mouseY)) {
                isSomethingHovered = true;
                child.MouseMoved(mouseX, mouseY);
            }
        }

        if(!isSomethingHovered) {
            HoverWidget(null, data);
            data.CursorTypeRequest = "arrow";
        }
    }

    static boolean MouseClicked(double mouseX, double mouseY, int button, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        boolean isSomethingClicked = false;

        for(IConfigScreenChild child: data.Children) {
            // A child's click can set this to stop the remaining children. It is cleared when it
            // takes effect.
            if(data.InterruptMouseClick) {
                data.InterruptMouseClick = false;
                break;
            }

            if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible) {
                // Short-circuit: once a child reports a click, later children are not asked.
                isSomethingClicked = isSomethingClicked || child.MouseClicked(mouseX, mouseY, button);
            }
        }

        // A click that hits nothing clears the selection, resyncs the widgets and drops focus.
        if(!isSomethingClicked) {
            ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());
            SynchWidgets(data);
            FocusWidget(null, data);
        }

        return isSomethingClicked;
    }

    static boolean MouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        // Drags only reach the focused widget, and the screen never reports them as handled.
        if(data.Focused != null) {
            data.Focused.MouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        return false;
    }

    static boolean MouseReleased(double mouseX, double mouseY, int button, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        boolean isSomethingReleased = false;

        // The release reaches the focused widget only if a drag was in progress. The flag is reset
        // either way.
        if(data.IsMouseDragging && data.Focused != null) {
            isSomethingReleased = data.Focused.MouseReleased(mouseX, mouseY, button);
        }

        data.IsMouseDragging = false;

        MouseMoved(mouseX, mouseY, data);

        return isSomethingReleased;
    }

    static boolean MouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        // Shift makes scrolling ten times faster.
        if(data.HasShiftDown) {
            scrollX *= 10d;
            scrollY *= 10d;
        }

        boolean isSomethingScrolled = false;

        for(IConfigScreenChild child: data.Children) {
            if(child.IsMouseOver(mouseX, mouseY) && child.GetData().Visible) {
                // Short-circuit: after the first child that scrolls, the rest are skipped.
                isSomethingScrolled = isSomethingScrolled || child.MouseScrolled(mouseX, mouseY, scrollX, scrollY);
            }
        }

        if(isSomethingScrolled) {
            MouseMoved(mouseX, mouseY, data);
        }

        return isSomethingScrolled;
    }

    static boolean KeyPressed(int keyCode, int scanCode, int modifiers, SoundVisualizerConfigScreenData data) {
        if(!CanScreenHandleEvents(data)) {
            return false;
        }

        // GLFW key codes: 256 is Escape, 257 is Enter and 335 is keypad Enter.
        if(keyCode == 256 && ShouldCloseOnEsc(data)) {
            OnClose(data);
            return true;
        }

        if(keyCode == 257 || keyCode == 335) {
            // Enter first drops focus. Only if nothing is focused does it clear the selection.
            if(IsFocused(data)) {
                FocusWidget(null, data);
                return true;
            } else if(((SoundsSelectableListData)data.SoundsList.GetData()).Selected.size() > 0) {
                ISoundsSelectableList.Select(null, (SoundsSelectableListData)data.SoundsList.GetData());
                SynchWidgets(data);
                return true;
            }
        }

        // A focused edit box takes every remaining key, so the shortcuts below are unreachable
        // while typing.
        if(data.Focused instanceof IConfigEditBox) {
            IConfigEditBox editbox = (IConfigEditBox)data.Focused;

            return editbox.KeyPressed(keyCode, scanCode, modifiers);
        }

        boolean globalKeyPressed = false;

        // Only the first matching mapping acts. The copy and paste mappings also need Alt (colour
        // configs only) or Shift (all configs) held.
        if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.LeftSourceSwitch, keyCode, scanCode, modifiers)) {
            SwitchSource(-1, data);
            globalKeyPressed = true;
        } else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.RightSourceSwitch, keyCode, scanCode, modifiers)) {
            SwitchSource(1, data);
            globalKeyPressed = true;
        } else if(data.HasAltDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllColorConfigsCopy, keyCode, scanCode, modifiers)) {
            CopyConfigsValues(true, data);
            globalKeyPressed = true;
        } else if(data.HasAltDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllColorConfigsPaste, keyCode, scanCode, modifiers)) {
            PasteConfigsValues(true, data);
            globalKeyPressed = true;
        } else if(data.HasShiftDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllConfigsCopy, keyCode, scanCode, modifiers)) {
            CopyConfigsValues(false, data);
            globalKeyPressed = true;
        } else if(data.HasShiftDown && AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.AllConfigsPaste, keyCode, scanCode, modifiers)) {
            PasteConfigsValues(false, data);
            globalKeyPressed = true;
        } else if(AbstractKeyMappings.IsKeyPressed(AbstractKeyMappings.ModKeyMapping.SourceIgnorabilitySwitch, keyCode, scanCode, modifiers)) {
            SwitchIgnorability(data);
            globalKeyPressed = true;
        }

        // After any screen-wide shortcut, focus is dropped.
        if(globalKeyPressed) {
            FocusWidget(null, data);
            return true;
        }

        boolean isSomethingPressed = false;

        for(IConfigScreenChild child: data.Children) {
            // Short-circuit: children after the first that handles the key are not asked.
            isSomethingPressed = isSomethingPressed || child.KeyPressed(keyCode, scanCode, modifiers);
        }

        return isSomethingPressed;
    }

    /**
     * The only condition checked is that the game window is active.
     */
    static boolean CanScreenHandleEvents(SoundVisualizerConfigScreenData data) {
        if(!AbstractModLogic.IsGameWindowActive()) {
            return false;
        }

        return true;
    }
}
