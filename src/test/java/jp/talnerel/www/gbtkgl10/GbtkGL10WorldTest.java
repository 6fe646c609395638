/*
 * Checks the world. render issues a fixed order of clear, depth test, shading, camera, light and
 * then objects. The global light colour is split into diffuse, ambient and specular parts.
 * Textures are uploaded into numbered slots and bound by a material, and the world keeps its
 * object list, clock and resources.
 */
package jp.talnerel.www.gbtkgl10;

import static gl.RecordingGL10.call;
import static jp.talnerel.www.gbtkgl10.TestHost.*;
import static javax.microedition.khronos.opengles.GL10.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import gl.RecordingGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbtkGL10WorldTest {
	
	private final RecordingGL10 mDevice = new RecordingGL10();
	
	/**
	 * A single-element plane at x, so each draw of it shows one translate of (x, 0, 0) and one
	 * glDrawArrays.
	 */
	private static GbtkGL10Object planeAt(float x) {
		GbtkGL10Object obj = new GbtkGL10Object(new GbtkGL10Mesh(
				new GbtkGL10Geometry(GbtkGL10Element.createXYPlaneElement(1f, 1f, 1f)), new GbtkGL10Material()));
		obj.setPosition(x, 0f, 0f);
		return obj;
	}
	
	@Test
	public void renderClearsSetsCameraAndLightThenDrawsEachObjectFromIdentity() {
		GbtkGL10World world = world(mDevice);
		world.setClearRGBA(0.5f, 0.25f, 0f, 1f);
		world.addDrawObject(planeAt(1f));
		world.addDrawObject(planeAt(2f));
		world.render();
		
		List<String> calls = mDevice.getCalls();
		// assertRun checks a run of calls from the given index and returns the index just after
		// it, here 6.
		assertEquals(6, assertRun(calls, 0,
				call("glClearColor", 0.5f, 0.25f, 0f, 1f),
				call("glClear", GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT),
				call("glEnable", GL_DEPTH_TEST),
				call("glShadeModel", GL_SMOOTH),
				call("glMatrixMode", GL_PROJECTION),
				call("glLoadIdentity")));
		// The camera's frustum and look-at matrix follow at indices 6 and 7.
		assertTrue(calls.get(6).startsWith("glFrustumf(") && calls.get(7).startsWith("glMultMatrixf("));
		assertEquals(call("glEnable", GL_LIGHTING), calls.get(8));
		// The default light vector is (12, 10, 10) with w = 0, a directional light; after it each
		// object starts from a fresh modelview identity before its push.
		int at = assertRun(calls, 9, call("glLightfv", GL_LIGHT0, GL_POSITION, new float[] {12f, 10f, 10f, 0f}, 0),
				call("glMatrixMode", GL_MODELVIEW), call("glLoadIdentity"), call("glPushMatrix"),
				call("glTranslatef", 1f, 0f, 0f));
		// The second object starts again from identity, so it lands at x = 2, not 1 + 2.
		assertRun(calls, at, call("glMatrixMode", GL_MODELVIEW), call("glLoadIdentity"), call("glPushMatrix"),
				call("glTranslatef", 2f, 0f, 0f));
		// One glDrawArrays per single-element plane.
		assertEquals(2, named(calls, "glDrawArrays").size());
	}
	
	@Test
	public void globalLightReachesLight0SplitOrSetOneByOne() {
		GbtkGL10World world = world(mDevice);
		world.setGlobalLightVector(1f, 2f, 3f);
		world.setGlobalLightRGBA(1f, 0.5f, 0.25f, 0.8f);
		world.putGlobalLight();
		// From one RGBA, diffuse takes 0.7 of it, ambient 0.3 and specular all of it, so red 1
		// gives 0.7, 0.3 and 1; alpha 0.8 stays unscaled in each.
		assertEquals(List.of(
				call("glEnable", GL_LIGHTING),
				call("glEnable", GL_LIGHT0),
				call("glLightfv", GL_LIGHT0, GL_DIFFUSE, new float[] {0.7f, 0.35f, 0.175f, 0.8f}, 0),
				call("glLightfv", GL_LIGHT0, GL_AMBIENT, new float[] {0.3f, 0.15f, 0.075f, 0.8f}, 0),
				call("glLightfv", GL_LIGHT0, GL_SPECULAR, new float[] {1f, 0.5f, 0.25f, 0.8f}, 0),
				call("glLightfv", GL_LIGHT0, GL_POSITION, new float[] {1f, 2f, 3f, 0f}, 0)), mDevice.getCalls());
		
		mDevice.getCalls().clear();
		// Setting the three parts one by one replaces the split values; subList(2, 5) skips the
		// two enables.
		world.setGlobalLightDiffuseRGBA(0.1f, 0.2f, 0.3f, 1f);
		world.setGlobalLightAmbientRGBA(0.4f, 0.5f, 0.6f, 1f);
		world.setGlobalLightSpecularRGBA(0.7f, 0.8f, 0.9f, 1f);
		world.putGlobalLight();
		assertEquals(List.of(
				call("glLightfv", GL_LIGHT0, GL_DIFFUSE, new float[] {0.1f, 0.2f, 0.3f, 1f}, 0),
				call("glLightfv", GL_LIGHT0, GL_AMBIENT, new float[] {0.4f, 0.5f, 0.6f, 1f}, 0),
				call("glLightfv", GL_LIGHT0, GL_SPECULAR, new float[] {0.7f, 0.8f, 0.9f, 1f}, 0)),
				mDevice.getCalls().subList(2, 5));
	}
	
	@Test
	public void loadedTextureIsStoredInItsSlotAndBoundByItsMaterial() {
		GbtkGL10Geometry box = GbtkGL10Geometry.createBoxGeometry(1f, 1f, 1f);
		GbtkGL10View view = show(activity -> new GbtkGL10World(activity) {
			@Override
			public void init() {
				// The material names slot 7, so the frame binds whatever texture was stored in
				// slot 7.
				addDrawObject(new GbtkGL10Mesh(box, new GbtkGL10Material(1f, 1f, 1f, 1f, 7)));
			}
			
			@Override
			public void loadTexture() {
				Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
				setTexture(bmp, 3);
				setTexture(bmp, 7);
			}
		});
		GbtkGL10World world = view.getWorld();
		
		view.onSurfaceCreated(mDevice.gl, null);
		// Each slot stores the name that upload got from glGenTextures: slot 3 got 1 and slot 7
		// got 2, while an unfilled slot reads 0.
		assertEquals(1, world.getTexture(3));
		assertEquals(2, world.getTexture(7));
		assertEquals(0, world.getTexture(0));
		
		mDevice.getCalls().clear();
		view.onDrawFrame(mDevice.gl);
		// The box is drawn with texture name 2 bound, not the slot number 7.
		assertRun(mDevice.getCalls(), 0,
				call("glEnable", GL_TEXTURE_2D),
				call("glBindTexture", GL_TEXTURE_2D, 2),
				call("glEnableClientState", GL_TEXTURE_COORD_ARRAY),
				call("glTexCoordPointer", 2, GL_FLOAT, 0, box.getTexturePointBuffer()));
	}
	
	@Test
	public void setTextureUploadsWithLinearFiltersAndUnbinds() {
		GbtkGL10World world = world(mDevice);
		world.setTexture(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0);
		List<String> calls = mDevice.getCalls();
		
		assertEquals(call("glEnable", GL_TEXTURE_2D), calls.get(0));
		// One name is requested and written back as 1 into the array.
		assertTrue(calls.get(1).startsWith("glGenTextures(1, [1, 0,"));
		// Wrap repeats in both directions and both filters are linear; binding 0 afterwards leaves
		// no texture bound.
		assertEquals(List.of(
				call("glBindTexture", GL_TEXTURE_2D, 1),
				call("glTexParameterx", GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT),
				call("glTexParameterx", GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT),
				call("glTexParameterx", GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR),
				call("glTexParameterx", GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR),
				call("glBindTexture", GL_TEXTURE_2D, 0)), calls.subList(2, calls.size()));
	}
	
	@Test
	public void textureSlotsOutOfRangeOrWithoutBitmapStayEmpty() {
		GbtkGL10World world = world(mDevice);
		Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// A null bitmap, a negative slot and a slot equal to INDEXED_TEXTURE_NUM are each rejected
		// before any GL call.
		world.setTexture(null, 0);
		world.setTexture(bmp, -1);
		world.setTexture(bmp, GbtkGL10World.INDEXED_TEXTURE_NUM);
		
		assertEquals(List.of(), mDevice.getCalls());
		assertEquals(0, world.getTexture(0));
		assertEquals(0, world.getTexture(-1));
		// Out-of-range reads return 0 rather than throwing.
		assertEquals(0, world.getTexture(GbtkGL10World.INDEXED_TEXTURE_NUM));
	}
	
	@Test
	public void worldHoldsObjectsInOrderCountsTimeAndReadsActivityResources() {
		GbtkGL10View view = show(GbtkGL10World::new);
		GbtkGL10World world = view.getWorld();
		GbtkGL10Object first = new GbtkGL10Object();
		GbtkGL10Object second = new GbtkGL10Object();
		world.addDrawObject(first);
		// The null object is dropped, so iteration yields only first and second.
		world.addDrawObject(null);
		world.addDrawObject(second);
		
		List<GbtkGL10IDrawableObject> held = new ArrayList<GbtkGL10IDrawableObject>();
		world.getObjectIterator().forEachRemaining(held::add);
		assertEquals(List.of(first, second), held);
		
		// Robolectric's clock stands still until moved
		GbtkGL10World fresh = world(mDevice);
		// The world reads 0 straight after it is made and 250 once the clock is moved 250 ms.
		assertEquals(0, fresh.getWorldTimeMillis());
		SystemClock.sleep(250);
		assertEquals(250, fresh.getWorldTimeMillis());
		
		// getResources gives the resources of the activity the view belongs to.
		assertSame(view.getContext().getResources(), world.getResources());
	}
}
