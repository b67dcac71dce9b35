/* Stand-in for OkGo 2.x (com.lzy.net:okgo), not served here: only the members this app calls. */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(Map<String, String> params, boolean isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isReplace) {
                urlParamsMap.remove(entry.getKey());
            }
            // A null key or value is stored here, while the library's put skips any null key or
            // value.
            add(urlParamsMap, entry.getKey(), entry.getValue());
        }
    }

    public void put(String key, File file, String fileName) {
        add(fileParamsMap, key, new FileWrapper(file, fileName));
    }

    public void putFileParams(String key, List<File> files) {
        for (File file : files) {
            put(key, file, file.getName());
        }
    }

    private static <V> void add(Map<String, List<V>> map, String key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;

        public FileWrapper(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
        }
    }
}
