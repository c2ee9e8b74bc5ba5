package y1;

/**
 * The network's state: a connected, b validated, c metered.
 */
public final class b_2 {
    public final boolean a;
    public final boolean b;
    public final boolean c;

    public b_2(boolean connected, boolean validated, boolean metered) {
        this.a = connected;
        this.b = validated;
        this.c = metered;
    }
}
