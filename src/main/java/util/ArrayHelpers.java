package util;

/**
 * Array helpers for SparseArray: the shared empty arrays, the grown capacity and the binary search
 * over the used part of a sorted key array.
 */
class ArrayHelpers {

    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * The capacity to allocate for need entries: the next power of two, at least 4, so that a run
     * of puts grows the arrays only now and then. For example 1 gives 4, 5 gives 8 and 20 gives 32.
     */
    static int idealIntArraySize(int need) {
        int size = 4;
        while (size < need) {
            size <<= 1;
        }
        return size;
    }

    /**
     * Searches the first size entries of the ascending array. Returns the index of value, or the
     * bitwise complement of the index where it would be inserted.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
