/*
 * Starts the app's React host and MainActivity the way Android does, after routing every call the
 * native side makes to JS into calls, so tests can read what JS would have received. The context
 * is wired to the recorder before the activity is built, so calls made while the activity starts
 * are recorded too. Tests then fetch modules and view managers by name, create views and filter
 * the recorded calls.
 */
package com.evvivan;

import android.content.Intent;
import android.view.View;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app as the host runs it: MainActivity started, and every call that reaches JS recorded. */
public final class RunningApp {
  /** One call that reached JS. */
  public static final class JsCall {
    public final String module;
    public final String method;
    public final List<Object> args;

    JsCall(String module, String method, List<Object> args) {
      this.module = module;
      this.method = method;
      this.args = args;
    }

    @Override
    public String toString() {
      // Prints as module.method followed by the argument list, such as
      // AppRegistry.runApplication[...].
      return module + "." + method + args;
    }
  }

  public final MainApplication app;
  public final ReactInstanceManager host;
  public final ReactApplicationContext context;
  public final ActivityController<MainActivity> controller;
  public final MainActivity activity;
  public final List<JsCall> calls = new ArrayList<>();

  private RunningApp(Intent intent) {
    app = (MainApplication) RuntimeEnvironment.getApplication();
    host = app.getReactNativeHost().getReactInstanceManager();
    // The host's current context must already exist here, because the next line uses it.
    context = host.getCurrentReactContext();
    // Each call the context would send to JS is recorded in order, with its module, method and
    // arguments converted to a list.
    context.initializeWithInstance(
        (module, method, args) -> calls.add(new JsCall(module, method, args.toArrayList())));
    // setup() takes the activity through create, start, resume and visible.
    controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    activity = controller.get();
  }

  public static RunningApp start() {
    return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
  }

  public static RunningApp start(Intent intent) {
    return new RunningApp(intent);
  }

  /**
   * The cast is unchecked, so a module of another type fails only where the caller uses it as T.
   */
  @SuppressWarnings("unchecked")
  public <T extends NativeModule> T module(String name) {
    return (T) host.getNativeModule(name);
  }

  @SuppressWarnings("unchecked")
  public <T extends ViewManager<?, ?>> T viewManager(String name) {
    return (T) host.getViewManager(name);
  }

  /** Creates a view of the named manager as the host does, with the given JS tag. */
  @SuppressWarnings("unchecked")
  public <V extends View> V createView(String managerName, int tag) {
    ViewManager<V, ?> manager = viewManager(managerName);
    // The view gets a ThemedReactContext over the recording context with this activity, as the
    // host would give it.
    return manager.createView(tag, new ThemedReactContext(context, activity));
  }

  /** The calls to one JS module method, in order. */
  public List<JsCall> callsTo(String module, String method) {
    // Keeps the order of calls, and returns an empty list when none match.
    List<JsCall> found = new ArrayList<>();
    for (JsCall call : calls) {
      if (call.module.equals(module) && call.method.equals(method)) {
        found.add(call);
      }
    }
    return found;
  }
}
