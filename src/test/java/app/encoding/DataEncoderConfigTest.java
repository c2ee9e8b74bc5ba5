/*
 * Tests DataEncoderConfig's two registries and its built-in encoders. Registering a class moves it
 * from one map to the other, depending on whether the encoder is an object or a value encoder. The
 * encoders write through proxy contexts that record each call as plain text, so the written output
 * can be compared as a list of strings.
 */
package app.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoderContext;

import java.lang.reflect.Proxy;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DataEncoderConfigTest {

    /** A context that writes down each add call as "name value". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> written) {
        // Every call on the proxy, whatever the method, appends its arguments separated by spaces,
        // with each FieldDescriptor replaced by its name. For example, add(field key, "k") is
        // recorded as "key k".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder line = new StringBuilder();
            for (Object arg : args) {
                line.append(' ').append(arg instanceof FieldDescriptor ? ((FieldDescriptor) arg).getName() : arg);
            }
            written.add(line.toString().trim());
            // Returns the proxy itself, so encoders that chain add calls keep writing to the same
            // recorder.
            return proxy;
        });
    }

    @Test
    public void registrationMovesTheClassBetweenTheMaps() {
        DataEncoderConfig config = new DataEncoderConfig();
        // A fresh config already has value encoders for String, Boolean and Date.
        assertTrue(config.valueEncoders.keySet().containsAll(List.of(String.class, Boolean.class, Date.class)));

        ObjectEncoder<String> asObject = (value, context) -> context.add("text", value);
        // registerEncoder returns the same config. Registering an object encoder for String also
        // removes String from the value encoders.
        assertEquals(config, config.registerEncoder(String.class, asObject));
        assertTrue(config.objectEncoders.containsKey(String.class));
        assertFalse(config.valueEncoders.containsKey(String.class));

        // Registering a value encoder moves String back out of the object encoders.
        config.registerEncoder(String.class, StringValueEncoder.INSTANCE);
        assertFalse(config.objectEncoders.containsKey(String.class));
        assertEquals(StringValueEncoder.INSTANCE, config.valueEncoders.get(String.class));
    }

    @Test
    public void encodersWriteTheirValues() throws Exception {
        List<String> written = new ArrayList<>();
        ValueEncoderContext value = recorder(ValueEncoderContext.class, written);
        // 86_400_000 ms is one day after the epoch; adding 1234 ms gives 1970-01-02T00:00:01.234Z,
        // in UTC with milliseconds.
        DataEncoderConfig.DATE_ENCODER.encode(new Date(86_400_000L + 1234), value);
        // A map entry is written as two fields, "key" and then "value".
        FallbackMapEntryEncoder.MAP_ENTRY.encode(new AbstractMap.SimpleEntry<>("k", 7), recorder(ObjectEncoderContext.class, written));
        assertEquals(List.of("1970-01-02T00:00:01.234Z", "key k", "value 7"), written);

        // For a type with no encoder, the fallback throws EncodingException with a message that
        // names the class.
        EncodingException error = assertThrows(EncodingException.class,
                () -> FallbackMapEntryEncoder.FALLBACK.encode(new Object(), null));
        assertEquals("Couldn't find encoder for type java.lang.Object", error.getMessage());
    }
}
