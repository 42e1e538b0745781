/*
 * Adapts RetryCallAdapterFactory.toRetryAnnotation to a raw Function by casting each input to
 * Annotation.
 */
package live.onlyp.hypersonic.apiservices;

import java.lang.annotation.Annotation;
import java.util.function.Function;

public final class RetryAnnotationMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return RetryCallAdapterFactory.toRetryAnnotation((Annotation) obj);
    }
}
