/*
 * The four screen sides, each tied to a fixed int code that Parse maps back to a constant. Codes 0
 * and 1 (Left, Right) count as horizontal, and 2 and 3 (Top, Bottom) as vertical.
 */
package com.ixlefen.sound_visualizer;

public enum GuiDirection
{
    Left(0),
    Right(1),
    Top(2),
    Bottom(3);

    private final int _direction;
    private GuiDirection(int direction)
    {
        _direction = direction;
    }

    public boolean IsHorizontal()
    {
        return _direction <= 1;
    }
    public boolean IsVertical()
    {
        return _direction > 1;
    }

    /**
     * Linear search over the four codes. Any other number, e.g. 4 or -1, gives null.
     */
    public static GuiDirection Parse(int direction)
    {
        for(GuiDirection guiDirection : GuiDirection.values())
            if(guiDirection._direction == direction)
                return guiDirection;

        return null;
    }
}
