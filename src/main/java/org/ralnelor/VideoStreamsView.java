/*
 * OpenGL ES 2.0 view that draws the remote I420 stream full screen and the local one in a small
 * overlay, and renders only on request. addFrame copies each frame from framePool into
 * pendingFrames, keeping the newest per endpoint, and queues a StreamsViewUpdateTask on the GL
 * thread when the map was empty. updateFrames uploads the Y, U and V planes into three luminance
 * textures per endpoint, and the fragment shader turns them into RGB. Uploads bind the names
 * allocateTextures generates, so it must run for an endpoint first.
 */
package org.ralnelor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.EnumMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.webrtc.VideoRenderer;

@SuppressLint("NewApi")
public class VideoStreamsView extends GLSurfaceView
        implements GLSurfaceView.Renderer {
    /**
     * Video endpoints rendered by this view.
     */
    public enum Endpoint {
        /**
         * LOCAL selects row 0 and REMOTE row 1 of textureIds in allocateTextures, updateFrames and
         * onDrawFrame.
         */
        LOCAL, REMOTE
    }

    /**
     * Full-screen triangle strip in clip space, ordered bottom-left, bottom-right, top-left,
     * top-right.
     */
    private static final FloatBuffer quadVertices = toFloatBuffer(new float[]{
            -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    /**
     * Local overlay strip covering x from -0.92 to -0.6 and y from 0.7 to 0.95; its x order is the
     * reverse of quadVertices, so the local image is mirrored along x.
     */
    private static final FloatBuffer overlayVertices = toFloatBuffer(new float[]{
            -0.6f, 0.7f, -0.92f, 0.7f, -0.6f, 0.95f, -0.92f, 0.95f});
    private static final FloatBuffer pipVertices = toFloatBuffer(new float[]{
            0.6f, 0.9f, 0.0f,
            0.6f, 0.65f, 0.0f,
            0.9f, 0.65f, 0.0f,
            0.9f, 0.9f, 0.0f});
    /**
     * Shared by both strips: s grows with a vertex's y and t with its x, so each frame row is
     * drawn as a screen column.
     */
    private static final FloatBuffer texCoords = toFloatBuffer(new float[]{
            0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f});

    private Context context;
    private Point screenSize;
    private int program;
    private int fragmentShader;
    private int vertexShader;
    private EnumMap<Endpoint, Rect> endpointRects = new EnumMap<>(Endpoint.class);
    /**
     * Texture names per endpoint and plane, -1 until allocateTextures fills a row; the GL calls
     * that use them need the GL thread's context.
     */
    int[][] textureIds = {
            {-1, -1, -1}, // Local YUV textures.
            {-1,- 1, -1}  // Remote YUV textures.
    };
    private int[] logoTexture = {-1}; // Logo texture
    private int positionLocation = -1;
    private long lastFpsTime = System.nanoTime();
    private long frameCount = 0;
    protected Bitmap logo;

    /**
     * Supplies frame copies; each copy taken in addFrame returns through recycleFrame, either when
     * it is replaced or after upload.
     */
    VideoFramePool framePool = new VideoFramePool();
    /**
     * Newest not-yet-uploaded copy per endpoint, at most two entries, guarded by its own lock.
     */
    EnumMap<Endpoint, VideoRenderer.I420Frame>
            pendingFrames = new EnumMap<>(Endpoint.class);

    // Orange background color in OpenGL ES RGBA format.
    private float[] backgroundColor = {1.0f, 100 / 255.0f, 0.0f, 0.f};

    public VideoStreamsView(Context context, Point screenSize) {
        super(context);
        this.screenSize = screenSize;
        this.context = context;

        // Keeps the EGL context, and so the textures, across pause on API 11 and later, where this
        // call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setPreserveEGLContextOnPause(true);
        }
        setEGLContextClientVersion(2);
        setEGLConfigChooser(true);
        // This call replaces the previous chooser: 8 bits per RGBA channel, 16-bit depth, no
        // stencil.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public VideoStreamsView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setPreserveEGLContextOnPause(true);
        }

        setEGLContextClientVersion(2);
        setEGLConfigChooser(true);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Compiles source, attaches the shader to program and marks it for deletion, which GL defers
     * while the shader stays attached; returns the shader name.
     */
    private static int compileShader(int shaderType, String source, int program) {
        int[] result = new int[1];
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result, 0);
        new StringBuilder(String.valueOf(GLES20.glGetShaderInfoLog(shader))).append(", source: ").append(source)
                .toString();
        GLES20.glAttachShader(program, shader);
        GLES20.glDeleteShader(shader);
        checkGlError();
        return shader;
    }

    /**
     * Copies floats into a direct native-order buffer at 4 bytes each, so 8 floats take 32 bytes,
     * then flips it so reading starts at index 0.
     */
    private static FloatBuffer toFloatBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(
                ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data);
        ((Buffer) buffer).flip();
        return buffer;
    }

    /**
     * Calling glGetError clears the flag it returns, so an error is not carried into later checks.
     */
    private static void checkGlError() {
        String errorString = "GLES20 error: " + GLES20.glGetError();
    }

    // Uploads the pending local and remote frames and requests a redraw.
    static void updateFrames(VideoStreamsView view) {
        VideoRenderer.I420Frame localFrame;
        VideoRenderer.I420Frame remoteFrame;
        // Both entries leave the map under the lock, so the next addFrame sees an empty map and
        // queues a new update while these copies upload.
        synchronized (view.pendingFrames) {
            localFrame = view.pendingFrames.remove(Endpoint.LOCAL);
            remoteFrame = view.pendingFrames.remove(Endpoint.REMOTE);
        }
        if (localFrame != null) {
            uploadFrame(localFrame, view.textureIds[0]);
            view.framePool.recycleFrame(localFrame);
        }
        if (remoteFrame != null) {
            uploadFrame(remoteFrame, view.textureIds[1]);
            view.framePool.recycleFrame(remoteFrame);
        }
        // A render is requested even when neither endpoint had a new frame.
        view.requestRender();
    }

    /**
     * Writes Y at full size and U and V at half width and height to units 0 to 2. E.g. 640x480
     * gives planes of 640x480, 320x240 and 320x240, and odd sizes round down, so 641 gives 320.
     */
    private static void uploadFrame(VideoRenderer.I420Frame frame, int[] textureIds) {
        for (int plane = 0; plane < 3; ++plane) {
            ByteBuffer plane1 = frame.yuvPlanes[plane];
            GLES20.glActiveTexture(33984 + plane);
            GLES20.glBindTexture(3553, textureIds[plane]);
            int w = plane == 0?frame.width:frame.width / 2;
            int h = plane == 0?frame.height:frame.height / 2;
            int[] yuvs = frame.yuvStrides;
            // A stride equal to the plane width means the rows are already contiguous, so the
            // buffer is uploaded unchanged.
            if(frame.yuvStrides[plane] != w) {
                new StringBuilder(String.valueOf(frame.yuvStrides[plane])).append("!=").append(w).toString();
                // GLES 2.0 reads rows w bytes apart, so the rows are first packed at that spacing.
                ByteBuffer packed = ByteBuffer.allocateDirect(w * h);
                // E.g. width 640 with stride 704 copies bytes 0 to 639, then 704 to 1343, and so
                // on.
                for (int row = 0; row < h; ++row) {
                    // duplicate shares the bytes but has its own position and limit, so the frame
                    // buffer's markers are left untouched.
                    ByteBuffer rowBytes = plane1.duplicate();
                    rowBytes.position(row * yuvs[plane]);
                    rowBytes.limit(row * yuvs[plane] + w);
                    packed.put(rowBytes);
                }
                ((Buffer) packed).flip();
                plane1 = packed;
            }

            // One luminance byte per texel. Rows are read w bytes apart.
            GLES20.glTexImage2D(3553, 0, 6409, w, h, 0, 6409, 5121, plane1);
        }

        checkGlError();
    }

    /**
     * Generates three new names into the endpoint's textureIds row and gives each plane empty
     * luminance storage at full or half size. Needs the GL thread's context; SetSizeTask calls it
     * there.
     */
    public final void allocateTextures(Endpoint endpoint, int width, int height) {
        int endpointIndex = 0;
        if (endpoint != Endpoint.LOCAL) {
            endpointIndex = 1;
        }

        int[] yuvTextures = this.textureIds[endpointIndex];
        GLES20.glGenTextures(3, yuvTextures, 0);

        for (int plane = 0; plane < 3; ++plane) {
            int w = plane == 0 ? width : width / 2;
            int h = plane == 0 ? height : height / 2;
            GLES20.glActiveTexture(33984 + plane);
            GLES20.glBindTexture(3553, yuvTextures[plane]);
            GLES20.glTexImage2D(3553, 0, 6409, w, h, 0, 6409, 5121, (ByteBuffer) null);
            // Sets linear min and mag filters and clamps to the edge, which ES 2.0 requires for
            // texture sizes that are not powers of two, such as 320x240.
            GLES20.glTexParameterf(3553, 10241, 9729.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);
        }
    }

    public final void addFrame(Endpoint endpoint, VideoRenderer.I420Frame frame) {
        if(frame.width >= 4096L || frame.height >= 4096L) {
            new StringBuilder("Incorrect frame size ").append(frame.width).append("x").append(frame.height).toString();
        }

        if(frame.yuvStrides[0] >= 4096L || frame.yuvStrides[1] >= 4096L) {
            new StringBuilder("Incorrect strides ").append(frame.yuvStrides[0]).append(", ").append(frame.yuvStrides[1]).toString();
        }

        // A pooled frame is filled with a copy, so the map holds the view's copy rather than the
        // caller's frame.
        VideoRenderer.I420Frame copiedFrame = this.framePool.obtainFrame(frame);
        copiedFrame.copyFrom(frame);
        boolean wasEmpty;
        synchronized (this.pendingFrames) {
            // Only the change from empty queues an update, so frames arriving before the GL thread
            // runs share one update; a copy replaced before upload goes back to the pool without
            // being shown.
            wasEmpty = this.pendingFrames.isEmpty();
            VideoRenderer.I420Frame previousFrame = this.pendingFrames.put(endpoint, copiedFrame);
            if (previousFrame != null) {
                this.framePool.recycleFrame(previousFrame);
            }
        }

        if (wasEmpty) {
            this.queueEvent(new StreamsViewUpdateTask(this));
        }
    }

    /**
     * Binds the remote textures to units 0 to 2 and draws the full-screen strip, then does the same
     * with the local textures and the four-vertex overlay strip on top of it.
     */
    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(16384);
        for (int endpoint = 1; endpoint >= 0; --endpoint) {
            int[] yuvTextures = textureIds[endpoint];

            Object quad;
            quad = endpoint == 0 ? overlayVertices : quadVertices;

            for(int i = 0; i < 3; ++i) {
                GLES20.glActiveTexture(33984 + i);
                GLES20.glBindTexture(3553, yuvTextures[i]);
            }

            // The position pointer is set on each pass because the two strips differ; texture
            // coordinates stay as set in onSurfaceCreated.
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, (FloatBuffer)quad);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glDrawArrays(5, 0, 4);
        }
        checkGlError();

        ++this.frameCount;
        long currentTimeNs = System.nanoTime();
        // After more than a second, logs frames divided by elapsed seconds, e.g. 31 frames over
        // 1.03 s gives about 30.1. It then starts a new window with this frame counted as 1.
        if (this.lastFpsTime == -1L || (double)(currentTimeNs - this.lastFpsTime) > 1.0E9D) {
            double currentFps = (double)this.frameCount / ((double)(currentTimeNs - this.lastFpsTime) / 1.0E9D);
            Log.d("VideoStreamsView", "Rendered FPS: " + currentFps);
            this.lastFpsTime = currentTimeNs;
            this.frameCount = 1L;
        }

        checkGlError();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        checkGlError();
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        final String VERTEX_SHADER =
                "varying vec2 interp_tc;\n" +
                "\n" +
                "attribute vec4 in_pos;\n" +
                "attribute vec2 in_tc;\n" +
                "\n" +
                "void main() {\n" +
                "  gl_Position = in_pos;\n" +
                "  interp_tc = in_tc;\n" +
                "}\n";

        // Shifts u and v by -0.5 and mixes them with y into RGB; e.g. y 0.5 with u and v at 0.5
        // gives gray (0.5, 0.5, 0.5).
        final String FRAGMENT_SHADER =
                "precision mediump float;\n" +
                "varying vec2 interp_tc;\n" +
                "\n" +
                "uniform sampler2D y_tex;\n" +
                "uniform sampler2D u_tex;\n" +
                "uniform sampler2D v_tex;\n" +
                "\n" +
                "void main() {\n" +
                "  float y = texture2D(y_tex, interp_tc).r;\n" +
                "  float u = texture2D(u_tex, interp_tc).r - .5;\n" +
                "  float v = texture2D(v_tex, interp_tc).r - .5;\n" +
                "  gl_FragColor = vec4(y + 1.403 * v,                       y - 0.344 * u - 0.714 * v,                       y + 1.77 * u, 1);\n" +
                "}\n";

        this.program = GLES20.glCreateProgram();
        this.vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER, program);
        this.fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER, program);
        GLES20.glClear(16384);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[]{0};
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        GLES20.glGetProgramInfoLog(program);

        GLES20.glUseProgram(program);
        // The samplers read units 0, 1 and 2, where uploadFrame and onDrawFrame bind the Y, U and
        // V textures.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "y_tex"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_tex"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "v_tex"), 2);
        this.positionLocation = GLES20.glGetAttribLocation(program, "in_pos");
        int texCoordLocation = GLES20.glGetAttribLocation(program, "in_tc");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);

        int logoFormat;
        logo = BitmapFactory.decodeResource(this.context.getResources(), (R.drawable.gold_coin));
        // ARGB_8888 bitmaps upload as 6408, GL_RGBA; other configs upload as 6407, GL_RGB.
        if (this.logo.getConfig() == Bitmap.Config.ARGB_8888) {
            logoFormat = 6408;
        } else {
            logoFormat = 6407;
        }

        GLES20.glGenTextures(1, this.logoTexture, 0);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.logoTexture[0]);
        GLUtils.texImage2D(3553, 0, logoFormat, this.logo, 0);
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        GLES20.glTexParameterf(3553, 10242, 33071.0F);
        GLES20.glTexParameterf(3553, 10243, 33071.0F);
        checkGlError();
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    }
}
