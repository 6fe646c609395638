/*
 * Sets up a demonstration scene for the world. init places the camera, sets the clear colour and
 * global light, and adds four drawables to the world. loadTexture fills texture slot 0, which the
 * large box's material names, and process turns that box on every call.
 */
package jp.talnerel.www.gbtkgl10.example;

import android.graphics.Bitmap;
import android.graphics.Color;

import jp.talnerel.www.gbtkgl10.GbtkGL10Activity;
import jp.talnerel.www.gbtkgl10.GbtkGL10DrawableObjectDuplicator;
import jp.talnerel.www.gbtkgl10.GbtkGL10Element;
import jp.talnerel.www.gbtkgl10.GbtkGL10Geometry;
import jp.talnerel.www.gbtkgl10.GbtkGL10Material;
import jp.talnerel.www.gbtkgl10.GbtkGL10Mesh;
import jp.talnerel.www.gbtkgl10.GbtkGL10Object;
import jp.talnerel.www.gbtkgl10.GbtkGL10World;

/**
 * Example world: a textured box that turns, a sphere, a closed cylinder and a row of three small
 * boxes drawn by one duplicator.
 */
public class ExampleWorld extends GbtkGL10World {
	
	/**
	 * Kept because process turns it; the other drawables are handed to the world and not touched
	 * again.
	 */
	private GbtkGL10Object mBox;
	
	public ExampleWorld(GbtkGL10Activity activity) {
		super(activity);
	}
	
	@Override
	public void init() {
		getCamera().setPosition(0f, 2f, 8f);
		// The look vector is added to the position, so (0, 2, 8) + (0, -2, -8) aims at the origin.
		getCamera().setLookVector(0f, -2f, -8f);
		setClearRGBA(0.1f, 0.2f, 0.3f, 1.0f);
		setGlobalLightVector(1f, 1f, 1f);
		setGlobalLightRGBA(1f, 0.9f, 0.8f, 1f);
		
		// Texture slot 0, filled in loadTexture
		mBox = new GbtkGL10Object(new GbtkGL10Mesh(
				GbtkGL10Geometry.createBoxGeometry(1f, 1f, 1f),
				new GbtkGL10Material(1f, 1f, 1f, 1f, 0)));
		addDrawObject(mBox);
		
		GbtkGL10Object sphere = new GbtkGL10Object(new GbtkGL10Mesh(
				new GbtkGL10Geometry(GbtkGL10Element.createYSphereElement(0.5f, 4)),
				new GbtkGL10Material(0.8f, 0.2f, 0.2f, 1f)));
		sphere.setPosition(-2f, 0f, 0f);
		addDrawObject(sphere);
		
		GbtkGL10Object cylinder = new GbtkGL10Object(new GbtkGL10Mesh(
				GbtkGL10Geometry.createXZCylinderGeometry(0.5f, 1f, 6, false),
				new GbtkGL10Material(0.2f, 0.2f, 0.8f, 1f)));
		cylinder.setPosition(2f, 0f, 0f);
		addDrawObject(cylinder);
		
		GbtkGL10DrawableObjectDuplicator row = new GbtkGL10DrawableObjectDuplicator(
				new GbtkGL10Object(new GbtkGL10Mesh(
						GbtkGL10Geometry.createBoxGeometry(0.3f, 0.3f, 0.3f),
						new GbtkGL10Material(0.2f, 0.8f, 0.2f, 1f))));
		// One copy is drawn per transform: three small boxes at x = -1, 0 and 1, two units below
		// the others.
		row.addDrawTransform(-1f, -2f, 0f);
		row.addDrawTransform(0f, -2f, 0f);
		row.addDrawTransform(1f, -2f, 0f);
		addDrawObject(row);
	}
	
	@Override
	public void loadTexture() {
		Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.YELLOW);
		setTexture(bmp, 0);
	}
	
	@Override
	public void process() {
		// addRotate adds to the current angle, so the box gains 15 degrees about Y on each call.
		mBox.addRotate(0f, 15f, 0f);
	}
}
