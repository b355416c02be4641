// Part of the stand-in for the app's server (see StubServer).
package com.zenvobex.stub.server;

final class CompanyApi {
    static void register(StubServer s) {
    }
}
