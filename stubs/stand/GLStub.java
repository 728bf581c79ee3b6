// Stand-in for the OpenGL ES 1.0 context (javax.microedition.khronos.opengles.GL10) that a device's
// GL thread hands to the renderer: it draws nothing, and glGenTextures hands out new texture ids.
package stand;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GLStub implements InvocationHandler {

	private int lastTextureId;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, new GLStub());
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures")) {
			int n = (Integer) args[0];
			// Ids start at 1 and never repeat; a real context may reuse deleted ids.
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof IntBuffer)
					((IntBuffer) args[1]).put(++lastTextureId);
				else
					((int[]) args[1])[(Integer) args[2] + i] = ++lastTextureId;
			}
		}
		Class<?> type = method.getReturnType();
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return false;
		if (type == float.class)
			return 0f;
		return null;
	}
}
