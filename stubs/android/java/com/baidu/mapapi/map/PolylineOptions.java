// Stand-in for the Baidu map SDK's PolylineOptions. The app only declares a field of this type
// (SectionMapFragment) and never fills or adds one, so it has no members.
package com.baidu.mapapi.map;

public final class PolylineOptions extends OverlayOptions {
}
