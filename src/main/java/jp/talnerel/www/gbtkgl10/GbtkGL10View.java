/*
 * Acts as both the GL surface and its own renderer, forwarding work to a world. The world's init
 * runs in the constructor and textures load once the surface exists. Size changes refresh the
 * viewport and aspect ratio. Each frame stores the current GL handle before prepareRender and
 * render run.
 */
package jp.talnerel.www.gbtkgl10;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GbtkGL10View extends GLSurfaceView implements GLSurfaceView.Renderer {
	
	private GbtkGL10World mWorld;
	private float mAspect;
	
	public GbtkGL10View(Context context, GbtkGL10World world) {
		super(context);
		
		mWorld = world;
		// Runs before setRenderer, so before any GL callback and while the world has no GL
		// interface yet.
		mWorld.init();

		setRenderer(this);
	}
	
	public GbtkGL10World getWorld() {
		return mWorld;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Must precede loadTexture, since texture setup reads the interface back from the world.
		mWorld.setGLInterface(gl);
		mWorld.loadTexture();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		
		// Width over height, e.g. 1080 by 1920 gives 0.5625.
		mAspect = (float)width / (float)height;
		mWorld.setAspect(mAspect);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Refreshed every frame so drawing uses the handle passed for this frame.
		mWorld.setGLInterface(gl);
		mWorld.prepareRender();
		mWorld.render();
	}
	
}
