/*
 * Boots the client-only mod: the constructor wires event handlers onto the mod and game buses and
 * installs one instance of each shared manager. Once loading completes, the config screen, the
 * sound listener and the saved config are brought up.
 */
package com.ixlefen.sound_visualizer;

import com.ixlefen.sound_visualizer.events.ClientEvents;
import com.ixlefen.sound_visualizer.events.ClientMainEvents;
import com.ixlefen.sound_visualizer.events.ClientMainRenderEvents;
import com.ixlefen.sound_visualizer.events.ClientRenderEvents;
import com.ixlefen.sound_visualizer.events.ClientSpecificRenderEvents;
import com.ixlefen.sound_visualizer.screen.SoundVisualizerConfigScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.common.NeoForge;

@OnlyIn(Dist.CLIENT)
@Mod(value = "sound_visualizer")
public class SoundVisualizerMod
{
    public SoundVisualizerMod(IEventBus modBus, ModContainer modContainer)
    {
        // Load completion arrives on the mod bus, so its handler is added there.
        modBus.addListener(this::OnLoadCompleteEvent);
        modBus.register(KeyMappings.class);
        modBus.register(ClientSpecificRenderEvents.class);
        NeoForge.EVENT_BUS.register(ClientMainEvents.class);
        NeoForge.EVENT_BUS.register(ClientMainRenderEvents.class);
        ModLogic.SetupInstance(new ModLogic());
        ModRender.SetupInstance(new ModRender());
        ModData.SetupInstance(new ModData());
        KeyMappings.SetupInstance(new KeyMappings());
        Config.SetupInstance(new Config());
        ClientEvents.SetupInstance(new ClientEvents());
        ClientRenderEvents.SetupInstance(new ClientRenderEvents());
        DirectionalSoundIndicatorManager.SetupInstance(new DirectionalSoundIndicatorManager());
        BetterSubtitleManager.SetupInstance(new BetterSubtitleManager());
    }

    private void OnLoadCompleteEvent(FMLLoadCompleteEvent event)
    {
        // enqueueWork defers creating the config screen and registering the sound listener to the
        // main thread, after this handler returns.
        event.enqueueWork(() -> {
            ModLogic.OnGameLoad(new SoundVisualizerConfigScreen());
            Minecraft.getInstance().getSoundManager().addListener(new ClientSoundListener());
        });

        // Config loading runs directly in the handler rather than in the deferred work.
        Config.OnLoad();
        // The indicators are shown only when the Visible setting is exactly 1; any other value
        // hides them.
        ModData.SHOW_DIRECTIONAL_SOUND_INDICATORS.set(AbstractConfig.GetDirectionalSoundIndicatorGlobalConfigValue(AbstractConfig.DirectionalSoundIndicatorConfig.Visible) == 1);
    }
}
