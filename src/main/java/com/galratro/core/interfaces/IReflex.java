/*
 * Declares the three entry points that open the SDK's main, payment and exit screens. Each
 * receives the context to start the screen from.
 */
package com.galratro.core.interfaces;

import android.content.Context;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;

/**
 * The SDK screens that the game opens.
 */
public interface IReflex {
    void invokeMain(Context context, UserInfo user);

    void invokePay(Context context, UnionUserInfo userInfo, PayInfo payInfo, String payUrl);

    void invokeExit(Context context);
}
