package app.encoding;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import x7.e_2;
import x7.g_2;
import x7.h_2;

/**
 * A class sits in at most one of the two maps. Each registration removes it from the other map, so
 * a later registration replaces an earlier one of the other kind.
 */
public final class DataEncoderConfig implements y7.a_2<DataEncoderConfig> {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final Map<Class<?>, e_2<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, g_2<?>> valueEncoders = new HashMap<>();
    public e_2<Object> fallbackEncoder = FallbackMapEntryEncoder.FALLBACK;
    public boolean trimNulls = false;

    public static final class DateEncoder implements g_2 {
        public static final DateFormat ISO_FORMAT;

        public DateEncoder() {
        }

        @Override
        public void a(Object obj, Object context) throws IOException {
            Date date = (Date) obj;
            ((h_2) context).a(ISO_FORMAT.format(date));
        }

        static {
            // The 'Z' is a literal letter, so the output is only correct because the zone below is
            // set to UTC. Locale.US keeps the digits ASCII.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_FORMAT = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    public DataEncoderConfig() {
        g_2 valueEncoder = StringValueEncoder.INSTANCE;
        valueEncoders.put(String.class, valueEncoder);
        // String, Boolean and Date start out as value encoders and are removed from the object
        // map.
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BooleanValueEncoder.INSTANCE);
        objectEncoders.remove(Boolean.class);
        DateEncoder dateEncoder = DATE_ENCODER;
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    /**
     * An object encoder replaces any value encoder for the same class. It returns this so calls
     * can be chained.
     */
    public y7.a_2 a(Class cls, e_2 objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}
