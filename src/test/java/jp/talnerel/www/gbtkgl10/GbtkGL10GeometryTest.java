/*
 * Checks how a geometry packs its elements into one vertex buffer and one normal buffer and draws
 * each element as its own glDrawArrays range. It also checks the box and cylinder factories and
 * how a material scales texture points. vertices() draws a geometry and reads the packed floats
 * back from the first glVertexPointer, skipping the three arguments before the data.
 */
package jp.talnerel.www.gbtkgl10;

import static gl.RecordingGL10.call;
import static jp.talnerel.www.gbtkgl10.TestHost.*;
import static javax.microedition.khronos.opengles.GL10.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import gl.RecordingGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbtkGL10GeometryTest {
	
	private final RecordingGL10 mDevice = new RecordingGL10();
	
	/** Draws geo untextured and returns its calls */
	private List<String> draw(GbtkGL10Geometry geo) {
		// Each call builds a new world, but all of them record into the same device.
		geo.draw(world(mDevice), null);
		return mDevice.getCalls();
	}
	
	/** The packed vertex buffer that draw hands to GL */
	private float[] vertices(GbtkGL10Geometry geo) {
		String pointer = named(draw(geo), "glVertexPointer").get(0);
		float[] values = floats(pointer);
		return Arrays.copyOfRange(values, 3, values.length);
	}
	
	@Test
	public void elementsArePackedInOrderAndEachDrawnWithItsOwnMode() {
		GbtkGL10Element plane = GbtkGL10Element.createXYPlaneElement(2f, 2f, 1f);
		GbtkGL10Element disc = GbtkGL10Element.createXZCircleElement(1f, 4, 1f);
		GbtkGL10Element tube = GbtkGL10Element.createYZCylinderElement(1f, 2f, 2, 1f);
		// The null element is skipped and takes no vertex range.
		GbtkGL10Geometry geo = new GbtkGL10Geometry(new GbtkGL10Element[] {plane, null, disc, tube});
		
		List<String> calls = draw(geo);
		// The ranges follow on from each other: the plane from 0 (4 vertices), the disc from 4 (6:
		// centre, four rim points and the closing point) and the tube from 10 (8).
		assertEquals(List.of(
				call("glDrawArrays", GL_TRIANGLE_STRIP, 0, 4),
				call("glDrawArrays", GL_TRIANGLE_FAN, 4, 6),
				call("glDrawArrays", GL_TRIANGLE_STRIP, 10, 8)), named(calls, "glDrawArrays"));
		
		// 4 + 6 + 8 = 18 vertices, three floats each.
		float[] packed = new float[18 * 3];
		System.arraycopy(plane.getVertexArray(), 0, packed, 0, 12);
		System.arraycopy(disc.getVertexArray(), 0, packed, 12, 18);
		System.arraycopy(tube.getVertexArray(), 0, packed, 30, 24);
		assertEquals(call("glVertexPointer", 3, GL_FLOAT, 0, packed), named(calls, "glVertexPointer").get(0));
		float[] normals = new float[18 * 3];
		System.arraycopy(plane.getNormalArray(), 0, normals, 0, 12);
		System.arraycopy(disc.getNormalArray(), 0, normals, 12, 18);
		System.arraycopy(tube.getNormalArray(), 0, normals, 30, 24);
		assertEquals(call("glNormalPointer", GL_FLOAT, 0, normals), named(calls, "glNormalPointer").get(0));
		
		// The geometry's own matrix push is undone
		assertEquals(call("glPushMatrix"), calls.get(0));
		assertEquals(call("glPopMatrix"), calls.get(calls.size() - 1));
	}
	
	@Test
	public void boxHasSixFacesHalfItsSizeFromTheCentre() {
		float[] v = vertices(GbtkGL10Geometry.createBoxGeometry(2f, 4f, 6f));
		// Six faces of four vertices each, so 24 × 3 floats.
		assertEquals(24 * 3, v.length);
		// faces +x, -x, +y, -y, +z, -z: four vertices each
		float[] sides = {1f, -1f, 2f, -2f, 3f, -3f};
		for (int face = 0; face < 6; face++) {
			// face / 2 picks the axis (0 x, 1 y, 2 z) and even faces are the positive side; the
			// half sizes 1, 2 and 3 come from 2 × 4 × 6.
			for (int k = 0; k < 4; k++) assertEquals(sides[face], v[(face * 4 + k) * 3 + face / 2], 1e-5f);
		}
		// One glDrawArrays per face.
		assertEquals(6, named(mDevice.getCalls(), "glDrawArrays").size());
	}
	
	@Test
	public void closedCylindersGetCapsAtBothEndsOfTheirAxis() {
		GbtkGL10Geometry[] closed = {
				GbtkGL10Geometry.createXYCylinderGeometry(1f, 4f, 4, false),
				GbtkGL10Geometry.createXZCylinderGeometry(1f, 4f, 4, false),
				GbtkGL10Geometry.createYZCylinderGeometry(1f, 4f, 4, false)};
		int[] axes = {2, 1, 0};
		for (int k = 0; k < 3; k++) {
			mDevice.getCalls().clear();
			float[] v = vertices(closed[k]);
			// A closed cylinder is two six-vertex fans, the +2 cap first, followed by the
			// 16-vertex tube.
			assertEquals(List.of(
					call("glDrawArrays", GL_TRIANGLE_FAN, 0, 6),
					call("glDrawArrays", GL_TRIANGLE_FAN, 6, 6),
					call("glDrawArrays", GL_TRIANGLE_STRIP, 12, 16)), named(mDevice.getCalls(), "glDrawArrays"));
			for (int i = 0; i < 6; i++) {
				// The caps sit at plus and minus half the length: 4 / 2 = 2.
				assertEquals(2f, v[i * 3 + axes[k]], 1e-5f);
				assertEquals(-2f, v[(6 + i) * 3 + axes[k]], 1e-5f);
			}
		}
	}
	
	@Test
	public void openCylinderIsTheTubeAlone() {
		// true leaves the caps off, so the tube starts at vertex 0.
		draw(GbtkGL10Geometry.createXZCylinderGeometry(1f, 4f, 4, true));
		assertEquals(List.of(call("glDrawArrays", GL_TRIANGLE_STRIP, 0, 16)), named(mDevice.getCalls(), "glDrawArrays"));
	}
	
	@Test
	public void texturePointsAreScaledByTheMaterialRepeatsWithoutCompounding() {
		GbtkGL10Element plane = GbtkGL10Element.createXYPlaneElement(1f, 1f, 1f);
		GbtkGL10Geometry geo = new GbtkGL10Geometry(plane);
		GbtkGL10Material material = new GbtkGL10Material();
		// Slot 0, with s scaled by 2 and t by 3, as the expected points below show.
		material.setTexture(0, 2f, 3f);
		new GbtkGL10Mesh(geo, material);
		// A second mesh with the same material must not scale the points again: the maxima stay 2
		// and 3, not 4 and 9.
		new GbtkGL10Mesh(geo, material);
		
		float[] expected = {0f, 0f, 0f, 3f, 2f, 0f, 2f, 3f};
		float[] actual = new float[8];
		// An absolute get, so the buffer's position does not move.
		geo.getTexturePointBuffer().get(0, actual);
		assertArrayEquals(expected, actual, 0f);
	}
	
	@Test
	public void geometryWithoutVerticesOrKnownDrawTypeDrawsNothing() {
		// A geometry whose only element is null makes no GL calls at all.
		draw(new GbtkGL10Geometry(new GbtkGL10Element[] {null}));
		assertEquals(List.of(), mDevice.getCalls());
		
		GbtkGL10Element untyped = new GbtkGL10Element();
		// An element with vertices and normals but no draw type set yields no glDrawArrays.
		untyped.setVertexArray(new float[9]);
		untyped.setNormalArray(new float[9]);
		assertEquals(List.of(), named(draw(new GbtkGL10Geometry(untyped)), "glDrawArrays"));
	}
}
