package app.encoding;

import java.io.IOException;
import java.util.Map;

import x7.c_2;
import x7.f;

/**
 * Type 0 always throws; any other type writes a Map.Entry as its key and its value.
 */
public final class FallbackMapEntryEncoder implements x7.e_2 {
    public static final FallbackMapEntryEncoder FALLBACK = new FallbackMapEntryEncoder(0);
    public static final FallbackMapEntryEncoder MAP_ENTRY = new FallbackMapEntryEncoder(1);
    public final int type;

    public FallbackMapEntryEncoder(int type) {
        this.type = type;
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        switch (type) {
            case 0:
                DataEncoderConfig.DateEncoder dateEncoder = DataEncoderConfig.DATE_ENCODER;
                // This branch never returns, and a null obj throws on getClass() before the
                // message is built.
                throw new c_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            default:
                // Any obj that isn't a Map.Entry throws ClassCastException here.
                Map.Entry entry = (Map.Entry) obj;
                f entryContext = (f) context;
                entryContext.b(a8.e_2.g, entry.getKey());
                entryContext.b(a8.e_2.h, entry.getValue());
                return;
        }
    }
}
