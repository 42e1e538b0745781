/*
 * Adapts RetryCallAdapterFactory.isRetryAnnotation to a raw Predicate by casting each input to
 * Annotation.
 */
package live.onlyp.hypersonic.apiservices;

import java.lang.annotation.Annotation;
import java.util.function.Predicate;

public final class RetryAnnotationPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return RetryCallAdapterFactory.isRetryAnnotation((Annotation) obj);
    }
}
