/*
 * Drives the view's renderer callbacks by hand with a recording GL and checks their order. Surface
 * creation runs loadTexture with the given GL already set on the world. A size change sets the
 * viewport, and each frame runs process before rendering.
 */
package jp.talnerel.www.gbtkgl10;

import static gl.RecordingGL10.call;
import static jp.talnerel.www.gbtkgl10.TestHost.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import gl.RecordingGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbtkGL10ViewTest {
	
	@Test
	public void surfaceCallbacksDriveTheWorld() {
		RecordingGL10 device = new RecordingGL10();
		List<String> hooks = new ArrayList<String>();
		GbtkGL10View view = show(activity -> new GbtkGL10World(activity) {
			@Override
			public void loadTexture() {
				// Records whether the world's GL is the device passed to onSurfaceCreated.
				hooks.add("loadTexture gl=" + (getGLInterface() == device.gl));
			}
			
			@Override
			public void process() {
				hooks.add("process");
				// Set before this frame's render, so render must show it
				setClearRGBA(0.25f, 0.5f, 0.75f, 1.0f);
			}
		});
		
		view.onSurfaceCreated(device.gl, null);
		assertEquals(List.of("loadTexture gl=true"), hooks);
		
		view.onSurfaceChanged(device.gl, 800, 480);
		assertEquals(List.of(call("glViewport", 0, 0, 800, 480)), device.getCalls());
		
		view.onDrawFrame(device.gl);
		assertEquals(List.of("loadTexture gl=true", "process"), hooks);
		List<String> calls = device.getCalls();
		// The log was not cleared after the size change, so index 0 still holds glViewport and the
		// frame's calls start at index 1.
		assertEquals(call("glClearColor", 0.25f, 0.5f, 0.75f, 1.0f), calls.get(1));
		assertEquals(call("glClear", GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT), calls.get(2));
		
		// gluPerspective: right / top of the frustum is the aspect, 800 / 480
		float[] frustum = floats(named(calls, "glFrustumf").get(0));
		// With 800 × 480 the ratio is 800 / 480 ≈ 1.667.
		assertEquals(800f / 480f, frustum[1] / frustum[3], 1e-5f);
	}
}
