/* Stand-in for OkGo 2.x (com.lzy.net:okgo), not served here: only the members this app calls. */
package com.lzy.okgo.cache;

public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
