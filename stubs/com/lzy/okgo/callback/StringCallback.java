/* Stand-in for OkGo 2.x (com.lzy.net:okgo), not served here: only the members this app calls. */
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
