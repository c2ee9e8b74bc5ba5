package transport;

import java.util.HashMap;
import java.util.Map;

/**
 * One event: the transport that sent it, its payload and its metadata.
 */
public final class EventInternal {
    public final String transportName;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventInternal(String transportName, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.metadata = metadata;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * A copy of an event that more metadata can be added to.
     */
    public static final class Builder {
        public final EventInternal event;
        public final Map<String, String> metadata;

        Builder(EventInternal event) {
            this.event = event;
            this.metadata = new HashMap<>(event.metadata);
        }

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public EventInternal build() {
            return new EventInternal(event.transportName, event.payload, metadata);
        }
    }
}
