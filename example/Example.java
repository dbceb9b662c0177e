/*
 * Shows the utility collections in use: a HashMap is frozen and a later put on it is refused, a
 * StrictMap with a put listener refuses a second put of x and takes the change through update, an
 * enhanced for-each is cut short with its controller, and CodeStyle.set supplies a value.
 */
import com.me.devicemanagement.framework.utility.code.CodeStyle;
import com.me.devicemanagement.framework.utility.collections.map.Mapz;
import com.me.devicemanagement.framework.utility.collections.map.StrictMap;
import com.me.devicemanagement.framework.utility.collections.map.immutable.ImmutableHashMap;

import java.util.HashMap;

public class Example {

  public static void main(String[] args) throws Exception {
    HashMap<String, Integer> source = new HashMap<>();
    source.put("a", 1);
    ImmutableHashMap<String, Integer> frozen = Mapz.immutable(source);
    System.out.println("frozen: " + frozen);
    try {
      // The frozen map refuses writes, so this put is expected to throw rather than add b.
      frozen.put("b", 2);
    } catch (UnsupportedOperationException e) {
      System.out.println("put on frozen map refused: " + e.getMessage());
    }

    StrictMap<String, Integer> strict = new StrictMap<>();
    // The listener prints for each accepted put and for the update, but not for the refused put.
    strict.onPut((key, value) -> System.out.println("listener: " + key + " = " + value));
    strict.put("x", 1);
    strict.put("y", 2);
    strict.put("z", 3);
    try {
      // x already holds 1, so this put is expected to throw; replacing a value goes through update
      // instead.
      strict.put("x", 9);
    } catch (IllegalArgumentException e) {
      System.out.println("duplicate put refused: " + e.getMessage());
    }
    strict.update("x", 10);
    System.out.println("after update: x = " + strict.get("x") + ", values " + strict.valuesX());

    strict.enhancedForEach((key, value, controller) -> {
      System.out.println("visited " + key);
      if (key.equals("y")) {
        // Entries after y are not visited, though y's own visit finishes first.
        controller.breakLoop();
      }
    });

    String built = CodeStyle.set(() -> "value from CodeStyle.set");
    System.out.println(built);
  }
}
