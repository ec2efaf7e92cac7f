/*
 * Dialog showing one centred status line, set through setStatus, with an OK button below it; OK
 * and the window's close box both dispose the dialog.
 */
package places;

import java.awt.*;
import java.awt.event.*;

public class DlgChatMonitorStatus extends Dialog {
  Label lblStatus = new Label("", Label.CENTER);
  Button btnOK = new Button("OK");

  public DlgChatMonitorStatus(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    jbInit();
  }

  void jbInit() {
    Panel panelButtons = new Panel();
    panelButtons.add(btnOK);
    // The label fills the centre and takes any spare space, while the button sits in a flow panel
    // at the bottom.
    add(lblStatus, BorderLayout.CENTER);
    add(panelButtons, BorderLayout.SOUTH);
    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { dispose(); }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
  }

  public void setStatus(String status) {
    lblStatus.setText(status);
  }
}
