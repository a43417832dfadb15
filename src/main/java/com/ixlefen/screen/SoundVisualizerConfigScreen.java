/*
 * Builds a configuration screen out of thin adapter widgets. Each nested class extends a stock
 * Minecraft widget, owns one data object, and hands its drawing, input and layout to static
 * helpers on its matching interface, passing that data object along. Platform callbacks unpack
 * Minecraft event records into plain coordinates, button indexes and key codes, then call the
 * capitalized interface methods; the helpers reach the stock widget behaviour again only through
 * the Super* methods. The screen supplies factories for every widget kind, registration methods
 * that add widgets as renderable children, and small services for click sounds, cursors, tooltips
 * and screen switching. Its own data object receives the screen size on each init, the
 * modifier-key state on each frame, and a rebuilt list of config children after every widget
 * registration.
 */
package com.ixlefen.screen;

import com.mojang.blaze3d.platform.cursor.CursorType;
import com.mojang.blaze3d.platform.cursor.CursorTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;

/**
 * The screen keeps no widget logic of its own. For each platform callback it passes _data to the
 * static helpers of ISoundVisualizerConfigScreen, and it provides the platform pieces those
 * helpers cannot build: widget instances, registration, sound, cursors and tooltips.
 */
@Environment(EnvType.CLIENT)
public class SoundVisualizerConfigScreen extends Screen implements ISoundVisualizerConfigScreen {
  /**
   * Scrollable list whose row geometry, scroll range, scroll rate, scrollbar placement, hover,
   * focus and scissor area all come from IConfigScreenList helpers reading _data. Input, drawing
   * and unfocus go through IConfigsList helpers instead. The stock ObjectSelectionList is reached
   * only through the Super* methods and the scroll accessors at the end.
   */
  private static class ConfigsList extends ObjectSelectionList<ConfigsListEntry> implements IConfigsList {
    /**
     * Shared state for the helpers. It is created once with back-references to the screen and to
     * this list, and SetBase later fills in the bounds.
     */
    private final ConfigsListData _data;

    public ConfigsList(ISoundVisualizerConfigScreen screenIn, VisibilityCategory visibilityCategoryIn) {
      // Width, height and top start at zero until SetBase supplies real bounds; the final
      // argument, 20, is the row height handed to the base list.
      super(Minecraft.getInstance(), 0, 0, 0, 20);
      // The base visible flag is switched on explicitly, because the stock drawing and hit-test
      // code consults it before doing anything.
      super.visible = true;
      // Built after super returns, so the data object is given an already constructed list as its
      // owner.
      _data = new ConfigsListData(screenIn, this, visibilityCategoryIn);
    }

    /**
     * Platform drawing entry, routed to Render, so the shared helper decides if and when the stock
     * list drawing runs through SuperRender.
     */
    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Pointer motion goes to the capitalized method, which feeds the list helper with the same
     * coordinates.
     */
    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    /**
     * Unpacks the event record and drops the double-click flag; the helpers see only the position
     * and the button index.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    /**
     * dragX and dragY are the motion deltas since the previous drag event and pass through
     * unchanged after the position and button.
     */
    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    /**
     * Release is forwarded with the position and button, so the helpers can end any drag they
     * started on press.
     */
    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    /**
     * Values are forwarded in the order received: cursor position first, then the horizontal and
     * vertical scroll amounts.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Key code, scancode and modifier bitmask are passed as plain ints, which keeps the helper
     * signatures free of platform event types.
     */
    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * This getter and the ones that follow replace the base list's own layout arithmetic. Every
     * edge, row and scrollbar position the stock list uses for drawing, scrolling and hit testing
     * is taken from the helpers' reading of _data.
     */
    @Override
    public int getRight() {
      return IConfigScreenList.GetRight(_data);
    }

    @Override
    public int getBottom() {
      return IConfigScreenList.GetBottom(_data);
    }

    /**
     * Row width as reported to the base list, which it uses when drawing rows and deciding whether
     * a point lies on a row.
     */
    @Override
    public int getRowWidth() {
      return IConfigScreenList.GetRowWidth(_data);
    }

    @Override
    public int getRowLeft() {
      return IConfigScreenList.GetRowLeft(_data);
    }

    @Override
    public int getRowRight() {
      return IConfigScreenList.GetRowRight(_data);
    }

    /**
     * The index is a row's position in children(); the base list asks for it while placing and
     * hit-testing each row.
     */
    @Override
    public int getRowTop(int index) {
      return IConfigScreenList.GetRowTop(index, _data);
    }

    /**
     * Paired with getRowTop; the gap between the two values is the visible height of the row at
     * that index.
     */
    @Override
    public int getRowBottom(int index) {
      return IConfigScreenList.GetRowBottom(index, _data);
    }

    /**
     * Upper scroll limit. The stock setScrollAmount clamps against this method, so SetScroll below
     * is bounded by the value the helper computes.
     */
    @Override
    public int maxScrollAmount() {
      return IConfigScreenList.GetMaxScroll(_data);
    }

    /**
     * Distance moved per scroll step in the stock scroll handling: with a rate of 10, one wheel
     * notch up (scrollY 1) lowers the scroll amount by 10.
     */
    @Override
    protected double scrollRate() {
      return IConfigScreenList.GetScrollRate(_data);
    }

    /**
     * Horizontal position the base list uses to draw the scrollbar and to test whether a press
     * lands on it.
     */
    @Override
    protected int scrollBarX() {
      return IConfigScreenList.GetScrollbarX(_data);
    }

    @Override
    public int scrollBarY() {
      return IConfigScreenList.GetScrollbarY(_data);
    }

    /**
     * Thumb height of the scrollbar, taken from the helper instead of the stock ratio of visible
     * height to content height.
     */
    @Override
    protected int scrollerHeight() {
      return IConfigScreenList.GetScrollerHeight(_data);
    }

    /**
     * Only the first child in the helper's list is returned. findFirst stops the stream after one
     * element, so only that element is cast, and an empty list yields Optional.empty().
     */
    @Override
    public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
      List<IConfigScreenChild> selectedChildren = IConfigScreenList.GetChildAt(mouseX, mouseY, _data);
      return selectedChildren.stream().map(child -> (GuiEventListener) child).findFirst();
    }

    /**
     * The helper's result is cast to the concrete entry type, so it must be a ConfigsListEntry or
     * null; a null passes the cast unchanged.
     */
    @Override
    public ConfigsListEntry getFocused() {
      return (ConfigsListEntry) IConfigScreenList.GetFocused(_data);
    }

    /**
     * Hover is decided by the helper, not by the base list's pointer tracking, and
     * narrationPriority below depends on it.
     */
    @Override
    protected ConfigsListEntry getHovered() {
      return (ConfigsListEntry) IConfigScreenList.GetHovered(_data);
    }

    /**
     * The clip rectangle for row drawing comes from the helper, so rows may be clipped to an area
     * other than the widget bounds.
     */
    @Override
    protected void enableScissor(GuiGraphicsExtractor guiGraphics) {
      IConfigScreenList.EnableScissor(guiGraphics, _data);
    }

    /**
     * Reports HOVERED only while the helper names a hovered entry and NONE otherwise; it never
     * reports FOCUSED.
     */
    @Override
    public NarratableEntry.NarrationPriority narrationPriority() {
      return this.getHovered() != null ? NarratableEntry.NarrationPriority.HOVERED
          : NarratableEntry.NarrationPriority.NONE;
    }

    /**
     * Returns the helper's answer about this list's visibility after it has been re-evaluated.
     */
    @Override
    public boolean UpdateVisibility() {
      return IConfigScreenList.UpdateVisibility(_data);
    }

