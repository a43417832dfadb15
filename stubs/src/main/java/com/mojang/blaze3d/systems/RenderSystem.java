// Stand-in for the game's RenderSystem: which thread renders.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static Thread renderThread;

    /** The host calls this from the thread that runs the client. */
    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }
}
