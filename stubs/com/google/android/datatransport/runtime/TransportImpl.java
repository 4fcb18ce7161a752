// Stand-in for datatransport's TransportImpl (not on Maven Central); its parts keep the short names the code reads:
// a the context, b_3 the name, c the encoding, d the transformer, e the runtime.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;

public class TransportImpl {
    public final TransportContext a;
    public final String b_3;
    public final Encoding c;
    public final Transformer<byte[], byte[]> d;
    public final TransportRuntime e;

    public TransportImpl(TransportContext context, String name, Encoding encoding,
            Transformer<byte[], byte[]> transformer, TransportRuntime runtime) {
        this.a = context;
        this.b_3 = name;
        this.c = encoding;
        this.d = transformer;
        this.e = runtime;
    }
}
