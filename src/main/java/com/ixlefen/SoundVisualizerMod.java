/*
 * Client entry point run by Fabric once at startup. It first installs one instance of each logic,
 * render, data, key, config, event and manager class, then loads the config, seeds indicator
 * visibility from it, registers key mappings, and finally hooks the handlers into Fabric's screen,
 * tick, lifecycle and level-render events.
 */
package com.ixlefen;

import com.ixlefen.events.ClientEvents;
import com.ixlefen.events.ClientRenderEvents;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/**
 * The main class of the mod.
 *
 * <p>Contains initializers.
 *
 */
@Environment(EnvType.CLIENT)
public class SoundVisualizerMod implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ModLogic.SetupInstance(new ModLogic());
        ModRender.SetupInstance(new ModRender());
        ModData.SetupInstance(new ModData());
        KeyMappings.SetupInstance(new KeyMappings());
        Config.SetupInstance(new Config());
        ClientEvents.SetupInstance(new ClientEvents());
        ClientRenderEvents.SetupInstance(new ClientRenderEvents());
        DirectionalSoundIndicatorManager.SetupInstance(new DirectionalSoundIndicatorManager());
        BetterSubtitleManager.SetupInstance(new BetterSubtitleManager());

        Config.OnLoad();
        // Indicators start visible only when the stored global value equals exactly 1; any other
        // value, such as 0, starts them hidden.
        ModData.SHOW_DIRECTIONAL_SOUND_INDICATORS.set(AbstractConfig.GetDirectionalSoundIndicatorGlobalConfigValue(AbstractConfig.DirectionalSoundIndicatorConfig.Visible) == 1);
        KeyMappings.OnKeyMappingsRegister();

        // These handlers run later, each time Fabric fires the matching event.
        ScreenEvents.AFTER_INIT.register(ClientEvents::OnScreenInitEvent);
        ClientTickEvents.END_CLIENT_TICK.register(ClientEvents::OnClientTickEvent);
        ClientLifecycleEvents.CLIENT_STARTED.register(ClientEvents::OnGameStartingUpEvent);
        ClientLifecycleEvents.CLIENT_STOPPING.register(ClientEvents::OnGameShuttingDownEvent);

        ClientRenderEvents.OnHudsRegister();
        ClientRenderEvents.OnRenderPipelinesRegister();

        // Level rendering is hooked after the render pipelines are registered.
        LevelRenderEvents.END_MAIN.register(ClientRenderEvents::OnLevelRenderEvent);
    }
}
