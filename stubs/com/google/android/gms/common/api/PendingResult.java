// Stand-in for Google Play services' PendingResult (see README): the data layer in stubs/ answers
// at once, so the result is handed to the callback as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
