// Stand-in for the game client: the singleton the mod reads its state from. The host fills in the
// level, player, camera and screen as its script says.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final LanguageManager languageManager = new LanguageManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final DeltaTracker deltaTracker = new DeltaTracker();

    private Minecraft() {
        soundManager.addListener(Gui.SUBTITLE_OVERLAY);
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * A fixed value here, while the game returns the version name it was launched with.
     */
    public String getLaunchedVersion() {
        return "1.21.11";
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    /**
     * Always the player here; the game returns its own camera entity, which can differ, for
     * example while spectating another entity.
     */
    public Entity getCameraEntity() {
        return player;
    }

    /**
     * Always true here; the game reports whether its window has focus.
     */
    public boolean isWindowActive() {
        return true;
    }

    public boolean hasShiftDown() {
        return InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public boolean hasControlDown() {
        return InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    public boolean hasAltDown() {
        return InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_ALT) || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_ALT);
    }

    /** The old screen hears that it is removed; the new one is initialised at the window's GUI size. */
    public void setScreen(Screen newScreen) {
        Screen old = screen;
        if (old != null) {
            old.removed();
            ScreenEvents.remove(old).invoker().onRemove(old);
        }
        screen = newScreen;
        System.out.println("screen: " + (newScreen == null ? "none" : newScreen.getClass().getSimpleName()));
        if (newScreen != null)
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
}
