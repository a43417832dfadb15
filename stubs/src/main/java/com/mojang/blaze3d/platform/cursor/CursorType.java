// Stand-in for the game's cursor type: a named cursor shape.
package com.mojang.blaze3d.platform.cursor;

public final class CursorType {
    private final String name;

    CursorType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
