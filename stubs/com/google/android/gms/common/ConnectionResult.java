// Stand-in for Google Play services' ConnectionResult (see README): the data layer in stubs/
// never fails to connect, so no result is ever made.
package com.google.android.gms.common;

public class ConnectionResult {
}
