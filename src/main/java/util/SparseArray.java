package util;

/**
 * Maps integer keys to objects. The keys are kept sorted in an array and looked up
 * with a binary search. Entries marked as deleted are compacted lazily by gc().
 * <p>
 * <p>It is possible to iterate over the items in this container using
 * {@link #keyAt(int)} and {@link #valueAt(int)}. Iterating over the keys using
 * <code>keyAt(int)</code> with ascending values of the index will return the
 * keys in ascending order, or the values corresponding to the keys in ascending
 * order in the case of <code>valueAt(int)</code>.</p>
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class SparseArray<E> implements Cloneable {
  // Sentinel for a removed slot. It is compared by identity, so no stored value can ever match it.
  private static final Object DELETED = new Object();
  // While true, slots below size may hold DELETED and indexes are not yet dense.
  private boolean gcNeeded = false;
  private int[] keys;
  private Object[] values;
  private int size;

  /**
   * Creates a new SparseArray containing no mappings, with room for 10 mappings.
   */
  public SparseArray() {
    this(10);
  }

  /**
   * Creates a new SparseArray containing no mappings that will not require any
   * additional memory allocation to store the specified number of mappings.  If you supply an
   * initial capacity of 0, the sparse array will be initialized with a light-weight
   * representation not requiring any additional array allocations.
   */
  public SparseArray(int initialCapacity) {
    // A capacity of 0 shares the empty arrays, so the first put must grow them before writing.
    if (initialCapacity == 0) {
      keys = ArrayHelpers.EMPTY_INTS;
      values = ArrayHelpers.EMPTY_OBJECTS;
    } else {
      int length = ArrayHelpers.idealIntArraySize(initialCapacity);
      keys = new int[length];
      values = new Object[length];
    }
  }

  /**
   * Purges the deleted entries, compacting the storage.
   */
  private void gc() {
    // Compacts in place and keeps key order. For example, values [a, DELETED, b] with size 3
    // become [a, b, null] with size 2.
    int newIndex = 0;
    final int size = this.size;
    final int[] keys = this.keys;
    final Object[] values = this.values;

    for (int oldIndex = 0; oldIndex < size; ++oldIndex) {
      final Object value = values[oldIndex];
      if (value != DELETED) {
        if (oldIndex != newIndex) {
          keys[newIndex] = keys[oldIndex];
          values[newIndex] = value;
          // Clears the old slot so a moved value is not referenced twice.
          values[oldIndex] = null;
        }
        ++newIndex;
      }
    }
    gcNeeded = false;
    this.size = newIndex;
  }

  /**
   * Adds a mapping from the specified key to the specified value. Keys larger than
   * all present keys are appended directly; any other key is handed to
   * {@link #insert(int,Object)}.
   */
  public void put(final int key, final E value) {
    int currentSize = this.size;
    // A key above the current largest belongs at the end, so no search or shift is needed. Size 0
    // is tested first because keys[-1] would throw.
    if (currentSize == 0 || key > keys[currentSize - 1]) {
      // Compacts only when full, so freed slots are used before the arrays grow.
      if (gcNeeded && currentSize >= keys.length) {
        gc();
      }

      // Reads size again because gc() may have lowered it.
      final int keysCount = size;
      if (keysCount >= keys.length) {
        final int n = ArrayHelpers.idealIntArraySize(keysCount + 1);
        final int[] nkeys = new int[n];
        final Object[] nvalues = new Object[n];

        System.arraycopy(keys, 0, nkeys, 0, keys.length);
        System.arraycopy(values, 0, nvalues, 0, values.length);

        keys = nkeys;
        values = nvalues;
      }

      keys[keysCount] = key;
      values[keysCount] = value;
      size = keysCount + 1;
    } else {
      insert(key, value);
    }
  }

  /**
   * Removes all key-value mappings.
   */
  public void clear() {
    final int size = this.size;
    final Object[] values = this.values;

    // Nulls the values so no references are held. Keys are left as they are, since size bounds
    // every read.
    for (int i = 0; i < size; ++i) values[i] = null;
    this.size = 0;
    gcNeeded = false;
  }

  @Override
  public SparseArray<E> clone() {
    try {
      SparseArray<E> clone = (SparseArray<E>) super.clone();
      // Copies the arrays so writes to the clone do not reach this instance. The stored values
      // themselves stay shared.
      clone.keys = keys.clone();
      clone.values = values.clone();
      return clone;
    } catch (CloneNotSupportedException cnse) {
      throw new AssertionError(cnse);
    }
  }

  /**
   * Gets the Value mapped from the specified key, or <code>null</code> if no
   * such mapping has been made.
   *
   * @see #getOrDefault(int, Object)
   */
  public E get(final int key) {
    return getOrDefault(key, null);
  }

  /**
   * Gets the Value mapped from the specified key, or the specified value if
   * no such mapping has been made.
   *
   * @see #get(int)
   */
  public E getOrDefault(final int key, final E valueIfKeyNotFound) {
    // Searches only the first size keys. A negative result means the key is absent.
    final int i = ArrayHelpers.binarySearch(keys, size, key);
    if (i < 0 || values[i] == DELETED) return valueIfKeyNotFound;
    else return (E) values[i];
  }

  /**
   * Returns the index for which {@link #valueAt} would return the specified
   * value, or <code>-1</code> if no such value has been mapped. If a value appears
   * in the map multiple times, which index is returned is undefined.
   */
  public int indexOfValue(final E value) {
    // Indexes must be dense before one is returned. Values are matched by identity, not equals.
    if (gcNeeded) gc();
    for (int i = 0; i < size; ++i) if (values[i] == value) return i;
    return -1;
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns the key from
   * the <code>index</code>th key-value mapping that this SparseArray stores.
   * <p/>
   * <p>The keys corresponding to indices in ascending order are guaranteed to
   * be in ascending order, e.g., <code>keyAt(0)</code> will return the
   * smallest key and <code>keyAt(size()-1)</code> will return the largest key.</p>
   */
  public int keyAt(final int index) {
    if (gcNeeded) gc();
    return keys[index];
  }

  /**
   * Adds a mapping from the specified key to the specified value, replacing the
   * previous mapping from the specified key if there was one. The key is placed
   * at its sorted position, reusing a deleted slot where possible.
   */
  public void insert(final int key, final E value) {
    int i = ArrayHelpers.binarySearch(keys, size, key);
    if (i >= 0) {
      values[i] = value;
    } else {
      // ~i is the insertion point. For example, with keys [2,5,9] and key 6 the search gives ~2,
      // so i=2.
      i = ~i;
      // A DELETED slot at the insertion point can take the key without breaking order, because the
      // key lies between its neighbours.
      if (i < size && values[i] == DELETED) {
        keys[i] = key;
        values[i] = value;
        return;
      }
      if (gcNeeded && size >= keys.length) {
        gc();
        // gc() moves entries, so the insertion point must be computed again.
        i = ~ArrayHelpers.binarySearch(keys, size, key);
      }

      if (size >= keys.length) {
        final int n = ArrayHelpers.idealIntArraySize(size + 1);
        final int[] nkeys = new int[n];
        final Object[] nvalues = new Object[n];

        System.arraycopy(keys, 0, nkeys, 0, keys.length);
        System.arraycopy(values, 0, nvalues, 0, values.length);

        keys = nkeys;
        values = nvalues;
      }
      // Shifts the tail right by one to open slot i.
      if (size - i != 0) {
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
      }

      keys[i] = key;
      values[i] = value;
      ++size;
    }
  }

  /**
   * Returns the number of key-value mappings that this SparseArray
   * currently stores.
   */
  public int size() {
    if (gcNeeded) gc();
    return size;
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns the value
   * from the <code>index</code>th key-value mapping that this SparseArray
   * stores.
   * <p/>
   * <p>The values corresponding to indices in ascending order are guaranteed
   * to be associated with keys in ascending order, e.g.,
   * <code>valueAt(0)</code> will return the value associated with the smallest
   * key and <code>valueAt(size()-1)</code> will return the value associated
   * with the largest key.</p>
   */
  public E valueAt(final int index) {
    if (gcNeeded) gc();
    return (E) values[index];
  }

  @Override
  public String toString() {
    // size() compacts first, so the loop below reads dense arrays. The buffer is sized at roughly
    // 28 characters per entry.
    if (size() <= 0) return "{}";
    else {
      final StringBuilder buffer = new StringBuilder(size * 28);
      buffer.append('{');
      for (int i = 0; i < size; i++) {
        if (i > 0) buffer.append(", ");
        final int key = keyAt(i);
        buffer.append(key);
        buffer.append('=');
        final E value = valueAt(i);
        // A map holding itself prints a placeholder instead of recursing without end.
        if (value != this) buffer.append(value);
        else buffer.append("(this Map)");
      }
      buffer.append('}');
      return buffer.toString();
    }
  }
}
