/*
 * Finds the first stack frame that is neither stack-capture machinery nor this resolver, and
 * formats it as the log caller's location. resolveCaller takes a given trace or captures the
 * current thread's. It walks the frames in order and checks each one against the ignore list. It
 * returns a tag and location pair, with a placeholder when no frame is left.
 */
package com.netease.ncg.hex;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

/**
 * 通过栈信息定位日志的调用方
 */
public final class LogCallerResolver {

  public static final LogCallerResolver INSTANCE = null;
  /**
   * Each pair is a class name and a method name to skip. A null method name skips every method of
   * that class, so any frame from this resolver is ignored.
   */
  public static final List<Pair<String, String>> IGNORED_FRAMES = CollectionUtils.listOf(
      new Pair<>("dalvik.system.VMStack", "getThreadStackTrace"),
      new Pair<>("java.lang.Thread", "getStackTrace"),
      new Pair<>(LogCallerResolver.class.getCanonicalName(), null)
  );

  public static final Pair<String, String> resolveCaller(StackTraceElement[] stackTraceElements) {
    // With no trace given, the current thread's stack is captured. The VM and Thread capture
    // frames in that stack are covered by the ignore list.
    if (stackTraceElements == null) {
      Thread currentThread = Thread.currentThread();
      Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
      stackTraceElements = currentThread.getStackTrace();
    }

    Intrinsics.checkExpressionValueIsNotNull(stackTraceElements, "stackTraceElements");
    int stackTraceElementsLength = stackTraceElements.length;

    int loopCount = 0;
    int loopIndex;
    for (loopIndex = stackTraceElementsLength; loopCount < loopIndex; ++loopCount) {
      StackTraceElement stackTraceElement = stackTraceElements[loopCount];
      String elementClassName = stackTraceElement.getClassName();
      String elementMethodName = stackTraceElement.getMethodName();
      List<Pair<String, String>> ignoredFrames = IGNORED_FRAMES;
      boolean ignored;
      // An empty ignore list would treat every frame as kept, so the first frame would be
      // returned.
      if (ignoredFrames instanceof Collection && ignoredFrames.isEmpty()) {
        ignored = false;
      } else {
        Iterator iterator = ignoredFrames.iterator();

        while (true) {
          if (!iterator.hasNext()) {
            ignored = false;
            break;
          }

          Pair<?, ?> frame = (Pair) iterator.next();
          String className = (String) frame.component1();
          String methodName = (String) frame.component2();
          // Class names must match exactly. For example, with (java.lang.Thread, getStackTrace), a
          // Thread.getStackTrace frame is skipped but Thread.run is kept.
          if (Intrinsics.areEqual(elementClassName, className) && (methodName == null || Intrinsics.areEqual(methodName, elementMethodName))) {
            ignored = true;
            break;
          }
        }
      }

      if (!ignored) {
        // The first kept frame is formatted as Class.method:line, for example com.x.Foo.bar:42.
        return new Pair<>("Flerken",
            stackTraceElement.getClassName() + '.' + stackTraceElement.getMethodName() + ':' + stackTraceElement.getLineNumber());
      }
    }

    // An empty trace, or one where every frame is ignored, gets this placeholder location.
    return new Pair<>("Flerken", "Logger.?:?");
  }


}
