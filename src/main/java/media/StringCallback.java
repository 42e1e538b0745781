/*
 * Listener event that keeps only a type code. Both invoke branches only cast obj to EventListener.
 */
package media;

public final class StringCallback implements util.ListenerEvent {
  public final int switchingField;

  public StringCallback(EventTime eventTime, String str, long j, long j2, int type) {
    this.switchingField = type;
  }


  @Override
  public void invoke(Object obj) {
    switch (switchingField) {
      case 0:((EventListener) obj).getClass();return;
      default:((EventListener) obj).getClass();
    }
  }
}
