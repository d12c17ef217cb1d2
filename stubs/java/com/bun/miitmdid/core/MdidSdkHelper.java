// Stand-in for the device identifier service: the identifiers are derived from the device's
// ANDROID_ID, so they stay the same on one device.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String androidId = String.valueOf(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return derive("oaid");
            }

            @Override
            public String getVAID() {
                return derive("vaid");
            }

            @Override
            public String getAAID() {
                return derive("aaid");
            }

            private String derive(String kind) {
                return UUID.nameUUIDFromBytes((kind + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
            }
        });
        return 0;
    }
}
