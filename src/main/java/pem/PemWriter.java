package pem;

import android.support.v4.media.StringConcat;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

public final class PemWriter extends BufferedWriter {

    public final char[] buf = new char[64];

    public PemWriter(StringWriter stringWriter) {
        super(stringWriter);
        System.getProperty("line.separator");
    }

    public final void writeObject(PemObject pemObject) {
        try {
            char[] cArr;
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
            k9.b_2 encoder = k9.a_2.a;
            byte[] bArr = pemObject.content;
            int length = ((bArr.length + 2) / 3) * 4;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length);
            try {
                k9.a_2.a.a(bArr, bArr.length, byteArrayOutputStream);
            } catch (IOException e10) {
                throw new RuntimeException("exception encoding base64 string: " + e10);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            int i21 = 0;
            while (true) {
                if (i21 >= byteArray.length) {
                    write("-----END CERTIFICATE-----");
                    newLine();
                    return;
                }
                int i22 = 0;
                while (true) {
                    cArr = this.buf;
                    if (i22 == cArr.length || i22 + i21 >= byteArray.length) {
                        break;
                    }
                    cArr[i22] = (char) byteArray[i22 + i21];
                    i22++;
                }
                write(cArr, 0, i22);
                newLine();
                i21 += cArr.length;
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
