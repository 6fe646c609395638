/*
 * Checks the activity under Robolectric. A shadow of GLSurfaceView logs the pause and resume calls
 * that reach it, so the tests can see the activity pass its lifecycle on to its view. They also
 * check that a world factory given to TestHost.show yields the world the view holds, and that its
 * init runs once.
 */
package jp.talnerel.www.gbtkgl10;

import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GbtkGL10ActivityTest.LifecycleShadow.class)
public class GbtkGL10ActivityTest {
	
	/** Notes which lifecycle calls reach a GLSurfaceView */
	@Implements(GLSurfaceView.class)
	public static class LifecycleShadow extends ShadowGLSurfaceView {
		/**
		 * Static so the test can read it without reaching the shadow instance; it outlives a
		 * single test, which is why each launch clears it first.
		 */
		static List<String> sCalls = new ArrayList<String>();
		
		@Implementation
		protected void onPause() {
			sCalls.add("pause");
		}
		
		@Implementation
		protected void onResume() {
			sCalls.add("resume");
		}
	}
	
	@Test
	public void launchShowsViewOfPlainWorldAndPassesPauseAndResume() {
		LifecycleShadow.sCalls.clear();
		ActivityController<GbtkGL10Activity> controller = Robolectric.buildActivity(GbtkGL10Activity.class).setup();
		GbtkGL10Activity activity = controller.get();
		GbtkGL10View view = TestHost.view(activity);
		
		assertEquals(GbtkGL10World.class, view.getWorld().getClass());
		assertSame(activity, view.getWorld().getActivity());
		
		controller.pause().resume();
		// The first resume comes from setup, which runs the activity up to resumed; the pause and
		// resume after it come from the explicit calls.
		assertEquals(List.of("resume", "pause", "resume"), LifecycleShadow.sCalls);
	}
	
	@Test
	public void appWorldIsShownAndInitRunsOnce() {
		int[] inits = new int[1];
		GbtkGL10View view = TestHost.show(activity -> new GbtkGL10World(activity) {
			@Override
			public void init() {
				inits[0]++;
			}
		});
		
		// The view holds the factory's anonymous subclass, not a plain world.
		assertNotEquals(GbtkGL10World.class, view.getWorld().getClass());
		assertEquals(1, inits[0]);
	}
}
