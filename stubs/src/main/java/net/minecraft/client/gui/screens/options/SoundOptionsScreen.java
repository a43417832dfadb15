// Stand-in for the game's sound options screen.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends OptionsSubScreen {
    public SoundOptionsScreen(Screen lastScreen) {
        super(lastScreen, Component.translatable("options.sounds.title"));
    }

    @Override
    protected void addOptions() {
        list.addBig(minecraft.options.showSubtitles());
    }
}
