/*
 * Loads a Wavefront OBJ file and its MTL materials into GL buffers and textures, one Batch per
 * material, and supplies uniforms for the per-thread camera-light shader. load parses only when
 * reloadPending is set. It recentres the vertices on the bounding box, uploads each batch, and can
 * fit the camera distance and the light to the model's size. init must run first on the drawing GL
 * thread; bindUniforms then supplies projection, view and light position in the order the program
 * registered them.
 */
package com.zk.engine.lk_opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class ObjModel extends BaseRenderer {

    /**
     * An MTL entry whose RGBA colours get alpha forced to 1 by parseMaterials; only ambient,
     * diffuse and the texture file reach the batches.
     */
    public class Material {
        public float[] ambientColor = new float[4];
        public float[] diffuseColor = new float[4];
        public float[] specularColor = new float[4];
        public String textureName;
    }
    /**
     * Keyed by material name; replaced by each mtllib line and read by the usemtl names when
     * batches are built.
     */
    public HashMap<String, Material> materials = new HashMap<String, Material>();
    public volatile FloatBuffer viewMatrix;
    public Camera camera;
    /**
     * The w component picks the shader's branch: above 0 gives diffuse lighting, and 0 gives flat
     * 0.5 grey ambient and diffuse.
     */
    public float[] lightPosition = new float[]{0f, 0f, 0f, 1f};
    /**
     * Bounds start at zero on each load, so the box always contains the origin.
     * Since max never drops below zero and min never rises above it, a value above max can't also
     * be below min, which is why else-if is enough below.
     */
    public float maxX, minX, maxY, minY, maxZ, minZ;
    /**
     * Prefixed as is to the mtllib and texture file names, so it must end in a path separator.
     */
    public String basePath;
    public volatile String objPath;
    /**
     * load clears this before parsing, so a failed parse is not retried until the flag is set
     * again.
     */
    public volatile boolean reloadPending;


    public ObjModel(Camera camera) {
        this.camera = camera;
    }


    @Override
    public void init() throws Exception {
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        stride = 4;
        // The program is cached per calling thread, so init must run on the thread whose GL
        // context draws.
        program = ShaderProgram.getCameraLightProgram();

        // Identity until the first load, so bindUniforms has a view matrix before then.
        if (viewMatrix == null) {
            float[] m = new float[16];
            Matrix.setIdentityM(m, 0);
            viewMatrix = FloatBuffer.wrap(m);
        }
    }


    @Override
    public void load() {
        if (reloadPending) {
            reloadPending = false;


            BufferedReader reader = null;
            try {
                // Only bufferIds[0] is a GL buffer name, since index 1 counts vertices, so one
                // buffer and one texture are deleted per batch.
                for (Batch batch : batches) {
                    GLES20.glDeleteBuffers(1, batch.bufferIds, 0);
                    GLES20.glDeleteTextures(1, batch.textureIds, 0);
                }
                batches.clear();
                maxX = minX = maxY = minY = maxZ = minZ = 0;

                // Per material name: its interleaved float list and its Batch, both created
                // together by usemtl.
                HashMap<String, ArrayList<Float>> batchesMap = new HashMap<String, ArrayList<Float>>();
                HashMap<String, Batch> batchObjectsMap = new HashMap<String, Batch>();

                ArrayList<Float> tempPositionCoordinates = new ArrayList<Float>();
                ArrayList<Float> tempNormalCoordinates = new ArrayList<Float>();
                ArrayList<Float> tempTextureCoordinates = new ArrayList<Float>();

                reader = new BufferedReader(new InputStreamReader(new FileInputStream(objPath)));
                String line = null;
                String[] tokens;
                String header;

                ArrayList<Float> currentBuffer = null;
                Batch currentBatch = null;

                while ((line = reader.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        tokens = line.split("[ ]+");
                        header = tokens[0].trim();
                        switch (header) {
                            case "vt":
                                parseFloats(tokens, tempTextureCoordinates);
                                break;
                            case "v":
                                parseFloats(tokens, tempPositionCoordinates);
                                float x = tempPositionCoordinates.get(tempPositionCoordinates.size() - 3);
                                float y = tempPositionCoordinates.get(tempPositionCoordinates.size() - 2);
                                float z = tempPositionCoordinates.get(tempPositionCoordinates.size() - 1);
                                if (x > maxX) {
                                    maxX = x;
                                } else if (x < minX) {
                                    minX = x;
                                }

                                if (y > maxY) {
                                    maxY = y;
                                } else if (y < minY) {
                                    minY = y;
                                }

                                if (z > maxZ) {
                                    maxZ = z;
                                } else if (z < minZ) {
                                    minZ = z;
                                }

                                break;
                            case "vn":
                                parseFloats(tokens, tempNormalCoordinates);
                                break;
                            // Each corner appends 8 floats: position xyz, texture uv and normal
                            // xyz, with zeros for a missing part. Faces go to the batch of the
                            // latest usemtl, so one must come before them.
                            case "f": {
                                for (int i = 1; i < tokens.length; i++) {
                                    String[] subTokens = tokens[i].split("/");
                                    if (subTokens.length > 0) {
                                        int key = Integer.parseInt(subTokens[0]);
                                        // OBJ indices start at 1, so index 2 becomes offset 3,
                                        // selecting floats 3 to 5.
                                        key = (key - 1) * 3;
                                        currentBuffer.add(tempPositionCoordinates.get(key));
                                        currentBuffer.add(tempPositionCoordinates.get(key + 1));
                                        currentBuffer.add(tempPositionCoordinates.get(key + 2));
                                    }

                                    // "f 1//1" gives an empty texture index.
                                    if (subTokens.length > 1 && !subTokens[1].isEmpty()) {
                                        int key = Integer.parseInt(subTokens[1]);
                                        // Texture entries take two floats each, so index 3 gives
                                        // offset 4.
                                        key = (key - 1) * 2;
                                        currentBuffer.add(tempTextureCoordinates.get(key));
                                        currentBuffer.add(tempTextureCoordinates.get(key + 1));
                                    } else {
                                        currentBuffer.add(0f);
                                        currentBuffer.add(0f);
                                    }

                                    if (subTokens.length > 2) {
                                        int key = Integer.parseInt(subTokens[2]);
                                        key = (key - 1) * 3;
                                        currentBuffer.add(tempNormalCoordinates.get(key));
                                        currentBuffer.add(tempNormalCoordinates.get(key + 1));
                                        currentBuffer.add(tempNormalCoordinates.get(key + 2));
                                    } else {
                                        currentBuffer.add(0f);
                                        currentBuffer.add(0f);
                                        currentBuffer.add(0f);
                                    }

                                }
                                // bufferIds[1] is the batch's vertex count, one per face corner,
                                // so f 1 2 3 adds 3.
                                currentBatch.bufferIds[1] += (tokens.length - 1);

                            }
                            break;
                            case "usemtl":
                                // Reusing the list and batch of a repeated name merges all faces
                                // of one material into one batch.
                                currentBuffer = batchesMap.get(tokens[1]);
                                if (currentBuffer == null) {
                                    currentBuffer = new ArrayList<Float>();
                                    batchesMap.put(tokens[1], currentBuffer);
                                }

                                currentBatch = batchObjectsMap.get(tokens[1]);
                                if (currentBatch == null) {
                                    currentBatch = new Batch(1);
                                    batchObjectsMap.put(tokens[1], currentBatch);
                                }
                                break;
                            case "mtllib":
                                // Replaces the whole map, so a second mtllib drops the first
                                // file's materials.
                                materials = parseMaterials(basePath + tokens[1]);
                                break;
                        }
                    }
                }
                reader.close();

                float centerx, centery, centerz;
                // Midpoint of the bounding box: x from -2 to 6 gives 2.
                centerx = (minX + maxX) / 2;
                centery = (minY + maxY) / 2;
                centerz = (minZ + maxZ) / 2;

                for (String key : batchObjectsMap.keySet()) {
                    ArrayList<Float> buffer = batchesMap.get(key);

                    final int bufferLength = buffer.size();
                    float[] f = new float[bufferLength];

                    int index = 0;
                    // index walks 0 to 7 through each 8-float vertex, so only the three position
                    // floats are shifted; with centre x 2, a vertex x of 6 becomes 4.
                    for (int i = 0; i < bufferLength; i++) {
                        f[i] = buffer.get(i).floatValue();
                        if(index == 0){
                            f[i] -= centerx;
                        }
                        if(index == 1){
                            f[i] -= centery;
                        }
                        if(index == 2){
                            f[i] -= centerz;
                        }
                        index++;
                        if(index == 8) {
                            index =0;
                        }
                    }

                    Batch batch = batchObjectsMap.get(key);

                    batch.bufferIds[0] = GLUtil.makeArrayBuffer(f);

                    // load texture
                    Material mat = materials.get(key);
                    // Looked up by the usemtl name, so that name must be defined by newmtl in the
                    // MTL file.
                    batch.textureIds[0] = GLUtil.loadTextureFromBitmap(basePath + mat.textureName);
                    // Ambient then diffuse, the same order in which the program registers its
                    // extra uniforms u_Ka and u_Kd.
                    batch.attributeBuffers.add(FloatBuffer.wrap(mat.ambientColor));
                    batch.attributeBuffers.add(FloatBuffer.wrap(mat.diffuseColor));

                    batches.add(batch);
                }

                // Distance 0 selects flat lighting by setting w to 0, and leaves the camera's
                // distance and eye unchanged.
                if (camera.distance == 0) {
                    lightPosition[3] = 0f;
                } else {

                    // Largest half-extent of the box: x from -2 to 6 gives 4.
                    float objectSize = Math.max(maxX - centerx, Math.max(maxY - centery,  maxZ - centerz));
                    float min_y_val = 1;
                    float min_z_val = 1;

                    float yFov = (float) Math.tan(Math.toRadians(RenderContext.mCameraFovDegree) / 2);

                    // These are the distances at which that half-extent just reaches the top edge
                    // and the side edge of the view; the min_*_val factors cancel. With size 1, a
                    // 90 degree field of view (tangent 1) and aspect 0.5, they come to 1 and 2.
                    float newDistanceY = objectSize / (yFov * min_y_val) * min_y_val;
                    float newDistanceHorizontal = objectSize / (yFov * RenderContext.mScreenAspectRatio * min_z_val) * min_z_val;

                    // -1 requests an automatic distance: the larger fit distance plus objectSize,
                    // which is 3 in that example; other values are kept.
                    if (camera.distance == -1) {
                        camera.distance = Math.max(newDistanceHorizontal, newDistanceY) + objectSize;
                    }

                    // Zero deltas just recompute the eye from the current angles and the possibly
                    // new distance.
                    camera.orbit(0, 0);
                    // The light sits below the centre by 1.2 times the y half-extent, and along z
                    // at the fit distance plus twice the size; with a y half-extent of 1, the
                    // example gives y -1.2 and z 4.
                    lightPosition[1] = -(maxY - centery) * 1.2f;
                    lightPosition[2] = Math.max(newDistanceHorizontal, newDistanceY) + objectSize * 2f;
                }

                // Wraps the camera's matrix array, so later getViewMatrix calls on that camera
                // change this buffer too.
                viewMatrix = camera.getViewMatrix();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (reader != null) reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void bindUniforms() {
        // Rebuilt on each call so the latest viewMatrix is used, in the order u_Projection,
        // u_Camera and u_LightPos were registered.
        uniformBuffers.clear();
        uniformBuffers.add(RenderContext.mProjectionMatrixBuffer);
        uniformBuffers.add(viewMatrix);
        uniformBuffers.add(FloatBuffer.wrap(lightPosition));
    }

    /**
     * Reads an MTL file into materials keyed by newmtl name; on a read error it prints the trace
     * and returns what was parsed so far.
     */
    public HashMap<String, Material> parseMaterials(String path) {
        HashMap<String, Material> materials = new HashMap<String, Material>();

        BufferedReader reader = null;
        String line = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            // Lines before the first newmtl fill this unregistered material and never reach the
            // result.
            Material currentMaterial = new Material();
            while ((line = reader.readLine()) != null) {

                String[] tokens = line.split("[ ]+");
                String header = tokens[0].trim();
                switch (header) {
                    case "illum":
                        int illum = Integer.parseInt(tokens[1]);
                        break;
                    case "Ns":
                        float shininess = Float.parseFloat(tokens[1]);
                        break;
                    case "Ka":
                        parseFloatArray(tokens, currentMaterial.ambientColor);
                        // MTL colours give three components, so alpha is set afterwards.
                        currentMaterial.ambientColor[3] = 1f;
                        break;
                    case "Kd":
                        parseFloatArray(tokens, currentMaterial.diffuseColor);
                        currentMaterial.diffuseColor[3] = 1f;
                        break;
                    case "Ks":
                        parseFloatArray(tokens, currentMaterial.specularColor);
                        currentMaterial.specularColor[3] = 1f;
                        break;
                    case "map_Kd": {
                        currentMaterial.textureName = tokens[1];
                    }
                    break;
                    case "newmtl": {
                        currentMaterial = new Material();
                        materials.put(tokens[1], currentMaterial);
                    }
                    break;
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }


        return materials;
    }

    /**
     * Appends each token after the header as a float; a malformed number throws
     * NumberFormatException to the caller.
     */
    public static void parseFloats(String[] tokens, ArrayList<Float> data) {
        float f = 0;
        for (int i = 1; i < tokens.length; i++) {
            f = Float.parseFloat(tokens[i]);
            data.add(Float.valueOf(f));
        }
    }

    /**
     * Copies at most data.length values after the header; missing ones keep their old values and
     * extras are ignored, so Kd 0.5 0.5 0.5 fills slots 0 to 2.
     */
    public static void parseFloatArray(String[] tokens, float[] data) {
        for (int i = 1; i < tokens.length && i < data.length + 1; i++) {
            data[i - 1] = Float.parseFloat(tokens[i]);
        }
    }
}
