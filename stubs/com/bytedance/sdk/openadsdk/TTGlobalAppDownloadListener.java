// Stand-in for the TT ad network's app-download listener type (no ad network here; nothing downloads).
package com.bytedance.sdk.openadsdk;

public interface TTGlobalAppDownloadListener {
}
