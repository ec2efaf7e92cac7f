/*
 * Holds an alert's keywords, highlight colour, and sound and flash switches, each true only for
 * the string "1"; name and id are not stored.
 */
package places;

import java.awt.Color;

public class AlertData {
  public String[] AlertKeywords;
  public Color AlertHighlightColor;
  public boolean AlertSound, AlertFlash;

  public AlertData(String name, String id, String[] keywords, Color color, String sound, String flash) {
    AlertKeywords = keywords;
    AlertHighlightColor = color;
    AlertSound = "1".equals(sound);
    AlertFlash = "1".equals(flash);
  }
}
