/*
 * Shared log labels and priority numbers, plus one static method that prints a line to standard
 * output: type, timestamp, class, function and description, separated by " : ".
 */
package places;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
  public static final String LogTypeInformation = "Information";
  public static final String LogTypeError = "Error";
  public static final String LogEventEnteredFunction = "Entered function";
  public static final String LogEventExitedFunction = "Exited function";
  // PlacePanel.log() sends priorities 1..4 to the page, 0 only to the console
  public static final int LogPriorityConsoleInformative = 0;
  public static final int LogPriorityInformative = 1;
  public static final int LogPriorityConsoleError = 3;

  public static void logToConsole(String type, String className, String function, String description) {
    // A new formatter is made on each call, so concurrent callers share none; the pattern gives
    // day, abbreviated month name, year and 24-hour time.
    System.out.println(type + " : " + new SimpleDateFormat("dd.MMM.yyyy HH:mm:ss").format(new Date()) + " : " + className + " : " + function + " : " + description);
  }
}
