/*
 * Keeps a per-class registry of encoders for the Firebase encoders library, split into object
 * encoders, which write fields through an object context, and value encoders, which write a single
 * value. The constructor preloads value encoders for String, Boolean and Date. Each
 * registerEncoder call adds the class to one map and removes it from the other, so the last
 * registration for a class decides which kind it gets. The fallback starts as
 * FallbackMapEntryEncoder.FALLBACK, which throws for whatever it is given.
 */
package app.encoding;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

public final class DataEncoderConfig implements EncoderConfig<DataEncoderConfig> {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    public ObjectEncoder<Object> fallbackEncoder = FallbackMapEntryEncoder.FALLBACK;
    public boolean trimNulls = false;

    public static final class DateEncoder implements ValueEncoder {
        public static final DateFormat ISO_FORMAT;

        public DateEncoder() {
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            // A value that isn't a Date throws ClassCastException.
            Date date = (Date) value;
            ((ValueEncoderContext) context).add(ISO_FORMAT.format(date));
        }

        static {
            // The Z is a quoted literal, not a zone pattern, so the output is only correct because
            // the format is switched to UTC below; for example, the epoch instant formats as
            // 1970-01-01T00:00:00.000Z.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_FORMAT = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    public DataEncoderConfig() {
        valueEncoders.put(String.class, StringValueEncoder.INSTANCE);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BooleanValueEncoder.INSTANCE);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    /**
     * Returns this so registrations can be chained, and registering a class again replaces its
     * earlier encoder in either map.
     */
    public DataEncoderConfig registerEncoder(Class cls, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    /**
     * A value encoder replaces any object encoder for the same class.
     */
    public DataEncoderConfig registerEncoder(Class cls, ValueEncoder valueEncoder) {
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }
}
