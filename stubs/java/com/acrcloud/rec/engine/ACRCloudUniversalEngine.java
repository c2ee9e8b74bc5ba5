// Stand-in for the ACRCloud SDK's native engine: native_set_log switches the SDK's debug log (n7.b_2).
package com.acrcloud.rec.engine;

public class ACRCloudUniversalEngine {

    public static void native_set_log(boolean enabled) {
        n7.b_2.l = enabled;
    }
}
