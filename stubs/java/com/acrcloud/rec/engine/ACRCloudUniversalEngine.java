// Stand-in for the ACRCloud SDK's native engine: native_set_log switches the SDK's debug log (ACRCloudLogger).
package com.acrcloud.rec.engine;

import com.acrcloud.rec.utils.ACRCloudLogger;

public class ACRCloudUniversalEngine {

    public static void native_set_log(boolean enabled) {
        ACRCloudLogger.debugEnabled = enabled;
    }
}
