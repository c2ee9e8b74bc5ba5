/*
 * Firebase encoder for String values: encode hands the value to the context unchanged. It holds no
 * state, so one INSTANCE can be shared.
 */
package app.encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Writes a String as itself.
 */
public final class StringValueEncoder implements ValueEncoder<String> {
    public static final StringValueEncoder INSTANCE = new StringValueEncoder();

    @Override
    public void encode(String value, ValueEncoderContext context) throws IOException {
        context.add(value);
    }
}
