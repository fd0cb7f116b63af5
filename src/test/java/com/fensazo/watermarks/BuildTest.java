package com.fensazo.watermarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest, the aapt resources and the Application class come together in the host. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void applicationStartsWithItsResources() {
        MyApplication app = ApplicationProvider.getApplicationContext();
        assertSame(app, MyApplication.getInstance());
        assertEquals("去水印", app.getString(R.string.app_name));
    }
}
