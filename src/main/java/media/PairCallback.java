/*
 * Ignores its constructor arguments. invoke only casts the listener to EventListener.
 */
package media;

import util.ListenerEvent;

public final class PairCallback implements ListenerEvent {

  public PairCallback(EventTime eventTime, int i, int i2) {}

  @Override
  public void invoke(Object obj) {
    ((EventListener) obj).getClass();
  }
}
