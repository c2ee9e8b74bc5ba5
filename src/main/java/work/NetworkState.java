package work;

/**
 * The network's state: whether it is connected, validated and metered.
 */
public final class NetworkState {
    public final boolean connected;
    public final boolean validated;
    public final boolean metered;

    public NetworkState(boolean connected, boolean validated, boolean metered) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
    }
}
