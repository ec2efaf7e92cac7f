/*
 * Dialog for editing a status message: the caller fills it with SetStatusDescription, shows it,
 * and then reads GetStatusDescription. Only OK copies the field's text into the stored value;
 * Cancel and the close box dispose the dialog without changing it, so the caller gets back
 * whatever it set.
 */
package places;

import java.awt.*;
import java.awt.event.*;

public class DlgStatusDescription extends Dialog {
  TextField txtDescription = new TextField();
  Button btnOK = new Button("OK");
  Button btnCancel = new Button("Cancel");
  /**
   * Empty until set, so a dialog cancelled without a preset value returns "".
   */
  String strDescription = "";

  public DlgStatusDescription(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    jbInit();
  }

  void jbInit() {
    Panel panelButtons = new Panel();
    panelButtons.add(btnOK);
    panelButtons.add(btnCancel);
    add(new Label("Status message:"), BorderLayout.NORTH);
    add(txtDescription, BorderLayout.CENTER);
    add(panelButtons, BorderLayout.SOUTH);
    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        strDescription = txtDescription.getText();
        dispose();
      }
    });
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { dispose(); }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
  }

  public void SetStatusDescription(String description) {
    strDescription = description;
    txtDescription.setText(description);
  }

  public String GetStatusDescription() {
    return strDescription;
  }
}
