// Stand-in for Google Play services' DataItem (see README): the map that a put kept under its path.
package com.google.android.gms.wearable;

public class DataItem {
    final DataMap dataMap;

    DataItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }
}
