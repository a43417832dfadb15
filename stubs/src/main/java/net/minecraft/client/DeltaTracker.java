// Stand-in for the game's frame timing: the host renders whole ticks.
package net.minecraft.client;

public class DeltaTracker {
    /**
     * Always 1 here; the game returns each frame's changing partial tick.
     */
    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return 1.0f;
    }
}
