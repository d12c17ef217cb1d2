// Stand-in for the part of the Android support library that the app uses (the library is not served).
package android.support.v4.app;

public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
