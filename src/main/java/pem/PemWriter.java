/*
 * Writes a PemObject as PEM text: an opening line, then the content as Base64 in lines of at most
 * 64 characters, then an END CERTIFICATE line. Checked exceptions from the underlying writer are
 * rethrown unchecked through sneakyThrow.
 */
package pem;

import android.support.v4.media.StringConcat;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

public final class PemWriter extends BufferedWriter {

    /**
     * Sets the width of each Base64 line; one buffer is reused for every line.
     */
    public final char[] buf = new char[64];

    public PemWriter(StringWriter stringWriter) {
        super(stringWriter);
        System.getProperty("line.separator");
    }

    public final void writeObject(PemObject pemObject) {
        try {
            char[] lineChars;
            write("");
            newLine();
            List list = pemObject.headers;
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    StringConcat.requireNull(it.next());
                    throw null;
                }
                newLine();
            }
            base64.Base64Encoder encoder = base64.Base64Holder.ENCODER;
            byte[] content = pemObject.content;
            // Presizes the output for Base64, where every 3 input bytes become 4 characters,
            // rounded up. For 10 bytes that gives ((10+2)/3)*4 = 16.
            int length = ((content.length + 2) / 3) * 4;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length);
            try {
                encoder.encode(content, content.length, byteArrayOutputStream);
            } catch (IOException e) {
                // Encoder failures become an unchecked RuntimeException that carries the original
                // exception's text.
                throw new RuntimeException("exception encoding base64 string: " + e);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            int offset = 0;
            while (true) {
                if (offset >= byteArray.length) {
                    write("-----END CERTIFICATE-----");
                    newLine();
                    return;
                }
                // Fills buf until it holds 64 characters or the data runs out, so the last line
                // may be shorter. For 100 encoded characters the lines are 64 and 36 long.
                int count = 0;
                while (true) {
                    lineChars = this.buf;
                    if (count == lineChars.length || count + offset >= byteArray.length) {
                        break;
                    }
                    lineChars[count] = (char) byteArray[count + offset];
                    count++;
                }
                write(lineChars, 0, count);
                newLine();
                offset += lineChars.length;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from the writer without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
