/*
 * Compiles and links GLSL programs and records their attribute, uniform and sampler locations for
 * drawing code. Each static getter links one fixed shader pair the first time a thread asks, and
 * caches it by thread id, since program names belong to the GL context current on that thread.
 * onGLDestroy drops that thread's entries. Building a program runs linkProgram first, then
 * bindOptionalAttributes, bindSamplers and addUniform or addExtraUniform, whose list order is the
 * order callers must supply values in.
 */
package com.zk.engine.lk_opengl;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ShaderProgram {

    /**
     * Keyed by the id of the GL thread; ConcurrentHashMap lets several render threads look up
     * their own entries at once.
     */
    public static ConcurrentHashMap<Long, ShaderProgram> cameraPrograms = new ConcurrentHashMap<Long, ShaderProgram>();
    public static ConcurrentHashMap<Long, ShaderProgram> cameraLightPrograms = new ConcurrentHashMap<Long, ShaderProgram>();
    public static ConcurrentHashMap<Long, ShaderProgram> imagePrograms = new ConcurrentHashMap<Long, ShaderProgram>();


    /**
     * Passes positions through untransformed and colours each fragment from u_Sampler0, so it
     * needs texture coordinates but no normals or matrices.
     */
    public static ShaderProgram getImageProgram() throws Exception {
        Long threadId = Thread.currentThread().getId();
        ShaderProgram resourceProgram = imagePrograms.get(threadId);

        if (resourceProgram != null) {
            return resourceProgram;
        }

        resourceProgram = new ShaderProgram();
        resourceProgram.linkProgram(
                        "attribute vec4 a_Position;\n" +
                        "attribute vec2 a_TexCoord;\n" +
                        "varying vec2 v_TexCoord;\n" +

                        "void main() {\n" +
                        "  gl_Position = a_Position;\n" +
                        "  v_TexCoord = a_TexCoord;\n" +
                        "}\n",

                        "precision mediump float;\n" +
                        "varying vec2 v_TexCoord;\n" +
                        "uniform sampler2D u_Sampler0;\n" +

                        "void main() {\n" +
                        "  gl_FragColor = texture2D(u_Sampler0, v_TexCoord);\n" +
                        "}\n"
        );

        resourceProgram.bindOptionalAttributes(false, true);
        resourceProgram.bindSamplers(1);

        imagePrograms.put(threadId, resourceProgram);
        return resourceProgram;
    }


    /**
     * Computes u_Projection * u_Camera * a_Position, so the camera transform applies first, and
     * registers those two uniforms in that order.
     */
    public static ShaderProgram getCameraProgram() throws Exception {
        Long threadId = Thread.currentThread().getId();
        ShaderProgram resourceProgram = cameraPrograms.get(threadId);

        if (resourceProgram != null) {
            return resourceProgram;
        }

        resourceProgram = new ShaderProgram();
        resourceProgram.linkProgram(
                        "attribute vec4 a_Position;\n" +
                        "attribute vec2 a_TexCoord;\n" +
                        "uniform mat4 u_Projection;\n" +
                        "uniform mat4 u_Camera;\n" +
                        "varying vec2 v_TexCoord;\n" +

                        "void main() {\n" +
                        "  gl_Position = u_Projection * u_Camera * a_Position;\n" +
                        "  v_TexCoord = a_TexCoord;\n" +
                        "}\n",

                        "precision mediump float;\n" +
                        "varying vec2 v_TexCoord;\n" +
                        "uniform sampler2D u_Sampler0;\n" +

                        "void main() {\n" +
                        "  gl_FragColor = texture2D(u_Sampler0, v_TexCoord);\n" +
                        "}\n"
        );

        resourceProgram.bindOptionalAttributes(false, true);
        resourceProgram.bindSamplers(1);
        resourceProgram.addUniform("u_Projection");
        resourceProgram.addUniform("u_Camera");

        cameraPrograms.put(threadId, resourceProgram);
        return resourceProgram;
    }


    /**
     * With u_LightPos.w above 0, diffuse is u_Kd scaled by the clamped dot product of normal and
     * light direction, and ambient is u_Ka. Otherwise both are 0.5 grey, so the fragment colour
     * tex*0.5 + tex*0.5 equals the texture colour.
     */
    public static ShaderProgram getCameraLightProgram() throws Exception {
        Long threadId = Thread.currentThread().getId();
        ShaderProgram resourceProgram = cameraLightPrograms.get(threadId);

        if (resourceProgram != null) {
            return resourceProgram;
        }

        resourceProgram = new ShaderProgram();
        // a_Normal is declared vec4, so a three-float normal attribute reads with w 1 and is
        // transformed like a point; subtracting the transformed position turns it back into a
        // direction.
        resourceProgram.linkProgram(
                        "attribute vec4 a_Position;\n" +
                        "attribute vec4 a_Normal;\n" +
                        "attribute vec2 a_TexCoord;\n" +
                        "uniform mat4 u_Projection;\n" +
                        "uniform mat4 u_Camera;\n" +
                        "uniform vec4 u_LightPos;\n" +
                        "varying vec2 v_TexCoord;\n" +
                        "\n" +
                        "uniform vec4 u_Ka;\n" +
                        "uniform vec4 u_Kd;\n" +
                        "\n" +
                        "varying vec4 v_Diffuse;\n" +
                        "varying vec4 v_Ambient;\n" +
                        "\n" +
                        "void main(){\n" +
                        "    mat4 matrix = u_Projection * u_Camera;\n" +
                        "    gl_Position = matrix * a_Position;\n" +
                        "    v_TexCoord = a_TexCoord;\n" +
                        "\n" +
                        "    if(u_LightPos.w > 0.0) {\n" +
                        "        vec3 newNormal=normalize((matrix * a_Normal).xyz-gl_Position.xyz);\n" +
                        "        vec3 vp=normalize(u_LightPos.xyz-gl_Position.xyz);\n" +
                        "        v_Diffuse=u_Kd*max(0.0,dot(newNormal,vp));   \n" +
                        "\n" +
                        "        v_Ambient=u_Ka;\n" +
                        "    } else {\n" +
                        "        v_Diffuse=vec4(0.5,0.5,0.5,1.0);\n" +
                        "        v_Ambient=vec4(0.5,0.5,0.5,1.0);\n" +
                        "    }\n" +
                        "}",


                        "precision mediump float;\n" +

                        "varying vec2 v_TexCoord;\n" +
                        "uniform sampler2D u_Sampler0;\n" +

                        "varying vec4 v_Diffuse;\n" +
                        "varying vec4 v_Ambient;\n" +

                        "void main() {\n" +
                        "    vec4 finalColor=texture2D(u_Sampler0, v_TexCoord);\n" +
                        "    gl_FragColor=finalColor*v_Ambient+finalColor*v_Diffuse;\n" +
                        "}"
        );

        // Normal and texture coordinate attributes are both required here, unlike in the two other
        // programs.
        resourceProgram.bindOptionalAttributes(true, true);
        resourceProgram.bindSamplers(1);
        resourceProgram.addUniform("u_Projection");
        resourceProgram.addUniform("u_Camera");
        // uniformLocations ends as projection, camera, light, and extraUniformLocations as u_Ka,
        // u_Kd, matching the order of ObjModel's uniform and per-batch colour buffers.
        resourceProgram.addUniform("u_LightPos");
        resourceProgram.addExtraUniform("u_Ka");
        resourceProgram.addExtraUniform("u_Kd");

        cameraLightPrograms.put(threadId, resourceProgram);
        return resourceProgram;
    }


    /**
     * Only removes this thread's cache entries and makes no GL calls, so the next getter call on
     * this thread links a fresh program.
     */
    public static void onGLDestroy() {
        Long threadId = Thread.currentThread().getId();
        ShaderProgram.cameraPrograms.remove(threadId);
        ShaderProgram.cameraLightPrograms.remove(threadId);
        ShaderProgram.imagePrograms.remove(threadId);
    }

    /**
     * 0 until linkProgram succeeds; the location fields use -1 for not looked up.
     */
    public int program = 0;
    public int positionLocation = -1;
    public int normalLocation = -1;
    public int texCoordLocation = -1;
    /**
     * Filled in call order by addUniform, addExtraUniform and bindSamplers, so index i is the i-th
     * name registered.
     */
    public ArrayList<Integer> uniformLocations = new ArrayList<Integer>();
    public ArrayList<Integer> extraUniformLocations = new ArrayList<Integer>();
    public ArrayList<Integer> samplerLocations = new ArrayList<Integer>();

    /**
     * Returns the shader name, or 0 if creation or compilation fails; a shader that fails to
     * compile is deleted before returning.
     */
    public final int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);

        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);

            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    public void addExtraUniform(String name) throws Exception {
        int location = GLES20.glGetUniformLocation(program, name);

        if (location == -1) {
            throw new Exception("There is no " + name + " uniform in shader");
        }

        extraUniformLocations.add(location);
    }

    /**
     * Throws if either shader fails, deleting the vertex shader when only the fragment one failed.
     */
    public void linkProgram(String vertexShaderCode, String fragmentShaderCode) throws Exception {
        int vertexShader = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        if (vertexShader == 0) {
            throw new Exception("vertexShader load failed");
        }

        int fragmentShader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            throw new Exception("fragmentShader load failed");
        }

        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }

            // glDeleteShader only flags attached shaders, which are freed with the program, so
            // deleting them right after linking is allowed.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);

            // a_Position is the one attribute every program here must have; the optional ones are
            // checked in bindOptionalAttributes.
            this.positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
            if (this.positionLocation == -1) {
                throw new Exception("There is no a_Position attribute in shader");
            }

            // Stored only once a_Position was found, so program stays 0 if that check throws.
            this.program = program;
        }
    }

    /**
     * Reads the program field, so it must follow linkProgram; a requested attribute missing from
     * the linked shader throws.
     */
    public void bindOptionalAttributes(boolean hasNormal, boolean hasTexCoord) throws Exception {
        if (hasNormal) {
            this.normalLocation = GLES20.glGetAttribLocation(program, "a_Normal");

            if (this.normalLocation == -1) {
                throw new Exception("There is no a_Normal attribute in shader");
            }
        }

        if (hasTexCoord) {
            this.texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoord");

            if (this.texCoordLocation == -1) {
                throw new Exception("There is no a_TexCoord attribute in shader");
            }
        }
    }

    /**
     * Looks up u_Sampler0 through u_Sampler(n-1); a count of 0 adds nothing.
     */
    public void bindSamplers(int samplerCount) throws Exception {
        for (int i = 0; i < samplerCount; i++) {
            int location = GLES20.glGetUniformLocation(program, "u_Sampler" + i);

            if (location == -1) {
                throw new Exception("There is no u_Sampler" + i + " uniform in shader");
            }

            samplerLocations.add(location);
        }
    }

    /**
     * GLSL compilers drop uniforms the shader never uses, so an unused declaration also gives -1
     * and throws here.
     */
    public void addUniform(String name) throws Exception {
        int location = GLES20.glGetUniformLocation(program, name);

        if (location == -1) {
            throw new Exception("There is no " + name + " uniform in shader");
        }

        uniformLocations.add(location);
    }
}
