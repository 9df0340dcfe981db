/*
 * Hook that is handed an OkHttpClient.Builder so implementers can adjust client settings.
 */
package org.zenvenix.http;

import okhttp3.OkHttpClient;

public interface ClientConfigurer {
    void configure(final OkHttpClient.Builder builder);
}
