/*
 * Adapter classes, one for each pairing of a PlacePanel component with an event. Each one keeps
 * the panel it was built with and forwards a single callback, with the event unchanged, to the
 * PlacePanel method named after that component and event. They hold no state or logic of their
 * own, so all behaviour lives in PlacePanel and handlers run on whatever thread fires the event.
 * Adapters built on MouseAdapter, KeyAdapter, MouseMotionAdapter or ComponentAdapter override one
 * method, so every other callback of that listener is dropped. Renaming a handler in PlacePanel
 * requires renaming it here as well, or the build fails.
 */
package places;

import com.elegantj.util.timer.TimerEvent;
import com.elegantj.util.timer.TimerListener;
import java.awt.event.*;

/**
 * Forwards only mouseClicked, which AWT reports after a press and a release with no drag between
 * them.
 */
class PlacePanel_awtIMLeft_mouseAdapter extends MouseAdapter {
  PlacePanel adaptee;
  PlacePanel_awtIMLeft_mouseAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.awtIMLeft_mouseClicked(e); }
}

/**
 * Same click-only forwarding as the left adapter, here to awtIMRight_mouseClicked.
 */
class PlacePanel_awtIMRight_mouseAdapter extends MouseAdapter {
  PlacePanel adaptee;
  PlacePanel_awtIMRight_mouseAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.awtIMRight_mouseClicked(e); }
}

/**
 * An action event fires once per button activation, by mouse or by keyboard, and goes to
 * btnGetArchive_actionPerformed.
 */
class PlacePanel_btnGetArchive_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_btnGetArchive_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.btnGetArchive_actionPerformed(e); }
}

/**
 * Forwards the send button's action event; key presses on it arrive separately through the key
 * adapter below.
 */
class PlacePanel_btnSend_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_btnSend_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.btnSend_actionPerformed(e); }
}

/**
 * Forwards keyPressed, which repeats while a key is held down, to btnSend_keyPressed.
 */
class PlacePanel_btnSend_keyAdapter extends KeyAdapter {
  PlacePanel adaptee;
  PlacePanel_btnSend_keyAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void keyPressed(KeyEvent e) { adaptee.btnSend_keyPressed(e); }
}

/**
 * Click-only forwarding to imChatMonitor_mouseClicked; a press that drags sends nothing.
 */
class PlacePanel_imChatMonitor_mouseAdapter extends MouseAdapter {
  PlacePanel adaptee;
  PlacePanel_imChatMonitor_mouseAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mouseClicked(MouseEvent e) { adaptee.imChatMonitor_mouseClicked(e); }
}

/**
 * An item event fires on both selection and deselection, so the handler must read getStateChange
 * to tell the two apart.
 */
class PlacePanel_menuActiveStatus_itemAdapter implements ItemListener {
  PlacePanel adaptee;
  PlacePanel_menuActiveStatus_itemAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void itemStateChanged(ItemEvent e) { adaptee.menuActiveStatus_itemStateChanged(e); }
}

/**
 * Same item forwarding to menuAwayStatus_itemStateChanged; deselection arrives here as well.
 */
class PlacePanel_menuAwayStatus_itemAdapter implements ItemListener {
  PlacePanel adaptee;
  PlacePanel_menuAwayStatus_itemAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void itemStateChanged(ItemEvent e) { adaptee.menuAwayStatus_itemStateChanged(e); }
}

/**
 * Plain action forwarding to menuCopy_actionPerformed.
 */
class PlacePanel_menuCopy_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuCopy_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuCopy_actionPerformed(e); }
}

/**
 * Plain action forwarding to menuCut_actionPerformed.
 */
class PlacePanel_menuCut_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuCut_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuCut_actionPerformed(e); }
}

/**
 * Item forwarding to menuDNDStatus_itemStateChanged, for both state changes.
 */
class PlacePanel_menuDNDStatus_itemAdapter implements ItemListener {
  PlacePanel adaptee;
  PlacePanel_menuDNDStatus_itemAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void itemStateChanged(ItemEvent e) { adaptee.menuDNDStatus_itemStateChanged(e); }
}

/**
 * Plain action forwarding to menuDelete_actionPerformed.
 */
class PlacePanel_menuDelete_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuDelete_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuDelete_actionPerformed(e); }
}

/**
 * Plain action forwarding to menuEditMessage_actionPerformed.
 */
class PlacePanel_menuEditMessage_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuEditMessage_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuEditMessage_actionPerformed(e); }
}

/**
 * The five hour adapters differ only in their target method; this one calls
 * menuEightHours_actionPerformed.
 */
class PlacePanel_menuEightHours_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuEightHours_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuEightHours_actionPerformed(e); }
}

/**
 * Calls menuFourHours_actionPerformed.
 */
class PlacePanel_menuFourHours_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuFourHours_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuFourHours_actionPerformed(e); }
}

/**
 * Calls menuOneHours_actionPerformed.
 */
class PlacePanel_menuOneHours_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuOneHours_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuOneHours_actionPerformed(e); }
}

/**
 * Plain action forwarding to menuPaste_actionPerformed.
 */
class PlacePanel_menuPaste_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuPaste_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuPaste_actionPerformed(e); }
}

