// Stand-in for the ACRCloud SDK's result listener: e gets each recognition result; g, the recording volume, is never called here.
package h2;

public interface d_2 {

    void e(c_2 result);

    void g(double volume);
}
