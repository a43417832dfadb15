// Stand-in for the game's camera perspectives.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(false),
    THIRD_PERSON_BACK(false),
    THIRD_PERSON_FRONT(true);

    private final boolean mirrored;

    CameraType(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
