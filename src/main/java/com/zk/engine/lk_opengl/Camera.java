/*
 * Holds a look-at camera as eye and center points driven by yaw, pitch and distance, and builds
 * its view matrix from the current points.
 */
package com.zk.engine.lk_opengl;

import android.opengl.Matrix;

import java.nio.FloatBuffer;

public class Camera {

    public final float[] matrix = new float[16];
    public float eyeX;
    public float eyeY;
    public float eyeZ;
    public float centerX;
    public float centerY;
    public float centerZ;
    public float distance;
    public double pitch;
    public double yaw;

    public void setCenter(float centerX, float centerY, float centerZ) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
    }

    /**
     * Adds the deltas, clamps pitch to ±π/2, then puts center on the unit sphere about the origin;
     * yaw 0 and pitch 0 give (1, 0, 0).
     */
    public void rotateCenter(double yaw, double pitch) {
        this.yaw += yaw;
        this.pitch += pitch;
        if (this.pitch > Math.PI/2) {
            this.pitch = Math.PI/2;
        }

        if (this.pitch < -Math.PI / 2) {
            this.pitch = -Math.PI / 2;
        }

        centerX = (float) (Math.cos(this.yaw) * Math.cos(this.pitch));
        centerZ = (float) (Math.sin(this.yaw) * Math.cos(this.pitch));
        centerY = (float) (Math.sin(this.pitch));
    }

    /**
     * Puts the eye on a sphere of radius distance about the origin; distance 5 at yaw 0 and pitch
     * 0 gives (5, 0, 0).
     */
    public void orbit(double yaw, double pitch) {
        this.yaw += yaw;
        this.pitch += pitch;

        if (this.pitch > Math.PI / 2) {
            this.pitch = Math.PI / 2;
        }

        if (this.pitch < -Math.PI / 2) {
            this.pitch = -Math.PI / 2;
        }

        eyeX = (float) (distance * Math.cos(this.yaw) * Math.cos(this.pitch));
        eyeZ = (float) (distance * Math.sin(this.yaw) * Math.cos(this.pitch));
        eyeY = (float) (distance * Math.sin(this.pitch));
    }

    public FloatBuffer getViewMatrix() {
        Matrix.setIdentityM(matrix, 0);
        Matrix.setLookAtM(matrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, 0, 1, 0);
        // The buffer wraps matrix itself, so a later call rewrites what earlier returned buffers
        // read.
        return FloatBuffer.wrap(matrix);
    }
}
