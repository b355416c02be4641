// Part of the stand-in for the app's server (see StubServer).
package com.zenvobex.stub.server;

final class WaterApi {
    static void register(StubServer s) {
    }
}
