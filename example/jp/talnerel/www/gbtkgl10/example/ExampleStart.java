package jp.talnerel.www.gbtkgl10.example;

import android.view.ViewGroup;

import gl.RecordingGL10;
import jp.talnerel.www.gbtkgl10.GbtkGL10View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Launches ExampleActivity under Robolectric, then plays the part of GLSurfaceView's GL thread,
 * which never draws there, and prints each frame's GL calls. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
	@Test
	public void run() {
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		GbtkGL10View view = (GbtkGL10View)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		
		RecordingGL10 device = new RecordingGL10();
		view.onSurfaceCreated(device.gl, null);
		view.onSurfaceChanged(device.gl, 800, 480);
		for (int frame = 1; frame <= 2; frame++) {
			device.getCalls().clear();
			view.onDrawFrame(device.gl);
			System.out.println("== frame " + frame);
			for (String call : device.getCalls()) System.out.println(call);
		}
	}
}
