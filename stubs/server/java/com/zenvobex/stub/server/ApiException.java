// Part of the stand-in for the app's server (see StubServer): a refusal, answered as the envelope's msg.
package com.zenvobex.stub.server;

public class ApiException extends Exception {
    public ApiException(String msg) {
        super(msg);
    }
}
