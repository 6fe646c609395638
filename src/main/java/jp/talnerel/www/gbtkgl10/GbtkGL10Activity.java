package jp.talnerel.www.gbtkgl10;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a world through a GbtkGL10View. An app gives its own GbtkGL10World subclass by
 * overriding createWorld.
 */
public class GbtkGL10Activity extends Activity {
	
	private GbtkGL10View mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new GbtkGL10View(this, createWorld());
		setContentView(mView);
	}
	
	/** 表示する世界を生成する */
	protected GbtkGL10World createWorld() {
		return new GbtkGL10World(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mView.onPause();
	}
}
