/*
 * Robolectric checks of helper classes against known values: EncryptUtils digests, ResourceHelper
 * lookups by "R.type.name" strings, and PermissionUtils against permissions granted on
 * Robolectric's shadow application.
 */
package com.dorleto.xmw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void digestsAreLowerCaseHex() {
        // These are the known digests of "hello". A blank input gives null from md5 rather than a
        // digest of the spaces.
        assertEquals("5d41402abc4b2a76b9719d911017c592", EncryptUtils.md5("hello"));
        assertEquals("aaf4c61ddcc5e8a2dabede0f3b482cd9aea9434d", EncryptUtils.sha("hello"));
        assertNull(EncryptUtils.md5("  "));
    }

    @Test
    public void resourceLookupsAgreeWithR() {
        // Lookups need the full "R.layout.name" form: a bare name gives 0, and the type alone
        // gives an empty array.
        assertEquals(R.layout.loading_alert, ResourceHelper.getIdentifier(app, "R.layout.loading_alert"));
        assertEquals(R.layout.loading_alert, ResourceHelper.getResource(app, "R.layout.loading_alert"));
        assertEquals(0, ResourceHelper.getIdentifier(app, "loading_alert"));
        assertArrayEquals(new int[0], ResourceHelper.getResouceArray(app, "R.layout"));
    }

    @Test
    public void permissionCheck() {
        // Only READ_PHONE_STATE is granted, so the same check gives false for
        // WRITE_EXTERNAL_STORAGE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionUtils.getInstance().selfPermissionGranted(app, Manifest.permission.READ_PHONE_STATE));
        assertFalse(PermissionUtils.getInstance().selfPermissionGranted(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
