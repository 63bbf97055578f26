// Stand-in for React Native (the real artifact cannot load its native libraries here): makes the views of one JS component; the host's part is here too: creating a view,
// applying JS props to the @ReactProp setters by name, and dispatching commands.
package com.facebook.react.uimanager;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  protected void addEventEmitters(ThemedReactContext reactContext, T view) {}

  public void onDropViewInstance(T view) {}

  /** Creates the view for the JS tag; the tag becomes the view's id. */
  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    addEventEmitters(reactContext, view);
    return view;
  }

  /** Calls the @ReactProp setter of each prop; a null value gives the setter's default. */
  public void updateProperties(T view, ReadableMap props) {
    for (String name : props.toHashMap().keySet()) {
      Method setter = findSetter(name);
      if (setter == null) {
        continue;
      }
      try {
        setter.invoke(this, view, propValue(setter, props, name));
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("Error while updating prop " + name, e.getCause());
      }
    }
  }

  /** Runs a command by its id from getCommandsMap (a number) or by its name (a string). */
  public void dispatchCommand(T view, Object commandId, ReadableArray args) {
    if (commandId instanceof Number) {
      receiveCommand(view, ((Number) commandId).intValue(), args);
    } else {
      receiveCommand(view, (String) commandId, args);
    }
  }

  @Deprecated
  public void receiveCommand(T root, int commandId, ReadableArray args) {}

  public void receiveCommand(T root, String commandId, ReadableArray args) {}

  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
    return null;
  }

  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }

  private Method findSetter(String name) {
    for (Method method : getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop != null && prop.name().equals(name) && method.getParameterTypes().length == 2) {
        return method;
      }
    }
    return null;
  }

  private static Object propValue(Method setter, ReadableMap props, String name) {
    ReactProp prop = setter.getAnnotation(ReactProp.class);
    Class<?> type = setter.getParameterTypes()[1];
    boolean isNull = props.isNull(name);
    if (type == boolean.class) {
      return isNull ? prop.defaultBoolean() : props.getBoolean(name);
    } else if (type == int.class) {
      return isNull ? prop.defaultInt() : props.getInt(name);
    } else if (type == double.class) {
      return isNull ? prop.defaultDouble() : props.getDouble(name);
    } else if (type == float.class) {
      return isNull ? prop.defaultFloat() : (float) props.getDouble(name);
    } else if (isNull) {
      return null;
    } else if (type == Boolean.class) {
      return props.getBoolean(name);
    } else if (type == Integer.class) {
      return props.getInt(name);
    } else if (type == Double.class) {
      return props.getDouble(name);
    } else if (type == String.class) {
      return props.getString(name);
    } else if (type == ReadableArray.class) {
      return props.getArray(name);
    } else if (type == ReadableMap.class) {
      return props.getMap(name);
    }
    throw new IllegalArgumentException("Unsupported prop type " + type + " of " + name);
  }
}
