/*
 * Contract for one call that returns an object or throws IOException.
 */
package app.loader;

import java.io.IOException;

public interface Loader {
    public Object load() throws IOException;
}
