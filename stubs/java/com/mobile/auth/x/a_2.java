// Stand-in for the carrier login SDK: the callback that gets the result's JSON.
package com.mobile.auth.x;

public interface a_2 {
    void a(String result);
}
