// Stand-in for a vendor AWT tab panel: a row of header labels over the selected tab's panel.
package pv.awt;

import java.awt.*;
import java.awt.event.*;

public class PVTab extends Panel {
  Panel heads = new Panel(new FlowLayout(FlowLayout.LEFT, 8, 2)), cards = new Panel(new CardLayout());
  int current;

  public PVTab() {
    setLayout(new BorderLayout());
    add(heads, BorderLayout.NORTH);
    add(cards, BorderLayout.CENTER);
  }

  public Component add(String label, Component panel) {
    final int i = getCount();
    Label h = new Label(label);
    h.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) { setCurrentIndex(i); }
    });
    heads.add(h);
    cards.add(panel, "" + i);
    mark();
    return panel;
  }

  public int getCount() { return cards.getComponentCount(); }
  public Component getPanelAt(int i) { return cards.getComponent(i); }
  public Component getCompAt(int i) { return heads.getComponent(i); }
  public int getCurrentIndex() { return current; }

  public void setCurrentIndex(int i) {
    current = i;
    ((CardLayout) cards.getLayout()).show(cards, "" + i);
    mark();
  }

  public void setLabelAt(String s, int i) {
    ((Label) getCompAt(i)).setText(s);
    validate();
  }

  void mark() {
    for (int i = 0; i < getCount(); i++) getCompAt(i).setForeground(i == current ? Color.black : Color.gray);
  }
}
