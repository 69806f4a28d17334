package com.zk.engine.lk_opengl;

import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * Projection shared by the GL renderers: vertical field of view, width/height of the screen,
 * and the projection matrix built from them.
 */
public class RenderContext {

    public static float mCameraFovDegree = 60f;
    public static float mScreenAspectRatio = 1f;
    public static FloatBuffer mProjectionMatrixBuffer;

    static {
        float[] m = new float[16];
        Matrix.perspectiveM(m, 0, mCameraFovDegree, mScreenAspectRatio, 0.1f, 1000f);
        mProjectionMatrixBuffer = FloatBuffer.wrap(m);
    }
}
