package live.onlyp.hypersonic;

/** The three hidden values that the home screen hands to its monitoring tasks (R8 named it androidx.appcompat.widget.w). */
public final class MonitoringValues {
    public final int kind;
    /**
     * All three start null and hold whatever the creator sets; kind is not read here.
     */
    public String a;
    public String b;
    public String c;

    public MonitoringValues(int kind) {
        this.kind = kind;
    }
}
