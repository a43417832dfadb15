// Stand-in for the game's standard cursor shapes.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
    public static final CursorType ARROW = new CursorType("arrow");
    public static final CursorType CROSSHAIR = new CursorType("crosshair");
    public static final CursorType IBEAM = new CursorType("ibeam");
    public static final CursorType NOT_ALLOWED = new CursorType("not_allowed");
    public static final CursorType POINTING_HAND = new CursorType("pointing_hand");
    public static final CursorType RESIZE_ALL = new CursorType("resize_all");
    public static final CursorType RESIZE_EW = new CursorType("resize_ew");
    public static final CursorType RESIZE_NS = new CursorType("resize_ns");
}
