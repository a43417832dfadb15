// Stand-in for something the narrator can read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    NarrationPriority narrationPriority();

    enum NarrationPriority {
        NONE,
        HOVERED,
        FOCUSED
    }
}
