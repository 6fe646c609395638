/*
 * Starts the example by giving GbtkGL10Activity an ExampleWorld, bound to this activity, to show.
 */
package jp.talnerel.www.gbtkgl10.example;

import jp.talnerel.www.gbtkgl10.GbtkGL10Activity;
import jp.talnerel.www.gbtkgl10.GbtkGL10World;

/** Example app: shows ExampleWorld */
public class ExampleActivity extends GbtkGL10Activity {
	@Override
	protected GbtkGL10World createWorld() {
		return new ExampleWorld(this);
	}
}
