/*
 * Checks that ObjModel.load reads an OBJ file and its MTL library into one batch per material,
 * fits the camera and records bounds, and that a second load replaces the first load's result
 * instead of adding to it. A third test covers FileDecryptor: xorInPlace with a repeating 32-byte
 * key, and decryptFile on files that start with vre. Before each load call a model needs basePath,
 * objPath and reloadPending set.
 */
package com.zk.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.engine.lk_decrypt.FileDecryptor;
import com.zk.engine.lk_opengl.BaseRenderer;
import com.zk.engine.lk_opengl.Camera;
import com.zk.engine.lk_opengl.ObjModel;
import com.zk.engine.lk_opengl.RenderContext;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An OBJ model with its materials loaded into batches; the XOR helper and the "vre" key. */
@RunWith(RobolectricTestRunner.class)
public class EngineObjModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text to a new file in the temporary folder and returns that file; the try block
     * closes the writer, so the text is on disk before the model reads it.
     */
    File write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    @Test
    public void objModelLoadsBatchesPerMaterial() throws Exception {
        write("box.mtl", "newmtl red\nmap_Kd red.png\nNs 96.0\nKa 0.1 0.2 0.3\nKd 1 0 0\nnewmtl blue\nKd 0 0 1\n");
        // There are three faces of three vertices each, in the order red, blue, red, and the blue
        // face has no normal index. Both red faces share one batch, so 9 vertices fall into 2
        // batches.
        File obj = write("box.obj", "mtllib box.mtl\nv -1 -1 0\nv 3 -1 0\nv 3 1 2\nvt 0 0\nvt 1 0\nvt 1 1\nvn 0 0 1\n"
                + "usemtl red\nf 1/1/1 2/2/1 3/3/1\nusemtl blue\nf 1/1 2/2 3/3\nusemtl red\nf 3/3/1 2/2/1 1/1/1\n");
        Camera camera = new Camera();
        // A negative start makes the later distance > 0 check prove that load refitted the camera.
        camera.distance = -1;
        ObjModel model = new ObjModel(camera);
        model.basePath = tmp.getRoot().getAbsolutePath() + "/";
        model.objPath = obj.getAbsolutePath();
        model.reloadPending = true;
        model.load();

        assertFalse(model.reloadPending);
        assertEquals("red.png", model.materials.get("red").textureName);   // Ns is no texture
        assertNull(model.materials.get("blue").textureName);
        assertEquals(2, model.batches.size());
        int vertices = 0;
        for (BaseRenderer.Batch batch : model.batches) {
            // The test reads bufferIds[1] as each batch's vertex count, so the sum over both
            // batches must be 9.
            vertices += batch.bufferIds[1];
            assertEquals(2, batch.attributeBuffers.size());
        }
        assertEquals(9, vertices);
        assertEquals(-1f, model.minX, 0f);
        assertEquals(3f, model.maxX, 0f);
        assertTrue(camera.distance > 0);   // fitted to the model
        assertEquals(camera.distance, camera.eyeX, 0.001f);

        model.bindUniforms();
        // bindUniforms fills uniformBuffers with three entries, and the first is RenderContext's
        // projection matrix buffer.
        assertEquals(3, model.uniformBuffers.size());
        assertEquals(RenderContext.mProjectionMatrixBuffer, model.uniformBuffers.get(0));
    }

    @Test
    public void reloadReadsFacesWithoutTextureAndResetsBounds() throws Exception {
        write("m.mtl", "newmtl red\nKd 1 0 0\n");
        ObjModel model = new ObjModel(new Camera());
        model.basePath = tmp.getRoot().getAbsolutePath() + "/";
        // Loads two OBJ files in turn into the same model. The second file's x runs from 0 to 2,
        // so minX of 0 and a single 3-vertex batch show that the first load's bounds and batch
        // were cleared. Faces use v//vn, with no texture index.
        for (String v : new String[]{"v -4 -4 0\nv 8 4 0\nv 8 4 2\n", "v 0 0 0\nv 2 0 0\nv 2 1 1\n"}) {
            model.objPath = write("m.obj", "mtllib m.mtl\n" + v + "vn 0 0 1\nusemtl red\nf 1//1 2//1 3//1\n").getAbsolutePath();
            model.reloadPending = true;
            model.load();
        }
        assertEquals(1, model.batches.size());
        assertEquals(3, model.batches.get(0).bufferIds[1]);
        assertEquals(2f, model.maxX, 0f);
        assertEquals(0f, model.minX, 0f);   // the first model's -4 is gone
    }

    @Test
    public void xorHelperRoundTripsAndVreStaysLocked() throws Exception {
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) key[i] = (byte) (i * 7 + 1);
        byte[] data = new byte[40];
        byte[] copy = data.clone();
        // The data starts as 40 zero bytes, so each output byte is key[i % 32] and byte 32 equals
        // key[0]; XOR again restores the zeros.
        FileDecryptor.xorInPlace(data, data.length, key);
        assertEquals(key[0], data[32]);   // the key starts over after 32 bytes
        FileDecryptor.xorInPlace(data, data.length, key);
        assertArrayEquals(copy, data);

        File vre = write("theme.vre", "vre0000" + new String(new char[200]).replace('\0', 'x'));
        assertFalse(FileDecryptor.decryptFile(vre.getPath(), vre.getPath() + ".out"));
        String shorter = write("short.vre", "vre0").getPath();   // shorter than the header
        // Runs on a daemon thread that is joined for at most 10 s, so a decryptFile that never
        // returns fails the test without keeping the JVM alive.
        Thread decrypt = new Thread(() -> FileDecryptor.decryptFile(shorter, shorter + ".out"));
        decrypt.setDaemon(true);
        decrypt.start();
        decrypt.join(10000);
        assertFalse(decrypt.isAlive());
    }
}