/**
 * Plain action forwarding to menuSelectAll_actionPerformed.
 */
class PlacePanel_menuSelectAll_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuSelectAll_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuSelectAll_actionPerformed(e); }
}

/**
 * Plain action forwarding to menuSinceILastLeftSession_actionPerformed.
 */
class PlacePanel_menuSinceILastLeftSession_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuSinceILastLeftSession_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuSinceILastLeftSession_actionPerformed(e); }
}

/**
 * Calls menuThreeHours_actionPerformed.
 */
class PlacePanel_menuThreeHours_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuThreeHours_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuThreeHours_actionPerformed(e); }
}

/**
 * Calls menuTwoHours_actionPerformed.
 */
class PlacePanel_menuTwoHours_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_menuTwoHours_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.menuTwoHours_actionPerformed(e); }
}

/**
 * Forwards mousePressed rather than mouseClicked, so the handler runs at the moment of the press
 * even if the mouse then moves.
 */
class PlacePanel_pVButtonArchiveChoices_mouseAdapter extends MouseAdapter {
  PlacePanel adaptee;
  PlacePanel_pVButtonArchiveChoices_mouseAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mousePressed(MouseEvent e) { adaptee.pVButtonArchiveChoices_mousePressed(e); }
}

/**
 * Press-time forwarding, as for the archive choices, to pVButtonStatusChoices_mousePressed.
 */
class PlacePanel_pVButtonStatusChoices_mouseAdapter extends MouseAdapter {
  PlacePanel adaptee;
  PlacePanel_pVButtonStatusChoices_mouseAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mousePressed(MouseEvent e) { adaptee.pVButtonStatusChoices_mousePressed(e); }
}

/**
 * Plain action forwarding to pVButtonStatusDesc_actionPerformed.
 */
class PlacePanel_pVButtonStatusDesc_actionAdapter implements ActionListener {
  PlacePanel adaptee;
  PlacePanel_pVButtonStatusDesc_actionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.pVButtonStatusDesc_actionPerformed(e); }
}

/**
 * componentResized fires after the size has changed, so the handler reads the new size.
 */
class PlacePanel_placeAwarenessList_componentAdapter extends ComponentAdapter {
  PlacePanel adaptee;
  PlacePanel_placeAwarenessList_componentAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void componentResized(ComponentEvent e) { adaptee.placeAwarenessList_componentResized(e); }
}

/**
 * Bridges the timer library's TimerListener to PlacePanel; timerTick runs on whatever thread that
 * library ticks on.
 */
class PlacePanel_timer_timerAdapter implements TimerListener {
  PlacePanel adaptee;
  PlacePanel_timer_timerAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void timerTick(TimerEvent e) { adaptee.timer_timerTick(e); }
}

/**
 * Only mouseMoved is forwarded; movement with a button held arrives as mouseDragged and is
 * dropped.
 */
class PlacePanel_treeView_mouseMotionAdapter extends MouseMotionAdapter {
  PlacePanel adaptee;
  PlacePanel_treeView_mouseMotionAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mouseMoved(MouseEvent e) { adaptee.treeView_mouseMoved(e); }
}

/**
 * Forwards keyPressed, including auto-repeats, to txtArea_keyPressed.
 */
class PlacePanel_txtArea_keyAdapter extends KeyAdapter {
  PlacePanel adaptee;
  PlacePanel_txtArea_keyAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void keyPressed(KeyEvent e) { adaptee.txtArea_keyPressed(e); }
}

/**
 * Press-time mouse forwarding to txtArea_mousePressed.
 */
class PlacePanel_txtArea_mouseAdapter extends MouseAdapter {
  PlacePanel adaptee;
  PlacePanel_txtArea_mouseAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mousePressed(MouseEvent e) { adaptee.txtArea_mousePressed(e); }
}

/**
 * Forwards each change of the area's text to txtArea_textValueChanged.
 */
class PlacePanel_txtArea_textAdapter implements TextListener {
  PlacePanel adaptee;
  PlacePanel_txtArea_textAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void textValueChanged(TextEvent e) { adaptee.txtArea_textValueChanged(e); }
}

/**
 * Forwards keyPressed, including auto-repeats, to txtSend_keyPressed.
 */
class PlacePanel_txtSend_keyAdapter extends KeyAdapter {
  PlacePanel adaptee;
  PlacePanel_txtSend_keyAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void keyPressed(KeyEvent e) { adaptee.txtSend_keyPressed(e); }
}

/**
 * Press-time mouse forwarding to txtSend_mousePressed.
 */
class PlacePanel_txtSend_mouseAdapter extends MouseAdapter {
  PlacePanel adaptee;
  PlacePanel_txtSend_mouseAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void mousePressed(MouseEvent e) { adaptee.txtSend_mousePressed(e); }
}

/**
 * Forwards each change of the entry field's text to txtSend_textValueChanged.
 */
class PlacePanel_txtSend_textAdapter implements TextListener {
  PlacePanel adaptee;
  PlacePanel_txtSend_textAdapter(PlacePanel adaptee) { this.adaptee = adaptee; }
  public void textValueChanged(TextEvent e) { adaptee.txtSend_textValueChanged(e); }
}
