/*
 * Adapts Minecraft screen widgets to the AbstractClientEvents interfaces, so shared code can
 * measure widgets, read their labels and add option rows to lists. Listener wraps any object and
 * checks its type on each call. A non-widget answers with a 20 by 20 size at 0,0 and an empty
 * message. ConfigScreenButton hands its rendering and clicks to the static IConfigScreenButton
 * helpers. Those helpers can call back through SuperRender and SuperMouseClicked to get plain
 * vanilla button behaviour. InstanceAddConfigScreenButton builds the button and attaches it to the
 * screen during the post-init event.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.AbstractClientEvents;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public class ClientEvents extends AbstractClientEvents {

    protected static class Listener implements AbstractClientEvents.IListener 
    {
        /**
         * Kept as an Object, which is why every method below checks its type before using it.
         */
        private final Object _listener;
        
        public Listener(Object listener)
        {
            _listener = listener;
        }
        
        @Override
        public int GetX() 
        { 
            if(_listener instanceof AbstractWidget aw)
                return aw.getX(); 
            return 0;
        }

        @Override
        public int GetY() { 
            if(_listener instanceof AbstractWidget aw)
                return aw.getY(); 
            return 0;
        }

        @Override
        public int GetWidth() { 
            if(_listener instanceof AbstractWidget aw)
                return aw.getWidth(); 
            // A non-widget still reports a size of 20, not 0, for both width and height.
            return 20;
        }

        @Override
        public int GetHeight() { 
            if(_listener instanceof AbstractWidget aw)
                return aw.getHeight(); 
            return 20;
        }

        @Override
        public boolean IsButton() { 
            // True for Button and any subclass, so ConfigScreenButton instances also count as
            // buttons.
            return _listener instanceof net.minecraft.client.gui.components.Button;
        }
        
        @Override
        public String GetMessage() 
        {

            Component message = Component.empty();
            if(_listener instanceof AbstractWidget)
            {
                message = ((AbstractWidget) _listener).getMessage();
            }
            
            // A widget that returns a null message gives "", the same as a non-widget.
            return message != null ? message.getString() : "";
            
        }
        @Override
        public boolean IsList() 
        {
            return _listener instanceof OptionsList;
        }

        @Override
        public void AddSmall(Object optionInstance) 
        {
            // Does nothing unless the wrapped object is an OptionsList and the argument is an
            // OptionInstance; no error is reported. addSmall uses the list's half-width slots,
            // while AddBig below adds a full-width row.
            if(_listener instanceof OptionsList && optionInstance instanceof OptionInstance<?> oi)
            {
                ((OptionsList)_listener).addSmall(oi);
            }
        }
        @Override
        public void AddBig(Object optionInstance) 
        {
            if(_listener instanceof OptionsList && optionInstance instanceof OptionInstance<?> oi)
            {
                ((OptionsList)_listener).addBig(oi);
            }
        }
    }
    
    protected static class ConfigScreenButton extends Button implements IConfigScreenButton 
    {
        private final Object _lastScreen;
        
        public ConfigScreenButton(Object lastScreen) 
        {
            // The label is empty and the press action does nothing; real click handling is in the
            // mouseClicked override.
            super(new Button.Builder(Component.empty(), (button) -> {}));
            _lastScreen = lastScreen;
        }
        
        /**
         * Replaces the vanilla drawing of the button contents, handing the whole drawing to the
         * shared Render helper.
         */
        public void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) 
        {
            AbstractClientEvents.IConfigScreenButton.Render(guiGraphics, this, getX(), getY(), getWidth(), getHeight(), mouseX, mouseY, partialTick);
        }
        
        @Override
        public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick)
        {
            // The doubleClick flag is dropped; only the click position and the mouse button index
            // reach the shared handler.
            return AbstractClientEvents.IConfigScreenButton.MouseClicked(this, _lastScreen, mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
        }

        @Override
        public IConfigScreenButton SetBase(int x, int y, int Width, int Height) 
        {
            // Returns this, so the shared code can set position and size and keep using the result
            // in the same call.
            this.setPosition(x, y);
            this.setWidth(Width);
            this.setHeight(Height);
            return this;
        }
        
        @Override
        public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) 
        {
            // Draws only the default button background sprite. The label is empty, so the shared
            // Render helper adds whatever goes on top.
            this.renderDefaultSprite(((GuiGraphics)guiGraphics));
        }
        
        @Override
        public boolean SuperMouseClicked(double x, double y, int button)
        {
            // Rebuilds an event with modifiers 0 and doubleClick false so that vanilla Button
            // click handling runs; its press action is the empty lambda set in the constructor.
            return super.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)), false);
        }
    }
    
    @Override
    protected IConfigScreenButton InstanceAddConfigScreenButton(Object ScreenPostInitEvent, Object lastScreen) 
    {
        ConfigScreenButton button = new ConfigScreenButton(lastScreen);
        ((ScreenEvent.Init.Post)ScreenPostInitEvent).addListener(button);
        return button;
    }
}
