package media;

import f1.SeasonAdapter;

import java.io.IOException;
import java.io.Serializable;

import l1.EventSnapshot;
import l1.MetricsListener;

import t1.LoadData;
import t1.LoadEvent;

/**
 * The Media3 analytics lambda (MediaMetricsListener's load-error callback, kind 6) that R8 merged into
 * live.onlyp.hypersonic.apiservices.CategoryRequestListener, cut out of it: no caller of the app constructs it.
 * Kept out of the build.
 */
final class CategoryRequestListenerLibraryCase implements SeasonAdapter {
    public final int kind;
    public final Object callback;
    public final Object context;
    public final Object subject;
    public final Serializable extra;
    public final boolean flag;

    public CategoryRequestListenerLibraryCase(EventSnapshot callback, LoadEvent context, LoadData subject, IOException extra, boolean flag) {
        this.kind = 6;
        this.callback = callback;
        this.context = context;
        this.subject = subject;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        LoadData loadData = (LoadData) this.subject;
        MetricsListener metricsListener = (MetricsListener) obj;
        metricsListener.loadErrorType = loadData.dataType;
    }
}
