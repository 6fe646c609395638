/*
 * Checks how meshes, objects and duplicators turn their own placement, plus a draw call's offset
 * and rotation, into GL matrix calls. drawn() reduces the recorded calls to one entry per pushed
 * placement and one marker per glDrawArrays. It checks that pushes and pops balance, then clears
 * the log, so each assertion sees only one draw. An object pushes its own placement and then each
 * of its meshes pushes its own inside it; a duplicator draws its object once per stored transform.
 */
package jp.talnerel.www.gbtkgl10;

import static gl.RecordingGL10.call;
import static jp.talnerel.www.gbtkgl10.TestHost.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import gl.RecordingGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meshes, objects and duplicators: where each draws its geometry */
@RunWith(RobolectricTestRunner.class)
public class GbtkGL10DrawableTest {
	
	private final RecordingGL10 mDevice = new RecordingGL10();
	private final GbtkGL10World mWorld = world(mDevice);
	private static final String DRAW = "draw";
	
	/**
	 * A plane with a single element, so every draw of it yields exactly one glDrawArrays.
	 */
	private static GbtkGL10Mesh mesh() {
		return new GbtkGL10Mesh(new GbtkGL10Geometry(GbtkGL10Element.createXYPlaneElement(1f, 1f, 1f)), new GbtkGL10Material());
	}
	
	/** A placement as drawn: translate, then rotate about X, Y and Z */
	private static String at(float x, float y, float z, float rx, float ry, float rz) {
		// Joined with spaces the same way drawn() joins four consecutive calls, so the two strings
		// can be compared directly.
		return String.join(" ", call("glTranslatef", x, y, z),
				call("glRotatef", rx, 1f, 0f, 0f), call("glRotatef", ry, 0f, 1f, 0f), call("glRotatef", rz, 0f, 0f, 1f));
	}
	
