package com.zendelia.ruletgaja.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's EGL check: Robolectric cannot load EGL, so AndroidGraphics is told that
 * OpenGL ES 2.0 is there. The GPU itself is StubGL20.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
