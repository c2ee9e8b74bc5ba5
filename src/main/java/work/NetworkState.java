package work;

/**
 * The network's state: a connected, b validated, c metered.
 */
public final class NetworkState {
    public final boolean a;
    public final boolean b;
    public final boolean c;

    public NetworkState(boolean connected, boolean validated, boolean metered) {
        this.a = connected;
        this.b = validated;
        this.c = metered;
    }
}
