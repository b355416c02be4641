// Stand-in for the Baidu location SDK's LocationClient (GPS/network positioning service). The app
// only declares a field of this type (SectionMapFragment) and never starts it, so it has no members.
package com.baidu.location;

public class LocationClient {
}
