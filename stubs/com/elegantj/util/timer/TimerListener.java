// Stand-in for a vendor timer's listener.
package com.elegantj.util.timer;

public interface TimerListener extends java.util.EventListener {
  void timerTick(TimerEvent e);
}
