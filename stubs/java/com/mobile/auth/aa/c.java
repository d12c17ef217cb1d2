// Stand-in for the carrier login SDK: the gateway request's callback (1 with the reply, else an error).
package com.mobile.auth.aa;

public interface c {
    void a(int resultCode, String result);
}
