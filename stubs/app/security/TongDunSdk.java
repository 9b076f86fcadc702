// Stand-in for the TongDun device-fingerprint SDK (app.security.TongDunSdk): the black box is a digest of this device's
// build fields, the same on every call on one device.
package app.security;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TongDunSdk {
    private static final TongDunSdk INSTANCE = new TongDunSdk();

    private String blackBox;

    private TongDunSdk() {
    }

    public static TongDunSdk getInstance() {
        return INSTANCE;
    }

    public synchronized String getTDBlackBox() {
        if (blackBox == null) {
            String device = Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.DEVICE + "|"
                    + Build.HARDWARE + "|" + Build.FINGERPRINT + "|" + Build.VERSION.SDK_INT;
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(device.getBytes(StandardCharsets.UTF_8));
                blackBox = Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return blackBox;
    }
}
