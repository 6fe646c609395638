/*
 * Checks that camera settings reach GL when setCamera runs. The projection is reset and given a
 * frustum built from fovy, near, far and aspect. The view matrix multiplied in must equal
 * Android's setLookAtM, with the look point at position plus look vector.
 */
package jp.talnerel.www.gbtkgl10;

import static gl.RecordingGL10.call;
import static jp.talnerel.www.gbtkgl10.TestHost.*;
import static javax.microedition.khronos.opengles.GL10.*;
import static org.junit.Assert.*;

import android.opengl.Matrix;

import java.util.Arrays;
import java.util.List;

import gl.RecordingGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbtkGL10CameraTest {
	
	private final RecordingGL10 mDevice = new RecordingGL10();
	private final GbtkGL10World mWorld = world(mDevice);
	
	/** The 16 values that gluLookAt multiplies on */
	private float[] lookAt() {
		// Takes the first glMultMatrixf after setCamera and keeps only its leading 16 floats, the
		// matrix itself.
		return Arrays.copyOf(floats(named(mDevice.getCalls(), "glMultMatrixf").get(0)), 16);
	}
	
	private static float[] lookAt(float ex, float ey, float ez, float cx, float cy, float cz, float ux, float uy, float uz) {
		float[] m = new float[16];
		Matrix.setLookAtM(m, 0, ex, ey, ez, cx, cy, cz, ux, uy, uz);
		return m;
	}
	
	@Test
	public void settingsReachPerspectiveAndLookAt() {
		GbtkGL10Camera camera = mWorld.getCamera();
		camera.setPosition(1f, 2f, 3f);
		camera.setLookVector(2f, 0f, -2f);
		camera.setUpVector(1f, 1f, 0f);
		camera.setFovy(90f);
		camera.setNear(1f);
		camera.setFar(50f);
		camera.setAspect(2f);
		camera.setCamera(mWorld);
		
		List<String> calls = mDevice.getCalls();
		assertEquals(List.of(call("glMatrixMode", GL_PROJECTION), call("glLoadIdentity")), calls.subList(0, 2));
		// fovy 90 at near 1: top 1, right top * aspect
		assertArrayEquals(new float[] {-2f, 2f, -1f, 1f, 1f, 50f}, floats(calls.get(2)), 1e-5f);
		// look point = position + look vector
		assertArrayEquals(lookAt(1f, 2f, 3f, 3f, 2f, 1f, 1f, 1f, 0f), lookAt(), 1e-5f);
	}
	
	@Test
	public void movingThePositionMovesTheLookPoint() {
		GbtkGL10Camera camera = mWorld.getCamera();
		camera.setLookVector(0f, 0f, -10f);
		camera.setPosition(4f, 5f, 6f);
		camera.setCamera(mWorld);
		
		// Setting the look vector before the position still aims from the final position: (4, 5,
		// 6) + (0, 0, -10) = (4, 5, -4). The up vector that is left unset is (0, 1, 0).
		assertArrayEquals(lookAt(4f, 5f, 6f, 4f, 5f, -4f, 0f, 1f, 0f), lookAt(), 1e-5f);
	}
}
