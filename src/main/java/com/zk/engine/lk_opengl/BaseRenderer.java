/*
 * Abstract base for GL renderers. A subclass sets program and stride in init, fills batches in
 * load, and refills uniformBuffers in bindUniforms. Each Batch holds GL buffer ids, texture ids
 * and per-batch attribute buffers.
 */
package com.zk.engine.lk_opengl;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public abstract class BaseRenderer {
    public class Batch {
        public int[] bufferIds = new int[4];
        public int[] textureIds;
        public ArrayList<FloatBuffer> attributeBuffers;

        public Batch(int textureCount) {
            this.textureIds = new int[textureCount];
            this.attributeBuffers = new ArrayList<FloatBuffer>();
        }
    }

    public ShaderProgram program;
    public int stride;
    public ArrayList<Batch> batches = new ArrayList<Batch>();
    public ArrayList<FloatBuffer> uniformBuffers = new ArrayList<FloatBuffer>();

    public abstract void init() throws Exception;

    public abstract void load();

    public abstract void bindUniforms();
}
