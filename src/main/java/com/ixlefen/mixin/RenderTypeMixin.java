/*
 * Mixin invoker exposing RenderType's create method as CallCreate. Mixin replaces the throwing
 * body when it applies the interface.
 */
package com.ixlefen.mixin;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(RenderType.class)
public interface RenderTypeMixin {
    @Invoker("create")
    static RenderType CallCreate(String name, RenderSetup renderSetup) {
        throw new AssertionError();
    }
}
