package jp.talnerel.www.gbtkgl10;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import gl.RecordingGL10;

import org.robolectric.Robolectric;

/**
 * Test helpers: an app activity that shows a given world, a world on a RecordingGL10, and checks
 * on the recorded calls.
 */
public class TestHost {
	
	/** An app's activity: shows the world that sMakeWorld makes */
	public static class WorldActivity extends GbtkGL10Activity {
		static Function<GbtkGL10Activity, GbtkGL10World> sMakeWorld;
		
		@Override
		protected GbtkGL10World createWorld() {
			return sMakeWorld.apply(this);
		}
	}
	
	/** Launches WorldActivity with the world that make gives and returns the view it shows */
	static GbtkGL10View show(Function<GbtkGL10Activity, GbtkGL10World> make) {
		WorldActivity.sMakeWorld = make;
		return view(Robolectric.buildActivity(WorldActivity.class).setup().get());
	}
	
	static GbtkGL10View view(Activity activity) {
		return (GbtkGL10View)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}
	
	/** A plain world drawing on device, as onSurfaceCreated leaves it */
	static GbtkGL10World world(RecordingGL10 device) {
		GbtkGL10World world = new GbtkGL10World(null);
		world.setGLInterface(device.gl);
		return world;
	}
	
	/** Asserts that run stands in calls as consecutive calls at from or later; returns the index after it */
	static int assertRun(List<String> calls, int from, String... run) {
		for (int i = from; i + run.length <= calls.size(); i++) {
			if (calls.subList(i, i + run.length).equals(Arrays.asList(run))) return i + run.length;
		}
		fail(Arrays.toString(run) + " not found from " + from + " in " + calls);
		return -1;
	}
	
	/** The calls named name, in order */
	static List<String> named(List<String> calls, String name) {
		return calls.stream().filter(c -> c.startsWith(name + "(")).toList();
	}
	
	/** The numbers in a recorded call */
	static float[] floats(String call) {
		String[] parts = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).replaceAll("[\\[\\]]", "").split(", ");
		float[] values = new float[parts.length];
		for (int i = 0; i < parts.length; i++) values[i] = Float.parseFloat(parts[i]);
		return values;
	}
}
