package live.onlyp.hypersonic.apiservices;

/** Receives the result of a ServerService request. */
public interface VolleyCallback<T> {
    /**
     * Only success is reported. Failures reach no method here.
     */
    void onSuccess(T result);
}
