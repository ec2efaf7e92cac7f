/*
 * Card-layout wrapper that puts a password prompt in front of one PlacePanel. An empty password
 * opens the place card at once; otherwise the prompt shows first. An exact match, entered with
 * Enter in the field or the button, marks the place as not secured, enters it and flips to the
 * place card, while a wrong entry only changes the message. showPassword brings the prompt back
 * only while the panel has not been opened.
 */
package places;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SecurePlacePanel extends Panel implements ActionListener {
  public static boolean UserData;
  CardLayout cardLayout1 = new CardLayout();
  Panel panelPassword = new Panel();
  TextField txtPassword = new TextField(15);
  Button btnEnter = new Button("Enter");
  Label lblMessage = new Label("This place needs a password.");
  PlacePanel placePanel;
  String strPassword;
  boolean bIsOpen;

  public SecurePlacePanel(PlacePanel placePanel, String password) {
    this.placePanel = placePanel;
    strPassword = password;
    bIsOpen = password.length() == 0;
    setLayout(cardLayout1);
    txtPassword.setEchoChar('*');
    txtPassword.addActionListener(this);
    btnEnter.addActionListener(this);
    panelPassword.add(new Label("Password:"));
    panelPassword.add(txtPassword);
    panelPassword.add(btnEnter);
    panelPassword.add(lblMessage);
    add(panelPassword, "password");
    add(placePanel, "place");
    // CardLayout shows the first card added, which is the prompt, so an open place must be
    // switched to explicitly.
    if (bIsOpen) cardLayout1.show(this, "place");
  }

  public PlacePanel getPlacePanel() { return placePanel; }

  public void actionPerformed(ActionEvent e) {
    if (txtPassword.getText().equals(strPassword)) {
      bIsOpen = true;
      placePanel.IsPlaceSecured(false);
      placePanel.EnterPlace();
      cardLayout1.show(this, "place");
    } else {
      lblMessage.setText("Wrong password");
      // Revalidates so the label resizes to fit the longer "Wrong password" text.
      panelPassword.validate();
    }
  }

  void showPassword() {
    if (bIsOpen) return;
    cardLayout1.show(this, "password");
    txtPassword.requestFocus();
  }
}
