// Stand-in for the game renderer: one frame is the level render (Fabric's end-of-main event with a
// camera-relative pose stack, then the hand), the HUD, then the open screen with its tooltip.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.joml.Matrix4f;

public class GameRenderer {
    public static GuiGraphicsExtractor render(int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.getInstance();
        float partialTick = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true);
        if (minecraft.level != null) {
            PoseStack poseStack = new PoseStack();
            LevelRenderEvents.END_MAIN.invoker().endMain(() -> poseStack);
            minecraft.renderBuffers().bufferSource().endBatch();
            new GameRenderer().renderItemInHand(partialTick, false, new Matrix4f());
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        // The world behind the GUI is a plain sky blue; with no level the window is black.
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), minecraft.level != null ? 0xFF6E8FBF : 0xFF000000);
        if (minecraft.level != null)
            Gui.extractRenderState(graphics, minecraft.getDeltaTracker());
        Screen screen = minecraft.screen;
        if (screen != null) {
            ScreenEvents.beforeRender(screen).invoker().beforeRender(screen, graphics, mouseX, mouseY, partialTick);
            screen.extractRenderState(graphics, mouseX, mouseY, partialTick);
            graphics.renderDeferredElements();
        }
        return graphics;
    }

    /**
     * This prints a line and draws nothing, unlike the game, which renders the held item in first
     * person.
     */
    private void renderItemInHand(float partialTick, boolean sleeping, Matrix4f projection) {
        System.out.println("hand drawn");
    }
}
