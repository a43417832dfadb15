// Stand-in for the game's in-game options screen: the buttons that lead to its sub-screens, with
// "Sounds..." in the right column as in the game, and "Done".
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;

    public OptionsScreen(Screen lastScreen) {
        super(Component.translatable("options.title"));
        this.lastScreen = lastScreen;
    }

    /**
     * Only four sub-screen buttons and Done, unlike the game's screen, which also has field of
     * view, controls, language, chat and more; the skin and video buttons do nothing here.
     */
    @Override
    protected void init() {
        int left = width / 2 - 155;
        int right = width / 2 + 5;
        addRenderableWidget(Button.builder(Component.translatable("options.skinCustomisation"), b -> { }).bounds(left, height / 6 + 24, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.sounds"), b -> minecraft.setScreen(new SoundOptionsScreen(this))).bounds(right, height / 6 + 24, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.video"), b -> { }).bounds(left, height / 6 + 48, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.accessibility"), b -> minecraft.setScreen(new AccessibilityOptionsScreen(this))).bounds(right, height / 6 + 48, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(width / 2 - 100, height / 6 + 168, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 15, -1);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
