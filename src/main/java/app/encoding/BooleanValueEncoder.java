/*
 * Firebase encoder for Boolean values. encode unboxes the value, so a null Boolean throws
 * NullPointerException, and the stateless INSTANCE can be shared.
 */
package app.encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Writes a Boolean as a boolean value.
 */
public final class BooleanValueEncoder implements ValueEncoder<Boolean> {
    public static final BooleanValueEncoder INSTANCE = new BooleanValueEncoder();

    @Override
    public void encode(Boolean value, ValueEncoderContext context) throws IOException {
        context.add(value.booleanValue());
    }
}
