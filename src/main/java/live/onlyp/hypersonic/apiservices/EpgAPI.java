package live.onlyp.hypersonic.apiservices;

import androidx.annotation.Keep;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** An XMLTV guide (root tv): its programme entries; the channel entries are skipped. */
@Root(name = "tv", strict = false)
@Keep
public class EpgAPI {
    /**
     * inline reads programme elements straight under tv. With required false, a guide without any
     * leaves the list null.
     */
    @ElementList(entry = "programme", inline = true, required = false)
    private List<EpgAPIEntry> programme;

    public List<EpgAPIEntry> getProgramme() {
        return programme;
    }
}