	/** What was drawn since the last call: each pushed placement, and DRAW for each glDrawArrays */
	private List<String> drawn() {
		List<String> calls = mDevice.getCalls();
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < calls.size(); i++) {
			// A translate must follow a push, so the four calls from here form one placement; the
			// assertion catches a translate with no push before it.
			if (calls.get(i).startsWith("glTranslatef")) {
				assertEquals(call("glPushMatrix"), calls.get(i - 1));
				found.add(String.join(" ", calls.subList(i, i + 4)));
			}
			if (calls.get(i).startsWith("glDrawArrays")) found.add(DRAW);
		}
		// Each push must be popped, or later draws would inherit this placement.
		assertEquals(named(calls, "glPushMatrix").size(), named(calls, "glPopMatrix").size());
		// Clearing makes each call of drawn() report only the draws made since the previous one.
		calls.clear();
		return found;
	}
	
	/**
	 * Offset (1, 1, 1) with rotation (1, 2, 3), the same numbers as the six-float overloads, so
	 * each pair of assertions expects the same output.
	 */
	private static final GbtkGL10Transform TRANSFORM = new GbtkGL10Transform(1f, 1f, 1f, 1f, 2f, 3f);
	private static final GbtkGL10Vector3f OFFSET = new GbtkGL10Vector3f(1f, 1f, 1f);
	
	@Test
	public void meshDrawFormsAddOffsetAndRotationToItsPlacement() {
		GbtkGL10Mesh mesh = mesh();
		mesh.setPosition(1f, 2f, 3f);
		mesh.setRotate(10f, 20f, 30f);
		// addRotate adds to the set rotation: (10, 20, 30) + (1, 1, 1) = (11, 21, 31).
		mesh.addRotate(1f, 1f, 1f);
		
		mesh.draw(mWorld);
		assertEquals(List.of(at(1f, 2f, 3f, 11f, 21f, 31f), DRAW), drawn());
		// The offset adds only to the position, (1, 2, 3) + (1, 1, 1) = (2, 3, 4), and is not
		// stored, since each later call starts from (1, 2, 3) again.
		mesh.draw(mWorld, 1f, 1f, 1f);
		assertEquals(List.of(at(2f, 3f, 4f, 11f, 21f, 31f), DRAW), drawn());
		mesh.draw(mWorld, OFFSET);
		assertEquals(List.of(at(2f, 3f, 4f, 11f, 21f, 31f), DRAW), drawn());
		mesh.draw(mWorld, new float[] {1f, 1f, 1f});
		assertEquals(List.of(at(2f, 3f, 4f, 11f, 21f, 31f), DRAW), drawn());
		// A rotation argument adds on top of the mesh's own: (11, 21, 31) + (1, 2, 3) = (12, 23,
		// 34).
		mesh.draw(mWorld, 1f, 1f, 1f, 1f, 2f, 3f);
		assertEquals(List.of(at(2f, 3f, 4f, 12f, 23f, 34f), DRAW), drawn());
		mesh.draw(mWorld, TRANSFORM);
		assertEquals(List.of(at(2f, 3f, 4f, 12f, 23f, 34f), DRAW), drawn());
	}
	
	@Test
	public void meshWithoutPlaceOrGeometryDrawsNothingAndNullTransformDrawsItsOwnPlacement() {
		GbtkGL10Mesh mesh = mesh();
		mesh.setPosition(1f, 2f, 3f);
		// A null offset, a null array, an array shorter than three and meshes with no geometry all
		// produce no translate and no glDrawArrays.
		mesh.draw(mWorld, (GbtkGL10Vector3f)null);
		mesh.draw(mWorld, (float[])null);
		mesh.draw(mWorld, new float[] {1f, 1f});
		new GbtkGL10Mesh().draw(mWorld);
		new GbtkGL10Mesh().draw(mWorld, TRANSFORM);
		assertEquals(List.of(), drawn());
		
		// A null transform, unlike a null offset, still draws at the mesh's own placement.
		mesh.draw(mWorld, (GbtkGL10Transform)null);
		assertEquals(List.of(at(1f, 2f, 3f, 0f, 0f, 0f), DRAW), drawn());
	}
	
	@Test
	public void objectDrawsEachMeshUnderItsOwnPlacementWithEveryDrawForm() {
		GbtkGL10Mesh raised = mesh();
		raised.setPosition(0f, 1f, 0f);
		GbtkGL10Object obj = new GbtkGL10Object(mesh());
		// The null mesh is not stored: raised ends up at index 1 and index 2 is empty.
		obj.addMesh(null);
		obj.addMesh(raised);
		obj.setPosition(1f, 2f, 3f);
		// move adds to the position, so x goes from 1 to 2.
		obj.move(1f, 0f, 0f);
		obj.setRotate(10f, 20f, 30f);
		obj.addRotate(0f, 0f, 5f);
		// Each mesh pushes its own placement inside the object's: the first at the origin, raised
		// at y = 1.
		String meshes = at(0f, 0f, 0f, 0f, 0f, 0f) + DRAW + at(0f, 1f, 0f, 0f, 0f, 0f) + DRAW;
		
		obj.draw(mWorld);
		assertEquals(at(2f, 2f, 3f, 10f, 20f, 35f) + meshes, String.join("", drawn()));
		obj.draw(mWorld, 1f, 1f, 1f);
		assertEquals(at(3f, 3f, 4f, 10f, 20f, 35f) + meshes, String.join("", drawn()));
		obj.draw(mWorld, OFFSET);
		assertEquals(at(3f, 3f, 4f, 10f, 20f, 35f) + meshes, String.join("", drawn()));
		// Items past the third are ignored, so the 9 has no effect.
		obj.draw(mWorld, new float[] {1f, 1f, 1f, 9f});
		assertEquals(at(3f, 3f, 4f, 10f, 20f, 35f) + meshes, String.join("", drawn()));
		obj.draw(mWorld, 1f, 1f, 1f, 1f, 2f, 3f);
		// The rotation argument adds to the object's: (10, 20, 35) + (1, 2, 3) = (11, 22, 38).
		assertEquals(at(3f, 3f, 4f, 11f, 22f, 38f) + meshes, String.join("", drawn()));
		obj.draw(mWorld, TRANSFORM);
		assertEquals(at(3f, 3f, 4f, 11f, 22f, 38f) + meshes, String.join("", drawn()));
		
		assertSame(raised, obj.getMesh(1));
		// Out-of-range indices give null rather than throwing.
		assertNull(obj.getMesh(2));
		assertNull(obj.getMesh(-1));
	}
	
	@Test
	public void objectWithoutMeshOrPlaceDrawsNothingAndNullTransformDrawsItsOwnPlacement() {
		GbtkGL10Object obj = new GbtkGL10Object(mesh());
		// Objects without meshes, a null offset and a one-item array produce no placement and no
		// draw.
		new GbtkGL10Object().draw(mWorld);
		new GbtkGL10Object().draw(mWorld, TRANSFORM);
		obj.draw(mWorld, (GbtkGL10Vector3f)null);
		obj.draw(mWorld, new float[] {1f});
		assertEquals(List.of(), drawn());
		
		obj.draw(mWorld, (GbtkGL10Transform)null);
		// With a null transform the object pushes its zero placement, then its mesh pushes its own
		// zero placement before the single draw.
		assertEquals(List.of(at(0f, 0f, 0f, 0f, 0f, 0f), at(0f, 0f, 0f, 0f, 0f, 0f), DRAW), drawn());
	}
	
	@Test
	public void duplicatorDrawsOncePerTransformAddingTheCallsOffsetAndRotation() {
		GbtkGL10DrawableObjectDuplicator dup = new GbtkGL10DrawableObjectDuplicator(mesh());
		dup.addDrawTransform(1f, 0f, 0f);
		dup.addDrawTransform(new GbtkGL10Transform(0f, 2f, 0f, 0f, 90f, 0f));
		// A null transform is not kept, so three copies are drawn, not four.
		dup.addDrawTransform(null);
		dup.addDrawTransform(0f, 0f, 3f);
		
		dup.draw(mWorld);
		assertEquals(List.of(at(1f, 0f, 0f, 0f, 0f, 0f), DRAW, at(0f, 2f, 0f, 0f, 90f, 0f), DRAW,
				at(0f, 0f, 3f, 0f, 0f, 0f), DRAW), drawn());
		// Each stored offset gains the call's (1, 1, 1): (1, 0, 0) becomes (2, 1, 1) and (0, 2, 0)
		// becomes (1, 3, 1).
		List<String> offset = List.of(at(2f, 1f, 1f, 0f, 0f, 0f), DRAW, at(1f, 3f, 1f, 0f, 90f, 0f), DRAW,
				at(1f, 1f, 4f, 0f, 0f, 0f), DRAW);
		dup.draw(mWorld, 1f, 1f, 1f);
		assertEquals(offset, drawn());
		dup.draw(mWorld, OFFSET);
		assertEquals(offset, drawn());
		// The call's rotation adds to each stored rotation, so the second copy's 90 degrees about
		// Y becomes 92.
		List<String> turned = List.of(at(2f, 1f, 1f, 1f, 2f, 3f), DRAW, at(1f, 3f, 1f, 1f, 92f, 3f), DRAW,
				at(1f, 1f, 4f, 1f, 2f, 3f), DRAW);
		dup.draw(mWorld, 1f, 1f, 1f, 1f, 2f, 3f);
		assertEquals(turned, drawn());
		dup.draw(mWorld, TRANSFORM);
		assertEquals(turned, drawn());
	}
	
	@Test
	public void duplicatorTransformsAreReadAndRemovedByIndex() {
		GbtkGL10DrawableObjectDuplicator dup = new GbtkGL10DrawableObjectDuplicator();
		GbtkGL10Transform second = new GbtkGL10Transform();
		dup.addDrawTransform(1f, 0f, 0f);
		dup.addDrawTransform(second);
		
		assertSame(second, dup.getDrawTransform(1));
		assertNull(dup.getDrawTransform(2));
		assertNull(dup.getDrawTransform(-1));
		// Removes with an out-of-range index are ignored, so both transforms remain.
		dup.removeDrawTransform(2);
		dup.removeDrawTransform(-1);
		assertEquals(2, dup.length());
		// Removing index 0 shifts the later transform down to index 0.
		dup.removeDrawTransform(0);
		assertEquals(1, dup.length());
		assertSame(second, dup.getDrawTransform(0));
		
		// Nothing to duplicate: nothing drawn
		dup.draw(mWorld);
		dup.draw(mWorld, TRANSFORM);
		assertEquals(List.of(), drawn());
		// A null position draws at the stored offsets alone
		dup.setDrawableObject(mesh());
		dup.draw(mWorld, (GbtkGL10Vector3f)null);
		assertEquals(List.of(at(0f, 0f, 0f, 0f, 0f, 0f), DRAW), drawn());
	}
}
