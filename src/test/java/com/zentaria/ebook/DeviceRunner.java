// Stands in for the e-book device as a host: runs tests under Robolectric, with the device
// framework's Surface.LockScreenUpdateMode, which android-all lacks, routed to the stand-in in
// stubs/android/view/Surface.java.
package com.zentaria.ebook;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/**
 * Runs tests under Robolectric with two additions: EPDScreenApi joins the instrumented classes,
 * and an extra interceptor binds calls to android.view.Surface.LockScreenUpdateMode to the Surface
 * class that the system class loader finds, not to the sandbox's android-all. Robolectric asks for
 * the class-loader configuration per test method and for the interceptors when it sets up the
 * sandbox, and then resolves intercepted calls through getMethodHandle.
 */
public class DeviceRunner extends RobolectricTestRunner {
	public DeviceRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// EPDScreenApi is instrumented so that its call to Surface.LockScreenUpdateMode can reach
		// the interceptors below.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedClass(EPDScreenApi.class.getName()).build();
	}

	@Override
	protected Collection<Interceptor> findInterceptors() {
		// The superclass's interceptors stay in place, and this one is added after them.
		List<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
		interceptors.add(new SurfaceInterceptor());
		return interceptors;
	}

	public static class SurfaceInterceptor extends Interceptor {
		public SurfaceInterceptor() {
			// Matches only the method named LockScreenUpdateMode on android.view.Surface.
			super(new MethodRef("android.view.Surface", "LockScreenUpdateMode"));
		}

		@Override
		public MethodHandle getMethodHandle(String methodName, MethodType type)
				throws NoSuchMethodException, IllegalAccessException {
			try {
				// The system class loader supplies the Surface compiled onto the test classpath,
				// and the handle is looked up with the caller's own method type.
				Class<?> surface = ClassLoader.getSystemClassLoader().loadClass("android.view.Surface");
				return MethodHandles.publicLookup().findStatic(surface, methodName, type);
			} catch (ClassNotFoundException e) {
				// A missing class is reported as NoSuchMethodException, which the method's
				// signature declares.
				throw new NoSuchMethodException(e.toString());
			}
		}

		@Override
		public Function<Object, Object> handle(MethodSignature methodSignature) {
			// Calls are bound only through getMethodHandle, so this path throws if it is ever
			// reached.
			throw new UnsupportedOperationException("calls are bound through getMethodHandle");
		}
	}
}
