// Stand-in for Firebase encoders' DataEncoder (not on Maven Central): writes an object to a Writer.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Object obj, Writer writer) throws IOException, EncodingException;
}
