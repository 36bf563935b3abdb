// Stand-in for Google Play services' Wearable data API (see README). One data layer serves each
// application in this process, so the phone app and the watch face started in it reach each other
// as a paired phone and watch do: a put keeps the item under its path and tells every listener.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    private static final class Layer {
        final Map<String, DataItem> items = new LinkedHashMap<>();
        final Map<DataListener, GoogleApiClient> listeners = new LinkedHashMap<>();
    }

    private final Map<Context, Layer> layers = new WeakHashMap<>();

    DataApi() {
    }

    private Layer layerOf(GoogleApiClient client) {
        return layers.computeIfAbsent(client.getContext(), context -> new Layer());
    }

    /** A client that is not connected puts nothing, as its call would fail. */
    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        if (!client.isConnected()) {
            return;
        }
        Layer layer = layerOf(client);
        DataItem item = new DataItem(request.dataMap);
        layer.items.put(request.path, item);
        for (Map.Entry<DataListener, GoogleApiClient> listener : new ArrayList<>(layer.listeners.entrySet())) {
            // A listener is dropped with its client's connection.
            if (listener.getValue().isConnected()) {
                listener.getKey().onDataChanged(new DataEventBuffer(
                        Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item))));
            }
        }
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        layerOf(client).listeners.put(listener, client);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        layerOf(client).listeners.remove(listener);
    }

    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        return new PendingResult<>(new DataItemBuffer(new ArrayList<>(layerOf(client).items.values())));
    }
}
