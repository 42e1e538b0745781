package live.onlyp.hypersonic.apiservices;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a Retrofit service method whose enqueued calls RetryCallAdapterFactory retries up to max times. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Retry {
    /**
     * The most retries allowed, 4 when the annotation gives none.
     */
    int max() default 4;
}
