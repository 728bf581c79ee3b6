package com.appbrain.core;

/**
 * Stands in for the SDK's query string reader.
 */
final class QueryParams {
    /** Returns the value of key in a query such as "a=1&as=1", or null. */
    static String get(String query, String key) {
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith(key + "=")) {
                    return param.substring(key.length() + 1);
                }
            }
        }
        return null;
    }
}
