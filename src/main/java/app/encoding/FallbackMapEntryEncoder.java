/*
 * One encoder class with two behaviours chosen by type. Type 0, used by FALLBACK, throws for every
 * value, with an EncodingException naming the class of any non-null value. Any other type, such as
 * MAP_ENTRY's 1, writes a Map.Entry as an object with a "key" field and a "value" field. The type
 * is final, so each instance always takes the same branch.
 */
package app.encoding;

import java.io.IOException;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FallbackMapEntryEncoder implements ObjectEncoder {
    public static final FallbackMapEntryEncoder FALLBACK = new FallbackMapEntryEncoder(0);
    public static final FallbackMapEntryEncoder MAP_ENTRY = new FallbackMapEntryEncoder(1);
    public final int type;

    public FallbackMapEntryEncoder(int type) {
        this.type = type;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (type) {
            case 0:
                // This branch never returns, and a null value throws on getClass() before the
                // message is built.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            default:
                // Any value that isn't a Map.Entry throws ClassCastException here.
                Map.Entry entry = (Map.Entry) value;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) context;
                // Key and value are handed to the context as they are, so nested or null values
                // are left to whatever the context does with them.
                entryContext.add(FieldDescriptor.of("key"), entry.getKey());
                entryContext.add(FieldDescriptor.of("value"), entry.getValue());
                return;
        }
    }
}
