/*
 * Base of backend requests. A subclass builds and sends its request in execute, using getApi, the
 * branch values and getTimestampValue, and call wraps execute to record timestamps. The timestamp
 * map is static and concurrent, so all commands and threads share it, and it lives only in memory.
 */
package com.norneno.domain.command;

import api.client.ApiService;
import com.norneno.data.dto.location.BaseBranch;
import com.norneno.data.pref.LocationPref;
import com.norneno.data.ws.response.BaseResponse;
import com.norneno.domain.utility.DomainUtils;
import core.AppContainer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One request to the backend. The program runs a command through {@link #call()}, which keeps the
 * timestamp of each fresh answer under the command's cache key; the next request under that key
 * sends it, and the backend answers with a cache answer while the kept data is current.
 */
public abstract class AbsCommand<T extends BaseResponse> implements Callable<T> {

    /**
     * Keyed by cache key, so two command classes that return the same key share one timestamp.
     */
    private static final Map<String, Long> TIMESTAMPS = new ConcurrentHashMap<>();

    protected final Class<T> responseClass;

    protected AbsCommand(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    /** The key that the answer is kept under; null keeps nothing. */
    public String getCacheKey() {
        return null;
    }

    public abstract T execute() throws IOException;

    @Override
    public T call() throws IOException {
        T result = execute();
        String key = getCacheKey();
        // Only fresh, successful answers are recorded; a cache answer or an error keeps the
        // previous timestamp. execute must not return null, because result is used here without a
        // check.
        if (key != null && !result.isCache() && !result.isError()) {
            TIMESTAMPS.put(key, result.getTimestamp());
        }
        return result;
    }

    public ApiService getApi() {
        return AppContainer.INSTANCE.getApi();
    }

    public ApiService getSettingsApi() {
        return AppContainer.INSTANCE.getSettingsApi();
    }

    /** The timestamp of the last fresh answer kept under the cache key, 0 when there is none. */
    public long getTimestampValue() {
        String key = getCacheKey();
        Long timestamp = key == null ? null : TIMESTAMPS.get(key);
        // Unboxes to 0, for example before the first fresh answer or when getCacheKey returns
        // null.
        return timestamp == null ? 0 : timestamp;
    }

    public String getBranchId() {
        return DomainUtils.INSTANCE.getBranchId();
    }

    /** The chosen district or pickup point. */
    public Integer getBranchKey() {
        BaseBranch branch = LocationPref.INSTANCE.baseBranch();
        // Null when neither a district nor a pickup point is chosen.
        return branch == null ? null : branch.getId();
    }
}
