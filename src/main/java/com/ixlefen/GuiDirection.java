package com.ixlefen;

/**
 * Direction in which a sequence is laid out on the GUI: <br>
 *  - {@link #Left} and {@link #Right} are horizontal directions <br>
 *  - {@link #Top} and {@link #Bottom} are vertical directions.
 */
public enum GuiDirection {

    /**
     * Horizontal direction towards the left.
     */
    Left(0),
    /**
     * Horizontal direction towards the right.
     */
    Right(1),
    /**
     * Vertical direction towards the top.
     */
    Top(2),
    /**
     * Vertical direction towards the bottom.
     */
    Bottom(3);

    /**
     * Unique ID of the direction.
     * <p>
     * Direction IDs equal to or less than 1 are horizontal directions.
     */
    private final int _direction;

    /**
     * The IDs are what IsHorizontal, IsVertical and Parse work from, so new constants must keep
     * horizontal IDs at 1 or below.
     */
    GuiDirection(int direction) {
        _direction = direction;
    }

    /**
     * Direction IDs equal to or less than 1 are horizontal directions.
     * 
     * @return Whether the current direction is horizontal.
     */
    public boolean IsHorizontal() {
        return _direction <= 1;
    }

    /**
     * Direction IDs greater than 1 are vertical directions.
     * 
     * @return Whether the current direction is vertical.
     */
    public boolean IsVertical() {
        return _direction > 1;
    }

    /**
     * Looks for the direction that matches the identifier.
     * 
     * @param direction Direction identifier.
     * @return The direction that matches the specified identifier, otherwise 'null'.
     */
    public static GuiDirection Parse(int direction) {
        for (GuiDirection d : GuiDirection.values()) {
            // Matches by ID rather than ordinal, so the result stays correct if the constants are
            // reordered.
            if (d._direction == direction) return d;
        }

        // Unknown IDs give null, and callers must handle that.
        return null;
    }
}
