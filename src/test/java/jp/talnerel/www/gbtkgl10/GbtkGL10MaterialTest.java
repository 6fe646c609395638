/*
 * Checks the GL state that putMaterial sets: diffuse and ambient from the main colour, then
 * specular, emission and shininess, then texturing on or off. Each test first builds a mesh from
 * mPlane, or adds mPlane to one, before calling putMaterial. The last test shows that a geometry
 * that gets no texture points leaves texturing off even when a slot is set.
 */
package jp.talnerel.www.gbtkgl10;

import static gl.RecordingGL10.call;
import static jp.talnerel.www.gbtkgl10.TestHost.*;
import static javax.microedition.khronos.opengles.GL10.*;
import static org.junit.Assert.*;

import java.util.List;

import gl.RecordingGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbtkGL10MaterialTest {
	
	private final RecordingGL10 mDevice = new RecordingGL10();
	private final GbtkGL10World mWorld = world(mDevice);
	private final GbtkGL10Geometry mPlane = new GbtkGL10Geometry(GbtkGL10Element.createXYPlaneElement(1f, 1f, 1f));
	
	private static String material(int pname, float... rgba) {
		// Colours are set for both faces and read from offset 0 of the array.
		return call("glMaterialfv", GL_FRONT_AND_BACK, pname, rgba, 0);
	}
	
	@Test
	public void coloursShininessAndTextureSlotReachGL() {
		GbtkGL10Material material = new GbtkGL10Material(0.1f, 0.2f, 0.3f, 0.4f, 5);
		material.setSpecularRGBA(0.5f, 0.6f, 0.7f, 0.8f);
		material.setEmissionRGBA(0.9f, 1f, 0f, 1f);
		material.setShininess(20);
		// Slot 5 holds no loaded texture, so glBindTexture receives 0, the value an empty slot
		// reads as.
		new GbtkGL10Mesh(mPlane, material);
		material.putMaterial(mWorld, mPlane);
		
		// The main colour (0.1, 0.2, 0.3, 0.4) is used for both diffuse and ambient.
		assertEquals(List.of(
				material(GL_DIFFUSE, 0.1f, 0.2f, 0.3f, 0.4f),
				material(GL_AMBIENT, 0.1f, 0.2f, 0.3f, 0.4f),
				material(GL_SPECULAR, 0.5f, 0.6f, 0.7f, 0.8f),
				material(GL_EMISSION, 0.9f, 1f, 0f, 1f),
				call("glMaterialf", GL_FRONT_AND_BACK, GL_SHININESS, 20f),
				call("glEnable", GL_TEXTURE_2D),
				call("glBindTexture", GL_TEXTURE_2D, 0),
				call("glEnableClientState", GL_TEXTURE_COORD_ARRAY),
				call("glTexCoordPointer", 2, GL_FLOAT, 0, mPlane.getTexturePointBuffer())), mDevice.getCalls());
	}
	
	@Test
	public void unsetColoursFallBackToDefaultsAndNoSlotTurnsTexturingOff() {
		GbtkGL10Material material = new GbtkGL10Material();
		new GbtkGL10Mesh(mPlane, material);
		material.putMaterial(mWorld, mPlane);
		
		// Defaults: grey 0.5 at full alpha for diffuse and ambient, black specular and emission,
		// and shininess 0.
		assertEquals(List.of(
				material(GL_DIFFUSE, 0.5f, 0.5f, 0.5f, 1f),
				material(GL_AMBIENT, 0.5f, 0.5f, 0.5f, 1f),
				material(GL_SPECULAR, 0f, 0f, 0f, 1f),
				material(GL_EMISSION, 0f, 0f, 0f, 1f),
				call("glMaterialf", GL_FRONT_AND_BACK, GL_SHININESS, 0f),
				call("glDisable", GL_TEXTURE_2D)), mDevice.getCalls());
	}
	
	@Test
	public void slotWithoutTexturePointsTurnsTexturingOff() {
		GbtkGL10Material material = new GbtkGL10Material(1f, 1f, 1f, 1f, 2);
		// A geometry added to a mesh this way gets no texture points
		new GbtkGL10Mesh().addGeometry(mPlane);
		material.putMaterial(mWorld, mPlane);
		
		List<String> calls = mDevice.getCalls();
		// Only the final call is checked: texturing ends up off although slot 2 is set.
		assertEquals(call("glDisable", GL_TEXTURE_2D), calls.get(calls.size() - 1));
	}
}
