// The host's client, loaded with the game: it calls the mod's client entrypoints as the Fabric
// loader does, fires client-started, then plays a script of host events, one command a line, and
// prints one short line for each thing it sees the mod do. The client clock advances 50 ms a tick.
//
// Commands (# starts a comment):
//   world X Y Z YAW PITCH        join a world, the player's feet at X Y Z, looking YAW PITCH
//   look YAW PITCH               turn the player
//   option subtitles|hidegui|transparency on|off
//   window WIDTH HEIGHT          the GUI size frames are drawn at; an open screen is laid out again
//   register ID [SUBTITLE...]    a sound event, with its subtitle text if one is given
//   play ID SOURCE X Y Z [VOLUME [PITCH]]
//   tick [COUNT]
//   frame FILE.png               render a frame; the GUI is saved as a PNG, world draws are printed
//   open options|accessibility|sound
//   close                        close the open screen as its own close action does
//   mouse X Y | click X Y [BUTTON] | drag X Y [BUTTON] | release X Y [BUTTON] | scroll X Y AMOUNT
//   keydown KEY | keyup KEY      hold or let go of a key (e.g. LEFT_ALT, LEFT_SHIFT, LEFT_CONTROL)
//   key KEY                      press and release a key, with the held keys as modifiers
//   type TEXT                    type characters into the open screen
//   quit                         client stopping, then the end
package host.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Util;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

public final class ScriptClient {
    private final Minecraft minecraft = Minecraft.getInstance();
    private double mouseX;
    private double mouseY;

