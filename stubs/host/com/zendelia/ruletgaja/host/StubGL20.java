package com.zendelia.ruletgaja.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import java.nio.IntBuffer;

/**
 * Stand-in for the GPU: a GL20 (and the GL10 that the surface callbacks take) that draws nothing. It reports shaders compiled and programs
 * linked, hands out ids for gen and create calls, and answers everything else with zero.
 */
public class StubGL20 {

    public static GL20 create() {
        final int[] ids = {0};
        return (GL20) Proxy.newProxyInstance(StubGL20.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (type == int.class) {
                return name.startsWith("glGen") || name.startsWith("glCreate") ? ++ids[0] : 0;
            }
            if (type == boolean.class) {
                return false;
            }
            return type == String.class ? "" : null;
        });
    }
}
