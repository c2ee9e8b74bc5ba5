// Stand-in for the ACRCloud SDK's plain listener: f gets each recognition result as its JSON text.
package h2;

public interface f {

    void f(String result);
}