    public static void run(String modId, List<String> entrypoints, Reader script) throws Exception {
        RenderSystem.initRenderThread();
        Language.getInstance().addNamespace(modId);
        ScriptClient client = new ScriptClient();
        for (String entrypoint : entrypoints) {
            ClientModInitializer initializer = (ClientModInitializer) Class.forName(entrypoint, true, ScriptClient.class.getClassLoader()).getConstructor().newInstance();
            initializer.onInitializeClient();
            System.out.println("entrypoint called: " + entrypoint);
        }
        // CLIENT_STARTED fires only after every client entrypoint has returned.
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client.minecraft);
        System.out.println("client started");
        try (BufferedReader lines = new BufferedReader(script)) {
            String line;
            while ((line = lines.readLine()) != null) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                if (line.equals("quit"))
                    break;
                client.execute(line.split("\\s+"), line);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client.minecraft);
        System.out.println("client stopped");
    }

    private void execute(String[] words, String line) throws Exception {
        switch (words[0]) {
            case "world" -> {
                minecraft.level = new ClientLevel();
                minecraft.player = new LocalPlayer();
                minecraft.player.moveTo(vec(words, 1), f(words[4]), f(words[5]));
                minecraft.getEntityRenderDispatcher().camera = new Camera(minecraft.player);
                System.out.println("world joined at " + minecraft.player.getPosition(1.0f));
            }
            case "look" -> minecraft.player.moveTo(minecraft.player.getPosition(1.0f), f(words[1]), f(words[2]));
            case "option" -> {
                boolean on = words[2].equals("on");
                switch (words[1]) {
                    case "subtitles" -> minecraft.options.showSubtitles().set(on);
                    case "hidegui" -> minecraft.options.hideGui = on;
                    case "transparency" -> minecraft.options.improvedTransparency().set(on);
                    default -> throw new IllegalArgumentException(line);
                }
            }
            case "window" -> {
                minecraft.getWindow().setGuiScaledSize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                if (minecraft.screen != null)
                    minecraft.screen.init(minecraft, Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            }
            case "register" -> minecraft.getSoundManager().register(Identifier.parse(words[1]),
                    words.length > 2 ? line.split("\\s+", 3)[2] : null);
            case "play" -> {
                Vec3 at = vec(words, 3);
                SimpleSoundInstance sound = new SimpleSoundInstance(Identifier.parse(words[1]), source(words[2]),
                        words.length > 6 ? f(words[6]) : 1.0f, words.length > 7 ? f(words[7]) : 1.0f, SoundInstance.Attenuation.LINEAR, at.x, at.y, at.z);
                System.out.println("sound played: " + words[1] + " at " + at);
                minecraft.getSoundManager().play(sound);
            }
            case "tick" -> {
                for (int i = 0; i < (words.length > 1 ? Integer.parseInt(words[1]) : 1); i++) {
                    Util.advanceMillis(50);
                    // Only END_CLIENT_TICK fires here, while the game with Fabric also fires
                    // START_CLIENT_TICK before each tick.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
                }
            }
            case "frame" -> {
                GuiGraphicsExtractor graphics = GameRenderer.render((int) mouseX, (int) mouseY);
                File file = new File(words[1]);
                ImageIO.write(graphics.image(), "png", file);
                System.out.println("frame saved: " + words[1]);
            }
            case "open" -> minecraft.setScreen(switch (words[1]) {
                case "options" -> new OptionsScreen(minecraft.screen);
                case "accessibility" -> new AccessibilityOptionsScreen(minecraft.screen);
                case "sound" -> new SoundOptionsScreen(minecraft.screen);
                default -> throw new IllegalArgumentException(line);
            });
            case "close" -> {
                if (minecraft.screen != null)
                    minecraft.screen.onClose();
            }
            case "mouse" -> moveMouse(words);
            case "click" -> {
                moveMouse(words);
                if (minecraft.screen != null)
                    minecraft.screen.mouseClicked(mouseEvent(words), false);
            }
            case "drag" -> {
                double fromX = mouseX;
                double fromY = mouseY;
                moveMouse(words);
                if (minecraft.screen != null)
                    minecraft.screen.mouseDragged(mouseEvent(words), mouseX - fromX, mouseY - fromY);
            }
            case "release" -> {
                moveMouse(words);
                if (minecraft.screen != null)
                    minecraft.screen.mouseReleased(mouseEvent(words));
            }
            case "scroll" -> {
                moveMouse(words);
                if (minecraft.screen != null)
                    minecraft.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            // This only marks the key as held, while in the game a press also reaches the open
            // screen and the key mappings.
            case "keydown" -> minecraft.getWindow().setKeyDown(key(words[1]), true);
            case "keyup" -> minecraft.getWindow().setKeyDown(key(words[1]), false);
            case "key" -> {
                int key = key(words[1]);
                KeyEvent event = new KeyEvent(key, 0, modifiers());
                if (minecraft.screen != null) {
                    minecraft.screen.keyPressed(event);
                    if (minecraft.screen != null)
                        minecraft.screen.keyReleased(event);
                } else
                    KeyMapping.click(key);
            }
            case "type" -> {
                String text = words.length > 1 ? line.split("\\s+", 2)[1] : "";
                // Characters arrive without key presses, unlike the game, where typing also sends
                // keyPressed first.
                for (int codePoint : text.codePoints().toArray())
                    if (minecraft.screen != null)
                        minecraft.screen.charTyped(new CharacterEvent(codePoint, modifiers()));
            }
            default -> throw new IllegalArgumentException("Unknown command: " + line);
        }
    }

    private void moveMouse(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
        Screen screen = minecraft.screen;
        if (screen != null)
            screen.mouseMoved(mouseX, mouseY);
    }

    private MouseButtonEvent mouseEvent(String[] words) {
        return new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(words.length > 3 ? Integer.parseInt(words[3]) : 0, modifiers()));
    }

    private int modifiers() {
        int modifiers = 0;
        if (minecraft.hasShiftDown())
            modifiers |= GLFW.GLFW_MOD_SHIFT;
        if (minecraft.hasControlDown())
            modifiers |= GLFW.GLFW_MOD_CONTROL;
        if (minecraft.hasAltDown())
            modifiers |= GLFW.GLFW_MOD_ALT;
        return modifiers;
    }

    /** A key by its GLFW name without the GLFW_KEY_ prefix: a letter or digit, or one of the names below. */
    private static int key(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        if (upper.length() == 1 && Character.isLetterOrDigit(upper.charAt(0)))
            return upper.charAt(0);
        return switch (upper) {
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "DELETE" -> GLFW.GLFW_KEY_DELETE;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "HOME" -> GLFW.GLFW_KEY_HOME;
            case "END" -> GLFW.GLFW_KEY_END;
            case "LEFT_SHIFT" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            case "RIGHT_SHIFT" -> GLFW.GLFW_KEY_RIGHT_SHIFT;
            case "LEFT_CONTROL" -> GLFW.GLFW_KEY_LEFT_CONTROL;
            case "RIGHT_CONTROL" -> GLFW.GLFW_KEY_RIGHT_CONTROL;
            case "LEFT_ALT" -> GLFW.GLFW_KEY_LEFT_ALT;
            case "RIGHT_ALT" -> GLFW.GLFW_KEY_RIGHT_ALT;
            default -> throw new IllegalArgumentException("Unknown key: " + name);
        };
    }

    /** A sound source by its name in the game, e.g. master, block, neutral, record. */
    private static SoundSource source(String name) {
        for (SoundSource source : SoundSource.values())
            if (source.getName().equals(name))
                return source;
        throw new IllegalArgumentException("Unknown sound source: " + name);
    }

    private static Vec3 vec(String[] words, int from) {
        return new Vec3(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private static float f(String word) {
        return Float.parseFloat(word);
    }
}
