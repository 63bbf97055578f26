/*
 * Shows that Arguments.fromBundle rejects this bundle and that sanitizeForJS turns it into one it
 * accepts. Strings, booleans and bundles are kept, numbers come back as doubles, a char becomes a
 * one-letter string and a Parcelable becomes its toString.
 */
package com.evvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.os.Bundle;
import com.facebook.react.bridge.Arguments;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsConversionTest {
  @Test
  public void keepsWhatJsTakesAndStringifiesTheRest() {
    Bundle nested = new Bundle();
    nested.putLong("count", 3L);
    nested.putParcelable("intent", new Intent("open"));
    Bundle bundle = new Bundle();
    bundle.putString("title", "Storm");
    bundle.putBoolean("urgent", true);
    bundle.putDouble("lat", 41.5);
    bundle.putInt("id", 7);
    bundle.putChar("kind", 'a');
    bundle.putBundle("nested", nested);
    assertThrows(IllegalArgumentException.class, () -> Arguments.fromBundle(bundle));

    Bundle sanitized = JsConversionKt.sanitizeForJS(bundle);
    Map<String, Object> js = Arguments.fromBundle(sanitized).toHashMap();
    assertEquals("Storm", js.get("title"));
    assertEquals(true, js.get("urgent"));
    assertEquals(41.5, js.get("lat"));
    // The int 7 and the nested long 3 both come back as doubles.
    assertEquals(7.0, js.get("id"));
    assertEquals("a", js.get("kind"));
    Map<?, ?> jsNested = (Map<?, ?>) js.get("nested");
    assertEquals(3.0, jsNested.get("count"));
    assertEquals(new Intent("open").toString(), jsNested.get("intent"));
    // The input bundle is left as it was: its char is still there.
    assertEquals('a', bundle.getChar("kind"));
  }
}
