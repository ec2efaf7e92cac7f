// Stand-in for a vendor timer's tick event.
package com.elegantj.util.timer;

public class TimerEvent extends java.util.EventObject {
  public TimerEvent(Object source) { super(source); }
}
