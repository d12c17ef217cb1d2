package com.galratro.core;

import com.galratro.core.permission.ZKPermissionManager;

public class UnionSDK {
    private static final UnionSDK INSTANCE = new UnionSDK();

    public static UnionSDK getInstance() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZKPermissionManager.getSingleInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
