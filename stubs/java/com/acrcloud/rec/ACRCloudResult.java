// Stand-in for the ACRCloud SDK's ACRCloudResult: a is the result JSON; b the recorded audio, which only with-audio listeners get (none here).
package h2;

public class c_2 {

    public final String a;
    public byte[] b;

    public c_2(String json) {
        this.a = json;
    }
}
