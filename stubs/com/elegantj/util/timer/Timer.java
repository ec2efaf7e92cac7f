// Stand-in for a vendor timer bean: ticks its listeners every interval between start and stop.
package com.elegantj.util.timer;

import java.util.*;

public class Timer {
  String key;
  int interval = 1000;
  Vector listeners = new Vector();
  java.util.Timer timer;

  public void setLicenseKey(String k) { key = k; }
  public void setInterval(int ms) { interval = ms; }
  public void addTimerListener(TimerListener l) { listeners.addElement(l); }

  public synchronized void start() {
    if (timer != null) return;
    timer = new java.util.Timer(true);
    timer.schedule(new TimerTask() {
      public void run() {
        for (Object l : listeners.toArray()) ((TimerListener) l).timerTick(new TimerEvent(Timer.this));
      }
    }, interval, interval);
  }

  public synchronized void stop() {
    if (timer != null) timer.cancel();
    timer = null;
  }
}
