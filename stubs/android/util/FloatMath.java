package android.util;

/**
 * Stand-in for android.util.FloatMath, which Android removed in API 23: the SDK used here lacks it.
 * Only the members that GbtkGL10Element calls, computed in double and returned as float.
 */
public class FloatMath {
	public static float sin(float angle) {
		return (float)Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float)Math.cos(angle);
	}
}
