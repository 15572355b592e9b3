/*
 * Plain JUnit checks of util.SparseArray. Keys must stay sorted whatever the order of puts, and a
 * repeated key replaces its value. toString must list pairs in key order. Missing keys give null
 * or the supplied default. indexOfValue must match by reference, not equals, and clear must empty
 * the array.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SparseArrayTest {

    @Test
    public void keysStaySortedWhateverTheOrderOfPuts() {
        SparseArray<String> array = new SparseArray<>(0);
        array.put(30, "c");
        array.put(10, "a");
        array.put(50, "e");
        array.put(20, "b");
        array.put(40, "d");
        array.put(20, "B");

        assertEquals(5, array.size());
        for (int i = 0; i < array.size(); i++) {
            assertEquals((i + 1) * 10, array.keyAt(i));
        }
        assertEquals("B", array.get(20));
        assertEquals("e", array.valueAt(4));
        assertEquals("{10=a, 20=B, 30=c, 40=d, 50=e}", array.toString());
    }

    @Test
    public void missingKeysAndValues() {
        SparseArray<String> array = new SparseArray<>();
        // new String makes a distinct object, so the later lookup with another equal string can
        // show that matching is by reference.
        String value = new String("x");
        array.put(7, value);

        assertNull(array.get(8));
        assertEquals("default", array.getOrDefault(6, "default"));
        assertEquals(0, array.indexOfValue(value));
        assertEquals(-1, array.indexOfValue(new String("x")));

        array.clear();
        assertEquals(0, array.size());
        assertNull(array.get(7));
    }
}
