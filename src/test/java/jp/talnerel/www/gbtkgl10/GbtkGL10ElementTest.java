/*
 * Checks the vertex, normal and texture arrays built by the element factories, with no GL
 * involved. Planes are four-vertex strips, discs are fans, spheres are triangle lists and
 * cylinders are strips, each carrying the draw type it is later drawn with. The helpers read one
 * vertex as a triple and check that every normal of an element equals one given vector.
 */
package jp.talnerel.www.gbtkgl10;

import static jp.talnerel.www.gbtkgl10.GbtkGL10Element.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class GbtkGL10ElementTest {
	
	/**
	 * Tolerance for values that come from trigonometry and division.
	 */
	private static final float E = 1e-5f;
	
	/** Vertex or normal v of a three-float array */
	private static float[] at(float[] array, int v) {
		// The arrays hold x, y, z per vertex, so vertex v starts at index 3v.
		return new float[] {array[v * 3], array[v * 3 + 1], array[v * 3 + 2]};
	}
	
	private static float length(float[] v) {
		return (float)Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
	}
	
	private static void assertNormals(GbtkGL10Element elm, float... normal) {
		for (int v = 0; v < elm.getVertexNum(); v++) assertArrayEquals(normal, at(elm.getNormalArray(), v), E);
	}
	
	@Test
	public void planesLieInTheirPlaneAroundTheirMiddle() {
		// A plane 2 wide and 4 high centred on (1, 2, 3) spans x 0 to 2 and y 0 to 4 at z = 3; the
		// third argument, -1, points the normal along -z.
		GbtkGL10Element xy = createXYPlaneElement(2f, 4f, -1f, 1f, 2f, 3f);
		assertArrayEquals(new float[] {0f, 4f, 3f, 0f, 0f, 3f, 2f, 4f, 3f, 2f, 0f, 3f}, xy.getVertexArray(), E);
		assertNormals(xy, 0f, 0f, -1f);
		// The top edge (y = 4) gets t = 0, so t grows as y falls.
		assertArrayEquals(new float[] {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f}, xy.getTexturePointArray(), E);
		
		// The XZ plane lies at y = 2 with x from 0 to 2 and z from 1 to 5; the positive third
		// argument gives the normal +y.
		GbtkGL10Element xz = createXZPlaneElement(2f, 4f, 1f, 1f, 2f, 3f);
		assertArrayEquals(new float[] {0f, 2f, 5f, 0f, 2f, 1f, 2f, 2f, 5f, 2f, 2f, 1f}, xz.getVertexArray(), E);
		assertNormals(xz, 0f, 1f, 0f);
		// Here the edge at z = 5 gets t = 1, the reverse of the XY plane.
		assertArrayEquals(new float[] {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f}, xz.getTexturePointArray(), E);
		
		// Without a centre the plane sits on the origin, with y within ±1 and z within ±2, and its
		// normal is +x.
		GbtkGL10Element yz = createYZPlaneElement(2f, 4f, 1f);
		assertArrayEquals(new float[] {0f, -1f, 2f, 0f, -1f, -2f, 0f, 1f, 2f, 0f, 1f, -2f}, yz.getVertexArray(), E);
		assertNormals(yz, 1f, 0f, 0f);
		
		for (GbtkGL10Element plane : new GbtkGL10Element[] {xy, xz, yz}) {
			assertEquals(4, plane.getVertexNum());
			assertEquals(DRAWTYPE_TRIANGLE_STRIP, plane.getDrawType());
		}
	}
	
	@Test
	public void discsAreFansFromTheCentreClosedAtTheFirstRimPoint() {
		// t = 4: centre, then rim points at 0, 90, 180, 270 and 360 degrees
		GbtkGL10Element xy = createXYCircleElement(2f, 4, -1f);
		GbtkGL10Element xz = createXZCircleElement(2f, 4, 1f);
		GbtkGL10Element yz = createYZCircleElement(2f, 4, 1f);
		
		// The XY disc's first rim point lies on +x and the next, a quarter turn on, lies on +y.
		assertArrayEquals(new float[] {2f, 0f, 0f}, at(xy.getVertexArray(), 1), E);
		assertArrayEquals(new float[] {0f, 2f, 0f}, at(xy.getVertexArray(), 2), E);
		assertNormals(xy, 0f, 0f, -1f);
		// XZ rims run from +x to +z; YZ rims run from +y to +z.
		assertArrayEquals(new float[] {2f, 0f, 0f}, at(xz.getVertexArray(), 1), E);
		assertArrayEquals(new float[] {0f, 0f, 2f}, at(xz.getVertexArray(), 2), E);
		assertNormals(xz, 0f, 1f, 0f);
		assertArrayEquals(new float[] {0f, 2f, 0f}, at(yz.getVertexArray(), 1), E);
		assertArrayEquals(new float[] {0f, 0f, 2f}, at(yz.getVertexArray(), 2), E);
		assertNormals(yz, 1f, 0f, 0f);
		
		for (GbtkGL10Element disc : new GbtkGL10Element[] {xy, xz, yz}) {
			assertEquals(6, disc.getVertexNum());
			assertEquals(DRAWTYPE_TRIANGLE_FAN, disc.getDrawType());
			assertArrayEquals(new float[] {0f, 0f, 0f}, at(disc.getVertexArray(), 0), E);
			// The last rim point repeats the first, so the fan closes.
			assertArrayEquals(at(disc.getVertexArray(), 1), at(disc.getVertexArray(), 5), E);
			// The centre maps to (0.5, 0.5), the first rim point to (1, 0.5) and the second to
			// (0.5, 1).
			assertArrayEquals(new float[] {0.5f, 0.5f, 1f, 0.5f, 0.5f, 1f}, Arrays.copyOf(disc.getTexturePointArray(), 6), E);
		}
	}
	
	@Test
	public void spheresAreTriangleListsOnTheRadiusWithOutwardUnitNormals() {
		GbtkGL10Element x = createXSphereElement(2f, 4);
		GbtkGL10Element y = createYSphereElement(2f, 4);
		// The X sphere's first vertex lies on +x and the Y sphere's on +y.
		assertArrayEquals(new float[] {2f, 0f, 0f}, at(x.getVertexArray(), 0), E);
		assertArrayEquals(new float[] {0f, 2f, 0f}, at(y.getVertexArray(), 0), E);
		
		for (GbtkGL10Element sphere : new GbtkGL10Element[] {x, y}) {
			// d = 4: two cap bands of 4 triangles, two middle bands of 8
			assertEquals(72, sphere.getVertexNum());
			// Two texture floats per vertex: 72 × 2 = 144.
			assertEquals(144, sphere.getTexturePointArray().length);
			assertEquals(DRAWTYPE_TRIANGLES, sphere.getDrawType());
			for (int v = 0; v < 72; v++) {
				float[] vertex = at(sphere.getVertexArray(), v);
				assertEquals(2f, length(vertex), E);
				// For a sphere round the origin, the outward unit normal is the vertex divided by
				// the radius.
				assertArrayEquals(new float[] {vertex[0] / 2f, vertex[1] / 2f, vertex[2] / 2f}, at(sphere.getNormalArray(), v), E);
			}
			for (float t : sphere.getTexturePointArray()) assertTrue(t >= 0f && t <= 1f);
		}
	}
	
	@Test
	public void tubesRunAlongTheirAxisWithRadialNormals() {
		GbtkGL10Element[] tubes = {
				createXYCylinderElement(2f, 6f, 4, 1f),
				createXZCylinderElement(2f, 6f, 4, 1f),
				createYZCylinderElement(2f, 6f, 4, 1f)};
		// The index of the axis each tube runs along: z for XY, y for XZ, x for YZ.
		int[] axes = {2, 1, 0};
		
		for (int k = 0; k < 3; k++) {
			GbtkGL10Element tube = tubes[k];
			assertEquals(16, tube.getVertexNum());
			// Two texture floats for each of the 16 vertices.
			assertEquals(32, tube.getTexturePointArray().length);
			assertEquals(DRAWTYPE_TRIANGLE_STRIP, tube.getDrawType());
			for (int v = 0; v < 16; v++) {
				float[] vertex = at(tube.getVertexArray(), v);
				// bottom, top, bottom, top along the axis
				assertEquals(v % 2 == 0 ? -3f : 3f, vertex[axes[k]], E);
				vertex[axes[k]] = 0f;
				assertEquals(2f, length(vertex), E);
				// The normal is that radial vector scaled to unit length, so it has no component
				// along the axis.
				assertArrayEquals(new float[] {vertex[0] / 2f, vertex[1] / 2f, vertex[2] / 2f}, at(tube.getNormalArray(), v), E);
			}
		}
	}
	
	@Test
	public void translateMovesEveryVertex() {
		GbtkGL10Element plane = createXYPlaneElement(2f, 2f, 1f);
		plane.translate(1f, 2f, 3f);
		// A 2 × 2 plane round the origin, moved by (1, 2, 3), ends with x from 0 to 2, y from 1 to
		// 3 and z at 3.
		assertArrayEquals(new float[] {0f, 3f, 3f, 0f, 1f, 3f, 2f, 3f, 3f, 2f, 1f, 3f}, plane.getVertexArray(), E);
	}
}
