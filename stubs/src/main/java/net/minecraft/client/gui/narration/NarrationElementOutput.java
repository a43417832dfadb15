// Stand-in for the narrator's output; the stand-in client has no narrator.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
