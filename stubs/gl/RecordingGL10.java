package gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL device: a GL10 that draws nothing. It records every call in order as text,
 * "name(arg, arg, ...)", and hands out fresh texture names from glGenTextures(n, int[], offset).
 * Every other call returns zero.
 */
public class RecordingGL10 implements InvocationHandler {
	
	private final List<String> mCalls = new ArrayList<String>();
	private int mLastTextureName;
	
	public final GL10 gl = (GL10)Proxy.newProxyInstance(
			GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	
	/** The calls so far, oldest first */
	public List<String> getCalls() {
		return mCalls;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
		
		if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
			for (int i = 0; i < (Integer)args[0]; i++) {
				((int[])args[1])[(Integer)args[2] + i] = ++mLastTextureName;
			}
		}
		
		mCalls.add(call(method.getName(), args == null ? new Object[0] : args));
		
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		return null;
	}
	
	/** A call as text, "name(arg, arg, ...)" */
	public static String call(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) call.append(", ");
			call.append(text(args[i]));
		}
		return call.append(')').toString();
	}
	
	/** An argument as text: arrays and float buffers (0 to limit) by their values */
	private static String text(Object arg) {
		if (arg instanceof float[]) return Arrays.toString((float[])arg);
		if (arg instanceof int[]) return Arrays.toString((int[])arg);
		if (arg instanceof FloatBuffer) {
			float[] values = new float[((FloatBuffer)arg).limit()];
			((FloatBuffer)arg).get(0, values);
			return Arrays.toString(values);
		}
		return String.valueOf(arg);
	}
}
