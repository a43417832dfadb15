// Stand-in for the game's render type. As in the game, create is private: the mod reaches it
// through its invoker mixin.
package net.minecraft.client.renderer.rendertype;

public class RenderType {
    private final String name;

    RenderType(String name, RenderSetup setup) {
        this.name = name;
    }

    private static RenderType create(String name, RenderSetup setup) {
        System.out.println("render type created: " + name + " (" + setup.pipeline() + ")");
        return new RenderType(name, setup);
    }

    @Override
    public String toString() {
        return name;
    }
}