    /**
     * The boolean is handed straight to the helper, which decides how far into contained children
     * the update reaches.
     */
    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      IConfigScreenList.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * Writes the bounds twice, into the base widget fields and into _data, so the stock list code
     * and the helpers agree on the rectangle; SetBase(10, 30, 200, 150) leaves both X values at 10
     * and both heights at 150. Returns this for chaining.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    /**
     * Unfocus logic lives entirely in the list helper; the base focus fields are not touched here.
     */
    @Override
    public void Unfocus() {
      IConfigsList.Unfocus(_data);
    }

    /**
     * Writes the base isHovered field directly, letting the shared code force the hover state the
     * stock widget reports.
     */
    @Override
    public void SetHover(boolean value) {
      this.isHovered = value;
    }

    /**
     * Value synchronisation uses the generic list helper rather than an IConfigsList-specific one.
     */
    @Override
    public void SynchValue() {
      IConfigScreenList.SynchValue(_data);
    }

    /**
     * Hands out the live data object itself, the same reference the helpers are working with.
     */
    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    /**
     * The Object parameter keeps the helper signature platform-neutral; it must be a
     * GuiGraphicsExtractor by the time SuperRender runs, or the cast there throws.
     */
    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      IConfigsList.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      // Same coordinates as mouseMoved, now paired with _data for the helper.
      IConfigsList.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      // Returning true marks the click as handled, so the caller stops offering it to other
      // listeners.
      return IConfigsList.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      // The helper receives the current position, the button and the drag deltas in that order.
      return IConfigsList.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IConfigsList.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      // Arguments are positional: the first pair holds the cursor position from mouseScrolled and
      // the second pair the scroll amounts, despite the parameter names.
      return IConfigsList.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IConfigsList.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      // Hit test used by the shared code; the stock isMouseOver of this list is not overridden, so
      // base code keeps its own test.
      return IConfigsList.IsMouseOver(mouseX, mouseY, _data);
    }

    /**
     * Stock list drawing of rows and scrollbar, which itself calls back into the overridden
     * geometry, scissor and hover getters above.
     */
    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      super.extractWidgetRenderState((GuiGraphicsExtractor) guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Rebuilds a platform event for the base class with modifier bits 0 and doubleClick false, so
     * the stock handling never sees Shift or Control state or a double click.
     */
    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseClicked(query, false);
    }

    /**
     * Same rebuilt event as for clicks; dx and dy go to the base list unchanged, which is how a
     * scrollbar drag advances.
     */
    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, dx, dy);
    }

    /**
     * Release through the base list, which ends any scrollbar drag it began.
     */
    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    /**
     * No event record is needed here; the four values go to the stock scroll handler in its own
     * order of position then amounts.
     */
    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    /**
     * Unlike the rebuilt mouse events, the KeyEvent keeps the caller's modifier bits.
     */
    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }

    /**
     * The cast accepts only entries made by InstanceCreateConfigsListEntry. The return is a fresh,
     * unmodifiable snapshot of every entry after the addition, in list order: adding a third entry
     * returns three.
     */
    @Override
    public List<IConfigScreenListEntry> AddEntry(IConfigScreenListEntry entry) {
      this.addEntry((ConfigsListEntry) entry);
      return this.children().stream().map(item -> (IConfigScreenListEntry) item).toList();
    }

    /**
     * Reads the stock scroll offset in pixels, the value that the row-top helper presumably
     * subtracts; it is never stored in _data here.
     */
    @Override
    public double GetScroll() {
      return super.scrollAmount();
    }

    /**
     * The stock setter clamps the value to the range from 0 to maxScrollAmount(), so a request of
     * -5 leaves the scroll at 0.
     */
    @Override
    public void SetScroll(double value) {
      super.setScrollAmount(value);
    }

    /**
     * Lets the base list decide, from the press position and button, whether a scrollbar drag
     * begins; the synthesized event again carries no modifiers.
     */
    @Override
    public void UpdateScrollingState(double mouseX, double mouseY, int button) {
      super.updateScrolling(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)));
    }
  }

  /**
   * One row of the configs list. The base entry type only makes it storable in the list; drawing
   * and input go to IConfigsListEntry helpers. Unlike most widgets here, its visibility category
   * is fixed to Eternal rather than passed in.
   */
  private static class ConfigsListEntry extends ObjectSelectionList.Entry<ConfigsListEntry>
      implements IConfigsListEntry {
    /**
     * Row state holding references to the screen, the owning list and this row.
     */
    private final ConfigsListEntryData _data;

    public ConfigsListEntry(ISoundVisualizerConfigScreen screenIn, IConfigsList parentIn) {
      // Category is fixed to Eternal at construction and cannot be chosen by the caller.
      _data = new ConfigsListEntryData(screenIn, parentIn, this, VisibilityCategory.Eternal);
    }

    /**
     * The base list's hovering flag is dropped; the helpers derive hover from the coordinates they
     * receive instead.
     */
    @Override
    public void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, boolean hovering,
        float partialTick) {
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Motion over a row reaches IConfigsListEntry through the capitalized method.
     */
    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // Only the coordinates and the button index survive; the double-click flag is discarded.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      // The drag deltas follow the position and button unchanged.
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      // Position first, then the scroll amounts, exactly as received.
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      // The key record is split into three ints for the entry helper.
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * Rows give no narration text.
     */
    @Override
    public Component getNarration() {
      return Component.empty();
    }

    @Override
    public boolean UpdateVisibility() {
      // The visibility answer comes from the entry helper.
      return IConfigsListEntry.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      IConfigsListEntry.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * Only _data receives the bounds, because no base position setter is called for rows; the
     * return value is whatever the helper returns, which need not be this row.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return IConfigsListEntry.SetBase(valueX, valueY, valueWidth, valueHeight, _data);
    }

    @Override
    public void Unfocus() {
      // Row unfocus is decided entirely by the entry helper.
      IConfigsListEntry.Unfocus(_data);
    }

    /**
     * Deliberately empty: hover requests from shared code have no effect on a row.
     */
    @Override
    public void SetHover(boolean value) {
    }

    @Override
    public void SynchValue() {
      // Pulls the current setting into this row through the entry helper.
      IConfigsListEntry.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // All row drawing happens in the helper, because SuperRender below is empty.
      IConfigsListEntry.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      IConfigsListEntry.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return IConfigsListEntry.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return IConfigsListEntry.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IConfigsListEntry.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return IConfigsListEntry.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IConfigsListEntry.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      return IConfigsListEntry.IsMouseOver(mouseX, mouseY, _data);
    }

    /**
     * A row has no stock drawing to fall back on, so a SuperRender request from the helpers draws
     * nothing.
     */
    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Default entry click handling, reached with a synthesized event carrying no modifiers and no
     * double click.
     */
    @Override
    public boolean SuperMouseClicked(double queryX, double queryY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(queryX, queryY, new MouseButtonInfo(button, 0));
      return super.mouseClicked(query, false);
    }

    /**
     * Positional naming: the first two values are the pointer position and the last two are the
     * drag deltas for the base call.
     */
    @Override
    public boolean SuperMouseDragged(double dragX, double dragY, int button, double queryX, double queryY) {
      MouseButtonEvent query = new MouseButtonEvent(dragX, dragY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, queryX, queryY);
    }

    /**
     * The first two values are the pointer position used to build the release event.
     */
    @Override
    public boolean SuperMouseReleased(double dragX, double dragY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(dragX, dragY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    /**
     * Forwards the four values positionally to the base entry's scroll handler.
     */
    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double horizontalAmount, double verticalAmount) {
      return super.mouseScrolled(scrollX, scrollY, horizontalAmount, verticalAmount);
    }

    /**
     * Builds a KeyEvent from the raw values, keeping the modifier bits.
     */
    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }
  }

  /**
   * Second list type with the same layout plumbing as ConfigsList: geometry, scrolling, focus,
   * hover and scissor come from IConfigScreenList. Input, drawing, visibility and unfocus use
   * ISoundsSelectableList helpers, and the base hit test is replaced as well.
   */
  private static class SoundsSelectableList extends ObjectSelectionList<SoundsSelectableListEntry>
      implements ISoundsSelectableList {
    /**
     * Data for the sounds list, owned by this list alone and given to every helper call.
     */
    private final SoundsSelectableListData _data;

    public SoundsSelectableList(ISoundVisualizerConfigScreen screenIn, VisibilityCategory visibilityCategoryIn) {
      // Zero bounds until SetBase; 12 is the row height given to the base list, shorter than the
      // configs list's 20.
      super(Minecraft.getInstance(), 0, 0, 0, 12);
      // Turns on the base visible flag, which stock drawing and hit tests check.
      super.visible = true;
      _data = new SoundsSelectableListData(screenIn, this, visibilityCategoryIn);
    }

    /**
     * Drawing passes through Render so the helper controls when the stock list draws.
     */
    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // Double-click information is dropped before the helper sees the click.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      // Cursor position and scroll amounts are forwarded in their received order.
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * Unlike ConfigsList, the stock hit test is replaced too, so base code asking whether the
     * pointer is over this list gets the helper's answer.
     */
    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
      return IsMouseOver(mouseX, mouseY);
    }

    /**
     * As in ConfigsList, edges and rows come from the shared list helper reading _data rather than
     * from the base fields.
     */
    @Override
    public int getRight() {
      return IConfigScreenList.GetRight(_data);
    }

    @Override
    public int getBottom() {
      return IConfigScreenList.GetBottom(_data);
    }

    @Override
    public int getRowWidth() {
      return IConfigScreenList.GetRowWidth(_data);
    }

    @Override
    public int getRowLeft() {
      return IConfigScreenList.GetRowLeft(_data);
    }

    @Override
    public int getRowRight() {
      return IConfigScreenList.GetRowRight(_data);
    }

    @Override
    public int getRowTop(int index) {
      // Row placement by index in children(), taken from the shared helper.
      return IConfigScreenList.GetRowTop(index, _data);
    }

    @Override
    public int getRowBottom(int index) {
      return IConfigScreenList.GetRowBottom(index, _data);
    }

    /**
     * Bounds the stock setScrollAmount, and therefore SetScroll below.
     */
    @Override
    public int maxScrollAmount() {
      return IConfigScreenList.GetMaxScroll(_data);
    }

    /**
     * Per-notch scroll distance applied by the stock scroll handler.
     */
    @Override
    protected double scrollRate() {
      return IConfigScreenList.GetScrollRate(_data);
    }

    @Override
    protected int scrollBarX() {
      return IConfigScreenList.GetScrollbarX(_data);
    }

    @Override
    public int scrollBarY() {
      return IConfigScreenList.GetScrollbarY(_data);
    }

    @Override
    protected int scrollerHeight() {
      return IConfigScreenList.GetScrollerHeight(_data);
    }

    /**
     * Returns the first child the helper finds under the point, or empty when it finds none.
     */
    @Override
    public Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
      List<IConfigScreenChild> selectedChildren = IConfigScreenList.GetChildAt(mouseX, mouseY, _data);
      return selectedChildren.stream().map(child -> (GuiEventListener) child).findFirst();
    }

    /**
     * Cast to the concrete entry type; the helper must return such an entry or null.
     */
    @Override
    public SoundsSelectableListEntry getFocused() {
      return (SoundsSelectableListEntry) IConfigScreenList.GetFocused(_data);
    }

    @Override
    protected SoundsSelectableListEntry getHovered() {
      return (SoundsSelectableListEntry) IConfigScreenList.GetHovered(_data);
    }

    @Override
    protected void enableScissor(GuiGraphicsExtractor guiGraphics) {
      IConfigScreenList.EnableScissor(guiGraphics, _data);
    }

    /**
     * HOVERED whenever the helper reports a hovered row, NONE otherwise.
     */
    @Override
    public NarratableEntry.NarrationPriority narrationPriority() {
      return this.getHovered() != null ? NarratableEntry.NarrationPriority.HOVERED
          : NarratableEntry.NarrationPriority.NONE;
    }

    @Override
    public boolean UpdateVisibility() {
      // Visibility is judged by the sounds-list helper, not the generic one.
      return ISoundsSelectableList.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      ISoundsSelectableList.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * Keeps the base fields and _data in step so stock code and helpers use the same rectangle,
     * then returns this.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    @Override
    public void Unfocus() {
      ISoundsSelectableList.Unfocus(_data);
    }

    /**
     * Directly overrides the base hover flag.
     */
    @Override
    public void SetHover(boolean value) {
      this.isHovered = value;
    }

    @Override
    public void SynchValue() {
      // Synchronisation uses the generic list helper, as ConfigsList does.
      IConfigScreenList.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Drawing is owned by the sounds-list helper, which may call SuperRender for the stock rows.
      ISoundsSelectableList.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      ISoundsSelectableList.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return ISoundsSelectableList.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return ISoundsSelectableList.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return ISoundsSelectableList.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return ISoundsSelectableList.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return ISoundsSelectableList.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      // Backs the isMouseOver override above, so both the shared code and the stock code use this
      // test.
      return ISoundsSelectableList.IsMouseOver(mouseX, mouseY, _data);
    }

    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Stock list drawing using the overridden getters; the Object must be a
      // GuiGraphicsExtractor.
      super.extractWidgetRenderState((GuiGraphicsExtractor) guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      // Synthesized base event with no modifiers and doubleClick false.
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Drag deltas go to the base list unchanged, moving a scrollbar drag in progress.
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      // Values are positional: position first, then scroll amounts.
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }

    @Override
    public List<IConfigScreenListEntry> AddEntry(IConfigScreenListEntry entry) {
      // Accepts only entries from InstanceCreateSoundsSelectableListEntry and returns an
      // unmodifiable snapshot of all rows in order.
      this.addEntry((SoundsSelectableListEntry) entry);
      return this.children().stream().map(item -> (IConfigScreenListEntry) item).toList();
    }

    @Override
    public double GetScroll() {
      return super.scrollAmount();
    }

    @Override
    public void SetScroll(double value) {
      // The stock setter clamps into the range from 0 to maxScrollAmount().
      super.setScrollAmount(value);
    }

    @Override
    public void UpdateScrollingState(double mouseX, double mouseY, int button) {
      // The base list uses the press to decide whether the scrollbar is being grabbed.
      super.updateScrolling(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)));
    }
  }

  /**
   * One row of the sounds list. As with config rows, the base type only makes it storable, and the
   * visibility category is fixed to Eternal.
   */
  private static class SoundsSelectableListEntry extends ObjectSelectionList.Entry<SoundsSelectableListEntry>
      implements ISoundsSelectableListEntry {
    /**
     * Row data bound to the screen, the owning sounds list and this row.
     */
    private final SoundsSelectableListEntryData _data;

    public SoundsSelectableListEntry(ISoundVisualizerConfigScreen screenIn, ISoundsSelectableList parentIn) {
      _data = new SoundsSelectableListEntryData(screenIn, parentIn, this, VisibilityCategory.Eternal);
    }

    @Override
    public void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, boolean hovering,
        float partialTick) {
      // The base hover flag for the row is not passed on; the helper works from the coordinates.
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // Only position and button reach the row helper.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    @Override
    public Component getNarration() {
      return Component.empty();
    }

    @Override
    public boolean UpdateVisibility() {
      return ISoundsSelectableListEntry.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      ISoundsSelectableListEntry.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * Bounds are kept only in _data, and the helper's return value, not necessarily this row, goes
     * back to the caller.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return ISoundsSelectableListEntry.SetBase(valueX, valueY, valueWidth, valueHeight, _data);
    }

    @Override
    public void Unfocus() {
      ISoundsSelectableListEntry.Unfocus(_data);
    }

    /**
     * Empty: hover cannot be forced on a sounds row.
     */
    @Override
    public void SetHover(boolean value) {
    }

    @Override
    public void SynchValue() {
      // The row refreshes its shown value through the row helper.
      ISoundsSelectableListEntry.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The helper does all the drawing; SuperRender is empty for rows.
      ISoundsSelectableListEntry.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      ISoundsSelectableListEntry.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return ISoundsSelectableListEntry.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return ISoundsSelectableListEntry.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return ISoundsSelectableListEntry.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return ISoundsSelectableListEntry.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return ISoundsSelectableListEntry.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      return ISoundsSelectableListEntry.IsMouseOver(mouseX, mouseY, _data);
    }

    /**
     * No stock drawing exists for a row, so this does nothing.
     */
    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean SuperMouseClicked(double queryX, double queryY, int button) {
      // Default row click handling with no modifiers and no double click.
      MouseButtonEvent query = new MouseButtonEvent(queryX, queryY, new MouseButtonInfo(button, 0));
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double dragX, double dragY, int button, double queryX, double queryY) {
      // The first two values are the pointer position for the event; the last two are the drag
      // deltas.
      MouseButtonEvent query = new MouseButtonEvent(dragX, dragY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, queryX, queryY);
    }

    @Override
    public boolean SuperMouseReleased(double dragX, double dragY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(dragX, dragY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double horizontalAmount, double verticalAmount) {
      return super.mouseScrolled(scrollX, scrollY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }
  }

  /**
   * Plain rectangle widget whose bounds are read back through IRect helpers rather than from the
   * AbstractWidget fields, so base code that calls getX, getY, getWidth or getHeight sees the
   * helpers' values. SetBase writes both places so they start out equal.
   */
  private final static class Rect extends AbstractWidget implements IRect {
    /**
     * Rectangle state shared with the IRect helpers.
     */
    private final RectData _data;

    public Rect(ISoundVisualizerConfigScreen parentIn, VisibilityCategory visibilityCategoryIn) {
      // Zero size and an empty message until SetBase is called.
      super(0, 0, 0, 0, Component.empty());
      _data = new RectData(parentIn, this, visibilityCategoryIn);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Base drawing is routed to Render, and SuperRender is empty, so only the helper draws the
      // rectangle.
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // The click reaches IRect with only the position and button.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * Rectangles contribute no narration.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    /**
     * Base code that reads the position, such as the stock hit test, gets the helper's value
     * instead of the field set by setPosition.
     */
    @Override
    public int getX() {
      return IRect.GetX(_data);
    }

    @Override
    public int getY() {
      return IRect.GetY(_data);
    }

    @Override
    public int getWidth() {
      // Width as the helper reports it; after SetBase it matches the stored width.
      return IRect.GetWidth(_data);
    }

    @Override
    public int getHeight() {
      return IRect.GetHeight(_data);
    }

    @Override
    public boolean UpdateVisibility() {
      // Visibility is re-evaluated through the rectangle helper.
      return IRect.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      IRect.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * Stores the rectangle in the base fields and in _data, then returns this.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    @Override
    public void Unfocus() {
      // No rectangle-specific unfocus exists; the generic child helper handles it.
      IConfigScreenChild.Unfocus(_data);
    }

    /**
     * Empty: hover state cannot be forced on a rectangle.
     */
    @Override
    public void SetHover(boolean value) {
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // All drawing of the rectangle comes from this helper call.
      IRect.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return IRect.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return IRect.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IRect.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return IRect.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IRect.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      // Hit test from the helper, used by the shared code for routing input.
      return IRect.IsMouseOver(mouseX, mouseY, _data);
    }

    /**
     * Empty: there is no stock rectangle drawing to fall back on.
     */
    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      // Pointer motion reaches the rectangle helper from the lowercase override above.
      IRect.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Default AbstractWidget click handling with a synthesized event that has no modifiers.
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Default drag handling receives the deltas unchanged.
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }
  }

  /**
   * Small button (19 by 19 until SetBase) whose press action is empty, so clicks take effect only
   * through the ITab helpers. Its bounds, like those of Rect, are read back through helper
   * getters.
   */
  private static class Tab extends AbstractButton implements ITab {
    /**
     * Tab state shared with the ITab helpers.
     */
    private final TabData _data;

    public Tab(ISoundVisualizerConfigScreen screenIn, VisibilityCategory visibilityCategoryIn) {
      // 19 by 19 with no label until SetBase replaces the bounds.
      super(0, 0, 19, 19, Component.empty());
      // The base visible flag is turned on, since stock button drawing and hit testing check it.
      super.visible = true;
      _data = new TabData(screenIn, this, visibilityCategoryIn);
    }

    /**
     * Empty: if the stock click handling runs through SuperMouseClicked, it triggers no action of
     * its own.
     */
    @Override
    public void onPress(InputWithModifiers inputWithModifiers) {
    }

    /**
     * The button's content hook goes to Render; the stock sprite appears only when the helper
     * calls SuperRender.
     */
    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // Only the position and the button index reach the tab helper.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * Tabs give no narration.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    /**
     * Position is read from the helper, so stock hit tests and drawing use the helper's
     * coordinates.
     */
    @Override
    public int getX() {
      return ITab.GetX(_data);
    }

    @Override
    public int getY() {
      return ITab.GetY(_data);
    }

    @Override
    public int getWidth() {
      return ITab.GetWidth(_data);
    }

    @Override
    public int getHeight() {
      return ITab.GetHeight(_data);
    }

    @Override
    public boolean UpdateVisibility() {
      return ITab.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      ITab.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * Writes the bounds to the base fields and to _data, then returns this.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    @Override
    public void Unfocus() {
      // Unfocus goes through the generic child helper.
      IConfigScreenChild.Unfocus(_data);
    }

    /**
     * Lets the shared code force the hover state used by the stock sprite choice.
     */
    @Override
    public void SetHover(boolean value) {
      this.isHovered = value;
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The tab helper draws the tab and may call SuperRender for the stock button sprite.
      ITab.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return ITab.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return ITab.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return ITab.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return ITab.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return ITab.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      return ITab.IsMouseOver(mouseX, mouseY, _data);
    }

    /**
     * Draws only the default button sprite, without the label pass of the full button drawing.
     */
    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      this.extractDefaultSprite((GuiGraphicsExtractor) guiGraphics);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      ITab.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Stock button click with no modifiers; since onPress is empty, this has no press action.
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }
  }

  /**
   * General-purpose button with an empty press action; its focus is read from _data, and drawing
   * and clicks go through IConfigButton helpers. It keeps the base position fields rather than
   * reading bounds back through helpers.
   */
  private static class ConfigButton extends AbstractButton implements IConfigButton {
    /**
     * Button state shared with the IConfigButton helpers, including the Focused flag read below.
     */
    private final ConfigButtonData _data;

    public ConfigButton(ISoundVisualizerConfigScreen screenIn, VisibilityCategory visibilityCategoryIn) {
      // 20 by 20 with no label until SetBase.
      super(0, 0, 20, 20, Component.empty());
      super.visible = true;
      _data = new ConfigButtonData(screenIn, this, visibilityCategoryIn);
    }

    /**
     * Empty: actions for this button come from the helpers, not from the stock press path.
     */
    @Override
    public void onPress(InputWithModifiers inputWithModifiers) {
    }

    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Routed to Render, so the helper decides whether the stock sprite is drawn through
      // SuperRender.
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // Position and button only; the double-click flag is not passed on.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * Focus comes from _data rather than the base flag, so stock styling that asks isFocused
     * follows the helpers' focus.
     */
    @Override
    public boolean isFocused() {
      return _data.Focused;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    @Override
    public boolean UpdateVisibility() {
      return IConfigButton.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      IConfigButton.UpdateVisibility(updateContainingChildren, _data);
    }

    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      // Bounds go to the base fields and to _data, keeping the stock hit test and the helpers
      // aligned.
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    @Override
    public void Unfocus() {
      IConfigScreenChild.Unfocus(_data);
    }

    @Override
    public void SetHover(boolean value) {
      // Forces the base hover flag from shared code.
      this.isHovered = value;
    }

    @Override
    public void SynchValue() {
      // Refreshes the button's shown state through the button helper.
      IConfigButton.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The button helper owns all drawing decisions for this widget.
      IConfigButton.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      IConfigButton.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return IConfigButton.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return IConfigButton.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IConfigButton.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return IConfigButton.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IConfigButton.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      return IConfigButton.IsMouseOver(mouseX, mouseY, _data);
    }

    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Stock sprite only, with no label text drawn by the base.
      this.extractDefaultSprite((GuiGraphicsExtractor) guiGraphics);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Base click with a synthesized event; the empty onPress means no action runs.
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }
  }

  /**
   * Slider whose label is never updated and whose value changes are forwarded to
   * IConfigSliderButton.ApplyValue. GetValue and SetValue give the helpers direct access to the
   * base value field.
   */
  private static class ConfigSliderButton extends AbstractSliderButton implements IConfigSliderButton {
    /**
     * Slider state, including the Focused flag that isFocused reads.
     */
    private final ConfigSliderButtonData _data;

    public ConfigSliderButton(ISoundVisualizerConfigScreen screenIn, VisibilityCategory visibilityCategoryIn) {
      // Starts at 0.0 with an empty label and 20 by 20 bounds until SetBase.
      super(0, 0, 20, 20, Component.empty(), 0.0);
      super.visible = true;
      _data = new ConfigSliderButtonData(screenIn, this, visibilityCategoryIn);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Drawing goes through Render; the stock slider drawing appears only through SuperRender.
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // The helper receives only the position and button of the click.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      // Drag deltas reach the helper, which may pass the drag on to the stock slider through
      // SuperMouseDragged.
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * Focus comes from _data, so the stock slider's focused styling and keyboard checks follow the
     * helpers.
     */
    @Override
    public boolean isFocused() {
      return _data.Focused;
    }

    /**
     * Empty, so the slider's message stays the empty component it was built with.
     */
    @Override
    protected void updateMessage() {
    }

    /**
     * The stock slider calls this after it changes its normalised value, usually on click, drag or
     * arrow keys; the new value is passed with _data.
     */
    @Override
    protected void applyValue() {
      IConfigSliderButton.ApplyValue(value, _data);
    }

    @Override
    public boolean UpdateVisibility() {
      // Visibility is decided by the slider helper.
      return IConfigSliderButton.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      IConfigSliderButton.UpdateVisibility(updateContainingChildren, _data);
    }

    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      // Writes the bounds to the base fields and to _data, then returns this.
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    @Override
    public void Unfocus() {
      IConfigScreenChild.Unfocus(_data);
    }

    @Override
    public void SetHover(boolean value) {
      // Directly sets the base hover flag used by the stock slider drawing.
      this.isHovered = value;
    }

    @Override
    public void SynchValue() {
      // The helper pulls the configured value into the slider, typically through SetValue.
      IConfigSliderButton.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The slider helper draws, calling SuperRender when it wants the stock track and handle.
      IConfigSliderButton.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      IConfigSliderButton.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return IConfigSliderButton.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return IConfigSliderButton.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IConfigSliderButton.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return IConfigSliderButton.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IConfigSliderButton.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      return IConfigSliderButton.IsMouseOver(mouseX, mouseY, _data);
    }

    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Stock slider drawing, which shows the handle at the current value field.
      super.extractWidgetRenderState((GuiGraphicsExtractor) guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Stock click handling positions the handle from the click and then calls applyValue.
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Stock drag handling moves the handle by position and calls applyValue for each change.
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }

    /**
     * Reads the base value field as it is, without any conversion.
     */
    @Override
    public double GetValue() {
      return this.value;
    }

    /**
     * Writes the field directly, with no clamping and no applyValue call, so a value set here is
     * never reported back through ApplyValue; passing 1.5 stores 1.5.
     */
    @Override
    public void SetValue(double value) {
      this.value = value;
    }
  }

  /**
   * Text box whose text, cursor, selection and editing operations are redirected into _data
   * through IConfigEditBox helpers. The stock EditBox still provides the font, the input plumbing
   * and, through SuperRender, the stock drawing.
   */
  private static class ConfigEditBox extends EditBox implements IConfigEditBox {
    /**
     * Edit box state, including Value (the text) and Focused.
     */
    private final ConfigEditBoxData _data;

    public ConfigEditBox(ISoundVisualizerConfigScreen screenIn, VisibilityCategory visibilityCategoryIn) {
      // Uses the client's font for measuring and drawing text; 20 by 20 until SetBase.
      super(Minecraft.getInstance().font, 0, 0, 20, 20, Component.empty());
      super.visible = true;
      _data = new ConfigEditBoxData(screenIn, this, visibilityCategoryIn);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Routed to Render, so the helper decides when stock text drawing happens.
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // Only the position and button reach the helper; selection by double click is not passed on.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      // Typing keys such as Backspace reach the helper first, which may forward them to the stock
      // handling through SuperKeyPressed.
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * Focus is read from _data, not from the base focus field that Unfocus clears.
     */
    @Override
    public boolean isFocused() {
      return _data.Focused;
    }

    /**
     * The box narrates nothing.
     */
    @Override
    protected MutableComponent createNarrationMessage() {
      return Component.empty();
    }

    /**
     * Both external callers and stock EditBox code that sets text end up in the helper, so _data
     * holds the text that getValue reports.
     */
    @Override
    public void setValue(String value) {
      IConfigEditBox.SetValue(value, _data);
    }

    /**
     * Selected text as the helper computes it from the data's cursor and highlight positions.
     */
    @Override
    public String getHighlighted() {
      return IConfigEditBox.GetHighlighted(_data);
    }

    /**
     * Stock typing paths insert through this method, so inserted text reaches _data.
     */
    @Override
    public void insertText(String value) {
      IConfigEditBox.InsertText(value, _data);
    }

    /**
     * The sign of num gives the direction, negative meaning backwards in EditBox's convention; the
     * helper receives it unchanged.
     */
    @Override
    public void deleteWords(int num) {
      IConfigEditBox.DeleteWords(num, _data);
    }

    /**
     * Character deletion by signed count, handled entirely in the helper.
     */
    @Override
    public void deleteChars(int num) {
      IConfigEditBox.DeleteChars(num, _data);
    }

    /**
     * shiftPressed in EditBox terms means extending the selection instead of collapsing it.
     */
    @Override
    public void moveCursorTo(int value, boolean shiftPressed) {
      IConfigEditBox.MoveCursorTo(value, shiftPressed, _data);
    }

    /**
     * Relative cursor motion by a signed offset, resolved by the helper.
     */
    @Override
    public void moveCursor(int offset, boolean shiftPressed) {
      IConfigEditBox.MoveCursor(offset, shiftPressed, _data);
    }

    /**
     * Sets the cursor position without the selection flag, through the helper.
     */
    @Override
    public void setCursorPosition(int pos) {
      IConfigEditBox.SetCursorPosition(pos, _data);
    }

    /**
     * Jumps to the end of the text, extending the selection when shiftPressed is true.
     */
    @Override
    public void moveCursorToEnd(boolean shiftPressed) {
      IConfigEditBox.MoveCursorToEnd(shiftPressed, _data);
    }

    /**
     * The text lives in _data, so anything reading the box's value, stock code included, sees the
     * data copy.
     */
    @Override
    public String getValue() {
      return _data.Value;
    }

    /**
     * Only the click coordinates go to the helper; the button and double-click flag are dropped.
     */
    @Override
    public void onClick(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      IConfigEditBox.OnClick(mouseButtonEvent.x(), mouseButtonEvent.y(), _data);
    }

    /**
     * The selection anchor position is stored through the helper.
     */
    @Override
    public void setHighlightPos(int pos) {
      IConfigEditBox.SetHighlightPos(pos, _data);
    }

    /**
     * direction is signed: negative searches backwards and positive forwards, and the helper
     * returns the character index it finds.
     */
    @Override
    public int getWordPosition(int direction) {
      return IConfigEditBox.GetWordPosition(direction, _data);
    }

    /**
     * Whether typing is accepted is decided by the helper, which typically also checks focus and
     * editability.
     */
    @Override
    public boolean canConsumeInput() {
      return IConfigEditBox.CanConsumeInput(_data);
    }

    @Override
    public int getCursorPosition() {
      // Cursor index as held by the helper's state, not the stock field.
      return IConfigEditBox.GetCursorPosition(_data);
    }

    @Override
    public int getScreenX(int charPos) {
      // Pixel x for a character index, computed by the helper; stock drawing uses it to place the
      // caret.
      return IConfigEditBox.GetScreenX(charPos, _data);
    }

    @Override
    public boolean UpdateVisibility() {
      return IConfigEditBox.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      // The flag is handed to the helper unchanged.
      IConfigEditBox.UpdateVisibility(updateContainingChildren, _data);
    }

    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      // Stores the bounds in both places so stock text layout and the helpers agree on the box.
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    /**
     * Clears the base focus field as well as the data flag; the two are separate because isFocused
     * reads only _data.
     */
    @Override
    public void Unfocus() {
      super.setFocused(false);
      IConfigScreenChild.Unfocus(_data);
    }

    @Override
    public void SetHover(boolean value) {
      // Forces the base hover flag from shared code.
      this.isHovered = value;
    }

    @Override
    public void SynchValue() {
      // Copies the configured text into the box through the helper.
      IConfigEditBox.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The edit box helper owns drawing and may call SuperRender for the stock box.
      IConfigEditBox.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      IConfigEditBox.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      // Clicks first reach the helper, which can pass them to the stock handling through
      // SuperMouseClicked.
      return IConfigEditBox.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return IConfigEditBox.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IConfigEditBox.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return IConfigEditBox.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IConfigEditBox.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      return IConfigEditBox.IsMouseOver(mouseX, mouseY, _data);
    }

    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Stock EditBox drawing, which reads the text and cursor through the overridden getters
      // above.
      super.extractWidgetRenderState((GuiGraphicsExtractor) guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Stock EditBox click handling, whose caret placement goes through onClick and so into the
      // helper.
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      // Stock key handling with the caller's modifiers, so shortcuts such as select-all and copy
      // behave normally.
      return super.keyPressed(query);
    }
  }

  /**
   * Window widget that writes its bounds to both the base fields and _data, then returns whatever
   * the window helper's SetBase returns. All drawing and input are handled by
   * IModTextureSelectingWindow helpers.
   */
  private final static class ModTextureSelectingWindow extends AbstractWidget
      implements IModTextureSelectingWindow {
    /**
     * Window state shared with the window helpers.
     */
    private final ModTextureSelectingWindowData _data;

    public ModTextureSelectingWindow(ISoundVisualizerConfigScreen parentIn, VisibilityCategory visibilityCategoryIn) {
      // Zero size and no message until SetBase.
      super(0, 0, 0, 0, Component.empty());
      _data = new ModTextureSelectingWindowData(parentIn, this, visibilityCategoryIn);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Drawing goes to the helper alone, since SuperRender below is empty.
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // Only the position and button reach the window helper.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    /**
     * The window gives no narration.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    @Override
    public boolean UpdateVisibility() {
      return IModTextureSelectingWindow.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      IModTextureSelectingWindow.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * After the fields are stored, the helper may do further work, and its return value, not this,
     * goes to the caller.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return IModTextureSelectingWindow.SetBase(valueX, valueY, valueWidth, valueHeight, _data);
    }

    @Override
    public void Unfocus() {
      IModTextureSelectingWindow.Unfocus(_data);
    }

    @Override
    public void SetHover(boolean value) {
      // Forces the base hover flag from shared code.
      this.isHovered = value;
    }

    @Override
    public void SynchValue() {
      // Refreshes the window's state from the configuration through the helper.
      IModTextureSelectingWindow.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      IModTextureSelectingWindow.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return IModTextureSelectingWindow.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return IModTextureSelectingWindow.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IModTextureSelectingWindow.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return IModTextureSelectingWindow.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IModTextureSelectingWindow.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      // Hit test from the window helper, used for routing input in the shared code.
      return IModTextureSelectingWindow.IsMouseOver(mouseX, mouseY, _data);
    }

    /**
     * Empty: no stock window drawing exists to fall back on.
     */
    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      IModTextureSelectingWindow.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Default AbstractWidget click handling with no modifiers and no double click.
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }
  }

  /**
   * Entry belonging to a texture-selecting window, built with that window and a fixed Eternal
   * category. Drawing and input go through IModTextureSelectingWindowEntry helpers.
   */
  private final static class ModTextureSelectingWindowEntry extends AbstractWidget
      implements IModTextureSelectingWindowEntry {
    /**
     * Entry state that refers to the screen, the owning window and this entry.
     */
    private final ModTextureSelectingWindowEntryData _data;

    public ModTextureSelectingWindowEntry(ISoundVisualizerConfigScreen parentIn, IModTextureSelectingWindow windowIn) {
      super(0, 0, 0, 0, Component.empty());
      // The category is fixed to Eternal; only the screen and the window are chosen by the caller.
      _data = new ModTextureSelectingWindowEntryData(parentIn, windowIn, this, VisibilityCategory.Eternal);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
      // The entry helper draws everything, because SuperRender is empty.
      Render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
      MouseMoved(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
      // The entry helper receives only the position and button.
      return MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(), mouseButtonEvent.button());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent queryEvent, double dragX, double dragY) {
      return MouseDragged(queryEvent.x(), queryEvent.y(), queryEvent.button(), dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent queryEvent) {
      return MouseReleased(queryEvent.x(), queryEvent.y(), queryEvent.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
      return MouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent keyEvent) {
      return KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers());
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    @Override
    public boolean UpdateVisibility() {
      return IModTextureSelectingWindowEntry.UpdateVisibility(_data);
    }

    @Override
    public void UpdateVisibility(boolean updateContainingChildren) {
      IModTextureSelectingWindowEntry.UpdateVisibility(updateContainingChildren, _data);
    }

    /**
     * Unlike the window, the entry returns this after storing its bounds in both places.
     */
    @Override
    public IConfigScreenChild SetBase(int valueX, int valueY, int valueWidth, int valueHeight) {
      this.setPosition(valueX, valueY);
      this.setWidth(valueWidth);
      this.setHeight(valueHeight);
      _data.X = valueX;
      _data.Y = valueY;
      _data.Width = valueWidth;
      _data.Height = valueHeight;
      return this;
    }

    @Override
    public void Unfocus() {
      IModTextureSelectingWindowEntry.Unfocus(_data);
    }

    @Override
    public void SetHover(boolean value) {
      // Forces the base hover flag from shared code.
      this.isHovered = value;
    }

    @Override
    public void SynchValue() {
      // The entry refreshes itself through the entry helper.
      IModTextureSelectingWindowEntry.SynchValue(_data);
    }

    @Override
    public ConfigScreenChildData GetData() {
      return _data;
    }

    @Override
    public void Render(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
      IModTextureSelectingWindowEntry.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
    }

    @Override
    public boolean MouseClicked(double mouseX, double mouseY, int button) {
      return IModTextureSelectingWindowEntry.MouseClicked(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      return IModTextureSelectingWindowEntry.MouseDragged(mouseX, mouseY, button, dx, dy, _data);
    }

    @Override
    public boolean MouseReleased(double mouseX, double mouseY, int button) {
      return IModTextureSelectingWindowEntry.MouseReleased(mouseX, mouseY, button, _data);
    }

    @Override
    public boolean MouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return IModTextureSelectingWindowEntry.MouseScrolled(scrollX, scrollY, mouseX, mouseY, _data);
    }

    @Override
    public boolean KeyPressed(int keyCode, int scanCode, int modifiers) {
      return IModTextureSelectingWindowEntry.KeyPressed(keyCode, scanCode, modifiers, _data);
    }

    @Override
    public boolean IsMouseOver(double mouseX, double mouseY) {
      return IModTextureSelectingWindowEntry.IsMouseOver(mouseX, mouseY, _data);
    }

    /**
     * Empty: there is no stock entry drawing.
     */
    @Override
    public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void MouseMoved(double mouseX, double mouseY) {
      IModTextureSelectingWindowEntry.MouseMoved(mouseX, mouseY, _data);
    }

    @Override
    public boolean SuperMouseClicked(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      // Default click handling with a synthesized event carrying no modifiers.
      return super.mouseClicked(query, false);
    }

    @Override
    public boolean SuperMouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseDragged(query, dx, dy);
    }

    @Override
    public boolean SuperMouseReleased(double mouseX, double mouseY, int button) {
      MouseButtonEvent query = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
      return super.mouseReleased(query);
    }

    @Override
    public boolean SuperMouseScrolled(double scrollX, double scrollY, double mouseX, double mouseY) {
      return super.mouseScrolled(scrollX, scrollY, mouseX, mouseY);
    }

    @Override
    public boolean SuperKeyPressed(int keyCode, int scanCode, int modifiers) {
      KeyEvent query = new KeyEvent(keyCode, scanCode, modifiers);
      return super.keyPressed(query);
    }
  }

  /**
   * Cursor lookup keyed by each cursor type's string form. It is static, so it is built once and
   * shared by every screen instance.
   */
  protected static Map<String, CursorType> ModCursorTypes = null;
  /**
   * Screen state. Field initialisers run after the super constructor and before the constructor
   * body, so _data exists when BaseSetup runs.
   */
  private final SoundVisualizerConfigScreenData _data = new SoundVisualizerConfigScreenData(this);

  public SoundVisualizerConfigScreen() {
    super(Component.empty());
    // Initial setup runs once per screen instance; layout that depends on the size waits for init.
    ISoundVisualizerConfigScreen.BaseSetup(_data);
  }

  @Override
  public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
    // Modifier keys are sampled once per frame before drawing, so the helpers see one consistent
    // state for the whole frame.
    _data.HasShiftDown = Minecraft.getInstance().hasShiftDown();
    _data.HasControlDown = Minecraft.getInstance().hasControlDown();
    _data.HasAltDown = Minecraft.getInstance().hasAltDown();
    // The full frame, background excluded, is drawn by the screen helper, which may call
    // SuperRender for the stock pass.
    ISoundVisualizerConfigScreen.Render(guiGraphics, mouseX, mouseY, partialTick, _data);
  }

  @Override
  public void mouseMoved(double mouseX, double mouseY) {
    // Pointer motion goes to the screen helper, which decides which children receive it.
    ISoundVisualizerConfigScreen.MouseMoved(mouseX, mouseY, _data);
  }

  @Override
  public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
    // The screen helper routes the click; the double-click flag is dropped here.
    return ISoundVisualizerConfigScreen.MouseClicked(mouseButtonEvent.x(), mouseButtonEvent.y(),
        mouseButtonEvent.button(), _data);
  }

  @Override
  public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
    // dx and dy are the drag deltas since the previous event, forwarded unchanged.
    return ISoundVisualizerConfigScreen.MouseDragged(event.x(), event.y(), event.button(), dx, dy, _data);
  }

  @Override
  public boolean mouseReleased(MouseButtonEvent event) {
    // The helper receives the release so it can end drags and clicks on children.
    return ISoundVisualizerConfigScreen.MouseReleased(event.x(), event.y(), event.button(), _data);
  }

  @Override
  public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
    // Cursor position and scroll amounts are forwarded in the received order.
    return ISoundVisualizerConfigScreen.MouseScrolled(mouseX, mouseY, scrollX, scrollY, _data);
  }

  @Override
  public boolean keyPressed(KeyEvent keyEvent) {
    // Key presses, including Escape, reach the screen helper first.
    return ISoundVisualizerConfigScreen.KeyPressed(keyEvent.key(), keyEvent.scancode(), keyEvent.modifiers(), _data);
  }

  /**
   * Not routed through the helpers; releases keep the stock screen behaviour.
   */
  @Override
  public boolean keyReleased(KeyEvent keyEvent) {
    return super.keyReleased(keyEvent);
  }

  /**
   * Empty, so the stock screen background is not drawn; any backdrop must come from the helpers.
   */
  @Override
  public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
  }

  /**
   * Only the first child from the helper's list is returned, and only that one is cast; none gives
   * Optional.empty().
   */
  @Override
  public Optional<GuiEventListener> getChildAt(double x, double y) {
    List<IConfigScreenChild> selectedChildren = ISoundVisualizerConfigScreen.GetChildAt(x, y, _data);
    return selectedChildren.stream().map(child -> (GuiEventListener) child).findFirst();
  }

  @Override
  public GuiEventListener getFocused() {
    // The helper's focused child must also be a GuiEventListener or null for this cast.
    return (GuiEventListener) ISoundVisualizerConfigScreen.GetFocused(_data);
  }

  @Override
  public void setFocused(GuiEventListener focused) {
    // Listeners that are not config children, and null, are ignored; the base focus field is never
    // written here.
    if (focused instanceof IConfigScreenChild child)
      ISoundVisualizerConfigScreen.SetFocused(child, _data);
  }

  @Override
  public boolean isFocused() {
    // Focus state is reported by the screen helper, not by the base field.
    return ISoundVisualizerConfigScreen.IsFocused(_data);
  }

  @Override
  public void onClose() {
    // The base onClose is not called from here, so leaving the screen happens only if the helper
    // does it.
    ISoundVisualizerConfigScreen.OnClose(_data);
  }

  @Override
  protected void init() {
    // The base init runs first; the Screen's width and height fields are already set by whoever
    // calls init.
    super.init();

    // Init runs again on each resize, so the data size is refreshed every time before the helper
    // lays out.
    _data.Width = width;
    _data.Height = height;

    // Layout and widget creation happen in the helper, which registers widgets through the
    // AddRenderableChild overloads below.
    ISoundVisualizerConfigScreen.Init(_data);
  }

  @Override
  protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T child) {
    // Registers with the base screen first, so the child is already in children() when the list is
    // rebuilt.
    T addebleChild = super.addRenderableWidget(child);

    // Rebuilt from the full children() list after every registration, keeping registration order
    // and dropping listeners that are not config children; adding a Rect and then a Tab yields
    // [rect, tab].
    _data.Children = this.children().stream()
        .filter(item -> (item instanceof IConfigScreenChild))
        .map(item -> (IConfigScreenChild) item).collect(Collectors.toList());

    return addebleChild;
  }

  /**
   * The factories let the shared code create platform widgets without knowing the concrete
   * classes; each call returns a new instance bound to the given screen and category.
   */
  @Override
  public IConfigsList InstanceCreateConfigsList(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new ConfigsList(parentIn, visibilityCategoryIn);
  }

  /**
   * The new row belongs to the given list but is not added to it; AddEntry on the list does that.
   */
  @Override
  public IConfigsListEntry InstanceCreateConfigsListEntry(ISoundVisualizerConfigScreen parentIn, IConfigsList listIn) {
    return new ConfigsListEntry(parentIn, listIn);
  }

  /**
   * A new sounds list with zero bounds until SetBase.
   */
  @Override
  public ISoundsSelectableList InstanceCreateSoundsSelectableList(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new SoundsSelectableList(parentIn, visibilityCategoryIn);
  }

  /**
   * The row is bound to the sounds list but still needs AddEntry to join it.
   */
  @Override
  public ISoundsSelectableListEntry InstanceCreateSoundsSelectableListEntry(ISoundVisualizerConfigScreen parentIn,
      ISoundsSelectableList listIn) {
    return new SoundsSelectableListEntry(parentIn, listIn);
  }

  @Override
  public IRect InstanceCreateRect(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new Rect(parentIn, visibilityCategoryIn);
  }

  @Override
  public ITab InstanceCreateTab(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new Tab(parentIn, visibilityCategoryIn);
  }

  @Override
  public IConfigButton InstanceCreateConfigButton(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new ConfigButton(parentIn, visibilityCategoryIn);
  }

  @Override
  public IConfigSliderButton InstanceCreateConfigSliderButton(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new ConfigSliderButton(parentIn, visibilityCategoryIn);
  }

  @Override
  public IConfigEditBox InstanceCreateConfigEditBox(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new ConfigEditBox(parentIn, visibilityCategoryIn);
  }

  @Override
  public IModTextureSelectingWindow InstanceCreateModTextureSelectingWindow(ISoundVisualizerConfigScreen parentIn,
      VisibilityCategory visibilityCategoryIn) {
    return new ModTextureSelectingWindow(parentIn, visibilityCategoryIn);
  }

  /**
   * Entries are bound to their window at construction and always use the Eternal category.
   */
  @Override
  public IModTextureSelectingWindowEntry InstanceCreateModTextureSelectingWindowEntry(ISoundVisualizerConfigScreen parentIn, IModTextureSelectingWindow windowIn) {
    return new ModTextureSelectingWindowEntry(parentIn, windowIn);
  }

  /**
   * Each overload casts to its nested class, so only instances from the matching factory are
   * accepted, and anything else throws ClassCastException. Registration also refreshes
   * _data.Children through addRenderableWidget.
   */
  @Override
  public void AddRenderableChild(IConfigsList child) {
    this.addRenderableWidget((ConfigsList) child);
  }

  /**
   * Registers a sounds list as a screen child, drawn and given input by the base screen.
   */
  @Override
  public void AddRenderableChild(ISoundsSelectableList child) {
    this.addRenderableWidget((SoundsSelectableList) child);
  }

  @Override
  public void AddRenderableChild(IRect child) {
    this.addRenderableWidget((Rect) child);
  }

  @Override
  public void AddRenderableChild(ITab child) {
    this.addRenderableWidget((Tab) child);
  }

  @Override
  public void AddRenderableChild(IConfigButton child) {
    this.addRenderableWidget((ConfigButton) child);
  }

  @Override
  public void AddRenderableChild(IConfigSliderButton child) {
    this.addRenderableWidget((ConfigSliderButton) child);
  }

  @Override
  public void AddRenderableChild(IConfigEditBox child) {
    // Edit boxes registered here also join _data.Children, where the screen helpers can route
    // focus to them.
    this.addRenderableWidget((ConfigEditBox) child);
  }

  @Override
  public void SetScreen(Object screen) {
    // The cast passes null unchanged, and setScreen with null closes the current screen.
    Minecraft.getInstance().setScreen((Screen) screen);
  }

  @Override
  public void PlayClickSound(float pitch) {
    // A UI click sound that ignores world position; pitch 1.0 plays it unchanged and 2.0 an octave
    // higher.
    Minecraft.getInstance().getSoundManager()
        .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
  }

  @Override
  public void RequestCursor(Object guiGraphics, String cursorTypeName) {
    // A null argument also fails instanceof and returns here.
    if (guiGraphics instanceof GuiGraphicsExtractor == false)
      return;
    GuiGraphicsExtractor guiGraphicsEx = (GuiGraphicsExtractor) guiGraphics;

    // Cursor types are looked up by their string form
    if (ModCursorTypes == null) {
      // Built on first use. Keys are each cursor's toString, and toMap throws if two types share a
      // string form.
      ModCursorTypes = List.of(
          CursorTypes.ARROW,
          CursorTypes.CROSSHAIR,
          CursorTypes.IBEAM,
          CursorTypes.NOT_ALLOWED,
          CursorTypes.POINTING_HAND,
          CursorTypes.RESIZE_ALL,
          CursorTypes.RESIZE_EW,
          CursorTypes.RESIZE_NS)
          .stream()
          .collect(Collectors.toMap(cursorType -> cursorType.toString(), cursorType -> cursorType));
    }

    // Names not in the map are ignored and no cursor is requested for the frame.
    if (ModCursorTypes.containsKey(cursorTypeName))
      guiGraphicsEx.requestCursor(ModCursorTypes.get(cursorTypeName));
  }

  @Override
  public void SetTooltipForNextFrame(Object guiGraphics, List<String> textLines, int posX, int posY) {
    // Anything other than a GuiGraphicsExtractor, null included, leaves no tooltip.
    if (guiGraphics instanceof GuiGraphicsExtractor == false)
      return;
    GuiGraphicsExtractor guiGraphicsEx = (GuiGraphicsExtractor) guiGraphics;

    // Each line becomes a literal, untranslated component, and the order of lines is kept.
    ArrayList<Component> text = new ArrayList<Component>(textLines
        .stream()
        .map(line -> (Component) Component.literal(line))
        .toList());
    // An empty list of lines requests no tooltip.
    if (text == null || text.isEmpty())
      return;

    // The tooltip uses the client font and applies only to the next frame, so callers repeat it
    // each frame while it should stay visible.
    guiGraphicsEx.setComponentTooltipForNextFrame(
        Minecraft.getInstance().font,
        text,
        posX, posY);
  }

  @Override
  public SoundVisualizerConfigScreenData GetData() {
    // Returns the screen's live data object, the same one every helper call receives.
    return _data;
  }

  @Override
  public void SuperRender(Object guiGraphics, int mouseX, int mouseY, float partialTick) {
    // Stock screen drawing of the registered renderable widgets; the Object must be a
    // GuiGraphicsExtractor.
    super.extractRenderState((GuiGraphicsExtractor) guiGraphics, mouseX, mouseY, partialTick);
  }
}
